/*
 * Holds the navigation arguments of the reward detail screen, a reward id and an optional Reward,
 * in a string-keyed map. fromBundle reads them from a Bundle and fills in -1 and null for absent
 * keys, and toBundle writes them back, so a round trip keeps both values. The Builder copies or
 * fills the same map, and build hands it to the private constructor. equals and hashCode both go
 * by the id and the reward.
 */
package org.valdano.app.rewards.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.data.model.reward.Reward;

public class RewardDetailFragmentArgs implements NavArgs {
    /**
     * The keys are "rewardId", holding a boxed Integer, and "reward", holding a Reward or null.
     * The getters cast straight from this map, so a missing rewardId unboxes null and throws
     * NullPointerException.
     */
    private final HashMap arguments = new HashMap();

    private RewardDetailFragmentArgs() {
    }

    private RewardDetailFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public static RewardDetailFragmentArgs fromBundle(Bundle bundle) {
        RewardDetailFragmentArgs rewardDetailFragmentArgs = new RewardDetailFragmentArgs();
        // The Bundle's class loader is set to this class's loader so that the Reward stored under
        // "reward" can be rebuilt when the Bundle unmarshals it.
        bundle.setClassLoader(RewardDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("rewardId")) {
            rewardDetailFragmentArgs.arguments.put("rewardId", Integer.valueOf(bundle.getInt("rewardId")));
        } else {
            // An absent id becomes -1, so getRewardId never throws on args built by fromBundle.
            rewardDetailFragmentArgs.arguments.put("rewardId", Integer.valueOf(-1));
        }
        if (bundle.containsKey("reward")) {
            // This check tests the Reward class itself, not the stored value, so it gives the same
            // answer for every bundle.
            if (Parcelable.class.isAssignableFrom(Reward.class) || Serializable.class.isAssignableFrom(Reward.class)) {
                rewardDetailFragmentArgs.arguments.put("reward", (Reward) bundle.get("reward"));
            } else {
                throw new UnsupportedOperationException(Reward.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            rewardDetailFragmentArgs.arguments.put("reward", null);
        }
        return rewardDetailFragmentArgs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RewardDetailFragmentArgs rewardDetailFragmentArgs = (RewardDetailFragmentArgs) obj;
        if (this.arguments.containsKey("rewardId") != rewardDetailFragmentArgs.arguments.containsKey("rewardId") || getRewardId() != rewardDetailFragmentArgs.getRewardId() || this.arguments.containsKey("reward") != rewardDetailFragmentArgs.arguments.containsKey("reward")) {
            return false;
        }
        if (getReward() == null ? rewardDetailFragmentArgs.getReward() != null : !getReward().equals(rewardDetailFragmentArgs.getReward())) {
            return false;
        }
        return true;
    }

    public Reward getReward() {
        return (Reward) this.arguments.get("reward");
    }

    public int getRewardId() {
        return ((Integer) this.arguments.get("rewardId")).intValue();
    }

    public int hashCode() {
        // Example: rewardId 5 with a null reward gives (5 + 31) * 31 + 0 = 1116.
        return ((getRewardId() + 31) * 31) + (getReward() != null ? getReward().hashCode() : 0);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("rewardId")) {
            bundle.putInt("rewardId", ((Integer) this.arguments.get("rewardId")).intValue());
        } else {
            bundle.putInt("rewardId", -1);
        }
        if (this.arguments.containsKey("reward")) {
            Reward reward = (Reward) this.arguments.get("reward");
            // A null reward is written with putParcelable whatever Reward implements, so the key
            // is still present in the Bundle.
            if (Parcelable.class.isAssignableFrom(Reward.class) || reward == null) {
                bundle.putParcelable("reward", Parcelable.class.cast(reward));
            } else if (Serializable.class.isAssignableFrom(Reward.class)) {
                bundle.putSerializable("reward", Serializable.class.cast(reward));
            } else {
                throw new UnsupportedOperationException(Reward.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // With no reward key the Bundle still gets "reward" mapped to null, which matches the
            // null default in fromBundle.
            bundle.putSerializable("reward", null);
        }
        return bundle;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("RewardDetailFragmentArgs{rewardId=");
        builder.append(getRewardId());
        builder.append(", reward=");
        builder.append(getReward());
        builder.append("}");
        return builder.toString();
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(RewardDetailFragmentArgs rewardDetailFragmentArgs) {
            this.arguments.putAll(rewardDetailFragmentArgs.arguments);
        }

        /**
         * An empty Builder has no keys. Args built from it throw from getRewardId until
         * setRewardId is called, while their toBundle falls back to -1 and null.
         */
        public Builder() {
        }

        public RewardDetailFragmentArgs build() {
            return new RewardDetailFragmentArgs(this.arguments);
        }

        public Reward getReward() {
            return (Reward) this.arguments.get("reward");
        }

        public int getRewardId() {
            return ((Integer) this.arguments.get("rewardId")).intValue();
        }

        public Builder setReward(Reward reward) {
            this.arguments.put("reward", reward);
            return this;
        }

        public Builder setRewardId(int i) {
            this.arguments.put("rewardId", Integer.valueOf(i));
            return this;
        }
    }
}
