package org.valdano.app.articles.search;

import android.view.View;

/**
 * One listener class serves six buttons; handlerIndex, fixed at construction, selects which
 * fragment handler runs.
 */
public final class ArticlesSearchClickListener implements View.OnClickListener {
	public final int handlerIndex;
	public final ArticlesSearchFragment fragment;

	public ArticlesSearchClickListener(ArticlesSearchFragment fragment, int i) {
		this.handlerIndex = i;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (handlerIndex) {
			case 0:
				ArticlesSearchFragment.onClearSearchClicked(fragment, view);
				break;
			case 1:
				ArticlesSearchFragment.onFilterButtonClicked(fragment, view);
				break;
			case 2:
				ArticlesSearchFragment.onTryAgainClicked(fragment, view);
				break;
			case 3:
				ArticlesSearchFragment.onDismissFiltersClicked(fragment, view);
				break;
			case 4:
				ArticlesSearchFragment.onApplyFiltersClicked(fragment, view);
				break;
			// Every index other than 0 to 4 lands here, so a new handler needs its own case above
			// default.
			default:
				ArticlesSearchFragment.onResetFiltersClicked(fragment, view);
				break;
		}
	}
}
