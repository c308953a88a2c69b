package org.valdano.app.profile;

import android.view.View;

/**
 * Holds the text and loyaltyLevel given at construction, so a click uses those values.
 */
public final class LoyaltyClickListener implements android.view.View.OnClickListener {
  public final int id;
  public final ProfileFragment fragment;
  public final String text;
  public final LoyaltyLevel loyaltyLevel;

  public LoyaltyClickListener(ProfileFragment profileFragment, String str, LoyaltyLevel loyaltyLevel, int i) {
    this.id = i;
    this.fragment = profileFragment;
    this.text = str;
    this.loyaltyLevel = loyaltyLevel;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.id) {
      case 0:
        ProfileFragment.onUnlockLevelClick(this.fragment, this.text, this.loyaltyLevel, view);
        return;
      // Every id other than 0 runs onKeepLevelClick.
      default:
        ProfileFragment.onKeepLevelClick(this.fragment, this.text, this.loyaltyLevel, view);
        return;
    }
  }
}
