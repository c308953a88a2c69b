/*
 * Click listener for the actions screen that uses its type to pick a call on the fragment's view
 * model. Type 0 starts the search flow with a shared-element transition; every other value
 * triggers a refresh.
 */
package org.valdano.app.actions;

import android.view.View;

import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

import kotlin.Pair;

public final class ActionsClickListener implements View.OnClickListener {
    public final int type;
    public final ActionsFragment fragment;

    public ActionsClickListener(ActionsFragment actionsFragment, int i) {
        this.type = i;
        this.fragment = actionsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 is matched; the default branch handles every other int, so an unexpected
        // type value refreshes instead of failing.
        switch (this.type) {
            case 0:
                // Pairs the clicked view with the transition name "searchTransition" so the search
                // destination can animate from it.
                this.fragment.getViewModel().searchSelected(FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair<>(view, "searchTransition")));
                return;
            default:
                this.fragment.getViewModel().onRefresh();
                return;
        }
    }
}
