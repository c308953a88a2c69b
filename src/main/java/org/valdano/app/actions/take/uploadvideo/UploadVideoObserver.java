package org.valdano.app.actions.take.uploadvideo;

import androidx.lifecycle.Observer;

import org.valdano.app.actions.take.TakeActionAlert;

/**
 * One observer class serves three upload-video streams. A mismatched kind and value type fails the
 * cast.
 */
public final class UploadVideoObserver implements Observer {

    public final int kind;
    public final UploadVideoActionFragment fragment;

    public UploadVideoObserver(UploadVideoActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Kind 0 is loading and 1 the upload alert. The default branch expects a take-action
        // alert, not a state.
        switch (kind) {
            case 0:
                UploadVideoActionFragment.handleLoadingChanged(fragment, (Boolean) value);
                return;
            case 1:
                UploadVideoActionFragment.handleUploadVideoAlert(fragment, (UploadVideoAlert) value);
                return;
            default:
                UploadVideoActionFragment.handleTakeActionAlert(fragment, (TakeActionAlert) value);
                return;
        }
    }
}
