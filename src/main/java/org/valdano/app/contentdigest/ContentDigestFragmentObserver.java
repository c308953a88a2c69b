/*
 * Feeds observed values into the content digest fragment, casting each to the type its kind
 * expects: a progress state, a page number, a Pair, one GCContent to show in detail, or a list. A
 * kind registered on a source of another type fails at the cast.
 */
package org.valdano.app.contentdigest;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import java.util.List;

import org.valdano.app.views.contentdigestprogress.ContentDigestProgress;
import org.valdano.data.model.content.GCContent;

public final class ContentDigestFragmentObserver implements Observer {
    public final int kind;
    public final ContentDigestFragment fragment;

    public ContentDigestFragmentObserver(ContentDigestFragment contentDigestFragment, int i) {
        this.kind = i;
        this.fragment = contentDigestFragment;
    }

    // kind selects which fragment handler receives the value
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.onProgressState((ContentDigestProgress.State) obj);
                return;
            case 1:
                // A null emission passes the cast and reaches onPage as null.
                this.fragment.onPage((Integer) obj);
                return;
            case 2:
                this.fragment.onContent((Pair) obj);
                return;
            case 3:
                this.fragment.onShowDetails((GCContent) obj);
                return;
            // Any kind above 3 lands here as well as 4.
            default:
                this.fragment.onReadArticles((List) obj);
                return;
        }
    }
}
