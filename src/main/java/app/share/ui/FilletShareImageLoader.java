/*
 * Shows a ready bitmap from the share callback in the share dialog icon, using a cross-fade, a
 * centre crop and rounded corners at the radius fixed when the loader was built. The same bitmap
 * then goes to the list item layout with the theme item, so the icon and the list show one image.
 */
package app.share.ui;

import android.graphics.Bitmap;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.ShareBitmapCallback;
import com.evmerel.theme.share.ShareViewLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.imageloader.PerCornerRoundedTransform;

public final class FilletShareImageLoader implements ShareBitmapCallback {

    public final ShareViewLayout shareLayout;
    /**
     * This value goes to PerCornerRoundedTransform unchanged on every Android version, unlike
     * ShareImageLoader, which works out its radius per call.
     */
    public final int radius;

    public FilletShareImageLoader(ShareViewLayout layout, int rad) {
        this.shareLayout = layout;
        this.radius = rad;
    }

    @Override
    public void shareImageBitmap(Bitmap bitmap) {
        // A 300 ms cross-fade, with cross-fading turned on.
        DrawableCrossFadeFactory.Builder crossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true);
        BitmapTransitionOptions options = new BitmapTransitionOptions().crossFade(crossFade);
        Glide.with(ThemeApp.getInstance())
                .asBitmap()
                .load(bitmap)
                .transition(options)
                .transform(new CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), this.radius))
                .into(this.shareLayout.shareDialogIcon);
        ShareViewLayout layout = this.shareLayout;
        layout.shareListItemLayout.setDate(layout.themeItem, bitmap, 0);
    }
}
