package org.valdano.app.authentication.login;

import android.view.View;

import org.valdano.app.utils.facebook.FacebookLoginButton;

/**
 * Used by both the login and sign-up screens. Either id forwards the click to the SDK login
 * button, as LoginFragment and SignUpFragment do.
 */
public final class FacebookLoginClickListener implements View.OnClickListener {
  public final int clickId;

  public final FacebookLoginButton facebookButton;

  public FacebookLoginClickListener(FacebookLoginButton facebookButton, int clickId) {
    this.clickId = clickId;
    this.facebookButton = facebookButton;
  }

  @Override
  public final void onClick(View view) {
    switch (clickId) {
      case 0: {
        facebookButton.performClick();
        break;
      }
      default: {
        facebookButton.performClick();
      }
    }
  }
}
