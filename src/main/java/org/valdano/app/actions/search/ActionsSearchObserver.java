package org.valdano.app.actions.search;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.ActionAlerts;
import org.valdano.app.actions.ActionsState;

/**
 * Forwards LiveData values to a static ActionsSearchFragment callback chosen by type.
 */
public final class ActionsSearchObserver implements Observer {
    // Selects which ActionsSearchFragment observer callback this forwards to.
    public final int type;
    public final ActionsSearchFragment fragment;

    public ActionsSearchObserver(ActionsSearchFragment actionsSearchFragment, int i) {
        this.type = i;
        this.fragment = actionsSearchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 expects a Boolean, 1 an ActionsState, and any other type ActionAlerts; a value of
        // another type throws ClassCastException.
        switch (this.type) {
            case 0:
                ActionsSearchFragment.onLoadingMoreChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                ActionsSearchFragment.onStateChanged(this.fragment, (ActionsState) obj);
                return;
            default:
                ActionsSearchFragment.onAlertsChanged(this.fragment, (ActionAlerts) obj);
                return;
        }
    }
}
