package org.valdano.app.actions.take;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses the stored dialog; each of the four types is the cancel button of one dialog.
 */
public final class TakeActionClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to.
   public final int type;
   public final AlertDialog dialog;

   public TakeActionClickListener(AlertDialog dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         this.dialog.dismiss();
         return;
      case 1:
         this.dialog.dismiss();
         return;
      case 2:
         this.dialog.dismiss();
         return;
      // Any type other than 0, 1 or 2 lands here.
      default:
         this.dialog.dismiss();
      }
   }
}
