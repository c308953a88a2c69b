package org.valdano.app.rewards.detail;

import android.view.View;

/**
 * Shares one class among three fragment click handlers. Type 0 and type 1 each pick a handler, and
 * every other value falls to the third.
 */
public final class RewardClickListener implements View.OnClickListener {
    public final int type;
    public final RewardDetailFragment fragment;

    public RewardClickListener(RewardDetailFragment rewardDetailFragment, int i) {
        this.type = i;
        this.fragment = rewardDetailFragment;
    }

    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            RewardDetailFragment.k(this.fragment, view);
        } else if (i != 1) {
            RewardDetailFragment.q(this.fragment, view);
        } else {
            RewardDetailFragment.r(this.fragment, view);
        }
    }
}
