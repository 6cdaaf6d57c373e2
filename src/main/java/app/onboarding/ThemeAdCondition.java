/*
 * Answers the ad SDK's VcustomCondition queries from the app's own settings. IMEI use follows
 * ThemeUtils.canReadIIdentifier and Android ID is always refused. Media status support is always
 * reported, and whether it is open follows the saved privacy switch state.
 */
package app.onboarding;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.adsdk.ads.api.VcustomCondition;

import androidx.recyclerview.widget.a_2;

public class ThemeAdCondition extends VcustomCondition {
    @Override 
    public boolean isCanUseImei() {
        return ThemeUtils.canReadIIdentifier();
    }

    @Override 
    public boolean isCanUseAndroidId() {
        return false;
    }

    @Override 
    public boolean hasOStatusMedia() {
        ThemeLog.d("ThemeCustomCondition", "ThemeCustomCondition hasOStatusMedia =true");
        return true;
    }

    @Override 
    public boolean isOStatusMediaOpen() {
        // The privacy switch is read on every call, so a change takes effect at the next query.
        boolean privacySwitchState = SharedPrefUtils.getPrivacySwitchState();
        a_2.s("ThemeCustomCondition isOStatusMediaOpen =", privacySwitchState, "ThemeCustomCondition");
        return privacySwitchState;
    }
}
