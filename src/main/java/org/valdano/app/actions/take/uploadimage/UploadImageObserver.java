/*
 * Passes LiveData updates to the upload-image fragment: alerts go to fragment handlers, while the
 * loading flag is applied to the fragment's views here.
 */
package org.valdano.app.actions.take.uploadimage;

import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.actions.take.TakeActionAlert;
import org.valdano.app.utils.extensions.ViewExtKt;

public final class UploadImageObserver implements Observer {

    public final int kind;
    public final UploadImageActionFragment fragment;

    public UploadImageObserver(UploadImageActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.onLoadingAlert((TakeActionAlert) value);
                return;
            case 1:
                // Unboxing fails with NullPointerException on a null value; requireView throws
                // IllegalStateException if the fragment has no view.
                boolean isLoading = (Boolean) value;
                ViewExtKt.visible(fragment.requireView().findViewById(R.id.loadingView), isLoading);
                // While loading is true the loading view shows and both pick containers are
                // disabled; false reverses both.
                fragment.requireView().findViewById(R.id.takePhotoContainer).setEnabled(!isLoading);
                fragment.requireView().findViewById(R.id.openGalleryContainer).setEnabled(!isLoading);
                return;
            default:
                fragment.onAlert((UploadImageAlert) value);
                return;
        }
    }
}
