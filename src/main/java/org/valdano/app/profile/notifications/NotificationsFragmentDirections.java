/*
 * Gives the notifications screen its navigation directions to global destinations by delegating to
 * NavProfileDirections. No method adds logic: each one calls the profile-graph factory with the
 * same name and returns what it gets. The declared return types come from NavMainDirections, so
 * code that navigates from here works with the same direction classes as code that uses the main
 * graph.
 */
package org.valdano.app.profile.notifications;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.app.NavProfileDirections;
import org.valdano.data.model.action.Action;

@SuppressWarnings("unchecked")
public class NotificationsFragmentDirections {
    /**
     * This constructor is private and empty, which leaves the class as a holder for static factory
     * methods only.
     */
    private NotificationsFragmentDirections() {
    }

    /**
     * Takes nothing and passes nothing on. Whatever the returned direction carries comes entirely
     * from NavProfileDirections.
     */
    @NonNull
    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment(
    ) {
        return NavProfileDirections.actionGlobalActionDetailFragment();
    }

    /**
     * The non-null Action is the only argument any method in this class accepts. It is passed
     * straight through to the profile-graph factory.
     */
    @NonNull
    public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
            @NonNull Action action) {
        return NavProfileDirections.actionGlobalActionNotAvailableDialog(action);
    }

    @NonNull
    public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment(
    ) {
        return NavProfileDirections.actionGlobalArticleDetailsFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment(
    ) {
        return NavProfileDirections.actionGlobalCampaignDetailFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment(
    ) {
        return NavProfileDirections.actionGlobalChallengeCheckinFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment(
    ) {
        return NavProfileDirections.actionGlobalChallengeCompletedFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment(
    ) {
        return NavProfileDirections.actionGlobalChallengeCongratulationsFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment(
    ) {
        return NavProfileDirections.actionGlobalChallengeDetailFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment(
    ) {
        return NavProfileDirections.actionGlobalChallengeInactiveFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment(
    ) {
        return NavProfileDirections.actionGlobalContentDigestFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment(
    ) {
        return NavProfileDirections.actionGlobalEventDetailFragment();
    }

    /**
     * Returns the general NavDirections type instead of a NavMainDirections nested class. Callers
     * needing a specific type cannot get one from this method.
     */
    @NonNull
    public static NavDirections actionGlobalNavAuthentication() {
        return NavProfileDirections.actionGlobalNavAuthentication();
    }

    /**
     * This set of forwarders matches InboxFragmentDirections and
     * ContentPreferencesFragmentDirections one for one. Keep the three classes in step when a
     * destination changes.
     */
    @NonNull
    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment(
    ) {
        return NavProfileDirections.actionGlobalRewardDetailFragment();
    }
}
