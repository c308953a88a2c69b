package ui.countrypicker;

import android.view.View;

public class CountryDialogDismissListener implements View.OnClickListener {

    // Dismisses the country code dialog
    @Override
    public void onClick(View v) {
        // Uses the dialog held in com.hbb20.e_2.d, not a reference passed in.
        com.hbb20.e_2.d.dismiss();
    }
}
