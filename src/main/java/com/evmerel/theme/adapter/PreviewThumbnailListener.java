/*
 * A Glide request listener on a preview thumbnail load. It logs failures and reports the loaded
 * position to the adapter's callback. Both methods return false, so Glide still delivers the
 * result or the failure to the request's target.
 */
package com.evmerel.theme.adapter;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.fragment.ImmersionPreviewListener;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PreviewThumbnailListener implements RequestListener<Drawable> {
    public final ImagePreviewViewHolder holder;
    public final int position;

    public PreviewThumbnailListener(ImagePreviewViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ThemeLog.nof("CutePreviewImageAdapter", "thumbnailListener ERROR: " + e.getMessage());
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ImagePreviewViewHolder imagePreviewViewHolder = this.holder;
        // With no callback set, a successful load is neither logged nor reported. Otherwise the
        // callback is cast to ImmersionPreviewListener and told which position finished.
        if (imagePreviewViewHolder.adapter.mCallback != null) {
            ThemeLog.nof("CutePreviewImageAdapter", "thumbnailListener onResourceReady SUCCESS" + dataSource);
            ((ImmersionPreviewListener) imagePreviewViewHolder.adapter.mCallback).previewImgLoad(this.position);
        }
        return false;
    }
}
