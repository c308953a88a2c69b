/*
 * Forwards a dialog switch change to the view model: whatever the type, it calls schedule with the
 * new checked state.
 */
package org.valdano.app.actions.notavailable;

import android.widget.CompoundButton;

public final class ActionNotAvailableDialogCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which ActionNotAvailableDialog switch handler this listener forwards to.
    public final int type;
    public final ActionNotAvailableDialog dialog;

    public ActionNotAvailableDialogCheckedListener(ActionNotAvailableDialog actionNotAvailableDialog, int i) {
        this.type = i;
        this.dialog = actionNotAvailableDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                // The view model is fetched from the dialog on every change rather than kept in a
                // field, so the call goes to the dialog's current view model.
                this.dialog.getViewModel().schedule(z);
                return;
            default:
                this.dialog.getViewModel().schedule(z);
                return;
        }
    }
}
