package org.valdano.app.authentication.login;

import android.view.View;

import org.valdano.app.authentication.signup.SignUpFragment;
import org.valdano.app.utils.facebook.FacebookLoginButton;

/**
 * Used by both the login and sign-up screens. clickId 0 goes to LoginFragment's handler, and any
 * other id goes to SignUpFragment's.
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
        LoginFragment.onFacebookButtonClick(facebookButton, view);
        break;
      }
      default: {
        SignUpFragment.onFacebookButtonClick(facebookButton, view);
      }
    }
  }
}
