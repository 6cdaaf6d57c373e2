package config;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * Device modes read once per process.
 */
public final class DeviceConfig {
    /** True when the simple (large-icon) launcher is the home app; previews then keep a plain layout. */
    public static boolean sSimpleMode = ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance());

    private DeviceConfig() {
    }
}
