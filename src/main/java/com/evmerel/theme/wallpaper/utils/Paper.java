/*
 * Serializable record for one wallpaper entry, holding the URIs and text read from a JSON object
 * plus client-side download state. fromJson builds instances from JSON, and every other member is
 * a plain getter or setter with no checks. The download fields (progress, state, time, booking,
 * net change type, position and path) therefore hold only what callers store, and they start at 0,
 * false or the empty string.
 */
package com.evmerel.theme.wallpaper.utils;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Paper implements Serializable {
    /**
     * String fields start as the empty string, so getters return "" rather than null until a
     * setter stores null.
     */
    private String id = "";
    private String smallUri = "";
    private String previewUri = "";
    private String wallpaperUri = "";
    private String name = "";
    private boolean downloading = false;
    private boolean downloaded = false;

    /**
     * These are private and change only through setCurPos and setPath; fromJson never sets them.
     */
    private int mCurPos = 0;
    private String mPath = "";

    // 下载进度
    private int progress = 0;
    // 下载时间
    private long downloadTime = 0;

    // 预约下载标志
    private boolean isBooking;

    // 下载过程中的网络变化类型
    private int downloadNetChangedType;

    // 下载状态
    private int downloadState;
    // 描述
    private String description = "";
    // 分流标志
    private boolean diversionFlag = false;

    public Paper() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setSmallUri(String uri) {
        this.smallUri = uri;
    }

    public String getSmallUri() {
        return this.smallUri;
    }

    public void setPreviewUri(String uri) {
        this.previewUri = uri;
    }

    public String getPreviewUri() {
        return this.previewUri;
    }

    public void setWallpaperUri(String uri) {
        this.wallpaperUri = uri;
    }

    public String getWallpaperUri() {
        return this.wallpaperUri;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean getDownloading() {
        return this.downloading;
    }

    public int getDownloadingProgress() {
        return this.progress;
    }

    public void setDownloadingProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    public void setCurPos(int pos) {
        this.mCurPos = pos;
    }

    public int getCurPos() {
        return this.mCurPos;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return this.mPath;
    }

    public void setDownloadTime(long time) {
        this.downloadTime = time;
    }

    public long getDownloadTime() {
        return this.downloadTime;
    }

    /**
     * Reads the same isBooking field that setBookingState writes, even though the two method names
     * differ.
     */
    public boolean isBookingDownload() {
        return this.isBooking;
    }

    public void setBookingState(boolean state){
        this.isBooking = state;
    }

    public void setDownloadNetChangedType(int type) {
        this.downloadNetChangedType = type;
    }

    public int getDownloadNetChangedType() {
        return this.downloadNetChangedType;
    }

    public void setDownloadState(int state) {
        this.downloadState = state;
    }

    public int getDownloadState() {
        return this.downloadState;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDiversionFlag(boolean diversionFlag) {
        this.diversionFlag = diversionFlag;
    }

    public boolean getDiversionFlag(){
        return this.diversionFlag;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }

    /**
     * Returns null for a null object, or when any of id, small, preview or wallpaper is missing or
     * empty, because optString yields "" for an absent key. A partly valid object never produces a
     * Paper.
     */
    public static Paper fromJson(JSONObject jsObj) {
        if (null == jsObj) {
            return null;
        }

        String id = jsObj.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        String smallUri = jsObj.optString("small");
        if (TextUtils.isEmpty(smallUri)) {
            return null;
        }

        String previewUri = jsObj.optString("preview");
        if (TextUtils.isEmpty(previewUri)) {
            return null;
        }

        String wallpaperUri = jsObj.optString("wallpaper");
        if (TextUtils.isEmpty(wallpaperUri)) {
            return null;
        }

        // The description and diversionflag keys are optional and fall back to "" and false when
        // absent.
        String description = "";
        if (jsObj.has("description")) {
            description = jsObj.optString("description");
        }

        boolean diversionFlag = false;
        if (jsObj.has("diversionflag")) {
            diversionFlag = jsObj.optBoolean("diversionflag");
        }

        // The name, download and position fields are not read from JSON and keep their defaults.
        Paper item = new Paper();
        item.setId(id);
        item.setSmallUri(smallUri);
        item.setPreviewUri(previewUri);
        item.setWallpaperUri(wallpaperUri);
        item.setDescription(description);
        item.setDiversionFlag(diversionFlag);
        return item;
    }
}
