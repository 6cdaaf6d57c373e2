package app.stat;

/**
 * Local-side timings for one call. ApiStat.markIpcStart and markIpcEnd fill the ipc fields, and
 * ipc holds their difference in milliseconds.
 */
public final class LocalStat {
    public String apiName;
    public int total;
    public int ipc;
    public long totalStart;
    public long totalEnd;
    public long ipcStart;
    public long ipcEnd;


    @Override
    public String toString() {
        return "{apiName=" + this.apiName + ", total=" + this.total + ", ipc=" + this.ipc + ", totalStart=" + this.totalStart + ", totalEnd=" + this.totalEnd + ", ipcStart=" + this.ipcStart + ", ipcEnd=" + this.ipcEnd + '}';
    }
}
