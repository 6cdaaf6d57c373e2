/*
 * Sends one analytics event per call through the tracker SDK, initialising the SDK lazily the
 * first time a valid activity reports. Each event merges the caller's map with fixed fields: SDK
 * version, appId, package and a mapped cashier type. It tags the user with openId and sends the
 * event immediately. Failures during init or sending are caught as Throwable and logged, so
 * reporting does not throw into the payment flow.
 */
package pay.bridge;

import android.app.Activity;
import android.util.Log;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReportHelper {
    /**
     * compareAndSet flips this once, so init runs at most once even when it fails; a failed init
     * is not retried.
     */
    public static final AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    public static void reportEvent(Activity activity, String openId, String eventId, int payType, String appId, Map<String, String> eventMap) {
        if (!SdkUtils.isActivityValid(activity)){// 检测合法性
            Log.i("ReportUtils", "activity is not valid or sIsSupportReport:true");
            return;
        }
        // 初始化Track SDK
        if(sdkInitialized.compareAndSet(false,true)){
            try {
                Config config = (new Config.Builder()).setIdentifiers(0).build();
                VivoSDKTracker.init(activity, "33", "2.3.1.4");
                VivoSDKTracker.setConfig("33", config);
            } catch (Throwable initError) {
                initError.printStackTrace();
                Log.i("ReportUtils", "initVivoSDKTracker fail!!", initError);
            }
        }


        try {
            HashMap<String, String> params = new HashMap<>();
            if (eventMap != null) {
                params.putAll(eventMap);
            }

            // These fixed fields overwrite any caller keys with the same names.
            params.put("vivopay_sdk_version", String.valueOf(2314));
            params.put("appId", appId);
            params.put("package", activity.getPackageName());
            int cashierType;// 映射收银台类型
            // Maps the SDK cashier type to the report enum. For example, 3 becomes 4 and 5 becomes
            // 7; unknown types report -1.
            switch (payType) {
                case 1:
                    cashierType = 0;
                    break;
                case 2:
                    cashierType = 2;
                    break;
                case 3:
                    cashierType = 4;
                    break;
                case 4:
                    cashierType = 3;
                    break;
                case 5:
                    cashierType = 7;
                    break;
                case 6:
                    cashierType = 6;
                    break;
                case 7:
                    cashierType = 5;
                    break;
                default:
                    cashierType = -1;// 默认值
                    break;
            }
            params.put("cashier_type_enum", String.valueOf(cashierType));
            // 设置用户用户标识
            VivoSDKTracker.setUserTag("33", openId);
            SingleEvent event = new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), "0", params);
            VivoSDKTracker.onImmediateEvent("33",event);
        } catch (Throwable reportError) {
            reportError.printStackTrace();
            Log.i("ReportUtils", "report data fail!!", reportError);
        }
    }
}
