/*
 * Routes clicks from the content digest fragment's controls to its handlers and passes the clicked
 * view through; the kind set at construction picks among next, previous, expand and close.
 */
package org.valdano.app.contentdigest;

import android.view.View;

public final class ContentDigestFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final ContentDigestFragment fragment;

    public ContentDigestFragmentClickListener(ContentDigestFragment contentDigestFragment, int i) {
        this.kind = i;
        this.fragment = contentDigestFragment;
    }

    // kind selects which fragment handler receives the click
    @Override
    public final void onClick(View view) {
        // 0 is next, 1 previous and 2 expand; 3 or any other value closes.
        switch (this.kind) {
            case 0:
                this.fragment.onNextClick(view);
                return;
            case 1:
                this.fragment.onPreviousClick(view);
                return;
            case 2:
                this.fragment.onExpandClick(view);
                return;
            default:
                this.fragment.onCloseClick(view);
                return;
        }
    }
}
