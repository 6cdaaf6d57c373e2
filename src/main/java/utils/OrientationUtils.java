package utils;

/**
 * Window settings of the full-screen preview dialogs.
 */
public final class OrientationUtils {
    /** Whether full-screen preview dialogs fade in and out (the crossFade window animation). */
    public static boolean enableWindowAnimation = true;

    private OrientationUtils() {
    }
}
