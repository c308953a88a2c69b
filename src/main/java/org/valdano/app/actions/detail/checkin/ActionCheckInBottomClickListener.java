/*
 * Routes clicks on the check-in bottom sheet by type: type 0 dismisses the sheet, and any other
 * type passes the sheet's action to its check-in listener.
 */
package org.valdano.app.actions.detail.checkin;

import android.view.View;

public final class ActionCheckInBottomClickListener implements View.OnClickListener {
    // Selects which ActionCheckInBottom click handler this listener forwards to.
    public final int type;
    public final ActionCheckInBottom actionCheckInBottom;

    public ActionCheckInBottomClickListener(ActionCheckInBottom actionCheckInBottom, int i) {
        this.type = i;
        this.actionCheckInBottom = actionCheckInBottom;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.actionCheckInBottom.dismiss();
                return;
            default:
                // Both the listener and the action are read from the sheet at click time, not
                // stored here, so they are whatever the sheet holds at that moment.
                this.actionCheckInBottom.getCheckInListener().invoke(this.actionCheckInBottom.getAction());
                return;
        }
    }
}
