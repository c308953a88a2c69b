/*
 * Passes LiveData updates to the upload-video fragment; the kind set at construction picks between
 * applying the loading flag to the fragment's views, a video alert handler and the fragment's
 * general alerts observer.
 */
package org.valdano.app.actions.take.uploadvideo;

import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.actions.take.TakeActionAlert;
import org.valdano.app.utils.extensions.ViewExtKt;

public final class UploadVideoObserver implements Observer {

    public final int kind;
    public final UploadVideoActionFragment fragment;

    public UploadVideoObserver(UploadVideoActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                // A null flag fails on unboxing; requireView throws IllegalStateException when the
                // fragment has no view.
                boolean isLoading = (Boolean) value;
                ViewExtKt.visible(fragment.requireView().findViewById(R.id.loadingView), isLoading);
                fragment.requireView().findViewById(R.id.takePhotoContainer).setEnabled(!isLoading);
                fragment.requireView().findViewById(R.id.openGalleryContainer).setEnabled(!isLoading);
                return;
            case 1:
                fragment.onAlert((UploadVideoAlert) value);
                return;
            default:
                // Kinds 2 and up hand the alert to the fragment's own alerts observer.
                fragment.getAlertsObserver().onChanged((TakeActionAlert) value);
                return;
        }
    }
}
