package org.valdano.app.rewards;

import android.view.View;

public final class RewardsClickListener implements View.OnClickListener {
    // Selects which click handler the event is forwarded to.
    public final int kind;
    public final RewardsFragment fragment;

    public RewardsClickListener(RewardsFragment rewardsFragment, int i) {
        this.kind = i;
        this.fragment = rewardsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 reaches the handler in RewardsFragment$onViewCreated$5; every other kind
        // goes to onViewClicked.
        switch (this.kind) {
            case 0:
                RewardsFragment$onViewCreated$5.handleClick(this.fragment, view);
                return;
            default:
                RewardsFragment.onViewClicked(this.fragment, view);
                return;
        }
    }
}
