/*
 * Holds timing figures for one API call, with optional local and cloud breakdowns. Each mutator
 * acts only when localStat is set and does nothing otherwise.
 */
package app.stat;

import android.text.TextUtils;

public final class ApiStat {
    public long beginTime;
    public int apiType;
    public long endTime;
    public int total;
    public int imageCompress;
    public long createTime;
    public LocalStat localStat;
    public CloudStat cloudStat;


    public void setApiName(String str) {
        LocalStat localStat = this.localStat;
        if (localStat != null) {
            if (TextUtils.isEmpty(str)) {
                // A null or empty name is stored as "unknow".
                str = "unknow";
            }
            localStat.apiName = str;
        }
    }

    public void markIpcEnd() {
        LocalStat localStat = this.localStat;
        if (localStat != null) {
            localStat.ipcEnd = System.currentTimeMillis();
            // markIpcStart must be called first. ipc is the elapsed milliseconds narrowed to int;
            // for example, a start of 1000 and an end of 1250 give 250.
            localStat.ipc = (int) (localStat.ipcEnd - localStat.ipcStart);
        }
    }

    public void markIpcStart() {
        LocalStat localStat = this.localStat;
        if (localStat != null) {
            localStat.ipcStart = System.currentTimeMillis();
        }
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{apiType=");
        sb.append(this.apiType);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", imageCompress=");
        sb.append(this.imageCompress);
        sb.append(", cloudStat=");
        CloudStat cloudStat = this.cloudStat;
        String str = null;
        // Missing sub-stats print as null, and beginTime, endTime and createTime are left out of
        // the text.
        sb.append(cloudStat == null ? null : cloudStat.toString());
        sb.append(", localStat=");
        LocalStat localStat = this.localStat;
        if (localStat != null) {
            str = localStat.toString();
        }
        sb.append(str);
        sb.append("}");
        return sb.toString();
    }
}
