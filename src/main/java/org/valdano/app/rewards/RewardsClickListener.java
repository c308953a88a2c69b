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
        // Kind 0 is the search button; every other kind is the try-again button.
        switch (this.kind) {
            case 0:
                RewardsFragment.Companion.onSearchClicked(this.fragment, view);
                return;
            default:
                RewardsFragment.Companion.onRefreshClicked(this.fragment, view);
                return;
        }
    }
}
