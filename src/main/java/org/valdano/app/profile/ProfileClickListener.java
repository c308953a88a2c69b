package org.valdano.app.profile;

import android.view.View;

/**
 * One listener class serves several profile views. The id, fixed at construction, picks the
 * ProfileFragment handler.
 */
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
        ProfileFragment.onTermsClick(this.fragment, view);
        return;
      case 1:
        ProfileFragment.onPrivacyPolicyClick(this.fragment, view);
        return;
      case 2:
        ProfileFragment.onAboutClick(this.fragment, view);
        return;
      case 3:
        ProfileFragment.onLogoutClick(this.fragment, view);
        return;
      case 4:
        ProfileFragment.onViewProfileClick(this.fragment, view);
        return;
      case 5:
        ProfileFragment.onNotificationsClick(this.fragment, view);
        return;
      case 6:
        ProfileFragment.onMobileInboxClick(this.fragment, view);
        return;
      case 7:
        ProfileFragment.onPreferencesClick(this.fragment, view);
        return;
      // Any id outside 0–7 lands here. A new handler needs its own case before default.
      default:
        ProfileFragment.onEnteredRewardsClick(this.fragment, view);
        return;
    }
  }
}
