/*
 * Does all its work in run: it checks the flag, resolves LiveWallpaperService through
 * RouteNavigator and starts the install with the owner's context. Every path that stops short of
 * the install ends without calling the client.
 */
package app.syribex;

import android.content.Context;

import app.service.RouteNavigator;

import com.evmerel.individualize.service.LiveWallpaperService;
import app.ixtavo.ListResultConsumer;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Installs the live wallpaper APK when installFlag is "1". The install result goes to the client
 * callback through a ListResultConsumer.
 */
public final class PluginInstallTask implements Runnable {

    public final ThemeAbilityImpl owner;

    /**
     * Text parsed as an integer; only the value 1 starts an install.
     */
    public final String installFlag;

    public final IxtaVoClientCallback callback;

    public PluginInstallTask(final ThemeAbilityImpl owner, final String s, final IxtaVoClientCallback iResCallback) {
        this.owner = owner;
        this.installFlag = s;
        this.callback = iResCallback;
    }

    @Override
    public void run() {
        try {
            String str = this.installFlag;
            if (str != null) {
                // For example "1" installs, while "0" or any other number returns silently. A null
                // flag was already skipped above.
                if (NumberUtils.parseInt(str) != 1) {
                    // nothing
                } else {
                    LiveWallpaperService loadService = RouteNavigator.getService(LiveWallpaperService.class);
                    // A null service means no install starts and the callback never hears back.
                    if (loadService != null) {
                        Context context = this.owner.context;
                        loadService.installLiveWallpaperApk(context, null, new ListResultConsumer(2, this.callback), true, true);
                    }
                }
            }
        } catch (final NumberFormatException e) {
            // A NumberFormatException from parsing or the install call is logged, and the client
            // gets no response.
            ThemeLog.d(
                    "ThemeAbilityImpl",
                    "Plugin install failed by NumberFormatException:" + e.getMessage());
        }
    }
}
