/*
 * Caches the version name, version code and application flags of every package that has a
 * launchable activity, so ad code can look up installed versions. initInThread runs the scan on a
 * ThreadManager thread under LOCK and sets mIsInited only once the map is filled. Until then the
 * getters ask PackageManager directly for each call. After that they read only the cached map.
 */
package com.evmerel.theme.operation.AdvertiseMent;


import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import androidx.collection.ArrayMap;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public class AppInstalledStatusManager {
    private static final String TAG = "AppInstalledStatusManager";

    /**
     * Guards filling the map and reading entries from it, so a lookup never sees a map that is
     * half built.
     */
    private static final byte[] LOCK = new byte[0];
    private volatile boolean mIsInited = false;
    private static volatile AppInstalledStatusManager sInstance;
    private Context mContext;
    /**
     * The map is static, so it is shared by the singleton and cleared by the static onDestroy.
     * After a clear, mIsInited stays true, so the getters fall through the size check and return
     * their defaults.
     */
    private static ArrayMap<String, AppStatusItem> mPackagesArrayMap = new ArrayMap();
    private AppInstalledStatusManager(Context context) {
        this.mContext = context;
    }
    /**
     * Double-checked creation keeps the first context given, and contexts passed on later calls
     * are ignored.
     */
    public static AppInstalledStatusManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppInstalledStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new AppInstalledStatusManager(context);
                }
            }
        }
        return sInstance;
    }

    public void initInThread(){
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    private void init() {


        synchronized (LOCK) {
            // The check is made inside the lock, so concurrent calls scan the packages only once.
            if (isInited()) {
                return; // 防止重复初始化
            }
            long startTime = SystemClock.elapsedRealtime();
            List<ResolveInfo> appInfoList = ActivityUtils.queryIntentActivities(ThemeApp.getInstance());

            // A null list leaves mIsInited false, so the getters keep using PackageManager and a
            // later init call can scan again.
            if (appInfoList ==null){
                return;
            }

            mPackagesArrayMap.clear();
            String versionName="";
            int versionCode= -1;
            // There is one ResolveInfo per activity, but put replaces an existing key, so a
            // package with several activities ends up as a single entry.
            for (ResolveInfo appRes: appInfoList) {
                String pkgName = appRes.activityInfo.packageName;
                PackageInfo packageInfo = getPackageInfoFromPackageManager(pkgName);
                if(packageInfo != null) {
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                }
                mPackagesArrayMap.put(pkgName, new AppStatusItem(pkgName, versionName, versionCode,
                        appRes.activityInfo.applicationInfo.flags));
            }
            mIsInited = true;
            ThemeLog.d(TAG, "mPackagesArrayMap init elapsedRealtime is " + (SystemClock.elapsedRealtime() - startTime));
        }
    }

    /**
     * Returns null when the package is not found, and callers turn that into -1 or "".
     */
    private PackageInfo getPackageInfoFromPackageManager(String pkgName) {
        PackageInfo packageInfo = null;
        PackageManager pm;
        pm = this.mContext.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            ThemeLog.v(TAG, "getPackageInfoFromPackageManager err, packageName = " + pkgName + ",errMessage = " + e.getMessage());
        }
        return packageInfo;
    }

    public static void onDestroy() {
        if (mPackagesArrayMap != null) {
            mPackagesArrayMap.clear();
        }
    }


    private AppStatusItem getAppStatusItem(String packageName) {
        synchronized (LOCK) {
            return mPackagesArrayMap.get(packageName);
        }
    }

    /**
     * After init, only the snapshot is consulted, so a package installed after the scan returns -1
     * until the map is rebuilt.
     */
    public int getAppVersionCode(String packageName) {
        if(!isInited()) {
            PackageInfo packageInfo = getPackageInfoFromPackageManager(packageName);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        }else if(mPackagesArrayMap.size() > 0) {
            AppStatusItem appStatusItem = getAppStatusItem(packageName);
            if(appStatusItem != null) {
                return appStatusItem.getVersionCode();
            }
        }
        return -1;
    }

    /**
     * Follows the same rules as getAppVersionCode, with "" as the default instead of -1.
     */
    public String getAppVersionName(String packageName) {
        if(!isInited()) {
            PackageInfo packageInfo = getPackageInfoFromPackageManager(packageName);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        }else if(mPackagesArrayMap.size() > 0) {
            AppStatusItem appStatusItem = getAppStatusItem(packageName);
            if(appStatusItem != null) {
                return appStatusItem.getVersionName();
            }
        }
        return "";
    }

    public boolean isInited() {
        return mIsInited;
    }
}
