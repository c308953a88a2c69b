/*
 * Refilters the country list on every change to the search text. It strips a leading `+` so code
 * searches match, shows the no-results view when nothing matches, rebinds every row, and shows the
 * clear button only when the text is not blank.
 */
package ui.countrypicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The watcher to watch for search queries and update country results
 */
public class SearchTextWatcher implements TextWatcher {

    public final CountryAdapter adapter;

    public SearchTextWatcher(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchText = s.toString();
        // Hidden first, so a message left from an earlier query does not stay when the new one has
        // results.
        adapter.noResultsView.setVisibility(View.GONE);

        String lowerCaseSearchString = searchText.toLowerCase();
        //Replace the + sign to match the country code
        if (lowerCaseSearchString.length() > 0 && lowerCaseSearchString.charAt(0) == '+') {
            // Only the first `+` is removed, so `+44` searches as `44`.
            lowerCaseSearchString = lowerCaseSearchString.substring(1);
        }
        //Update the list with the filtered countries
        adapter.visibleCountries = adapter.filterCountries(lowerCaseSearchString);
        // A size of zero means nothing matched at all, since the divider is only added when a
        // preferred country matched.
        if (adapter.visibleCountries.size() == 0) {
            adapter.noResultsView.setVisibility(View.VISIBLE);
        }
        // Rebinds every row, since the list object itself was replaced.
        adapter.notifyDataSetChanged();

        // Text that is only spaces hides the clear button, although the filter above still used
        // the untrimmed text.
        if (s.toString().trim().equals("")) {
            adapter.clearButton.setVisibility(View.GONE);
        } else {
            adapter.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {

    }
}
