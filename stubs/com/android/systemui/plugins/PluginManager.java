// Stands in for SystemUI's com.android.systemui.plugins.PluginManager, which finds plugins that
// other packages publish and hands them to listeners. No other package publishes plugins here, so
// listeners are kept but never told of a plugin.
package com.android.systemui.plugins;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginManager {
    private final List<PluginListener<?>> listeners = new CopyOnWriteArrayList<>();

    public <T extends Plugin> void addPluginListener(PluginListener<T> listener, Class<T> cls, boolean allowMultiple) {
        listeners.add(listener);
    }

    public void removePluginListener(PluginListener<?> listener) {
        listeners.remove(listener);
    }

    /** Builds the manager for a context; only packages in the whitelist may publish plugins. */
    public static class Factory {
        public PluginManager createPluginManager(Context context, List<String> whitelist) {
            return new PluginManager();
        }
    }
}
