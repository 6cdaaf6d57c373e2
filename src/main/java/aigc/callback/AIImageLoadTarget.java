/*
 * Glide target that receives a decoded bitmap for the image-generation screen and hands it to
 * AIImageGeneratedActivity.showBitmap. Clearing and failure are only logged, so a failed load
 * leaves the view as it was.
 */
package aigc.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.utils.ThemeLog;

public final class AIImageLoadTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final AIImageGeneratedActivity activity;

    public AIImageLoadTarget(AIImageGeneratedActivity aIImageGeneratedActivity) {
        this.activity = aIImageGeneratedActivity;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        ThemeLog.e("AIImageGeneratedActivity-TAG", "onLoadCleared");
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        ThemeLog.e("AIImageGeneratedActivity-TAG", "onLoadFailed ");
    }

    @Override
    public void onResourceReady(Object obj, Transition resourceCallback) {
        // Glide calls the untyped override. The cast assumes the request was built to decode a
        // Bitmap; any other resource throws ClassCastException.
        onResourceReady((Bitmap) obj, resourceCallback);
    }

    public void onResourceReady(Bitmap bitmap, Transition resourceCallback) {
        AIImageGeneratedActivity.showBitmap(this.activity, bitmap);
    }
}
