/*
 * Gives the onboarding-completed screen its two global navigation actions, GDPR dialog and main
 * graph, by delegating each to NavAuthenticationDirections instead of building NavDirections
 * itself.
 */
package org.valdano.app.authentication.completed;

import androidx.navigation.NavDirections;

import org.valdano.app.NavAuthenticationDirections;

public class OnboardingCompletedFragmentDirections {
  private OnboardingCompletedFragmentDirections() {
  }

  public static NavDirections actionGlobalGdprDialogFragment() {
    return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
  }

  public static NavDirections actionGlobalNavMain() {
    return NavAuthenticationDirections.actionGlobalNavMain();
  }
}
