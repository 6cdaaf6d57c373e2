/*
 * Holds the local path, package URI and thumbnail path of one theme. They are set through the
 * constructor or the setters and read back through plain getters.
 */
package com.vivo.videoeditorsdk.theme;

/**
 * The theme info
 */

public class ThemeInfo {

    public String mLocalPath;
    public String mPackageUri;
    public String mThumbPath;

    /**
     * Arguments are stored in order as local path, package URI and thumbnail path.
     */
    public ThemeInfo(String path, String packag, String image)
    {
        mLocalPath = path;
        mPackageUri = packag;
        mThumbPath = image;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }

    public void setPackageUri(String path) {
        this.mPackageUri = path;
    }

    public void setThumbnailPath(String path)
    {
        mThumbPath = path;
    }
    public String getThumbnailPath()
    {
        return mThumbPath;
    }
    public String getPackageUri() { return mPackageUri; }
}
