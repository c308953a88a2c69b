package org.valdano.app.actions.take.uploadimage;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;

/**
 * One observer class serves three upload-image streams. The kind must match the emitted value's
 * type.
 */
public final class UploadImageObserver implements Observer {

    public final int kind;
    public final UploadImageActionFragment fragment;

    public UploadImageObserver(UploadImageActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Kind 0 is the take-action alert and 1 the loading flag. Every other kind is an upload
        // alert, so the default here is not a state.
        switch (kind) {
            case 0:
                UploadImageActionFragment.onTakeActionAlert(fragment, (TakeActionAlert) value);
                return;
            case 1:
                UploadImageActionFragment.onLoadingChanged(fragment, (Boolean) value);
                return;
            default:
                UploadImageActionFragment.onUploadAlert(fragment, (UploadImageAlert) value);
                return;
        }
    }
}
