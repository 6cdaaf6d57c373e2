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
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.g_2;
import app.imageloader.PerCornerRoundedTransform;
import app.transition.ResourceStrategy;
import app.transition.WrappedStrategy;

/**
 * Shows the shared bitmap in the dialog icon with rounded corners and hands it to the share list.
 */
public final class ShareImageLoader implements ShareBitmapCallback{

    public final ShareViewLayout shareLayout;

    public ShareImageLoader(ShareViewLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void shareImageBitmap(Bitmap bitmap) {
        ResourceStrategy strategy = new ResourceStrategy(300, true);
        ShareViewLayout elf = this.shareLayout;
        ThemeItem item = elf.themeItem;
        int filletRadius;
        // Category 16 starts from the dimen_12 radius; every other item, including a null
        // themeItem, uses radius_share_iv. Both go through getFilletByStyle with style 101.
        if (item != null && item.getCategory() == 16) {
            Resources res = ThemeApp.getInstance().getResources();
            int filletById = res.getDimensionPixelSize(R.dimen.dimen_12);
            filletRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), filletById, 101);
        } else {
            Resources res = ThemeApp.getInstance().getResources();
            int filletById = res.getDimensionPixelSize(R.dimen.radius_share_iv);
            filletRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), filletById, 101);
        }
        // On Android O and later, g_2 runs before rounding at the full radius. Earlier versions
        // skip g_2 and round at half the radius with integer division, e.g. 25 px becomes 12 px.
        if (ThemeUtils.isAndroidOorLater()) {
            TransitionOptions options = new GenericTransitionOptions();
            options.transitionFactory = new WrappedStrategy(strategy);
            Glide.with(ThemeApp.getInstance())
                    .asBitmap()
                    .load(bitmap)
                    .transition(options)
                    .transform(new g_2(), new PerCornerRoundedTransform(ThemeApp.getInstance(), filletRadius))
                    .into(elf.shareDialogIcon);
        } else {
            TransitionOptions options = new GenericTransitionOptions();
            options.transitionFactory = new WrappedStrategy(strategy);
            Glide.with(ThemeApp.getInstance())
                    .asBitmap()
                    .load(bitmap)
                    .transition(options)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), filletRadius / 2))
                    .into(elf.shareDialogIcon);
        }
        // The list gets the original bitmap that was passed in, not the rounded one.
        elf.shareListItemLayout.setDate(elf.themeItem, bitmap, 0);
    }
}
