/*
 * Holds the one required navigation argument of the not-available dialog, an Action stored under
 * the key "action" in a private map. fromBundle rebuilds an instance from a Bundle and toBundle
 * writes it back, while Builder creates one from an action or copies an existing one. Both
 * constructors copy the map they are given, so a built instance never sees later Builder changes.
 * equals and hashCode depend only on whether the action is present and on the action itself.
 */
package org.valdano.app.actions.notavailable;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.data.model.action.Action;

public class ActionNotAvailableDialogArgs implements NavArgs {
    private final HashMap arguments;

    private ActionNotAvailableDialogArgs() {
        this.arguments = new HashMap();
    }

    private ActionNotAvailableDialogArgs(HashMap hashMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(hashMap);
    }

    /**
     * Throws IllegalArgumentException if the key is missing or maps to null, and
     * UnsupportedOperationException if Action is neither Parcelable nor Serializable.
     */
    public static ActionNotAvailableDialogArgs fromBundle(Bundle bundle) {
        ActionNotAvailableDialogArgs actionNotAvailableDialogArgs = new ActionNotAvailableDialogArgs();
        // Setting the class loader lets the Bundle unmarshal the app's Action class before it is
        // read.
        bundle.setClassLoader(ActionNotAvailableDialogArgs.class.getClassLoader());
        if (bundle.containsKey("action")) {
            if (Parcelable.class.isAssignableFrom(Action.class) || Serializable.class.isAssignableFrom(Action.class)) {
                Action action = (Action) bundle.get("action");
                if (action != null) {
                    actionNotAvailableDialogArgs.arguments.put("action", action);
                } else {
                    throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Action.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
        }
        return actionNotAvailableDialogArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ActionNotAvailableDialogArgs actionNotAvailableDialogArgs = (ActionNotAvailableDialogArgs) obj;
            // An instance that has the key and one that lacks it are unequal even before their
            // actions are compared.
            if (this.arguments.containsKey("action") != actionNotAvailableDialogArgs.arguments.containsKey("action")) {
                return false;
            }
            return getAction() == null ? actionNotAvailableDialogArgs.getAction() == null : getAction().equals(actionNotAvailableDialogArgs.getAction());
        }
        return false;
    }

    public Action getAction() {
        return (Action) this.arguments.get("action");
    }

    @Override
    public int hashCode() {
        // Consistent with equals: an absent or null action hashes to 31, and any other action to
        // 31 plus the action's own hash.
        return 31 + (getAction() != null ? getAction().hashCode() : 0);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("action")) {
            Action action = (Action) this.arguments.get("action");
            // A null action still goes through putParcelable, so the key is present in the Bundle
            // with a null value.
            if (Parcelable.class.isAssignableFrom(Action.class) || action == null) {
                bundle.putParcelable("action", Parcelable.class.cast(action));
            } else if (Serializable.class.isAssignableFrom(Action.class)) {
                bundle.putSerializable("action", Serializable.class.cast(action));
            } else {
                throw new UnsupportedOperationException(Action.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "ActionNotAvailableDialogArgs{action=" + getAction() + "}";
    }

    /**
     * The tag is not used; build passes null for it to reach the private copying constructor.
     */
    public ActionNotAvailableDialogArgs(HashMap hashMap, ActionNotAvailableDialogArgsTag tag) {
        this(hashMap);
    }

    public static HashMap argumentsOf(ActionNotAvailableDialogArgs actionNotAvailableDialogArgs) {
        // Returns the live map, not a copy, so callers must not change it; Builder copies it
        // instead.
        return actionNotAvailableDialogArgs.arguments;
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder(ActionNotAvailableDialogArgs actionNotAvailableDialogArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Copying means later setAction calls on this builder leave the source instance
            // unchanged.
            hashMap.putAll(ActionNotAvailableDialogArgs.argumentsOf(actionNotAvailableDialogArgs));
        }

        public Builder(Action action) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (action != null) {
                hashMap.put("action", action);
                return;
            }
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
        }

        public ActionNotAvailableDialogArgs build() {
            // The private constructor copies the map again, so each result of build is independent
            // of this builder.
            return new ActionNotAvailableDialogArgs(this.arguments, null);
        }

        public Action getAction() {
            return (Action) this.arguments.get("action");
        }

        /**
         * Returns this for chaining; a null action is rejected with IllegalArgumentException
         * before the map is touched.
         */
        public Builder setAction(Action action) {
            if (action != null) {
                this.arguments.put("action", action);
                return this;
            }
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
        }
    }
}
