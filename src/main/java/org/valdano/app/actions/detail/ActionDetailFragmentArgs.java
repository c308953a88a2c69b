/*
 * Carries the two arguments of the action detail screen, an integer gcActionId and a nullable
 * ActionDetailParams, between a navigation Bundle and typed getters. Values live in a string-keyed
 * HashMap. fromBundle reads a Bundle into that map and toBundle writes it back out. Builder fills
 * a map of its own, which build() copies into a new instance. Missing keys fall back to -1 for
 * gcActionId and null for params on both reading and writing, so a round trip through a Bundle
 * keeps those defaults.
 */
package org.valdano.app.actions.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ActionDetailFragmentArgs implements NavArgs {
  /**
   * Keys are exactly "gcActionId" and "params". Instances made by fromBundle always hold both,
   * while ones from a Builder hold only what was set.
   */
  private final HashMap arguments = new HashMap();

  private ActionDetailFragmentArgs() {
  }

  private ActionDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later puts on the Builder do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static ActionDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ActionDetailFragmentArgs __result = new ActionDetailFragmentArgs();
    // The bundle gets this class's loader so that a parcelled params object can be restored with
    // the app's own classes.
    bundle.setClassLoader(ActionDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("gcActionId")) {
      int gcActionId;
      gcActionId = bundle.getInt("gcActionId");
      __result.arguments.put("gcActionId", gcActionId);
    } else {
      __result.arguments.put("gcActionId", -1);
    }
    if (bundle.containsKey("params")) {
      ActionDetailParams params;
      // The type check only confirms that ActionDetailParams can live in a Bundle. The stored
      // value is then cast directly.
      if (Parcelable.class.isAssignableFrom(ActionDetailParams.class) || Serializable.class.isAssignableFrom(ActionDetailParams.class)) {
        params = (ActionDetailParams) bundle.get("params");
      } else {
        throw new UnsupportedOperationException(ActionDetailParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("params", params);
    } else {
      __result.arguments.put("params", null);
    }
    return __result;
  }

  public int getGcActionId() {
    // Unboxes the stored Integer, so the key must be present. fromBundle guarantees it, but a
    // Builder-made instance needs setGcActionId first.
    return (int) arguments.get("gcActionId");
  }

  @Nullable
  public ActionDetailParams getParams() {
    return (ActionDetailParams) arguments.get("params");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionDetailFragmentArgs that = (ActionDetailFragmentArgs) object;
    if (arguments.containsKey("gcActionId") != that.arguments.containsKey("gcActionId")) {
      return false;
    }
    if (getGcActionId() != that.getGcActionId()) {
      return false;
    }
    if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
      return false;
    }
    if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: gcActionId 5 and null params give 31*1+5 = 36, then 31*36+0 = 1116.
    result = 31 * result + getGcActionId();
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("gcActionId")) {
      int gcActionId = (int) arguments.get("gcActionId");
      __result.putInt("gcActionId", gcActionId);
    } else {
      __result.putInt("gcActionId", -1);
    }
    if (arguments.containsKey("params")) {
      ActionDetailParams params = (ActionDetailParams) arguments.get("params");
      // A null params is written through putParcelable, so the key is still present and fromBundle
      // reads it back as null.
      if (Parcelable.class.isAssignableFrom(ActionDetailParams.class) || params == null) {
        __result.putParcelable("params", Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ActionDetailParams.class)) {
        __result.putSerializable("params", Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ActionDetailParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is still written, as null, so the produced bundle always carries both keys.
      __result.putSerializable("params", null);
    }
    return __result;
  }

  @Override
  public String toString() {
    return new StringBuilder("ActionDetailFragmentArgs{gcActionId=")
        .append(getGcActionId())
        .append(", params=").append(getParams())
        .append("}").toString();
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ActionDetailFragmentArgs original) {
      // Starts from a copy of an existing instance's map, so single arguments can be changed
      // without touching the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public ActionDetailFragmentArgs build() {
      ActionDetailFragmentArgs result = new ActionDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setGcActionId(int gcActionId) {
      this.arguments.put("gcActionId", gcActionId);
      return this;
    }

    @NonNull
    public Builder setParams(@Nullable ActionDetailParams params) {
      this.arguments.put("params", params);
      return this;
    }

    public int getGcActionId() {
      return (int) arguments.get("gcActionId");
    }

    @Nullable
    public ActionDetailParams getParams() {
      return (ActionDetailParams) arguments.get("params");
    }
  }
}
