package org.valdano.app.actions.take.dynamic;

import android.view.View;

/**
 * Type 0 routes a click to onSearchClicked. Any other value routes it to onBackClicked.
 */
public final class DynamicActionClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to.
   public final int type;
   public final DynamicActionFragment fragment;

   public DynamicActionClickListener(DynamicActionFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         DynamicActionFragment.onSearchClicked(this.fragment, view);
         return;
      default:
         DynamicActionFragment.onBackClicked(this.fragment, view);
      }
   }
}
