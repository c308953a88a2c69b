/*
 * Sends a click on a share-image item either to the share callback, which gets the image URL read
 * from the ShareImage at click time, or to the next callback; the constructor's kind picks which.
 */
package org.valdano.app.challenge.congratulations.viewholder;

import android.view.View;

import org.valdano.app.challenge.congratulations.ChallengeCongratulationsPage;

public final class ShareImageClickListener implements View.OnClickListener {
    public final int kind;
    public final ChallengeCongratulationsPage.ShareImage shareImage;

    public ShareImageClickListener(ChallengeCongratulationsPage.ShareImage shareImage, int i) {
        this.kind = i;
        this.shareImage = shareImage;
    }

    // kind selects which view holder handler receives the click
    @Override
    public final void onClick(View view) {
        // Kind 0 means share; every other value falls through to next, so an unexpected kind acts
        // as next.
        switch (this.kind) {
            case 0:
                this.shareImage.getOnShareImageClickListener().invoke(this.shareImage.getShareImageUrl());
                return;
            default:
                this.shareImage.getOnNextClickListener().invoke();
                return;
        }
    }
}
