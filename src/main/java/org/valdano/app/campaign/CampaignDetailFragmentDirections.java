package org.valdano.app.campaign;

import androidx.navigation.NavDirections;

import org.valdano.app.NavMainDirections;
import org.valdano.data.model.action.Action;

/**
 * Type-safe navigation directions available from {@link CampaignDetailFragment}.
 */
public class CampaignDetailFragmentDirections {

	/**
	 * Not instantiable; the directions are only reached through the static factories.
	 */
	private CampaignDetailFragmentDirections() {}

	/**
	 * Global direction to the action detail screen.
	 */
	public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
		// Every method forwards to NavMainDirections, so the global actions built here match those
		// built elsewhere.
		return NavMainDirections.actionGlobalActionDetailFragment();
	}

	/**
	 * Global direction to the "action not available" dialog for the given action.
	 */
	public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(Action action) {
		// This is the only direction here that takes an argument, and the action is passed on as
		// given.
		return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
	}

	/**
	 * Global direction to the article details screen.
	 */
	public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
		return NavMainDirections.actionGlobalArticleDetailsFragment();
	}

	/**
	 * Global direction to {@link CampaignDetailFragment}.
	 */
	public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
		return NavMainDirections.actionGlobalCampaignDetailFragment();
	}

	/**
	 * Global direction to the challenge check-in screen.
	 */
	public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
		return NavMainDirections.actionGlobalChallengeCheckinFragment();
	}

	/**
	 * Global direction to the challenge completed screen.
	 */
	public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
		return NavMainDirections.actionGlobalChallengeCompletedFragment();
	}

	/**
	 * Global direction to the challenge congratulations screen.
	 */
	public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
		return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
	}

	/**
	 * Global direction to the challenge detail screen.
	 */
	public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
		return NavMainDirections.actionGlobalChallengeDetailFragment();
	}

	/**
	 * Global direction to the inactive challenge screen.
	 */
	public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
		return NavMainDirections.actionGlobalChallengeInactiveFragment();
	}

	/**
	 * Global direction to the content digest screen.
	 */
	public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
		return NavMainDirections.actionGlobalContentDigestFragment();
	}

	/**
	 * Global direction to the event detail screen.
	 */
	public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
		return NavMainDirections.actionGlobalEventDetailFragment();
	}

	/**
	 * Global direction to the authentication navigation graph.
	 */
	public static NavDirections actionGlobalNavAuthentication() {
		// Returns plain NavDirections, so no arguments can be set on this direction.
		return NavMainDirections.actionGlobalNavAuthentication();
	}

	/**
	 * Global direction to the reward detail screen.
	 */
	public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
		return NavMainDirections.actionGlobalRewardDetailFragment();
	}
}
