/*
 * Passes LiveData updates to the tweet fragment, where the kind fixed at construction selects
 * among a general take-action alert, a tweet-specific alert and the screen state.
 */
package org.valdano.app.actions.take.tweet;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;
import org.valdano.app.actions.take.petition.TweetActionState;

public final class TweetObserver implements Observer {

    public final int kind;
    public final TweetActionFragment fragment;

    public TweetObserver(TweetActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.handleAlert((TakeActionAlert) value);
                return;
            case 1:
                fragment.handleTweetAlert((TweetActionAlert) value);
                return;
            // Any kind above 1 is cast to the state type imported from the petition package.
            default:
                fragment.handleState((TweetActionState) value);
                return;
        }
    }
}
