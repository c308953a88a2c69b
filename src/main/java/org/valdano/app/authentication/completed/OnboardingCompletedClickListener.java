package org.valdano.app.authentication.completed;

import android.view.View;

/**
 * clickId selects the handler: 0 runs the first button handler, and any other value runs the
 * second.
 */
public final class OnboardingCompletedClickListener implements View.OnClickListener {
  public final int clickId;

  public final OnboardingCompletedFragment fragment;

  public OnboardingCompletedClickListener(OnboardingCompletedFragment fragment, int clickId) {
    this.clickId = clickId;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (clickId) {
      case 0: {
        OnboardingCompletedFragment.onFirstButtonClick(fragment, view);
        break;
      }
      default: {
        OnboardingCompletedFragment.onSecondButtonClick(fragment, view);
      }
    }
  }
}
