/*
 * Handles the buttons of the dialog for switching between a normal and an AOD live wallpaper. It
 * forwards the chosen type and the stored apply type to the menu helper's checked apply. The old
 * type is only logged.
 */
package app.livewallpaper2;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public final class LiveWallpaperSwitchDialogListener implements DialogInterface.OnClickListener {
    public final int applyType;
    public final ThemeWallpaperInfo info;
    public final LiveWallpaperMenuHelper menuHelper;
    public final int oldType;

    public LiveWallpaperSwitchDialogListener(int oldType, int applyType, LiveWallpaperMenuHelper liveWallpaperMenuHelper, ThemeWallpaperInfo themeWallpaperInfo) {
        this.oldType = oldType;
        this.menuHelper = liveWallpaperMenuHelper;
        this.applyType = applyType;
        this.info = themeWallpaperInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LiveWallpaperMenuHelper liveWallpaperMenuHelper = this.menuHelper;
        ThemeLog.d("LiveWallpaperMenuHelper", "showSwitchNormalAodDialog onclick=" + i + " ,oldType=" + this.oldType);
        // The positive button applies type 4, the neutral button type 3
        if (i == -1 || i == -3) {
            // The codes are DialogInterface.BUTTON_POSITIVE (-1) and BUTTON_NEUTRAL (-3);
            // BUTTON_NEGATIVE (-2) and any other value apply nothing.
            int newType = i == -1 ? 4 : 3;
            liveWallpaperMenuHelper.applyWallpaperWithChecks(this.applyType, newType, this.info);
        }
    }
}
