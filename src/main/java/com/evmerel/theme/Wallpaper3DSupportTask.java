/*
 * Works out whether 3D wallpapers are supported and stores the answer under the 3D_Support key.
 * Pads store false. Devices whose live wallpaper supports the cloud mesh store the cloud mesh 3D
 * check. Otherwise the live wallpaper service decides, narrowed to a country list on overseas
 * builds.
 */
package com.evmerel.theme;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.MiscHelpers;
import app.service.RouteNavigator;

public final class Wallpaper3DSupportTask implements Runnable {
    public final ThemeApp app;

    public Wallpaper3DSupportTask(ThemeApp themeApp) {
        this.app = themeApp;
    }

    @Override
    public final void run() {
        boolean isIn3DSupportCountry = false;
        boolean isPad = CommonUtils2.getInstance().isPad();
        ThemeApp themeApp = this.app;
        if (isPad) {
            MmkvUtils.putBooleanValue("3D_Support", false);
            ThemeApp themeApp2 = ThemeApp.instance;
            ThemeLog.debugNoFormat("ThemeApp", "3D disabled: pad device");
            return;
        }
        if (ThemeUtils.isLiveWallpaperSupportCloudMesh()) {
            MmkvUtils.putBooleanValue("3D_Support", ThemeUtils.isSupportCloudMesh3D());
            return;
        }
        LiveWallpaperService liveWallpaperService = (LiveWallpaperService) RouteNavigator.getService(LiveWallpaperService.class);
        // Without the service the result stays false, and false is stored.
        if (liveWallpaperService != null) {
            boolean wallpaper3DSupport = liveWallpaperService.wallpaper3DSupport(themeApp.getApplicationContext());
            ThemeApp themeApp2 = ThemeApp.instance;
            MiscHelpers.logBoolean("wallpaper3DSupport result:", wallpaper3DSupport, "ThemeApp");
            // For example, a supported overseas device outside the listed countries stores false,
            // while a supported device that is not overseas stores true.
            if (wallpaper3DSupport && ThemeUtils.isOverseas()) {
                isIn3DSupportCountry = ThemeUtils.isIn3DSupportCountry(ThemeApp.getInstance().getResources().getStringArray(R.array.domains_3d_support_country));
            } else {
                isIn3DSupportCountry = wallpaper3DSupport;
            }
        }
        MmkvUtils.putBooleanValue("3D_Support", isIn3DSupportCountry);
    }
}
