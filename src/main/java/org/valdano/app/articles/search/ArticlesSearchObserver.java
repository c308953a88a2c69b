/*
 * Observes two LiveData streams of the article search screen with one class, choosing by the index
 * given at construction. Index 0 hands results to onArticlesResults, and any other index hands a
 * list to onSetupFiltersSheet.
 */
package org.valdano.app.articles.search;

import androidx.lifecycle.Observer;

import java.util.List;

import org.valdano.app.model.DomainResult;

public final class ArticlesSearchObserver implements Observer {
	public final int handlerIndex;
	public final ArticlesSearchFragment fragment;

	@Override
	public final void onChanged(Object t) {
		switch (handlerIndex) {
			case 0:
				// The value is cast without checks, so the index must match the stream this
				// observer is attached to or the cast throws.
				fragment.onArticlesResults((DomainResult) t);
				break;
			default:
				fragment.onSetupFiltersSheet((List) t);
				break;
		}
	}

	public ArticlesSearchObserver(ArticlesSearchFragment obj, int i) {
		this.handlerIndex = i;
		this.fragment = obj;
	}
}
