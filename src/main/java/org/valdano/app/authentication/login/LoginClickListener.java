package org.valdano.app.authentication.login;

import android.view.View;

/**
 * clickId 0 runs the first button handler, and any other id falls through to the second.
 */
public final class LoginClickListener implements View.OnClickListener {
  public final int clickId;

  public final LoginFragment fragment;

  public LoginClickListener(LoginFragment fragment, int clickId) {
    this.clickId = clickId;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (clickId) {
      case 0: {
        LoginFragment.onFirstButtonClick(fragment, view);
        break;
      }
      default: {
        LoginFragment.onSecondButtonClick(fragment, view);
      }
    }
  }
}
