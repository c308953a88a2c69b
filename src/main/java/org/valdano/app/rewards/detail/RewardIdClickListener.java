package org.valdano.app.rewards.detail;

import android.view.View;

/**
 * Carries a boxed redemption id on to the view model without checking it; a null id throws when
 * unboxed. Type 0 accepts the won reward, and other values decline it.
 */
public final class RewardIdClickListener implements View.OnClickListener {
    public final int type;
    public final RewardDetailFragment fragment;
    public final Integer rewardId;

    public RewardIdClickListener(RewardDetailFragment rewardDetailFragment, Integer num, int i) {
        this.type = i;
        this.fragment = rewardDetailFragment;
        this.rewardId = num;
    }

    public final void onClick(View view) {
        if (this.type != 0) {
            this.fragment.getViewModel().claimReward(this.rewardId, true);
        } else {
            this.fragment.getViewModel().claimReward(this.rewardId, false);
        }
    }
}
