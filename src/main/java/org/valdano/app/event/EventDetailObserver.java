package org.valdano.app.event;

import androidx.lifecycle.Observer;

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
    // Type fixes the value class: 0 expects EventDetailsAlerts, all others Boolean; a mismatched
    // value throws ClassCastException.
    switch (type) {
      case 0:
        EventDetailFragment.onAlertsChanged(eventDetailfragment, (EventDetailsAlerts) value);
        return;
      case 1:
        EventDetailFragment.onRefreshingChanged(eventDetailfragment, (Boolean) value);
        return;
      default:
        EventDetailFragment.onLoadingChanged(eventDetailfragment, (Boolean) value);
        return;
    }
  }
}
