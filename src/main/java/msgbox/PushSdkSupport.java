package msgbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.SharedPrefUtils;

/**
*
* 用于控制是否开启系统pushsdk通道
*/
public class PushSdkSupport {

    /**
     * Pads never use the system push channel.
     */
    public static boolean isSupportSystemPushSDK(Context context) {
        if (DeviceInfo2.getInstance().isPad()) {
            return false;
        }

        try {
            int support = SharedPrefUtils.getIntSPValue("support_push", -1);
            // -1 means not yet decided. The answer from the abe versionCode (1000 or more) is
            // cached as 1 or 0. If the package is missing nothing is cached, so this returns false
            // and the lookup repeats next call.
            if (support == -1) {
                // 以abe1000为感知控制点
                PackageInfo abe = context.getPackageManager().getPackageInfo("com.vivo.abe", 0);
                boolean isSupport = abe.versionCode >= 1000;
                SharedPrefUtils.putIntSPValue("support_push", isSupport ? 1 : 0);
                return isSupport;
            }
            return support == 1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
