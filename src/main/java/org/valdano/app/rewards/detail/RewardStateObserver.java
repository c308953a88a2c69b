package org.valdano.app.rewards.detail;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Routes LiveData updates to a fragment handler by type. Each value is cast to what that handler
 * takes, so the type must match the observed LiveData, or a ClassCastException follows.
 */
public final class RewardStateObserver implements Observer {
    public final int type;
    public final RewardDetailFragment fragment;

    public RewardStateObserver(RewardDetailFragment rewardDetailFragment, int i) {
        this.type = i;
        this.fragment = rewardDetailFragment;
    }

    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                RewardDetailFragment.m(this.fragment, (Boolean) obj);
                return;
            case 1:
                RewardDetailFragment.j(this.fragment, (Boolean) obj);
                return;
            case 2:
                RewardDetailFragment.n(this.fragment, (Boolean) obj);
                return;
            case 3:
                RewardDetailFragment.e(this.fragment, (List) obj);
                return;
            case 4:
                RewardDetailFragment.g(this.fragment, (RewardDetailState) obj);
                return;
            // Any type other than 0 to 4, including negatives, is handled as alerts.
            default:
                RewardDetailFragment.d(this.fragment, (RewardDetailAlerts) obj);
                return;
        }
    }
}
