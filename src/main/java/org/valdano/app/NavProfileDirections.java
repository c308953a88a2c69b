/*
 * Forwards requests for global navigation actions to the same-named static factories of
 * NavMainDirections and returns their results unchanged. Thirteen factories are exposed, and only
 * actionGlobalActionNotAvailableDialog takes an argument, which it passes straight through.
 * actionGlobalNavAuthentication is declared as plain NavDirections; each other method returns a
 * nested NavMainDirections type.
 */
package org.valdano.app;

import androidx.navigation.NavDirections;

import org.valdano.data.model.action.Action;

public class NavProfileDirections {
    /**
     * The private constructor keeps this holder of static forwarding methods from being
     * instantiated.
     */
    private NavProfileDirections() {
    }

    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment(

    ) {
        return NavMainDirections.actionGlobalActionDetailFragment();
    }

    public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
            Action action

    ) {
        // The Action is handed on exactly as received, with no null check or copy here, so any
        // validation is left to NavMainDirections.
        return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
    }

    public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment(

    ) {
        return NavMainDirections.actionGlobalArticleDetailsFragment();
    }

    public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment(

    ) {
        return NavMainDirections.actionGlobalCampaignDetailFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment(

    ) {
        return NavMainDirections.actionGlobalChallengeCheckinFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment(

    ) {
        return NavMainDirections.actionGlobalChallengeCompletedFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment(

    ) {
        return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment(

    ) {
        return NavMainDirections.actionGlobalChallengeDetailFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment(

    ) {
        return NavMainDirections.actionGlobalChallengeInactiveFragment();
    }

    public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment(

    ) {
        return NavMainDirections.actionGlobalContentDigestFragment();
    }

    public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment(

    ) {
        return NavMainDirections.actionGlobalEventDetailFragment();
    }

    public static NavDirections actionGlobalNavAuthentication() {
        // The declared return type is the plain NavDirections interface rather than a nested
        // NavMainDirections type, so callers see only what that interface offers.
        return NavMainDirections.actionGlobalNavAuthentication();
    }

    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment(

    ) {
        // Like the other no-argument factories here, this adds nothing of its own and simply
        // returns the NavMainDirections result.
        return NavMainDirections.actionGlobalRewardDetailFragment();
    }
}
