package org.valdano.app.challenge.inactive;

import androidx.lifecycle.Observer;

import de.Unit;

import java.util.List;

import org.valdano.app.views.contentdigestprogress.ContentDigestProgress;
import org.valdano.data.model.challenge.Challenge;

/**
 * One Observer class serves seven LiveData streams of the inactive challenge fragment. Each
 * instance is bound to a single stream by the kind fixed in its constructor.
 */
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
        // A non-null value whose type does not match the cast for its kind throws
        // ClassCastException. Kinds outside 0 to 5 reach the previous page handler.
        switch (this.kind) {
            case 0:
                InactiveChallengeFragment.handleLoading(this.fragment, (Boolean) obj);
                return;
            case 1:
                InactiveChallengeFragment.handleAlert(this.fragment, (InactiveChallengeAlerts) obj);
                return;
            case 2:
                InactiveChallengeFragment.handleChallenge(this.fragment, (Challenge) obj);
                return;
            case 3:
                InactiveChallengeFragment.handlePages(this.fragment, (List) obj);
                return;
            case 4:
                InactiveChallengeFragment.handleProgressState(this.fragment, (ContentDigestProgress.State) obj);
                return;
            case 5:
                InactiveChallengeFragment.handleNextPageRequest(this.fragment, (Unit) obj);
                return;
            default:
                InactiveChallengeFragment.handlePreviousPageRequest(this.fragment, (Unit) obj);
                return;
        }
    }
}
