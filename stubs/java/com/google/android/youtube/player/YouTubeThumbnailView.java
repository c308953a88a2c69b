// Stand-in for the YouTube Android Player API (not served): an ImageView whose initialize reports
// success with a loader. The loader keeps the video id (getVideoId) and, on the next main-loop turn,
// reports the thumbnail loaded; no image is fetched, as nothing may leave the machine.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    private String videoId;

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        this(context, null);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getVideoId() {
        return videoId;
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubeThumbnailLoader() {
            private OnThumbnailLoadedListener loadedListener;
            private boolean released;

            @Override
            public void setVideo(String id) {
                if (released) throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
                videoId = id;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!released && loadedListener != null) loadedListener.onThumbnailLoaded(YouTubeThumbnailView.this, id);
                });
            }

            @Override
            public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                loadedListener = listener;
            }

            @Override
            public void release() {
                released = true;
            }
        });
    }
}
