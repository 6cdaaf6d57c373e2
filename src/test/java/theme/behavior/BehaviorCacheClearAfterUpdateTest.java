package theme.behavior;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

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
        File cached = new File(StorageManagerWrapper.getInstance().getLocalResourceCachePath(13, false), "list");

        writeCache(cached);
        new WallpaperTaskRunnable(16).run();
        assertTrue(BehaviorWallpaperUtils.skipSpCache);
        assertFalse(cached.exists());

        writeCache(cached);
        new WallpaperTaskRunnable(16).run();
        assertFalse(BehaviorWallpaperUtils.skipSpCache);
        assertTrue(cached.exists());
        cached.delete();
    }

    private static void writeCache(File file) {
        try {
            file.getParentFile().mkdirs();
            assertTrue(file.exists() || file.createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
