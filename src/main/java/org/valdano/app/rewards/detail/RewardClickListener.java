/*
 * Handles clicks on the reward detail screen, with the action fixed by the type passed at
 * construction: type 0 hides the bottom sheet, and any other type asks the fragment's view model
 * to enter the reward.
 */
package org.valdano.app.rewards.detail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.valdano.app.R;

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
            // BottomSheetBehavior.from throws if the container view carries no bottom sheet
            // behavior.
            BottomSheetBehavior.from(this.fragment.requireView().findViewById(R.id.bottomSheetContainer)).setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (i != 1) {
            this.fragment.getViewModel().enterReward();
        } else {
            this.fragment.getViewModel().enterReward();
        }
    }
}
