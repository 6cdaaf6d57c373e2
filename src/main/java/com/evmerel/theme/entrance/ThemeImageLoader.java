/*
 * Declares how preview bitmaps are loaded for the entrance screen: icon, lock-screen, screen-off
 * and wallpaper images, plus an asynchronous load of official theme data through a callback.
 */
package com.evmerel.theme.entrance;

import android.graphics.Bitmap;

import app.ixtavo.IxtaVoClientCallback;

public interface ThemeImageLoader {
    Bitmap loadIconImage(String iconPath);

    Bitmap loadLockScreenImage(String zipPath, boolean loadSecurityImg, int defaultHeight, int originHeight, boolean isFold);

    void loadOfficialThemeData(IxtaVoClientCallback callback);

    Bitmap loadScreenOffImage(String screenOffPosition, String screenOffViewStyle, String resPath, String type);

    Bitmap loadWallpaperImage(boolean isFold, boolean isLockScreen);
}
