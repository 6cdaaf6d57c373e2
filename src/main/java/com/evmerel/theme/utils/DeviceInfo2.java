/*
 * A singleton holds device-form flags, read once by reflection from the platform's FtDeviceInfo
 * class when the instance is first built, along with feature checks derived from them and a few
 * small helpers. Each flag stays false if the class or method is missing or the call throws.
 * Several feature checks return the inverse of the pad flag. isFastClick keeps one shared
 * timestamp for all callers.
 */
package com.evmerel.theme.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class DeviceInfo2 {
    public final boolean flip;
    public int nightPearlVersion = -1;
    public final boolean pad;
    public final boolean foldable;
    public static long lastClickTime;

    /**
     * The JVM builds instance lazily and only once, on the first getInstance call, with no
     * explicit locking.
     */
    public static class InstanceHolder {
        public static final DeviceInfo2 instance = new DeviceInfo2();
    }

    public static DeviceInfo2 getInstance() {
        return InstanceHolder.instance;
    }

    private DeviceInfo2() {
        boolean z = false;
        boolean isFlip = false;
        try {
            // invoke(cls) passes the Class object as the receiver. A static getDeviceType ignores
            // it; otherwise the call throws, the catch swallows it, and the flag stays false.
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getDeviceType");
            isFlip = "flip".equals(method.invoke(cls));
        } catch (Exception e) {
        }
        this.flip = isFlip;
        boolean isPad = false;
        try {
            Class<?> cls2 = Class.forName("android.util.FtDeviceInfo");
            Method method2 = cls2.getMethod("getDeviceType");
            isPad = "tablet".equals(method2.invoke(cls2));
        } catch (Exception e2) {
        }
        this.pad = isPad;
        try {
            Class<?> cls3 = Class.forName("android.util.FtDeviceInfo");
            Method method3 = cls3.getMethod("getDeviceType");
            if ("foldable".equals(method3.invoke(cls3))) {
                z = true;
            }
        } catch (Exception e3) {
        }
        this.foldable = z;
    }

    public boolean isPad() {
        return this.pad;
    }

    public String getDeviceType() {
        // All three flags compare the same returned string, so at most one is true. If none is
        // true, the result is "phone".
        return this.flip ? "flip" : this.foldable ? "fold" : this.pad ? "pad" : "phone";
    }

    public boolean isLite() {
        return false;
    }

    public boolean isAppForeground(Context context) {
        // The method asks for just the top task, and get(0) assumes the returned list has at least
        // one entry.
        String packageName = ((ActivityManager.RunningTaskInfo) ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1).get(0)).topActivity.getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Lines are appended without separators, so line breaks are dropped. On an IOException the
     * method returns whatever was read so far, which may be an empty string.
     */
    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = ThemeApp.getInstance().getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            while (true) {
                String line = bf.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
            }
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }

    public boolean isFlip() {
        return this.flip;
    }

    public <T> boolean isListEmpty(List<T> data) {
        return data == null || data.size() == 0;
    }

    public <K, V> boolean isMapEmpty(Map<K, V> map) {
        return map == null || map.size() == 0;
    }

    public boolean isNightPearlVersionOS2() {
        // -1 means "not read yet", so the metadata lookup runs once and is cached. If the lookup
        // itself yields -1, it repeats on every call. Any value of 1 or more counts as true.
        if (this.nightPearlVersion == -1) {
            this.nightPearlVersion = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), "com.vivo.nightpearl", "com.vivo.nightpearl.for.itheme.version");
        }
        return this.nightPearlVersion >= 1;
    }

    public static synchronized boolean isFastClick() {
        long newClickTime = System.currentTimeMillis();
        // A click less than 500 ms from the last accepted click counts as fast and leaves the
        // timestamp unchanged, so the window is measured from the last accepted click. Because of
        // abs, a clock moved back by under 500 ms also counts as fast.
        boolean newIsFastClick = Math.abs(newClickTime - lastClickTime) < 500;
        if (newIsFastClick) {
            return true;
        }
        lastClickTime = newClickTime;
        return false;
    }

    public boolean isSupportCpd() {
        return !isPad();
    }

    public boolean isSupportVip() {
        return !isPad();
    }

    public boolean isSupportSearch(Context context) {
        // isLite returns false, so the right-hand operand makes this expression always true, and
        // the installed-package check is never evaluated.
        boolean isSupport = (getInstance().isLite() && !com.evmerel.theme.utils.PackageInstallUtils.isAppInstalled(context, "com.evmerel.theme")) || !getInstance().isLite();
        androidx.recyclerview.widget.a_2.s("isSupportSearch:", isSupport, "ThemeSearchIndexablesProvider");
        return isSupport;
    }

    public boolean showAigcCommunity() {
        return !isPad();
    }

    public boolean goToImmersionPreview() {
        return !isPad();
    }
}
