/*
 * Routes a click on the notifications page to either its enable or its skip callback; the kind
 * fixed at construction decides which, and the page object supplies both.
 */
package org.valdano.app.challenge.inactive.viewholder;

import android.view.View;

import org.valdano.app.challenge.inactive.InactiveChallengePage;

public final class NotificationsClickListener implements View.OnClickListener {
    public final int kind;
    public final InactiveChallengePage.Notifications notifications;

    public NotificationsClickListener(InactiveChallengePage.Notifications notifications, int i) {
        this.kind = i;
        this.notifications = notifications;
    }

    // kind selects which view holder handler receives the click
    @Override
    public final void onClick(View view) {
        // Only 0 enables; any other kind, including unexpected ones, takes the skip path.
        switch (this.kind) {
            case 0:
                this.notifications.getEnableNotifications().invoke();
                return;
            default:
                this.notifications.getSkipNotifications().invoke();
                return;
        }
    }
}
