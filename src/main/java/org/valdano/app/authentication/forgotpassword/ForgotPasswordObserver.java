/*
 * Routes each LiveData value to one of the fragment's two observers, chosen by the fixed id given
 * at construction, after casting the value to the type that observer expects.
 */
package org.valdano.app.authentication.forgotpassword;

import androidx.lifecycle.Observer;

public final class ForgotPasswordObserver implements Observer {
  public final int observerId;

  public final ForgotPasswordFragment fragment;

  public ForgotPasswordObserver(ForgotPasswordFragment fragment, int observerId) {
    this.observerId = observerId;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    // Id 0 must be registered on the alerts source and any other id on the state source, because a
    // value of the other type throws ClassCastException here.
    switch (observerId) {
      case 0: {
        fragment.getAlertsObserver().onChanged((ForgotPasswordAlerts) object);
        break;
      }
      default: {
        fragment.getStateObserver().onChanged((ForgotPasswordState) object);
      }
    }
  }
}
