/*
 * Holds a resource item with its download status, starting at 200, and a message type, starting at
 * -1, through plain getters and setters that do no checks.
 */
package app.theme.download;

import com.evmerel.theme.ixtavo.model.ResItem;

public class DownloadState {
    public ResItem resItem;
    public int downloadStatus = 200;
    public int downloadMessageType = -1;

    public int getDownloadMessageType() {
        return downloadMessageType;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public ResItem getResItem() {
        return resItem;
    }

    public void setDownloadMessageType(int downloadMessageType) {
        this.downloadMessageType = downloadMessageType;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setResItem(ResItem resItem) {
        this.resItem = resItem;
    }
}
