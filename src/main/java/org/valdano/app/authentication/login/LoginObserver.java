/*
 * Routes each LiveData value to one of the login fragment's two observers, chosen by the fixed id,
 * after casting it to the type that observer expects.
 */
package org.valdano.app.authentication.login;

import androidx.lifecycle.Observer;

public final class LoginObserver implements Observer {
  public final int observerId;

  public final LoginFragment fragment;

  public LoginObserver(LoginFragment fragment, int observerId) {
    this.observerId = observerId;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    // Here id 0 means state and any other id means alerts, the reverse of ForgotPasswordObserver's
    // mapping.
    switch (observerId) {
      case 0: {
        fragment.getStateObserver().onChanged((LoginState) object);
        break;
      }
      default: {
        fragment.getAlertsObserver().onChanged((LoginAlerts) object);
      }
    }
  }
}
