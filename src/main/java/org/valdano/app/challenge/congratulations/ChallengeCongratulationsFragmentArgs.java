/*
 * Holds the congratulations screen's navigation arguments, a map whose one entry is the int
 * challengeId. fromBundle and toBundle convert between this map and a Bundle, and both substitute
 * -1 for a missing key, so a value survives a round trip. Builder works on a private map, and
 * build hands a copy to a new instance, so further setter calls do not change args already built.
 * equals and hashCode consider challengeId alone.
 */
package org.valdano.app.challenge.congratulations;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChallengeCongratulationsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChallengeCongratulationsFragmentArgs() {
  }

  private ChallengeCongratulationsFragmentArgs(HashMap hashMap) {
    // The entries are copied, so the map passed in can change afterwards without effect here.
    arguments.putAll(hashMap);
  }

  /* synthetic */ public ChallengeCongratulationsFragmentArgs(HashMap hashMap,
      ChallengeCongratulationsArgsTag challengeCongratulationsArgsTag) {
    this(hashMap);
  }

  public static ChallengeCongratulationsFragmentArgs fromBundle(Bundle bundle) {
    ChallengeCongratulationsFragmentArgs challengeCongratulationsFragmentArgs = new ChallengeCongratulationsFragmentArgs();
    bundle.setClassLoader(ChallengeCongratulationsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("challengeId")) {
      int challengeId = bundle.getInt("challengeId");
      challengeCongratulationsFragmentArgs.arguments.put("challengeId", challengeId);
    } else {
      // If the bundle lacks the key, -1 is stored, so getChallengeId works on any args made by
      // fromBundle.
      challengeCongratulationsFragmentArgs.arguments.put("challengeId", -1);
    }
    return challengeCongratulationsFragmentArgs;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ChallengeCongratulationsFragmentArgs challengeCongratulationsFragmentArgs =
        (ChallengeCongratulationsFragmentArgs) object;
    // Key presence and value must both match. Since getChallengeId runs on both sides, args
    // lacking the key throw rather than compare unequal.
    return arguments.containsKey("challengeId") == challengeCongratulationsFragmentArgs.arguments
        .containsKey(
            "challengeId") && getChallengeId() == challengeCongratulationsFragmentArgs
        .getChallengeId();
  }

  public int getChallengeId() {
    // If challengeId was never put, the cast yields null and unboxing throws NullPointerException,
    // as for a Builder never given setChallengeId.
    return ((Integer) arguments.get("challengeId")).intValue();
  }

  @Override
  public int hashCode() {
    // The hash is 31 plus the id. For example, challengeId 12 hashes to 43, and -1 hashes to 30.
    return (31 * 1) + getChallengeId();
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    if (arguments.containsKey("challengeId")) {
      bundle.putInt("challengeId", ((Integer) arguments.get("challengeId")).intValue());
    } else {
      // Matches the fromBundle default, so a missing id is written as -1.
      bundle.putInt("challengeId", -1);
    }
    return bundle;
  }

  @Override
  public String toString() {
    return new StringBuilder().append("ChallengeCongratulationsFragmentArgs{").append("challengeId=")
        .append(getChallengeId()).append("}").toString();
  }

  public static class Builder {
    private final HashMap arguments;

    public Builder() {
      arguments = new HashMap();
    }

    public Builder(ChallengeCongratulationsFragmentArgs challengeCongratulationsFragmentArgs) {
      arguments = new HashMap();
      arguments.putAll(challengeCongratulationsFragmentArgs.arguments);
    }

    public ChallengeCongratulationsFragmentArgs build() {
      // The null tag argument only selects the copying constructor and is not used.
      return new ChallengeCongratulationsFragmentArgs(arguments, null);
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
