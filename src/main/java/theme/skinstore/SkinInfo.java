/*
 * Holds one skin row's uid, app version and validity window, filled by SkinDatabaseOps and read by
 * timeCompared and SkinResources.
 */
package theme.skinstore;

public final class SkinInfo {
    public int id;
    public long beginTime;
    public long endTime;
    public String version;

    public long getBeginTime() {
        return this.beginTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getId() {
        return this.id;
    }

    /**
     * No field backs this value; it always returns 0.
     */
    public long getUpdateTimeTime() {
        return 0;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
