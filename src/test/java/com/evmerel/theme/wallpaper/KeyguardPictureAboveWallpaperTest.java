/*
 * Registers two Robolectric content providers under the magazine's authorities. One reports the
 * magazine as switched on through a query cursor, and one answers a provider call with a picture
 * bundle. The test then asks the wallpaper operate service, resolved through ARouter, for the
 * picture shown above the wallpaper, and checks that the bundle's type and lock path come back in
 * the returned info.
 */
package com.evmerel.theme.wallpaper;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture the lock-screen magazine shows above the wallpaper comes from the magazine's config
 * provider, as the first commit's ZalviDorAndFestivalUtils reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyguardPictureAboveWallpaperTest {

    /** Stands for the magazine's state: switched on. */
    public static class MagazineStateProvider extends StandInProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The state is a single row whose magazine_open column holds the text "true".
            MatrixCursor cursor = new MatrixCursor(new String[] {"magazine_open"});
            cursor.addRow(new Object[] {"true"});
            return cursor;
        }
    }

    /** Stands for the magazine's config: hands out the picture it shows on the lock screen. */
    public static class MagazineConfigProvider extends StandInProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Any other method name gets null, so only this call yields a picture.
            if (!"getKeyguardPictureInfoAboveWallpaper".equals(method)) {
                return null;
            }
            Bundle picture = new Bundle();
            picture.putInt("type", 9);
            // subType is handed out but never asserted; only type and the lock path are checked.
            picture.putInt("subType", 5);
            picture.putString("lockWallpaperPath", "/magazine/lock.jpg");
            return picture;
        }
    }

    @Test
    public void magazinePictureIsSeenAboveTheWallpaper() {
        Robolectric.setupContentProvider(MagazineStateProvider.class, "com.vivo.magazine");
        Robolectric.setupContentProvider(MagazineConfigProvider.class, "com.vivo.magazine.function");
        WallpaperOperateService service = ARouter.getInstance().navigation(WallpaperOperateService.class);

        ThemeWallpaperInfoInUse info = service.getKeyguardPictureInfoAboveWallpaper();

        assertEquals(9, info.type);
        // The bundle's lockWallpaperPath comes back nested, as wallpaperPath.wallpaperLockPath, in
        // the returned info.
        assertEquals("/magazine/lock.jpg", info.wallpaperPath.wallpaperLockPath);
    }
}
