/*
 * Handles the two filter sheet buttons of the actions search screen: type 0 calls the fragment's
 * reset-and-expand handler, and any other type calls its apply handler, also passing the clicked
 * view.
 */
package org.valdano.app.actions.search;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ActionsSearchSheetClickListener implements View.OnClickListener {
    // Selects which ActionsSearchFragment filter button handler this listener forwards to.
    public final int type;
    public final ActionsSearchFragment fragment;
    public final BottomSheetBehavior bottomSheetBehavior;

    public ActionsSearchSheetClickListener(ActionsSearchFragment actionsSearchFragment, BottomSheetBehavior bottomSheetBehavior, int i) {
        this.type = i;
        this.fragment = actionsSearchFragment;
        this.bottomSheetBehavior = bottomSheetBehavior;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The behavior given at construction is passed on, so both handlers act on the
                // same sheet.
                this.fragment.resetFiltersAndExpand(this.bottomSheetBehavior);
                return;
            default:
                this.fragment.onApplyFiltersClick(this.bottomSheetBehavior, view);
                return;
        }
    }
}
