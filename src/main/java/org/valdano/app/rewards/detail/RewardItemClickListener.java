package org.valdano.app.rewards.detail;

import android.view.View;

import org.valdano.data.model.reward.Reward;

/**
 * Binds the Reward captured at construction to a click. Type 0 selects one fragment handler, and
 * every other value selects the second.
 */
public final class RewardItemClickListener implements View.OnClickListener {
    public final int type;
    public final RewardDetailFragment fragment;
    public final Reward reward;

    public RewardItemClickListener(RewardDetailFragment rewardDetailFragment, Reward reward, int i) {
        this.type = i;
        this.fragment = rewardDetailFragment;
        this.reward = reward;
    }

    public final void onClick(View view) {
        if (this.type != 0) {
            RewardDetailFragment.p(this.fragment, this.reward, view);
        } else {
            RewardDetailFragment.f(this.fragment, this.reward, view);
        }
    }
}
