/*
 * Builds the navigation directions that leave the basic preferences selection fragment. The two
 * global actions delegate to NavAuthenticationDirections, and the onboarding-completed action
 * carries only its id. The self and confirmation actions are small NavDirections classes that each
 * hold an optional "type" argument in a private map. A caller gets one from a factory method and
 * may chain setType; the navigation library then reads getActionId and getArguments. When no type
 * was set, getArguments still supplies UserPreferencesBasicType.Issues.
 */
package org.valdano.app.authentication.preferences.selection;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.app.NavAuthenticationDirections;
import org.valdano.app.R;
import org.valdano.app.authentication.preferences.UserPreferencesBasicType;

public class UserPreferencesBasicSelectionFragmentDirections {
    /**
     * Never instantiated; everything here is a static factory or a nested type.
     */
    private UserPreferencesBasicSelectionFragmentDirections() {
    }

    /**
     * Delegates, so the global actions are reachable through this fragment's own directions class.
     */
    public static NavDirections actionGlobalGdprDialogFragment() {
        return NavAuthenticationDirections.actionGlobalGdprDialogFragment();
    }

    public static NavDirections actionGlobalNavMain() {
        return NavAuthenticationDirections.actionGlobalNavMain();
    }

    /**
     * Passes a null marker to reach the public constructor; the returned action has no type until
     * setType is called.
     */
    public static ActionUserPreferencesBasicSelectionFragmentSelf actionUserPreferencesBasicSelectionFragmentSelf() {
        return new ActionUserPreferencesBasicSelectionFragmentSelf(null);
    }

    public static NavDirections actionUserPreferencesBasicSelectionFragmentToOnboardingCompletedFragment() {
        // Has no arguments, so ActionOnlyNavDirections suffices and supplies an empty arguments
        // bundle.
        return new ActionOnlyNavDirections(R.id.action_userPreferencesBasicSelectionFragment_to_onboardingCompletedFragment);
    }

    public static ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment() {
        // Same pattern as the self factory: no type is set, and getArguments will fall back to
        // Issues.
        return new ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment(null);
    }

    /**
     * Self-navigation action with an optional type argument; both equality and the hash cover the
     * type and the action id.
     */
    public static class ActionUserPreferencesBasicSelectionFragmentSelf
            implements NavDirections {
        /**
         * Holds "type" only after setType has been called, and is empty otherwise.
         */
        private final HashMap arguments = new HashMap();

        private ActionUserPreferencesBasicSelectionFragmentSelf() {
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null) {
                if (this.getClass() == object.getClass()) {
                    ActionUserPreferencesBasicSelectionFragmentSelf actionUserPreferencesBasicSelectionFragmentSelf = (ActionUserPreferencesBasicSelectionFragmentSelf) object;
                    // Differing key presence means unequal, even though getArguments would write
                    // Issues for the instance without a key.
                    if (this.arguments.containsKey("type") != actionUserPreferencesBasicSelectionFragmentSelf.arguments.containsKey("type")) {
                        return false;
                    }
                    if (this.getType() != null) {
                        if (!this.getType().equals(actionUserPreferencesBasicSelectionFragmentSelf.getType())) {
                            return false;
                        }
                        // The action id is a constant in this class, so once the classes match
                        // this check always holds and the result rests on the type.
                        if (this.getActionId() == actionUserPreferencesBasicSelectionFragmentSelf.getActionId()) return true;
                        return false;
                    }
                    // When neither side has a type, they are equal if the ids match.
                    if (actionUserPreferencesBasicSelectionFragmentSelf.getType() == null) {
                        if (this.getActionId() == actionUserPreferencesBasicSelectionFragmentSelf.getActionId()) return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        /**
         * Builds a fresh Bundle on each call, so a caller may modify it without affecting this
         * action.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("type")) {
                UserPreferencesBasicType userPreferencesBasicType = (UserPreferencesBasicType) this.arguments.get("type");
                // A non-null value of a non-Parcelable class is stored as Serializable. Otherwise
                // the Parcelable branch runs, which also accepts null.
                if (!Parcelable.class.isAssignableFrom(UserPreferencesBasicType.class) && userPreferencesBasicType != null) {
                    if (!Serializable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
                        throw new UnsupportedOperationException(UserPreferencesBasicType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                    bundle.putSerializable("type", Serializable.class.cast(userPreferencesBasicType));
                } else {
                    bundle.putParcelable("type", Parcelable.class.cast(userPreferencesBasicType));
                }
            } else {
                // With no type set, this writes the same default that
                // UserPreferencesBasicSelectionFragmentArgs.fromBundle applies.
                bundle.putSerializable("type", UserPreferencesBasicType.Issues);
            }
            return bundle;
        }

        public int getActionId() {
            return R.id.action_userPreferencesBasicSelectionFragment_self;
        }

        public UserPreferencesBasicType getType() {
            return (UserPreferencesBasicType) this.arguments.get("type");
        }

        /**
         * Example: with no type the result is 31 * (31 + 0) + actionId, which is 961 + actionId.
         */
        public int hashCode() {
            int result = 31 + (this.getType() != null ? this.getType().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Rejects null and returns this, so the call can chain off the factory, as in
         * actionUserPreferencesBasicSelectionFragmentSelf().setType(t).
         */
        public ActionUserPreferencesBasicSelectionFragmentSelf setType(UserPreferencesBasicType userPreferencesBasicType) {
            if (userPreferencesBasicType != null) {
                this.arguments.put("type", userPreferencesBasicType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }

        /**
         * Prints the action id followed by the type, which shows null when none was set.
         */
        public String toString() {
            return new StringBuilder("ActionUserPreferencesBasicSelectionFragmentSelf(actionId=").append(this.getActionId()).append("){type=").append(this.getType()).append("}").toString();
        }

        /**
         * The factory reaches this with a null marker; it does nothing beyond the private
         * constructor.
         */
        public ActionUserPreferencesBasicSelectionFragmentSelf(SelfActionSyntheticMarker selfActionSyntheticMarker) {
            this();
        }
    }

    /**
     * Same shape as the self action, differing only in the action id, which leads to the
     * confirmation fragment.
     */
    public static class ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment
            implements NavDirections {
        /**
         * Empty until setType stores a non-null "type".
         */
        private final HashMap arguments = new HashMap();

        private ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment() {
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null) {
                if (this.getClass() == object.getClass()) {
                    ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment = (ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment) object;
                    // An action without a type never equals one with a type, whatever getArguments
                    // would send.
                    if (this.arguments.containsKey("type") != actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment.arguments.containsKey("type")) {
                        return false;
                    }
                    if (this.getType() != null) {
                        if (!this.getType().equals(actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment.getType())) {
                            return false;
                        }
                        // The id is constant per class, so in practice equality rests on the type
                        // alone.
                        if (this.getActionId() == actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment.getActionId()) return true;
                        return false;
                    }
                    // Both sides without a type are equal when the ids match.
                    if (actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment.getType() == null) {
                        if (this.getActionId() == actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment.getActionId()) return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        /**
         * Packs the argument the same way as the self action: a set type is stored under "type",
         * and an absent one becomes Issues.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("type")) {
                UserPreferencesBasicType userPreferencesBasicType = (UserPreferencesBasicType) this.arguments.get("type");
                if (!Parcelable.class.isAssignableFrom(UserPreferencesBasicType.class) && userPreferencesBasicType != null) {
                    if (!Serializable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
                        throw new UnsupportedOperationException(UserPreferencesBasicType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                    bundle.putSerializable("type", Serializable.class.cast(userPreferencesBasicType));
                } else {
                    bundle.putParcelable("type", Parcelable.class.cast(userPreferencesBasicType));
                }
            } else {
                bundle.putSerializable("type", UserPreferencesBasicType.Issues);
            }
            return bundle;
        }

        public int getActionId() {
            // This resource id is what the navigation library resolves to the confirmation
            // destination.
            return R.id.action_userPreferencesBasicSelectionFragment_to_userPreferencesBasicConfirmationFragment;
        }

        public UserPreferencesBasicType getType() {
            return (UserPreferencesBasicType) this.arguments.get("type");
        }

        public int hashCode() {
            // With no type this gives 961 + actionId, and a set type adds 31 times its hash.
            int result = 31 + (this.getType() != null ? this.getType().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Null is refused so the stored type is never null; returns this for chaining.
         */
        public ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment setType(UserPreferencesBasicType userPreferencesBasicType) {
            if (userPreferencesBasicType != null) {
                this.arguments.put("type", userPreferencesBasicType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }

        /**
         * Shows null for the type when setType was never called, even though getArguments would
         * send Issues.
         */
        public String toString() {
            return new StringBuilder("ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment(actionId=").append(this.getActionId()).append("){type=").append(this.getType()).append("}").toString();
        }

        /**
         * The factory passes null for the marker; this only forwards to the private constructor.
         */
        public ActionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment(ConfirmationActionSyntheticMarker confirmationActionSyntheticMarker) {
            this();
        }
    }
}
