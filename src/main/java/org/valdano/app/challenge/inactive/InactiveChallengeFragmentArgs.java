/*
 * Holds the single navigation argument challengeId for the inactive-challenge screen in a HashMap
 * and converts it to and from a Bundle. fromBundle and the Builder fill the map, while
 * getChallengeId, equals, hashCode, toString and toBundle read it. A missing key becomes -1 both
 * when reading and when writing a Bundle. getChallengeId unboxes the stored Integer, so it throws
 * NullPointerException when the key is absent.
 */
package org.valdano.app.challenge.inactive;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InactiveChallengeFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private InactiveChallengeFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static InactiveChallengeFragmentArgs fromBundle(Bundle bundle) {
        InactiveChallengeFragmentArgs inactiveChallengeFragmentArgs = new InactiveChallengeFragmentArgs();
        // Sets the loader the Bundle uses to unpack values before any key is read.
        bundle.setClassLoader(InactiveChallengeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("challengeId")) {
            inactiveChallengeFragmentArgs.arguments.put("challengeId", Integer.valueOf(bundle.getInt("challengeId")));
        } else {
            // A missing key defaults to -1, so fromBundle always leaves challengeId present in the
            // map.
            inactiveChallengeFragmentArgs.arguments.put("challengeId", -1);
        }
        return inactiveChallengeFragmentArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (getClass() == obj.getClass()) {
                    InactiveChallengeFragmentArgs inactiveChallengeFragmentArgs = (InactiveChallengeFragmentArgs) obj;
                    // Key presence is compared first, then the unboxed id; for example two args
                    // read from bundles holding challengeId 7 are equal.
                    return this.arguments.containsKey("challengeId") == inactiveChallengeFragmentArgs.arguments.containsKey("challengeId") && getChallengeId() == inactiveChallengeFragmentArgs.getChallengeId();
                }
            }
            return false;
        }
        return true;
    }

    public int getChallengeId() {
        return ((Integer) this.arguments.get("challengeId")).intValue();
    }

    @Override
    public int hashCode() {
        // Built from the id alone so equal args hash alike; id 7 gives 38.
        return 31 + getChallengeId();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("challengeId")) {
            bundle.putInt("challengeId", ((Integer) this.arguments.get("challengeId")).intValue());
        } else {
            // Writes -1 when the map lacks the key, the same default fromBundle uses, so a round
            // trip yields -1 again.
            bundle.putInt("challengeId", -1);
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "InactiveChallengeFragmentArgs{challengeId=" + getChallengeId() + "}";
    }

    /**
     * Copies the given map, so later changes to a Builder's map do not reach the built args.
     */
    private InactiveChallengeFragmentArgs(HashMap hashMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(hashMap);
    }

    /**
     * Edits its own copy of the args map; build copies it again, so one Builder can produce
     * several independent args.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder(InactiveChallengeFragmentArgs inactiveChallengeFragmentArgs) {
            this.arguments = new HashMap();
            this.arguments.putAll(inactiveChallengeFragmentArgs.arguments);
        }

        public InactiveChallengeFragmentArgs build() {
            return new InactiveChallengeFragmentArgs(this.arguments);
        }

        public int getChallengeId() {
            return ((Integer) this.arguments.get("challengeId")).intValue();
        }

        public Builder setChallengeId(int i) {
            this.arguments.put("challengeId", Integer.valueOf(i));
            return this;
        }

        /**
         * Starts with an empty map; setChallengeId must run before getChallengeId is called on
         * this Builder or on what it builds.
         */
        public Builder() {
            this.arguments = new HashMap();
        }
    }

    /**
     * Public route to the copying constructor; the marker parameter only tells it apart from the
     * private one.
     */
    public InactiveChallengeFragmentArgs(HashMap hashMap, InactiveChallengeArgsConstructorMarker inactiveChallengeArgsConstructorMarker) {
        this(hashMap);
    }

    /**
     * Returns the live map, not a copy, so writes through it change this instance.
     */
    public static HashMap getArguments(InactiveChallengeFragmentArgs inactiveChallengeFragmentArgs) {
        return inactiveChallengeFragmentArgs.arguments;
    }
}
