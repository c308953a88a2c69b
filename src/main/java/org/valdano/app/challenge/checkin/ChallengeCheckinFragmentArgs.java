/*
 * Carries the single navigation argument of the challenge check-in screen, an int challenge id, in
 * a raw HashMap keyed by the Bundle key name. fromBundle reads it from a Bundle and stores -1 when
 * it is missing; toBundle writes it back with the same default. The nested Builder starts empty or
 * from a copy of an existing instance and passes its map to the private map constructor. equals
 * and hashCode both go through getChallengeId.
 */
package org.valdano.app.challenge.checkin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChallengeCheckinFragmentArgs implements NavArgs {
  /**
   * Holds an Integer under "challengeId"; the raw type is why getters cast.
   */
  private final HashMap arguments = new HashMap();

  private ChallengeCheckinFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChallengeCheckinFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later Builder changes do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChallengeCheckinFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChallengeCheckinFragmentArgs __result = new ChallengeCheckinFragmentArgs();
    // Lets the Bundle resolve app classes when it unparcels.
    bundle.setClassLoader(ChallengeCheckinFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("challengeId")) {
      int challengeId;
      challengeId = bundle.getInt("challengeId");
      __result.arguments.put("challengeId", challengeId);
    } else {
      // A missing id becomes -1, so every instance built by fromBundle has the key.
      __result.arguments.put("challengeId", -1);
    }
    return __result;
  }


  @SuppressWarnings("unchecked")
  public int getChallengeId() {
    // Unboxes the stored Integer; a Builder that never set the id leaves no entry and this throws
    // NullPointerException.
    return (int) arguments.get("challengeId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("challengeId")) {
      int challengeId = (int) arguments.get("challengeId");
      __result.putInt("challengeId", challengeId);
    } else {
      // Writes -1 for an absent key, matching the default fromBundle uses.
      __result.putInt("challengeId", -1);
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
    ChallengeCheckinFragmentArgs that = (ChallengeCheckinFragmentArgs) object;
    if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
      return false;
    }
    if (getChallengeId() != that.getChallengeId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: id 7 gives 31*1+7 = 38.
    result = 31 * result + getChallengeId();
    return result;
  }

  @Override
  public String toString() {
    return "ChallengeCheckinFragmentArgs{"
        + "challengeId=" + getChallengeId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ChallengeCheckinFragmentArgs original) {
      // Copies the original's map, so edits here leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public ChallengeCheckinFragmentArgs build() {
      // The constructor copies the map, so this Builder can be reused after build().
      ChallengeCheckinFragmentArgs result = new ChallengeCheckinFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChallengeId(int challengeId) {
      this.arguments.put("challengeId", challengeId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getChallengeId() {
      return (int) arguments.get("challengeId");
    }
  }
}
