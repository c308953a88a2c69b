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
    // Type 0 is the share button; 1 and any other value are the two earn-tickets buttons.
    switch (type) {
      case 0:
        eventDetailfragment.shareEvent(value);
        return;
      case 1:
        onEarnTicketsClick();
        return;
      default:
        onEarnTicketsClick();
        return;
    }
  }

  // Without rewards the earn-tickets buttons go to the campaign, otherwise they open the actions sheet.
  private void onEarnTicketsClick() {
    if (value.getRewards() == null || value.getRewards().isEmpty()) eventDetailfragment.getViewModel().goToCampaign();
    else eventDetailfragment.onEarnTicketsSelected(value);
  }
}
