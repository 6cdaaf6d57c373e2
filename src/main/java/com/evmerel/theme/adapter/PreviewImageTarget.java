/*
 * A Glide target that shows a loaded preview drawable in the holder's previewView. It switches the
 * view to center crop when the image is proportionally narrower than the target size. Before
 * display, the bitmap is tagged with the Display P3 or sRGB color space. The untyped
 * onResourceReady casts to Drawable and forwards to the typed overload, which does the work.
 */
package com.evmerel.theme.adapter;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;


public final class PreviewImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final ImagePreviewViewHolder holder;
    public final int targetWidth;
    public final int targetHeight;

    public PreviewImageTarget(ImagePreviewViewHolder holder, int targetWidth, int targetHeight) {
        this.holder = holder;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        onResourceReady((Drawable) resource, transition);
    }

    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition transition) {
        ImagePreviewViewHolder imagePreviewViewHolder = this.holder;
        // The crop check needs a positive target size and a positive intrinsic size, which also
        // keeps both divisions away from zero. In every other case the scale type is left as it
        // is.
        if (resource != null) {
            int width = this.targetWidth;
            if (width > 0) {
                int height = this.targetHeight;
                if (height > 0) {
                    int intrinsicWidth = resource.getIntrinsicWidth();
                    int intrinsicHeight = resource.getIntrinsicHeight();
                    if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                        float imgAspectRatio = (float) intrinsicWidth / intrinsicHeight;
                        float screenAspectRatio = (float) width / height;
                        StringBuilder sb = new StringBuilder();
                        sb.append("imgWidth = ");
                        sb.append(intrinsicWidth);
                        sb.append("   ,imgHeight = ");
                        sb.append(intrinsicHeight);
                        sb.append("   ,screenWidth = ");
                        sb.append(width);
                        sb.append("  ,screenHeight = ");
                        sb.append(height);
                        sb.append("  ,imgAspectRatio = ");
                        sb.append(imgAspectRatio);
                        sb.append("  ,screenAspectRatio = ");
                        sb.append(screenAspectRatio);
                        ThemeLog.e("CutePreviewImageAdapter", sb.toString());
                        // For example, a 1080x2400 image gives 0.45 and a 1080x1920 target gives
                        // 0.5625. Because 0.45 is less than 0.5625, center crop fills the width. A
                        // wider image keeps the view's existing scale type.
                        if (imgAspectRatio < screenAspectRatio) {
                            imagePreviewViewHolder.previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }
            }
        }
        // Only bitmap drawables are shown, and any other drawable leaves the view unchanged.
        if (resource instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            // Bitmap.setColorSpace exists only from Android Q. On earlier versions the bitmap is
            // shown with its color space unchanged.
            if (ThemeUtils.isP3ColorModeSupprt(imagePreviewViewHolder.adapter.context)) {
                if (ThemeUtils.isAndroidQorLater()) {
                    bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                }
            } else if (ThemeUtils.isAndroidQorLater()) {
                bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
            imagePreviewViewHolder.previewView.setImageBitmap(bitmap);
        }
    }
}
