/*
 * Observer for the actions category fragment, where type 0 passes a Boolean loading-more flag and
 * any other type passes an ActionsState to the fragment.
 */
package org.valdano.app.actions.category;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.ActionsState;

public final class ActionsCategoryObserver implements Observer {
    public final int type;
    public final ActionsCategoryFragment category;

    public ActionsCategoryObserver(ActionsCategoryFragment actionsCategoryFragment, int i) {
        this.type = i;
        this.category = actionsCategoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any type other than 0 takes the state branch, so the observed LiveData must emit
        // ActionsState there, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                this.category.onLoadingMoreChanged((Boolean) obj);
                return;
            default:
                this.category.onActionsStateChanged((ActionsState) obj);
                return;
        }
    }
}
