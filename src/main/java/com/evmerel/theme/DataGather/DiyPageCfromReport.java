package com.evmerel.theme.DataGather;

/* Task: Reports the cfrom of a DIY page and records the reported state in the preferences. */
public final class DiyPageCfromReport implements Runnable {
    public final DataExposeUtils host;
    public final int pageType;
    public final int cfrom;
    public final String key;

    public DiyPageCfromReport(DataExposeUtils host, int pageType, int cfrom, String key) {
        this.host = host;
        this.pageType = pageType;
        this.cfrom = cfrom;
        this.key = key;
    }

    @Override
    public void run() {
        DataGatherUtils.reportDiyPageCfrom(this.pageType, String.valueOf(this.cfrom));
        // The flag is written only after the report call returns. For example, pageType 3 with key
        // "x" gives "3_x". commit writes synchronously.
        this.host.preferences.edit().putBoolean(this.pageType + "_" + this.key, true).commit();
    }
}
