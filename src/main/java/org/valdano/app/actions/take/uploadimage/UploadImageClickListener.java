/*
 * Starts the image pick flow on click, with kind 0 calling the fragment's camera dispatch and any
 * other kind its gallery dispatch.
 */
package org.valdano.app.actions.take.uploadimage;

import android.view.View;

public final class UploadImageClickListener implements View.OnClickListener {

    public final int kind;
    public final UploadImageActionFragment fragment;

    public UploadImageClickListener(UploadImageActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The view argument is not used by either branch.
                fragment.dispatchCameraIntent();
                return;
            default:
                fragment.dispatchGalleryIntent();
                return;
        }
    }
}
