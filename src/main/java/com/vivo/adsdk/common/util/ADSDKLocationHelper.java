/*
 * Reads the device's last cached position, when permission and SDK settings allow, first from GPS
 * and then from the network provider, and keeps it in one shared instance. init or initInner fills
 * mLocation, and getLongitude, getLatitude and getLocationInfo read it later. No updates are
 * requested, so the stored fix changes only when a lookup runs again.
 */
package com.vivo.adsdk.common.util;

import com.evmerel.theme.download.LogHelper;
import text2.ConcatUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.vivo.adsdk.ads.api.VcustomCondition;
import com.vivo.adsdk.common.imp.VivoADSDKImp;

public class ADSDKLocationHelper {
    private static final String TAG = "ADSDKLocationHelper";
    /**
     * Overwritten by each successful lookup call, even with null; a thrown exception leaves the
     * previous value in place.
     */
    private Location mLocation;

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder, giving lazy
     * one-time creation.
     */
    public static class AdSdkLocationHelperHolder {
        private static final ADSDKLocationHelper INSTANCE = new ADSDKLocationHelper();

        private AdSdkLocationHelperHolder() {
        }
    }

    public static ADSDKLocationHelper getInstance() {
        return AdSdkLocationHelperHolder.INSTANCE;
    }

    public void initInner(Context context) {
        boolean hasPermission = true;
        try {
            VADLog.d(TAG, "Obtain the LBS data");
            PackageManager pm = context.getPackageManager();
            // Both the fine location grant and the SDK's isCanUseLocation flag must pass, or
            // mLocation stays unchanged.
            if (pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }

            if (!hasPermission || !VivoADSDKImp.getInstance().isCanUseLocation()) {
                VADLog.d(TAG, "no permission");
                return;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (isGPS) {
                //GPS Provider Enable
                VADLog.d(TAG, "GPS Provider Enable");
                // Returns only the provider's cached fix, which may be null if GPS has no fix yet;
                // that null triggers the network fallback.
                mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (mLocation == null) {
                    //change the Provider from the GPS to NETWORK
                    getLocationByNetWork(context);
                }
            } else {
                //change the Provider from the GPS to NETWORK
                getLocationByNetWork(context);
            }
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith("warn: "), TAG);
        }
    }

    public void init(Context context) {
        VcustomCondition vcustomCondition = VivoADSDKImp.getInstance().getVcustomCondition();
        // A null condition means no restriction, so lookup proceeds; only an explicit refusal
        // stops it.
        if (vcustomCondition != null && !vcustomCondition.isCanUseLocation()) {
            return;
        }
        initInner(context);
    }

    private void getLocationByNetWork(Context context) {
        // Checked again here because getLocationInfo calls this directly without initInner's
        // checks.
        if (!VivoADSDKImp.getInstance().isCanUseLocation()) {
            VADLog.d(TAG, "no permission");
            return;
        }
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            mLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            VADLog.d(TAG, "getLocationByNetWork error", e);
        } catch (Exception e) {
            VADLog.d(TAG, "getLocationByNetWork error", e);
        }
    }

    public double getLongitude() {
        // The field is read once so the null check and the read see the same object.
        Location location = mLocation;
        if (location != null) {
            return location.getLongitude();
        }
        return 0.0D;
    }

    public double getLatitude() {
        Location location = mLocation;
        if (location != null) {
            return location.getLatitude();
        }
        return 0.0D;
    }

    public String getLocationInfo() {
        VcustomCondition vcustomCondition = VivoADSDKImp.getInstance().getVcustomCondition();
        if (vcustomCondition != null && !vcustomCondition.isCanUseLocation()) {
            return "";
        }
        // Retries only the network provider, through the global app context, when no fix is
        // stored.
        if (mLocation == null) {
            try {
                Context mContext = VAdContext.getGAppContext();
                if (mContext != null) {
                    getLocationByNetWork(mContext);
                }
            } catch (Exception e) {
                VADLog.d(TAG, "retry getLocationByNetWork error", e);
            }
        }

        // Example: longitude 116.4 and latitude 39.9 give "116.4*39.9"; with no fix the result is
        // "0.0*0.0".
        return getLongitude() + "*" + getLatitude();
    }
}
