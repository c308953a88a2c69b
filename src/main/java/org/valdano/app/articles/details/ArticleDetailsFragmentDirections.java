/*
 * Gives the article details screen its outgoing navigation actions. Each method forwards to the
 * matching global action factory in NavMainDirections and returns what that factory returns. The
 * class holds no state, and its private constructor means callers only use the static methods.
 */
package org.valdano.app.articles.details;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

public class ArticleDetailsFragmentDirections {
	/**
	 * Private so the class serves only as a holder of static factories.
	 */
	private ArticleDetailsFragmentDirections() {
	}

	/**
	 * The Action is passed through unchanged; it is the only factory here that takes an argument.
	 */
	public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(Action action) {
		return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
	}

	/**
	 * The returned action objects have their own types, so callers can use whatever setters
	 * NavMainDirections declares on them.
	 */
	public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
		return NavMainDirections.actionGlobalActionDetailFragment();
	}

	public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
		return NavMainDirections.actionGlobalArticleDetailsFragment();
	}

	/**
	 * Declared as the plain NavDirections interface, unlike the typed results of the other
	 * factories.
	 */
	public static NavDirections actionGlobalNavAuthentication() {
		return NavMainDirections.actionGlobalNavAuthentication();
	}

	/**
	 * Each remaining method follows the same pattern of forwarding to the same-named
	 * NavMainDirections factory with no arguments.
	 */
	public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
		return NavMainDirections.actionGlobalCampaignDetailFragment();
	}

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

	public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
		return NavMainDirections.actionGlobalRewardDetailFragment();
	}
}
