/*
 * Empty type taken by the confirmation action's public constructor; its factory passes null.
 */
package org.valdano.app.authentication.preferences.selection;

public final class ConfirmationActionSyntheticMarker {

}
