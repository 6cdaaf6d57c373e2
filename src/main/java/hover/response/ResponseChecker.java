/*
 * Single-method test deciding from device info whether a response applies.
 */
package hover.response;

import com.vivo.responsivecore.DeviceInfo;

public interface ResponseChecker {
    boolean checkResponse(DeviceInfo deviceInfo);
}
