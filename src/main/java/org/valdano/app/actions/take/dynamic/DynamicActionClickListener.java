/*
 * Handles the two buttons of the dynamic action screen: type 0 runs a search and any other type
 * navigates back.
 */
package org.valdano.app.actions.take.dynamic;

import android.view.View;
import android.widget.TextView;

import org.valdano.app.R;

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
         // The address is read from fieldAddress at click time, so the search gets the current
         // text. requireView throws if the fragment's view no longer exists.
         this.fragment.getViewModel().search(((TextView) this.fragment.requireView().findViewById(R.id.fieldAddress)).getText().toString());
         return;
      default:
         this.fragment.getNavigator().back();
      }
   }
}
