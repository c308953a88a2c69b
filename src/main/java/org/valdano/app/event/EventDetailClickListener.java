package org.valdano.app.event;

import android.view.View;

public final class EventDetailClickListener implements View.OnClickListener {
  // selects which fragment handler runs on click
  public final int type;
  public final EventDetailFragment eventDetailfragment;

  public EventDetailClickListener(EventDetailFragment eventDetailfragment, int type) {
    this.type = type;
    this.eventDetailfragment = eventDetailfragment;
  }

  @Override
  public final void onClick(View v) {
    // Type 0 goes to onAppNavigationClick; any other value, not just 1, goes to onViewClick.
    switch (type) {
      case 0:
        EventDetailFragment.onAppNavigationClick(eventDetailfragment, v);
        return;
      default:
        EventDetailFragment.onViewClick(eventDetailfragment, v);
        return;
    }
  }
}
