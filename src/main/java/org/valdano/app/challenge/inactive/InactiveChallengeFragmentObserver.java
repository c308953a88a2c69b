/*
 * Lets the inactive-challenge fragment observe several LiveData-style sources through one class:
 * the kind set at construction decides how each emitted value is cast and which fragment method
 * receives it. A kind registered on a source of another type fails at the cast with
 * ClassCastException.
 */
package org.valdano.app.challenge.inactive;

import androidx.lifecycle.Observer;

import kotlin.Unit;

import java.util.List;

import org.valdano.app.R;
import org.valdano.app.utils.extensions.ViewExtKt;
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress;
import org.valdano.data.model.challenge.Challenge;

public final class InactiveChallengeFragmentObserver implements Observer {
    public final int kind;
    public final InactiveChallengeFragment fragment;

    public InactiveChallengeFragmentObserver(InactiveChallengeFragment inactiveChallengeFragment, int i) {
        this.kind = i;
        this.fragment = inactiveChallengeFragment;
    }

    // kind selects which fragment handler receives the value
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Shows or hides the loading bar; requireView throws IllegalStateException if the
                // fragment has no view, so this kind must fire only while the view exists.
                ViewExtKt.visible(this.fragment.requireView().findViewById(R.id.loadingProgressBar), (Boolean) obj);
                return;
            case 1:
                this.fragment.onAlert((InactiveChallengeAlerts) obj);
                return;
            case 2:
                this.fragment.onChallenge((Challenge) obj);
                return;
            case 3:
                this.fragment.onPages((List) obj);
                return;
            case 4:
                this.fragment.onProgressState((ContentDigestProgress.State) obj);
                return;
            // Kind 5 and the default ignore the emitted value and only move the pager; any kind
            // above 5 acts as previous.
            case 5:
                this.fragment.nextPage();
                return;
            default:
                this.fragment.previousPage();
                return;
        }
    }
}
