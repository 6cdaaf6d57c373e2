package wallpaper3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.prefs.PreferencesProviderUtil;
import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperHelper;

@RunWith(RobolectricTestRunner.class)
public class InnerWallpaperCacheAfterUpdateTest {

    /**
     * The older version recorded its app version when it last cleared the built-in wallpapers'
     * caches, and kept their images in its own folder. The first start after the update (the start
     * loads the built-in wallpapers) and the local wallpaper page then leave no copy in that folder.
     */
    @Test
    public void olderVersionsImageFolderIsClearedAfterAnUpdate() throws Exception {
        ThemeApp app = ThemeApp.getInstance();
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.product.version", "PD2000_A_2.0");
        PreferencesProviderUtil.putString(app, ThemeUtils.LOCAL_RESOURCES_FLAG,
                "need_to_clear_local_cache_for_wallpaper", "PD2000_A_2.0");
        PreferencesProviderUtil.putString(app, ThemeUtils.LOCAL_RESOURCES_FLAG,
                "com.evmerel.theme.version.wallpaper", "0.9");
        File oldImage = new File(StorageManagerWrapper.getInstance().getInnerWallpaperImageOldPath(), "default_wallpaper");
        oldImage.getParentFile().mkdirs();
        assertTrue(oldImage.exists() || oldImage.createNewFile());
        boolean cacheLoaded = WallpaperCache.loaded;
        boolean innerLoaded = InnerWallpapers.loaded;
        WallpaperCache.loaded = false;
        InnerWallpapers.loaded = false;
        try {
            WallpaperCache.addWallpapers(app);
            WallpaperHelper.loadInnerWallpaperItems();
            assertFalse(oldImage.exists());
        } finally {
            oldImage.delete();
            WallpaperCache.loaded = cacheLoaded;
            InnerWallpapers.loaded = innerLoaded;
            PreferencesProviderUtil.remove(app, ThemeUtils.LOCAL_RESOURCES_FLAG, "need_to_clear_local_cache_for_wallpaper");
            PreferencesProviderUtil.remove(app, ThemeUtils.LOCAL_RESOURCES_FLAG, "com.evmerel.theme.version.wallpaper");
        }
    }
}
