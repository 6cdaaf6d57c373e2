/*
 * Carries out a deferred apply-type choice once the sheet's dialog is dismissed, using the type,
 * wallpaper, context and callback captured when the choice was made.
 */
package app.livewallpaper2;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import app.wallpaper3.WallpaperApplyCallback;

public final class WallpaperDismissApplier implements DialogInterface.OnDismissListener {
    public final LiveWallpaperMenuClickListener menuClickListener;
    public final ThemeWallpaperInfo wallpaperInfo;
    public final Context context;
    public final int applyType;
    public final WallpaperApplyCallback menuSelectListener;

    public WallpaperDismissApplier(
            LiveWallpaperMenuClickListener menuClickListener,
            ThemeWallpaperInfo wallpaperInfo,
            Context context, int applyType, WallpaperApplyCallback menuSelectListener) {
        this.menuClickListener = menuClickListener;
        this.wallpaperInfo = wallpaperInfo;
        this.context = context;
        this.applyType = applyType;
        this.menuSelectListener = menuSelectListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.applyType;
        Context context = this.context;
        ThemeWallpaperInfo item = wallpaperInfo;
        LiveWallpaperMenuHelper menuHelper = menuClickListener.menuHelper;
        // Wallpapers with a voice switch go to the music setting menu with range 1001; neither the
        // callback nor the apply call below runs for them here.
        if (item.supportVoiceSwitch) {
            // support voice switch
            menuHelper.showMusicSetMenu(i, 1001, context, item);
        } else {
            if (menuSelectListener != null) {
                // Otherwise, the choice is reported with 1003 on foldable devices and 1001
                // elsewhere, and then menuHelper.source starts the apply for the chosen type.
                menuSelectListener.onApplyMenuSelect(i, CommonUtils2.getInstance().isFold() ? 1003 : 1001);
            }
            menuHelper.source(context, item, i);
        }
    }
}
