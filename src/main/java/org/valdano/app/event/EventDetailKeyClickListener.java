package org.valdano.app.event;

import android.view.View;

public final class EventDetailKeyClickListener implements android.view.View.OnClickListener {
  // selects which fragment handler runs on click
  public final int type;

  public final EventDetailFragment eventDetailfragment;

  public final String key;

  public EventDetailKeyClickListener(EventDetailFragment eventDetailfragment, String key, int type) {
    this.type = type;
    this.eventDetailfragment = eventDetailfragment;
    this.key = key;
  }

  @Override
  public final void onClick(View v) {
    // Type 0 is the FAQs button, every other value the terms button; both open the key as a URL.
    switch (type) {
      case 0:
        eventDetailfragment.openWebsite(key);
        return;
      default:
        eventDetailfragment.openWebsite(key);
        return;
    }
  }
}
