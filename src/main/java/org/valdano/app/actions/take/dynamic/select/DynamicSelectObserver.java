/*
 * Passes observed values to one of four select-fragment handlers by type. The value is a Boolean
 * for action-button visibility, a List of adapter items, a List of confirmed contacts, or a
 * TakeActionAlert for any other type.
 */
package org.valdano.app.actions.take.dynamic.select;

import androidx.lifecycle.Observer;

import java.util.List;

import org.valdano.app.actions.take.TakeActionAlert;

public final class DynamicSelectObserver implements Observer {
   // Selects which handler onChanged forwards to.
   public final int type;
   public final DynamicSelectFragment fragment;

   public DynamicSelectObserver(DynamicSelectFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.type) {
      case 0:
         this.fragment.applyActionButtonVisibility((Boolean)value);
         return;
      case 1:
         // The cast to a raw List is unchecked, so element types are only checked where the
         // fragment uses the elements.
         this.fragment.updateAdapterItems((List)value);
         return;
      case 2:
         this.fragment.forwardConfirmedContacts((List)value);
         return;
      default:
         this.fragment.handleAlert((TakeActionAlert)value);
      }
   }
}
