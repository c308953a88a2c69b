/*
 * Carries the navigation arguments of the active challenge detail screen, an int challenge id and
 * an optional Challenge, in one raw HashMap keyed by the same names the Bundle uses. fromBundle
 * reads a Bundle into a new instance and fills -1 or null for any missing key. toBundle writes the
 * map back with the same defaults, so a Bundle round trip always leaves both keys present. The
 * nested Builder starts empty or from a copy and passes its map to the private map constructor.
 * equals, hashCode and toString all read through the getters.
 */
package org.valdano.app.challenge.active;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.data.model.challenge.Challenge;

public class ChallengeDetailActiveFragmentArgs implements NavArgs {
  /**
   * Holds an Integer under "challengeId" and a Challenge or null under "challenge"; the raw type
   * is why every getter casts.
   */
  private final HashMap arguments = new HashMap();

  private ChallengeDetailActiveFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChallengeDetailActiveFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so changes the Builder makes after build() do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChallengeDetailActiveFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChallengeDetailActiveFragmentArgs __result = new ChallengeDetailActiveFragmentArgs();
    // Lets the Bundle unparcel the app's own Challenge class, which the framework loader may not
    // find.
    bundle.setClassLoader(ChallengeDetailActiveFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("challengeId")) {
      int challengeId;
      challengeId = bundle.getInt("challengeId");
      __result.arguments.put("challengeId", challengeId);
    } else {
      // A missing id becomes -1, so getChallengeId never meets an absent key after fromBundle.
      __result.arguments.put("challengeId", -1);
    }
    if (bundle.containsKey("challenge")) {
      org.valdano.data.model.challenge.Challenge challenge;
      // This tests the class, not the stored value, so it gives the same answer on every call;
      // only a Challenge implementing neither interface reaches the throw.
      if (Parcelable.class.isAssignableFrom(org.valdano.data.model.challenge.Challenge.class) || Serializable.class.isAssignableFrom(org.valdano.data.model.challenge.Challenge.class)) {
        challenge = (org.valdano.data.model.challenge.Challenge) bundle.get("challenge");
      } else {
        throw new UnsupportedOperationException(org.valdano.data.model.challenge.Challenge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("challenge", challenge);
    } else {
      // Storing an explicit null keeps the key present, which equals compares separately from the
      // value.
      __result.arguments.put("challenge", null);
    }
    return __result;
  }


  @SuppressWarnings("unchecked")
  public int getChallengeId() {
    // Unboxes the stored Integer, so the key must be present; fromBundle always sets it, but a
    // Builder that never called setChallengeId leaves none and this throws NullPointerException.
    return (int) arguments.get("challengeId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public org.valdano.data.model.challenge.Challenge getChallenge() {
    return (org.valdano.data.model.challenge.Challenge) arguments.get("challenge");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("challengeId")) {
      int challengeId = (int) arguments.get("challengeId");
      __result.putInt("challengeId", challengeId);
    } else {
      __result.putInt("challengeId", -1);
    }
    if (arguments.containsKey("challenge")) {
      org.valdano.data.model.challenge.Challenge challenge = (org.valdano.data.model.challenge.Challenge) arguments.get("challenge");
      // A null challenge also takes this branch: Parcelable.class.cast(null) returns null, so the
      // key is still written, with a null value.
      if (Parcelable.class.isAssignableFrom(org.valdano.data.model.challenge.Challenge.class) || challenge == null) {
        __result.putParcelable("challenge", Parcelable.class.cast(challenge));
      } else if (Serializable.class.isAssignableFrom(org.valdano.data.model.challenge.Challenge.class)) {
        __result.putSerializable("challenge", Serializable.class.cast(challenge));
      } else {
        throw new UnsupportedOperationException(org.valdano.data.model.challenge.Challenge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent challenge is written as an explicit null so fromBundle later finds the key and
      // reads null.
      __result.putSerializable("challenge", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChallengeDetailActiveFragmentArgs that = (ChallengeDetailActiveFragmentArgs) object;
    if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
      return false;
    }
    if (getChallengeId() != that.getChallengeId()) {
      return false;
    }
    if (arguments.containsKey("challenge") != that.arguments.containsKey("challenge")) {
      return false;
    }
    // Null-safe comparison: two null challenges are equal, and a null never equals a non-null.
    if (getChallenge() != null ? !getChallenge().equals(that.getChallenge()) : that.getChallenge() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: id 5 with no challenge gives 31*1+5 = 36, then 31*36+0 = 1116.
    result = 31 * result + getChallengeId();
    result = 31 * result + (getChallenge() != null ? getChallenge().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChallengeDetailActiveFragmentArgs{"
        + "challengeId=" + getChallengeId()
        + ", challenge=" + getChallenge()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ChallengeDetailActiveFragmentArgs original) {
      // Copies the original's map, so edits through this Builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public ChallengeDetailActiveFragmentArgs build() {
      // The constructor copies this map, so the Builder can be changed and built again without
      // altering earlier results.
      ChallengeDetailActiveFragmentArgs result = new ChallengeDetailActiveFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChallengeId(int challengeId) {
      this.arguments.put("challengeId", challengeId);
      return this;
    }

    @NonNull
    public Builder setChallenge(@Nullable org.valdano.data.model.challenge.Challenge challenge) {
      this.arguments.put("challenge", challenge);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getChallengeId() {
      return (int) arguments.get("challengeId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public org.valdano.data.model.challenge.Challenge getChallenge() {
      return (org.valdano.data.model.challenge.Challenge) arguments.get("challenge");
    }
  }
}
