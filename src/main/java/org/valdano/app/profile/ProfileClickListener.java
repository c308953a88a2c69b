/*
 * Routes a click on one of the profile screen's entries by the id fixed at construction. Ids 0 to
 * 2 open web pages through the fragment, 3 logs out through the view model, and 4 onward navigate
 * from the profile destination to another screen.
 */
package org.valdano.app.profile;

import android.view.View;

import org.valdano.app.utils.Analytics;
import org.valdano.app.utils.AnalyticsEvent;

public final class ProfileClickListener implements android.view.View.OnClickListener {
  public final int id;
  public final ProfileFragment fragment;

  public ProfileClickListener(ProfileFragment profileFragment, int i) {
    this.id = i;
    this.fragment = profileFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.id) {
      case 0:
        this.fragment.openWebsite("https://www.campaign.example/en/about/terms/");
        return;
      case 1:
        this.fragment.openWebsite("https://www.campaign.example/en/about/privacy-policy/");
        return;
      case 2:
        this.fragment.openWebsite("https://www.campaign.example/en/about");
        return;
      case 3:
        this.fragment.getViewModel().logout();
        return;
      // Only the account entry also records an analytics event, sent after the navigate call
      // returns.
      case 4:
        this.fragment.getNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToAccountFragment());
        Analytics.analytics().track(new AnalyticsEvent(AnalyticsEvent.Name.InteractWithProfile,
            AnalyticsEvent.Property.Action, AnalyticsEvent.Value.UserInfo));
        return;
      case 5:
        this.fragment.getNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToNotificationsFragment());
        return;
      case 6:
        this.fragment.getNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToInboxFragment());
        return;
      case 7:
        this.fragment.getNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToContentPreferencesFragment());
        return;
      // Any id other than 0 to 7, including negative ones, lands here and opens the
      // entered-rewards screen with no reward id set, so the destination receives rewardId -1.
      default:
        this.fragment.getNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToEnteredRewardsFragment());
        return;
    }
  }
}
