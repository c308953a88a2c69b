/*
 * Handles clicks on a text label of the reward detail screen. Type 0 copies the label to the
 * clipboard and confirms with a short Snackbar. Any other type shows the label inside the minimum
 * loyalty tier requirement message through the actions navigator.
 */
package org.valdano.app.rewards.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import org.valdano.app.R;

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
            this.fragment.getActionsNavigator().showActionsAnywhere(this.fragment.getString(R.string.reward_minimum_loyalty_tier_requirement, this.label), null, null);
        } else {
            ((ClipboardManager) this.fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", this.label));
            // The Snackbar anchors to the fragment's root view, so requireView throws if the click
            // arrives after the view is destroyed.
            Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.reward_redemption_step_offer_code_copied_confirmation), Snackbar.LENGTH_SHORT).show();
        }
    }
}
