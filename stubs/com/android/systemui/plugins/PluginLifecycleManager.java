// Stands in for com.android.systemui.plugins.PluginLifecycleManager: loads and unloads one plugin
// instance for its listener.
package com.android.systemui.plugins;

public interface PluginLifecycleManager<T extends Plugin> {
    /** The loaded plugin, or null while it is not loaded. */
    T getPlugin();

    void unloadPlugin();
}
