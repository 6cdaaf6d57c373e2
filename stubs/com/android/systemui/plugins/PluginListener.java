// Stands in for the SystemUI plugin listener com.android.systemui.plugins.PluginListener: told when
// a plugin of the listened class is attached, connected, disconnected and detached.
package com.android.systemui.plugins;

import android.content.Context;

public interface PluginListener<T extends Plugin> {
    /** Whether the attached plugin should be loaded at once. */
    default boolean onPluginAttached(PluginLifecycleManager<T> manager) {
        return true;
    }

    void onPluginConnected(T plugin, Context pluginContext);

    default void onPluginDisconnected(T plugin) {
    }

    default void onPluginDetached(PluginLifecycleManager<T> manager) {
    }
}
