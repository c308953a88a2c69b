/*
 * Exposes the global navigation actions to the article-category screen by forwarding each static
 * call to NavMainDirections and returning its result unchanged. No instance is needed or possible,
 * and apart from one method none takes arguments.
 */
package org.valdano.app.articles.category;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ArticlesCategoryFragmentDirections {
    /**
     * Private so the class is used only through its static methods.
     */
    private ArticlesCategoryFragmentDirections() {
    }

    /**
     * Returns the typed action object from NavMainDirections without setting any argument on it.
     */
    public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
        return NavMainDirections.actionGlobalArticleDetailsFragment();
    }

    public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
        return NavMainDirections.actionGlobalCampaignDetailFragment();
    }

    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
        return NavMainDirections.actionGlobalActionDetailFragment();
    }

    public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
        return NavMainDirections.actionGlobalEventDetailFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
        return NavMainDirections.actionGlobalChallengeCheckinFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
        return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
        return NavMainDirections.actionGlobalChallengeInactiveFragment();
    }

    public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
        return NavMainDirections.actionGlobalContentDigestFragment();
    }

    /**
     * Unlike its neighbours this returns plain NavDirections, so the caller gets no typed action
     * class to add arguments to.
     */
    public static NavDirections actionGlobalNavAuthentication() {
        return NavMainDirections.actionGlobalNavAuthentication();
    }

    /**
     * Like the other typed forwarders, this creates nothing here; NavMainDirections builds the
     * object.
     */
    public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
        return NavMainDirections.actionGlobalChallengeDetailFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
        return NavMainDirections.actionGlobalChallengeCompletedFragment();
    }

    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
        return NavMainDirections.actionGlobalRewardDetailFragment();
    }

    /**
     * The only forwarder with a parameter: the action is passed straight through to
     * NavMainDirections.
     */
    public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(Action action) {
        return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
    }
}
