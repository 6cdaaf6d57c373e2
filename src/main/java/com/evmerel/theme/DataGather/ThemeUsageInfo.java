/*
 * Holds one immutable record of a theme being applied: the set path, the use time, the source
 * package name and the source setting resource type. Each value is set once in the constructor and
 * read back through plain getters.
 */
package com.evmerel.theme.DataGather;

public final class ThemeUsageInfo {

    public final String fromPkgName;
    public final int fromSettingResType;
    public final int setPath;
    public final long useTime;

    public ThemeUsageInfo(int setPath, long useTime, String fromPkgName, int fromSettingResType) {
        this.setPath = setPath;
        this.useTime = useTime;
        this.fromPkgName = fromPkgName;
        this.fromSettingResType = fromSettingResType;
    }

    public String getFromPkgName() {
        return this.fromPkgName;
    }

    public int getFromSettingResType() {
        return this.fromSettingResType;
    }

    public int getSetPath() {
        return this.setPath;
    }

    public long getUseTime() {
        return this.useTime;
    }

}
