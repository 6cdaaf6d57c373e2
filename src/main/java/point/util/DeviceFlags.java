package point.util;

/**
 * Switches of the points SDK about the device. skipRomCheck leaves out the ROM version and OS name
 * checks of the points toast, which then always uses its own toast view.
 */
public final class DeviceFlags {
    public static boolean skipRomCheck;

    private DeviceFlags() {
    }
}
