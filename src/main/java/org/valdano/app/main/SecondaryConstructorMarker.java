package org.valdano.app.main;

/**
 * Empty type that selects the public constructor of the content digest action.
 */
public final class SecondaryConstructorMarker {
}
