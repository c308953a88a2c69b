/*
 * Applies observed values to the dynamic action fragment through the handler picked by type. Each
 * value is cast to what that handler takes.
 */
package org.valdano.app.actions.take.dynamic;

import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.utils.extensions.ViewExtKt;
import org.valdano.data.model.action.ActionContactsResponse;

public final class DynamicActionObserver implements Observer {
   // Selects which handler onChanged forwards to.
   public final int type;
   public final DynamicActionFragment fragment;

   public DynamicActionObserver(DynamicActionFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.type) {
      case 0:
         // The Boolean shows or hides buttonSearch directly, without going through a fragment
         // method.
         ViewExtKt.visible(this.fragment.requireView().findViewById(R.id.buttonSearch), (Boolean)value);
         return;
      case 1:
         this.fragment.initField((DynamicActionFindState)value);
         return;
      case 2:
         this.fragment.onProgress((Boolean)value);
         return;
      case 3:
         this.fragment.onError((DynamicActionError)value);
         return;
      // Type 4 and any other unlisted value expect an ActionContactsResponse, which opens target
      // selection.
      default:
         this.fragment.showTargetSelect((ActionContactsResponse)value);
      }
   }
}
