/*
 * Sends a click inside the content digest list to the adapter's previous or next callback, chosen
 * by kind; the adapter's getter is called on each click.
 */
package org.valdano.app.contentdigest;

import android.view.View;

public final class ContentDigestContentClickListener implements View.OnClickListener {
    public final int kind;
    public final ContentDigestContentAdapter adapter;

    public ContentDigestContentClickListener(ContentDigestContentAdapter contentDigestContentAdapter, int i) {
        this.kind = i;
        this.adapter = contentDigestContentAdapter;
    }

    // kind selects which adapter handler receives the click
    @Override
    public final void onClick(View view) {
        // 0 means previous; any other kind means next.
        switch (this.kind) {
            case 0:
                this.adapter.getPreviousListener().invoke();
                return;
            default:
                this.adapter.getNextListener().invoke();
                return;
        }
    }
}
