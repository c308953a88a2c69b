/*
 * Builds the navigation directions used to leave the profile screen. Global actions are forwarded
 * unchanged to NavProfileDirections, four profile actions carry no arguments and wrap a fixed
 * action id, and the entered-rewards action is a small mutable object holding an optional reward
 * id in a map. Its getArguments turns that map into a Bundle for the navigation library, writing
 * -1 when no id was set, and equals and hashCode compare it by reward id and action id.
 */
package org.valdano.app.profile;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.valdano.app.NavMainDirections;
import org.valdano.app.NavProfileDirections;
import org.valdano.app.R;
import org.valdano.data.model.action.Action;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  /**
   * Each global factory below returns exactly what the NavProfileDirections method of the same
   * name returns, so their destinations and arguments are decided there.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
    return NavProfileDirections.actionGlobalActionDetailFragment();
  }

  /**
   * The given action is forwarded as is.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
      Action action) {
    return NavProfileDirections.actionGlobalActionNotAvailableDialog(action);
  }

  @NonNull
  public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
    return NavProfileDirections.actionGlobalArticleDetailsFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
    return NavProfileDirections.actionGlobalCampaignDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
    return NavProfileDirections.actionGlobalChallengeCheckinFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
    return NavProfileDirections.actionGlobalChallengeCompletedFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
    return NavProfileDirections.actionGlobalChallengeCongratulationsFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
    return NavProfileDirections.actionGlobalChallengeDetailFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
    return NavProfileDirections.actionGlobalChallengeInactiveFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
    return NavProfileDirections.actionGlobalContentDigestFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
    return NavProfileDirections.actionGlobalEventDetailFragment();
  }

  /**
   * Unlike its neighbours this one is typed as plain NavDirections, so callers get no typed
   * setters.
   */
  @NonNull
  public static NavDirections actionGlobalNavAuthentication() {
    return NavProfileDirections.actionGlobalNavAuthentication();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
    return NavProfileDirections.actionGlobalRewardDetailFragment();
  }

  /**
   * Returns a new instance on each call with no reward id set; callers may chain setRewardId
   * before navigating.
   */
  @NonNull
  public static ActionProfileFragmentToEnteredRewardsFragment actionProfileFragmentToEnteredRewardsFragment(
      ) {
    return new ActionProfileFragmentToEnteredRewardsFragment();
  }

  /**
   * These four return ActionOnlyNavDirections for a fixed action id, whose argument bundle is
   * empty.
   */
  @NonNull
  public static NavDirections actionProfileFragmentToAccountFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_accountFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToNotificationsFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_notificationsFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToContentPreferencesFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_contentPreferencesFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToInboxFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_inboxFragment);
  }


  /**
   * Direction to the entered-rewards screen with one optional int argument.
   */
  public static class ActionProfileFragmentToEnteredRewardsFragment implements
                                    NavDirections {
    /**
     * Raw map from argument name to value; only the "rewardId" key is ever written, and only
     * through setRewardId.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionProfileFragmentToEnteredRewardsFragment() {
    }

    /**
     * Overwrites any earlier value and returns this so calls can be chained.
     */
    @NonNull
    public ActionProfileFragmentToEnteredRewardsFragment setRewardId(int rewardId) {
      this.arguments.put("rewardId", rewardId);
      return this;
    }

    /**
     * Builds a fresh Bundle on each call and writes -1 when no id was set, so the destination
     * always finds the key. For example, setRewardId(12) yields rewardId 12, while no call yields
     * -1.
     */
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("rewardId")) {
        int rewardId = (Integer) arguments.get("rewardId");
        __outArguments.putInt("rewardId", rewardId);
      } else {
        __outArguments.putInt("rewardId", -1);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_profileFragment_to_enteredRewardsFragment;
    }

    /**
     * Uses the same default as getArguments, -1 when unset.
     */
    @SuppressWarnings("unchecked")
    public int getRewardId() {
      return arguments.containsKey("rewardId") ? (int) arguments.get("rewardId") : -1;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileFragmentToEnteredRewardsFragment that = (ActionProfileFragmentToEnteredRewardsFragment) object;
      // Key presence is compared first, so an instance given setRewardId(-1) is unequal to an
      // untouched one, even though both report -1 and produce the same bundle.
      if (arguments.containsKey("rewardId") != that.arguments.containsKey("rewardId")) {
        return false;
      }
      if (getRewardId() != that.getRewardId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With rewardId 5 the result is 31 * (31 * 1 + 5) + actionId, which is 1116 plus the action
     * id; unset and -1 hash alike, which equals allows.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getRewardId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileFragmentToEnteredRewardsFragment(actionId=" + getActionId() + "){"
          + "rewardId=" + getRewardId()
          + "}";
    }
  }
}
