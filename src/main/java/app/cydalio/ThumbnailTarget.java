/*
 * Glide target that receives a thumbnail bitmap for an entrance row. On success it puts the bitmap
 * into the image view, then styles the parent holder's apply and animation buttons. It uses blur
 * material or a stroked background, depending on the button blur setting. On failure it logs the
 * path and shows the error drawable, and every log uses the adapter's name as its tag.
 */
package app.cydalio;

import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class ThumbnailTarget extends CustomTarget<Bitmap> {
    public final ImageView imageView;
    public final EntranceViewHolder parentHolder;
    public final String thumbPath;

    public ThumbnailTarget(EntranceViewHolder entranceViewHolder, ImageView imageView, String str) {
        this.parentHolder = entranceViewHolder;
        this.imageView = imageView;
        this.thumbPath = str;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Only logs; the image view is not reset when Glide clears the load, so it keeps whatever
        // it last showed.
        ThemeLog.debug("EntranceCreatedCombinationAdapter", "onLoadCleared: ");
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        androidx.profileinstaller.c_2.s(new StringBuilder("loadImg: onLoadFailed thumbPath:"), this.thumbPath,
                "EntranceCreatedCombinationAdapter");
        // errorDrawable is null when the request has no error drawable, in which case the view is
        // cleared.
        this.imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        ThemeLog.debug("EntranceCreatedCombinationAdapter", "onResourceReady: Bitmap size: " + resource.getWidth() + "x" + resource.getHeight());
        StringBuilder sb = new StringBuilder("onResourceReady: ImageView is null? ");
        ImageView imageView = this.imageView;
        androidx.profileinstaller.c_2.v(sb, imageView == null, "EntranceCreatedCombinationAdapter");
        if (imageView != null) {
            ThemeLog.debug("EntranceCreatedCombinationAdapter", "onResourceReady: ImageView size: " + imageView.getWidth() + "x" + imageView.getHeight());
        }
        // The buttons are restyled only after the bitmap is in place, so each successful load
        // refreshes their look.
        imageView.setImageBitmap(resource);
        ThemeApp instance = ThemeApp.getInstance();
        boolean enableButtonBlur = CommonUtils2.getInstance().isEnableButtonBlur(instance);
        EntranceViewHolder entranceViewHolder = this.parentHolder;
        // Both buttons always get the same styling; in the stroke case the corner size is read
        // from the app instance for each button.
        if (enableButtonBlur) {
            SettingEntranceUtil.setMaterial(entranceViewHolder.applyButton, instance);
            SettingEntranceUtil.setMaterial(entranceViewHolder.animationButton, instance);
        } else {
            SettingEntranceUtil.setNoMaterialBtnBackgroundStroke(entranceViewHolder.applyButton, SettingEntranceUtil.getBtnCornerSize(instance));
            SettingEntranceUtil.setNoMaterialBtnBackgroundStroke(entranceViewHolder.animationButton, SettingEntranceUtil.getBtnCornerSize(instance));
        }
    }
}
