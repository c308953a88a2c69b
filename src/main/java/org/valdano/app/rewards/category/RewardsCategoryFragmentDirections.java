/*
 * Provides the rewards category screen with directions to the global destinations. Unlike the
 * profile screens' classes, each static method here calls the same-named factory in
 * NavMainDirections directly and returns its result unchanged. As a result, the returned direction
 * objects come straight from the main graph's factories.
 */
package org.valdano.app.rewards.category;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

@SuppressWarnings("unchecked")
public class RewardsCategoryFragmentDirections {
    /**
     * The constructor is private, so the class serves only as a namespace for its static methods.
     */
    private RewardsCategoryFragmentDirections() {
    }

    /**
     * This method takes no arguments and forwards none. It returns exactly what NavMainDirections
     * creates.
     */
    @NonNull
    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment(
    ) {
        return NavMainDirections.actionGlobalActionDetailFragment();
    }

    /**
     * This is the only method with a parameter. The non-null Action is handed to NavMainDirections
     * unchanged.
     */
    @NonNull
    public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
            @NonNull Action action) {
        return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
    }

    @NonNull
    public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment(
    ) {
        return NavMainDirections.actionGlobalArticleDetailsFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment(
    ) {
        return NavMainDirections.actionGlobalCampaignDetailFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment(
    ) {
        return NavMainDirections.actionGlobalChallengeCheckinFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment(
    ) {
        return NavMainDirections.actionGlobalChallengeCompletedFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment(
    ) {
        return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment(
    ) {
        return NavMainDirections.actionGlobalChallengeDetailFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment(
    ) {
        return NavMainDirections.actionGlobalChallengeInactiveFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment(
    ) {
        return NavMainDirections.actionGlobalContentDigestFragment();
    }

    @NonNull
    public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment(
    ) {
        return NavMainDirections.actionGlobalEventDetailFragment();
    }

    /**
     * Declared as the plain NavDirections interface rather than a NavMainDirections nested class,
     * unlike the other methods here.
     */
    @NonNull
    public static NavDirections actionGlobalNavAuthentication() {
        return NavMainDirections.actionGlobalNavAuthentication();
    }

    /**
     * Every method in this class targets NavMainDirections. Pointing one at another directions
     * class would make this screen's navigation differ from the others.
     */
    @NonNull
    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment(
    ) {
        return NavMainDirections.actionGlobalRewardDetailFragment();
    }
}
