/*
 * Hides a bottom sheet when clicked; type 0, type 1 and every other type all set the same hidden
 * state, so behaviour does not depend on type.
 */
package org.valdano.app.actions.search;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.valdano.app.event.EventDetailFragment;
import org.valdano.app.rewards.search.RewardsSearchFragment;

public final class ActionsSearchClickListener implements View.OnClickListener {
    // Selects which screen's bottom sheet click handler this listener forwards to.
    public final int type;
    public final BottomSheetBehavior bottomSheetBehavior;

    public ActionsSearchClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.type = i;
        this.bottomSheetBehavior = bottomSheetBehavior;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The behavior is the one passed at construction, so the listener must be built
                // with the sheet it is meant to close.
                this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            case 1:
                this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            default:
                this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
        }
    }
}
