/*
 * Forwards observed alerts to one of two fragment observers by type. Type 0 sends a
 * TakeActionAlert to the general alerts observer, and any other type sends an EmailActionAlert to
 * the email alerts observer.
 */
package org.valdano.app.actions.take.email;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;

public final class EmailActionObserver implements Observer {
   // Selects which handler onChanged forwards to.
   public final int type;
   public final EmailActionFragment fragment;

   public EmailActionObserver(EmailActionFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.type) {
      case 0:
         this.fragment.getAlertsObserver().onChanged((TakeActionAlert)value);
         return;
      default:
         this.fragment.getEmailAlertsObserver().onChanged((EmailActionAlert)value);
      }
   }
}
