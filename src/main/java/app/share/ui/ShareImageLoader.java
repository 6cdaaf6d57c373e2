/*
 * Shows a shared bitmap in the share dialog icon with a 300 ms cross-fade and rounded corners,
 * then passes it to the list item layout with the theme item. The corner radius is worked out on
 * each call. Category 16 items start from dimen_12 and all others from radius_share_iv. Either
 * base value then goes through the icon manager's getFilletByStyle with the same style argument.
 * The Android version then chooses one of two Glide pipelines.
 */
package app.share.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.service.ShareBitmapCallback;
import com.evmerel.theme.share.ShareViewLayout;
import com.evmerel.theme.utils.ThemeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.imageloader.PerCornerRoundedTransform;

public final class ShareImageLoader implements ShareBitmapCallback{

    public final ShareViewLayout shareLayout;

    public ShareImageLoader(ShareViewLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void shareImageBitmap(Bitmap bitmap) {
        // A 300 ms cross-fade, with cross-fading turned on.
        DrawableCrossFadeFactory.Builder crossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true);
        ShareViewLayout elf = this.shareLayout;
        ThemeItem item = elf.themeItem;
        int filletRadius;
        // A null theme item falls through to the default dimension.
        if (item != null && item.getCategory() == 16) {
            Resources res = ThemeApp.getInstance().getResources();
            // getDimensionPixelSize turns the dimension into whole pixels for the current screen
            // density.
            int filletById = res.getDimensionPixelSize(R.dimen.dimen_12);
            filletRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), filletById, 101);
        } else {
            Resources res = ThemeApp.getInstance().getResources();
            int filletById = res.getDimensionPixelSize(R.dimen.radius_share_iv);
            filletRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), filletById, 101);
        }
        // On Android O and later, the centre crop runs before rounding at the full radius. Earlier versions
        // skip the crop and round at half the radius with integer division, e.g. 25 px becomes 12 px.
        if (ThemeUtils.isAndroidOorLater()) {
            BitmapTransitionOptions options = new BitmapTransitionOptions().crossFade(crossFade);
            Glide.with(ThemeApp.getInstance())
                    .asBitmap()
                    .load(bitmap)
                    .transition(options)
                    .transform(new CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), filletRadius))
                    .into(elf.shareDialogIcon);
        } else {
            BitmapTransitionOptions options = new BitmapTransitionOptions().crossFade(crossFade);
            Glide.with(ThemeApp.getInstance())
                    .asBitmap()
                    .load(bitmap)
                    .transition(options)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), filletRadius / 2))
                    .into(elf.shareDialogIcon);
        }
        // This runs as soon as the Glide request is queued, because into() starts the load without
        // waiting for it to finish.
        elf.shareListItemLayout.setDate(elf.themeItem, bitmap, 0);
    }
}
