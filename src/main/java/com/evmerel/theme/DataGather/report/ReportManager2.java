/*
 * Sends click-monitoring URLs on a background executor and keeps the failed ones in
 * SharedPreferences so they can be resent later. A failed URL is stored as "trycount=N" followed
 * by the URL, encoded and comma-joined under cache_list. The cache keeps at most the newest 100
 * entries, and an entry whose count reaches 9 is dropped instead of resent.
 * reportClickMonitorWithWifi resends the cache at most once an hour. Every preference access calls
 * initSp first, because prefs and prefsEditor start out null.
 */
package com.evmerel.theme.DataGather.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ThemeExposeExecutor;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.vcard.hook.squareup.okhttp.OkHttpClient;
import com.vivo.vcard.hook.squareup.okhttp.Request;
import com.vivo.vcard.hook.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportManager2 {
    /**
     * Created lazily by getInstance with a double-checked lock.
     */
    private static ReportManager2 instance;

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Zero means the value has not yet been loaded from preferences in this process.
     */
    private long lastWifiReportTime = 0L;

    public static ReportManager2 getInstance() {
        if (instance == null) {
            synchronized (ReportManager2.class) {
                if (instance == null) {
                    instance = new ReportManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 给多个 urls 上报点击埋点
     *
     * @param urlString 多个以逗号拼接的 urls 字符串
     */
    public void reportClickMonitorUrlStr(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        // Each comma-separated piece is treated as one URL.
        String[] urlArray = urlString.split(",");
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(urlArray));
        sendMonitorUrls(urls);
    }

    /**
     * 开始发送监测请求
     */
    private void sendMonitorUrls(ArrayList<String> urls) {
        // All network I/O happens on the executor thread, so this method returns at once.
        ThemeExposeExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (urls == null) {
                        return;
                    }
                    ArrayList<String> failedList = new ArrayList<String>();
                    for (String url : urls) {
                        // Macros are replaced before the retry prefix is read. URLs coming back
                        // from the cache were already expanded, so this changes nothing for them.
                        url = MonitorUrlUtils.replaceClickMonitorUriParams(url);
                        int tryCount = 0;
                        if (url.startsWith("trycount=")) {
                            url = url.replace("trycount=", "");
                            int urlBeginIndex = url.indexOf("http");
                            // If "http" is missing, or the text starts with it, the count stays 0.
                            // A non-numeric prefix makes parseInt throw, and the outer catch then
                            // ends the whole batch.
                            if (urlBeginIndex > 0) {
                                tryCount = Integer.parseInt(url.substring(0, urlBeginIndex));
                                url = url.substring(urlBeginIndex);
                            }
                        }
                        // Entries with a count of 9 or more are neither sent nor saved again, so
                        // each URL gets at most nine attempts.
                        if (tryCount < 9) {
                            OkHttpClient mOkHttpClient = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(url)
                                    .build();
                            // The call is synchronous. An exception here jumps to the catch, so
                            // the remaining URLs are skipped and the failures collected so far are
                            // not saved.
                            Response response = mOkHttpClient.newCall(request).execute();
                            // Both 2xx and 3xx codes count as delivered.
                            boolean success = response != null && (response.code() >= 200 && response.code() < 400);
                            if (success) {
                                ThemeLog.d("CPDDataReportManager", "response is success, code is " + response.code());
                                continue;
                            }
                            ThemeLog.d("CPDDataReportManager", "response is failed, need save.");
                            tryCount++;
                            String putStr = "trycount=" + tryCount + url;
                            // Stored encoded. getReportCache reverses this with decodeUTF.
                            failedList.add(ThemeUtils.encodeUTF(putStr));
                        }
                    }
                    if (failedList.size() > 0) {
                        String failedStr = listToString(failedList);
                        appendReportCache(failedStr);
                    }
                } catch (Exception e) {
                    ThemeLog.e("CPDDataReportManager", "reportClickMonitorUrl error on:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Resends the cached failures at most once an hour. The time is recorded before sending, so a
     * batch that fails again waits a full hour.
     */
    public void reportClickMonitorWithWifi() {
        if (lastWifiReportTime == 0) {
            lastWifiReportTime = getLastReportTimeUnderWifi();
        }
        // 3600 * 1000 = 3,600,000 ms, which is one hour.
        if (System.currentTimeMillis() - lastWifiReportTime > 3600 * 1000) {
            lastWifiReportTime = System.currentTimeMillis();
            setLastReportTimesUnderwifi(lastWifiReportTime);
            ArrayList<String> urls = getReportCache();
            if (urls != null && urls.size() > 0) {
                sendMonitorUrls(urls);
                initSp();
                // clear() removes every key in the file, including the stored last-send time, so
                // the hour limit then rests on the in-memory field until restart. Failures from
                // this send are appended later by the executor, after this clear.
                prefsEditor.clear().commit();
            }
        }
    }

    /**
     * Loads prefs and one editor once; the editor is shared by every method here.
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
     * Synchronized so that concurrent appends do not read the same old value and overwrite each
     * other.
     */
    public synchronized void appendReportCache(String str) {
        try {
            // 点击上报监测链接
            initSp();
            String old = prefs.getString("cache_list", "");
            if (!TextUtils.isEmpty(old)) {
                str = old + "," + str;
            }

            ArrayList<String> list = new ArrayList<String>(Arrays.asList(str.split(",")));

            int size = list.size();
            // With 130 entries, the first 30 are removed, keeping the most recently appended ones.
            if (size > 100) {
                list.removeAll(list.subList(0, size - 100));
                str = listToString(list);
            }
            prefsEditor.putString("cache_list", str);
            prefsEditor.commit();
        } catch (Exception e) {
            ThemeLog.v("CPDDataReportManager", "savereportCache error on:" + e.getMessage());
        }
    }

    public long getLastReportTimeUnderWifi() {
        initSp();
        // Returns 0 when nothing is stored, so the first hourly check always sends.
        return prefs.getLong("cache_last_time_underwifi", 0L);
    }

    public void setLastReportTimesUnderwifi(long time) {
        initSp();
        prefsEditor.putLong("cache_last_time_underwifi", time).commit();
    }

    /**
     * Returns null when the cache is empty. On an error it returns the entries decoded before the
     * failure.
     */
    public ArrayList<String> getReportCache() {
        ArrayList<String> list = new ArrayList<String>();
        try {
            initSp();
            String str = prefs.getString("cache_list", "");
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            String[] array = str.split(",");
            List<String> tmp = new ArrayList<String>(Arrays.asList(array));
            for (String _str : tmp) {
                list.add(ThemeUtils.decodeUTF(_str));
            }
        } catch (Exception e) {
            ThemeLog.v("CPDDataReportManager", "getReportCache error on:" + e.getMessage());
        }
        return list;
    }

    /**
     * Joins the entries with commas. It returns null for a null list and an empty string for an
     * empty one.
     */
    public String listToString(ArrayList<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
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
}
