/*
 * Holds the single optional rewardId argument of the entered-rewards screen. fromBundle reads it
 * from a Bundle, toBundle writes it back, and the Builder copies or sets it before build makes a
 * new instance. Every read falls back to -1 when the key is absent.
 */
package org.valdano.app.profile.enteredrewards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EnteredRewardsFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private EnteredRewardsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EnteredRewardsFragmentArgs(@NonNull HashMap argumentsMap) {
    // putAll copies the builder's entries, so setting a new id on the builder after build does not
    // change the built args.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EnteredRewardsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EnteredRewardsFragmentArgs __result = new EnteredRewardsFragmentArgs();
    bundle.setClassLoader(EnteredRewardsFragmentArgs.class.getClassLoader());
    // A missing key is stored as -1 rather than left out, so args read from any bundle always
    // contain the key.
    if (bundle.containsKey("rewardId")) {
      int rewardId = bundle.getInt("rewardId");
      __result.arguments.put("rewardId", rewardId);
    } else {
      __result.arguments.put("rewardId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getRewardId() {
    if (!arguments.containsKey("rewardId")) {
      return -1;
    }
    return (int) arguments.get("rewardId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Whether or not the key is present, the bundle always gets a rewardId entry, so a round trip
    // through fromBundle yields the same id.
    if (arguments.containsKey("rewardId")) {
      int rewardId = (Integer) arguments.get("rewardId");
      __result.putInt("rewardId", rewardId);
    } else {
      __result.putInt("rewardId", -1);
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
    EnteredRewardsFragmentArgs that = (EnteredRewardsFragmentArgs) object;
    // Presence of the key counts, so Builder().build() is unequal to fromBundle of an empty
    // bundle, even though both report -1.
    if (arguments.containsKey("rewardId") != that.arguments.containsKey("rewardId")) {
      return false;
    }
    if (getRewardId() != that.getRewardId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For rewardId 7 this gives 31 + 7 = 38.
    int result = 1;
    result = 31 * result + getRewardId();
    return result;
  }

  @Override
  public String toString() {
    return "EnteredRewardsFragmentArgs{"
        + "rewardId=" + getRewardId()
        + "}";
  }

  public static class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so changes made through this builder leave the original
     * untouched.
     */
    public Builder(@NonNull EnteredRewardsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public EnteredRewardsFragmentArgs build() {
      EnteredRewardsFragmentArgs result = new EnteredRewardsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRewardId(int rewardId) {
      this.arguments.put("rewardId", rewardId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getRewardId() {
      return arguments.containsKey("rewardId") ? (int) arguments.get("rewardId") : -1;
    }
  }
}
