// Stands in for the vendor framework's hidden android.os.FtBuild: the vendor ROM's version and
// market, read from the system properties that the ROM sets (none set: version 0, not overseas).
package android.os;

public class FtBuild {
    public static final int VIVO_TIER1 = 1;

    /** The ROM version, from "ro.vivo.rom.version" such as "rom_14.0"; 0 when unset or unreadable. */
    public static float getRomVersion() {
        String version = SystemProperties.get("ro.vivo.rom.version", "");
        if (version.startsWith("rom_")) {
            version = version.substring(4);
        }
        try {
            return Float.parseFloat(version);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static boolean isOverSeas() {
        return "yes".equals(SystemProperties.get("ro.vivo.product.overseas", "no"));
    }
}
