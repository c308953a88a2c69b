/*
 * Holds the article-category screen's two navigation arguments, a required non-null type and an
 * issues array that may be null, in a map keyed by "type" and "issues". fromBundle reads and
 * checks them, toBundle writes them back, and the Builder assembles or edits them before build
 * copies its map into a new instance.
 */
package org.valdano.app.articles.category;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import org.valdano.data.model.content.Issue;

public class ArticlesCategoryFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; a missing key and a key mapped to null are told apart by toBundle
     * and equals.
     */
    private final HashMap arguments;

    private ArticlesCategoryFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the source map so a Builder changed after build leaves this instance alone; the Issue
     * array itself is shared, not copied.
     */
    private ArticlesCategoryFragmentArgs(HashMap source) {
        HashMap map = new HashMap();
        this.arguments = map;
        map.putAll(source);
    }

    /**
     * Public entry used by Builder.build, which passes null for the marker; the marker only keeps
     * this signature apart from the private one.
     */
    public ArticlesCategoryFragmentArgs(HashMap source, ArgsAccessMarker marker) {
        this(source);
    }

    public static ArticlesCategoryFragmentArgs fromBundle(Bundle bundle) {
        Issue[] issues;
        ArticlesCategoryFragmentArgs articlesCategoryFragmentArgs = new ArticlesCategoryFragmentArgs();
        // Set before any read so the unparcelled type and Issue objects resolve with the app's
        // class loader.
        bundle.setClassLoader(ArticlesCategoryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            // Checked against the class, not the value, so the outcome is the same on every call.
            if (Parcelable.class.isAssignableFrom(ArticlesCategoryType.class) || Serializable.class.isAssignableFrom(ArticlesCategoryType.class)) {
                ArticlesCategoryType articlesCategoryType = (ArticlesCategoryType) bundle.get("type");
                if (articlesCategoryType != null) {
                    articlesCategoryFragmentArgs.arguments.put("type", articlesCategoryType);
                    if (bundle.containsKey("issues")) {
                        // A Parcelable[] cannot be cast to Issue[], so elements are copied into a
                        // new Issue array, and a foreign element makes arraycopy throw
                        // ArrayStoreException; three parcelled issues give a length-3 array, a
                        // null array stays null.
                        Parcelable[] parcelableArray = bundle.getParcelableArray("issues");
                        if (parcelableArray != null) {
                            issues = new Issue[parcelableArray.length];
                            System.arraycopy(parcelableArray, 0, issues, 0, parcelableArray.length);
                        } else {
                            issues = null;
                        }
                        articlesCategoryFragmentArgs.arguments.put("issues", issues);
                    } else {
                        throw new IllegalArgumentException("Required argument \"issues\" is missing and does not have an android:defaultValue");
                    }
                } else {
                    throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(ArticlesCategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        return articlesCategoryFragmentArgs;
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Only type is checked; issues may be null and is stored as given.
         */
        public Builder(ArticlesCategoryType articlesCategoryType, Issue[] issues) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (articlesCategoryType != null) {
                hashMap.put("type", articlesCategoryType);
                hashMap.put("issues", issues);
                return;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }

        /**
         * Starts from a copy of existing arguments, so edits here do not reach the source
         * instance.
         */
        public Builder(ArticlesCategoryFragmentArgs articlesCategoryFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(ArticlesCategoryFragmentArgs.argumentsOf(articlesCategoryFragmentArgs));
        }

        /**
         * The args constructor copies this map, so the Builder can keep being edited and built
         * again.
         */
        public ArticlesCategoryFragmentArgs build() {
            return new ArticlesCategoryFragmentArgs(this.arguments, null);
        }

        public Issue[] getIssues() {
            return (Issue[]) this.arguments.get("issues");
        }

        public ArticlesCategoryType getType() {
            return (ArticlesCategoryType) this.arguments.get("type");
        }

        public Builder setIssues(Issue[] issues) {
            this.arguments.put("issues", issues);
            return this;
        }

        /**
         * A null type throws before the map is touched, leaving the previous type in place.
         */
        public Builder setType(ArticlesCategoryType articlesCategoryType) {
            if (articlesCategoryType != null) {
                this.arguments.put("type", articlesCategoryType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ArticlesCategoryFragmentArgs articlesCategoryFragmentArgs = (ArticlesCategoryFragmentArgs) obj;
        // Key presence is compared before values, so an absent key and a key holding null are not
        // equal.
        if (this.arguments.containsKey("type") != articlesCategoryFragmentArgs.arguments.containsKey("type")) {
            return false;
        }
        if (getType() == null ? articlesCategoryFragmentArgs.getType() != null : !getType().equals(articlesCategoryFragmentArgs.getType())) {
            return false;
        }
        if (this.arguments.containsKey("issues") != articlesCategoryFragmentArgs.arguments.containsKey("issues")) {
            return false;
        }
        // Arrays are compared with their own equals, which is identity, so two args holding
        // separate arrays with the same issues are not equal.
        if (getIssues() == null ? articlesCategoryFragmentArgs.getIssues() == null : getIssues().equals(articlesCategoryFragmentArgs.getIssues())) {
            return true;
        }
        return false;
    }

    public Issue[] getIssues() {
        return (Issue[]) this.arguments.get("issues");
    }

    public ArticlesCategoryType getType() {
        return (ArticlesCategoryType) this.arguments.get("type");
    }

    public int hashCode() {
        // Adds the content hash of the issues array to the type part; with both null this gives 0
        // + (0 + 31) * 31 = 961.
        return Arrays.hashCode(getIssues()) + (((getType() != null ? getType().hashCode() : 0) + 31) * 31);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("type")) {
            ArticlesCategoryType type = (ArticlesCategoryType) this.arguments.get("type");
            // A null type takes the Parcelable path too, since casting null succeeds whatever the
            // class.
            if (Parcelable.class.isAssignableFrom(ArticlesCategoryType.class) || type == null) {
                bundle.putParcelable("type", Parcelable.class.cast(type));
            } else if (Serializable.class.isAssignableFrom(ArticlesCategoryType.class)) {
                bundle.putSerializable("type", Serializable.class.cast(type));
            } else {
                throw new UnsupportedOperationException(ArticlesCategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Absent keys are left out, and fromBundle would then reject them as missing.
        if (this.arguments.containsKey("issues")) {
            bundle.putParcelableArray("issues", (Issue[]) this.arguments.get("issues"));
        }
        return bundle;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ArticlesCategoryFragmentArgs{type=");
        sb.append(getType());
        sb.append(", issues=");
        sb.append(getIssues());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns the live map rather than a copy; Builder copies it before use.
     */
    public static HashMap argumentsOf(ArticlesCategoryFragmentArgs articlesCategoryFragmentArgs) {
        return articlesCategoryFragmentArgs.arguments;
    }
}
