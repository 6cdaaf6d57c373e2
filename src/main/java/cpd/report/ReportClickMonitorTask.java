/*
 * Runnable that requests each URL in a batch and keeps the failed ones for retry. It substitutes
 * the timestamp placeholder and reads any trycount prefix, and it skips URLs at 9 or more tries.
 * Codes from 200 to 399 count as success, and with resetImputation they clear
 * ThemeConstants.sIsCpdImputation. Other codes add the URL back, encoded, with its count raised by
 * one, and the batch's failures are handed to the manager's appendReportCache in one call. An
 * exception ends the batch, so URLs not yet tried and failures gathered so far are dropped.
 */
package cpd.report;

import app.format.TextHelper;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.j0_2;
import com.vivo.network.okhttp3.k0_2;
import com.vivo.network.okhttp3.n0_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReportClickMonitorTask implements Runnable {
    public final CpdDataReportManager manager;
    public final ArrayList urls;
    public final boolean resetImputation;

    public ReportClickMonitorTask(CpdDataReportManager manager, ArrayList urls, boolean resetImputation) {
        this.manager = manager;
        this.urls = urls;
        this.resetImputation = resetImputation;
    }

    @Override
    public final void run() {
        CpdDataReportManager manager = this.manager;
        ArrayList urls = this.urls;
        if (urls == null) {
            return;
        }
        try {
            ArrayList failedUrls = new ArrayList();
            Iterator it = urls.iterator();
            while (it.hasNext()) {
                // The placeholder is replaced before the prefix is read, and the replaced URL is
                // what gets saved on failure, so a retry sends the timestamp from its first
                // attempt.
                String url = ClickMonitorUtils.replaceClickMonitorUriParams((String) it.next());
                int tryCount = 0;
                // Cached entries carry their retry count as "trycount=<n>" in front of the URL.
                if (url.startsWith("trycount=")) {
                    url = url.replace("trycount=", "");
                    int indexOf = url.indexOf("http");
                    if (indexOf > 0) {
                        tryCount = NumberUtils.parseInt(url.substring(0, indexOf));
                        url = url.substring(indexOf);
                    }
                }
                // URLs with 9 or more tries are dropped, neither requested nor saved again, so a
                // URL gets at most 9 attempts, with counts 0 to 8.
                if (tryCount < 9) {
                    g0_2 client = new g0_2();
                    k0_2 requestBuilder = new k0_2();
                    requestBuilder.e(url);
                    n0_2 response = j0_2.e(client, requestBuilder.a(), false).c(false);
                    int code = response.t;
                    // Codes 200 to 399 count as delivered; every other code is saved for retry.
                    if (code >= 200 && code < 400) {
                        ThemeLog.d("CPDDataReportManager", "response is success, code is " + code);
                        if (this.resetImputation) {
                            ThemeConstants.sIsCpdImputation = false;
                        }
                    } else {
                        ThemeLog.d("CPDDataReportManager", "response is failed, need save.");
                        int nextTryCount = tryCount + 1;
                        // A failure at count 3 is saved as "trycount=4" plus the URL, encoded here
                        // and decoded again by getReportCache.
                        failedUrls.add(ThemeUtils.encodeUTF("trycount=" + nextTryCount + url));
                    }
                }
            }
            // The failures are joined with commas and merged in one synchronized call, capped at
            // 100 entries by mergeCache.
            if (failedUrls.size() > 0) {
                manager.appendReportCache(manager.listToString(failedUrls));
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("reportClickMonitorUrl error on:"), "CPDDataReportManager");
        }
    }
}
