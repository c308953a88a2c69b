/*
 * Closes the soft keyboard when the search key is pressed in the country search field; any other
 * editor action is left to the default handling.
 */
package ui.countrypicker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Dismiss the keyboard when pressing the search button
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final CountryAdapter adapter;

    public SearchEditorActionListener(CountryAdapter countryAdapter) {
        this.adapter = countryAdapter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        // Returning false for other actions lets the platform handle them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);

            // The window token comes from the adapter's search field, not from the view passed in.
            imm.hideSoftInputFromWindow(adapter.searchEditText.getWindowToken(), 0);

            consumed = true;
        }
        return consumed;
    }
}
