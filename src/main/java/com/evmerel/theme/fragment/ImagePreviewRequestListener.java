/*
 * Glide bitmap listener for image preview loads that logs failures and otherwise leaves handling
 * to Glide.
 */
package com.evmerel.theme.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmerel.theme.utils.ThemeLog;

public final class ImagePreviewRequestListener implements RequestListener<Bitmap> {
    /**
     * Returning false lets Glide deliver the bitmap to the target as usual.
     */
    @Override
    public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {return false;
    }

    /**
     * Returning false here too, so Glide still runs the target's own failure handling, such as an
     * error placeholder.
     */
    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ThemeLog.d("ImagePreviewFragment", "onLoadFailed, exception is " + exception.getMessage());
        return false;
    }
}
