/*
 * Exposes the same global navigation directions for the actions search screen, each static method
 * returning the result of the same-named NavMainDirections method. The not-available dialog
 * direction needs an Action, the other targets take no argument, and the authentication direction
 * is typed as plain NavDirections.
 */
package org.valdano.app.actions.search;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ActionsSearchFragmentDirections {
    /**
     * Private constructor; the class serves only as a holder of static factory methods.
     */
    private ActionsSearchFragmentDirections() {
    }

    /**
     * Keeps the specific NavMainDirections nested type as its return type rather than the general
     * interface.
     */
    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
        return NavMainDirections.actionGlobalActionDetailFragment();
    }

    /**
     * Passes the action on without checking it, adding no validation of its own.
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
     * Takes no arguments, like every target here except the not-available dialog.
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
     * This is the only method whose declared return type is the NavDirections interface.
     */
    public static NavDirections actionGlobalNavAuthentication() {
        return NavMainDirections.actionGlobalNavAuthentication();
    }

    /**
     * Builds nothing itself; the returned object comes straight from NavMainDirections.
     */
    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
        return NavMainDirections.actionGlobalRewardDetailFragment();
    }
}
