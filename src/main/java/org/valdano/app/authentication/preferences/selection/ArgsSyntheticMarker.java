/*
 * Empty type that UserPreferencesBasicSelectionFragmentArgs takes as an extra constructor
 * parameter; Builder passes null.
 */
package org.valdano.app.authentication.preferences.selection;

public final class ArgsSyntheticMarker {

}
