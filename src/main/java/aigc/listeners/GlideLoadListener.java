/*
 * Glide request listener for the image generation page. A failed load logs the bean's clip path,
 * and a finished load passes the drawable to AIImageGeneratedActivity.showDrawable.
 */
package aigc.listeners;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.Target;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import text2.ConcatUtils;

public class GlideLoadListener implements RequestListener<Drawable> {

    private final AIImageGeneratedActivity activity;

    public GlideLoadListener(AIImageGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model
            , Target<Drawable> target, boolean isPlaceholder) {
        ThemeLog.e("AIImageGeneratedActivity", ConcatUtils.newBuilderWith("onLoadFailed, path : ").append(activity.generateBean.getClipPath()).toString());
        // Returning false lets Glide carry on with its own failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model
            , Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        AIImageGeneratedActivity.showDrawable(activity, resource);
        // Returning false means Glide still sets the resource on the target itself, in addition to
        // the showDrawable call.
        return false;
    }
}
