/*
 * Builds the navigation requests that the main fragment can issue. Routes without arguments come
 * back as ActionOnlyNavDirections carrying just an action id. The articles-category and
 * content-digest routes have their own NavDirections classes, which keep arguments in a private
 * HashMap and copy them into a fresh Bundle on each getArguments call. Global routes are not built
 * here but forwarded to NavMainDirections, so callers can reach every route through this one
 * class, whose static factories are its only entry points.
 */
package org.valdano.app.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import org.valdano.app.NavMainDirections;
import org.valdano.app.R;
import org.valdano.app.articles.category.ArticlesCategoryType;
import org.valdano.data.model.action.Action;
import org.valdano.data.model.content.GCContent;
import org.valdano.data.model.content.Issue;

public class MainFragmentDirections {

    /**
     * Holds a non-null "type" at all times, because both the constructor and setType reject null;
     * "issues" may be null.
     */
    public static class ActionMainFragmentToArticlesCategoryFragment implements NavDirections {
        /**
         * Raw map keyed by argument name, whose values are cast back to their types on read.
         */
        private final HashMap arguments;

        private ActionMainFragmentToArticlesCategoryFragment(ArticlesCategoryType type, Issue[] issues) {
            this.arguments = new HashMap();
            if (type != null) {
                this.arguments.put("type", type);
                this.arguments.put("issues", issues);
                return;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }

        /**
         * Used by the factory. The marker is ignored and only gives this constructor a signature
         * different from the private one.
         */
        public ActionMainFragmentToArticlesCategoryFragment(ArticlesCategoryType type, Issue[] issues, DefaultConstructorMarker marker) {
            this(type, issues);
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_mainFragment_to_articlesCategoryFragment;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // A new Bundle is built on every call, so setter calls made later reach later calls
            // but not Bundles already handed out.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("type")) {
                ArticlesCategoryType type = (ArticlesCategoryType) this.arguments.get("type");
                // The branch depends on the declared class, not the value. If ArticlesCategoryType
                // implements Parcelable, the value is stored as Parcelable. A class implementing
                // only Serializable, as every enum does, takes the next branch, and a class with
                // neither throws.
                if (Parcelable.class.isAssignableFrom(ArticlesCategoryType.class) || type == null) {
                    result.putParcelable("type", Parcelable.class.cast(type));
                } else if (Serializable.class.isAssignableFrom(ArticlesCategoryType.class)) {
                    result.putSerializable("type", Serializable.class.cast(type));
                } else {
                    throw new UnsupportedOperationException(ArticlesCategoryType.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("issues")) {
                // A null issues array is stored as a null entry under the key rather than being
                // left out.
                result.putParcelableArray("issues", (Issue[]) this.arguments.get("issues"));
            }
            return result;
        }

        public ArticlesCategoryType getType() {
            return (ArticlesCategoryType) this.arguments.get("type");
        }

        public Issue[] getIssues() {
            return (Issue[]) this.arguments.get("issues");
        }

        /**
         * Returns this so that setters can be chained on the factory result, for example
         * actionMainFragmentToArticlesCategoryFragment(t, a).setIssues(b).
         */
        public ActionMainFragmentToArticlesCategoryFragment setType(ArticlesCategoryType type) {
            if (type != null) {
                this.arguments.put("type", type);
                return this;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }

        public ActionMainFragmentToArticlesCategoryFragment setIssues(Issue[] issues) {
            this.arguments.put("issues", issues);
            return this;
        }

        /**
         * Two directions are equal when they have the same class, hold the same keys, have equal
         * types, have issues that pass equals and share an action id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToArticlesCategoryFragment that = (ActionMainFragmentToArticlesCategoryFragment) object;
            if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
                return false;
            }
            if (getType() != null) {
                if (!getType().equals(that.getType())) {
                    return false;
                }
            } else if (that.getType() != null) {
                return false;
            }
            if (this.arguments.containsKey("issues") != that.arguments.containsKey("issues")) {
                return false;
            }
            if (getIssues() == null ? that.getIssues() == null : getIssues().equals(that.getIssues())) {
                return getActionId() == that.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // Worked example with null issues and a hash of 0 for the type: ((0 + 31) * 31 + 0) *
            // 31 + actionId = 29791 + actionId, since Arrays.hashCode returns 0 for a null array.
            return (((((getType() != null ? getType().hashCode() : 0) + 31) * 31) + Arrays.hashCode(getIssues())) * 31) + getActionId();
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("ActionMainFragmentToArticlesCategoryFragment(actionId=");
            builder.append(getActionId());
            builder.append("){");
            builder.append("type=");
            builder.append(getType());
            builder.append(", ");
            builder.append("issues=");
            // Appending an array prints its type and identity hash, not its elements.
            builder.append(getIssues());
            builder.append("}");
            return builder.toString();
        }
    }

    /**
     * Direction to the content digest screen with one optional "content" argument, which is absent
     * until setContent is called.
     */
    public static class ActionMainFragmentToContentDigestFragment implements NavDirections {
        private final HashMap arguments;

        private ActionMainFragmentToContentDigestFragment() {
            this.arguments = new HashMap();
        }

        /**
         * Used by the factory; the marker is ignored.
         */
        public ActionMainFragmentToContentDigestFragment(SecondaryConstructorMarker marker) {
            this();
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_mainFragment_to_contentDigestFragment;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The "content" key is always written, as null when it was never set, so the
            // destination always finds the key.
            if (this.arguments.containsKey("content")) {
                result.putParcelableArray("content", (GCContent[]) this.arguments.get("content"));
            } else {
                result.putParcelableArray("content", null);
            }
            return result;
        }

        public GCContent[] getContent() {
            return (GCContent[]) this.arguments.get("content");
        }

        /**
         * Accepts null. A null set here and a value never set both make getContent return null,
         * but they differ in equals, which compares whether the key is present.
         */
        public ActionMainFragmentToContentDigestFragment setContent(GCContent[] content) {
            this.arguments.put("content", content);
            return this;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToContentDigestFragment that = (ActionMainFragmentToContentDigestFragment) object;
            if (this.arguments.containsKey("content") != that.arguments.containsKey("content")) {
                return false;
            }
            if (getContent() == null ? that.getContent() == null : getContent().equals(that.getContent())) {
                return getActionId() == that.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // With content never set: (0 + 31) * 31 + actionId = 961 + actionId.
            return ((Arrays.hashCode(getContent()) + 31) * 31) + getActionId();
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("ActionMainFragmentToContentDigestFragment(actionId=");
            builder.append(getActionId());
            builder.append("){");
            builder.append("content=");
            builder.append(getContent());
            builder.append("}");
            return builder.toString();
        }
    }

    /**
     * Private, so the class serves only as a holder of static factories.
     */
    private MainFragmentDirections() {
    }

    /**
     * Each ActionOnlyNavDirections carries only its action id and gives an empty argument Bundle.
     */
    public static NavDirections actionMainFragmentToActionsSearchFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_actionsSearchFragment);
    }

    public static NavDirections actionMainFragmentToActionsCategoryFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_actionsCategoryFragment);
    }

    public static NavDirections actionMainFragmentToRewardsSearchFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_rewardsSearchFragment);
    }

    public static NavDirections actionMainFragmentToRewardsCategoryFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_rewardsCategoryFragment);
    }

    /**
     * Throws IllegalArgumentException when type is null; issues may be null.
     */
    public static ActionMainFragmentToArticlesCategoryFragment actionMainFragmentToArticlesCategoryFragment(ArticlesCategoryType type, Issue[] issues) {
        return new ActionMainFragmentToArticlesCategoryFragment(type, issues, null);
    }

    public static NavDirections actionMainFragmentToArticlesSearchFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_articlesSearchFragment);
    }

    public static NavDirections actionMainFragmentToProfileFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_profileFragment);
    }

    public static ActionMainFragmentToContentDigestFragment actionMainFragmentToContentDigestFragment() {
        // Passes a null marker. The returned object has no content until setContent is called on
        // it.
        return new ActionMainFragmentToContentDigestFragment(null);
    }

    /**
     * This and the global factories below return whatever NavMainDirections builds, so their ids
     * and arguments are defined there.
     */
    public static NavDirections actionGlobalNavAuthentication() {
        return NavMainDirections.actionGlobalNavAuthentication();
    }

    public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
        return NavMainDirections.actionGlobalEventDetailFragment();
    }

    public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
        return NavMainDirections.actionGlobalContentDigestFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
        return NavMainDirections.actionGlobalChallengeDetailFragment();
    }

    public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
        return NavMainDirections.actionGlobalCampaignDetailFragment();
    }

    public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
        return NavMainDirections.actionGlobalActionDetailFragment();
    }

    /**
     * The only global factory here that takes an argument; action is passed through as is.
     */
    public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(Action action) {
        return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
    }

    public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
        return NavMainDirections.actionGlobalArticleDetailsFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
        return NavMainDirections.actionGlobalChallengeCompletedFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
        return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
        return NavMainDirections.actionGlobalChallengeInactiveFragment();
    }

    public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
        return NavMainDirections.actionGlobalRewardDetailFragment();
    }

    public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
        return NavMainDirections.actionGlobalChallengeCheckinFragment();
    }
}
