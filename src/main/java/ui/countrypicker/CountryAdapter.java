/*
 * Backs the country-picker dialog's list. Matching preferred countries come first, then one null
 * entry that draws as a divider, then every matching country. The constructor builds the first
 * list with an empty query and wires the search field's watcher, editor-action and clear-button
 * listeners. Those listeners later replace `visibleCountries` and call back into the adapter. Each
 * row is bound from `visibleCountries` by position. Picker settings decide whether the phone code,
 * name code and flag are shown, and whether the flag is drawn as an emoji in the text or as an
 * image.
 */
package ui.countrypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

import lr.valdano.com.R;

/**
 * This is the main adapter coordinating between the data and the view.
 * This Adapter has an internal view holder class.
 */
public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider {

    public CountryCodePicker picker;
    public Context context;
    /**
     * Read by binding, counting, section titles and click handling; can hold one null entry for
     * the divider.
     */
    public List<com.hbb20.a_2> visibleCountries = null;
    public List<com.hbb20.a_2> allCountries = null;
    public RelativeLayout searchLayout; //Search layout
    public EditText searchEditText; //Search EditText that the user may type a query with
    public TextView noResultsView;
    public LayoutInflater inflater;
    public Dialog dialog; //Reference to the main dialog that we show when clicked on the CCP button.
    public ImageView clearButton;
    /**
     * Number of leading rows that belong to the preferred section, the divider included;
     * `getSectionTitle` relies on it.
     */
    public int preferredCount = 0;

    /**
     * Initialize the internal variables and then filter and show the specific countries to be shown based on searched words.
     */
    public CountryAdapter(Context context, List<com.hbb20.a_2> allCountries, CountryCodePicker picker, RelativeLayout searchLayout, EditText searchEditText, TextView noResultsTextView,Dialog dialog,ImageView clearButton) {
        this.context = context;
        this.allCountries = allCountries;
        this.picker = picker;
        this.dialog = dialog;
        this.noResultsView = noResultsTextView;
        this.searchEditText = searchEditText;
        this.searchLayout = searchLayout;
        this.clearButton = clearButton;
        inflater = LayoutInflater.from(context);
        // Built before any listener is attached, so the first display does not wait for user
        // input.
        visibleCountries = filterCountries("");

        // With search allowed, the clear button starts hidden until the watcher sees non-blank
        // text; otherwise the whole search row is hidden.
        if (this.picker.isSearchAllowed()) {
            clearButton.setVisibility(View.GONE);
            if (this.searchEditText != null) {
                this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
                this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
            }
            // Set whenever search is allowed, even when there is no search field to attach the
            // watchers to.
            this.clearButton.setOnClickListener(new ClearTextClickListener(this));
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Filters the preferred and all countries by the search words.
     * Matching preferred countries come first, followed by a null divider.
     *
     * @return list of countries that match the search words
     */
    public final List<com.hbb20.a_2> filterCountries(String inputWords) {
        // A country kept when `p` returns true for the words.
        List<com.hbb20.a_2> list = new ArrayList<>();
        // Reset on every call, because the watcher calls this again for each query.
        preferredCount = 0;
        if (picker.preferredCountries != null && picker.preferredCountries.size() > 0) {
            for (com.hbb20.a_2 country : picker.preferredCountries) {
                if (country.p(inputWords)) {
                    list.add(country);
                    preferredCount++;
                }
            }
            // The divider is added only when at least one preferred country is kept, so a list
            // with no preferred matches has no null entry.
            if (list.size() > 0) {
                list.add(null);
                //divider after preferred countries
                preferredCount++;
            }
        }
        // Preferred countries are not excluded here, so a kept preferred country appears again in
        // this section. Example: preferred [A, B] with only A kept gives [A, null, ...] and a
        // preferredCount of 2.
        for (com.hbb20.a_2 country : allCountries) {
            if (country.p(inputWords)) {
                list.add(country);
            }
        }
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_recycler_country_tile, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because `onCreateViewHolder` only ever makes `CountryViewHolder`s.
        CountryViewHolder countryHolder = ((CountryViewHolder) holder);
        com.hbb20.a_2 country = visibleCountries.get(position);
        // A null entry is the divider row and gets only the divider view.
        if (country != null) {

            countryHolder.divider.setVisibility(View.GONE);
            countryHolder.nameView.setVisibility(View.VISIBLE);
            countryHolder.codeView.setVisibility(View.VISIBLE);
            if (picker.isCcpDialogShowPhoneCode()) {
                countryHolder.codeView.setVisibility(View.VISIBLE);
            } else {
                countryHolder.codeView.setVisibility(View.GONE);
            }
            String tileText = "";
            // The emoji flag is put in front of the text only when flags are shown and emoji mode
            // is on; image mode is handled further down.
            if (picker.getCcpDialogShowFlag() && picker.ccpUseEmoji) {
                tileText = tileText + com.hbb20.a_2.l(country) + "   ";
            }

            // The tile reads `i`, then ` (G)` with `g` upper-cased when the name code is shown;
            // the code view shows `+` followed by `h`.
            tileText += country.i;
            if (picker.getCcpDialogShowNameCode()) {
                tileText += " (" + country.g.toUpperCase() + ")";
            }
            countryHolder.nameView.setText(tileText);
            countryHolder.codeView.setText("+" + country.h);
            if (picker.getCcpDialogShowFlag() && !picker.ccpUseEmoji) {
                //show flag based on preferences - use image
                countryHolder.flagHolder.setVisibility(View.VISIBLE);
                // -99 means the flag resource was not resolved yet
                if (country.k == -99) {
                    country.k = com.hbb20.a_2.m(country);
                }
                countryHolder.flagView.setImageResource(country.k);
            } else {
                //do not show anything related to flag
                countryHolder.flagHolder.setVisibility(View.GONE);
            }
        } else {
            countryHolder.divider.setVisibility(View.VISIBLE);
            countryHolder.nameView.setVisibility(View.GONE);
            countryHolder.codeView.setVisibility(View.GONE);
            countryHolder.flagHolder.setVisibility(View.GONE);
        }
        // Holders are reused, so the divider row must clear any listener left over from a country
        // row bound earlier.
        if (visibleCountries.size() > position && visibleCountries.get(position) != null)
            countryHolder.root.setOnClickListener(new CountryClickListener(this, position));
        else
            countryHolder.root.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        // The count includes the divider entry, when one is present.
        return visibleCountries.size();
    }

    @Override
    public String getSectionTitle(int position) {
        com.hbb20.a_2 country = visibleCountries.get(position);
        // Rows below `preferredCount`, the divider included, are grouped under the star; other
        // rows use the first character of `i`.
        if (preferredCount > position) {
            return "★";
        } else if(country != null) {
            return country.i.substring(0, 1);
        }else
        {
            return "☺";
        }
    }

    /**
     *  To display country data in View
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {

        /**
         * An inner class, so each holder reads the adapter's `picker` for colours and typefaces.
         */
        public RelativeLayout root; //Root layout

        public TextView nameView; // the Country Name
        public TextView codeView; // the Country Code
        public ImageView flagView; // the Country Flag
        public LinearLayout flagHolder;
        public View divider;

        public CountryViewHolder(View itemView) {
            super(itemView);
            // The tile layout's root must be a `RelativeLayout`, or this cast throws.
            root = (RelativeLayout) itemView;
            nameView = itemView.findViewById(R.id.textView_countryName);
            codeView = itemView.findViewById(R.id.textView_code);
            flagView = itemView.findViewById(R.id.image_flag);
            flagHolder = itemView.findViewById(R.id.linear_flag_holder);
            divider = itemView.findViewById(R.id.preferenceDivider);

            // A colour of 0 is treated as not set, and the layout's own colours stay.
            if (picker.getDialogTextColor() != 0) {
                nameView.setTextColor(picker.getDialogTextColor());
                codeView.setTextColor(picker.getDialogTextColor());
                divider.setBackgroundColor(picker.getDialogTextColor());
            }

            // Exceptions while applying the typeface are printed and swallowed, so the holder is
            // still created.
            try {
            if (picker.getDialogTypeFace() != null) {
                // -99 means no typeface style was set
                if (picker.getDialogTypeFaceStyle() != -99) {
                    codeView.setTypeface(picker.getDialogTypeFace(), picker.getDialogTypeFaceStyle());
                    nameView.setTypeface(picker.getDialogTypeFace(), picker.getDialogTypeFaceStyle());
                } else {
                    codeView.setTypeface(picker.getDialogTypeFace());
                    nameView.setTypeface(picker.getDialogTypeFace());
                }
            }} catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
