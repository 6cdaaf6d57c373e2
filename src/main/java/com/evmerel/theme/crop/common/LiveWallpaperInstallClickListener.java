/*
 * On the chosen dialog click, asks WallpaperApplyHelper whether the live wallpaper service still
 * needs installing, and hands it an InstallResultCallback for finishing the apply. If the helper
 * does not intercept, the callback is invoked at once, with 3 and true for types 0 to 2 and with
 * null and false for other types. Type 1 acts on list item 0 and dismisses first; the others act
 * on the positive button.
 */
package com.evmerel.theme.crop.common;

import android.content.DialogInterface;

import com.evmerel.individualize.service.LiveWallpaperService;

public final class LiveWallpaperInstallClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public final LiveWallpaperService service;
    public final kotlin.jvm.functions.Function2 callback;

    public LiveWallpaperInstallClickListener(LiveWallpaperService service, kotlin.jvm.functions.Function2 callback, int i) {
        this.type = i;
        this.service = service;
        this.callback = callback;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WallpaperApplyHelper wallpaperApplyHelper = WallpaperApplyHelper.INSTANCE;
        switch (type) {

            case 0:
                if (which != -1) {
                    return;
                }

                // A true return means the helper intercepted the apply, so the immediate call is
                // skipped and finishing is left to the InstallResultCallback; its type 1 also
                // passes 3 and true.
                boolean isInterceptApply = wallpaperApplyHelper.checkLiveWallpaperInstalled(service, new InstallResultCallback(callback, 1));
                if (!isInterceptApply) {
                    callback.invoke(3,true);
                }
                return;

            case 1:
                dialog.dismiss();
                if (which == 0) {
                    boolean isInterceptApply2 = wallpaperApplyHelper.checkLiveWallpaperInstalled(service, new InstallResultCallback(callback, 2));
                    if (!isInterceptApply2) {
                        callback.invoke(3,true);
                    }
                    return;
                }
                return;

            case 2:
                if (which == -1) {
                    boolean isInterceptApply3 = wallpaperApplyHelper.checkLiveWallpaperInstalled(service, new InstallResultCallback(callback, 0));
                    if (!isInterceptApply3) {
                        callback.invoke(3,true);
                    }
                    return;
                }
                return;

            default:
                if (which != -1) {
                    return;
                }

                // Type 4 sends InstallResultCallback to its default branch, which matches the null
                // and false passed here.
                boolean isInterceptApply4 = wallpaperApplyHelper.checkLiveWallpaperInstalled(service, new InstallResultCallback(callback, 4));
                if (!isInterceptApply4) {
                    callback.invoke(null, false);
                }
                return;
        }
    }
}
