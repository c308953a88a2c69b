/*
 * Forwards each LiveData value to the account fragment, with the id deciding which method receives
 * it and how it is cast: 0 a Boolean loading state, 1 an avatar URL string, 2 an AccountState
 * form, and anything else an AccountAlerts value.
 */
package org.valdano.app.profile.account;

import androidx.lifecycle.Observer;

public final class AccountObserver implements Observer {
  public final int id;
  public final AccountFragment fragment;

  public AccountObserver(AccountFragment accountFragment, int i) {
    this.id = i;
    this.fragment = accountFragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    switch (this.id) {
      case 0:
        this.fragment.applyLoadingState((Boolean) obj);
        return;
      case 1:
        this.fragment.applyAvatarUrl((String) obj);
        return;
      case 2:
        this.fragment.setUserForm((AccountState) obj);
        return;
      default:
        this.fragment.handleAlert((AccountAlerts) obj);
        return;
    }
  }
}
