package app.wallpaper.entrance;

import android.graphics.Bitmap;

import app.ixtavo.IxtaVoClientCallback;

/**
 * Where the wallpaper entrance gets its pictures: launcher icons, the desktop and lock screen
 * wallpapers, the screen-off image, and the official theme data.
 */
public interface EntranceModel {
    Bitmap loadIconImage(String packageName);

    Bitmap loadLockScreenImage(String currentTimeStamp, boolean isUsingTimeWidget, int targetWidth, int targetHeight, boolean isOther);

    void loadOfficialThemeData(IxtaVoClientCallback callback);

    Bitmap loadScreenOffImage(String currentTimeStamp);

    Bitmap loadWallpaperImage(boolean isLock);
}
