/*
 * Sends a click to the call fragment, passing the clicked view. Type 0 starts the call through
 * startCallClicked, and any other type finishes through finishFromBack.
 */
package org.valdano.app.actions.take.call;

import android.view.View;

public final class CallActionClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to.
   public final int type;
   public final CallActionFragment fragment;

   public CallActionClickListener(CallActionFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         this.fragment.startCallClicked(view);
         return;
      default:
         this.fragment.finishFromBack(view);
      }
   }
}
