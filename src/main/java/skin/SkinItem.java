/*
 * Data holder for one skin entry: the fields SkinInfoFetchTask parses from the server, plus a
 * download state read from stored records. Times hold yyyyMMddHHmm numbers from parseTimeToLong,
 * or 0 when missing.
 */
package skin;

public class SkinItem {
    public long beginTime;
    /**
     * A value of 1 marks the entry as deleted on the server, and it is never downloaded.
     */
    public int delFlag;
    /**
     * A value of 3 on a stored record counts as downloaded when the update time, version and file
     * also match.
     */
    public int downloadState;
    public String downloadUrl;
    public long endTime;
    public int id;
    public String name;
    /**
     * Compared with the stored record's value, and any difference triggers a re-download.
     */
    public long updateTimeTime;
    /**
     * Compared with the app version to decide whether the entry is downloaded at all.
     */
    public String version;

    public SkinItem() {
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public void setDownloadState(int i) {
        this.downloadState = i;
    }

    public void setBeginTime(long j) {
        this.beginTime = j;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void setDelFlag(int i) {
        this.delFlag = i;
    }

    public void setUpdateTimeTime(long j) {
        this.updateTimeTime = j;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getDownloadState() {
        return this.downloadState;
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getVersion() {
        return this.version;
    }

    public int getDelFlag() {
        return this.delFlag;
    }

    public long getUpdateTimeTime() {
        return this.updateTimeTime;
    }
}
