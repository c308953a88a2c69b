/*
 * Gives the GDPR dialog its two global navigation actions, GDPR dialog and main graph, by
 * delegating each to NavAuthenticationDirections without building NavDirections locally.
 */
package org.valdano.app.authentication.gdpr;

import androidx.navigation.NavDirections;

import org.valdano.app.NavAuthenticationDirections;

public class GdprDialogFragmentDirections {
  private GdprDialogFragmentDirections() {
  }

  public static NavDirections actionGlobalGdprDialogFragment() {
    return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
  }

  public static NavDirections actionGlobalNavMain() {
    return NavAuthenticationDirections.actionGlobalNavMain();
  }
}
