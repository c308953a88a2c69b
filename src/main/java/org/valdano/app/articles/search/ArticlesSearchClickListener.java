/*
 * Handles clicks on several controls of the article search screen with one class, choosing the
 * behaviour by the index given at construction. Depending on that index it clears and closes the
 * search field, opens or closes the filters bottom sheet, asks the view model to retry, apply or
 * reset filters, and unticks the filter checkboxes.
 */
package org.valdano.app.articles.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import org.valdano.app.R;
import org.valdano.app.utils.extensions.ContextExtKt;

public final class ArticlesSearchClickListener implements View.OnClickListener {
	public final int handlerIndex;
	public final ArticlesSearchFragment fragment;

	/**
	 * The index fixes which branch onClick runs; it never changes after construction.
	 */
	public ArticlesSearchClickListener(ArticlesSearchFragment fragment, int i) {
		this.handlerIndex = i;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (handlerIndex) {
			// Clears the text before the search view is hidden.
			case 0:
				((EditText) fragment.requireView().findViewById(R.id.searchText)).setText(null);
				fragment.showSearchView(false);
				break;
			case 1:
				// Hides the soft keyboard so it does not cover the sheet as it expands.
				ContextExtKt.hideKeyboard(fragment.requireContext(), fragment.requireView().findViewById(R.id.searchText));
				fragment.getFiltersBottomSheet().setState(BottomSheetBehavior.STATE_EXPANDED);
				break;
			case 2:
				fragment.getViewModel().tryAgain();
				break;
			case 3:
				fragment.getFiltersBottomSheet().setState(BottomSheetBehavior.STATE_HIDDEN);
				break;
			case 4:
				fragment.getFiltersBottomSheet().setState(BottomSheetBehavior.STATE_HIDDEN);
				fragment.getViewModel().applyFilters();
				break;
			// Covers index 5 and any other value not matched above.
			default:
				fragment.getViewModel().resetFilters();
				ViewGroup filters = fragment.requireView().findViewById(R.id.filterActionTypeSectionContainer);
				for (int i = 0; i < filters.getChildCount(); i++) {
					if (filters.getChildAt(i) instanceof CheckBox) {
						CheckBox filter = (CheckBox) filters.getChildAt(i);
						// The listener is removed before unticking so the reset does not call the
						// filter checkbox listener for every box, then it is attached again.
						filter.setOnCheckedChangeListener(null);
						filter.setChecked(false);
						filter.setOnCheckedChangeListener(fragment.getFilterCheckboxListener());
					}
				}
				break;
		}
	}
}
