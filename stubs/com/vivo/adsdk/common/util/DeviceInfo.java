package com.vivo.adsdk.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

// Stands in for com.vivo.adsdk.common.util.DeviceInfo of the vendor SDK, which the build lacks:
// device facts for ad requests, read from Android (screen, maker, operator, IP, boot id). As an
// ad stand-in it collects no advertising or device identifiers: IMEI, OAID, VAID, Android id and
// usfid are empty.
public class DeviceInfo {
    /** This app's version, from PackageManager. */
    public static class PackageUtil {
        public static int getVerCode() {
            android.content.pm.PackageInfo info = packageInfo();
            return info == null ? 0 : info.versionCode;
        }

        public static String getVerName() {
            android.content.pm.PackageInfo info = packageInfo();
            return info == null ? "" : info.versionName;
        }

        private static android.content.pm.PackageInfo packageInfo() {
            try {
                Context context = appContext();
                return context == null ? null
                        : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getOaid() { return ""; }
    public static String getImei(Context context) { return ""; }
    public static String getVaid() { return ""; }
    public static String getsAndroidID() { return ""; }
    public static String getUsfid(Context context) { return ""; }

    public static String getsDeviceManufacturer() { return Build.MANUFACTURER; }

    public static int getDeviceWidth() { return Resources.getSystem().getDisplayMetrics().widthPixels; }

    public static int getDeviceHeight() { return Resources.getSystem().getDisplayMetrics().heightPixels; }

    public static int getPPI() { return Resources.getSystem().getDisplayMetrics().densityDpi; }

    /** The operator's MCC and MNC, "" without a SIM. */
    public static String getMCCMNC() {
        try {
            Context context = appContext();
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperator();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The first non-loopback IPv4 address, "" when there is none. */
    public static String getIP() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /** The kernel's id of this boot. */
    public static String getBootMark() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** The system build's fingerprint, which changes with each system update. */
    public static String getUpdateMark() { return Build.FINGERPRINT; }
}
