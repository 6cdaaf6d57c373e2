/*
 * Keeps process-wide lists of wildcard host patterns and package names, and answers whether a
 * URL's host, or a package, falls into them for the hot zone, deeplink, page download, inside
 * download and wxShare checks. Every URL check goes through matchesPattern, which turns a pattern
 * with * wildcards into a regular expression and matches it against the host taken from the URL.
 * The lists start with built-in defaults. saveWhiteLists replaces them in memory and writes them
 * to WhitelistStore, and loadFromStorage reads them back; both do their storage work on a
 * background executor. refreshFromServer hands the refresh to WhitelistRefreshTask, which uses
 * needsUpdate, isEnabled and the file_update preference flag to choose between fetching and
 * loading.
 */
package com.vivo.adsdk.common.web.whitelist;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class WhitelistManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile WhitelistManager instance;
    /**
     * Set by setCurrentUrl and read by WhitelistRefreshTask when it starts a request, which passes
     * it on to the response callback; it starts empty, not null.
     */
    private String currentUrl = "";

    /**
     * Storage keys, one per list, used with WhitelistStore.forKey by both saveWhiteLists and
     * loadFromStorage; a save and a load must use the same string, or the stored value is not
     * found.
     */
    private String hotZoneWhiteListKey = "hotZoneIWhiteList";
    private String pageDeeplinkBlackListKey = "pageDeeplinkBlackListDir";
    private String pageDeeplinkPackageWhiteListKey = "pageDeeplinkPackageWhiteListDir";
    private String pageDeeplinkWhiteListKey = "pageDeeplinkWhiteListDir";
    private String pageDownloadWhiteListKey = "pageDownloadWhiteListDir";
    private String insideDownloadWhiteListKey = "insideDownloadIWhiteList";
    private String wxShareWhiteListKey = "wxShareWhiteList";

    /**
     * Wildcard patterns seeded into every domain list except the deeplink blacklist, so hosts
     * ending in .vivo.com or .vivo.com.cn pass before any list is saved or loaded.
     */
    private String[] defaultDomains = {"*.vivo.com", "*.vivo.com.cn"};

    /**
     * Exact package names seeded into the deeplink package list; getDeeplinkType compares these
     * with equals, not as patterns.
     */
    private String[] defaultPackages = {"com.android.dialer", "com.vivo.email", "com.evmerel.calendar",
            "com.vivo.weather", "com.vivo.hybrid", "com.android.camera", "com.vivo.quickpay", "com.android.mms",
            "com.tencent.mm", "com.sina.weibo", "com.eg.android.AlipayGphone"};

    // 默认true，从本地加载后置为false
    private volatile boolean enabled = true;
    private volatile boolean updating = false;
    /**
     * One hour, 60 * 60 * 1000 = 3,600,000 ms, which is the gap needsUpdate requires since the
     * last completed save.
     */
    private long updateIntervalMillis = 60 * 60 * 1000L;
    private long lastUpdateTime = 0;

    /**
     * CopyOnWriteArrayList lets the match methods iterate on caller threads while the background
     * load task clears and refills the lists.
     */
    private List<String> hotZoneWhiteList = new CopyOnWriteArrayList<>(Arrays.asList(defaultDomains));
    private List<String> pageDeeplinkBlackList = new CopyOnWriteArrayList<>();
    private List<String> pageDeeplinkPackageWhiteList = new CopyOnWriteArrayList<>(Arrays.asList(defaultPackages));
    private List<String> pageDeeplinkWhiteList = new CopyOnWriteArrayList<>(Arrays.asList(defaultDomains));
    private List<String> pageDownloadWhiteList = new CopyOnWriteArrayList<>(Arrays.asList(defaultDomains));
    private List<String> insideDownloadWhiteList = new CopyOnWriteArrayList<>(Arrays.asList(defaultDomains));
    private List<String> wxShareWhiteList = new CopyOnWriteArrayList<>(Arrays.asList(defaultDomains));

    public boolean isEnabled() {
        return enabled;
    }

    boolean isUpdating() {
        return updating;
    }

    /**
     * lastUpdateTime is set only at the end of the background task in saveWhiteLists, so this
     * stays true until a save has been written. After that it is true again once an hour has
     * passed: for a save at time t, it returns false at t+59 min and true at t+60 min.
     */
    public boolean needsUpdate() {
        if (lastUpdateTime == 0) return true; // 首次需要更新
        return System.currentTimeMillis() - lastUpdateTime >= updateIntervalMillis;
    }

    /**
     * Checks run in a fixed order and the first hit wins. A host matching any blacklist pattern
     * returns 3, even when the package is listed. An exact package match, or a host matching the
     * deeplink whitelist, returns 6, and anything else returns 4. A null packageName never
     * matches, and a URL with no host fails both URL checks.
     */
    public int getDeeplinkType(String url, String packageName) {
        for (int i = 0; i < pageDeeplinkBlackList.size(); i++) {
            String black = pageDeeplinkBlackList.get(i);
            boolean isMatchUrl = matchesPattern(black, url);
            if (isMatchUrl) {
                return 3;
            }
        }
        for (int i = 0; i < pageDeeplinkPackageWhiteList.size(); i++) {
            String white = pageDeeplinkPackageWhiteList.get(i);
            if (white.equals(packageName)) {
                return 6;
            }
        }
        for (int i = 0; i < pageDeeplinkWhiteList.size(); i++) {
            String white = pageDeeplinkWhiteList.get(i);
            boolean isMatchUrl = matchesPattern(white, url);
            if (isMatchUrl) {
                return 6;
            }
        }
        return 4;
    }

    /**
     * Returns true when the URL's host matches any hot zone pattern; an empty list or a URL
     * without "://" gives false. The other three match methods below run the same loop over their
     * own lists.
     */
    public boolean matchesHotZone(String url) {
        for (int i = 0; i < hotZoneWhiteList.size(); i++) {
            String hotWhiteUrl = hotZoneWhiteList.get(i);
            boolean isMatchUrl = matchesPattern(hotWhiteUrl, url);
            if (isMatchUrl) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesWxShare(String url) {
        for (int i = 0; i < wxShareWhiteList.size(); i++) {
            String wxUrl  = wxShareWhiteList.get(i);
            boolean isMatchUrl = matchesPattern(wxUrl, url);
            if (isMatchUrl) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesDownloadWhiteList(String url) {
        for (int i = 0; i < pageDownloadWhiteList.size(); i++) {
            String downloadUrl = pageDownloadWhiteList.get(i);
            boolean isMatchUrl = matchesPattern(downloadUrl, url);
            if (isMatchUrl) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesInsideDownload(String url) {
        for (int i = 0; i < insideDownloadWhiteList.size(); i++) {
            String insideUrl = insideDownloadWhiteList.get(i);
            boolean isMatch = matchesPattern(insideUrl, url);
            if (isMatch) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does the reverse of joinWithComma. Entries are not trimmed, so "a, b" yields "a" and " b",
     * and String.split drops trailing empty entries. The returned list is fixed-size, which causes
     * no trouble because callers only pass it to addAll.
     */
    private List<String> splitToList(String v) {
        if (TextUtils.isEmpty(v)) {
            return new ArrayList<>();
        }
        return Arrays.asList(v.split(","));
    }

    /**
     * Writes the entries separated by single commas with no escaping, so an entry that contains a
     * comma comes back from splitToList as several entries. Null becomes "", which loadFromStorage
     * treats as an empty list.
     */
    private static String joinWithComma(List<String> list) {
        if (list == null) return "";
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String s : list) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock keeps two racing threads from both constructing one.
     */
    public static WhitelistManager getInstance() {
        if (instance == null) {
            synchronized (WhitelistManager.class) {
                if (instance == null) {
                    instance = new WhitelistManager();
                }
            }
        }
        return instance;
    }

    private WhitelistManager() {
    }

    /**
     * Public wrapper over joinWithComma; saveWhiteLists uses it to build the stored string for
     * each list.
     */
    public static String joinList(List<String> list) {
        return joinWithComma(list);
    }

    /**
     * Returns at once, and the refresh runs later on a non-UI executor, so the lists are not yet
     * updated when this returns. A null context does nothing.
     */
    public void refreshFromServer(Context context) {
        if (context == null) {
            return;
        }
        ThreadUtils.commonNonUiExecute(new WhitelistRefreshTask(this, context));
    }

    /**
     * Builds the regex piece by piece: each literal segment is quoted, each * becomes
     * [A-Za-z0-9.-]*, and then the whole host must match. For example, "*.vivo.com" splits into ""
     * and ".vivo.com" and becomes [A-Za-z0-9.-]*\Q.vivo.com\E. That matches "m.vivo.com" and
     * "a.b.vivo.com" but not "vivo.com", because the literal dot is required. The limit -1 keeps
     * trailing empty segments, so a pattern ending in * still gets its wildcard. Matching is
     * case-sensitive.
     */
    public static boolean matchesPattern(String pattern, String url) {
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(url)) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        String[] parts = pattern.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append("[A-Za-z0-9.-]*");
            }
            if (!parts[i].isEmpty()) {
                regex.append(Pattern.quote(parts[i]));
            }
        }
        // 只取url的域名部分
        String domain = extractHost(url);
        // A URL without "://" or with an empty host never matches, whatever the pattern, even "*".
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        boolean result = Pattern.matches(regex.toString(), domain);
        return result;
    }

    private static String extractHost(String url) {
        int start = url.indexOf("://");
        if (start < 0) {
            return null;
        }
        start += 3;
        int end = start;
        while (end < url.length() && "/\\?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String authority = url.substring(start, end);
        int at = authority.lastIndexOf('@');
        if (at >= 0) {
            authority = authority.substring(at + 1);
        }
        int colon = authority.indexOf(':');
        if (colon >= 0) {
            authority = authority.substring(0, colon);
        }
        return authority;
    }

    /**
     * Replaces each in-memory list on the calling thread, so checks see the new values right away;
     * a null argument leaves that list empty, not back at its defaults. A background executor then
     * writes to WhitelistStore, sets the file_update preference flag and sets lastUpdateTime, in
     * that order. A null context returns before anything changes.
     */
    public void saveWhiteLists(Context context,
                               List<String> hotZoneWhiteList,
                               List<String> pageDeeplinkBlackList,
                               List<String> pageDeeplinkPackageWhiteList,
                               List<String> pageDeeplinkWhiteList,
                               List<String> pageDownloadWhiteList,
                               List<String> insideDownloadWhiteList,
                               List<String> wxShareWhiteList) {
        if (context == null) {
            return;
        }
        this.hotZoneWhiteList.clear();
        if (hotZoneWhiteList != null) this.hotZoneWhiteList.addAll(hotZoneWhiteList);
        this.pageDeeplinkBlackList.clear();
        if (pageDeeplinkBlackList != null) this.pageDeeplinkBlackList.addAll(pageDeeplinkBlackList);
        this.pageDeeplinkPackageWhiteList.clear();
        if (pageDeeplinkPackageWhiteList != null) this.pageDeeplinkPackageWhiteList.addAll(pageDeeplinkPackageWhiteList);
        this.pageDeeplinkWhiteList.clear();
        if (pageDeeplinkWhiteList != null) this.pageDeeplinkWhiteList.addAll(pageDeeplinkWhiteList);
        this.pageDownloadWhiteList.clear();
        if (pageDownloadWhiteList != null) this.pageDownloadWhiteList.addAll(pageDownloadWhiteList);
        this.insideDownloadWhiteList.clear();
        if (insideDownloadWhiteList != null) this.insideDownloadWhiteList.addAll(insideDownloadWhiteList);
        this.wxShareWhiteList.clear();
        if (wxShareWhiteList != null) this.wxShareWhiteList.addAll(wxShareWhiteList);

        ThreadUtils.submitOnExecutor(new Callable<Object>() {
            @Override
            public Object call() {
                // Inside call() these names are the method parameters, which shadow the fields, so
                // it is the caller's lists that get written; joinList turns a null one into "".
                WhitelistStore.forKey(hotZoneWhiteListKey)
                        .save(context, joinList(hotZoneWhiteList));
                WhitelistStore.forKey(pageDeeplinkBlackListKey)
                        .save(context, joinList(pageDeeplinkBlackList));
                WhitelistStore.forKey(pageDeeplinkPackageWhiteListKey)
                        .save(context, joinList(pageDeeplinkPackageWhiteList));
                WhitelistStore.forKey(pageDeeplinkWhiteListKey)
                        .save(context, joinList(pageDeeplinkWhiteList));
                WhitelistStore.forKey(pageDownloadWhiteListKey)
                        .save(context, joinList(pageDownloadWhiteList));
                WhitelistStore.forKey(insideDownloadWhiteListKey)
                        .save(context, joinList(insideDownloadWhiteList));
                WhitelistStore.forKey(wxShareWhiteListKey)
                        .save(context, joinList(wxShareWhiteList));
                // 持久化到sp
                context.getSharedPreferences("whitelist_sp_id", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("file_update", true)
                        .apply();
                // Set only after all seven lists are written and the flag is applied, so
                // needsUpdate keeps returning true until then.
                lastUpdateTime = System.currentTimeMillis();
                return null;
            }
        });
    }

    /**
     * Reads every list back from WhitelistStore on a background executor and replaces the
     * in-memory copy, one list at a time, clearing each before refilling it. A key with no stored
     * text leaves that list empty, so the defaults are dropped.
     */
    public void loadFromStorage(Context context) {
        if (context == null) {
            return;
        }
        ThreadUtils.submitOnExecutor(new Callable<Object>() {
            @Override
            public Object call() {
                String hot = WhitelistStore.forKey(hotZoneWhiteListKey).load(context);
                hotZoneWhiteList.clear();
                if (!TextUtils.isEmpty(hot)) {
                    hotZoneWhiteList.addAll(splitToList(hot));
                }
                String dlBlack = WhitelistStore.forKey(pageDeeplinkBlackListKey)
                        .load(context);
                pageDeeplinkBlackList.clear();
                if (!TextUtils.isEmpty(dlBlack)) {
                    pageDeeplinkBlackList.addAll(splitToList(dlBlack));
                }
                String dlPkgWhite = WhitelistStore
                        .forKey(pageDeeplinkPackageWhiteListKey).load(context);
                pageDeeplinkPackageWhiteList.clear();
                if (!TextUtils.isEmpty(dlPkgWhite)) {
                    pageDeeplinkPackageWhiteList.addAll(splitToList(dlPkgWhite));
                }
                String dlWhite = WhitelistStore.forKey(pageDeeplinkWhiteListKey).load(context);
                pageDeeplinkWhiteList.clear();
                if (!TextUtils.isEmpty(dlWhite)) {
                    pageDeeplinkWhiteList.addAll(splitToList(dlWhite));
                }
                String dlDownWhite = WhitelistStore.forKey(pageDownloadWhiteListKey)
                        .load(context);
                pageDownloadWhiteList.clear();
                if (!TextUtils.isEmpty(dlDownWhite)) {
                    pageDownloadWhiteList.addAll(splitToList(dlDownWhite));
                }
                String insideDownWhite = WhitelistStore
                        .forKey(insideDownloadWhiteListKey).load(context);
                insideDownloadWhiteList.clear();
                if (!TextUtils.isEmpty(insideDownWhite)) {
                    insideDownloadWhiteList.addAll(splitToList(insideDownWhite));
                }
                String wxShareWhite = WhitelistStore.forKey(wxShareWhiteListKey).load(context);
                wxShareWhiteList.clear();
                if (!TextUtils.isEmpty(wxShareWhite)) {
                    wxShareWhiteList.addAll(splitToList(wxShareWhite));
                }
                // Set only after every list is reloaded; WhitelistRefreshTask calls
                // loadFromStorage only while isEnabled() is true, so later refresh tasks skip
                // reloading while this stays false.
                enabled = false;
                return null;
            }

        });
    }
}
