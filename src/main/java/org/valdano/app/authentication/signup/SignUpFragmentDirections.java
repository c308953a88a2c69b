/*
 * Builds the navigation actions available from the sign-up screen. One is a local action to the
 * basic user preferences screen that carries an optional type argument. The other two are global
 * actions passed through to NavAuthenticationDirections. A caller takes an action, optionally
 * calls setType, and navigation then reads getActionId and getArguments to move. The action keeps
 * its argument in a map, so an unset type is told apart from a set one both in the bundle and in
 * equals.
 */
package org.valdano.app.authentication.signup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.app.NavAuthenticationDirections;
import org.valdano.app.R;
import org.valdano.app.authentication.preferences.UserPreferencesBasicType;

/**
 * Type-safe navigation directions available from {@link SignUpFragment}.
 */
public class SignUpFragmentDirections {

	/**
	 * Only the static factories are used; the class is never instantiated.
	 */
	private SignUpFragmentDirections() {}

	/**
	 * Direction from {@link SignUpFragment} to the basic user preferences screen.
	 */
	public static ActionSignUpFragmentToUserPreferenceBasicFragment actionSignUpFragmentToUserPreferenceBasicFragment() {
		// Null is passed as the tag only to pick the public constructor, which does not store it,
		// so the new action starts with no type set.
		return new ActionSignUpFragmentToUserPreferenceBasicFragment(null);
	}

	/**
	 * Global direction to the GDPR dialog.
	 */
	public static NavDirections actionGlobalGdprDialogFragment() {
		return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
	}

	/**
	 * Global direction to the main navigation graph.
	 */
	public static NavDirections actionGlobalNavMain() {
		return NavAuthenticationDirections.actionGlobalNavMain();
	}

	public static class ActionSignUpFragmentToUserPreferenceBasicFragment implements NavDirections {

		/**
		 * Holds a "type" key only after setType has run; when the key is absent, getArguments
		 * falls back to the default type.
		 */
		private final HashMap arguments = new HashMap();

		private ActionSignUpFragmentToUserPreferenceBasicFragment() {}

		public ActionSignUpFragmentToUserPreferenceBasicFragment(SignUpAccessTag tag) {
			this();
		}

		@SuppressWarnings("ConstantConditions")
		public ActionSignUpFragmentToUserPreferenceBasicFragment setType(UserPreferencesBasicType type) {
			// Null is rejected here, so a stored type is always non-null for getArguments, getType
			// and equals.
			if (type == null) {
				throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("type", type);
			return this;
		}

		@Override
		public int getActionId() {
			return R.id.action_signUpFragment_to_userPreferenceBasicFragment;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (arguments.containsKey("type")) {
				UserPreferencesBasicType type = (UserPreferencesBasicType) arguments.get("type");
				// The choice is made from the class, not from the value: a Parcelable type uses
				// putParcelable and otherwise a Serializable type uses putSerializable.
				if (Parcelable.class.isAssignableFrom(UserPreferencesBasicType.class) || type == null) {
					__result.putParcelable("type", Parcelable.class.cast(type));
				} else if (Serializable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
					__result.putSerializable("type", Serializable.class.cast(type));
				} else {
					throw new UnsupportedOperationException(UserPreferencesBasicType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			} else {
				// With no type set, the bundle still carries UserPreferencesBasicType.Issues,
				// while getType on this object returns null.
				__result.putSerializable("type", UserPreferencesBasicType.Issues);
			}
			return __result;
		}

		@SuppressWarnings("unchecked")
		public UserPreferencesBasicType getType() {
			return (UserPreferencesBasicType) arguments.get("type");
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}

			ActionSignUpFragmentToUserPreferenceBasicFragment that = (ActionSignUpFragmentToUserPreferenceBasicFragment) object;

			// Key presence is compared before values, so an action with no type set never equals
			// one whose type was set.
			if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
				return false;
			}
			if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
				return false;
			}
			return getActionId() == that.getActionId();
		}

		@Override
		public int hashCode() {
			int result = 1;
			// With no type set and action id a, result goes 1, then 31*1+0=31, then 31*31+a,
			// giving 961+a.
			result = 31 * result + (getType() != null ? getType().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return new StringBuilder("ActionSignUpFragmentToUserPreferenceBasicFragment(actionId=")
					.append(getActionId()).append("){type=").append(getType()).append("}").toString();
		}

	}
}
