package org.valdano.app.event;

import android.view.View;

import org.valdano.data.model.event.Event;

public final class EventDetailEventClickListener implements android.view.View.OnClickListener {
  // selects which fragment handler runs on click
  public final int type;

  public final EventDetailFragment eventDetailfragment;

  public final Event value;

  /**
   * The two-argument constructor always selects type 0, the share handler.
   */
  public EventDetailEventClickListener(EventDetailFragment eventDetailfragment, Event value) {
    this.type = 0;
    this.eventDetailfragment = eventDetailfragment;
    this.value = value;
  }

  public EventDetailEventClickListener(Event value, EventDetailFragment eventDetailfragment, int type) {
    this.type = type;
    this.value = value;
    this.eventDetailfragment = eventDetailfragment;
  }

  @Override
  public final void onClick(View v) {
    // Type 1 goes to onEventClick; 2 and any other value go to onEventActionClick. The handlers
    // take value and fragment in different orders.
    switch (type) {
      case 0:
        EventDetailFragment.onShareEventClick(eventDetailfragment, value, v);
        return;
      case 1:
        EventDetailFragment.onEventClick(value, eventDetailfragment, v);
        return;
      default:
        EventDetailFragment.onEventActionClick(value, eventDetailfragment, v);
        return;
    }
  }
}
