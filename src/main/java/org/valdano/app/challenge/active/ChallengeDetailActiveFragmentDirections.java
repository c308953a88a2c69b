/*
 * Lists the global navigation actions that can be reached from the active challenge detail screen.
 * Each static method forwards to the method of the same name on NavMainDirections and returns its
 * result unchanged, so any change to a route or its arguments belongs there. Only the
 * action-not-available dialog takes an input, a non-null Action passed straight through. The
 * private constructor keeps the class a pure holder of static methods.
 */
package org.valdano.app.challenge.active;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ChallengeDetailActiveFragmentDirections {
  /**
   * There are no instances; every member is static.
   */
  private ChallengeDetailActiveFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNavAuthentication() {
    return NavMainDirections.actionGlobalNavAuthentication();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
    return NavMainDirections.actionGlobalArticleDetailsFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
    return NavMainDirections.actionGlobalContentDigestFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
    return NavMainDirections.actionGlobalRewardDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
    return NavMainDirections.actionGlobalChallengeDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
    return NavMainDirections.actionGlobalCampaignDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
    return NavMainDirections.actionGlobalChallengeCheckinFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
    return NavMainDirections.actionGlobalEventDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment(
      ) {
    return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
      @NonNull Action action) {
    return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
  }

  @NonNull
  public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
    return NavMainDirections.actionGlobalActionDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment(
      ) {
    return NavMainDirections.actionGlobalChallengeInactiveFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment(
      ) {
    return NavMainDirections.actionGlobalChallengeCompletedFragment();
  }
}
