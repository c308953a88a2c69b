/*
 * Builds the navigation requests that move the app to its global destinations: each static factory
 * returns a NavDirections object that pairs one fixed R.id action with a Bundle of arguments. A
 * caller takes a builder from a factory, chains setters that store values in that builder's own
 * HashMap, and hands the result to a navigation controller, which reads getActionId and
 * getArguments. getArguments turns the map into a new Bundle and writes a default for every
 * argument left unset (-1 for ids, true for the button flag, null for objects), so each expected
 * key is present in the Bundle. Object arguments go in as Parcelable when their declared class
 * implements it, else as Serializable, else the call throws. equals and hashCode look at which
 * keys were set as well as at their values, and only the not-available dialog demands an argument
 * up front.
 */
package org.valdano.app;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import org.valdano.app.actions.detail.ActionDetailParams;
import org.valdano.data.model.action.Action;
import org.valdano.data.model.action.Campaign;
import org.valdano.data.model.article.Article;
import org.valdano.data.model.challenge.Challenge;
import org.valdano.data.model.content.GCContent;
import org.valdano.data.model.reward.Reward;

public class NavMainDirections {
    /**
     * Private, so the class only serves as a holder for the static factory methods below and is
     * never instantiated.
     */
    private NavMainDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalNavAuthentication() {
        // ActionOnlyNavDirections carries just the action id, so the authentication destination
        // receives no arguments from this call.
        return new ActionOnlyNavDirections(R.id.action_global_nav_authentication);
    }

    public static ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
        // Each factory from here on, except the last, returns a new builder with no arguments set;
        // until setters run, getArguments writes only the defaults.
        return new ActionGlobalCampaignDetailFragment();
    }

    public static ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
        // The returned builder's getArguments yields article=null and articleId=-1 until a setter
        // is called.
        return new ActionGlobalArticleDetailsFragment();
    }

    public static ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
        // A fresh builder gives content=null in the Bundle until setContent is called.
        return new ActionGlobalContentDigestFragment();
    }

    /**
     * Show an Action Detail
     */
    public static ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
        // The returned builder gives gcActionId=-1 and params=null in the Bundle until its setters
        // run.
        return new ActionGlobalActionDetailFragment();
    }

    public static ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
        // Unset, the builder's Bundle holds rewardId=-1 and reward=null.
        return new ActionGlobalRewardDetailFragment();
    }

    public static ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
        // Unset, the builder's Bundle holds eventId=-1 and heroImageUrl=null.
        return new ActionGlobalEventDetailFragment();
    }

    public static ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
        // The four challenge factories that take only an id all produce challengeId=-1 when
        // setChallengeId is not called; they differ only in the action id they report.
        return new ActionGlobalChallengeCheckinFragment();
    }

    public static ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
        return new ActionGlobalChallengeInactiveFragment();
    }

    public static ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
        // Unlike the other challenge factories, this builder also accepts a whole Challenge object
        // next to the id.
        return new ActionGlobalChallengeDetailFragment();
    }

    public static ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
        return new ActionGlobalChallengeCompletedFragment();
    }

    public static ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
        return new ActionGlobalChallengeCongratulationsFragment();
    }

    public static ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(
            @NonNull Action action) {
        // The only factory with a parameter: action is required, and the constructor throws
        // IllegalArgumentException on null before anything is stored.
        return new ActionGlobalActionNotAvailableDialog(action);
    }

    /**
     * Campaign detail request with three optional arguments: an int id, a Campaign object and a
     * flag that defaults to true.
     */
    public static class ActionGlobalCampaignDetailFragment implements NavDirections {
        /**
         * Raw map from argument name to boxed value; whether a key is present, not what it holds,
         * marks an argument as set, and both getArguments and equals depend on that.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from actionGlobalCampaignDetailFragment.
         */
        private ActionGlobalCampaignDetailFragment() {
        }

        @NonNull
        public ActionGlobalCampaignDetailFragment setCampaignId(int campaignId) {
            // The int is boxed to Integer; calling the setter again replaces the earlier value for
            // the same key.
            this.arguments.put("campaignId", campaignId);
            return this;
        }

        @NonNull
        public ActionGlobalCampaignDetailFragment setCampaign(Campaign campaign) {
            // Passing null still creates an entry, so containsKey becomes true and getArguments
            // takes the set branch, where a null campaign is written as a null Parcelable.
            this.arguments.put("campaign", campaign);
            return this;
        }

        @NonNull
        public ActionGlobalCampaignDetailFragment setShowTakeActionButton(
                boolean showTakeActionButton) {
            // Stored as a boxed Boolean and unboxed again in getArguments and the getter.
            this.arguments.put("showTakeActionButton", showTakeActionButton);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so setter calls made afterwards do not change a
            // Bundle that was already returned.
            Bundle __result = new Bundle();
            if (arguments.containsKey("campaignId")) {
                // The cast unboxes the stored Integer; the key is known to be present here, so the
                // value is never missing.
                int campaignId = (int) arguments.get("campaignId");
                __result.putInt("campaignId", campaignId);
            } else {
                // An unset id is written as -1; for example a builder with nothing set yields
                // campaignId=-1, campaign=null and showTakeActionButton=true.
                __result.putInt("campaignId", -1);
            }

            if (arguments.containsKey("campaign")) {
                Campaign campaign = (Campaign) arguments.get("campaign");
                // The test is on the declared class Campaign, not on the runtime object, so the
                // branch taken is the same for every non-null value; a null campaign always takes
                // this branch because Parcelable.class.cast(null) returns null without a type
                // check.
                if (Parcelable.class.isAssignableFrom(Campaign.class) || campaign == null) {
                    __result.putParcelable("campaign", Parcelable.class.cast(campaign));
                } else if (Serializable.class.isAssignableFrom(Campaign.class)) {
                    // Fallback for a Campaign type that is Serializable but not Parcelable;
                    // Serializable.class.cast succeeds because the class test above passed.
                    __result.putSerializable("campaign", Serializable.class.cast(campaign));
                } else {
                    // Reached only when Campaign implements neither interface; the exception then
                    // surfaces when the Bundle is built, not when setCampaign was called.
                    throw new UnsupportedOperationException(Campaign.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");

                }
            } else {
                // An unset object argument is written as an explicit null entry so the key still
                // exists in the Bundle.
                __result.putSerializable("campaign", null);
            }

            if (arguments.containsKey("showTakeActionButton")) {
                boolean showTakeActionButton = (boolean) arguments.get("showTakeActionButton");
                __result.putBoolean("showTakeActionButton", showTakeActionButton);
            } else {
                // The flag defaults to true, so the destination sees false only after
                // setShowTakeActionButton(false).
                __result.putBoolean("showTakeActionButton", true);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed resource id of the global action in the navigation graph; it does not depend
            // on any argument.
            return R.id.action_global_campaignDetailFragment;
        }

        public int getCampaignId() {
            // Reads the map directly and does not apply the -1 default that getArguments uses, so
            // it expects setCampaignId to have been called; otherwise unboxing the missing value
            // throws NullPointerException.
            return (int) arguments.get("campaignId");
        }

        public Campaign getCampaign() {
            // Returns null both when no campaign was set and when null was set explicitly; use the
            // map's key check to tell the two apart.
            return (Campaign) arguments.get("campaign");
        }

        public boolean getShowTakeActionButton() {
            // Like the id getter, this unboxes the stored value and does not fall back to the true
            // default, so it expects the setter to have run.
            return (boolean) arguments.get("showTakeActionButton");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match: different request types are never equal, even when their
            // arguments match.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalCampaignDetailFragment that = (ActionGlobalCampaignDetailFragment) object;
            // Set-ness is compared before values: setCampaignId(-1) and an unset id both produce
            // -1 in the Bundle, yet they make the two objects unequal here.
            if (arguments.containsKey("campaignId") != that.arguments.containsKey("campaignId")) {
                return false;
            }
            // Reached only when both sides agree on whether the id was set; ints are compared with
            // != as primitives.
            if (getCampaignId() != that.getCampaignId()) {
                return false;
            }
            if (arguments.containsKey("campaign") != that.arguments.containsKey("campaign")) {
                return false;
            }
            // Null-safe comparison that delegates to Campaign.equals, so two campaigns match only
            // as far as that class defines equality.
            if (getCampaign() != null ? !getCampaign().equals(that.getCampaign())
                    : that.getCampaign() != null) {
                return false;
            }
            // Same set-ness rule as for the id: an explicit true and the unset default differ
            // here.
            if (arguments.containsKey("showTakeActionButton")
                    != that.arguments.containsKey("showTakeActionButton")) {
                return false;
            }
            if (getShowTakeActionButton() != that.getShowTakeActionButton()) {
                return false;
            }
            // The action id is compared last; all instances of one class report the same id.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash over the same values equals compares; with campaignId=5,
            // campaign=null and the flag true it runs 1, 36, 1116, 34597, then 1072507 plus the
            // action id, and larger values simply wrap in int arithmetic.
            int result = 1;
            result = 31 * result + getCampaignId();
            result = 31 * result + (getCampaign() != null ? getCampaign().hashCode() : 0);
            // The flag adds 1 when true and 0 when false.
            result = 31 * result + (getShowTakeActionButton() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Builds the text from every getter, so it unboxes the int and boolean values the same
            // way the getters do.
            return "ActionGlobalCampaignDetailFragment(actionId=" + getActionId() + "){"
                    + "campaignId=" + getCampaignId()
                    + ", campaign=" + getCampaign()
                    + ", showTakeActionButton=" + getShowTakeActionButton()
                    + "}";
        }
    }

    /**
     * Article detail request with two optional arguments, an Article object and an int id, each
     * defaulted independently by getArguments.
     */
    public static class ActionGlobalArticleDetailsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalArticleDetailsFragment() {
        }

        @NonNull
        public ActionGlobalArticleDetailsFragment setArticle(Article article) {
            // null is stored as a real entry, so the key counts as set in getArguments and equals.
            this.arguments.put("article", article);
            return this;
        }

        @NonNull
        public ActionGlobalArticleDetailsFragment setArticleId(int articleId) {
            // The int is boxed; a second call overwrites the first.
            this.arguments.put("articleId", articleId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Arguments are written in the order article then articleId; a Bundle is keyed, so the
            // order does not affect lookups.
            Bundle __result = new Bundle();
            if (arguments.containsKey("article")) {
                Article article = (Article) arguments.get("article");
                // Same choice as for campaign: Parcelable when the declared class implements it or
                // the value is null, else Serializable, else an exception.
                if (Parcelable.class.isAssignableFrom(Article.class) || article == null) {
                    __result.putParcelable("article", Parcelable.class.cast(article));
                } else if (Serializable.class.isAssignableFrom(Article.class)) {
                    __result.putSerializable("article", Serializable.class.cast(article));
                } else {
                    throw new UnsupportedOperationException(Article.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");

                }
            } else {
                // Unset article becomes an explicit null entry so the key exists.
                __result.putSerializable("article", null);
            }

            if (arguments.containsKey("articleId")) {
                int articleId = (int) arguments.get("articleId");
                __result.putInt("articleId", articleId);
            } else {
                // Unset id becomes -1, matching the other id defaults in this document.
                __result.putInt("articleId", -1);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the article detail destination.
            return R.id.action_global_articleDetailsFragment;
        }

        public Article getArticle() {
            // Returns null both when unset and when null was set.
            return (Article) arguments.get("article");
        }

        public int getArticleId() {
            // Unboxes directly without the -1 default, so setArticleId is expected to have been
            // called first.
            return (int) arguments.get("articleId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalArticleDetailsFragment that = (ActionGlobalArticleDetailsFragment) object;
            // Key presence must match before values are compared; an article set to null and an
            // unset article therefore differ.
            if (arguments.containsKey("article") != that.arguments.containsKey("article")) {
                return false;
            }
            // Null-safe delegation to Article.equals.
            if (getArticle() != null ? !getArticle().equals(that.getArticle())
                    : that.getArticle() != null) {
                return false;
            }
            // Same presence rule for the id, so an explicit -1 differs from the default -1.
            if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId")) {
                return false;
            }
            if (getArticleId() != that.getArticleId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hashes article first and id second; with article=null and articleId=7 the steps are
            // 1, 31, 968, then 30008 plus the action id.
            result = 31 * result + (getArticle() != null ? getArticle().hashCode() : 0);
            result = 31 * result + getArticleId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists the same two fields that equals and hashCode use.
            return "ActionGlobalArticleDetailsFragment(actionId=" + getActionId() + "){"
                    + "article=" + getArticle()
                    + ", articleId=" + getArticleId()
                    + "}";
        }
    }

    /**
     * Digest request with a single optional argument, an array of GCContent.
     */
    public static class ActionGlobalContentDigestFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalContentDigestFragment() {
        }

        @NonNull
        public ActionGlobalContentDigestFragment setContent(GCContent[] content) {
            // Stores the array reference itself, so element changes made later show up in bundles
            // built afterwards.
            this.arguments.put("content", content);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("content")) {
                GCContent[] content = (GCContent[]) arguments.get("content");
                // putParcelableArray accepts a GCContent[] only because GCContent is a Parcelable
                // subtype, so no Parcelable-or-Serializable choice is made here.
                __result.putParcelableArray("content", content);
            } else {
                // Unset content becomes an explicit null array entry.
                __result.putParcelableArray("content", null);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the content digest destination.
            return R.id.action_global_contentDigestFragment;
        }

        @SuppressWarnings("unchecked")
        public GCContent[] getContent() {
            // Returns the stored array, or null when unset or set to null.
            return (GCContent[]) arguments.get("content");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalContentDigestFragment that = (ActionGlobalContentDigestFragment) object;
            // Presence must match first, as in the other request types.
            if (arguments.containsKey("content") != that.arguments.containsKey("content")) {
                return false;
            }
            // Arrays inherit Object.equals, so this is reference identity: two builders holding
            // different arrays with equal elements compare unequal.
            if (getContent() != null ? !getContent().equals(that.getContent())
                    : that.getContent() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Arrays.hashCode hashes the elements and gives 0 for null; with no content the result
            // is 31, then 961 plus the action id.
            result = 31 * result + Arrays.hashCode(getContent());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Concatenating an array prints its type and identity hash, not its elements.
            return "ActionGlobalContentDigestFragment(actionId=" + getActionId() + "){"
                    + "content=" + getContent()
                    + "}";
        }
    }

    /**
     * Action detail request with an optional int id and an optional ActionDetailParams object.
     */
    public static class ActionGlobalActionDetailFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalActionDetailFragment() {
        }

        @NonNull
        public ActionGlobalActionDetailFragment setGcActionId(int gcActionId) {
            // Boxed and stored under gcActionId; repeated calls overwrite.
            this.arguments.put("gcActionId", gcActionId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionGlobalActionDetailFragment setParams(
                ActionDetailParams params) {
            // null creates a set entry, which getArguments writes as a null Parcelable.
            this.arguments.put("params", params);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Each call returns a new Bundle built from the current map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("gcActionId")) {
                int gcActionId = (int) arguments.get("gcActionId");
                __result.putInt("gcActionId", gcActionId);
            } else {
                // Unset id becomes -1 in the Bundle.
                __result.putInt("gcActionId", -1);
            }

            if (arguments.containsKey("params")) {
                ActionDetailParams params = (ActionDetailParams) arguments.get("params");
                // Declared-class test as for the other object arguments; null values always take
                // the Parcelable branch.
                if (Parcelable.class.isAssignableFrom(ActionDetailParams.class) || params == null) {
                    __result.putParcelable("params", Parcelable.class.cast(params));
                } else if (Serializable.class.isAssignableFrom(ActionDetailParams.class)) {
                    __result.putSerializable("params", Serializable.class.cast(params));
                } else {
                    // Reached only if ActionDetailParams implements neither interface; it fails
                    // when the Bundle is built.
                    throw new UnsupportedOperationException(ActionDetailParams.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");

                }
            } else {
                // Unset params become an explicit null entry.
                __result.putSerializable("params", null);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the action detail destination.
            return R.id.action_global_actionDetailFragment;
        }

        public int getGcActionId() {
            // Unboxes directly without the -1 default, so setGcActionId is expected to have run.
            return (int) arguments.get("gcActionId");
        }

        @SuppressWarnings("unchecked")
        public ActionDetailParams getParams() {
            // Returns null when unset or set to null.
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
            ActionGlobalActionDetailFragment that = (ActionGlobalActionDetailFragment) object;
            // Id presence must match; an explicit -1 and the default differ here.
            if (arguments.containsKey("gcActionId") != that.arguments.containsKey("gcActionId")) {
                return false;
            }
            if (getGcActionId() != that.getGcActionId()) {
                return false;
            }
            // Params presence must match before values are compared.
            if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
                return false;
            }
            // Null-safe delegation to ActionDetailParams.equals.
            if (getParams() != null ? !getParams().equals(that.getParams())
                    : that.getParams() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Id first, then params, then action id; with gcActionId=2 and params=null the steps
            // are 1, 33, 1023, then 31713 plus the action id.
            result = 31 * result + getGcActionId();
            result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the same fields that equals compares.
            return "ActionGlobalActionDetailFragment(actionId=" + getActionId()
                    + "){"
                    + "gcActionId=" + getGcActionId()
                    + ", params=" + getParams()
                    + "}";
        }
    }

    /**
     * Reward detail request with an optional int id and an optional Reward object.
     */
    public static class ActionGlobalRewardDetailFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalRewardDetailFragment() {
        }

        @NonNull
        public ActionGlobalRewardDetailFragment setRewardId(int rewardId) {
            // Boxed and stored; a later call replaces it.
            this.arguments.put("rewardId", rewardId);
            return this;
        }

        @NonNull
        public ActionGlobalRewardDetailFragment setReward(Reward reward) {
            // null creates a set entry, so getArguments writes a null Parcelable rather than the
            // unset null.
            this.arguments.put("reward", reward);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle per call, keyed by the same names the setters use.
            Bundle __result = new Bundle();
            if (arguments.containsKey("rewardId")) {
                int rewardId = (int) arguments.get("rewardId");
                __result.putInt("rewardId", rewardId);
            } else {
                // Unset id becomes -1.
                __result.putInt("rewardId", -1);
            }

            if (arguments.containsKey("reward")) {
                Reward reward = (Reward) arguments.get("reward");
                // Same declared-class rule as the other object arguments.
                if (Parcelable.class.isAssignableFrom(Reward.class) || reward == null) {
                    __result.putParcelable("reward", Parcelable.class.cast(reward));
                } else if (Serializable.class.isAssignableFrom(Reward.class)) {
                    __result.putSerializable("reward", Serializable.class.cast(reward));
                } else {
                    throw new UnsupportedOperationException(Reward.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");

                }
            } else {
                // Unset reward becomes an explicit null entry.
                __result.putSerializable("reward", null);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the reward detail destination.
            return R.id.action_global_rewardDetailFragment;
        }

        public int getRewardId() {
            // Unlike the other id getters in this document, this one falls back to -1 when unset,
            // matching getArguments, so hashCode, equals and toString also work on a builder with
            // no rewardId.
            return arguments.containsKey("rewardId") ? (int) arguments.get("rewardId") : -1;
        }

        public Reward getReward() {
            // Returns null when unset or set to null.
            return (Reward) arguments.get("reward");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalRewardDetailFragment that = (ActionGlobalRewardDetailFragment) object;
            // Presence must match, so setRewardId(-1) still differs from an unset id even though
            // the getter returns -1 for both.
            if (arguments.containsKey("rewardId") != that.arguments.containsKey("rewardId")) {
                return false;
            }
            if (getRewardId() != that.getRewardId()) {
                return false;
            }
            if (arguments.containsKey("reward") != that.arguments.containsKey("reward")) {
                return false;
            }
            // Null-safe delegation to Reward.equals.
            if (getReward() != null ? !getReward().equals(that.getReward())
                    : that.getReward() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // An unset id contributes -1; with nothing set the steps are 1, 30, 930, then 28830
            // plus the action id.
            result = 31 * result + getRewardId();
            result = 31 * result + (getReward() != null ? getReward().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints -1 for an unset id because the getter defaults it.
            return "ActionGlobalRewardDetailFragment(actionId=" + getActionId() + "){"
                    + "rewardId=" + getRewardId()
                    + ", reward=" + getReward()
                    + "}";
        }
    }

    /**
     * Event detail request with an optional int id and an optional image URL string.
     */
    public static class ActionGlobalEventDetailFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalEventDetailFragment() {
        }

        @NonNull
        public ActionGlobalEventDetailFragment setEventId(int eventId) {
            // Boxed and stored; repeated calls overwrite.
            this.arguments.put("eventId", eventId);
            return this;
        }

        @NonNull
        public ActionGlobalEventDetailFragment setHeroImageUrl(String heroImageUrl) {
            // The string is stored as given, with no format check; null counts as set.
            this.arguments.put("heroImageUrl", heroImageUrl);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // New Bundle per call.
            Bundle __result = new Bundle();
            if (arguments.containsKey("eventId")) {
                int eventId = (int) arguments.get("eventId");
                __result.putInt("eventId", eventId);
            } else {
                // Unset id becomes -1.
                __result.putInt("eventId", -1);
            }

            if (arguments.containsKey("heroImageUrl")) {
                String heroImageUrl = (String) arguments.get("heroImageUrl");
                // Strings go in with putString, so no Parcelable-or-Serializable choice is needed.
                __result.putString("heroImageUrl", heroImageUrl);
            } else {
                // Unset URL becomes an explicit null string so the key exists.
                __result.putString("heroImageUrl", null);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the event detail destination.
            return R.id.action_global_eventDetailFragment;
        }

        public int getEventId() {
            // Unboxes directly without the -1 default, so setEventId is expected to have run.
            return (int) arguments.get("eventId");
        }

        public String getHeroImageUrl() {
            // Returns null when unset or set to null.
            return (String) arguments.get("heroImageUrl");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalEventDetailFragment that = (ActionGlobalEventDetailFragment) object;
            // Id presence must match before values are compared.
            if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
                return false;
            }
            if (getEventId() != that.getEventId()) {
                return false;
            }
            // URL presence must match, so an explicit null and an unset URL differ.
            if (arguments.containsKey("heroImageUrl") != that.arguments.containsKey("heroImageUrl")) {
                return false;
            }
            // String.equals compares characters, so equal URLs from different instances match.
            if (getHeroImageUrl() != null ? !getHeroImageUrl().equals(that.getHeroImageUrl())
                    : that.getHeroImageUrl() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + getEventId();
            // String.hashCode is content based, consistent with the equals check above.
            result = 31 * result + (getHeroImageUrl() != null ? getHeroImageUrl().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the id and URL as stored.
            return "ActionGlobalEventDetailFragment(actionId=" + getActionId() + "){"
                    + "eventId=" + getEventId()
                    + ", heroImageUrl=" + getHeroImageUrl()
                    + "}";
        }
    }

    /**
     * Check-in request carrying a single optional challenge id.
     */
    public static class ActionGlobalChallengeCheckinFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalChallengeCheckinFragment() {
        }

        @NonNull
        public ActionGlobalChallengeCheckinFragment setChallengeId(int challengeId) {
            // Boxed and stored; a later call replaces it.
            this.arguments.put("challengeId", challengeId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // New Bundle per call with the single challengeId key.
            Bundle __result = new Bundle();
            if (arguments.containsKey("challengeId")) {
                int challengeId = (int) arguments.get("challengeId");
                __result.putInt("challengeId", challengeId);
            } else {
                // Unset id becomes -1.
                __result.putInt("challengeId", -1);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // The action id is what separates this request from the other id-only challenge
            // requests.
            return R.id.action_global_challengeCheckinFragment;
        }

        public int getChallengeId() {
            // Unboxes directly without the -1 default, so setChallengeId is expected to have run.
            return (int) arguments.get("challengeId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Class check means a check-in request never equals an inactive, completed or
            // congratulations request with the same id.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalChallengeCheckinFragment that = (ActionGlobalChallengeCheckinFragment) object;
            // Presence must match, so an explicit -1 differs from the default.
            if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
                return false;
            }
            if (getChallengeId() != that.getChallengeId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With challengeId=3 the steps are 1, 34, then 1054 plus the action id.
            result = 31 * result + getChallengeId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and challenge id.
            return "ActionGlobalChallengeCheckinFragment(actionId=" + getActionId()
                    + "){"
                    + "challengeId=" + getChallengeId()
                    + "}";
        }
    }

    /**
     * Inactive-challenge request with the same single-id shape as the check-in request but its own
     * action id.
     */
    public static class ActionGlobalChallengeInactiveFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalChallengeInactiveFragment() {
        }

        @NonNull
        public ActionGlobalChallengeInactiveFragment setChallengeId(int challengeId) {
            // Boxed and stored; repeated calls overwrite.
            this.arguments.put("challengeId", challengeId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // New Bundle per call.
            Bundle __result = new Bundle();
            if (arguments.containsKey("challengeId")) {
                int challengeId = (int) arguments.get("challengeId");
                __result.putInt("challengeId", challengeId);
            } else {
                // Unset id becomes -1.
                __result.putInt("challengeId", -1);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the inactive challenge destination.
            return R.id.action_global_challengeInactiveFragment;
        }

        public int getChallengeId() {
            // Unboxes directly, so setChallengeId is expected to have run.
            return (int) arguments.get("challengeId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match keeps this apart from the other single-id challenge requests.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalChallengeInactiveFragment that = (ActionGlobalChallengeInactiveFragment) object;
            // An explicit -1 and an unset id compare unequal.
            if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
                return false;
            }
            if (getChallengeId() != that.getChallengeId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same two-step hash as the check-in request; the action id term makes the results
            // differ for equal challenge ids.
            result = 31 * result + getChallengeId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and challenge id.
            return "ActionGlobalChallengeInactiveFragment(actionId=" + getActionId()
                    + "){"
                    + "challengeId=" + getChallengeId()
                    + "}";
        }
    }

    /**
     * Challenge detail request with an optional int id and an optional Challenge object.
     */
    public static class ActionGlobalChallengeDetailFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalChallengeDetailFragment() {
        }

        @NonNull
        public ActionGlobalChallengeDetailFragment setChallengeId(int challengeId) {
            // Boxed and stored; repeated calls overwrite.
            this.arguments.put("challengeId", challengeId);
            return this;
        }

        @NonNull
        public ActionGlobalChallengeDetailFragment setChallenge(Challenge challenge) {
            // null creates a set entry that getArguments writes as a null Parcelable.
            this.arguments.put("challenge", challenge);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // New Bundle per call.
            Bundle __result = new Bundle();
            if (arguments.containsKey("challengeId")) {
                int challengeId = (int) arguments.get("challengeId");
                __result.putInt("challengeId", challengeId);
            } else {
                // Unset id becomes -1.
                __result.putInt("challengeId", -1);
            }

            if (arguments.containsKey("challenge")) {
                Challenge challenge = (Challenge) arguments.get("challenge");
                // Same declared-class rule as the other object arguments.
                if (Parcelable.class.isAssignableFrom(Challenge.class) || challenge == null) {
                    __result.putParcelable("challenge", Parcelable.class.cast(challenge));
                } else if (Serializable.class.isAssignableFrom(Challenge.class)) {
                    __result.putSerializable("challenge", Serializable.class.cast(challenge));
                } else {
                    // Reached only if Challenge implements neither interface, and only once the
                    // Bundle is built.
                    throw new UnsupportedOperationException(Challenge.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");

                }
            } else {
                // Unset challenge becomes an explicit null entry.
                __result.putSerializable("challenge", null);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the challenge detail destination.
            return R.id.action_global_challengeDetailFragment;
        }

        public int getChallengeId() {
            // Unboxes directly without the -1 default.
            return (int) arguments.get("challengeId");
        }

        public Challenge getChallenge() {
            // Returns null when unset or set to null.
            return (Challenge) arguments.get("challenge");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalChallengeDetailFragment that = (ActionGlobalChallengeDetailFragment) object;
            // Id presence must match.
            if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
                return false;
            }
            if (getChallengeId() != that.getChallengeId()) {
                return false;
            }
            // Challenge presence must match before the null-safe value check.
            if (arguments.containsKey("challenge") != that.arguments.containsKey("challenge")) {
                return false;
            }
            // Delegates to Challenge.equals.
            if (getChallenge() != null ? !getChallenge().equals(that.getChallenge())
                    : that.getChallenge() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Id first, then challenge, then action id; with challengeId=4 and challenge=null the
            // steps are 1, 35, 1085, then 33635 plus the action id.
            result = 31 * result + getChallengeId();
            result = 31 * result + (getChallenge() != null ? getChallenge().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the same fields that equals compares.
            return "ActionGlobalChallengeDetailFragment(actionId=" + getActionId()
                    + "){"
                    + "challengeId=" + getChallengeId()
                    + ", challenge=" + getChallenge()
                    + "}";
        }
    }

    /**
     * Completed-challenge request carrying a single optional challenge id.
     */
    public static class ActionGlobalChallengeCompletedFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalChallengeCompletedFragment() {
        }

        @NonNull
        public ActionGlobalChallengeCompletedFragment setChallengeId(int challengeId) {
            // Boxed and stored; a later call replaces it.
            this.arguments.put("challengeId", challengeId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // New Bundle per call.
            Bundle __result = new Bundle();
            if (arguments.containsKey("challengeId")) {
                int challengeId = (int) arguments.get("challengeId");
                __result.putInt("challengeId", challengeId);
            } else {
                // Unset id becomes -1.
                __result.putInt("challengeId", -1);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the completed challenge destination.
            return R.id.action_global_challengeCompletedFragment;
        }

        public int getChallengeId() {
            // Unboxes directly, so setChallengeId is expected to have run.
            return (int) arguments.get("challengeId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match keeps this apart from the other single-id challenge requests.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalChallengeCompletedFragment that = (ActionGlobalChallengeCompletedFragment) object;
            // An explicit -1 and an unset id compare unequal.
            if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
                return false;
            }
            if (getChallengeId() != that.getChallengeId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Two-step hash: challenge id, then action id.
            result = 31 * result + getChallengeId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and challenge id.
            return "ActionGlobalChallengeCompletedFragment(actionId=" + getActionId()
                    + "){"
                    + "challengeId=" + getChallengeId()
                    + "}";
        }
    }

    /**
     * Congratulations request carrying a single optional challenge id.
     */
    public static class ActionGlobalChallengeCongratulationsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalChallengeCongratulationsFragment() {
        }

        @NonNull
        public ActionGlobalChallengeCongratulationsFragment setChallengeId(int challengeId) {
            // Boxed and stored; repeated calls overwrite.
            this.arguments.put("challengeId", challengeId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // New Bundle per call.
            Bundle __result = new Bundle();
            if (arguments.containsKey("challengeId")) {
                int challengeId = (int) arguments.get("challengeId");
                __result.putInt("challengeId", challengeId);
            } else {
                // Unset id becomes -1.
                __result.putInt("challengeId", -1);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the congratulations destination.
            return R.id.action_global_challengeCongratulationsFragment;
        }

        public int getChallengeId() {
            // Unboxes directly, so setChallengeId is expected to have run.
            return (int) arguments.get("challengeId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match keeps this apart from the other single-id challenge requests.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalChallengeCongratulationsFragment that = (ActionGlobalChallengeCongratulationsFragment) object;
            // Presence must match before the ids are compared.
            if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
                return false;
            }
            if (getChallengeId() != that.getChallengeId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Two-step hash: challenge id, then action id.
            result = 31 * result + getChallengeId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and challenge id.
            return "ActionGlobalChallengeCongratulationsFragment(actionId=" + getActionId()
                    + "){"
                    + "challengeId=" + getChallengeId()
                    + "}";
        }
    }

    /**
     * Dialog request whose single Action argument is required: it is supplied at construction and
     * can be replaced but never cleared.
     */
    public static class ActionGlobalActionNotAvailableDialog implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The androidx NonNull annotation is not enforced at run time, so the explicit check is
         * what keeps null out of the map.
         */
        private ActionGlobalActionNotAvailableDialog(@NonNull Action action) {
            if (action == null) {
                throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
            }
            // Storing here means the action key is present from the moment the object exists.
            this.arguments.put("action", action);
        }

        @NonNull
        public ActionGlobalActionNotAvailableDialog setAction(
                @NonNull Action action) {
            // The setter repeats the constructor's check so the non-null invariant also holds
            // after replacement.
            if (action == null) {
                throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
            }
            // Overwrites the Action given to the constructor.
            this.arguments.put("action", action);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // New Bundle per call.
            Bundle __result = new Bundle();
            // Always true, since the constructor and the setter both store a non-null Action; for
            // that reason there is no branch writing a default.
            if (arguments.containsKey("action")) {
                Action action = (Action) arguments.get("action");
                // Declared-class rule as for the other object arguments.
                if (Parcelable.class.isAssignableFrom(Action.class) || action == null) {
                    __result.putParcelable("action", Parcelable.class.cast(action));
                } else if (Serializable.class.isAssignableFrom(Action.class)) {
                    __result.putSerializable("action", Serializable.class.cast(action));
                } else {
                    // Reached only if Action implements neither interface, and only once the
                    // Bundle is built.
                    throw new UnsupportedOperationException(Action.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");

                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the not-available dialog.
            return R.id.action_global_actionNotAvailableDialog;
        }

        @NonNull
        public Action getAction() {
            // Never null, because every path that writes the key rejects null.
            return (Action) arguments.get("action");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalActionNotAvailableDialog that = (ActionGlobalActionNotAvailableDialog) object;
            // Both sides always hold the key, so this check never returns false in practice.
            if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
                return false;
            }
            // Delegates to Action.equals for the value comparison.
            if (getAction() != null ? !getAction().equals(that.getAction())
                    : that.getAction() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Action hash first, then action id.
            result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and the Action's own string form.
            return "ActionGlobalActionNotAvailableDialog(actionId=" + getActionId()
                    + "){"
                    + "action=" + getAction()
                    + "}";
        }
    }
}
