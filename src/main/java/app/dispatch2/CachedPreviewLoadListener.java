/*
 * Glide listener for loading a cached preview image on an immersion preview. Failure and success
 * both show the container if it is gone, and show the background image when previewType is 16.
 * Success also shows the preview image and logs the data source with the preview key. Both
 * callbacks return false, so Glide still goes on to handle the result itself, putting the drawable
 * or the error fallback on the target.
 */
package app.dispatch2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class CachedPreviewLoadListener implements RequestListener<Drawable> {
    /**
     * Used only in the success log line, to tell which preview finished loading.
     */
    public final String previewKey;
    public final ImmersionResLitePreviewBase preview;

    public CachedPreviewLoadListener(final ImmersionResLitePreviewBase preview, String previewKey) {
        this.preview = preview;
        this.previewKey = previewKey;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
        ThemeLog.i("ImmersionResLitePreviewBase", "loadCachedPreview onLoadFailed : load img error");
        if (preview.previewType == 16) {
            preview.backgroundImage.setVisibility(View.VISIBLE);
        }
        // The container is revealed even when loading fails, so the screen does not stay empty.
        if (preview.containerView.getVisibility() == View.GONE) {
            preview.containerView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        if (preview.previewType == 16) {
            preview.backgroundImage.setVisibility(View.VISIBLE);
        }
        if (preview.containerView.getVisibility() == View.GONE) {
            preview.containerView.setVisibility(View.VISIBLE);
        }
        preview.previewImage.setVisibility(View.VISIBLE);
        ThemeLog.nof("ImmersionResLitePreviewBase", "dataSource=" + dataSource + ", load preview success, " + previewKey);
        return false;
    }
}
