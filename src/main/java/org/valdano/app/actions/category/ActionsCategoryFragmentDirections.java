/*
 * Provides static navigation-direction factories for the actions category screen. Every method
 * simply returns the matching global action built by NavMainDirections, so this class adds no
 * logic and exists to give that screen its own entry point. All results are NavMainDirections
 * action types, except the authentication route, which is a plain NavDirections. Only the
 * not-available dialog takes an argument: the Action to show.
 */
package org.valdano.app.actions.category;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ActionsCategoryFragmentDirections {
    /**
     * The private constructor stops instantiation; callers use only the static methods.
     */
    private ActionsCategoryFragmentDirections() {
    }

    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
        return NavMainDirections.actionGlobalActionDetailFragment();
    }

    /**
     * The Action is passed straight through to the global not-available dialog route, so that
     * dialog receives it as its argument.
     */
    public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(Action action) {
        return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
    }

    public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
        return NavMainDirections.actionGlobalArticleDetailsFragment();
    }

    public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
        return NavMainDirections.actionGlobalCampaignDetailFragment();
    }

    /**
     * Like most methods here, this one takes no argument, so any values the destination needs must
     * be set on the returned object before navigating.
     */
    public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
        return NavMainDirections.actionGlobalChallengeCheckinFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
        return NavMainDirections.actionGlobalChallengeCompletedFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
        return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
        return NavMainDirections.actionGlobalChallengeDetailFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
        return NavMainDirections.actionGlobalChallengeInactiveFragment();
    }

    public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
        return NavMainDirections.actionGlobalContentDigestFragment();
    }

    public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
        return NavMainDirections.actionGlobalEventDetailFragment();
    }

    /**
     * Returns the general NavDirections type rather than a specific action class, which suggests
     * this route takes no arguments.
     */
    public static NavDirections actionGlobalNavAuthentication() {
        return NavMainDirections.actionGlobalNavAuthentication();
    }

    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
        return NavMainDirections.actionGlobalRewardDetailFragment();
    }
}
