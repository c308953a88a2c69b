/*
 * Click handler for GlobalFragmentDialog whose behaviour depends on a callback id. Id 0 runs the
 * dialog's action and then closes the dialog, and every other id only closes it.
 */
package org.valdano.app.globaldialog;

import android.view.View;

public final class GlobalFragmentClickListener implements View.OnClickListener {
    public final int callbackId;
    public final GlobalFragmentDialog fragment;

    public GlobalFragmentClickListener(GlobalFragmentDialog globalFragmentDialog, int i) {
        this.callbackId = i;
        this.fragment = globalFragmentDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // No id is rejected: an unknown id, such as 5, falls to the plain close.
        switch (this.callbackId) {
            case 0:
                this.fragment.triggerAction();
                this.fragment.finish(null, GlobalFragmentDialog.TAG);
                return;
            default:
                this.fragment.finish(null, GlobalFragmentDialog.TAG);
                return;
        }
    }
}
