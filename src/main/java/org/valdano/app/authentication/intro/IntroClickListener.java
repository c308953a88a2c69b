/*
 * Dispatches intro-screen clicks by a fixed id: the two navigation cases go through the fragment's
 * NavController, and the fallback case goes to the fragment's view model.
 */
package org.valdano.app.authentication.intro;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

/**
 * clickId 0 and 1 open sign-up and log-in. Every other value, not only 2, creates a random user.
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
        // The controller is looked up at click time, so the fragment must still sit inside a
        // navigation host, or findNavController throws IllegalStateException.
        NavHostFragment.findNavController(fragment).navigate(IntroFragmentDirections.actionIntroFragmentToSignUpFragment());
        break;
      }
      case 1: {
        NavHostFragment.findNavController(fragment).navigate(IntroFragmentDirections.actionIntroFragmentToLoginFragment());
        break;
      }
      default: {
        fragment.getViewModel().createRandomUser();
      }
    }
  }
}
