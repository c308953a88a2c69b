package org.valdano.app.actions.take.dynamic;

import androidx.lifecycle.Observer;

import org.valdano.data.model.action.ActionContactsResponse;

/**
 * Routes observed values to five fragment handlers. Cases 0 and 2 expect a Boolean, 1 and 3 expect
 * find-state and error objects, and any other type expects a contacts response.
 */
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
         DynamicActionFragment.setSearchButtonVisible(this.fragment, (Boolean)value);
         return;
      case 1:
         DynamicActionFragment.onFindStateChanged(this.fragment, (DynamicActionFindState)value);
         return;
      case 2:
         DynamicActionFragment.onProgressChanged(this.fragment, (Boolean)value);
         return;
      case 3:
         DynamicActionFragment.onErrorChanged(this.fragment, (DynamicActionError)value);
         return;
      // Any type other than 0 to 3 lands here.
      default:
         DynamicActionFragment.onContactsResponse(this.fragment, (ActionContactsResponse)value);
      }
   }
}
