package org.valdano.app.rewards.detail;

import android.view.View;

/**
 * Carries a boxed reward id, which may be null, on to the handler without checking it. Type 0
 * routes outside the fragment, and other values route to the fragment.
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
            RewardDetailFragment.o(this.fragment, this.rewardId, view);
        } else {
            RewardDetailFragment$setRewardEntered$1$1.b(this.fragment, this.rewardId, view);
        }
    }
}
