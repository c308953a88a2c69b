/*
 * Routes LiveData values to the event detail screen by a type number. Type 0 passes alerts to the
 * fragment's alerts observer. Type 1 drives the swipe-refresh spinner, and every other type drives
 * the enter-reward button's loading state.
 */
package org.valdano.app.event;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.valdano.app.R;
import org.valdano.app.views.ProgressButton;

public final class EventDetailObserver implements Observer<Object> {
  // selects which fragment handler receives the value
  public final int type;
  public final EventDetailFragment eventDetailfragment;
  public EventDetailObserver(EventDetailFragment eventDetailfragment, int type) {
    this.type = type;
    this.eventDetailfragment = eventDetailfragment;
  }

  @Override
  public final void onChanged(Object value) {
    switch (type) {
      case 0:
        // The cast requires values of type EventDetailsAlerts, so the observer must be registered
        // on that LiveData.
        eventDetailfragment.getAlertsObserver().onChanged((EventDetailsAlerts) value);
        return;
      case 1:
        ((SwipeRefreshLayout) eventDetailfragment.requireView().findViewById(R.id.swipeRefreshLayout)).setRefreshing((Boolean) value);
        return;
      default:
        ((ProgressButton) eventDetailfragment.requireView().findViewById(R.id.enterRewardButton)).setLoading((Boolean) value, eventDetailfragment.getViewLifecycleOwner(), null);
        return;
    }
  }
}
