/*
 * Mutable record of a CPD app's package name with its download progress and status codes, plus a
 * readable toString.
 */
package app.cpd;

public final class CpdDownloadStatus {
    /**
     * cpd的appPackageName
     */
    public String appPackageName;

    public int downLoadProgress;

    public int downLoadStatus;


    @Override
    public String toString() {
        return "CpdDownLoadStatusEventBusManager{" +
                "appPackageName='" + appPackageName +
                "', downLoadProgress='" + downLoadProgress +
                "', downLoadStatus='" + downLoadStatus +
                "'}";
    }
}
