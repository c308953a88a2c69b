/*
 * Passes LiveData updates to the articles fragment: kind 0 values are cast to Content, any other
 * kind's to a raw List for the category handler.
 */
package org.valdano.app.articles;

import androidx.lifecycle.Observer;

import java.util.List;

import org.valdano.app.model.Content;

public final class ArticlesObserver implements Observer {

    public final int kind;
    public final ArticlesFragment fragment;

    public ArticlesObserver(ArticlesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.onContent((Content) value);
                return;
            default:
                // The List is raw, so its element type is not checked at this cast.
                fragment.onShowCategory((List) value);
                return;
        }
    }
}
