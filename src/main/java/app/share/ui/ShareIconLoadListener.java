/*
 * Glide request listener for the main share icon: it logs failures and, on success, sizes
 * shareIcon as a square and sets imageLoaded, a flag that ShareImageHandler's message 0 path waits
 * on. Both callbacks return false, so Glide still runs its normal handling and hands the result to
 * the target.
 */
package app.share.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.share.ShareImageView;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ShareIconLoadListener implements RequestListener<Drawable> {

    private static final String TAG = "ShareImageView";

    public final ShareImageView shareImageView;

    public ShareIconLoadListener(ShareImageView shareImageView) {
        this.shareImageView = shareImageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ThemeLog.d(TAG,"initShareImage onLoadFailed error on " + e.getMessage());
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean b) {
        ThemeLog.d(TAG,"initShareImage onResourceReady, mShareIcon = " + shareImageView.shareIcon);
        // With no shareIcon, imageLoaded stays false, so the message 0 poll keeps rescheduling
        // itself.
        if (shareImageView.shareIcon != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The MATCH_PARENT values are replaced here: both sides take the
            // res_share_preview_height pixel size, which gives a square.
            params.height = shareImageView.getResources().getDimensionPixelSize(R.dimen.res_share_preview_height);
            params.width = shareImageView.getResources().getDimensionPixelSize(R.dimen.res_share_preview_height);
            shareImageView.shareIcon.setLayoutParams(params);
            shareImageView.imageLoaded = true;
        }
        return false;
    }

}
