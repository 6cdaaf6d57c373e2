/*
 * Turns plugin lifecycle events for KeyguardDumpThumbPlugin into updates on
 * ThemeEditerPluginManager, which registers this listener in addKeyguardThumbNailPlugin. Each
 * connected plugin is stored in the manager's keyguardThumbPluginStates with false and handed to
 * the manager's callback. On disconnect the entry becomes true and the plugin is destroyed, so
 * releaseKeyguardThumbPlugins later leaves it alone. On detach the plugin is unloaded via its
 * lifecycle manager.
 */
package app.theme.plugin;

import android.content.Context;

import com.android.systemui.plugins.KeyguardDumpThumbPlugin;
import com.android.systemui.plugins.PluginLifecycleManager;
import com.android.systemui.plugins.PluginListener;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class KeyguardThumbPluginListener implements PluginListener<KeyguardDumpThumbPlugin> {
    private static final String TAG = "ThemeEditerPluginManager";

    public final ThemeEditerPluginManager manager;
    /**
     * Creation time in milliseconds; the connect log reports the delay since then, e.g. 2000 to
     * 2300 logs time=300.
     */
    public final long startTime;

    public KeyguardThumbPluginListener(ThemeEditerPluginManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public boolean onPluginAttached(PluginLifecycleManager<KeyguardDumpThumbPlugin> manager){
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginAttached plugin=" + manager.getPlugin());
        return true;
    }

    @Override
    public void onPluginConnected(KeyguardDumpThumbPlugin plugin, Context context) {
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginConnected: " + plugin + " time=" + (System.currentTimeMillis() - startTime));
        if (plugin != null) {
            this.manager.keyguardThumbPluginStates.put(plugin, false);
            if (this.manager.callback != null) {
                this.manager.callback.doActionAfterConnected(plugin);
            }
        }
    }

    @Override
    public void onPluginDisconnected(KeyguardDumpThumbPlugin plugin) {
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginDisconnected " + plugin);
        if (plugin != null) {
            try {
                // Marked released ahead of onDestroy, so a throwing onDestroy still leaves the
                // entry true and releaseKeyguardThumbPlugins will not call it again.
                this.manager.keyguardThumbPluginStates.put(plugin, true);
                ThemeLog.info(TAG, "[KeyguardPlugin] plugin onDestroy " + plugin);
                plugin.onDestroy();
            } catch (Exception e) {
                StringBuilderUtils.logWarnException(e, new StringBuilder("release keyguard exception:"), TAG);
            }
        }
    }

    @Override
    public void onPluginDetached(PluginLifecycleManager<KeyguardDumpThumbPlugin> manager){
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginDetached plugin=" + manager.getPlugin());
        manager.unloadPlugin();
    }
}
