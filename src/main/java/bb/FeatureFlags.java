package bb;

import com.evmerel.theme.utils.ThemeUtils;

/**
 * Device feature switches.
 */
public final class FeatureFlags {

    /**
     * A behavior wallpaper can be applied to the lock screen too where the platform sets one
     * wallpaper component for home and lock together (Android V and later).
     */
    public static boolean isApplyToLockEnabled() {
        return ThemeUtils.isAndroidVorLater();
    }
}
