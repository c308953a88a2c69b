package org.valdano.app.authentication.preferences.selection;

import androidx.lifecycle.Observer;

import org.valdano.app.authentication.preferences.UserPreferencesAlerts;
import org.valdano.app.authentication.preferences.UserPreferencesBasicState;

// Forwards observed values to UserPreferencesBasicSelectionFragment; selector 0 handles alerts, anything else state.
public final class FragmentObserver implements Observer {
    /**
     * 0 routes values to the alerts observer. Every other value routes to the state observer.
     */
    public final int selector;
    public final UserPreferencesBasicSelectionFragment fragment;


    public FragmentObserver(UserPreferencesBasicSelectionFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    /**
     * A value of the wrong type for the chosen route fails with ClassCastException at the cast.
     */
    public final void onChanged(Object object) {
        switch (selector) {
            default:
                this.fragment.getStateObserver().onChanged((UserPreferencesBasicState) object);
                return;
            case 0:
                this.fragment.getAlertsObserver().onChanged((UserPreferencesAlerts) object);
                break;
        }
    }
}
