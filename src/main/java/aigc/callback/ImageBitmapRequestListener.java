/*
 * Glide listener for bitmap loads on the image-generation screen. On success it passes the bitmap
 * to showBitmap; on failure it shows a null drawable, logs the clip path and paints the style
 * image white. Both callbacks return false, so Glide still delivers the result or failure to its
 * target as usual.
 */
package aigc.callback;

import android.graphics.Bitmap;

import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageBitmapRequestListener implements RequestListener {
    public final AIImageGeneratedActivity activity;

    public ImageBitmapRequestListener(AIImageGeneratedActivity aIImageGeneratedActivity) {
        this.activity = aIImageGeneratedActivity;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        AIImageGeneratedActivity aIImageGeneratedActivity = this.activity;
        AIImageGeneratedActivity.showDrawable(aIImageGeneratedActivity, null);
        ThemeLog.e("AIImageGeneratedActivity-TAG", "onLoadFailed, path : " + aIImageGeneratedActivity.generateBean.getClipPath());
        // -1 is the ARGB color 0xFFFFFFFF, opaque white, which replaces the old image with a plain
        // backdrop.
        aIImageGeneratedActivity.aiStyleImage.setBackgroundColor(-1);
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Object resource, Object obj, Target target, DataSource dataSource, boolean z) {
        // The cast assumes the request decodes a Bitmap; any other resource type throws
        // ClassCastException.
        return onResourceReady((Bitmap) resource, obj, target, dataSource, z);
    }

    public boolean onResourceReady(Bitmap bitmap, Object obj, Target target, DataSource dataSource, boolean z) {
        AIImageGeneratedActivity.showBitmap(this.activity, bitmap);
        return false;
    }
}
