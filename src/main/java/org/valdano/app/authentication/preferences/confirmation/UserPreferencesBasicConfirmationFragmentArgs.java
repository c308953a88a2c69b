/*
 * Holds the single "type" argument of the preferences confirmation screen in a map and converts it
 * to and from a Bundle. fromBundle and toBundle both fall back to UserPreferencesBasicType.Issues
 * when the key is absent, and both throw when the type can be stored neither as a Parcelable nor
 * as a Serializable. The Builder fills a map of its own and copies it into a new args object on
 * build.
 */
package org.valdano.app.authentication.preferences.confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.app.authentication.preferences.UserPreferencesBasicType;

public class UserPreferencesBasicConfirmationFragmentArgs implements NavArgs {
  /**
   * Only the "type" key is ever stored; an empty map means no type was set.
   */
  private final HashMap arguments = new HashMap();

  private UserPreferencesBasicConfirmationFragmentArgs() {
  }

  private UserPreferencesBasicConfirmationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static UserPreferencesBasicConfirmationFragmentArgs fromBundle(Bundle bundle) {
    UserPreferencesBasicConfirmationFragmentArgs __result = new UserPreferencesBasicConfirmationFragmentArgs();
    // The class loader must be set before bundle.get, or the stored type value cannot be
    // unmarshalled.
    bundle.setClassLoader(UserPreferencesBasicConfirmationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      // The test depends only on the class, so for a given type either this branch always runs or
      // the else always throws.
      if (Parcelable.class.isAssignableFrom(UserPreferencesBasicType.class) || Serializable.class.isAssignableFrom(UserPreferencesBasicType.class)) {
        UserPreferencesBasicType type = (UserPreferencesBasicType) bundle.get("type");
        // A key that is present but holds null is rejected; only a missing key falls back to the
        // default.
        if (type == null) {
          throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("type", type);
      } else {
        throw new UnsupportedOperationException(UserPreferencesBasicType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("type", UserPreferencesBasicType.Issues);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public UserPreferencesBasicType getType() {
    // This returns null only when no type was stored, which can happen with Builder().build() but
    // never after fromBundle.
    return (UserPreferencesBasicType) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      UserPreferencesBasicType type = (UserPreferencesBasicType) arguments.get("type");
      // putSerializable on Issues below compiles only because UserPreferencesBasicType is
      // Serializable, so this branch or the next one handles any stored type.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UserPreferencesBasicConfirmationFragmentArgs that = (UserPreferencesBasicConfirmationFragmentArgs) object;
    // Key presence is compared before the values, so an args object without a type never equals
    // one that holds a type.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With no type the hash is 31 * 1 + 0 = 31, and equal args share a type, so they hash the
    // same.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserPreferencesBasicConfirmationFragmentArgs{"
        + "type=" + getType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The original's map is copied, so setType on this Builder leaves the original untouched.
     */
    public Builder(UserPreferencesBasicConfirmationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public UserPreferencesBasicConfirmationFragmentArgs build() {
      // The constructor copies the builder's map again, so later setType calls do not change args
      // already built. Without a setType call the result has no type, and its toBundle then writes
      // Issues.
      UserPreferencesBasicConfirmationFragmentArgs result = new UserPreferencesBasicConfirmationFragmentArgs(arguments);
      return result;
    }

    public Builder setType(UserPreferencesBasicType type) {
      // The null check keeps the map free of null values, matching the rule fromBundle enforces.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    public UserPreferencesBasicType getType() {
      return (UserPreferencesBasicType) arguments.get("type");
    }
  }
}
