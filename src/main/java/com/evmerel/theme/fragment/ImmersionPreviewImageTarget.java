/*
 * Glide target that puts a loaded drawable into the immersion preview fragment's cached preview
 * image and makes it visible. When the screen size and the image's intrinsic size are both
 * positive, it compares their width-to-height ratios to decide whether to switch to centre-crop
 * scaling; otherwise it shows the drawable as it is. A failed load shows a placeholder drawable
 * instead, so every path leaves the image view visible.
 */
package com.evmerel.theme.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class ImmersionPreviewImageTarget extends CustomTarget<Drawable> {
    /**
     * Screen size in pixels captured when the request was built; a zero or negative value skips
     * the aspect check.
     */
    public final int screenHeight;
    public final int screenWidth;
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionPreviewImageTarget(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment, int screenWidth, int screenHeight) {
        this.fragment = cuteThemeImmersionPreviewFragment;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Nothing is released when the load is cleared; the image view keeps its last drawable.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> resourceCallback) {
        // A null drawable or an unknown screen size falls through to a plain set. With null, this
        // clears the image but still makes the view visible.
        if (drawable == null || this.screenWidth <= 0 || this.screenHeight <= 0) {
            this.fragment.cachedPreviewImage.setImageDrawable(drawable);
            this.fragment.cachedPreviewImage.setVisibility(View.VISIBLE);
        } else {
            int imgWidth = drawable.getIntrinsicWidth();
            int imgHeight = drawable.getIntrinsicHeight();
            // Drawables with no fixed size report an intrinsic size of -1, so they also skip the
            // ratio comparison.
            if (imgWidth <= 0 || imgHeight <= 0) {
                this.fragment.cachedPreviewImage.setImageDrawable(drawable);
                this.fragment.cachedPreviewImage.setVisibility(View.VISIBLE);
            } else {
                float imgAspectRatio = ((float) imgWidth) / ((float) imgHeight);
                float screenAspectRatio = ((float) this.screenWidth) / ((float) this.screenHeight);
                ThemeLog.e("CuteThemeImmersionPreviewFragment", "imgWidth = " + imgWidth + "   ,imgHeight = " + imgHeight + "   ,screenWidth = " + this.screenWidth + "  ,screenHeight = " + this.screenHeight + "  ,imgAspectRatio = " + imgAspectRatio + "  ,screenAspectRatio = " + screenAspectRatio);
                // Crop when the image is narrower than the screen
                if (imgAspectRatio < screenAspectRatio) {
                    // A 1080x2400 screen gives 0.45. A 900x2400 image gives 0.375, which is
                    // smaller, so it is cropped. A 1080x1920 image gives 0.5625 and keeps whatever
                    // scale type the view already had, since nothing resets it.
                    this.fragment.cachedPreviewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                this.fragment.cachedPreviewImage.setImageDrawable(drawable);
                this.fragment.cachedPreviewImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "loadCachedPreview onLoadFailed : load img error");
        // The placeholder is loaded from the application's resources, not through the fragment's
        // context.
        this.fragment.cachedPreviewImage.setImageDrawable(ThemeApp.getInstance().getResources().getDrawable(R.drawable.preview_image_place_img));
        this.fragment.cachedPreviewImage.setVisibility(View.VISIBLE);
    }
}
