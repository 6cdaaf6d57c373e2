/*
 * Caches screen dimensions and the overseas flag in static fields, and checks whether an active
 * network is available, each through the global context.
 */
package device.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.daltetra.fbe.FbeCompat;

import ai.core.SdkHelper;

public class DeviceState {
    public static int screenWidth;
    public static int screenHeight;
    public static String overseasFlag;

    public static void loadScreenSize() {
        // A width of 0 means not yet loaded; if wm is null the metrics stay zero, so the next call
        // retries, while a non-zero width makes later calls skip the query.
        if (screenWidth == 0) {
            Context context = FbeCompat.getGlobalContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }
    }

    public static boolean isNetworkAvailable() {
        boolean isAvailable = false;
        Context context = FbeCompat.getGlobalContext();
        if (context != null) {
            // Without ACCESS_NETWORK_STATE the method answers false, the same as having no
            // network.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                SdkHelper.logWarn("has no permission, can not judge network access");
                return false;
            }
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, leaving the
            // result false.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isAvailable = networkInfo.isAvailable();
            }
        }
        return isAvailable;
    }

    public static boolean isOverseas() {
        // The property is read once; since its default is "no", the field is never empty
        // afterwards and later calls reuse it. Only "yes" counts as overseas.
        if (TextUtils.isEmpty(overseasFlag)) {
            overseasFlag = SystemPropertiesReader.getProperty("ro.vivo.product.overseas", "no");
        }
        return "yes".equals(overseasFlag);
    }
}
