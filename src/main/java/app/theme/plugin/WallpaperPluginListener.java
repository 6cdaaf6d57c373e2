/*
 * Turns plugin lifecycle events for ICustomWallpaperPlugin into updates on
 * ThemeEditerPluginManager, which registers this listener from addWallpaperPlugin. Connecting
 * stores the plugin in the manager's wallpaperPlugin field, replacing any earlier one, and passes
 * it to the manager's callback. Disconnecting destroys the plugin, and detaching unloads it
 * through its lifecycle manager. Unlike the keyguard listeners, no released flag is kept for this
 * plugin.
 */
package app.theme.plugin;

import android.content.Context;

import com.android.systemui.plugins.ICustomWallpaperPlugin;
import com.android.systemui.plugins.PluginLifecycleManager;
import com.android.systemui.plugins.PluginListener;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class WallpaperPluginListener implements PluginListener<ICustomWallpaperPlugin> {
    private static final String TAG = "ThemeEditerPluginManager";

    public final ThemeEditerPluginManager manager;
    /**
     * Time this listener was created; the connect log subtracts it to show the connection delay in
     * milliseconds.
     */
    public final long startTime;

    public WallpaperPluginListener(ThemeEditerPluginManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public boolean onPluginAttached(PluginLifecycleManager<ICustomWallpaperPlugin> manager){
        // Returns true for every attached plugin without inspecting it.
        ThemeLog.info(TAG, "[Wallpaper] onPluginAttached " + manager.getPlugin());
        return true;
    }

    @Override
    public void onPluginConnected(ICustomWallpaperPlugin plugin, Context context) {
        ThemeLog.info(TAG, "[Wallpaper] onPluginConnected: " + plugin + " time=" + (System.currentTimeMillis() - startTime));
        if (plugin != null) {
            // getWallpaperPlugin hands out this reference, and the manager's onDestroy destroys
            // and clears it.
            this.manager.wallpaperPlugin = plugin;
            if (this.manager.callback != null) {
                this.manager.callback.doActionAfterConnected(plugin);
            }
        }
    }

    @Override
    public void onPluginDisconnected(ICustomWallpaperPlugin plugin) {
        ThemeLog.info(TAG, "[Wallpaper] onPluginDisconnected" + plugin);
        if (plugin != null) {
            try {
                ThemeLog.info(TAG, "[Wallpaper] plugin onDestroy" + plugin);
                // An exception from the plugin's own teardown is logged here rather than
                // propagated to whoever invoked this callback.
                plugin.onDestroy();
            } catch (Exception e) {
                StringBuilderUtils.logWarnException(e, new StringBuilder("release wallpaper exception:"), TAG);
            }
        }
    }

    @Override
    public void onPluginDetached(PluginLifecycleManager<ICustomWallpaperPlugin> manager){
        ThemeLog.info(TAG, "[Wallpaper] onPluginDetached " + manager.getPlugin());
        manager.unloadPlugin();
    }
}
