/*
 * Gives the forgot-password screen its two global navigation actions, GDPR dialog and main graph,
 * by delegating each to NavAuthenticationDirections without building any NavDirections locally.
 */
package org.valdano.app.authentication.forgotpassword;

import androidx.navigation.NavDirections;

import org.valdano.app.NavAuthenticationDirections;

public class ForgotPasswordFragmentDirections {
  private ForgotPasswordFragmentDirections() {
  }

  public static NavDirections actionGlobalGdprDialogFragment() {
    return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
  }

  public static NavDirections actionGlobalNavMain() {
    return NavAuthenticationDirections.actionGlobalNavMain();
  }
}
