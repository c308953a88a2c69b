/*
 * Declares an empty final class with no members or behavior.
 */
package org.valdano.app;

public final class EmptyMarkerA {}
