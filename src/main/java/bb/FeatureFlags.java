package bb;

import app.clock.NightPearlUtils;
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

    /** The local clock row is shown where the device can show an always-on clock. */
    public static boolean isClockItemEnabled() {
        return NightPearlUtils.isShowClock();
    }

    /** The local clock list is warmed up on click only where local clocks are supported. */
    public static boolean isClockPreloadEnabled() {
        return NightPearlUtils.isLocalClockSupported();
    }
}
