/*
 * Dialog button handler that writes the chosen button and apply mode into the wallpaper-in-use
 * record and the apply params, then posts them through postApplyTask. Buttons other than 0 and 1
 * do nothing.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class WallpaperApplyClickListener implements DialogInterface.OnClickListener {
    public final ImmersionResLitePreviewBase preview;
    public final int applyMode;
    public final boolean setAod;
    public final boolean bindWallpaper;
    public final boolean outsideScreen;

    public WallpaperApplyClickListener(ImmersionResLitePreviewBase preview, int applyMode, boolean setAod, boolean bindWallpaper, boolean outsideScreen) {
        this.preview = preview;
        this.applyMode = applyMode;
        this.setAod = setAod;
        this.bindWallpaper = bindWallpaper;
        this.outsideScreen = outsideScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        boolean setAodFinal = setAod;
        int applyModeFinal = applyMode;
        // Button 0 always builds params with both flags true and ignores the bind and
        // outside-screen fields; mode 1 gives applyType 4 with aod on.
        if (whichButton == 0) {
            ApplyParams applyParams = new ApplyParams(true, true);
            if (applyModeFinal == 1) {
                preview.mThemeWallpaperInfoInUse.applyType = 4;
                applyParams.setSetAod(true);
            } else {
                preview.mThemeWallpaperInfoInUse.applyType = 3;
                applyParams.setSetAod(setAodFinal);
            }
            applyParams.setThemeWallpaperInfoInUse(preview.mThemeWallpaperInfoInUse);
            preview.postApplyTask(applyParams);
        } else if (whichButton == 1) {
            // In this branch outsideScreen is the lock flag and bindWallpaper is the wallpaper
            // flag.
            boolean applyDynamicLock = outsideScreen;
            boolean applyDynamicWallpaper = bindWallpaper;
            if (applyModeFinal != 1) {
                if (applyModeFinal != 2) {
                    // Mode 3 with the wallpaper flag sets applyType 1, and type 9 only if the
                    // record already reports a bound wallpaper. Without the flag it sets type 9
                    // and applyType 2. Modes other than 1, 2 and 3 change neither field.
                    if (applyModeFinal == 3) {
                        if (applyDynamicWallpaper) {
                            if (preview.mThemeWallpaperInfoInUse.isBindWallpaper()) {
                                preview.mThemeWallpaperInfoInUse.type = 9;
                            }
                            preview.mThemeWallpaperInfoInUse.applyType = 1;
                        } else {
                            preview.mThemeWallpaperInfoInUse.type = 9;
                            preview.mThemeWallpaperInfoInUse.applyType = 2;
                        }
                    }
                } else {
                    preview.mThemeWallpaperInfoInUse.type = 9;
                    preview.mThemeWallpaperInfoInUse.applyType = applyDynamicWallpaper ? 1 : 2;
                }
            } else if (applyDynamicWallpaper && applyDynamicLock) {
                preview.mThemeWallpaperInfoInUse.type = 2;
                preview.mThemeWallpaperInfoInUse.applyType = 3;
            } else if (applyDynamicWallpaper) {
                preview.mThemeWallpaperInfoInUse.type = 9;
                preview.mThemeWallpaperInfoInUse.applyType = 1;
            } else if (applyDynamicLock) {
                preview.mThemeWallpaperInfoInUse.type = 9;
                preview.mThemeWallpaperInfoInUse.applyType = 2;
            } else {
                preview.mThemeWallpaperInfoInUse.applyType = -1;
            }
            ApplyParams applyParams = new ApplyParams(applyDynamicWallpaper, applyDynamicLock, preview.mThemeWallpaperInfoInUse);
            // Here aod comes only from the constructor flag, so mode 1 does not force it on as
            // button 0 does.
            applyParams.setSetAod(setAodFinal);
            preview.postApplyTask(applyParams);
        }
    }
}
