/*
 * Adapts LiveData updates to the reward detail view model. One Observer class serves seven
 * sources, and the type fixed at construction decides which view model handler gets the value,
 * cast to that handler's parameter type.
 */
package org.valdano.app.rewards.detail;

import androidx.lifecycle.Observer;

import java.util.List;

import org.valdano.data.model.reward.Reward;
import org.valdano.data.model.user.EnteredReward;
import org.valdano.data.model.user.LoyaltyTier;

public final class RewardDetailViewModelObserver implements Observer {
    public final int type;
    public final RewardDetailViewModel viewModel;

    public RewardDetailViewModelObserver(RewardDetailViewModel rewardDetailViewModel, int i) {
        this.type = i;
        this.viewModel = rewardDetailViewModel;
    }

    public final void onChanged(Object obj) {
        // Types 0 to 5 map to one handler each, and any other type, not only 6, goes to
        // onLoyaltyTiers. A value of the wrong class fails with ClassCastException at the cast.
        switch (this.type) {
            case 0:
                this.viewModel.onReward((Reward) obj);
                return;
            case 1:
                this.viewModel.onEnteredReward((EnteredReward) obj);
                return;
            case 2:
                this.viewModel.onUserPoints((Integer) obj);
                return;
            case 3:
                this.viewModel.onCompletedActionIds((List) obj);
                return;
            case 4:
                this.viewModel.onUserLoyaltyTier((LoyaltyTier) obj);
                return;
            case 5:
                this.viewModel.onRewardForLoyaltyTiers((Reward) obj);
                return;
            default:
                this.viewModel.onLoyaltyTiers((List) obj);
                return;
        }
    }
}
