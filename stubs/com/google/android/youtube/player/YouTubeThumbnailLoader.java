// Stand-in for the YouTube player's YouTubeThumbnailLoader (not served here): setVideo reports the
// video id as loaded, on the main looper, to the listener set by then; release stops reporting.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public class YouTubeThumbnailLoader {

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(final String videoId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onThumbnailLoaded(view, videoId);
            }
        });
    }

    public void release() {
        listener = null;
    }

    public interface OnThumbnailLoadedListener {

        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    public enum ErrorReason {
    }
}
