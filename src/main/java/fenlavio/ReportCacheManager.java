/*
 * Stores failed click-monitor URLs in the "cpd_cache_urls" SharedPreferences file as one
 * comma-separated string under "cache_list", capped at 100 entries. It also starts the
 * ClickMonitorReportTask runs that send URLs. Three entry points feed those tasks: a
 * comma-separated URL string, an hourly resend of the cache, and a single attribution URL gated by
 * global flags. Tasks hand failures back through listToString and appendReportCache, and
 * getReportCache decodes each stored entry. Every method that touches prefs calls initSp first,
 * because both fields start null.
 */
package fenlavio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import text2.ConcatUtils;

public class ReportCacheManager {
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor prefsEditor = null;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile ReportCacheManager instance;
    /**
     * Kept in memory; 0 means it has not yet been loaded from prefs.
     */
    public long lastWifiReportTime = 0;

    public static ReportCacheManager getInstance() {
        if (instance == null) {
            synchronized (ReportCacheManager.class) {
                if (instance == null) {
                    instance = new ReportCacheManager();
                }
            }
        }
        return instance;
    }

    public final String mergeCacheList(String oldStringList, String needCacheUrl) {
        String cache;
        // With an empty old list, the new string becomes the whole cache and no comma is added.
        if (!TextUtils.isEmpty(oldStringList)) {// 如果旧的缓存记录不为空
            cache = ConcatUtils.concatThree(oldStringList, ",", needCacheUrl);
        } else {
            cache = needCacheUrl;
        }

        // Example: 98 stored entries plus 5 new ones make 103, so the 3 at the front, the earliest
        // appended, are removed and 100 remain. At 100 or fewer the merged string is returned as
        // built.
        ArrayList<String> cacheList = new ArrayList<>(Arrays.asList(cache.split(",")));
        // 最多存100条
        int maxCount = 100;
        int size = cacheList.size();
        if (size > maxCount) {
            List<String> outRangeList = cacheList.subList(0, size - maxCount);
            cacheList.removeAll(outRangeList);
            cache = listToString(cacheList);
        }

        return cache;
    }

    /**
     * synchronized so that two tasks appending at once cannot both read the same old list and
     * overwrite each other's entries.
     */
    public synchronized void appendReportCache(String needCacheUrl) {
        try {
            initSp();

            String oldStringList = prefs.getString("cache_list", "");
            String mergeCache = mergeCacheList(oldStringList, needCacheUrl);
            // 保存数据
            prefsEditor.putString("cache_list", mergeCache);
            prefsEditor.commit();
        } catch (Exception e) {
            ThemeLog.v("CPDDataReportManager", "savereportCache error on:" + e.getMessage());
        }
    }

    public long getLastReportTimeUnderWifi() {
        initSp();
        return prefs.getLong("cache_last_time_underwifi", 0);
    }

    public ArrayList<String> getReportCache() {
        ArrayList<String> cacheList = new ArrayList<>();
        try {
            initSp();

            String oldStringList = prefs.getString("cache_list", "");
            if (TextUtils.isEmpty(oldStringList)) {
                // Returns null when nothing is stored, but returns an empty or partly filled list
                // if decoding throws, so callers must handle both cases.
                return null;
            }

            String[] data = oldStringList.split(",");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(data));
            for (String url : list) {
                cacheList.add(ThemeUtils.decodeUTF(url));
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.n(e, ConcatUtils.newBuilderWith("getReportCache error on:"), "CPDDataReportManager");
        }
        return cacheList;
    }

    /**
     * Lazy; prefs and its editor are created once and then reused for every read and write.
     */
    public void initSp() {
        if (prefs == null) {
            prefs = ThemeApp.getInstance().getSharedPreferences("cpd_cache_urls", Context.MODE_PRIVATE);
        }
        if (prefsEditor == null) {
            prefsEditor = prefs.edit();
        }
    }

    /**
     * 将List<String>转化成String
     */
    public String listToString(ArrayList<String> list) {
        // An empty list gives "".
        if (list == null) {
            return null;
        }

        boolean first = true;
        StringBuilder result = new StringBuilder();
        for (String string : list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * 点击监测上报
     * 字符串形式url
     */
    public void reportClickMonitorUrlStr(String clickMonitorUrlStr) {
        if (TextUtils.isEmpty(clickMonitorUrlStr)) {
            return;
        }

        // These entries are split as given and are not decoded, unlike cached ones.
        String[] data = clickMonitorUrlStr.split(",");
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(data));
        // 上报
        ExposeHandlerThread.getInstance().runThread(new ClickMonitorReportTask(this, urls, false));
    }

    /**
     * 点击监测的URL在WiFi环境下上报一次
     */
    public void reportClickMonitorWithWifi() {
        // Loaded from prefs only once per instance; later calls use the in-memory value.
        if (lastWifiReportTime == 0) {
            lastWifiReportTime = getLastReportTimeUnderWifi();
        }
        // 与上一次上报相比，时间间隔大于1小时，进行上报
        if (System.currentTimeMillis() - lastWifiReportTime > 60 * 60 * 1000) {
            // The interval is 3,600,000 ms, so a call 1,800,000 ms after the last send does
            // nothing. The time is saved before the cache is read, so even an empty cache uses up
            // the hour.
            lastWifiReportTime = System.currentTimeMillis();
            setLastReportTimesUnderwifi(lastWifiReportTime);

            ArrayList<String> cacheList = getReportCache();
            int size = cacheList == null ? 0 : cacheList.size();
            if (size < 1) {
                return;
            }

            ExposeHandlerThread.getInstance().runThread(new ClickMonitorReportTask(this, cacheList, false));
            initSp();
            // Clears every key in cpd_cache_urls right after the cached list is handed to the
            // task. The task then re-appends whatever fails again.
            prefsEditor.clear().commit();
        }
    }

    /**
     * CPD归因上报
     */
    public void reportCpdAttributionUrlStr(int reportType) {
        if (TextUtils.isEmpty(ThemeConstants.sThName)) {
            // 主题名称为空，直接返回
            return;
        }

        // This flag is read from the default shared preferences, not from the cache file.
        boolean multipleAttributionReport = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean("multipleAttributionReport", false);
        if (!ThemeConstants.sIsCpdImputation && !multipleAttributionReport) { // 没有点击激活记录，不上报
            return;
        }

        String attributionReportUrl = ThemeUriUtils.getInstance().getCpdAttributionReport(reportType);
        ThemeLog.i("CPDDataReportManager", "reportCpdAttributionUrlStr: type == " + reportType + "  url == " + attributionReportUrl);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(attributionReportUrl);
        // Passing true lets a successful send reset sIsCpdImputation.
        ExposeHandlerThread.getInstance().runThread(new ClickMonitorReportTask(this, urls, true));
    }

    public void setLastReportTimesUnderwifi(long timeStamp) {
        initSp();
        prefsEditor.putLong("cache_last_time_underwifi", timeStamp).commit();
    }
}
