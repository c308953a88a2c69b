package org.valdano.app.authentication.gdpr;

import androidx.lifecycle.Observer;

import org.valdano.data.utils.logging.Logger;

/**
 * The only field is the final id, so the two shared instances can be reused for any number of
 * registrations. Id 0 logs GdprState as GdprDialogFragment does, and any other id ignores
 * HomeAlerts as HomeFragment does.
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
        Logger.INSTANCE.d(((GdprState) object).toString(), null, null);
        break;
      }
      default: {
      }
    }
  }
}
