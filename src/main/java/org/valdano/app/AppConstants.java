/*
 * Declares an empty final class that holds no fields, constants or methods.
 */
package org.valdano.app;

public final class AppConstants {
}
