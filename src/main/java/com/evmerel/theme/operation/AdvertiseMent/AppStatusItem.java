/*
 * Immutable snapshot of one package's version name, version code and application flags, as
 * recorded by AppInstalledStatusManager.
 */
package com.evmerel.theme.operation.AdvertiseMent;

public class AppStatusItem {
    private String mPackageName;
    private String mVersionName;
    private int mVersionCode;
    /**
     * Holds the ApplicationInfo.flags bit mask taken at scan time.
     */
    private int mFlags;
    public AppStatusItem (String packageName, String versionName, int versionCode, int flags) {
        mPackageName = packageName;
        mVersionName = versionName;
        mVersionCode = versionCode;
        mFlags = flags;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public int getAppInfoFlags() {
        return mFlags;
    }

    public String getPackageName() {
        return mPackageName;
    }

}
