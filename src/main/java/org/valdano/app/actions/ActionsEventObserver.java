/*
 * Lets one LiveData Observer class serve seven different screens. Each constructor stores its
 * target object and a fixed type from 0 to 6. onChanged uses that type to cast the target back to
 * its real class and the emitted value to the payload that screen expects, then hands the value to
 * that screen's handler. The type and target are final, so an instance stays bound to one screen
 * for its whole life.
 */
package org.valdano.app.actions;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.anywhere.ActionsAnywhereAlert;
import org.valdano.app.actions.anywhere.ActionsAnywhereFragment;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.activity.AppAlerts;
import org.valdano.app.articles.category.ArticlesCategoryFragment;
import org.valdano.app.authentication.gdpr.GdprDialogFragment;
import org.valdano.app.authentication.gdpr.GdprResult;
import org.valdano.app.model.Content;
import org.valdano.app.profile.notifications.NotificationsFragment;
import org.valdano.app.rewards.enter.EnterRewardAlert;
import org.valdano.app.rewards.enter.EnterRewardFragment;

// Shared observer; the constructor used picks which target's handler receives the value.
public final class ActionsEventObserver implements Observer {
    /**
     * Set only by the constructors, to a value from 0 to 6; it chooses the branch in onChanged and
     * must match the runtime class of target.
     */
    public final int type;
    /**
     * Stored as Object so one field can hold any of the seven screens; onChanged casts it back
     * according to type.
     */
    public final Object target;

    public ActionsEventObserver(ActionsFragment actionsFragment) {
        this.type = 0;
        this.target = actionsFragment;
    }

    public ActionsEventObserver(ActionsAnywhereFragment actionsAnywhereFragment) {
        this.type = 1;
        this.target = actionsAnywhereFragment;
    }

    public ActionsEventObserver(AppActivity appActivity) {
        this.type = 2;
        this.target = appActivity;
    }

    public ActionsEventObserver(ArticlesCategoryFragment articlesCategoryFragment) {
        this.type = 3;
        this.target = articlesCategoryFragment;
    }

    public ActionsEventObserver(GdprDialogFragment gdprDialogFragment) {
        this.type = 4;
        this.target = gdprDialogFragment;
    }

    public ActionsEventObserver(NotificationsFragment notificationsFragment) {
        this.type = 5;
        this.target = notificationsFragment;
    }

    public ActionsEventObserver(EnterRewardFragment enterRewardFragment) {
        this.type = 6;
        this.target = enterRewardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Both casts in each branch depend on the observed LiveData emitting the payload type that
        // branch expects. If the wrong observer is attached to a stream, the cast throws
        // ClassCastException when the first value arrives.
        switch (this.type) {
            // The actions fragment does not handle the state itself; it passes the ActionsState to
            // its own observer.
            case 0:
                ((ActionsFragment) this.target).getObserver().onChanged((ActionsState) obj);
                return;
            case 1:
                ((ActionsAnywhereFragment) this.target).onAlert((ActionsAnywhereAlert) obj);
                return;
            case 2:
                ((AppActivity) this.target).handleAppAlerts((AppAlerts) obj);
                return;
            case 3:
                ((ArticlesCategoryFragment) this.target).onArticlesResults((Content) obj);
                return;
            case 4:
                ((GdprDialogFragment) this.target).finish((GdprResult) obj);
                return;
            case 5:
                ((NotificationsFragment) this.target).onMessageTypes((Content) obj);
                return;
            // Only the EnterRewardFragment constructor sets type 6, and no case matches it, so it
            // lands in this branch.
            default:
                ((EnterRewardFragment) this.target).onAlert((EnterRewardAlert) obj);
                return;
        }
    }
}
