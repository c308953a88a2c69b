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
    // Type 0 is the Shop now button; any other value, not just 1, is the Enter button.
    switch (type) {
      case 0:
        eventDetailfragment.onShopNowClick();
        return;
      default:
        eventDetailfragment.onEnterRewardClick();
        return;
    }
  }
}
