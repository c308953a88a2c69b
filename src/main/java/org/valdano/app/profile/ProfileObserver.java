/*
 * Reacts to LiveData values for the profile fragment, with the id picking the role. Id 0 takes
 * alerts and sends the user to authentication on a logout alert; any other id takes a loading flag
 * for the logout button.
 */
package org.valdano.app.profile;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.main.MainFragmentDirections;
import org.valdano.app.views.ProgressButton;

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
        if (obj instanceof ProfileAlerts.Logout) {
          this.fragment.getNavController().navigate(MainFragmentDirections.actionGlobalNavAuthentication());
        }
        return;
      default:
        // Stops when the fragment is not added, since requireContext would throw then; the value
        // must be a non-null Boolean to unbox.
        if (!this.fragment.isAdded()) return;
        ProgressButton logoutButton = this.fragment.requireView().findViewById(R.id.logoutButton);
        logoutButton.setLoading((Boolean) obj, this.fragment.getViewLifecycleOwner(),
            ContextCompat.getColor(this.fragment.requireContext(), R.color.primary_active));
        return;
    }
  }
}
