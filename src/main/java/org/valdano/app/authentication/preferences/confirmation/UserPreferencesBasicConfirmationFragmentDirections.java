/*
 * Builds the navigation actions that leave the preferences confirmation screen. The action to the
 * onboarding-completed screen carries only its id, the two global ones are delegated to
 * NavAuthenticationDirections, and the action to the selection screen is a mutable object with an
 * optional "type" argument. Its getArguments writes Issues when no type was set, the same default
 * that UserPreferencesBasicConfirmationFragmentArgs.fromBundle uses on the receiving side.
 */
package org.valdano.app.authentication.preferences.confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.app.NavAuthenticationDirections;
import org.valdano.app.R;
import org.valdano.app.authentication.preferences.UserPreferencesBasicType;

public class UserPreferencesBasicConfirmationFragmentDirections {
  private UserPreferencesBasicConfirmationFragmentDirections() {
  }

  public static NavDirections actionUserPreferencesBasicConfirmationFragmentToOnboardingCompletedFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_userPreferencesBasicConfirmationFragment_to_onboardingCompletedFragment);
  }

  /**
   * Each call returns a new object with no type set; chain setType on it to pass a value other
   * than the default.
   */
  public static ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment actionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment(
      ) {
    return new ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment();
  }

  public static NavDirections actionGlobalNavMain() {
    return NavAuthenticationDirections.actionGlobalNavMain();
  }

  public static NavDirections actionGlobalGdprDialogFragment() {
    return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
  }

  public static class ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment implements NavDirections {
    /**
     * Holds only the optional "type" entry, separately for each action object.
     */
    private final HashMap arguments = new HashMap();

    private ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment(
        ) {
    }

    /**
     * Returns this, so the call can be chained directly onto the factory method.
     */
    public ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment setType(
        UserPreferencesBasicType type) {
      // Nulls are rejected, so a stored type is never null.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // With no type set, the bundle still receives Issues under "type", so the destination never
      // sees the key missing.
      if (arguments.containsKey("type")) {
        UserPreferencesBasicType type = (UserPreferencesBasicType) arguments.get("type");
        // The storage path is chosen by the class, not by the value; if neither interface applies,
        // every call with a type set throws.
        if (Parcelable.class.isAssignableFrom(UserPreferencesBasicType.class) || type == null) {
          __result.putParcelable("type", Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
          __result.putSerializable("type", Serializable.class.cast(type));
        } else {
          throw new UnsupportedOperationException(UserPreferencesBasicType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("type", UserPreferencesBasicType.Issues);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public UserPreferencesBasicType getType() {
      return (UserPreferencesBasicType) arguments.get("type");
    }

    @Override
    public int getActionId() {
      // The id is fixed, so two instances differ only in their type argument.
      return R.id.action_userPreferencesBasicConfirmationFragment_to_userPreferencesBasicSelectionFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment that = (ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment) object;
      // Key presence is checked before the values, so an action without a type never equals one
      // that holds a type.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      // Always true for two instances of this class, because getActionId returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with no type the result is 31 * (31 * 1 + 0) + actionId, that is 961 + actionId.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // getType prints null when no type was set, even though getArguments would send Issues.
      return "ActionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
