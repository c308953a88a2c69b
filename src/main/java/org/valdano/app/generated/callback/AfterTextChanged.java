/*
 * Forwards the binding library's after-text-changed callback to a shared Listener. Each edited
 * Editable is passed along with the fixed source id given at construction.
 */
package org.valdano.app.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    public final Listener mListener;
    /**
     * Lets one Listener tell which bound view fired.
     */
    public final int mSourceId;

    public interface Listener {
        void _internalCallbackAfterTextChanged(int i, Editable editable);
    }

    public AfterTextChanged(Listener listener, int i) {
        this.mListener = listener;
        this.mSourceId = i;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.mListener._internalCallbackAfterTextChanged(this.mSourceId, editable);
    }
}
