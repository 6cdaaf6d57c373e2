/*
 * Bridges the callback-style thumbnail listener into a suspended Kotlin coroutine: when the
 * thumbnails arrive, the stored continuation is resumed with the list.
 */
package com.evmerel.theme.crop.utils;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import app.video.ThumbnailsListener;

public final class VideoThumbnailCallback implements ThumbnailsListener {
    public final Continuation continuation;

    public VideoThumbnailCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onGetVideoThumbnails(List<Bitmap> thumbnails) {
        // A SafeContinuation accepts a single resume, so this listener must be called only once.
        this.continuation.resumeWith(thumbnails);
    }
}
