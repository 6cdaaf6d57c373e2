/*
 * Displays the decoded bitmap once sizing is done. It closes the activity's dialog, resizes the
 * source image view to the fitted width and height computed by DecodeBitmapRunnable, and hands the
 * view and sourceBitmap to ImageLoadUtils.displayCropImage. It reaches the adapter through the
 * decoder that created it.
 */
package app.imagecrop;

import com.evmerel.theme.utils.CommonUtils2;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.DeviceInfo;

public final class ShowCropViewRunnable implements Runnable{

    public final DecodeBitmapRunnable decoder;
    public final ImageCropActivity activity;
    public final int width;
    public final int height;

    public ShowCropViewRunnable(DecodeBitmapRunnable decoder, ImageCropActivity activity, int width, int height) {
        this.decoder = decoder;
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        activity.closeDialog();
        // The view is given the exact fitted size, so the shown image matches the scale stored in
        // aspectRatio that the crop mapping relies on.
        ViewGroup.LayoutParams params = decoder.cropAdapter.sourceImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        decoder.cropAdapter.sourceImageView.setLayoutParams(params);
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = decoder.cropAdapter.sourceImageView;
        imageLoadInfo.sourceBitmap = decoder.cropAdapter.sourceBitmap;
        ImageLoadUtils.displayCropImage(imageLoadInfo);
        // Only on a pad is the image faded in with an alpha animation, and that animation's
        // listener is given this runnable.
        if (CommonUtils2.getInstance().isPad()) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.setting_walpaper_loading_alpha_in);
            alphaAnimation.setAnimationListener(new CropAnimationListener(this));
            decoder.cropAdapter.sourceImageView.startAnimation(alphaAnimation);
        }
    }
}
