package aod;

/**
 * The AOD display mode: 1 when the AOD is on, 0 when off.
 */
public final class DisplayModeUtils {
    private DisplayModeUtils() {
    }

    public static int getDisplayMode() {
        return AodSubIdUtils.isAodActive(0) ? 1 : 0;
    }

    public static boolean isAodSupported() {
        return AodSettings.supported();
    }
}
