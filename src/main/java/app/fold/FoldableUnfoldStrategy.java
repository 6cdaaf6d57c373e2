/*
 * Implements ResponseChecker and accepts a device only when its type string is "foldable_unfold"
 * and its responsive state is in a fixed set. Each check is logged with both values.
 */
package app.fold;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.responsivecore.DeviceInfo;

import hover.response.ResponseChecker;

public final class FoldableUnfoldStrategy implements ResponseChecker {

    @Override
    public boolean checkResponse(DeviceInfo deviceInfo) {
        // A missing DeviceInfo is rejected before any field is read.
        if (deviceInfo == null) {
            return false;
        }
        int responsiveState = deviceInfo.responsiveState;
        String deviceType = deviceInfo.deviceType;
        ThemeLog.i("FoldableStrategy", "checkResponse getDeviceState :" + responsiveState +", deviceType :" + deviceType);
        // Both conditions must hold. A device of type "foldable_unfold" with state 4 passes, the
        // same type with state 2 fails, and any other type fails whatever its state.
        return TextUtils.equals(deviceType, "foldable_unfold")
                && (responsiveState == 1
                || responsiveState == 4
                || responsiveState == 64
                || responsiveState == 240
                || responsiveState == 15
                || responsiveState == 16);
    }

}
