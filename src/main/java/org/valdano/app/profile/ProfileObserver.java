package org.valdano.app.profile;

import androidx.lifecycle.Observer;

/**
 * The id picks the handler. The cast in that case must match the type the observed stream emits,
 * or a ClassCastException follows.
 */
public final class ProfileObserver implements Observer {
  public final int id;
  public final ProfileFragment fragment;

  public ProfileObserver(ProfileFragment profileFragment, int i) {
    this.id = i;
    this.fragment = profileFragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    switch (this.id) {
      case 0:
        ProfileFragment.onAlertsChanged(this.fragment, (ProfileAlerts) obj);
        return;
      default:
        ProfileFragment.onLoggingOutChanged(this.fragment, (Boolean) obj);
        return;
    }
  }
}
