/*
 * Builds one click-report URL for a resource type from the page base URL, the H5 base parameters,
 * the local-item cfrom, an optional setpath, the v_card flag and an is_on flag. It then passes the
 * URL through getSecurityUrl and hands it to DataGatherUtils.sendReportRequest. The Context
 * argument is not kept, and the three final fields set by the constructor are all the state run
 * reads.
 */
package com.evmerel.theme.DataGather;

import android.content.Context;

import com.evmerel.theme.utils.ThemeUriUtils;

import vcard.ThemeVcardManager;

public final class CfromReportRunnable implements Runnable {
    public final int resType;
    public final int setPath;
    public final boolean isOn;

    public CfromReportRunnable(int resType, Context context, int setPath, boolean isOn) {
        this.resType = resType;
        this.setPath = setPath;
        this.isOn = isOn;
    }

    @Override
    public final void run() {
        int resType = this.resType;
        int setPath = this.setPath;
        // The boolean is sent in the query as 1 or 0.
        int isOn = this.isOn ? 1 : 0;

        StringBuilder ctBuilder = new StringBuilder();
        String base = ThemeUriUtils.datagatherPageClUrl;
        ctBuilder.append(base);
        ctBuilder.append(DataGatherUtils.buildH5BaseParams(resType));

        int cfrom = DataGatherUtils.getLocalItemCfrom(resType);
        ctBuilder.append("&cfrom=");
        ctBuilder.append(cfrom);

        // Any negative setPath leaves the parameter out; for example, 2 appends "&setpath=2" and
        // -1 appends nothing.
        if (setPath > -1) {
            ctBuilder.append("&setpath=");
            ctBuilder.append(setPath);
        }

        ctBuilder.append("&v_card=");
        ctBuilder.append(ThemeVcardManager.freeDataTraffic() ? 1 : 0);

        ctBuilder.append("&is_on=");
        ctBuilder.append(isOn);

        String url = ctBuilder.toString();
        DataGatherUtils.sendReportRequest(ThemeUriUtils.getInstance().getSecurityUrl(url));
    }
}
