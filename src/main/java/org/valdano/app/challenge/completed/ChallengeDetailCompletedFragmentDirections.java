/*
 * Gives the completed-challenge screen the app-wide navigation actions. Each static method
 * forwards straight to the NavMainDirections method of the same name and returns its result
 * unchanged, adding no logic. The methods take no arguments, except the not-available dialog
 * action, which passes its Action through as given. Authentication returns a plain NavDirections,
 * while every other method returns one of NavMainDirections' nested action types.
 */
package org.valdano.app.challenge.completed;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ChallengeDetailCompletedFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static methods and is never instantiated.
   */
  private ChallengeDetailCompletedFragmentDirections() {
  }

  public static NavDirections actionGlobalNavAuthentication() {
    // Returns the general NavDirections type rather than a nested action class.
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

  /**
   * Opening the challenge detail from this screen goes through the same global action used
   * elsewhere.
   */
  public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
    return NavMainDirections.actionGlobalChallengeDetailFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
    return NavMainDirections.actionGlobalChallengeInactiveFragment();
  }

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
   * The only entry point here that needs input. The action is forwarded to NavMainDirections as
   * given.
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
