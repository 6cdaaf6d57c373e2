/*
 * Turns plugin lifecycle events for ThemeEditerKeyguardPlugin into updates on
 * ThemeEditerPluginManager, which registers this listener in addKeyguardPlugin. When a plugin
 * connects, it is entered in the manager's keyguardPluginStates as false (live) and passed to the
 * manager's callback. When it disconnects, it is flagged true and destroyed, so the manager's
 * releaseKeyguardPlugin skips it later. When it detaches, it is unloaded through its lifecycle
 * manager.
 */
package app.theme.plugin;

import android.content.Context;

import com.android.systemui.plugins.PluginLifecycleManager;
import com.android.systemui.plugins.PluginListener;
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class KeyguardPluginListener implements PluginListener<ThemeEditerKeyguardPlugin> {
    private static final String TAG = "ThemeEditerPluginManager";

    public final ThemeEditerPluginManager manager;
    /**
     * Wall-clock milliseconds taken when the manager built this listener; the connect log
     * subtracts it, e.g. built at 1000 and connected at 1250 logs time=250.
     */
    public final long startTime;

    public KeyguardPluginListener(ThemeEditerPluginManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public boolean onPluginAttached(PluginLifecycleManager<ThemeEditerKeyguardPlugin> manager){
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginAttached plugin=" + manager.getPlugin());
        return true;
    }

    @Override
    public void onPluginConnected(ThemeEditerKeyguardPlugin plugin, Context context) {
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginConnected: " + plugin + " time=" + (System.currentTimeMillis() - startTime));
        if (plugin != null) {
            this.manager.keyguardPluginStates.put(plugin, false);
            if (this.manager.callback != null) {
                this.manager.callback.doActionAfterConnected(plugin);
            }
        }
    }

    @Override
    public void onPluginDisconnected(ThemeEditerKeyguardPlugin plugin) {
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginDisconnected " + plugin);
        if (plugin != null) {
            try {
                // The flag is set before onDestroy so that, even if onDestroy throws,
                // releaseKeyguardPlugin sees the plugin as released and does not destroy it a
                // second time.
                this.manager.keyguardPluginStates.put(plugin, true);
                ThemeLog.info(TAG, "[KeyguardPlugin] plugin onDestroy " + plugin);
                plugin.onDestroy();
            } catch (Exception e) {
                StringBuilderUtils.logWarnException(e, new StringBuilder("release keyguard exception:"), TAG);
            }
        }
    }

    @Override
    public void onPluginDetached(PluginLifecycleManager<ThemeEditerKeyguardPlugin> manager){
        ThemeLog.info(TAG, "[KeyguardPlugin] onPluginDetached plugin=" + manager.getPlugin());
        manager.unloadPlugin();
    }
}
