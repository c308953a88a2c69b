package org.valdano.app.authentication.completed;

import android.view.View;

/**
 * clickId selects the navigator step: 0 takes the first action, and any other value explores the
 * app.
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
        fragment.getNavigator().takeFirstAction();
        break;
      }
      default: {
        fragment.getNavigator().exploreApp();
      }
    }
  }
}
