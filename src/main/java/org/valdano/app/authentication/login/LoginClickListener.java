package org.valdano.app.authentication.login;

import android.view.View;

/**
 * clickId 0 runs the submit handler, and any other id falls through to the forgot-password one.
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
        fragment.onSubmitClick(view);
        break;
      }
      default: {
        fragment.navigateToForgotPassword(view);
      }
    }
  }
}
