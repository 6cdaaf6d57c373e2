/*
 * Declares the callbacks a view uses to render entrance previews: icon, lock screen, screen-off,
 * wallpaper and combined theme images built from EntranceViewInfo data, plus a cold-start capture
 * hook, a placeholder update and the screen-off image view's ratio.
 */
package com.evmerel.theme.entrance;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;

public interface EntranceViewCallback {
    void captureActivityForColdStart();

    float getScreenOffImageViewRatio();

    boolean showCreatedCombinationTheme(EntranceViewInfo entranceViewInfo);

    void showIconImage(EntranceViewInfo entranceViewInfo);

    void showLockScreenImage(EntranceViewInfo entranceViewInfo);

    void showScreenOffImage(EntranceViewInfo entranceViewInfo);

    void showThemeImage(EntranceViewInfo entranceViewInfo, EntranceViewInfo entranceViewInfo2);

    void showWallpaperImage(EntranceViewInfo entranceViewInfo);

    void updatePlaceHolder(ThemeItem themeItem);
}
