/*
 * Checks the deep lock layer image path that EditorResourceService builds from a wallpaper info. A
 * default info maps into the res folder. A customSubType of 5001 maps to live_res/5001 followed by
 * the info's innerId, and the boolean argument switches to the second-layer file name.
 */
package com.evmerel.theme.themeEditer.arouter;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.EditorResourceService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorResourceServiceImplRouteTest {

    /** The deep lock layer of a user's 5001 wallpaper lies in its own folder; any other wallpaper's in res. */
    @Test
    public void deepLockLayerPathFollowsTheWallpapersSubType() {
        EditorResourceService service = ARouter.getInstance().navigation(EditorResourceService.class);
        // The fresh info keeps its defaults; its customConvertInfo and id objects already exist,
        // since the test below sets their fields directly.
        ThemeWallpaperInfoInUse plain = new ThemeWallpaperInfoInUse();
        assertEquals("/content/res/layer_deep_lock.png", service.getLayerDeepLockDir(plain, false));
        ThemeWallpaperInfoInUse custom = new ThemeWallpaperInfoInUse();
        custom.customConvertInfo.customSubType = 5001;
        custom.id.innerId = 7;
        assertEquals("/content/live_res/5001/7/layer_deep_lock.png", service.getLayerDeepLockDir(custom, false));
        // true changes only the file name, adding _second; the folder stays the same.
        assertEquals("/content/live_res/5001/7/layer_deep_lock_second.png", service.getLayerDeepLockDir(custom, true));
    }
}
