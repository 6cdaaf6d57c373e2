/*
 * Glide listener for the cached preview image. On success it shows the back image view and logs
 * the data source with loadTag. For resource type 16 it also shows the color preview image, on
 * failure as well as success. Both callbacks return false, so Glide's normal target handling still
 * runs.
 */
package com.evmerel.theme;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

public final class PreviewImageRequestListener implements RequestListener<Drawable> {
    public final ImmersionResBasePreview preview;
    public final String loadTag;

    public PreviewImageRequestListener(ImmersionResBasePreview preview, String loadTag) {
        this.preview = preview;
        this.loadTag = loadTag;
    }

    @Override
    public boolean onLoadFailed(GlideException errorMsg, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        ThemeLog.i("ImmersionResBasePreview", "loadCachedPreview onLoadFailed : load img error");
        if (this.preview.resType == 16) {
            // 0 is View.VISIBLE.
            this.preview.colorPreviewImage.setVisibility(0);
        }
        // False means the failure is not consumed here, so Glide still passes it to the target,
        // for example to show an error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (this.preview.resType == 16) {
            this.preview.colorPreviewImage.setVisibility(0);
        }
        this.preview.backImageView.setVisibility(0);
        ThemeLog.nof("ImmersionResBasePreview", "dataSource=" + dataSource + ", load preview success, " + this.loadTag);
        // False lets Glide still set the drawable on the target; this listener only adjusts
        // visibility and logs.
        return false;
    }
}
