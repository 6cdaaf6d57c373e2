/*
 * Holds two static values set once when the class loads: a shared LocalEditThemeLoader and the
 * isFold result from CommonUtils2.
 */
package app.device;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo;

public abstract class DeviceConfig {
    public static final LocalEditThemeLoader COMPANION = new LocalEditThemeLoader();
    public static final boolean isFold = CommonUtils2.getInstance().isFold();
}
