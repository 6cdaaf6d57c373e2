// Stands in for the SystemUI plugin base interface com.android.systemui.plugins.Plugin: what every
// plugin loaded from another package offers (its interface version and its end of life).
package com.android.systemui.plugins;

public interface Plugin {
    /** Interface version the plugin was built against; -1 when it declares none. */
    default int getVersion() {
        return -1;
    }

    default void onDestroy() {
    }
}
