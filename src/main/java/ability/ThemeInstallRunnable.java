/*
 * A Runnable that, when pluginName parses to 1, asks the live wallpaper service to install its
 * APK. The install result goes through a CallbackDispatcher bound to the responder. Any other
 * pluginName, a null one, one that fails to parse, or a missing service ends the run with no reply
 * to the responder.
 */
package ability;

import app.ixtavo.IxtaVoClientCallback;

import com.evmerel.theme.CallbackDispatcher;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.syribex.ThemeAbilityImpl;

import router.ServiceLocator;

public class ThemeInstallRunnable implements Runnable {
    public final IxtaVoClientCallback responder;
    public final ThemeAbilityImpl ability;
    public final String pluginName;

    public ThemeInstallRunnable(final ThemeAbilityImpl ability, final String pluginName,
                                final IxtaVoClientCallback responder) {
        this.ability = ability;
        this.pluginName = pluginName;
        this.responder = responder;
    }

    @Override
    public void run() {
        try {
            // The null check comes first, so parseInt never sees null. A NumberFormatException
            // from text that is not a number is caught below and only logged.
            if (pluginName != null && NumberUtils.parseInt(pluginName) == 1) {
                final LiveWallpaperService wallpaperService =
                        ServiceLocator.getService(LiveWallpaperService.class);
                if (wallpaperService != null) {
                    // The method reference turns the dispatcher's installResult into the service's
                    // result callback, so the install outcome reaches the responder through the
                    // dispatcher instead of this runnable.
                    wallpaperService.installLiveWallpaperApk(ability.context, null,
                            new CallbackDispatcher(this, responder, 6)::installResult,
                            true, true);
                }
            }
        } catch (NumberFormatException e) {
            ThemeLog.debug("ThemeAbilityImpl", "Plugin install failed by NumberFormatException:" + e.getMessage());
        }
    }
}
