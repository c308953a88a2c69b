package org.valdano.app.profile.enteredrewards;

import android.view.View;

/**
 * The id chooses the fragment handler: 0 retries, 1 refreshes the empty view, and any other id
 * runs onEnterToWinClicked.
 */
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
        EnteredRewardsListFragment.onTryAgainClicked(this.fragment, view);
        return;
      case 1:
        EnteredRewardsListFragment.onEmptyRefreshClicked(this.fragment, view);
        return;
      default:
        EnteredRewardsListFragment.onEnterToWinClicked(this.fragment, view);
        return;
    }
  }
}
