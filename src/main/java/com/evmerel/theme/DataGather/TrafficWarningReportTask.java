/*
 * Runnable that reports a traffic warning. It builds a text from the result package id, the shared
 * TrafficWarningReceiver.warningList and the day's downloaded resources, logs it, posts it to the
 * download-error URI when the network is connected, and can then schedule a KillProcessTask. The
 * shared list is cleared only after a post, so while offline its entries remain for the next run.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.broadcast.TrafficWarningReceiver;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.log.LogUtils;

import java.util.ArrayList;

public final class TrafficWarningReportTask implements Runnable {
    public final String resultPkgId;
    public final String pkgId;
    public final boolean killProcess;
    public final int resType;

    public TrafficWarningReportTask(int resType, String resultPkgId, String pkgId, boolean killProcess) {
        this.resultPkgId = resultPkgId;
        this.pkgId = pkgId;
        this.killProcess = killProcess;
        this.resType = resType;
    }

    @Override
    public void run() {
        ArrayList arrayList = TrafficWarningReceiver.warningList;
        String reportStr = resultPkgId + ",DownloadingRes:" + arrayList.toString();
        String currentDayDownloadedRes = DataGatherUtils.getCurrentDayDownloadedRes();
        // When nothing was downloaded today, reportStr keeps only the result id and list. For
        // example, resultPkgId p1 with list [a] gives "p1,DownloadingRes:[a]".
        if (!TextUtils.isEmpty(currentDayDownloadedRes)) {
            reportStr = androidx.compose.material.ripple.n_2.k(reportStr, ", CurrentDayDownloadedRes:", currentDayDownloadedRes);
        }
        StringBuilder builder = new StringBuilder("TrafficWarningReceiver pkgId:");
        LogUtils.appendLabeled(builder, pkgId, ", reportStr:", reportStr, ", killProcess:");
        ThemeLog.http("DataGatherUtils", builder.append(this.killProcess).toString());
        if (!NetworkUtilities.isNetworkDisConnect()) {
            String reportDownloadErrorUri = ThemeUriUtils.getInstance().getReportDownloadErrorUri(this.resType, pkgId, reportStr);
            ThemeLog.http("DataGatherUtils", "TrafficWarningReceiver start report: " + reportDownloadErrorUri);
            NetworkUtilities.doPost(reportDownloadErrorUri);
            // The clear locks on the list itself, so other code synchronizing on warningList does
            // not see it half cleared.
            synchronized (TrafficWarningReceiver.warningList) {
                TrafficWarningReceiver.warningList.clear();
            }
        }
        // The kill task is posted on the app handler with a 3000 ms delay, whether or not the
        // report was posted.
        if (this.killProcess) {
            ThemeLog.d("DataGatherUtils", "TrafficWarningReceiver start killProcess.");
            ThemeApp.getInstance().getHandler().postDelayed(new KillProcessTask(), 3000L);
        }
    }
}
