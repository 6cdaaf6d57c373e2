package app.vcode;

import com.vivo.tipshelper.statistics.VCodeConfig;

/**
 * The statistics tracker's settings for the Tips helper: its config, made on first use, and the
 * flags of the device identifiers the tracker may read (none until set).
 */
public final class VCodeSettings {
    public static VCodeConfig config;
    public static int identifierFlags = 0;

    private VCodeSettings() {
    }
}
