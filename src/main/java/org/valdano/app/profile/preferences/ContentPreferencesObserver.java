package org.valdano.app.profile.preferences;

import androidx.lifecycle.Observer;

import org.valdano.app.model.Content;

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
        // Kind 0 expects a Boolean, kinds 1 and 2 a Content, and any other kind a
        // ContentPreferencesAlerts; a value of the wrong type throws ClassCastException at the
        // cast.
        switch (this.kind) {
            case 0:
                ContentPreferencesFragment.onFlagChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                ContentPreferencesFragment.onContentChanged(this.fragment, (Content) obj);
                return;
            case 2:
                ContentPreferencesFragment.onContentRefreshed(this.fragment, (Content) obj);
                return;
            // Any kind outside 0 to 2 lands here, so an unknown kind is treated as alerts.
            default:
                ContentPreferencesFragment.onAlertsChanged(this.fragment, (ContentPreferencesAlerts) obj);
                return;
        }
    }
}
