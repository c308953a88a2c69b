/*
 * Exposes the app-wide navigation actions under the content digest screen's name: each static
 * method calls the NavMainDirections method of the same name and returns its result unchanged. The
 * private constructor keeps the class from being instantiated.
 * actionGlobalActionNotAvailableDialog is the only one that takes an argument.
 */
package org.valdano.app.contentdigest;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ContentDigestFragmentDirections {
    /**
     * Private so the class only serves as a holder of static factories.
     */
    private ContentDigestFragmentDirections() {
    }

    /**
     * Lets this screen open another content digest screen through the same global action.
     */
    public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
        return NavMainDirections.actionGlobalContentDigestFragment();
    }

    public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
        return NavMainDirections.actionGlobalArticleDetailsFragment();
    }

    public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
        return NavMainDirections.actionGlobalCampaignDetailFragment();
    }

    public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
        return NavMainDirections.actionGlobalEventDetailFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
        return NavMainDirections.actionGlobalChallengeDetailFragment();
    }

    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
        return NavMainDirections.actionGlobalActionDetailFragment();
    }

    /**
     * The Action is forwarded as is, with no check in this layer.
     */
    public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(Action action) {
        return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
    }

    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
        return NavMainDirections.actionGlobalRewardDetailFragment();
    }

    /**
     * The only factory here typed as plain NavDirections rather than a nested NavMainDirections
     * action class.
     */
    public static NavDirections actionGlobalNavAuthentication() {
        return NavMainDirections.actionGlobalNavAuthentication();
    }

    public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
        return NavMainDirections.actionGlobalChallengeCheckinFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
        return NavMainDirections.actionGlobalChallengeInactiveFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
        return NavMainDirections.actionGlobalChallengeCompletedFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
        return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
    }
}
