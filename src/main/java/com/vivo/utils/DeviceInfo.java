/*
 * Caches device display metrics, status bar height, firmware version parts and the app's package
 * version in static fields, filled by initInfo and read through plain getters. Until initInfo
 * runs, the numeric getters return 0 and the string getters null, except version code -1 and
 * version name "0". initInfo stores the context first because getScreenSizeOfDevice reads it, and
 * it calls PackageUtil.initPackageInfo last. Each field is overwritten only by a read that
 * succeeds, so a failed read leaves the previous or default value in place.
 */
package com.vivo.utils;

import android.content.Context;
import com.vivo.tel.common.SystemPropertiesReflectHelper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {
    private static final String TAG = "BBKCloud.DeviceInfo";

    /**
     * Diagonal screen size in inches, computed from the real pixel size and the dpi.
     */
    private  static double mScreenInch;

    private static final int INVALID_VERCODE = -1;
    private static final String INVALID_VERNAME = "0";
    private static Context mContext = null;
    private static float mScreenDensity;
    private static int mScreenHeight;
    private static int mScreenWidth;
    private static int mStatusBarHeight;
    private static int mVerCode;
    private static String mVerName;
    private static String sDeviceModel;
    private static String sDeviceSoftwareVersion;
    private static String sSoftwareVersion;

    static {
        // These defaults mark the package version as unknown until initPackageInfo succeeds.
        mVerCode = INVALID_VERCODE;
        mVerName = INVALID_VERNAME;
    }

    public static class PackageUtil {
        public static int getVerCode() {
            return mVerCode;
        }

        public static String getVerName() {
            return mVerName;
        }

        /**
         * If the package lookup fails, or the manager or info is null, the previous code and name
         * are kept.
         */
        public static void initPackageInfo(Context context) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    if (info != null) {
                        mVerCode = info.versionCode;
                        mVerName = info.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 获取屏幕尺寸
     * @return 屏幕的实际尺寸（英寸）
     * ***/
    private static double getScreenSizeOfDevice() {

        // Relies on initInfo having set mContext; with a null context the next line throws.
        Context context = mContext;
        DisplayMetrics dm;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        // If getRealSize fails, point stays at 0,0 and the size computed below is 0.
        try {
            /**
             * 使用getRealSize获取包含虚拟按键在内的真实尺寸
             * ***/

            wm.getDefaultDisplay().getRealSize(point);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        dm = context.getResources().getDisplayMetrics();

        // Example: 1080x2400 px at 400 dpi on both axes gives 2.7² + 6² = 43.29, whose square root
        // is about 6.58 inches.
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸

        return screenInches;
    }

    public static float getDeviceDensity() {
        return mScreenDensity;
    }

    public static int getDeviceHeight() {
        return mScreenHeight;
    }

    public static String getDeviceModel() {
        return sDeviceModel;
    }

    /**
     * 获取屏幕尺寸
     * @note 这里的英寸是总尺寸，包含状态栏，虚拟按键等
     * ***/
    public static double getDeviceScreenInch() {
        return mScreenInch;
    }

    public static String getDeviceSoftwareVersion() {
        return sDeviceSoftwareVersion;
    }

    public static int getDeviceStatusBarHeight() {
        return mStatusBarHeight;
    }

    public static int getDeviceWidth() {
        return mScreenWidth;
    }

    public static String getSoftwareVersion() {
        return sSoftwareVersion;
    }

    public static void initInfo(Context context) {
        mContext = context;
        Resources res = context.getResources();
        try {
            mScreenWidth = res.getDisplayMetrics().widthPixels;
            mScreenHeight = res.getDisplayMetrics().heightPixels;
            mScreenDensity = res.getDisplayMetrics().density;

            mScreenInch = getScreenSizeOfDevice();

        } catch (Exception e) {
            // A failure at any step replaces all four display values with the fallbacks below,
            // including any values already read.
            VALog.e(TAG, "get Resource is null or getDisplaymetrics is null");

            //表示没有获取到屏幕的高宽，设置默认值
            mScreenWidth = 720;
            mScreenHeight = 1080;
            mScreenDensity = 2.0f;
            mScreenInch = 5.0;
        }

        // Reset first so that a failed reflective lookup leaves 0 instead of a value from an
        // earlier call.
        mStatusBarHeight = 0;
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection, then
            // converts it to pixels.
            int resId = ((Integer) ReflectionHelper.getStaticProperty("com.android.internal.R$dimen", "status_bar_height")).intValue();
            mStatusBarHeight = res.getDimensionPixelSize(resId);
        } catch (Exception e2) {
            VALog.e(TAG, "Status Bar Height: get failed");
        }
        // If the property is absent, the three version fields keep their previous values, which
        // are null the first time.
        String versionStr = SystemPropertiesReflectHelper.getValue("ro.vivo.product.version", null);
        if (versionStr != null) {
            sSoftwareVersion = versionStr;
            try {
                // Example: "AB12_X_3.1" gives model "AB12" and device software version "3.1". With
                // fewer than three parts, the model is still set but the index error is caught and
                // the device version is left unchanged.
                String[] deviceInfo = versionStr.split("_");
                sDeviceModel = deviceInfo[0];
                sDeviceSoftwareVersion = deviceInfo[2];
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
        //获取版本相关信息初始化
        PackageUtil.initPackageInfo(context);
    }
}
