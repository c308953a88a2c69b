/*
 * Click handler for BaseSearchFragment whose behaviour depends on a callback id. Id 0 shows the
 * search view, id 1 hides it, and any other id navigates up through the controller found at
 * R.id.appNavHostFragment.
 */
package org.valdano.app.libraries.fragment;

import android.view.View;

import androidx.navigation.Navigation;

import org.valdano.app.R;

public final class BaseSearchClickListener implements View.OnClickListener {
    public final int callbackId;
    public final BaseSearchFragment fragment;

    public BaseSearchClickListener(BaseSearchFragment baseSearchFragment, int i) {
        this.callbackId = i;
        this.fragment = baseSearchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.callbackId) {
            case 0:
                this.fragment.showSearchView(true);
                return;
            case 1:
                this.fragment.showSearchView(false);
                return;
            default:
                // requireActivity throws IllegalStateException once the fragment is detached, so
                // this branch must run while the fragment is attached.
                Navigation.findNavController(this.fragment.requireActivity(), R.id.appNavHostFragment).navigateUp();
                return;
        }
    }
}
