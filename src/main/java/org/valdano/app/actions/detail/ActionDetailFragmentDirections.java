/*
 * Exposes the navigation actions defined globally in NavMainDirections to the action detail
 * screen. Each method returns whatever directions object the matching NavMainDirections factory
 * builds. None of these methods keeps state or sets arguments of its own, so any argument defaults
 * come from NavMainDirections.
 */
package org.valdano.app.actions.detail;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ActionDetailFragmentDirections {
  /**
   * The private constructor leaves the class as a holder of static factory methods only.
   */
  private ActionDetailFragmentDirections() {
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
    return NavMainDirections.actionGlobalChallengeCheckinFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
    return NavMainDirections.actionGlobalActionDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
    return NavMainDirections.actionGlobalEventDetailFragment();
  }

  /**
   * This is the only factory here that takes an argument. The Action is passed straight through
   * and is declared non-null.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(@NonNull
      Action action) {
    return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
    return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
    return NavMainDirections.actionGlobalChallengeDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
    return NavMainDirections.actionGlobalArticleDetailsFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
    return NavMainDirections.actionGlobalCampaignDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
    return NavMainDirections.actionGlobalContentDigestFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
    return NavMainDirections.actionGlobalChallengeCompletedFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
    return NavMainDirections.actionGlobalChallengeInactiveFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
    return NavMainDirections.actionGlobalRewardDetailFragment();
  }

  /**
   * Returns the general NavDirections type rather than a dedicated directions class, unlike the
   * other factories here.
   */
  @NonNull
  public static NavDirections actionGlobalNavAuthentication() {
    return NavMainDirections.actionGlobalNavAuthentication();
  }
}
