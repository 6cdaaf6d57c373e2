/*
 * Mutable record for one skin entry. It is filled from the server's skin list in SkinUpdateTask
 * and compared there with the record stored locally to decide whether a download is needed.
 */
package com.evmerel.theme.skin;

public final class SkinInfo {
    private int id;
    /**
     * Built as SkinUtils.skinPrefix followed by the id. It is also the file name under the skin
     * path.
     */
    private String name;
    private String version;
    /**
     * The time fields hold yyyyMMddHHmm digits as a number, not epoch milliseconds, so later times
     * still compare as larger values. They are 0 when the source text did not parse.
     */
    private long beginTime;
    private long endTime; 
    private long updateTime;
    private String downloadUrl;
    /**
     * SkinUpdateTask treats 2 as a download in progress and 3 as finished.
     */
    private int downloadState;
    /**
     * A value of 1 marks the skin as deleted on the server.
     */
    private int delFlag;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final long getBeginTime() {
        return beginTime;
    }

    public final void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getUpdateTimeTime() {
        return updateTime;
    }

    public final void setUpdateTimeTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final int getDownloadState() {
        return downloadState;
    }

    public final void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public final int getDelFlag() {
        return delFlag;
    }

    public final void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }
}
