/*
 * Handles a tap on one country row. The listener keeps the row index from bind time, reads the
 * adapter's current list when the tap happens, passes that entry to the picker, and closes the
 * keyboard and the dialog for a non-null entry.
 */
package ui.countrypicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CountryClickListener implements View.OnClickListener {

    public final CountryAdapter adapter;
    public final int position;

    public CountryClickListener(CountryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is checked against the list's size at tap time, because the list may have
        // been replaced by a search since the row was bound.
        if (adapter.visibleCountries != null && adapter.visibleCountries.size() > position)
            adapter.picker.onUserTappedCountry(adapter.visibleCountries.get(position));
        //Close keyboard and dialog once a country was tapped
        if (v != null && adapter.visibleCountries != null && adapter.visibleCountries.size() > position && adapter.visibleCountries.get(position) != null) {
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            adapter.dialog.dismiss();
        }

    }
}
