/*
 * Provider that reports no wallpaper at all: both methods always return null. The factory chooses
 * it on foldable devices, so callers must treat a null result as "nothing to show".
 */
package wallpaper4;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public class NoOpWallpaperInUseProvider implements WallpaperInUseProvider {
    @Override
    public ThemeWallpaperInfo getWallpaperInUse(Context context, int screenRange, int type, int innerScreen) {
        return null;
    }

    @Override
    public ParcelFileDescriptor getWallPaperInUseImg(Context context, int screenRange, int type, int innerScreen) {
        return null;
    }
}
