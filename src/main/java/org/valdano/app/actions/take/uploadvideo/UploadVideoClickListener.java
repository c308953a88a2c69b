/*
 * Starts the video pick flow on click: kind 0 calls the fragment's camera dispatch and any other
 * kind its gallery dispatch.
 */
package org.valdano.app.actions.take.uploadvideo;

import android.view.View;

public final class UploadVideoClickListener implements View.OnClickListener {

    public final int kind;
    public final UploadVideoActionFragment fragment;

    public UploadVideoClickListener(UploadVideoActionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Neither branch reads the clicked view, so one instance can serve several views.
                fragment.dispatchCameraIntent();
                return;
            default:
                fragment.dispatchGalleryIntent();
                return;
        }
    }
}
