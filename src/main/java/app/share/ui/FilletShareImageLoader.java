package app.share.ui;

import android.graphics.Bitmap;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.ShareBitmapCallback;
import com.evmerel.theme.share.ShareViewLayout;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.g_2;
import app.imageloader.PerCornerRoundedTransform;
import app.transition.ResourceStrategy;
import app.transition.WrappedStrategy;

/**
 * Works like the Android O and later path of ShareImageLoader, but uses the radius given at
 * construction with no version check.
 */
public final class FilletShareImageLoader implements ShareBitmapCallback {

    public final ShareViewLayout shareLayout;
    public final int radius;

    public FilletShareImageLoader(ShareViewLayout layout, int rad) {
        this.shareLayout = layout;
        this.radius = rad;
    }

    @Override
    public void shareImageBitmap(Bitmap bitmap) {
        ResourceStrategy strategy = new ResourceStrategy(300, true);
        TransitionOptions options = new GenericTransitionOptions();
        options.transitionFactory = new WrappedStrategy(strategy);
        Glide.with(ThemeApp.getInstance())
                .asBitmap()
                .load(bitmap)
                .transition(options)
                .transform(new g_2(), new PerCornerRoundedTransform(ThemeApp.getInstance(), this.radius))
                .into(this.shareLayout.shareDialogIcon);
        ShareViewLayout layout = this.shareLayout;
        // The list gets the original bitmap that was passed in, with 0 as the last argument.
        layout.shareListItemLayout.setDate(layout.themeItem, bitmap, 0);
    }
}
