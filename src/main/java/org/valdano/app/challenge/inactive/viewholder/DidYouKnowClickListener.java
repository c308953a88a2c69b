/*
 * Forwards a click on a did-you-know page to its previous or next callback, chosen by the kind
 * stored at construction; the page's getter is called on each click.
 */
package org.valdano.app.challenge.inactive.viewholder;

import android.view.View;

import org.valdano.app.challenge.inactive.InactiveChallengePage;

public final class DidYouKnowClickListener implements View.OnClickListener {
    public final int kind;
    public final InactiveChallengePage.DidYouKnow didYouKnow;

    public DidYouKnowClickListener(InactiveChallengePage.DidYouKnow didYouKnow, int i) {
        this.kind = i;
        this.didYouKnow = didYouKnow;
    }

    // kind selects which view holder handler receives the click
    @Override
    public final void onClick(View view) {
        // Kind 0 goes back; every other value goes forward.
        switch (this.kind) {
            case 0:
                this.didYouKnow.getPreviousListener().invoke();
                return;
            default:
                this.didYouKnow.getNextListener().invoke();
                return;
        }
    }
}
