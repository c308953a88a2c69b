/*
 * Forwards each LiveData value to a companion function of the confirmation fragment, choosing it
 * by the fixed observer id and passing the fragment explicitly together with the cast value.
 */
package org.valdano.app.authentication.preferences.confirmation;

import androidx.lifecycle.Observer;

import org.valdano.app.authentication.preferences.UserPreferencesAlerts;
import org.valdano.app.authentication.preferences.UserPreferencesBasicState;

public final class UserPreferencesObserver implements Observer {
  public final int observerId;

  public final UserPreferencesBasicConfirmationFragment fragment;

  public UserPreferencesObserver(UserPreferencesBasicConfirmationFragment fragment,
      int observerId) {
    this.observerId = observerId;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    // Id 0 expects UserPreferencesAlerts and any other id expects UserPreferencesBasicState.
    // Registering an id on the wrong source throws ClassCastException when the first value
    // arrives.
    switch (observerId) {
      case 0: {
        UserPreferencesBasicConfirmationFragment.Companion.onAlertsChanged(fragment, (UserPreferencesAlerts) object);
        break;
      }
      default: {
        UserPreferencesBasicConfirmationFragment.Companion.onStateChanged(fragment, (UserPreferencesBasicState) object);
      }
    }
  }
}
