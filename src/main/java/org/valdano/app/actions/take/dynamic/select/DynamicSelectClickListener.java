/*
 * Forwards a click and its view to the select fragment. Type 0 is treated as back, and any other
 * value as the make-action button.
 */
package org.valdano.app.actions.take.dynamic.select;

import android.view.View;

public final class DynamicSelectClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to.
   public final int type;
   public final DynamicSelectFragment fragment;

   public DynamicSelectClickListener(DynamicSelectFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         this.fragment.onBackClicked(view);
         return;
      default:
         this.fragment.onMakeActionClicked(view);
      }
   }
}
