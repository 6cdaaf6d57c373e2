package point.util;

/**
 * The ROM version and OS name, read once from the system and cached here by the points toast.
 * A version of 0 or below and an empty name mean not read yet.
 */
public final class RomVersionInfo {
    public static float osVersion = -1.0F;
    public static String osName = "";

    private RomVersionInfo() {
    }
}
