/*
 * Plain mutable holder for one skin entry; every field is public and also has a matching getter
 * and setter that assign or return it with no checks.
 */
package app.skin;

public final class SkinInfo {
    /**
     * When filled by SkinInfoTask this holds the digits of the yyyyMMddHHmm pattern as a number,
     * or 0 when the server string did not parse; endTime follows the same form.
     */
    public long beginTime;
    /**
     * SkinInfoTask treats 1 as a deleted entry that is never downloaded.
     */
    public int delFlag;
    /**
     * SkinInfoTask treats 3 in a stored entry, together with a matching update time, version and
     * file, as already downloaded.
     */
    public int downloadState;
    public String downloadUrl;
    public long endTime;
    public int id;
    public String name;
    /**
     * Same yyyyMMddHHmm form; a value differing from the stored entry makes SkinInfoTask download
     * the skin again.
     */
    public long updateTime;
    /**
     * SkinInfoTask replaces an empty server value with the app version before setting it.
     */
    public String version;

    public final String getName() {
        return this.name;
    }

    public final long getBeginTime() {
        return this.beginTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getUpdateTimeTime() {
        return this.updateTime;
    }

    public final int getId() {
        return this.id;
    }

    public final int getDelFlag() {
        return this.delFlag;
    }

    public final int getDownloadState() {
        return this.downloadState;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setBeginTime(long j) {
        this.beginTime = j;
    }

    public final void setEndTime(long j) {
        this.endTime = j;
    }

    public final void setUpdateTimeTime(long j) {
        this.updateTime = j;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setDownloadState(int i) {
        this.downloadState = i;
    }

    public final void setDelFlag(int i) {
        this.delFlag = i;
    }

    public final void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public final void setVersion(String str) {
        this.version = str;
    }
}
