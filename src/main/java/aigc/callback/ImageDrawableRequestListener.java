/*
 * Passes drawables that Glide loads for the image-generation screen to showDrawable, and logs
 * failures with the bean's clip path without touching the view. Its body matches
 * ImageDrawableFallbackListener, and both return false so that Glide's own target handling still
 * runs.
 */
package aigc.callback;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageDrawableRequestListener implements RequestListener {
    public final AIImageGeneratedActivity activity;

    public ImageDrawableRequestListener(AIImageGeneratedActivity aIImageGeneratedActivity) {
        this.activity = aIImageGeneratedActivity;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        // generateBean must already exist when a load can fail, because the log line dereferences
        // it inside this callback.
        ThemeLog.e("AIImageGeneratedActivity-TAG", "onLoadFailed, path : " + this.activity.generateBean.getClipPath());
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Object resource, Object obj, Target target, DataSource dataSource, boolean z) {
        return onResourceReady((Drawable) resource, obj, target, dataSource, z);
    }

    public boolean onResourceReady(Drawable drawable, Object obj, Target target, DataSource dataSource, boolean z) {
        AIImageGeneratedActivity.showDrawable(this.activity, drawable);
        return false;
    }
}
