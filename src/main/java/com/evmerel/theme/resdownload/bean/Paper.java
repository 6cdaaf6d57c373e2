/*
 * A serializable wallpaper record. fromJson fills its identity and image addresses from a JSON
 * object and rejects entries that lack any required address. The remaining fields hold download
 * progress and state, and other code sets them through the setters after creation. String fields
 * start as empty strings rather than null, so a record built by fromJson or the constructor has no
 * null strings unless a setter assigns one.
 */
package com.evmerel.theme.resdownload.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Paper implements Serializable {
    private String id = "";//壁纸id
    private String smallUri = "";//壁纸小图url
    private String previewUri = "";//壁纸截图url
    private String wallpaperUri = "";//壁纸资源url
    private String name = "";//壁纸名称
    private boolean downloading = false;//壁纸是否正在下载
    private boolean downloaded = false;//壁纸是否下载完成
    /**
     * The position value is only stored and returned here. Nothing in this class reads it.
     */
    private int mCurPos = 0;
    private String mPath = "";//壁纸下载路径
    /**
     * The download state has no explicit initialiser, so it starts at 0, as do
     * downloadNetChangedType and isBooking (false).
     */
    private int downloadState;
    private int progress = 0;
    private long downloadTime = 0;//壁纸下载时间
    private int downloadNetChangedType;
    private boolean isBooking;
    private String description = "";//描述
    private boolean diversionFlag = false;

    /**
     * Returns null for a null object, or when "id", "small", "preview" or "wallpaper" is missing
     * or empty. optString yields an empty string for an absent key, so TextUtils.isEmpty catches
     * both cases. For example, {"id":"7","small":"a","preview":"b"} returns null because
     * "wallpaper" is absent. "description" and "diversionflag" are optional and fall back to ""
     * and false.
     */
    public static Paper fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String id = jsonObject.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        String smallUri = jsonObject.optString("small");
        if (TextUtils.isEmpty(smallUri)) {
            return null;
        }

        String previewUri = jsonObject.optString("preview");
        if (TextUtils.isEmpty(previewUri)) {
            return null;
        }

        String wallpaperUri = jsonObject.optString("wallpaper");
        if (TextUtils.isEmpty(wallpaperUri)) {
            return null;
        }

        String description = "";
        if (jsonObject.has("description")) {
            description = jsonObject.optString("description");
        }
        boolean diversionFlag = false;
        if (jsonObject.has("diversionflag")) {
            diversionFlag = jsonObject.optBoolean("diversionflag");
        }

        // Only the six parsed values are set. name, path, progress and the download flags keep
        // their field defaults.
        Paper paper = new Paper();
        paper.setId(id);
        paper.setSmallUri(smallUri);
        paper.setPreviewUri(previewUri);
        paper.setWallpaperUri(wallpaperUri);
        paper.setDescription(description);
        paper.setDiversionFlag(diversionFlag);

        return paper;
    }

    public int getCurPos() {
        return mCurPos;
    }

    public String getDescription() {
        return description;
    }

    public boolean getDiversionFlag() {
        return diversionFlag;
    }

    public int getDownloadNetChangedType() {
        return downloadNetChangedType;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public boolean getDownloading() {
        return downloading;
    }

    /**
     * This getter and setDownloadingProgress read and write the progress field despite the
     * different name.
     */
    public int getDownloadingProgress() {
        return progress;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return mPath;
    }

    public String getPreviewUri() {
        return previewUri;
    }

    public String getSmallUri() {
        return smallUri;
    }

    public String getWallpaperUri() {
        return wallpaperUri;
    }

    /**
     * The booking flag is read here and written by setBookingState.
     */
    public boolean isBookingDownload() {
        return isBooking;
    }

    public void setBookingState(boolean booking) {
        isBooking = booking;
    }

    public void setCurPos(int curPos) {
        mCurPos = curPos;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiversionFlag(boolean diversionFlag) {
        this.diversionFlag = diversionFlag;
    }

    public void setDownloadNetChangedType(int downloadNetChangedType) {
        this.downloadNetChangedType = downloadNetChangedType;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setDownloadingProgress(int progress) {
        this.progress = progress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setPreviewUri(String previewUri) {
        this.previewUri = previewUri;
    }

    public void setSmallUri(String smallUri) {
        this.smallUri = smallUri;
    }

    public void setWallpaperUri(String wallpaperUri) {
        this.wallpaperUri = wallpaperUri;
    }
}
