/*
 * Glide target that puts the loaded drawable into the share view's aiImage and then sets
 * aiIconReady, one of the two flags that ShareImageHandler's message 1 path polls before it builds
 * the share bitmap.
 */
package app.share.ui;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.share.ShareImageView;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ShareAiImageTarget extends SimpleTarget<Drawable> {

    private static final String TAG = "ShareImageView";

    public final ShareImageView shareImageView;

    public ShareAiImageTarget(ShareImageView shareImageView) {
        this.shareImageView = shareImageView;
    }

    @Override
    public void onResourceReady(Drawable bitmap,
                                Transition<? super Drawable> transition) {
        ThemeLog.i(TAG, "initShareAiImage: onResourceReady");
        shareImageView.aiImage.setImageDrawable(bitmap);
        shareImageView.aiIconReady = true;
    }
}
