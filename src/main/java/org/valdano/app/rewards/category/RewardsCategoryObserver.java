/*
 * Forwards observed values into RewardsCategoryFragment. Kind 0 controls the loading-more
 * indicator, and any other kind passes a RewardsState to the fragment's own observer.
 */
package org.valdano.app.rewards.category;

import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.rewards.RewardsState;
import org.valdano.app.utils.extensions.ViewExtKt;

public final class RewardsCategoryObserver implements Observer {
    // Selects which fragment callback the observed value is forwarded to.
    public final int kind;
    public final RewardsCategoryFragment fragment;

    public RewardsCategoryObserver(RewardsCategoryFragment rewardsCategoryFragment, int i) {
        this.kind = i;
        this.fragment = rewardsCategoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The Boolean value is given to ViewExtKt.visible along with the indicator.
                // requireView throws if the fragment has no view at that moment.
                ViewExtKt.visible(this.fragment.requireView().findViewById(R.id.loadingMoreItemsIndicator), (Boolean) obj);
                return;
            default:
                this.fragment.getObserver().onChanged((RewardsState) obj);
                return;
        }
    }
}
