/*
 * Forwards an observed value to the companion handlers of RewardsFragment and passes the fragment
 * along explicitly. Kind 0 expects a RewardsState; any other kind expects a Location.
 */
package org.valdano.app.rewards;

import android.location.Location;

import androidx.lifecycle.Observer;

public final class RewardsObserver implements Observer {
    // Selects which fragment callback the observed value is forwarded to.
    public final int kind;
    public final RewardsFragment fragment;

    public RewardsObserver(RewardsFragment rewardsFragment, int i) {
        this.kind = i;
        this.fragment = rewardsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                RewardsFragment.Companion.onStateChanged(this.fragment, (RewardsState) obj);
                return;
            // A value that is not a Location reaching this branch fails the cast with a
            // ClassCastException.
            default:
                RewardsFragment.Companion.onLocationChanged(this.fragment, (Location) obj);
                return;
        }
    }
}
