/*
 * Routes LiveData values to the reward detail fragment, with the type fixed at construction
 * picking the handler. The handlers cover three loading flags, the loyalty requirement list and
 * the screen state, and any type above 4 goes to the fragment's alerts observer.
 */
package org.valdano.app.rewards.detail;

import androidx.lifecycle.Observer;

import java.util.List;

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
                this.fragment.onLoading((Boolean) obj);
                return;
            case 1:
                this.fragment.onLoadingEnterReward((Boolean) obj);
                return;
            case 2:
                this.fragment.onLoadingDeclineReward((Boolean) obj);
                return;
            case 3:
                this.fragment.setRewardLoyaltyRequirements((List) obj);
                return;
            case 4:
                this.fragment.onState((RewardDetailState) obj);
                return;
            default:
                // Alerts are passed on to another Observer rather than handled in this class.
                this.fragment.getAlertsObserver().onChanged((RewardDetailAlerts) obj);
                return;
        }
    }
}
