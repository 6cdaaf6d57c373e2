/*
 * Checks that the crop service found through ARouter picks a wallpaper's video path by apply type.
 * For a plain wallpaper it reads the original desktop and lock paths. Once the sub type marks a
 * live photo, it reads the swappable video slots instead.
 */
package com.evmerel.theme.crop.services;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.CropFuncService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropFuncServiceImplRouteTest {

    /**
     * For a live photo the video of an apply target comes from its swappable video slots; for a plain
     * wallpaper from its original desktop and lock paths.
     */
    @Test
    public void videoPathFollowsTheApplyTargetAndTheKindOfWallpaper() {
        CropFuncService service = ARouter.getInstance().navigation(CropFuncService.class);
        ThemeWallpaperInfo info = new ThemeWallpaperInfo();
        info.type = 9;
        info.wallpaperPath.originWallpaperDesktopPath = "/w/desk.mp4";
        info.wallpaperPath.originWallpaperLockPath = "/w/lock.mp4";
        info.wallpaperCanSwapPath.setVideoPath("/w/live.mp4");
        info.wallpaperCanSwapPath.setSecondVideoPath("/w/live2.mp4");
        assertEquals("/w/desk.mp4", service.getVideoPathByApplyType(info, 101));
        assertEquals("/w/lock.mp4", service.getVideoPathByApplyType(info, 102));
        // An apply type that matches neither path gives an empty string, not null.
        assertEquals("", service.getVideoPathByApplyType(info, 105));
        // The same info object is reused, so only the sub type differs between the two sets of
        // checks. The desktop and lock paths stay set, yet 102 no longer returns the lock path.
        info.subType = ThemeWallpaperInfo.LIVE_SUB_TYPE_LIVE_PHOTO;
        assertEquals("/w/live.mp4", service.getVideoPathByApplyType(info, 102));
        assertEquals("/w/live2.mp4", service.getVideoPathByApplyType(info, 103));
    }
}
