/*
 * Observer that sends each emitted value to HomeFragment according to a callback id. Id 0 treats
 * the value as a HomeState, and any other id treats it as the loading Boolean.
 */
package org.valdano.app.home;

import androidx.lifecycle.Observer;

public final class HomeObserver implements Observer {
    public final int callbackId;
    public final HomeFragment fragment;

    public HomeObserver(HomeFragment homeFragment, int i) {
        this.callbackId = i;
        this.fragment = homeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of the wrong type for the id fails the cast with ClassCastException.
        switch (this.callbackId) {
            case 0:
                this.fragment.onStateChanged((HomeState) obj);
                return;
            default:
                this.fragment.onLoadingChanged((Boolean) obj);
                return;
        }
    }
}
