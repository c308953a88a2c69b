/*
 * Routes a click on a completion-reward item to one of two callbacks held by the CompletionReward,
 * chosen by the kind fixed at construction, so one listener class serves both buttons.
 */
package org.valdano.app.challenge.congratulations.viewholder;

import android.view.View;

import org.valdano.app.challenge.congratulations.ChallengeCongratulationsPage;

public final class CompletionRewardClickListener implements View.OnClickListener {
    public final int kind;
    public final ChallengeCongratulationsPage.CompletionReward completionReward;

    public CompletionRewardClickListener(ChallengeCongratulationsPage.CompletionReward completionReward, int i) {
        this.kind = i;
        this.completionReward = completionReward;
    }

    // kind selects which view holder handler receives the click
    @Override
    public final void onClick(View view) {
        // Only kind 0 passes the reward, read from the CompletionReward at click time, to the
        // enter callback; 1 or any other value runs the skip callback with no argument.
        switch (this.kind) {
            case 0:
                this.completionReward.getOnEnterRewardClickListener().invoke(this.completionReward.getReward());
                return;
            default:
                this.completionReward.getOnSkipClickListener().invoke();
                return;
        }
    }
}
