/*
 * Gives the congratulations screen access to the app-wide navigation actions. Every static method
 * hands off directly to the NavMainDirections method of the same name and returns what it returns,
 * with no logic of its own. Only the not-available dialog action takes an argument, an Action
 * forwarded unchanged. The authentication method returns plain NavDirections, while the rest
 * return NavMainDirections' nested action types.
 */
package org.valdano.app.challenge.congratulations;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ChallengeCongratulationsFragmentDirections {
  /**
   * A private constructor keeps the class a holder of static methods only.
   */
  private ChallengeCongratulationsFragmentDirections() {
  }

  public static NavDirections actionGlobalNavAuthentication() {
    // The return type is the general NavDirections interface, unlike the other methods.
    return NavMainDirections.actionGlobalNavAuthentication();
  }

  public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
    return NavMainDirections.actionGlobalActionDetailFragment();
  }

  public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
    return NavMainDirections.actionGlobalRewardDetailFragment();
  }

  public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
    return NavMainDirections.actionGlobalCampaignDetailFragment();
  }

  public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
    return NavMainDirections.actionGlobalEventDetailFragment();
  }

  public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
    return NavMainDirections.actionGlobalArticleDetailsFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
    return NavMainDirections.actionGlobalChallengeDetailFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
    return NavMainDirections.actionGlobalChallengeInactiveFragment();
  }

  /**
   * Check-in is reached through the same global action as from other screens.
   */
  public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
    return NavMainDirections.actionGlobalChallengeCheckinFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment(
      ) {
    return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
    return NavMainDirections.actionGlobalChallengeCompletedFragment();
  }

  /**
   * The one method with a parameter. The Action goes to NavMainDirections unchanged.
   */
  public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
      Action action) {
    return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
  }

  /**
   * Forwards with no arguments, like the other global actions.
   */
  public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
    return NavMainDirections.actionGlobalContentDigestFragment();
  }
}
