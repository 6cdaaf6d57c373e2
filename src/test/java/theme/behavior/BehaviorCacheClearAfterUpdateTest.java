package theme.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaper2.WallpaperTaskRunnable;

@RunWith(RobolectricTestRunner.class)
public class BehaviorCacheClearAfterUpdateTest {
    private static final String STORE = "local_cache_info_for_bhv";
    private static final String PRODUCT_KEY = "need_to_clear_local_cache_for_bhv";
    private static final String PACKAGE_KEY = "com.vivo.livewallpaper.behavior.resources_ver";

    @After
    public void tearDown() {
        BehaviorWallpaperUtils.skipSpCache = false;
        BehaviorWallpaperUtils.wallpaperAppVersion = null;
        MmkvUtils.removeMMkvKey(PRODUCT_KEY, STORE);
        MmkvUtils.removeMMkvKey(PACKAGE_KEY, STORE);
    }

    /**
     * The older version recorded (in MMKV) the system version it last cleared the behaviour
     * wallpapers' caches for. After a system update the first load of the inner behaviour
     * wallpapers (the task it posts) clears them once; the next load keeps the local list cache
     * and reads the stored descriptions again.
     */
    @Test
    public void cachesAreClearedOnceAfterAnUpdateNotAtEveryLoad() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.product.version", "PD2000_A_2.0");
        BehaviorWallpaperUtils.wallpaperAppVersion = null;
        MmkvUtils.putStringValue(STORE, PRODUCT_KEY, "PD2000_A_1.0");
        MmkvUtils.putStringValue(STORE, PACKAGE_KEY, "PD2000_A_1.0");
        // The local list cache as the list page writes and reads it (its "layout" file).
        String cacheDir = StorageManagerWrapper.getInstance().getLocalResourceCachePath(13, false);

        LayoutCacheUtils.saveLayoutCache(cacheDir, "[{}]");
        new WallpaperTaskRunnable(16).run();
        assertTrue(BehaviorWallpaperUtils.skipSpCache);
        assertEquals("", LayoutCacheUtils.getCachedOnlineLayout(cacheDir));

        LayoutCacheUtils.saveLayoutCache(cacheDir, "[{}]");
        new WallpaperTaskRunnable(16).run();
        assertFalse(BehaviorWallpaperUtils.skipSpCache);
        assertEquals("[{}]", LayoutCacheUtils.getCachedOnlineLayout(cacheDir));
        LayoutCacheUtils.clearCacheByType(13);
    }
}
