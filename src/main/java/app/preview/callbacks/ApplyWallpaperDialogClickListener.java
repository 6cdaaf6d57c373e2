/*
 * Handles the choice made in the apply dialog. It writes type and applyType codes into the
 * preview's in-use wallpaper info, builds the apply parameters and starts the apply on the
 * preview's work thread. The codes come from applyMode and the theme, wallpaper and AOD flags
 * captured when the dialog was built. Only items 0 and 1 act; any other index does nothing.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class ApplyWallpaperDialogClickListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;
    public final int applyMode;
    public final boolean setAod;
    public final boolean applyTheme;
    public final boolean applyWallpaper;

    public ApplyWallpaperDialogClickListener(ResBasePreview preview, int applyMode, boolean setAod, boolean applyTheme, boolean applyWallpaper) {
        this.preview = preview;
        this.applyMode = applyMode;
        this.setAod = setAod;
        this.applyTheme = applyTheme;
        this.applyWallpaper = applyWallpaper;
    }

    // which is the index of the picked dialog item
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 applies both theme and wallpaper: mode 1 forces AOD on with applyType 4, and
        // every other mode uses applyType 3 and the caller's AOD flag.
        if (which == 0) {
            ApplyParams applyParams = new ApplyParams(true, true);
            if (applyMode == 1) {
                preview.wallpaperInfoInUse.applyType = 4;
                applyParams.setSetAod(true);
            } else {
                preview.wallpaperInfoInUse.applyType = 3;
                applyParams.setSetAod(setAod);
            }
            applyParams.setThemeWallpaperInfoInUse(preview.wallpaperInfoInUse);
            preview.applyInWorkThread(applyParams);
        } else if (which == 1) {
            // Item 1 applies only what the flags select. In mode 3 with the theme flag, type
            // becomes 9 only for a bound wallpaper and applyType is 1; without it, the codes are
            // type 9 and applyType 2.
            if (applyMode == 3) {
                if (applyTheme) {
                    if (preview.wallpaperInfoInUse.isBindWallpaper()) {
                        preview.wallpaperInfoInUse.type = 9;
                    }
                    preview.wallpaperInfoInUse.applyType = 1;
                } else {
                    preview.wallpaperInfoInUse.type = 9;
                    preview.wallpaperInfoInUse.applyType = 2;
                }
            } else if (applyMode == 2) {
                preview.wallpaperInfoInUse.type = 9;
                preview.wallpaperInfoInUse.applyType = applyTheme ? 1 : 2;
            } else if (applyMode == 1) {
                if (applyTheme && applyWallpaper) {
                    preview.wallpaperInfoInUse.type = 2;
                    preview.wallpaperInfoInUse.applyType = 3;
                } else if (applyTheme) {
                    preview.wallpaperInfoInUse.type = 9;
                    preview.wallpaperInfoInUse.applyType = 1;
                } else if (applyWallpaper) {
                    preview.wallpaperInfoInUse.type = 9;
                    preview.wallpaperInfoInUse.applyType = 2;
                } else {
                    preview.wallpaperInfoInUse.applyType = -1;
                }
            }
            // Modes other than 1, 2 and 3 leave the wallpaper info unchanged but still start an
            // apply with the raw flags.
            ApplyParams applyParams = new ApplyParams(applyTheme, applyWallpaper, preview.wallpaperInfoInUse);
            applyParams.setSetAod(setAod);
            preview.applyInWorkThread(applyParams);
        }
    }
}
