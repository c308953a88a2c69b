/*
 * Handles clicks on the entered-rewards list screen. Ids 0 and 1 both ask the view model to reload
 * the entered rewards, and any other id switches the app to the rewards tab by setting a deep link
 * on the activity's in-app navigation value.
 */
package org.valdano.app.profile.enteredrewards;

import android.view.View;

import org.valdano.app.R;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.utils.NavigationDeepLink;
import org.valdano.app.utils.NavigationDeepLinkType;

public final class EnteredRewardsClickListener implements android.view.View.OnClickListener {
  public final int id;
  public final EnteredRewardsListFragment fragment;

  public EnteredRewardsClickListener(EnteredRewardsListFragment enteredRewardsListFragment, int i) {
    this.id = i;
    this.fragment = enteredRewardsListFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.id) {
      case 0:
        this.fragment.getViewModel().refreshEnteredRewards();
        return;
      case 1:
        this.fragment.getViewModel().refreshEnteredRewards();
        return;
      default:
        // If the fragment is detached, getActivity is null and the instanceof test fails, so the
        // click is ignored, as it is under any host that is not an AppActivity.
        if (this.fragment.getActivity() instanceof AppActivity) {
          ((AppActivity) this.fragment.getActivity()).getInAppNavigation().setValue(new NavigationDeepLink(
              this.fragment.getResources().getString(R.string.deeplink_rewards), NavigationDeepLinkType.Tab));
        }
        return;
    }
  }
}
