package org.valdano.app.authentication.intro;

import android.view.View;

/**
 * clickId 0 and 1 select the first two handlers. Every other value, not only 2, reaches the third
 * handler.
 */
public final class IntroClickListener implements View.OnClickListener {
  public final int clickId;

  public final IntroFragment fragment;

  public IntroClickListener(IntroFragment fragment, int clickId) {
    this.clickId = clickId;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (clickId) {
      case 0: {
        IntroFragment.onFirstButtonClick(fragment, view);
        break;
      }
      case 1: {
        IntroFragment.onSecondButtonClick(fragment, view);
        break;
      }
      default: {
        IntroFragment.onThirdButtonClick(fragment, view);
      }
    }
  }
}
