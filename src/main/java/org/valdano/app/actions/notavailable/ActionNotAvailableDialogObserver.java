package org.valdano.app.actions.notavailable;

import androidx.lifecycle.Observer;

import de.PointCostRange;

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
        // Type 0 expects a Boolean, and every other type a PointCostRange; a value of another type
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                ActionNotAvailableDialog.onScheduledObserved(this.dialog, (Boolean) obj);
                return;
            case 1:
                ActionNotAvailableDialog.onAddReminderObserved(this.dialog, (PointCostRange) obj);
                return;
            default:
                ActionNotAvailableDialog.onRemoveReminderObserved(this.dialog, (PointCostRange) obj);
                return;
        }
    }
}
