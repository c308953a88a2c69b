/*
 * Builds the navigation actions available from the login screen: one local action to
 * forgot-password, plus the two global ones delegated to NavAuthenticationDirections.
 */
package org.valdano.app.authentication.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.valdano.app.NavAuthenticationDirections;
import org.valdano.app.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  /**
   * Only the action id is carried, so the forgot-password screen receives no arguments from this
   * action.
   */
  public static NavDirections actionLoginFragmentToForgotPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPasswordFragment);
  }

  public static NavDirections actionGlobalGdprDialogFragment() {
    return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
  }

  public static NavDirections actionGlobalNavMain() {
    return NavAuthenticationDirections.actionGlobalNavMain();
  }
}
