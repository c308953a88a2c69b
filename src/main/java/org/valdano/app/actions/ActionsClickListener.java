package org.valdano.app.actions;

import android.view.View;

public final class ActionsClickListener implements View.OnClickListener {
    public final int type;
    public final ActionsFragment fragment;

    /**
     * An i of 0 sends clicks to the search handler. Any other value sends them to the try-again
     * handler.
     */
    public ActionsClickListener(ActionsFragment actionsFragment, int i) {
        this.type = i;
        this.fragment = actionsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActionsFragment$onViewCreated$5.onSearchButtonClicked(this.fragment, view);
                return;
            default:
                ActionsFragment.onTryAgainClicked(this.fragment, view);
                return;
        }
    }
}
