/*
 * Turns a view click into a call on the leave-message fragment, choosing the handler by the kind
 * fixed at construction.
 */
package org.valdano.app.actions.take.leavemessage;

import android.view.View;

public final class LeaveMessageClickListener implements View.OnClickListener {

    public final int kind;
    public final LeaveMessageActionFragment fragment;

    public LeaveMessageClickListener(LeaveMessageActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.onBackClicked(view);
                return;
            default:
                // Any kind but 0 runs the take-action handler, which gets no view.
                fragment.onTakeActionClick();
                return;
        }
    }
}
