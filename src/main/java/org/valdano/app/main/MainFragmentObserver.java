package org.valdano.app.main;

import androidx.lifecycle.Observer;

public final class MainFragmentObserver implements Observer {
    public final int callbackId;
    public final MainFragment fragment;

    public MainFragmentObserver(MainFragment mainFragment, int i) {
        this.callbackId = i;
        this.fragment = mainFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each id fixes the value type: 0 takes alerts, 1 a Boolean, 2 an Integer, and any other
        // id a String. An observer attached to data of the wrong type fails with
        // ClassCastException.
        switch (this.callbackId) {
            case 0:
                MainFragment.handleAlerts(this.fragment, (MainAlerts) obj);
                return;
            case 1:
                MainFragment.onShowShopChanged(this.fragment, (Boolean) obj);
                return;
            case 2:
                MainFragment.onRewardsPointsChanged(this.fragment, (Integer) obj);
                return;
            default:
                MainFragment.onUserAvatarUrlChanged(this.fragment, (String) obj);
                return;
        }
    }
}
