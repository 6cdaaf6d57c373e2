/*
 * Builds a saved edit theme (category 105) whose only related item is a wallpaper (category 32).
 * That wallpaper carries its lock wallpaper info as JSON in an extra param. Each theme goes to
 * LocalEditThemeApplyService.checkEditThemeStatus. A lock of type 0 without a package yields
 * status 100 and no map. A lock of type 2 with a package yields -10 and a map from that package to
 * an item that carries the wallpaper's res id.
 */
package com.evmerel.theme.themeEditer.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.edittheme.LocalEditThemeApplyService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditThemeHistoryApplyServiceRouteTest {

    /**
     * lockType and lockPackage vary per case; the res id is fixed at "w1" so the live case can
     * check that it is carried into the returned item.
     */
    private static ThemeItem historyTheme(int lockType, String lockPackage) {
        ThemeWallpaperInfoInUse lock = new ThemeWallpaperInfoInUse();
        lock.type = lockType;
        lock.packageName = lockPackage;
        lock.id.resId = "w1";
        ThemeItem wallpaper = new ThemeItem();
        wallpaper.setCategory(32);
        // The lock info is stored as JSON text under this key, so the service reaches the lock's
        // type and package only by parsing it.
        wallpaper.putExtraParams("extraParamMainLockWallpaper", GsonUtil.bean2Json(lock));
        ThemeItem theme = new ThemeItem();
        theme.setCategory(105);
        theme.setRelatedResItems(List.of(wallpaper));
        return theme;
    }

    /** A saved edit theme applies as it is, unless its lock wallpaper needs a live wallpaper engine that is not installed. */
    @Test
    public void aMissingLiveWallpaperEngineStopsTheApply() throws Exception {
        LocalEditThemeApplyService service = ARouter.getInstance().navigation(LocalEditThemeApplyService.class);
        Pair<Integer, ?> still = service.checkEditThemeStatus(ApplicationProvider.getApplicationContext(), historyTheme(0, null));
        assertEquals(100, (int) still.getFirst());
        assertNull(still.getSecond());
        // No package of this name is installed in the Robolectric package manager, so the lock's
        // live wallpaper engine is absent.
        Pair<Integer, java.util.HashMap<String, ThemeItem>> live = service.checkEditThemeStatus(
                ApplicationProvider.getApplicationContext(), historyTheme(2, "com.example.engine"));
        assertEquals(-10, (int) live.getFirst());
        assertTrue(live.getSecond().containsKey("com.example.engine"));
        assertEquals("w1", live.getSecond().get("com.example.engine").getResId());
    }
}
