/*
 * Bridges the apply dialog's action callback to one of two menu helpers, chosen by which
 * constructor built the listener. Kind 0 drives LiveWallpaperMenuHelper, with an optional music
 * step. Kind 1 drives WallpaperMenuHelper, with either an image crop or a direct apply. In both
 * paths the two action values are passed on swapped, except for handleApplySelection.
 */
package app.livewallpaper2;

import android.content.Context;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.WallpaperApplyDialogView;

import app.wallpaper3.WallpaperApplyCallback;
import wallpaper.WallpaperMenuHelper;

public final class WallpaperApplyActionListener implements WallpaperApplyDialogView.OnActionListener {
    public final WallpaperApplyCallback callback;
    public final Context context;
    /**
     * Set only by the constructors: 0 when the owner is a LiveWallpaperMenuHelper, 1 when it is a
     * WallpaperMenuHelper. The owner casts in onAction depend on this pairing.
     */
    public final int kind;
    public final Object owner;
    public final ThemeWallpaperInfo info;

    public WallpaperApplyActionListener(WallpaperMenuHelper wallpaperMenuHelper, WallpaperApplyCallback wallpaperApplyCallback, Context context, ThemeWallpaperInfo themeWallpaperInfo) {
        this.kind = 1;
        this.owner = wallpaperMenuHelper;
        this.callback = wallpaperApplyCallback;
        this.context = context;
        this.info = themeWallpaperInfo;
    }

    @Override
    public final void onAction(int i, int i2) {
        int kind = this.kind;
        ThemeWallpaperInfo themeWallpaperInfo = this.info;
        Context context = this.context;
        WallpaperApplyCallback wallpaperApplyCallback = this.callback;
        Object obj = this.owner;
        switch (kind) {
            case 0:
                LiveWallpaperMenuHelper liveWallpaperMenuHelper = (LiveWallpaperMenuHelper) obj;
                // With a voice switch, the callback is not notified here; the music choice later
                // calls applyMenuSelect itself.
                if (themeWallpaperInfo.supportVoiceSwitch) {
                    liveWallpaperMenuHelper.showMusicSetMenu(i2, i, context, themeWallpaperInfo);
                    return;
                }
                // The external callback hears the selection before the menu helper applies it.
                if (wallpaperApplyCallback != null) {
                    wallpaperApplyCallback.onApplyMenuSelect(i2, i);
                }
                liveWallpaperMenuHelper.applyMenuSelect(i2, i, context, themeWallpaperInfo);
                return;
            default:
                // Any kind other than 0 is treated as the WallpaperMenuHelper case.
                WallpaperMenuHelper wallpaperMenuHelper = (WallpaperMenuHelper) obj;
                if (wallpaperApplyCallback != null) {
                    wallpaperApplyCallback.onApplyMenuSelect(i2, i);
                }
                // The value 5 routes to the image crop screen instead of applying directly.
                if (i2 == 5) {
                    WallpaperMenuHelper.jumpToImageCropActivity(i2, i, context, themeWallpaperInfo);
                    return;
                } else {
                    // Unlike the calls above, handleApplySelection takes (i, i2) in the order
                    // received.
                    wallpaperMenuHelper.handleApplySelection(i, i2, themeWallpaperInfo);
                    return;
                }
        }
    }

    /**
     * The parameter order differs from the other constructor, and it is this order that selects
     * kind 0.
     */
    public WallpaperApplyActionListener(Context context, WallpaperApplyCallback wallpaperApplyCallback, LiveWallpaperMenuHelper liveWallpaperMenuHelper, ThemeWallpaperInfo themeWallpaperInfo) {
        this.kind = 0;
        this.owner = liveWallpaperMenuHelper;
        this.info = themeWallpaperInfo;
        this.context = context;
        this.callback = wallpaperApplyCallback;
    }
}
