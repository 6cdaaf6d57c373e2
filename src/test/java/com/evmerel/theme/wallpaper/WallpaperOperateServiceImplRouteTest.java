package com.evmerel.theme.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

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
        info.type = 2;
        info.subType = 1;
        info.id.resId = "missing-live-1";
        info.isInnerRes = true;
        assertTrue(service.verifyResByWallPaperInfo(info));
        info.isInnerRes = false;
        assertFalse(service.verifyResByWallPaperInfo(info));
    }
}
