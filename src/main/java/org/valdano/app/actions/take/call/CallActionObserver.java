/*
 * Routes observed values to one of five call-fragment handlers picked by type, casting each value
 * to what that handler takes.
 */
package org.valdano.app.actions.take.call;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;

public final class CallActionObserver implements Observer {
   // Selects which handler onChanged forwards to.
   public final int type;
   public final CallActionFragment fragment;

   public CallActionObserver(CallActionFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      // Types 0 and 1 expect a Boolean, type 2 a TakeActionAlert, type 3 a CallActionAlert and any
      // other type a CallActionState. Each instance must therefore observe data of the matching
      // kind.
      switch(this.type) {
      case 0:
         this.fragment.applyStartButtonVisibility((Boolean)value);
         return;
      case 1:
         this.fragment.applyLoading((Boolean)value);
         return;
      case 2:
         this.fragment.handleAlert((TakeActionAlert)value);
         return;
      case 3:
         this.fragment.handleCallAlert((CallActionAlert)value);
         return;
      default:
         this.fragment.handleState((CallActionState)value);
      }
   }
}
