/*
 * Empty type taken by the self action's public constructor; its factory passes null.
 */
package org.valdano.app.authentication.preferences.selection;

public final class SelfActionSyntheticMarker {

}
