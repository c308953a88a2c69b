/*
 * Feeds LiveData values into the actions search fragment: type 0 shows or hides the loading-more
 * indicator, type 1 hands an actions state to the fragment's state observer, and any other type
 * hands alerts to its alerts observer.
 */
package org.valdano.app.actions.search;

import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.actions.ActionAlerts;
import org.valdano.app.actions.ActionsState;
import org.valdano.app.utils.extensions.ViewExtKt;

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
        switch (this.type) {
            case 0:
                // requireView throws if the fragment has no view, so this observer should only
                // fire while the view exists.
                ViewExtKt.visible(this.fragment.requireView().findViewById(R.id.loadingMoreItemsIndicator), (Boolean) obj);
                return;
            case 1:
                this.fragment.getObserver().onChanged((ActionsState) obj);
                return;
            default:
                this.fragment.getAlertsObserver().onChanged((ActionAlerts) obj);
                return;
        }
    }
}
