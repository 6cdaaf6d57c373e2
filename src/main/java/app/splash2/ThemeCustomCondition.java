package app.splash2;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.vivo.adsdk.ads.api.VcustomCondition;

/**
 * Answers the ad SDK's privacy questions. The IMEI is used only when ThemeUtils.canReadIIdentifier
 * allows it and the Android ID never. The OS status switch follows SpUtils2's privacy switch.
 */
public final class ThemeCustomCondition extends VcustomCondition {

    /**
     * Whether the ad SDK may use the IMEI.
     */
    @Override
    public boolean isCanUseImei() {
        boolean ret = false;
        if (ThemeUtils.canReadIIdentifier()) {
            ret = true;
        }

        return ret;
    }

    /**
     * Whether the ad SDK may use the Android ID.
     */
    @Override
    public boolean isCanUseAndroidId() {
        return false;
    }

    /**
     * Whether the media has an OS status switch.
     */
    @Override
    public boolean hasOStatusMedia() {
        ThemeLog.d("ThemeCustomCondition", "ThemeCustomCondition hasOStatusMedia =true");
        return true;
    }

    /**
     * Whether the OS status switch of the media is on.
     */
    @Override
    public boolean isOStatusMediaOpen() {
        boolean ret = SharedPrefUtils.getPrivacySwitchState();
        ThemeLog.d("ThemeCustomCondition", "ThemeCustomCondition isOStatusMediaOpen =" + ret);
        return ret;
    }
}
