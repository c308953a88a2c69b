/*
 * Builds the navigation actions available from the intro screen: two local ones, to sign-up and
 * log-in, plus the two global ones delegated to NavAuthenticationDirections.
 */
package org.valdano.app.authentication.intro;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.valdano.app.NavAuthenticationDirections;
import org.valdano.app.R;

public class IntroFragmentDirections {
  private IntroFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries just the action id and an empty argument bundle, so no
   * arguments reach the destination.
   */
  public static NavDirections actionIntroFragmentToSignUpFragment() {
    return new ActionOnlyNavDirections(R.id.action_introFragment_to_signUpFragment);
  }

  public static NavDirections actionIntroFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_introFragment_to_loginFragment);
  }

  public static NavDirections actionGlobalGdprDialogFragment() {
    return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
  }

  public static NavDirections actionGlobalNavMain() {
    return NavAuthenticationDirections.actionGlobalNavMain();
  }
}
