/*
 * Empty type whose one shown use is a constructor parameter passed null.
 */
package org.valdano.app.main;

public final class DefaultConstructorMarker {
}
