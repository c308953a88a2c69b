/*
 * Sends quiz button clicks to the fragment's back or next handler, picked by the kind set at
 * construction.
 */
package org.valdano.app.actions.take.quiz;

import android.view.View;

public final class QuizClickListener implements View.OnClickListener {

    public final int kind;
    public final QuizActionFragment fragment;

    public QuizClickListener(QuizActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.onBackClick(view);
                return;
            // Any kind but 0 moves forward, and the clicked view is passed on in both cases.
            default:
                fragment.onNextClick(view);
                return;
        }
    }
}
