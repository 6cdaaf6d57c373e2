package aod;

/**
 * Which AOD features the device offers.
 */
public final class AodFeatureUtils {
    private AodFeatureUtils() {
    }

    public static boolean isOneShotAodSupported() {
        return AodSettings.supported();
    }
}
