package org.valdano.app.actions.take;

import android.view.View;

import androidx.appcompat.app.b_2;

import org.valdano.app.rewards.enter.EnterRewardFragment;

/**
 * Forwards a click to one of four static handlers, passing the stored b_2 and the clicked view.
 */
public final class TakeActionClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to.
   public final int type;
   public final b_2 dialog;

   public TakeActionClickListener(b_2 dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         TakeActionFragment.onCancelClick((b_2) this.dialog, view);
         return;
      case 1:
         EnterRewardFragment.dismissAseanDialog((b_2) this.dialog, view);
         return;
      case 2:
         EnterRewardFragment.dismissAustralianDialog((b_2) this.dialog, view);
         return;
      // Any type other than 0, 1 or 2 lands here.
      default:
         EnterRewardFragment.dismissDataShareDialog((b_2) this.dialog, view);
      }
   }
}
