/*
 * Sends each click-monitor URL in a list with a blocking OkHttp GET on whatever thread runs this
 * task. URLs that fail are handed back to ReportCacheManager so they can be retried later. A URL
 * read from the cache may carry a "trycount=N" prefix. That prefix is parsed off before sending
 * and is written back as N+1 if the send fails again. Macros are replaced before sending, so a
 * stored retry keeps the values filled in at its first attempt, such as the timestamp.
 */
package fenlavio;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;

import text2.ConcatUtils;

public class ClickMonitorReportTask implements Runnable {

    /**
     * Raw list; every element is cast to String in run.
     */
    public final ArrayList urls;
    public final boolean clearImputationFlag;
    public final ReportCacheManager reportManager;

    public ClickMonitorReportTask(ReportCacheManager reportManager, ArrayList urls, boolean clearImputationFlag) {
        this.reportManager = reportManager;
        this.urls = urls;
        this.clearImputationFlag = clearImputationFlag;
    }

    @Override
    public void run() {
        try {
            if (urls == null) {
                return;
            }
            // 上报后未成功的缓存记录
            ArrayList<String> needCacheUrls = new ArrayList<>();
            for (String urlString : (ArrayList<String>) urls) {
                int tryCount = 0;

                urlString = ClickMonitorUtils.replaceClickMonitorUriParams(urlString);
                if (urlString.startsWith("trycount=")) {
                    // 带有重试次数前缀的记录
                    urlString = urlString.replace("trycount=", "");
                    int trycountLength = urlString.indexOf("http");
                    if (trycountLength > 0) {
                        tryCount = NumberUtils.parseInt(urlString.substring(0, trycountLength));
                        urlString = urlString.substring(trycountLength);
                    }
                }
                // A record is sent only while its tryCount is 0 to 8, so a URL gets at most nine
                // attempts. A record stored with count 9 is dropped here and is not cached again.
                if (tryCount >= 9) {
                    //失败达到一定次数不处理
                    continue;
                }
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(urlString).build();
                Response response = okHttpClient.newCall(request).execute();
                // Any status from 200 to 399 counts as delivered. Every other status is queued
                // with the count raised by one and encoded with encodeUTF, to match the decodeUTF
                // in getReportCache.
                if (response == null || response.code() < 200 || response.code() >= 400) {
                    ThemeLog.d("CPDDataReportManager", "response is failed, need save.");
                    needCacheUrls.add(ThemeUtils.encodeUTF("trycount=" + (tryCount + 1) + urlString));
                } else {
                    ThemeLog.d("CPDDataReportManager", "response is success, code is " + response.code());
                    // Clearing this global flag makes later attribution reports return early
                    // unless the multipleAttributionReport preference is set.
                    if (clearImputationFlag) {
                        ThemeConstants.sIsCpdImputation = false;
                    }
                }
            }

            // 上报后未成功的都存储起来
            if (needCacheUrls.size() > 0) {
                // All failures of this run are joined with commas and appended in a single write,
                // then merged with the existing cache and capped.
                String cache = reportManager.listToString(needCacheUrls);
                reportManager.appendReportCache(cache);
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("reportClickMonitorUrl error on:"), "CPDDataReportManager");
        }
    }
}
