/*
 * Holds one download's state as a ResItem plus two ints, a status that starts at 200 and a message
 * type that starts at -1. The fields are public, so code can read and write them directly as well
 * as through the getters and setters.
 */
package app.download.model;

import com.evmerel.theme.ixtavo.model.ResItem;

/**
 * 记录下载的情况
 *
 */
public final class DownloadInfo2 {

    public ResItem resItem;

    /**
     * 初始状态为200
     */
    public int downloadStatus = 200;

    /**
     * 记录当前下载item具体出现什么情况
     */
    public int downloadMessageType = -1;

    public ResItem getResItem() {
        return resItem;
    }

    public void setResItem(ResItem resItem) {
        this.resItem = resItem;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadMessageType() {
        return downloadMessageType;
    }

    public void setDownloadMessageType(int downloadMessageType) {
        this.downloadMessageType = downloadMessageType;
    }
}
