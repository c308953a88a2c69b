/*
 * Adapts CompoundButton check changes to three unrelated screens, chosen by which constructor
 * built the listener. Type 0 forwards an action type toggle to the actions search fragment, type 1
 * updates a notification message's subscription and notifies its adapter, and type 2 gets a
 * listener for a reward category from the rewards search fragment and calls it.
 */
package org.valdano.app.actions.search;

import android.widget.CompoundButton;

import org.valdano.app.profile.notifications.NotificationMessageType;
import org.valdano.app.profile.notifications.NotificationsAdapter;
import org.valdano.app.rewards.search.RewardsSearchFragment;
import org.valdano.data.model.action.ActionType;
import org.valdano.data.model.reward.RewardCategory;

public final class ActionsSearchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Set by the constructor used; selects the handler and the types of first and second.
    public final int type;
    public final Object first;
    /**
     * Holds the second constructor argument; its class depends on type, so the casts in
     * onCheckedChanged must match the constructor used.
     */
    public final Object second;

    public ActionsSearchCheckedListener(ActionsSearchFragment actionsSearchFragment, ActionType actionType) {
        this.type = 0;
        this.first = actionsSearchFragment;
        this.second = actionType;
    }

    public ActionsSearchCheckedListener(NotificationMessageType notificationMessageType, NotificationsAdapter notificationsAdapter) {
        this.type = 1;
        this.first = notificationMessageType;
        this.second = notificationsAdapter;
    }

    public ActionsSearchCheckedListener(RewardsSearchFragment rewardsSearchFragment, RewardCategory rewardCategory) {
        this.type = 2;
        this.first = rewardsSearchFragment;
        this.second = rewardCategory;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                ((ActionsSearchFragment) this.first).onActionTypeChecked((ActionType) this.second, compoundButton, z);
                return;
            case 1:
                NotificationMessageType notificationMessageType = (NotificationMessageType) this.first;
                // Only a real change is applied: if the message is already subscribed as checked,
                // nothing is set and the adapter's listener is not invoked.
                if (notificationMessageType.isSubscribed() != z) {
                    notificationMessageType.setSubscribed(z);
                    ((NotificationsAdapter) this.second).getItemChangeListener().invoke(((NotificationsAdapter) this.second).getList());
                }
                return;
            default:
                ((RewardsSearchFragment) this.first).onCategoryChecked((RewardCategory) this.second).onCheckedChanged(compoundButton, z);
                return;
        }
    }
}
