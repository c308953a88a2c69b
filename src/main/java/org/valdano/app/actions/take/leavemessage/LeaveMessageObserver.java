/*
 * Passes LiveData updates to the leave-message fragment; the kind fixed at construction picks the
 * handler and the type the value is cast to.
 */
package org.valdano.app.actions.take.leavemessage;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;

public final class LeaveMessageObserver implements Observer {

    public final int kind;
    public final LeaveMessageActionFragment fragment;

    public LeaveMessageObserver(LeaveMessageActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Each case casts to its stream's type, so a kind paired with the wrong stream throws
        // ClassCastException; kinds 3 and up are treated as state updates.
        switch (kind) {
            case 0:
                fragment.onLoadingChanged((Boolean) value);
                return;
            case 1:
                fragment.onTakeActionAlert((TakeActionAlert) value);
                return;
            case 2:
                fragment.onAlertReceived((LeaveMessageActionAlert) value);
                return;
            default:
                fragment.onStateChanged((LeaveMessageActionState) value);
                return;
        }
    }
}
