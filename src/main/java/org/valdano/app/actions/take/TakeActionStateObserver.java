/*
 * Forwards each observed value to one of the fragment's two alert observers, chosen by type. Type
 * 0 goes to the alerts observer and any other value to the requirements-alerts observer.
 */
package org.valdano.app.actions.take;

import androidx.lifecycle.Observer;

public final class TakeActionStateObserver implements Observer {
   // Selects which handler onChanged forwards to.
   public final int type;
   public final TakeActionFragment fragment;

   public TakeActionStateObserver(TakeActionFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      // The cast must match the LiveData being observed, or a ClassCastException is thrown.
      switch(this.type) {
      case 0:
         this.fragment.getAlertsObserver().onChanged((TakeActionAlert)value);
         return;
      default:
         this.fragment.getRequirementsAlertsObserver().onChanged((TakeActionRequirementsAlert)value);
      }
   }
}
