/*
 * Glide request listener for a bitmap preload. On success it logs the bitmap's width and height
 * together with the time elapsed since startTime; failures are not logged.
 */
package com.evmerel.theme.themeEditer.view;

import android.graphics.Bitmap;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PreloadPhotoListener implements RequestListener<Bitmap> {
    /**
     * Wall-clock milliseconds taken by the caller when the load starts, later compared against
     * System.currentTimeMillis() when the bitmap is ready.
     */
    public final long startTime;

    public PreloadPhotoListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves Glide's normal failure handling in place for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Logs the bitmap size and the time spent since loading started
        StringBuilder builder = new StringBuilder("preloadFollowDesktopPhoto onResourceReady bitmap: ")
                .append(bitmap.getWidth()).append(" x ").append(bitmap.getHeight()).append(", 耗时：");
        ThemeLog.debug("ThemeEditerFooterController", n_2.g(System.currentTimeMillis(), this.startTime, builder));
        // Returning false lets Glide deliver the bitmap to the target as usual; the listener only
        // observes.
        return false;
    }
}
