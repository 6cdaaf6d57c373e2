package app.debug;

import app.helper.CommonUtils2;

/**
 * Whether the device has debug logging switched on (system property persist.sys.log.ctrl).
 */
public final class DebugConfig {
    public static final boolean enabled = "yes".equals(CommonUtils2.getSystemProperty("persist.sys.log.ctrl", "no"));

    private DebugConfig() {
    }
}
