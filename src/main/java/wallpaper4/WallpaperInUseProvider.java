/*
 * Contract for describing the wallpaper currently in use and opening its image, plus a factory
 * that picks the implementation.
 */
package wallpaper4;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public interface WallpaperInUseProvider {
    ThemeWallpaperInfo getWallpaperInUse(Context context, int screenRange, int type, int wallpaperType);
    ParcelFileDescriptor getWallPaperInUseImg(Context context, int screenRange, int type, int frameType);

    @NonNull
    static WallpaperInUseProvider getWallpaperInUseHelper() {
        // Each call creates a new provider. Foldable devices get the no-op one, whose methods
        // always return null, and all other devices get the default one.
        if (ThemeUtils.isFoldAble()) {
            return new NoOpWallpaperInUseProvider();
        }
        return new DefaultWallpaperInUseProvider();
    }
}
