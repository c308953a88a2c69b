/*
 * Passes LiveData updates to the petition fragment, with the constructor's kind deciding whether a
 * value is a take-action alert or a petition state.
 */
package org.valdano.app.actions.take.petition;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;

public final class PetitionObserver implements Observer {

    public final int kind;
    public final PetitionActionFragment fragment;

    public PetitionObserver(PetitionActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.onTakeActionAlert((TakeActionAlert) value);
                return;
            // Every kind except 0 is read as a petition state and cast to it.
            default:
                fragment.onPetitionStateChanged((PetitionActionState) value);
                return;
        }
    }
}
