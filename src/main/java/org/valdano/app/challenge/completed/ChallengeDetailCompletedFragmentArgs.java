/*
 * Holds the completed-challenge screen's navigation arguments as a map with one int entry,
 * challengeId. fromBundle reads the value from a Bundle and toBundle writes it back, and both use
 * -1 when the key is absent, so a round trip keeps the value. Builder keeps its own map, and build
 * copies that map into a new instance, so later builder changes leave built args untouched.
 * Equality and hashing depend only on challengeId.
 */
package org.valdano.app.challenge.completed;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChallengeDetailCompletedFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChallengeDetailCompletedFragmentArgs() {
  }

  private ChallengeDetailCompletedFragmentArgs(HashMap hashMap) {
    // Copies the entries, so later changes to the caller's map do not reach this instance.
    arguments.putAll(hashMap);
  }

  /* synthetic */ public ChallengeDetailCompletedFragmentArgs(HashMap hashMap, ChallengeDetailCompletedArgsTag challengeDetailCompletedArgsTag) {
    this(hashMap);
  }

  public static ChallengeDetailCompletedFragmentArgs fromBundle(Bundle bundle) {
    ChallengeDetailCompletedFragmentArgs challengeDetailCompletedFragmentArgs = new ChallengeDetailCompletedFragmentArgs();
    bundle.setClassLoader(ChallengeDetailCompletedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("challengeId")) {
      int challengeId = bundle.getInt("challengeId");
      challengeDetailCompletedFragmentArgs.arguments.put("challengeId", challengeId);
    } else {
      // With the key missing, -1 is stored, so args read from a bundle always hold a value.
      challengeDetailCompletedFragmentArgs.arguments.put("challengeId", -1);
    }
    return challengeDetailCompletedFragmentArgs;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ChallengeDetailCompletedFragmentArgs challengeDetailCompletedFragmentArgs = (ChallengeDetailCompletedFragmentArgs) object;
    // Both sides must agree on whether the key is present and on its value. getChallengeId is
    // called on each side, so a side without the key throws instead of returning false.
    return arguments.containsKey("challengeId") == challengeDetailCompletedFragmentArgs.arguments.containsKey("challengeId") && getChallengeId() == challengeDetailCompletedFragmentArgs.getChallengeId();
  }

  public int getChallengeId() {
    // Unboxing throws NullPointerException if the key was never put, for example for args built by
    // a Builder on which setChallengeId was not called.
    return ((Integer) arguments.get("challengeId")).intValue();
  }

  @Override
  public int hashCode() {
    // Only one field goes into the hash. For example, challengeId 5 gives 31 + 5 = 36, and the
    // default -1 gives 30.
    return (31 * 1) + getChallengeId();
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    if (arguments.containsKey("challengeId")) {
      bundle.putInt("challengeId", ((Integer) arguments.get("challengeId")).intValue());
    } else {
      // This mirrors the fromBundle fallback, so absent and -1 look the same once written.
      bundle.putInt("challengeId", -1);
    }
    return bundle;
  }

  @Override
  public String toString() {
    return new StringBuilder().append("ChallengeDetailCompletedFragmentArgs{").append("challengeId=").append(getChallengeId()).append("}").toString();
  }

  public static class Builder {
    private final HashMap arguments;

    public Builder() {
      arguments = new HashMap();
    }

    public Builder(ChallengeDetailCompletedFragmentArgs challengeDetailCompletedFragmentArgs) {
      arguments = new HashMap();
      arguments.putAll(challengeDetailCompletedFragmentArgs.arguments);
    }

    public ChallengeDetailCompletedFragmentArgs build() {
      // Passes null as the tag, which only picks the copying constructor and is never read.
      return new ChallengeDetailCompletedFragmentArgs(arguments, null);
    }

    public int getChallengeId() {
      return ((Integer) arguments.get("challengeId")).intValue();
    }

    public Builder setChallengeId(int i) {
      arguments.put("challengeId", Integer.valueOf(i));
      return this;
    }
  }
}
