/*
 * Passes each observed value to one of four handlers of ContentPreferencesFragment. The handler is
 * chosen by the kind given at construction, and the untyped value is cast to suit that kind.
 */
package org.valdano.app.profile.preferences;

import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.model.Content;
import org.valdano.app.views.ProgressButton;

public final class ContentPreferencesObserver implements Observer {
    // Selects which fragment callback the observed value is forwarded to.
    public final int kind;
    public final ContentPreferencesFragment fragment;

    public ContentPreferencesObserver(ContentPreferencesFragment contentPreferencesFragment, int i) {
        this.kind = i;
        this.fragment = contentPreferencesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // requireView throws if the fragment has no view at that moment. This kind must
                // therefore receive values only while the view exists.
                ProgressButton submitButton = this.fragment.requireView().findViewById(R.id.submitButton);
                submitButton.setLoading((Boolean) obj, this.fragment.getViewLifecycleOwner(), null);
                return;
            case 1:
                this.fragment.onIssues((Content) obj);
                return;
            case 2:
                this.fragment.onRewardCategories((Content) obj);
                return;
            // Any kind other than 0 to 2 lands here and casts the value to
            // ContentPreferencesAlerts. A value of another type throws ClassCastException.
            default:
                this.fragment.getAlertsObserver().onChanged((ContentPreferencesAlerts) obj);
                return;
        }
    }
}
