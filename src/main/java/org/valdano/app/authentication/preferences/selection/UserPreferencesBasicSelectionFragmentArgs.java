/*
 * Holds the navigation arguments for the basic selection fragment: a single "type" value kept in a
 * private map. fromBundle reads it from an incoming Bundle and toBundle writes it back, and both
 * fall back to UserPreferencesBasicType.Issues when the key is absent. Builder either copies an
 * existing instance's map or starts empty, and setType refuses null. build copies the builder's
 * map into a new instance, so instance and builder never share a map.
 */
package org.valdano.app.authentication.preferences.selection;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.app.authentication.preferences.UserPreferencesBasicType;

public class UserPreferencesBasicSelectionFragmentArgs implements NavArgs {
    /**
     * The only key any method here reads or writes is "type"; an instance built from an empty
     * Builder has no entry, so getType returns null.
     */
    private final HashMap arguments = new HashMap();

    private UserPreferencesBasicSelectionFragmentArgs() {
    }

    /**
     * Copies the entries, so later changes to the passed map do not reach this instance.
     */
    private UserPreferencesBasicSelectionFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public static UserPreferencesBasicSelectionFragmentArgs fromBundle(Bundle bundle) {
        UserPreferencesBasicSelectionFragmentArgs userPreferencesBasicSelectionFragmentArgs = new UserPreferencesBasicSelectionFragmentArgs();
        // Setting the class loader lets unparcelling the stored type resolve this app's classes.
        bundle.setClassLoader(UserPreferencesBasicSelectionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            UserPreferencesBasicType userPreferencesBasicType;
            // The Bundle-compatibility check depends only on the declared class, not on the value,
            // and runs before anything is read.
            if (!Parcelable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
                if (!Serializable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
                    throw new UnsupportedOperationException(UserPreferencesBasicType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // A stored value of another class fails this cast with ClassCastException; a key
            // present but mapped to null is rejected just below.
            userPreferencesBasicType = (UserPreferencesBasicType) bundle.get("type");
            if (userPreferencesBasicType == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            userPreferencesBasicSelectionFragmentArgs.arguments.put("type", userPreferencesBasicType);
        } else {
            // A missing key takes the default, so every instance from fromBundle has a non-null
            // type.
            userPreferencesBasicSelectionFragmentArgs.arguments.put("type", UserPreferencesBasicType.Issues);
        }
        return userPreferencesBasicSelectionFragmentArgs;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (this.getClass() == object.getClass()) {
                UserPreferencesBasicSelectionFragmentArgs userPreferencesBasicSelectionFragmentArgs = (UserPreferencesBasicSelectionFragmentArgs) object;
                // Key presence is compared first, so an instance with no entry never equals one
                // that holds a type.
                if (this.arguments.containsKey("type") != userPreferencesBasicSelectionFragmentArgs.arguments.containsKey("type")) {
                    return false;
                }
                if (this.getType() != null) {
                    if (!this.getType().equals(userPreferencesBasicSelectionFragmentArgs.getType())) {
                        return false;
                    }
                    return true;
                }
                if (userPreferencesBasicSelectionFragmentArgs.getType() == null) return true;
                return false;
            }
            return false;
        }
        return false;
    }

    public UserPreferencesBasicType getType() {
        return (UserPreferencesBasicType) this.arguments.get("type");
    }

    /**
     * Only the type feeds the hash, which keeps it consistent with equals; with no type the result
     * is 31 + 0 = 31.
     */
    public int hashCode() {
        int n = 0;
        if (this.getType() != null) {
            n = this.getType().hashCode();
        }
        return 31 + n;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("type")) {
            UserPreferencesBasicType userPreferencesBasicType = (UserPreferencesBasicType) this.arguments.get("type");
            // A non-null value of a non-Parcelable class goes the Serializable route. Otherwise
            // the Parcelable branch runs, where casting a null succeeds.
            if (!Parcelable.class.isAssignableFrom(UserPreferencesBasicType.class) && userPreferencesBasicType != null) {
                if (!Serializable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
                    throw new UnsupportedOperationException(UserPreferencesBasicType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("type", Serializable.class.cast(userPreferencesBasicType));
            } else {
                bundle.putParcelable("type", Parcelable.class.cast(userPreferencesBasicType));
            }
        } else {
            // When the key is absent the default is written, so for new Builder().build()
            // getType() is null yet its Bundle carries Issues.
            bundle.putSerializable("type", UserPreferencesBasicType.Issues);
        }
        return bundle;
    }

    public String toString() {
        return new StringBuilder("UserPreferencesBasicSelectionFragmentArgs{type=").append(this.getType()).append("}").toString();
    }

    /**
     * Builder.build calls this with a null marker; the marker only selects this overload over the
     * private one.
     */
    public UserPreferencesBasicSelectionFragmentArgs(HashMap hashMap, ArgsSyntheticMarker argsSyntheticMarker) {
        this(hashMap);
    }

    /**
     * Returns the live map, not a copy, so Builder can seed itself from an existing instance.
     */
    public static HashMap getArguments(UserPreferencesBasicSelectionFragmentArgs userPreferencesBasicSelectionFragmentArgs) {
        return userPreferencesBasicSelectionFragmentArgs.arguments;
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(UserPreferencesBasicSelectionFragmentArgs userPreferencesBasicSelectionFragmentArgs) {
            this.arguments.putAll(UserPreferencesBasicSelectionFragmentArgs.getArguments(userPreferencesBasicSelectionFragmentArgs));
        }

        public Builder() {
        }

        public UserPreferencesBasicSelectionFragmentArgs build() {
            // The constructor copies this map, so setType calls made after build leave the built
            // instance unchanged.
            UserPreferencesBasicSelectionFragmentArgs userPreferencesBasicSelectionFragmentArgs = new UserPreferencesBasicSelectionFragmentArgs(this.arguments, null);
            return userPreferencesBasicSelectionFragmentArgs;
        }

        public UserPreferencesBasicType getType() {
            return (UserPreferencesBasicType) this.arguments.get("type");
        }

        /**
         * Refusing null keeps the "type" entry non-null; returning this allows chaining.
         */
        public Builder setType(UserPreferencesBasicType userPreferencesBasicType) {
            if (userPreferencesBasicType != null) {
                this.arguments.put("type", userPreferencesBasicType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
    }
}
