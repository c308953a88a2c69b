/*
 * Sends window insets either to the event detail fragment or to the shared detail inset handling
 * for a given view, chosen by which constructor built the listener.
 */
package org.valdano.app.event;

import android.view.View;
import android.view.WindowInsets;

import org.valdano.app.libraries.fragment.BaseDetailFragment;

public final class EventDetailInsetsListener implements View.OnApplyWindowInsetsListener {
  // 0: target is the event detail fragment, otherwise a detail view
  public final int type;
  public final Object target;

  public EventDetailInsetsListener(View target) {
    // Type 1 means target is a View, which the default branch casts before applying the shared
    // insets.
    type = 1;
    this.target = target;
  }

  public EventDetailInsetsListener(EventDetailFragment eventDetailfragment) {
    type = 0;
    this.target = eventDetailfragment;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    switch (type) {
      case 0:
        // The fragment decides how to consume the insets and returns what the framework passes on.
        return ((EventDetailFragment) target).onApplyWindowInsets(insets);
      default:
        return BaseDetailFragment.applyWindowInsets((View) target, insets);
    }
  }
}
