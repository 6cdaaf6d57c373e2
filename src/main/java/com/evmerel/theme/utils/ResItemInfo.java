/*
 * Plain mutable record for one downloadable resource item: its ids, name, edition, size, download
 * URL, and flags for exposure and failed download. Each field is public and also reachable through
 * a getter and setter that do no checks.
 */
package com.evmerel.theme.utils;

public final class ResItemInfo{

    
    // 资源id
    public String resId;
    // 包id
    public String pkgId;
    // 资源名字
    public String name;
    // 主题的版本号
    public int edition;

    // 官方还是三方
    public boolean official;

    // 资源大小
    public String size;

    // 下载资源的url
    public String dlurl;

    // 是否曝光
    public boolean expose;
    // 是否下载失败
    public boolean downloadFailed;

    // 百度token
    public String baiduToken;

    /**
     * String fields start as empty strings, so readers can call string methods without a null
     * check until a setter stores null. The flags and edition start false and 0, and official,
     * which is not assigned here, keeps the Java default false.
     */
    public ResItemInfo() {
        this.resId = "";
        this.pkgId = "";
        this.name = "";
        this.edition = 0;
        this.size = "";
        this.dlurl = "";
        this.expose = false;
        this.downloadFailed = false;
        this.baiduToken = "";
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEdition() {
        return edition;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


    public String getDlurl() {
        return dlurl;
    }

    public void setDlurl(String dlurl) {
        this.dlurl = dlurl;
    }
    /**
     * The setter is named setIsExpose while the getter is isExpose; both act on the expose field.
     */
    public void setIsExpose(boolean isExpose) {
        this.expose = isExpose;
    }

    public boolean isExpose() {
        return this.expose;
    }
    public boolean isDownloadFailed() {
        return downloadFailed;
    }

    public void setDownloadFailed(boolean downloadFailed) {
        this.downloadFailed = downloadFailed;
    }

    public String getBaiduToken() {
        return baiduToken;
    }

    public void setBaiduToken(String baiduToken) {
        this.baiduToken = baiduToken;
    }
}
