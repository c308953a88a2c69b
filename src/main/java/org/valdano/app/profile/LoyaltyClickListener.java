/*
 * Handles a click by asking the profile fragment's actions navigator to show actions, using the
 * stored text and the primary colour hex of the loyalty level's current tier.
 */
package org.valdano.app.profile;

import android.view.View;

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
    // Case 0 and every other id make the same call, so the id does not change the outcome; null
    // always goes as the third argument.
    switch (this.id) {
      case 0:
        this.fragment.getActionsNavigator().showActionsAnywhere(
            this.text, this.loyaltyLevel.getCurrentTier().getPrimaryColorHex(), null);
        return;
      default:
        this.fragment.getActionsNavigator().showActionsAnywhere(
            this.text, this.loyaltyLevel.getCurrentTier().getPrimaryColorHex(), null);
        return;
    }
  }
}
