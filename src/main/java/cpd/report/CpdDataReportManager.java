/*
 * Singleton that reports click-monitor and attribution URLs by running ReportClickMonitorTask on
 * ThreadRunner. Failed URLs come back through appendReportCache into one comma-joined string under
 * cache_list in the cpd_cache_urls preferences, capped at 100 entries. reportClickMonitorWithWifi
 * decodes that cache, resubmits it and clears the file. The time of its last run is kept both in
 * memory and under cache_last_time_underwifi. Every preferences accessor calls initSp first,
 * because the preferences and editor fields start null.
 */
package cpd.report;

import app.exposure.ThreadRunner;
import app.format.TextHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Reports CPD click-monitor URLs on a worker thread and keeps the failed ones in shared
 * preferences, to be reported again from {@link #reportClickMonitorWithWifi()} at most once an hour.
 */
public final class CpdDataReportManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile CpdDataReportManager instance;
    public long lastWifiReportTime;
    public SharedPreferences cachePrefs;
    public SharedPreferences.Editor prefsEditor;

    public static CpdDataReportManager getInstance() {
        if (instance == null) {
            synchronized (CpdDataReportManager.class) {
                if (instance == null) {
                    CpdDataReportManager manager = new CpdDataReportManager();
                    manager.cachePrefs = null;
                    manager.prefsEditor = null;
                    manager.lastWifiReportTime = 0;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /** Appends the new entries to the cached ones and keeps only the latest 100. */
    public final String mergeCache(String cached, String added) {
        // With an empty cache, the new entries are used as they are.
        if (!TextUtils.isEmpty(cached)) {
            added = n_2.k(cached, ",", added);
        }
        // Example: 98 cached entries plus 5 new ones make 103, so the first 3 form the head passed
        // to removeAll before the rest is joined again.
        ArrayList list = new ArrayList(Arrays.asList(added.split(",")));
        int size = list.size();
        if (size > 100) {
            list.removeAll(list.subList(0, size - 100));
            // The string is rebuilt only after trimming; otherwise the concatenated string is
            // returned unchanged.
            added = listToString(list);
        }
        return added;
    }

    /**
     * Synchronized so that the read, merge and commit from concurrent report tasks do not
     * interleave and lose entries.
     */
    public final synchronized void appendReportCache(String urls) {
        try {
            initSp();
            String mergeCache = mergeCache(this.cachePrefs.getString("cache_list", ""), urls);
            this.prefsEditor.putString("cache_list", mergeCache);
            this.prefsEditor.commit();
        } catch (Exception e) {
            ThemeLog.v(
                    "CPDDataReportManager",
                    "savereportCache error on:" + e.getMessage());
        }
    }

    public final void runReportTask(ArrayList urls, boolean resetImputation) {
        ThreadRunner.getInstance().runThread(new ReportClickMonitorTask(this, urls, resetImputation));
    }

    public final long getLastReportTimeUnderWifi() {
        initSp();
        // Returns 0 when no time has been stored.
        return this.cachePrefs.getLong("cache_last_time_underwifi", 0L);
    }

    public final ArrayList<String> getReportCache() {
        ArrayList<String> result = new ArrayList<>();
        try {
            initSp();
            String string = this.cachePrefs.getString("cache_list", "");
            if (TextUtils.isEmpty(string)) {
                // An empty cache yields null, while an exception yields the partly filled list, so
                // callers must handle both.
                return null;
            }
            String[] split = string.split(",");
            ArrayList encoded = new ArrayList(Arrays.asList(split));
            Iterator it = encoded.iterator();
            while (it.hasNext()) {
                // Entries are stored encoded by ReportClickMonitorTask and decoded here, so
                // callers get the plain trycount-prefixed URLs.
                result.add(ThemeUtils.decodeUTF((String) it.next()));
            }
        } catch (Exception e) {
            TextHelper.logExceptionVerbose(
                    e, new StringBuilder("getReportCache error on:"), "CPDDataReportManager");
        }
        return result;
    }

    public final void initSp() {
        // Both are created lazily and then kept, so every write reuses one editor.
        if (this.cachePrefs == null) {
            this.cachePrefs =
                    ThemeApp.getInstance()
                            .getSharedPreferences("cpd_cache_urls", Context.MODE_PRIVATE);
        }
        if (this.prefsEditor == null) {
            this.prefsEditor = this.cachePrefs.edit();
        }
    }

    public final String listToString(ArrayList<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(next);
        }
        return sb.toString();
    }

    public final void reportClickMonitorUrlStr(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        // The string is split on commas, so each comma-separated piece is reported as its own URL.
        runReportTask(new ArrayList<>(Arrays.asList(urls.split(","))), false);
    }

    public final void reportClickMonitorUrlStr(ArrayList<String> urls) {
        if (urls == null) {
            return;
        }
        runReportTask(urls, false);
    }

    public final void reportClickMonitorWithWifi() {
        // A zero time means it has not been loaded in this process; a stored 0 is read again on
        // each call.
        if (this.lastWifiReportTime == 0) {
            this.lastWifiReportTime = getLastReportTimeUnderWifi();
        }
        // Runs only when more than 3,600,000 ms have passed: a gap of 3,600,001 ms proceeds, while
        // exactly 3,600,000 ms does not.
        if (System.currentTimeMillis() - this.lastWifiReportTime > 3600000) {
            long currentTimeMillis = System.currentTimeMillis();
            // The time is recorded before the cache is read, so an empty cache still uses up the
            // hour.
            this.lastWifiReportTime = currentTimeMillis;
            setLastReportTimesUnderwifi(currentTimeMillis);
            ArrayList<String> reportCache = getReportCache();
            if (reportCache != null && reportCache.size() >= 1) {
                runReportTask(reportCache, false);
                initSp();
                // clear() empties the whole file, including the cache_last_time_underwifi value
                // written just above, so only the in-memory time enforces the hour until that key
                // is written again.
                this.prefsEditor.clear().commit();
            }
        }
    }

    public final void reportCpdAttributionUrlStr(int type) {
        // Nothing is reported when no theme name is set.
        if (TextUtils.isEmpty(ThemeConstants.sThName)) {
            return;
        }
        boolean multipleReport =
                PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                        .getBoolean("multipleAttributionReport", false);
        // Proceeds only while the imputation flag is set or the multipleAttributionReport
        // preference is true.
        if (!ThemeConstants.sIsCpdImputation && !multipleReport) {
            return;
        }
        String cpdAttributionReport = ThemeUriUtils.getInstance().getCpdAttributionReport(type);
        ThemeLog.i(
                "CPDDataReportManager",
                "reportCpdAttributionUrlStr: type == "
                        + type
                        + "  url == "
                        + cpdAttributionReport);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(cpdAttributionReport);
        // Passing true makes a successful response clear sIsCpdImputation, so later calls stop
        // unless the preference allows repeats.
        runReportTask(urls, true);
    }

    public final void setLastReportTimesUnderwifi(long time) {
        initSp();
        this.prefsEditor.putLong("cache_last_time_underwifi", time).commit();
    }
}
