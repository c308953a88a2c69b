package org.valdano.app.authentication.gdpr;

import androidx.lifecycle.Observer;

import org.valdano.app.home.HomeAlerts;
import org.valdano.app.home.HomeFragment;

/**
 * The only field is the final id, so the two shared instances can be reused for any number of
 * registrations. Id 0 handles GdprState and any other id handles HomeAlerts.
 */
public final class GdprObserver implements Observer {
  public static final GdprObserver stateInstance = new GdprObserver(0);

  public static final GdprObserver homeInstance = new GdprObserver(1);

  public final int observerId;

  public GdprObserver(int observerId) {
    this.observerId = observerId;
  }

  @Override
  public final void onChanged(Object object) {
    switch (observerId) {
      case 0: {
        GdprDialogFragment.handleState((GdprState) object);
        break;
      }
      default: {
        HomeFragment.handleAlerts((HomeAlerts) object);
      }
    }
  }
}
