/*
 * Handles two clicks on a shown Reward: type 0 shares it through the fragment, and any other type
 * opens its terms and conditions page.
 */
package org.valdano.app.rewards.detail;

import android.view.View;

import org.valdano.app.R;
import org.valdano.app.utils.extensions.StringExtKt;
import org.valdano.data.model.reward.Reward;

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
            // When notBlankOrNull returns null, the fragment opens the app's default terms and
            // conditions URL from string resources instead.
            String url = StringExtKt.notBlankOrNull(this.reward.getTermsConditionsUrl());
            this.fragment.openWebsite(url != null ? url : this.fragment.getString(R.string.rewards_termsandconditions_url));
        } else {
            this.fragment.shareReward(this.reward);
        }
    }
}
