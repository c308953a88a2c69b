/*
 * Dispatches clicks on the take-challenge page among three callbacks, skip, previous and take, by
 * the kind stored when the listener was built, so each button needs its own instance.
 */
package org.valdano.app.challenge.inactive.viewholder;

import android.view.View;

import org.valdano.app.challenge.inactive.InactiveChallengePage;

public final class TakeChallengeClickListener implements View.OnClickListener {
    public final int kind;
    public final InactiveChallengePage.TakeChallenge takeChallenge;

    public TakeChallengeClickListener(InactiveChallengePage.TakeChallenge takeChallenge, int i) {
        this.kind = i;
        this.takeChallenge = takeChallenge;
    }

    // kind selects which view holder handler receives the click
    @Override
    public final void onClick(View view) {
        // 0 skips, 1 goes back, and 2 or any other value takes the challenge.
        switch (this.kind) {
            case 0:
                this.takeChallenge.getOnSkipChallenge().invoke();
                return;
            case 1:
                this.takeChallenge.getPreviousListener().invoke();
                return;
            default:
                this.takeChallenge.getOnTakeChallenge().invoke();
                return;
        }
    }
}
