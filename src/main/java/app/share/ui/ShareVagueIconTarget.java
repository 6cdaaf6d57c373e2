/*
 * Glide target for the blurred backdrop of the share view. It shows the drawable in
 * shareIconVague, faded or fully opaque depending on the view's style, and sets aiImageLoaded, one
 * of the flags that ShareImageHandler's message 0 path polls.
 */
package app.share.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmerel.theme.share.ShareImageView;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ShareVagueIconTarget extends SimpleTarget<Drawable> {

    private static final String TAG = "ShareImageView";

    public final ShareImageView shareImageView;
    public final int imageType;

    public ShareVagueIconTarget(ShareImageView shareImageView, int imageType) {
        this.shareImageView = shareImageView;
        this.imageType = imageType;
    }

    @Override
    public void onResourceReady(Drawable bitmap, Transition<? super Drawable> transition) {
        ThemeLog.i(TAG,"onResourceReady: drawable = " + bitmap +
                " , mShareVagueIcon = " + shareImageView.shareIconVague);
        // If either is null, the method returns before aiImageLoaded is set, so that poll keeps
        // waiting.
        if (bitmap == null || shareImageView.shareIconVague == null) {
            return;
        }
        Drawable calDrawable = bitmap;
        // Only imageType 18 is cropped, with the 0.47 factor passed to the view's
        // cropDrawableTopBottom; other types use the drawable as loaded.
        if (imageType == 18) {
            calDrawable = shareImageView.cropDrawableTopBottom(bitmap, 0.47f);
        }
        shareImageView.shareIconVague.setImageDrawable(calDrawable);
        shareImageView.shareIconVague.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shareImageView.shareIconVague.setAlpha(0.25f);
        shareImageView.aiImageLoaded = true;
        // For styles 16, 18, 9, 12 and 17, the 0.25 fade is undone and a two-colour gradient from
        // shareName is applied to shareIconVagueBg.
        if (shareImageView.style == 16 || shareImageView.style == 18
                || shareImageView.style == 9
                || shareImageView.style == 12
                || shareImageView.style == 17) {
            shareImageView.shareIconVague.setAlpha(1f);
            ThemeColorUtils.newInstance().getTowColorGradientColorUseDefaultGrayColor(shareImageView.shareIconVagueBg,
                    shareImageView.shareName, 2, 4, 0.8f, 1, true);
        }
    }
}
