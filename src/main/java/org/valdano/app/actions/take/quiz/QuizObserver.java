/*
 * Passes LiveData updates to the quiz fragment; the constructor's kind picks the handler and the
 * cast for each value.
 */
package org.valdano.app.actions.take.quiz;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;

public final class QuizObserver implements Observer {

    public final int kind;
    public final QuizActionFragment fragment;

    public QuizObserver(QuizActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.onLoadingChanged((Boolean) value);
                return;
            case 1:
                fragment.onAlert((TakeActionAlert) value);
                return;
            // Kinds 2 and above cast to a quiz state, which fails with ClassCastException if the
            // stream holds anything else.
            default:
                fragment.onStateChanged((QuizActionState) value);
                return;
        }
    }
}
