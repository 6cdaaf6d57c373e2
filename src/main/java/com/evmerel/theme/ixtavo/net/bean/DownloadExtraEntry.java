/*
 * Groups a resource's id, name, version and type, all given to the constructor, for use alongside
 * a download.
 */
package com.evmerel.theme.ixtavo.net.bean;

public class DownloadExtraEntry {
    public String resId;
    public String resName;
    public int version;
    private long downloadTime;
    public int resType;
    public DownloadExtraEntry(String resId, String resName, int version, int resType){
        this.resId = resId;
        this.resName = resName;
        this.version = version;
        this.resType = resType;
    }
}
