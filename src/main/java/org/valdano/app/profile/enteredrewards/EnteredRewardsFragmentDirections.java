/*
 * Gathers the global navigation actions available from the entered-rewards screen. Each static
 * factory returns what NavProfileDirections gives for the same name, so this class adds no
 * destinations or arguments of its own and holds no state.
 */
package org.valdano.app.profile.enteredrewards;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.app.NavProfileDirections;
import org.valdano.data.model.action.Action;

public class EnteredRewardsFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated; callers use the static
   * methods only.
   */
  private EnteredRewardsFragmentDirections() {
  }

  /**
   * Because every method forwards, a change to a global action in NavProfileDirections reaches
   * this screen and the profile and account screens alike.
   */
  public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
    return NavProfileDirections.actionGlobalActionDetailFragment();
  }

  /**
   * The action is forwarded unchanged to NavProfileDirections.
   */
  public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
      Action action) {
    return NavProfileDirections.actionGlobalActionNotAvailableDialog(action);
  }

  public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
    return NavProfileDirections.actionGlobalArticleDetailsFragment();
  }

  public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
    return NavProfileDirections.actionGlobalCampaignDetailFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
    return NavProfileDirections.actionGlobalChallengeCheckinFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
    return NavProfileDirections.actionGlobalChallengeCompletedFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
    return NavProfileDirections.actionGlobalChallengeCongratulationsFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
    return NavProfileDirections.actionGlobalChallengeDetailFragment();
  }

  public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
    return NavProfileDirections.actionGlobalChallengeInactiveFragment();
  }

  public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
    return NavProfileDirections.actionGlobalContentDigestFragment();
  }

  public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
    return NavProfileDirections.actionGlobalEventDetailFragment();
  }

  /**
   * Typed as NavDirections, which exposes only the action id and argument bundle.
   */
  public static NavDirections actionGlobalNavAuthentication() {
    return NavProfileDirections.actionGlobalNavAuthentication();
  }

  /**
   * Returns the same direction type as the profile and account screens' versions, so code that
   * navigates to reward detail can accept the result from any of the three.
   */
  public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
    return NavProfileDirections.actionGlobalRewardDetailFragment();
  }
}
