/*
 * Empties the adapter's search field on click; the search watcher attached to that field then sees
 * the change and refilters the list.
 */
package ui.countrypicker;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {

    public final CountryAdapter adapter;

    public ClearTextClickListener(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.searchEditText.setText("");
    }
}
