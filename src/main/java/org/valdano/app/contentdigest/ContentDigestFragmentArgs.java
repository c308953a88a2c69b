/*
 * Carries the content digest screen's one navigation argument, an array of GCContent, in a HashMap
 * and moves it between a Bundle and typed access. fromBundle copies the Bundle's Parcelable array
 * into a new GCContent array and stores null when the key or array is missing, while toBundle
 * writes the stored array back, or null. The Builder edits a copy of the map, and build copies it
 * once more. equals, hashCode and toString all read the value through getContent.
 */
package org.valdano.app.contentdigest;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

import org.valdano.data.model.content.GCContent;

public class ContentDigestFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private ContentDigestFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static ContentDigestFragmentArgs fromBundle(Bundle bundle) {
        ContentDigestFragmentArgs contentDigestFragmentArgs = new ContentDigestFragmentArgs();
        // GCContent is an app-defined Parcelable, so the Bundle needs this loader to rebuild its
        // entries.
        bundle.setClassLoader(ContentDigestFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("content")) {
            Parcelable[] parcelableArray = bundle.getParcelableArray("content");
            if (parcelableArray != null) {
                // getParcelableArray returns a Parcelable[], which cannot be cast to GCContent[];
                // arraycopy moves each element into a typed array and throws ArrayStoreException
                // if an element is not a GCContent.
                GCContent[] gCContentArr = new GCContent[parcelableArray.length];
                System.arraycopy(parcelableArray, 0, gCContentArr, 0, parcelableArray.length);
                contentDigestFragmentArgs.arguments.put("content", gCContentArr);
            } else {
                // A null array and a missing key both store null, so the key is always present
                // after fromBundle.
                contentDigestFragmentArgs.arguments.put("content", null);
            }
        } else {
            contentDigestFragmentArgs.arguments.put("content", null);
        }
        return contentDigestFragmentArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (getClass() == obj.getClass()) {
                    ContentDigestFragmentArgs contentDigestFragmentArgs = (ContentDigestFragmentArgs) obj;
                    if (this.arguments.containsKey("content") == contentDigestFragmentArgs.arguments.containsKey("content")) {
                        // Array equals compares references, so two args are equal only when they
                        // hold the same array instance or both hold null.
                        return getContent() != null ? getContent().equals(contentDigestFragmentArgs.getContent()) : contentDigestFragmentArgs.getContent() == null;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    public GCContent[] getContent() {
        return (GCContent[]) this.arguments.get("content");
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode returns 0 for null, so args without content hash to 31.
        return 31 + Arrays.hashCode(getContent());
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("content")) {
            // Puts the stored array reference into the Bundle, null included.
            bundle.putParcelableArray("content", (GCContent[]) this.arguments.get("content"));
        } else {
            bundle.putParcelableArray("content", null);
        }
        return bundle;
    }

    @Override
    public String toString() {
        // String concatenation prints the array's default identity form, not its elements.
        return "ContentDigestFragmentArgs{content=" + getContent() + "}";
    }

    /**
     * Copies the given map, so later Builder edits do not reach the built args.
     */
    private ContentDigestFragmentArgs(HashMap hashMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(hashMap);
    }

    /**
     * Edits its own copy of the args map; build copies it again, so one Builder can produce
     * several independent args.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder(ContentDigestFragmentArgs contentDigestFragmentArgs) {
            this.arguments = new HashMap();
            this.arguments.putAll(contentDigestFragmentArgs.arguments);
        }

        public ContentDigestFragmentArgs build() {
            return new ContentDigestFragmentArgs(this.arguments);
        }

        public GCContent[] getContent() {
            return (GCContent[]) this.arguments.get("content");
        }

        public Builder setContent(GCContent[] gCContentArr) {
            this.arguments.put("content", gCContentArr);
            return this;
        }

        /**
         * Starts with no content key; getContent then returns null and toBundle writes null, so
         * setting content is optional.
         */
        public Builder() {
            this.arguments = new HashMap();
        }
    }

    /**
     * Public route to the copying constructor; the marker parameter only tells it apart from the
     * private one.
     */
    public ContentDigestFragmentArgs(HashMap hashMap, ContentDigestArgsConstructorMarker contentDigestArgsConstructorMarker) {
        this(hashMap);
    }

    /**
     * Returns the live map, not a copy, so writes through it change this instance.
     */
    public static HashMap getArguments(ContentDigestFragmentArgs contentDigestFragmentArgs) {
        return contentDigestFragmentArgs.arguments;
    }
}
