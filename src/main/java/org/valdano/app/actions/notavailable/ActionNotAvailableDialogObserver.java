package org.valdano.app.actions.notavailable;

import androidx.lifecycle.Observer;

import kotlin.Pair;

/**
 * Forwards LiveData values to a static ActionNotAvailableDialog callback chosen by type, casting
 * each value to what that callback expects.
 */
public final class ActionNotAvailableDialogObserver implements Observer {
    // Selects which ActionNotAvailableDialog observer callback this forwards to.
    public final int type;
    public final ActionNotAvailableDialog dialog;

    public ActionNotAvailableDialogObserver(ActionNotAvailableDialog actionNotAvailableDialog, int i) {
        this.type = i;
        this.dialog = actionNotAvailableDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 expects a Boolean, and every other type a Pair; a value of another type
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                this.dialog.onScheduled((Boolean) obj);
                return;
            case 1:
                this.dialog.scheduledActionReminder((Pair) obj);
                return;
            default:
                this.dialog.removeActionReminder((Pair) obj);
                return;
        }
    }
}
