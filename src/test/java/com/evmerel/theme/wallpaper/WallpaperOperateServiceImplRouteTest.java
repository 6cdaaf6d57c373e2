/*
 * Resolves the wallpaper operate service through ARouter and checks three of its answers: whether
 * a live wallpaper resource counts as present, the rectangle cropped from a wide picture for the
 * scroll-screen lock, and whether a bound live wallpaper is seen as applied. The last test
 * installs a package with metadata and writes the secondary screen's apply info into secure
 * settings before asking.
 */
package com.evmerel.theme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import com.evmerel.theme.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperOperateServiceImplRouteTest {

    /** A built-in live wallpaper always counts as present; a downloaded one only when the local list holds it. */
    @Test
    public void downloadedWallpaperMustBeInTheLocalList() {
        WallpaperOperateService service = ARouter.getInstance().navigation(WallpaperOperateService.class);
        ThemeWallpaperInfo info = new ThemeWallpaperInfo();
        // The same info is checked twice and differs only in isInnerRes; its resource id matches
        // nothing in the local list.
        info.type = 2;
        info.subType = 1;
        info.id.resId = "missing-live-1";
        info.isInnerRes = true;
        assertTrue(service.verifyResByWallPaperInfo(info));
        info.isInnerRes = false;
        assertFalse(service.verifyResByWallPaperInfo(info));
    }

    /** The scroll-screen crops ask for the lock part of a wide picture by type, screen, lock type and height. */
    @Test
    public void scrollScreenLockCropIsOneScreenOfTheWidePicture() {
        WallpaperOperateService service = ARouter.getInstance().navigation(WallpaperOperateService.class);
        int width = ScreenUtils.realScreenWidth(ThemeApp.getInstance());
        int height = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
        // The expected rect keeps the given height of 2400 and scales the width by the real
        // screen's aspect, using integer division. For example, width 1080 and height 1920 give
        // 2400*1080/1920 = 1350, so [0,0,1350,2400].
        assertEquals("[0,0," + (2400 * width / height) + ",2400]",
                service.calculatorWideScreenRect(9, 1001, 102, 2400).toString());
    }

    /** The fold's "both screens" crop apply (1003) warns when either screen runs a bound live wallpaper. */
    @Test
    public void bothScreensApplySeesTheOuterScreensBoundWallpaper() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.h479.boundlive";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putInt("wallpaper_can_not_launcher_only", 1);
        shadowOf(ThemeApp.getInstance().getPackageManager()).installPackage(pi);
        String info = "{\"type\":2,\"packageName\":\"com.h479.boundlive\",\"service\":\"com.h479.boundlive.Live\"}";
        // Only the secondary screen's home and lock apply info name the installed package. So 1001
        // must see nothing, while 1003, the both-screens apply, must see it.
        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary", info);
        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock", info);
        WallpaperOperateService service = ARouter.getInstance().navigation(WallpaperOperateService.class);
        assertFalse(service.isBindWallpaperApplied(1001));
        assertTrue(service.isBindWallpaperApplied(1003));
    }
}
