/*
 * Callbacks the presenter drives on its view: one show method per entrance card, a cold start
 * capture hook, and a method that takes a shutdown flag for the first frame.
 */
package app.wallpaper.entrance;

import com.evmerel.theme.entrance.bean.EntranceViewInfo;

public interface EntranceView {
    void captureActivityForColdStart();

    void showIconImage(EntranceViewInfo entranceViewInfo);

    void showLockScreenImage(EntranceViewInfo entranceViewInfo);

    void showScreenOffImage(EntranceViewInfo entranceViewInfo);

    void showThemeImage(EntranceViewInfo entranceViewInfo, EntranceViewInfo entranceViewInfo2);

    void showWallpaperImage(EntranceViewInfo entranceViewInfo);

    void shutDownStartFirstFrame(boolean shutDown);
}
