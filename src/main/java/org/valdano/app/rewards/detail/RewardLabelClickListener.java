package org.valdano.app.rewards.detail;

import android.view.View;

/**
 * Passes the label captured at construction to a fragment handler. Type 0 selects one handler, and
 * any other value selects the other.
 */
public final class RewardLabelClickListener implements View.OnClickListener {
    public final int type;
    public final RewardDetailFragment fragment;
    public final String label;

    public RewardLabelClickListener(RewardDetailFragment rewardDetailFragment, String str, int i) {
        this.type = i;
        this.fragment = rewardDetailFragment;
        this.label = str;
    }

    public final void onClick(View view) {
        if (this.type != 0) {
            RewardDetailFragment.h(this.fragment, this.label, view);
        } else {
            RewardDetailFragment.l(this.fragment, this.label, view);
        }
    }
}
