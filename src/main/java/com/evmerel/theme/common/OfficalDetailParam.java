package com.evmerel.theme.common;

public class OfficalDetailParam {

    public String resId;
    public int resType;
    public String pkgName;
    public String versionName;
    public int versionCode;
    /**
     * Both flags start false until callers set them.
     */
    public boolean isEditResource = false;
    public boolean isOnline = false;
}
