/*
 * Glide request listener that only logs load failures under a fixed tag.
 */
package com.evmerel.theme;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmerel.theme.utils.ThemeLog;

// 通用图片加载监听器
public final class GlideImageRequestListener implements RequestListener<Drawable> {

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the resource on the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ThemeLog.d("ReviewImageViewPaperAdapter", "onLoadFailed, exception is " + e.getMessage());
        // Returning false lets Glide continue its normal failure handling, such as showing an
        // error placeholder.
        return false;
    }
}
