/*
 * Handles clicks on the articles screen, sending each to the fragment's search handler or to its
 * view model's retry.
 */
package org.valdano.app.articles;

import android.view.View;

public final class ArticlesClickListener implements View.OnClickListener {

    public final int kind;
    public final ArticlesFragment fragment;

    public ArticlesClickListener(ArticlesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls the search handler. Any other kind calls the try-again handler.
        switch (kind) {
            case 0:
                fragment.onSearchButtonClicked(view);
                return;
            default:
                // The retry path skips the fragment and calls the view model directly, and the
                // clicked view is not used.
                fragment.getViewModel().tryAgain();
                return;
        }
    }
}
