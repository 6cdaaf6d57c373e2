/*
 * Handles the music on/off choice list. It records the choice on the wallpaper info, closes the
 * helper's list dialog and continues the apply with the stored apply type and screen range.
 */
package app.livewallpaper2;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class MusicChoiceItemListener implements VivoContextListDialog.OnItemClickListener {
    public final int applyType;
    public final Context context;
    public final ThemeWallpaperInfo info;
    public final LiveWallpaperMenuHelper menuHelper;
    public final int screenRange;

    public MusicChoiceItemListener(int applyType, int screenRange, Context context, LiveWallpaperMenuHelper liveWallpaperMenuHelper, ThemeWallpaperInfo themeWallpaperInfo) {
        this.menuHelper = liveWallpaperMenuHelper;
        this.info = themeWallpaperInfo;
        this.context = context;
        this.applyType = applyType;
        this.screenRange = screenRange;
    }

    @Override
    public final void onItemClick(DialogInterface dialogInterface, int i) {
        // Both branches cast, so the info must be a ThemeWallpaperInfoInUse; any index other than
        // 0 or 1 leaves musicOn unchanged.
        ThemeWallpaperInfo themeWallpaperInfo = this.info;
        // The first item turns music on, the second turns it off
        if (i == 0) {
            ((ThemeWallpaperInfoInUse) themeWallpaperInfo).musicOn = true;
        } else if (i == 1) {
            ((ThemeWallpaperInfoInUse) themeWallpaperInfo).musicOn = false;
        }
        LiveWallpaperMenuHelper liveWallpaperMenuHelper = this.menuHelper;
        // This dialog is the menu helper's own contextListDialog field, not the dialogInterface
        // passed in.
        liveWallpaperMenuHelper.contextListDialog.cancel();
        liveWallpaperMenuHelper.applyMenuSelect(this.applyType, this.screenRange, this.context, themeWallpaperInfo);
    }
}
