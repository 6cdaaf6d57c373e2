/*
 * Base row holder for entrance cards: it finds the atmosphere image and the apply and animation
 * buttons, and offers two loaders. loadAtmosphereImageView shows an unlock shadow image found next
 * to a given file. loadImg checks the disk cache for a thumbnail and hands the outcome to a
 * WallpaperActionCallback.
 */
package app.cydalio;

import android.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.entrance.R;
import com.evmerel.theme.utils.DiskCacheUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.LockScreenUtils2;
import com.torviria.widget.button.VButton;

import wallpaper2.MiscHelpers;
import app.wallpaper.WallpaperActionCallback;
import cachekey.ObjectSignature;

import java.io.File;

public abstract class EntranceViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public final VButton animationButton;
    public final VButton applyButton;
    public final ImageView atmosphereView;
    public final View rootView;

    public EntranceViewHolder(@NonNull View view) {
        super(view);
        this.rootView = view;
        this.atmosphereView = (ImageView) view.findViewById(R.id.atmosphereView);
        this.applyButton = (VButton) view.findViewById(R.id.applyBtn);
        this.animationButton = (VButton) view.findViewById(R.id.animationChangesBtn);
    }

    public void loadAtmosphereImageView(ImageView atmosphereView, String filePath) {
        if (atmosphereView == null) {
            return;
        }
        // Nothing happens unless the bound adapter is an EntranceCreatedCombinationAdapter with
        // bottomShadowEnabled and the path names an existing file; otherwise the view keeps its
        // current image and alpha.
        if (getBindingAdapter() instanceof EntranceCreatedCombinationAdapter && ((EntranceCreatedCombinationAdapter) getBindingAdapter()).bottomShadowEnabled && !TextUtils.isEmpty(filePath) && MiscHelpers.fileExists(filePath)) {
            // The shadow image is looked up in the same folder as filePath, chosen by the current
            // lock screen type.
            String unlockShadowImagePath = ThemeFileUtils.getUnlockShadowImagePath(new File(filePath).getParent(), LockScreenUtils2.getCurrentLockScreenType());
            if (MiscHelpers.fileExists(unlockShadowImagePath)) {
                // Posted for the next animation frame; when no shadow file exists the view is
                // hidden by alpha 0 instead.
                atmosphereView.postOnAnimation(new AtmosphereImageTask(atmosphereView, unlockShadowImagePath));
            } else {
                atmosphereView.setAlpha(0.0f);
            }
        }
    }

    public void loadImg(final String thumbPath, final ImageView imageView) {
        if (!EntranceCreatedCombinationAdapter.isValidContextForGlide(imageView.getContext())) {
            return;
        }
        final ObjectSignature signature;
        // Cache signature: an empty path uses the default clock background resource id, otherwise
        // the file's last-modified time, so changing the file yields a new signature.
        if (TextUtils.isEmpty(thumbPath)) {
            signature = new ObjectSignature(R.drawable.setting_card_clock_default_bg);
        } else {
            signature = new ObjectSignature(new File(thumbPath).lastModified());
        }
        DiskCacheUtils.checkDiskCacheExists(imageView.getContext(), thumbPath, signature, new WallpaperActionCallback(this, imageView, thumbPath, signature, 2));
    }
}
