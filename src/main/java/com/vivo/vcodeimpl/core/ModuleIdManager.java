/*
 * Keeps a process-wide static registry of module infos keyed by module id, along with three cached
 * id lists (F, N and K), a module-to-group map, and compat and uninstall id sets read from asset
 * files. init registers the app's own module first. Then, only when SystemUtil.isAIEMainProcess
 * holds, it restores stored module infos, id lists and groups from the "modules" preferences and
 * from ModuleStorage. getOrFetchModuleInfo resolves an id in a fixed order: the registered map,
 * then infos waiting in the pending list, then a default info built from the id's type. When the
 * lists have no answer, it may start a throttled ModuleConfigRequest, whose result is merged into
 * the lists and persisted. Package add, replace and remove broadcasts keep the stored module JSON
 * and the pending list up to date.
 */
package com.vivo.vcodeimpl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.ModuleUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.bean.CompatModulesId;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.event.alert.FuseManager;

import net.lorrivan.ResponseCallback;
import defaults.DefaultConfig;
import util.DebugLogger;
import prefs.MemorySharedPreferences;
import app.quality.EventReporter;
import net.brivonix.ModuleConfigRequest;
import storage.ModuleStorage;
import text2.ConcatUtils;
import util.ArrayUtil;
import paramutil.CommonParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleIdManager {

    /**
     * Built by RuleUtil.genTag and shared with callers through getTag.
     */
    private static final String TAG = RuleUtil.genTag("ModuleIdManager");

    /**
     * Guards moduleIds. It also serializes the whole of getOrFetchModuleInfo, so two threads
     * asking for an unknown id run fetchModuleInfo one after the other.
     */
    private static final Object lock = new Object();

    /**
     * Infos loaded from storage or from package broadcasts that have not yet been handed out.
     * fetchModuleInfo removes an entry when its id is first requested. Access is synchronized on
     * the list itself.
     */
    private static final List<ModuleInfo> pendingModuleInfos = new ArrayList<>();

    /**
     * Set only by loadSelfModuleId, and only when the id passes RuleUtil.isLegalModuleId. While it
     * is null, loadModuleCache skips all further loading.
     */
    private static ModuleInfo selfModuleInfo;
    /**
     * Id lists for the F, N and K module types. They are restored from the "f_module_info",
     * "n_module_info" and "k_module_info" preferences and extended by request responses.
     * fetchModuleInfo removes an id from its list once it has been served. Writers synchronize on
     * the list instance.
     */
    private static final List<String> fModuleIds = new ArrayList<>();
    private static final List<String> nModuleIds= new ArrayList<>();
    private static final List<String> kModuleIds= new ArrayList<>();

    /**
     * Maps a module id to its group name. It is persisted as one JSON object under the
     * "module_group" key.
     */
    private static final Map<String, String> moduleGroups = new ConcurrentHashMap<>();

    /**
     * Filled once from the uninstall.json asset; see loadUninstallModuleIds.
     */
    private static final List<String> uninstallModuleIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every module registered through addModule, keyed by module id.
     */
    private static final Map<String, ModuleInfo> moduleInfoMap = new ConcurrentHashMap<>();
    /**
     * Registered ids in the order they were added, with no duplicates. The first entry is the
     * fallback for getFirstModuleId.
     */
    private static final List<String> moduleIds = new ArrayList<>(1);
    /**
     * Counts failed module requests. The count is passed to ConfigManager.getRetryIntervalMillis,
     * so the retry wait can depend on how many requests have failed.
     */
    private static int requestCount = 0;
    /**
     * Time of the last moment shouldRequestModule returned true. Its start value of 0 makes the
     * first retry-interval check compare against the full current time.
     */
    private static long lastRequestTime = 0;
    /**
     * In-memory copy of the "last_update_time" preference. A value of 0 means it has not been read
     * yet.
     */
    private static long lastUpdateTime = 0;

    /**
     * Parsed from the logsystemids.json asset and consulted by getCompatLayer. It stays null
     * outside the main process, or when the asset is empty or cannot be parsed.
     */
    private static CompatModulesId compatModuleIds;

    /**
     * Returns the live list, not a copy. Anyone who modifies it should synchronize on it, as
     * requestModules does.
     */
    public static List getFModuleIds() {
        return fModuleIds;
    }

    public static List getNModuleIds() {
        return nModuleIds;
    }

    public static List getKModuleIds() {
        return kModuleIds;
    }

    public static String getTag() {
        return TAG;
    }

    public static ModuleInfo getSelfModuleInfo() {
        return selfModuleInfo;
    }

    /**
     * Post-increment: it returns the count before the increase, so the first call returns 0 and
     * leaves the count at 1.
     */
    public static int nextRequestCount() {
        return requestCount++;
    }

    public static String getSelfModuleId() {
        // Reads the field once, so the null check and the getModuleId call see the same value.
        final ModuleInfo s = selfModuleInfo;
        return s == null ? null : s.getModuleId();
    }

    public static ModuleInfo getCurrentModuleInfo() {
        return selfModuleInfo;
    }

    /**
     * Prefers the own module's id. Otherwise it returns the earliest registered id, and null when
     * nothing is registered.
     */
    public static String getFirstModuleId() {
        final ModuleInfo s = selfModuleInfo;
        if (s != null) {
            return s.getModuleId();
        }
        synchronized (lock) {
            if (moduleIds.size() > 0) {
                return moduleIds.get(0);
            }
        }
        return null;
    }

    public static List<String> getModuleIds() {
        synchronized (lock) {
            // Copies under the lock and wraps the copy, so callers get a read-only snapshot that
            // later registrations do not change.
            return Collections.unmodifiableList(new ArrayList<>(moduleIds));
        }
    }

    public static List<String> getUninstallModuleIds() {
        final List<String> s = uninstallModuleIds;
        if (s != null) {
            // An empty set is reported as null rather than an empty list. A non-empty set is
            // returned as a fresh copy.
            if (s.size() <= 0) {
                return null;
            } else {
                ArrayList<String> result = new ArrayList<>();
                result.addAll(s);
                return result;
            }
        }
        return null;
    }

    public static void init() {
        // loadModuleCache must come first, because it sets selfModuleInfo, which loadModuleLists
        // dereferences. The asset-based sets do not depend on it.
        loadModuleCache();
        loadCompatModuleIds();
        loadUninstallModuleIds();
        LogUtil.d(TAG, "ModuleIdManager init");
    }

    private static void loadModuleCache() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // Outside the main process only the own module is registered. Stored modules, lists and
        // groups are loaded in the main process alone.
        loadSelfModuleId();
        if (getSelfModuleInfo() != null) {
            if (!SystemUtil.isAIEMainProcess(context)) {
                return;
            }
            loadModules(context);
            loadModuleLists(context);
            loadModuleGroups(context);
        }

    }

    public static boolean isModuleCacheEmpty() {
        // True only when all three lists are empty. A single cached id in any list keeps
        // fetchModuleInfo on the list-lookup path.
        return nModuleIds.size() == 0 && fModuleIds.size() == 0 && kModuleIds.size() == 0;
    }

    private static void loadCompatModuleIds() {
        if (!SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
            return;
        }
        // readAssetFile returns null on an I/O error. TextUtils.isEmpty treats null and "" the
        // same, so both leave compatModuleIds unset.
        String compat = readAssetFile("logsystemids.json");
        if (TextUtils.isEmpty(compat)) {
            return;
        }
        try {
            compatModuleIds = JsonUtil.json2compatModulesId(compat);
            LogUtil.i(TAG, "compat moduleIds = " + compatModuleIds);
        } catch (Exception e) {
            LogUtil.e(TAG, "parse compat modules id error " + e);
        }
    }

    private static void loadSelfModuleId() {
        LogUtil.d(TAG, "loadSelfModuleId");
        ModuleInfo moduleInfo = ModuleUtil.getMyModuleInfo(TrackerConfigImpl.getInstance().getContext());
        LogUtil.d(TAG, "moduleInfo = " + moduleInfo);
        // A missing info or an illegal id leaves selfModuleInfo null and nothing is registered.
        if (moduleInfo == null || !RuleUtil.isLegalModuleId(moduleInfo.getModuleId())) {
            LogUtil.i(TAG, "has no module meta-data!!!");
            return;
        }
        selfModuleInfo = moduleInfo;
        // The own module is put into moduleInfoMap and moduleIds, so getModuleInfo finds it
        // without a fetch.
        addModule(selfModuleInfo);
        LogUtil.d(TAG, "load self module success! " + moduleInfo);
    }

    private static void loadUninstallModuleIds() {
        if (!SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
            return;
        }
        // Reuses the compat-id JSON format. Only the three lists are read from it, not any layer
        // lookup.
        String compat = readAssetFile("uninstall.json");
        if (TextUtils.isEmpty(compat)) {
            return;
        }
        try {
            CompatModulesId modulesId = JsonUtil.json2compatModulesId(compat);
            if (modulesId != null) {
                List<String> fCompat = modulesId.getfCompat();
                List<String> nCompat = modulesId.getnCompat();
                List<String> kCompat = modulesId.getkCompat();
                // The F, N and K lists are appended in that order. Duplicates are kept, and a
                // second call would append everything again.
                if (fCompat != null && fCompat.size() > 0) {
                    if (uninstallModuleIds != null) {
                        uninstallModuleIds.addAll(fCompat);
                    }

                }
                if (nCompat != null && nCompat.size() > 0) {
                    if (uninstallModuleIds != null) {
                        uninstallModuleIds.addAll(nCompat);
                    }

                }
                if (kCompat != null && kCompat.size() > 0) {
                    if (uninstallModuleIds != null) {
                        uninstallModuleIds.addAll(kCompat);
                    }

                }
            }
            LogUtil.i(TAG, "Uninstall moduleIds = " + uninstallModuleIds);
        } catch (Exception e) {
            LogUtil.e(TAG, "parse uninstall modules id error " + e);
        }
    }

    private static void requestModules() {
        // Runs asynchronously through ModuleConfigRequest.send. It requires selfModuleInfo to be
        // non-null, since its id is read both here and in the callbacks.
        LogUtil.d(TAG, ConcatUtils.newBuilderWith("request module:").append(selfModuleInfo.getModuleId()).toString());
        new ModuleConfigRequest(selfModuleInfo.getModuleId(), new ResponseCallback<Map<String, List<String>>>() {
            @Override
            public void onSuccess(Map<String, List<String>> t) {
                Context context = TrackerConfigImpl.getInstance().getContext();
                // The response carries the lists under the keys "fids", "nids" and "kids". A
                // missing or empty list leaves the matching cache and preference untouched.
                List<String> fids = t.get("fids");
                List<String> nids = t.get("nids");
                List<String> kids = t.get("kids");

                if (fids != null && fids.size() > 0) {
                    // Locks the same list instance that loadModuleLists locks. The whole merged
                    // list, not just the new ids, is serialized and saved, and addAll does not
                    // remove duplicates.
                    synchronized (getFModuleIds()) {
                        getFModuleIds().addAll(fids);
                        String json = JsonUtil.strList2json(getFModuleIds());
                        SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                                : context.getSharedPreferences("modules", 0), "f_module_info", json);
                    }
                }
                if (nids != null && nids.size() > 0) {
                    synchronized (getNModuleIds()) {
                        getNModuleIds().addAll(nids);
                        String json = JsonUtil.strList2json(getNModuleIds());
                        SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                                : context.getSharedPreferences("modules", 0), "n_module_info", json);
                    }
                }
                if (kids != null && kids.size() > 0) {
                    synchronized (getKModuleIds()) {
                        getKModuleIds().addAll(kids);
                        String json = JsonUtil.strList2json(getKModuleIds());
                        SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                                : context.getSharedPreferences("modules", 0), "k_module_info", json);
                    }
                }
                // Runs on every success, even when all three lists were empty. This restarts the
                // update interval that shouldRequestModule checks.
                recordUpdateTime(context);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.w(getTag(), getSelfModuleInfo().getModuleId() +" get module fail " + code + ", " + msg);
                // Raising the failure count can change the retry interval used by the next
                // shouldRequestModule call.
                nextRequestCount();
                // Maps the failure code to a status for EventReporter: 400 gives 2, 500 gives 1, 1
                // gives 5, 501 gives 7, and any other code gives 6.
                switch (code) {
                    case 400:
                        EventReporter.getInstance().reportStatus(getSelfModuleInfo().getModuleId(), 2);
                        break;
                    case 500:
                        EventReporter.getInstance().reportStatus(getSelfModuleInfo().getModuleId(), 1);
                        break;
                    case 1:
                        EventReporter.getInstance().reportStatus(getSelfModuleInfo().getModuleId(), 5);
                        break;
                    case 501:
                        EventReporter.getInstance().reportStatus(getSelfModuleInfo().getModuleId(), 7);
                        break;
                    default:
                        EventReporter.getInstance().reportStatus(getSelfModuleInfo().getModuleId(), 6);
                        break;
                }
            }
        }).send();
    }

    public static void saveModuleGroups() {
        try {
            Context context = TrackerConfigImpl.getInstance().getContext();
            // Serializes the whole map. Any error is logged and nothing is written.
            String groupsJson = new JSONObject(moduleGroups).toString();
            SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                    : context.getSharedPreferences("modules", 0), "module_group", groupsJson);
        } catch (Exception e) {
            LogUtil.e(TAG, "group error", e);
        }
    }

    public static void recordUpdateTime(Context context) {
        // Public entry point. It stamps the current time both in memory and in preferences.
        saveLastUpdateTime(context);
    }

    private static long getLastUpdateTime(Context context) {
        // Reads the preference only while the cached value is 0. If nothing was ever stored, it
        // reads again on each call and returns 0, which makes the elapsed time in
        // shouldRequestModule equal to the current time.
        if (lastUpdateTime == 0) {
            lastUpdateTime = SPUtils.getLong(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                    : context.getSharedPreferences("modules", 0), "last_update_time", 0L);
        }
        return lastUpdateTime;
    }

    public static ModuleInfo getModuleInfo(String moduleId) {
        // ConcurrentHashMap rejects null keys, so a null id is answered directly. This method
        // never fetches, unlike getOrFetchModuleInfo.
        if (moduleId == null) {
            return null;
        } else {
            return moduleInfoMap.get(moduleId);
        }
    }

    private static void loadModuleGroups(Context context) {
        // Every preference access in this class picks MemorySharedPreferences("modules") when
        // memory optimization is on. Otherwise it uses the app's private "modules"
        // SharedPreferences.
        String groupsJson = SPUtils.getString(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                : context.getSharedPreferences("modules", 0), "module_group", "");
        if (!TextUtils.isEmpty(groupsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(groupsJson);
                if (jsonObject.length() > 0) {
                    synchronized (moduleGroups) {
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jsonObject.getString(key);
                            // Entries with an empty key or value are skipped. If parsing fails
                            // partway, the error is logged and the entries already copied stay in
                            // the map.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                moduleGroups.put(key, value);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, " group error ", e);
            }
        }
    }

    public static ModuleInfo getOrFetchModuleInfo(String moduleId) {
        synchronized (lock) {
            // A hit in the map returns at once. On a miss, fetchModuleInfo may still return null,
            // and this method passes that null through.
            ModuleInfo moduleInfo = moduleInfoMap.get(moduleId);
            if (moduleInfo == null) {
                moduleInfo = fetchModuleInfo(moduleId);
            }
            return moduleInfo;
        }
    }

    public static boolean isSelfModule(String moduleId) {
        // False for an empty id, and also when no own module is known, because getSelfModuleId
        // then returns null.
        return !TextUtils.isEmpty(moduleId) && moduleId.equals(getSelfModuleId());
    }

    private static ModuleInfo fetchModuleInfo(String sdk) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // Outside the main process no lookup or request happens, and the result is null.
        if (!SystemUtil.isAIEMainProcess(context)) {
            return null;
        }
        androidx.recyclerview.widget.a_2.r("aie may init module , maybe manually add moduleInfo ", sdk, TAG);
        ModuleInfo moduleInfo = null;
        if (pendingModuleInfos != null && pendingModuleInfos.size() > 0) {
            synchronized (pendingModuleInfos) {
                Iterator<ModuleInfo> iterator = pendingModuleInfos.iterator();
                while (iterator.hasNext()) {
                    ModuleInfo temp = iterator.next();
                    // The first pending info with this id is removed so it is handed out only
                    // once, and TrackerState is told about it. It is not put into moduleInfoMap
                    // here.
                    if (temp != null && sdk.equals(temp.getModuleId())) {
                        iterator.remove();
                        moduleInfo = temp;
                        TrackerState.getInstance().notifyModuleAdded(moduleInfo);
                        return moduleInfo;
                    }
                }
            }
        }

        // With no cached lists, a request may be started, and a default info is built meanwhile
        // from the id's type. Type 1 gets the KN default, 2 the NT default and 3 the FW default.
        // Types 0, 4 and 5 produce no info. For example, a legal id starting with 'F' that has no
        // registered info gets type 3, so it receives the FW default with its own id set.
        if (isModuleCacheEmpty()) {
            if (shouldRequestModule(context, sdk)) {
                requestModules();
            }
            switch (getModuleType(sdk)) {
                case 1:
                    moduleInfo = ModuleUtil.getKNInitModuleInfo();
                    break;
                case 3:
                    moduleInfo = ModuleUtil.getFWInitModuleInfo();
                    break;
                case 2:
                    moduleInfo = ModuleUtil.getNTInitModuleInfo();
                    break;
            }
            // Only this branch registers the built info, so a later getOrFetchModuleInfo for the
            // same id is answered from the map.
            if (moduleInfo != null) {
                moduleInfo.setModuleId(sdk);
                addModule(moduleInfo);
                LogUtil.d(TAG, moduleInfo.getModuleId() + " is not null , init");
                TrackerState.getInstance().notifyModuleRequested(sdk);
            }
        } else {
            // The id is looked up in F, then N, then K, and removed from the first list that has
            // it. A later fetch of the same id therefore no longer finds it in the lists. The info
            // built here is not registered through addModule.
            if (fModuleIds.remove(sdk)) {
                moduleInfo = ModuleUtil.getFWInitModuleInfo();
            } else if (nModuleIds.remove(sdk)) {
                moduleInfo = ModuleUtil.getNTInitModuleInfo();
            } else if (kModuleIds.remove(sdk)) {
                moduleInfo = ModuleUtil.getKNInitModuleInfo();
            }
            if (moduleInfo != null) {
                moduleInfo.setModuleId(sdk);
                TrackerState.getInstance().notifyModuleAdded(moduleInfo);
            } else if (shouldRequestModule(context, sdk)) {
                requestModules();
            }
        }

        return moduleInfo;
    }

    public static void addModule(ModuleInfo moduleInfo) {
        // Null infos and ids rejected by RuleUtil.isLegalModuleId are ignored, so neither
        // collection is touched.
        if (moduleInfo == null) {
            return;
        }
        LogUtil.d(TAG, " addModule " + moduleInfo);
        String moduleId = moduleInfo.getModuleId();
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogHelper.logDebug("add module, illegal moduleId ", moduleId, TAG);
            return;
        }
        synchronized (lock) {
            // The id keeps its first position in moduleIds. The map entry, however, is replaced on
            // every call, so the most recent info for an id wins.
            if (!moduleIds.contains(moduleId)) {
                moduleIds.add(moduleId);
            }
        }
        moduleInfoMap.put(moduleId, moduleInfo);
    }

    private static boolean isSoftwareVersionChanged(Context context) {
        String currentVersion = SystemUtil.getSoftwareVersion();
        // An empty or "unknown" current version, or an empty or "unknown" stored version, counts
        // as a change. The stored version is written only when both are known and they differ.
        if (TextUtils.isEmpty(currentVersion) || "unknown".equals(currentVersion)) {
            return true;
        }
        String oldVersion = SPUtils.getString(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                : context.getSharedPreferences("modules", 0), "soft_version", "");
        if (TextUtils.isEmpty(oldVersion) || "unknown".equals(oldVersion)) {
            return true;
        }
        if (!currentVersion.equals(oldVersion)) {
            SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                    : context.getSharedPreferences("modules", 0), "soft_version", currentVersion);
            return true;
        }
        return false;
    }

    public static void loadModules(Context context) {
        // The fast path applies only when memory optimization is on and the version is unchanged.
        // It reuses the module JSON kept by ModuleStorage and skips the module scan.
        if (!isSoftwareVersionChanged(context) && SystemUtil.isMemoryOptimization(context)) {
            String json = ModuleStorage.Holder.INSTANCE.readModuleJson(context);
            if (!TextUtils.isEmpty(json)) {
                List<ModuleInfo> moduleInfos = JsonUtil.json2moduleArray(json);
                if (moduleInfos != null && moduleInfos.size() != 0) {
                    registerPackageReceiver(context);
                    if (moduleInfos.size() > 0) {
                        synchronized (pendingModuleInfos) {
                            pendingModuleInfos.addAll(moduleInfos);
                        }
                    }
                    // Returning here avoids scanning again. An empty or unparseable stored JSON
                    // falls through to the scan below.
                    return;
                }
            }
        }
        // The scan result is stored for the next start only under memory optimization. In every
        // case the infos go into pendingModuleInfos, not moduleInfoMap, and are registered lazily
        // by fetchModuleInfo.
        List<ModuleInfo> moduleInfos = ModuleUtil.loadNoNetModuleList(context);
        if (moduleInfos != null && moduleInfos.size() != 0) {
            if (SystemUtil.isMemoryOptimization(context)) {
                String json = JsonUtil.moduleArray2json(moduleInfos);
                ModuleStorage.Holder.INSTANCE.writeModuleJson(context, json);
                // The receiver keeps the stored JSON current, so that the next start's fast path
                // reflects installs and removals.
                registerPackageReceiver(context);
            }
        }
        if (moduleInfos != null && moduleInfos.size() > 0) {
            synchronized (pendingModuleInfos) {
                pendingModuleInfos.addAll(moduleInfos);
            }
        }
    }

    private static void registerPackageReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Above API level 33 the flagged overload is used and the receiver is registered as
        // exported. Each call registers another receiver instance.
        if (Build.VERSION.SDK_INT > 33) {
            context.registerReceiver(new PackageChangeReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new PackageChangeReceiver(), filter);
        }
    }

    public static void loadModuleLists(Context context) {
        // Restores the three lists persisted by requestModules and appends them to what is already
        // in memory.
        String loadFModuleIds = SPUtils.getString(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                : context.getSharedPreferences("modules", 0), "f_module_info", "");
        String loadNModuleIds = SPUtils.getString(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                : context.getSharedPreferences("modules", 0), "n_module_info", "");
        String loadKModuleIds = SPUtils.getString(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                : context.getSharedPreferences("modules", 0), "k_module_info", "");

        if (!TextUtils.isEmpty(loadFModuleIds)) {
            List<String> ids = JsonUtil.json2strArray(loadFModuleIds);
            if (ids != null && ids.size() != 0) {
                synchronized (fModuleIds) {
                    fModuleIds.addAll(ids);
                }
            }
        }

        if (!TextUtils.isEmpty(loadNModuleIds)) {
            List<String> ids = JsonUtil.json2strArray(loadNModuleIds);
            if (ids != null && ids.size() != 0) {
                synchronized (nModuleIds) {
                    nModuleIds.addAll(ids);
                }
            }
        }
        if (!TextUtils.isEmpty(loadKModuleIds)) {
            List<String> ids = JsonUtil.json2strArray(loadKModuleIds);
            if (ids != null && ids.size() != 0) {
                synchronized (kModuleIds) {
                    kModuleIds.addAll(ids);
                }
            }
        }
        // Only when all three lists are still empty after loading is a request considered.
        // selfModuleInfo is non-null here because loadModuleCache checked it.
        if (isModuleCacheEmpty() && shouldRequestModule(context, selfModuleInfo.getModuleId())) {
            requestModules();
        }
    }

    private static String readAssetFile(String filename) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {
            // A missing asset makes AssetManager.open throw an IOException. That is logged, and
            // the method returns null.
            inputStream = TrackerConfigImpl.getInstance().getContext().getAssets().open(filename);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while (null != (line = bufferedReader.readLine())) {
                // Lines are rejoined with "\n", which also turns "\r\n" endings into "\n".
                builder.append(line).append("\n");
            }

            if (builder.length() != 0) {
                // Drops the final added newline, so a file read as the lines "a" and "b" yields
                // "a\nb". An empty file yields "".
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        } catch (IOException e) {
            LogUtil.e(TAG, "load assets file error " + e);
        } finally {
            IoUtil.closeQuietly(inputStream);
            IoUtil.closeQuietly(bufferedReader);
        }
        return null;
    }

    public static List<String> getGroupMembers(String moduleId) {
        // Returns null when there are no groups or the id has no group. Otherwise it returns every
        // id sharing that group, including the id itself. For example, with {X:g, Y:g, Z:h},
        // asking for X gives X and Y, in the map's iteration order.
        if (moduleGroups != null && moduleGroups.size() > 0) {
            List<String> members = new ArrayList<>();
            String group = moduleGroups.get(moduleId);
            if (!TextUtils.isEmpty(group)) {
                synchronized (moduleGroups) {
                    Set<Map.Entry<String, String>> entrySet = moduleGroups.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        String k = entry.getKey();
                        String v = entry.getValue();
                        if (!TextUtils.isEmpty(v) && v.equals(group)) {
                            members.add(k);
                        }
                    }
                }
                return members;
            }
        }
        return null;
    }

    public static boolean isPlaceholderModuleId(String moduleId) {
        // Matches exactly these three literal ids and nothing else.
        return "F-----1".equals(moduleId) || "K-----1".equals(moduleId) || "N-----1".equals(moduleId);
    }

    /**
     * The checks run in this order: network, the fuse state for the id, whether the tracker is
     * enabled, the retry interval, the own module, the version match, and finally the update
     * interval. Every true result stamps lastRequestTime, which restarts the retry wait.
     */
    private static boolean shouldRequestModule(Context context, String sdk) {
        if (!NetworkUtils.isAvailable()) {
            DebugLogger.d(TAG, "network unavailable, can not request module");
            return false;
        }
        if (!TextUtils.isEmpty(sdk) && FuseManager.getInstance().isFusing(sdk)) {
            DebugLogger.d(TAG, sdk + " is fusing, can not request module");
            return false;
        }
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            DebugLogger.d(TAG, "tracker not enable, can not request module");
            return false;
        }
        if (!NetworkUtils.isAvailable()) {
            DebugLogger.d(TAG, "network unavailable, can not request module");
            return false;
        }
        long retryTime = ConfigManager.getInstance().getRetryIntervalMillis(ModuleIdManager.requestCount);
        // Math.abs keeps the gap positive if the clock moved backwards. For example, a 60000 ms
        // retry interval and a request 30 s ago give 30000 ≤ 60000, so the method returns false.
        long checkTime = Math.abs(System.currentTimeMillis() - lastRequestTime);
        if (checkTime <= retryTime) {
            DebugLogger.info(TAG,  StringUtil.concat("module check time " , checkTime , " and retryTime ", retryTime));
            return false;
        }
        ModuleInfo moduleInfo = getSelfModuleInfo();
        // Without an own module there is no id to request for.
        if (moduleInfo == null) {
            return false;
        }
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleInfo.getModuleId());
        // random delay of up to an hour added to the configured interval
        long r = (new Random().nextInt(60)) * 60000;
        // Interval hours come from the module's config, or from DefaultConfig when there is none.
        // For example, 24 hours plus a 10-minute offset gives 86,400,000 + 600,000 = 87,000,000
        // ms.
        long configTime = (moduleConfig != null ? moduleConfig.getBaseConfig().getModuleUpdateInterval() : DefaultConfig.defaultIntervalHours) * 3600000L + r;
        long spTime = getLastUpdateTime(context);
        long diffSpTime = Math.abs(System.currentTimeMillis() - spTime);
        String configVersion = moduleConfig != null ? moduleConfig.getVersion() : null;
        // A version mismatch requests at once and skips the update interval, though it has already
        // passed the retry interval. A missing config gives a null version, which differs from any
        // non-null version code.
        if (!TextUtils.equals(moduleInfo.getVersionCode(), configVersion)) {
            lastRequestTime = System.currentTimeMillis();
            return true;
        }
        // For example, with configTime at 87,000,000 ms and the last update 20 hours ago
        // (72,000,000 ms), the method returns false.
        if (diffSpTime <= configTime) {
            DebugLogger.info(TAG,  StringUtil.concat("module check spTime ", diffSpTime , " and configInterval ", configTime));
            return false;
        }

        lastRequestTime = System.currentTimeMillis();
        return true;
    }

    // type codes: 1 = K, 2 = N, 3 = F, 4 = A, 5 = S
    public static int getModuleType(String moduleId) {
        // A registered info's own type wins when it maps: info type 3 gives 3, 4 gives 2 and 5
        // gives 1. Any other info type falls through to parsing the id.
        ModuleInfo moduleInfo = getModuleInfo(moduleId);
        int type = 0;
        if (moduleInfo != null) {
            switch (moduleInfo.getType()) {
                case 3:
                    type = 3;
                    break;

                case 4:
                    type = 2;
                    break;

                case 5:
                    type = 1;
                    break;
            }
            if (type != 0) {
                return type;
            }
        }

        if (!RuleUtil.isLegalModuleId(moduleId)){
            LogUtil.e(TAG, StringUtil.concat("invalid module id: ", moduleId));
            return type;
        }

        // The first character of a legal id picks the type directly. Other first characters try
        // the compat layer, and then a numeric reading of the id.
        char char1 = moduleId.charAt(0);
        switch (char1) {
            case 'A':
                type = 4;
                break;

            case 'F':
                type = 3;
                break;

            case 'K':
                type = 1;
                break;

            case 'N':
                type = 2;
                break;

            case 'S':
                type = 5;
                break;

            default:
                type = getCompatLayer(moduleId);

                // When no compat layer is found, an id that StringUtil.parse2Int reads as non-zero
                // is treated as type 4. Anything else stays 0 and is logged as invalid.
                if (type == 0 && StringUtil.parse2Int(moduleId, 0) != 0) {
                    type = 4;
                }

                break;
        }
        if (type == 0) {
            LogUtil.e(TAG, StringUtil.concat("invalid module id: ", moduleId));
        }
        return type;
    }

    /**
     * Removes only the first match from the given list, and separately the first match from
     * pendingModuleInfos. Any later duplicates stay in both.
     */
    public static void removeModuleById(List<ModuleInfo> moduleInfoList, String moduleId) {
        if (moduleInfoList == null || TextUtils.isEmpty(moduleId) || moduleInfoList.size() == 0) {
            return;
        }

        Iterator<ModuleInfo> iterator = moduleInfoList.iterator();
        while (iterator.hasNext()) {
            ModuleInfo info = iterator.next();
            if (info != null && !TextUtils.isEmpty(info.getModuleId()) && info.getModuleId().equals(moduleId)) {
                iterator.remove();
                break;
            }
        }

        if (pendingModuleInfos != null && pendingModuleInfos.size() > 0) {
            synchronized (pendingModuleInfos) {
                Iterator<ModuleInfo> moduleInfoIterator = pendingModuleInfos.iterator();
                while (moduleInfoIterator.hasNext()) {
                    ModuleInfo info = moduleInfoIterator.next();
                    if (info != null && !TextUtils.isEmpty(info.getModuleId()) && info.getModuleId().equals(moduleId)) {
                        moduleInfoIterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Merges into the map, and an existing key takes its new group. Nothing is persisted until
     * saveModuleGroups is called.
     */
    public static synchronized void putModuleGroups(Map<String, String> groups) {
        if (groups != null && groups.size() > 0) {
            moduleGroups.putAll(groups);
        }
    }

    private static void saveLastUpdateTime(Context context) {
        // Updates the cached value too, so getLastUpdateTime does not need to read the preference
        // again.
        lastUpdateTime = System.currentTimeMillis();
        long updateTime = lastUpdateTime;
        SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                : context.getSharedPreferences("modules", 0), "last_update_time", updateTime);
    }

    public static String getModuleGroup(String moduleId, int type) {
        // As soon as any group exists, only the map is consulted, and an ungrouped id yields
        // "unknown" even when its type is known. The type letter is used only when the map is
        // empty. For example, type 3 with no groups gives "F".
        if (moduleGroups != null && moduleGroups.size() > 0) {
            String group = moduleGroups.get(moduleId);
            if (!TextUtils.isEmpty(group)){
                return group;
            }
        } else {
            switch (type) {
                case 3:
                    return "F";

                case 2:
                    return "N";

                case 1:
                    return "K";

                default:
                    break;
            }
        }
        return "unknown";
    }

    private static int getCompatLayer(String moduleId) {
        // Without a compat table the layer is 0, which getModuleType treats as "not found".
        return compatModuleIds == null ? 0 : compatModuleIds.getLayer(moduleId);
    }

    public static void onPackageChanged(String dataString, String action) {
        LogUtil.d(TAG, " action : " + action + " , name : " + dataString);
        if (TextUtils.isEmpty(dataString) || TextUtils.isEmpty(action)) {
            return;
        }
        // Nothing is done until at least one module is registered in moduleInfoMap.
        if (ArrayUtil.isMapEmpty(moduleInfoMap)) {
            return;
        }
        // Broadcast data arrives as a "package:" URI, and stripping the scheme leaves the package
        // name.
        String pkgName = dataString.replace("package:", "");
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        Context context = TrackerConfigImpl.getInstance().getContext();

        String json = ModuleStorage.Holder.INSTANCE.readModuleJson(context);
        List<ModuleInfo> data = null;
        if (!TextUtils.isEmpty(json)) {
            data = JsonUtil.json2moduleArray(json);
        }
        // Starting from an empty list lets an install proceed even when no module JSON is stored
        // yet.
        if (data == null) {
            data = new ArrayList<>();
        }

        switch (action) {
            case Intent.ACTION_PACKAGE_REPLACED:
            case Intent.ACTION_PACKAGE_ADDED:
                ModuleInfo moduleInfo = ModuleUtil.getModuleInfo(context, pkgName);
                // Only installed packages whose module info has type 2 are tracked. The old entry
                // with the same id is replaced, and the new info becomes pending so the next fetch
                // of that id picks it up.
                if (moduleInfo == null || 2 != moduleInfo.getType()) {
                    return;
                }

                removeModuleById(data, moduleInfo.getModuleId());
                data.add(moduleInfo);
                synchronized (pendingModuleInfos) {
                    pendingModuleInfos.add(moduleInfo);
                }
                CommonParams.record(moduleInfo);

                break;

            case Intent.ACTION_PACKAGE_REMOVED:
                // The package is matched against the stored infos, not against moduleInfoMap. A
                // package missing from storage is ignored.
                String findModuleId = findModuleIdByPkg(data, pkgName);

                if (TextUtils.isEmpty(findModuleId)) {
                    return;
                }
                // Removes the module from the registry, from the stored list and from the
                // registered id order.
                moduleInfoMap.remove(findModuleId);
                removeModuleById(data, findModuleId);
                moduleIds.remove(findModuleId);

                break;
        }

        // An empty result is not written, so the stored JSON keeps its earlier content in that
        // case.
        if (ArrayUtil.isListEmpty(data)) {
            return;
        }
        ModuleStorage.Holder.INSTANCE.writeModuleJson(context, JsonUtil.moduleArray2json(data));
    }

    private static String findModuleIdByPkg(List<ModuleInfo> data, String pkgName) {
        // Returns the id of the first stored info with this package name, or null when there is
        // none or the input is empty.
        if (data != null && data.size() != 0 && !TextUtils.isEmpty(pkgName)) {
            for (ModuleInfo info : data) {
                if (info != null && !TextUtils.isEmpty(info.getPkgName()) && info.getPkgName().equals(pkgName)) {
                    return info.getModuleId();
                }
            }
        }
        return null;
    }

    /**
     * Maps type codes back to the id prefixes that getModuleType reads, and returns "unknown" for
     * any other code, including 0.
     */
    public static String typeToModuleIdPrefix(int type) {
        String prefix;
        switch (type) {
            case 4:
                prefix = "A";
                break;

            case 5:
                prefix = "S";
                break;

            case 3:
                prefix = "F";
                break;

            case 2:
                prefix = "N";
                break;

            case 1:
                prefix = "K";
                break;

            default:
                prefix = "unknown";
                break;
        }
        return prefix;
    }

    /**
     * The constructor is private, so registerPackageReceiver is the only place that creates one.
     * Every broadcast is forwarded to onPackageChanged with its data string and action.
     */
    public static class PackageChangeReceiver extends BroadcastReceiver {
        private PackageChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            ModuleIdManager.onPackageChanged(intent.getDataString(), intent.getAction());
        }
    }

}
