/*
 * Lists the navigation actions reachable from the event detail screen. Each static method returns
 * what the matching NavMainDirections method returns, so the global navigation graph decides the
 * destinations and their argument types. Most actions take no argument and are adjusted afterwards
 * through their typed setters. The dialog action instead needs an Action up front.
 */
package org.valdano.app.event;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class EventDetailFragmentDirections {
  /**
   * Only static members are used, so the private constructor keeps the class from being
   * instantiated.
   */
  private EventDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNavAuthentication() {
    // Authentication is typed as plain NavDirections, unlike the other actions, which keep their
    // argument-carrying types.
    return NavMainDirections.actionGlobalNavAuthentication();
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
  public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
    return NavMainDirections.actionGlobalRewardDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
    return NavMainDirections.actionGlobalEventDetailFragment();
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
  public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
    return NavMainDirections.actionGlobalActionDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
    return NavMainDirections.actionGlobalChallengeCheckinFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment(
      ) {
    return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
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
  public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
      @NonNull Action action) {
    // The Action must be non-null because the dialog destination receives it as its argument.
    return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
  }
}
