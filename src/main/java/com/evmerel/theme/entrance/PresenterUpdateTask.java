/*
 * Runnable that passes a stored string to the presenter. Type 0 sends it to lock data handling and
 * every other type to screen-off data handling. An exception from either call is caught and logged
 * as a warning under the presenter's tag instead of leaving run.
 */
package com.evmerel.theme.entrance;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class PresenterUpdateTask implements Runnable {
    public final String data;
    public final WallpaperEntrancePresenter presenter;
    public final int type;

    /**
     * The argument order (presenter, data, type) differs from the field order; only type 0 selects
     * lock data.
     */
    public PresenterUpdateTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, String str, int i) {
        this.type = i;
        this.presenter = wallpaperEntrancePresenter;
        this.data = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
        String str = this.data;
        switch (i) {
            case 0:
                try {
                    wallpaperEntrancePresenter.dealLockData(str);
                    return;
                } catch (Exception e) {
                    PluginUtils.appendMessageAndWarn(e, new StringBuilder("updateLockScreenData--exception:"), "WallpaperEntrancePresenter");
                    return;
                }
            // Any type except 0 is treated as screen-off data.
            default:
                try {
                    wallpaperEntrancePresenter.dealScreenOffData(str);
                    return;
                } catch (Exception e2) {
                    PluginUtils.appendMessageAndWarn(e2, new StringBuilder("updateScreenOffData--exception:"), "WallpaperEntrancePresenter");
                    return;
                }
        }
    }
}
