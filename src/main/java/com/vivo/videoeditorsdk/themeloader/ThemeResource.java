/*
 * Describes one theme resource entry filled by Gson; the directory is not part of the entry but is
 * supplied later through setPath and joined with filename by getResourcePath.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class ThemeResource {
    public String id;
    public String type;

    public static class Lable {
        @SerializedName("zh-cn")
        public String zh_cn;
        public String en;
    }
    public Lable label;

    public String filename;

    public boolean hidden;

    public String mDirectory;

    public String getID() {
        return id;
    }
    /**
     * Until setPath is called, mDirectory is null and the concatenation yields "null" followed by
     * the separator and file name.
     */
    public String getResourcePath() {
        return mDirectory + File.separator + filename;
    }
    public void setPath(String path) { mDirectory = path; }
}
