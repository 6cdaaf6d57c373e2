/*
 * Receives each plugin a listener reports as connected, of any kind.
 */
package app.theme.plugin;

import com.android.systemui.plugins.Plugin;

public interface PluginConnectCallback {
    void doActionAfterConnected(Plugin plugin);
}
