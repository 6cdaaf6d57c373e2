/*
 * Builds the server endpoint URLs once at class load, choosing region hosts on oversea devices,
 * and manages per-module tracking configuration through one lazily created singleton. A module
 * enters through initConfig or checkAndRequest. shouldRequest applies the retry backoff, refresh
 * interval and version gates, then requestConfig either syncs at once or schedules a randomly
 * delayed DelayedRequest. doSyncFromServer runs only when the device state allows it. Cached
 * configs and their timestamps live in concurrent maps that mirror values persisted per module
 * through SpConfigStore preferences. saveConfig resets the retry count, stamps the refresh time,
 * and applies and stores a non-empty config.
 */
package com.vivo.vcodeimpl.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.transition.c0_2;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.DeviceStateManager;
import com.vivo.vcodeimpl.core.ModuleRegistry;
import com.vivo.vcodeimpl.core.TaskScheduler;
import com.vivo.vcodeimpl.core.VCodeThreadPool;
import com.vivo.vcodeimpl.security.MaoDunSecUtils;

import callback.EventCallbackManager;
import app.sample.RandomOffset;
import encrypt.EncryptConfig;
import prefs.MemorySharedPreferences;
import config.ConfigSpManager;
import config.SpConfigStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 埋点配置管理
 */
public class ConfigManager {
    /**
     * Endpoint URLs, assigned only inside initUrls. Each one is set only when its resolved domain
     * is non-null, so it stays null if initUrls never produced a domain for it.
     */
    private static String pdReportUrl;
    private static String prReportUrl;
    private static String odReportUrl;
    private static String orReportUrl;
    private static String configUrl;
    private static String allFnkUrl;
    private static String fnkConfigUrl;
    private static String fileUploadUrl;
    private static final String TAG = RuleUtil.genTag("ConfigManager");
    /**
     * Backoff table in minutes, indexed by failure count. For example, 0 failures wait 3 minutes
     * and 2 failures wait 10. Counts of 8 or more are clamped by getRetryIntervalMillis to the
     * last entry, 360 minutes.
     */
    private static final int[] retryIntervals = new int[]{3, 5, 10, 30, 60, 120, 240, 360};//分钟
    // 缓存待请求的任务，同一个事件只需要请求一次
    private static final Map<String, DelayedRequest> pendingRequests = new ConcurrentHashMap();
    /**
     * Module id to config cache. cacheConfig caps it at 30 entries by evicting the entry with the
     * oldest timestamp in moduleConfigTimes.
     */
    private Map<String, ModuleConfig> moduleConfigs = new ConcurrentHashMap<>();
    /**
     * Time of the most recent cacheConfig call for each module. A read through getModuleConfig
     * re-caches the entry, so eviction drops the least recently touched entry, not the first
     * inserted.
     */
    private Map<String, Long> moduleConfigTimes = new ConcurrentHashMap<>();
    /**
     * Memory mirror of the persisted last-refresh time per module. getLastRefreshTime fills it
     * lazily, and updateRefreshTime overwrites it.
     */
    private final Map<String, Long> refreshTimes = new ConcurrentHashMap<>();
    /**
     * When a server sync last went out, per resolved key. This map is memory only, so a missing
     * entry counts as time 0 and passes the backoff check.
     */
    private Map<String, Long> syncTimes = new ConcurrentHashMap<>();
    /**
     * Consecutive failures per key. saveConfig and the unchanged-times path in shouldRequest reset
     * it to 0, and increaseRetryCount raises it.
     */
    private Map<String, Integer> retryCounts = new ConcurrentHashMap<>();
    /**
     * Memory mirror of the "pTime_" preference value per module. It is filled lazily by getPTime
     * and written by setPTime.
     */
    private Map<String, Long> pTimes = new ConcurrentHashMap<>();
    /**
     * Memory mirror of the "cTime_" preference value per module. It is filled lazily by getCTime
     * and written by setCTime.
     */
    private Map<String, Long> cTimes = new ConcurrentHashMap<>();

    /**
     * When setUpdatePTime last ran for each module. shouldRequest compares this against a 24-hour
     * window.
     */
    private Map<String, Long> updatePTimes = new ConcurrentHashMap<>();
    /**
     * When setUpdateCTime last ran for each module. shouldRequest compares this against a 24-hour
     * window.
     */
    private Map<String, Long> updateCTimes = new ConcurrentHashMap<>();
    /**
     * Throttle state for checkAvailableMemory. hasEnoughMemory starts true, so reporting is
     * allowed before the first successful memory reading.
     */
    private long lastMemoryCheckTime = 0L;
    private boolean hasEnoughMemory = true;

    static {
        // Runs once when the class loads. On oversea devices the country code is read from the
        // TrackerConfigImpl context at that moment. The URLs are not recomputed unless initUrls is
        // called again.
        initUrls();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Holder idiom: the JVM creates the instance on first access to the holder and does so
     * thread-safely. Creation runs the private constructor, which registers the scheduler queue
     * that requestConfig posts to.
     */
    public static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager get() {
            return instance;
        }
    }

    public static ConfigManager getInstance() {
        return ConfigManager.InstanceHolder.get();
    }

    public static String getFnkConfigUrl() {
        return fnkConfigUrl;
    }

    public static String getConfigUrl() {
        return configUrl;
    }

    /** Module id lists come from the online config server. */
    public static String getModuleConfigUrl() {
        // Returns the same configUrl field as getConfigUrl.
        return configUrl;
    }

    public static String getAllFnkUrl() {
        return allFnkUrl;
    }

    /**
     * 获取单条延时数据上报地址
     */
    public static String getOdReportUrl() {
        return odReportUrl;
    }

    /**
     * 获取单条及时数据上报地址
     */
    public static String getOrReportUrl() {
        return orReportUrl;
    }

    /**
     * 获取延时数据上报地址
     */
    public static String getPdReportUrl() {
        return pdReportUrl;
    }

    /**
     * 获取及时数据上报地址
     */
    public static String getPrReportUrl() {
        return prReportUrl;
    }

    /**
     * 获取日志文件上传地址
     */
    public static String getFileUploadUrl() {
        return fileUploadUrl;
    }

    /**
     * 根据国家码初始化服务器地址
     */
    public static void initUrls() {
        //国内版
        String originConfigDomain = "api.example"; // 主机
        // Domestic defaults. On non-oversea devices these are used as they stand. The oversea
        // branch replaces them by country, then resolves each final domain through
        // AiMaskHelper.getValue.
        String originPdReportDomain = "od.example", originPrReportDomain = "or.example";//上报主机
        String originOdReportDomain = "od.example", originOrReportDomain = "or.example";
        String originUploadFileDomain = "api.example";
        String originFnkConfigDomain = "api.example"; //配置服务器地址
        // Working domains start as the domestic defaults, so the non-oversea path needs no further
        // assignment before the URLs are built.
        String configDomain = originConfigDomain, pdReportDomain = originPdReportDomain, prReportDomain = originPrReportDomain, odReportDomain = originOdReportDomain,
                orReportDomain = originOrReportDomain, uploadFileDomain = originUploadFileDomain, fnkConfigDomain = originFnkConfigDomain;
        //海外版
        if (SystemUtil.isOversea()) {
            String countryCode = SystemUtil.getCountryCode(TrackerConfigImpl.getInstance().getContext());
            // In inner test mode the detected country code is replaced by whatever
            // SystemUtil.getTestCountryCode returns for it.
            if (TestUtil.isInnerTestMode()) {
                countryCode = SystemUtil.getTestCountryCode(countryCode);
            }
            switch (countryCode) {
                case "AU":
                    originConfigDomain = "au-api.example";
                    originPdReportDomain = "au-od.example";
                    originPrReportDomain = "au-or.example";
                    originOdReportDomain = "au-od.example";
                    originOrReportDomain = "au-or.example";
                    originUploadFileDomain = "au-api.example";
                    originFnkConfigDomain = "au-api.example"; //配置服务器地址
                    break;
                case "BN":
                case "HK":
                case "ID":
                case "KH":
                case "LA":
                case "MM":
                case "MO":
                case "MY":
                case "PH":
                case "SG":
                case "TH":
                case "TL":
                case "TW":
                case "VN":
                case "PSA":
                    originConfigDomain = "asia-api.example";
                    originPdReportDomain = "asia-od.example";
                    originPrReportDomain = "asia-or.example";
                    originOdReportDomain = "asia-od.example";
                    originOrReportDomain = "asia-or.example";
                    originUploadFileDomain = "asia-api.example";
                    originFnkConfigDomain = "asia-api.example"; //配置服务器地址
                    break;
                case "BR":// 巴西，无全局fnk地址
                    originConfigDomain = "br-api.example";
                    originPdReportDomain = "br-od.example";
                    originPrReportDomain = "br-or.example";
                    originOdReportDomain = "br-od.example";
                    originOrReportDomain = "br-or.example";
                    originUploadFileDomain = "br-api.example";
                    // This region has no full-fnk host. With a null default, allFnkUrl is set only
                    // if getValue returns a non-null domain.
                    originFnkConfigDomain = null; //配置服务器地址
                    break;
                case "CL":// 智利
                    originConfigDomain = "cl-api.example";
                    originPdReportDomain = "cl-od.example";
                    originPrReportDomain = "cl-or.example";
                    originOdReportDomain = "cl-od.example";
                    originOrReportDomain = "cl-or.example";
                    originUploadFileDomain = "cl-api.example";
                    originFnkConfigDomain = "cl-api.example"; //配置服务器地址
                    break;
                case "CO":// 哥伦比亚
                    originConfigDomain = "co-api.example";
                    originPdReportDomain = "co-od.example";
                    originPrReportDomain = "co-or.example";
                    originOdReportDomain = "co-od.example";
                    originOrReportDomain = "co-or.example";
                    originUploadFileDomain = "co-api.example";
                    originFnkConfigDomain = "co-api.example"; //配置服务器地址
                    break;
                case "IN": // 印度
                    originConfigDomain = "in-api.example";
                    originPrReportDomain = "in-or.example";
                    originPdReportDomain = "in-od.example";
                    // This branch and several below derive the od, or, upload and fnk hosts from
                    // the values just assigned, instead of repeating the literals.
                    originOrReportDomain = originPrReportDomain;
                    originOdReportDomain = originPdReportDomain;
                    originUploadFileDomain = originConfigDomain;
                    originFnkConfigDomain = originConfigDomain; //配置服务器地址
                    break;
                case "AT":
                case "FR":// 法国
                case "EE":// 爱沙尼亚
                case "BE":// 比利时
                case "PT":// 葡萄牙
                case "IE":// 爱尔兰
                case "GR":// 希腊
                case "MT":// 马耳他
                case "BG":// 保加利亚
                case "HR":// 克罗地亚
                case "CZ":// 捷克
                case "RO":// 罗马尼亚
                case "CH":// 瑞士
                case "DE":// 德国
                case "PL":// 波兰
                case "DK":// 丹麦
                case "SE":// 瑞典
                case "FI":// 芬兰
                case "HU":// 匈牙利
                case "ES":// 西班牙
                case "IT":// 意大利
                case "LT":// 立陶宛
                case "LU":// 卢森堡
                case "LV":// 拉脱维亚
                case "NL":// 荷兰
                case "NO":// 挪威
                case "SK":// 斯洛伐克
                case "SI":// 斯洛文尼亚
                case "IS":// 冰岛
                case "CY":// 塞浦路斯
                case "AL":// 阿尔巴尼亚
                case "AD":// 安道尔公国
                case "BA":// 波斯尼亚和黑塞哥维那
                case "RS":// 塞尔维亚
                case "LI":// 列支敦士登公国
                case "MK":// 北马其顿
                case "ME":// 黑山共和国
                case "MC":// 摩纳哥
                case "EEA":
                    originConfigDomain = "eu-api.example";
                    originPdReportDomain = "eu-od.example";
                    originPrReportDomain = "eu-or.example";
                    originOdReportDomain = "eu-od.example";
                    originOrReportDomain = "eu-or.example";
                    originUploadFileDomain = originConfigDomain;
                    originFnkConfigDomain = originConfigDomain; //配置服务器地址
                    break;
                case "RU":
                    originConfigDomain = "ru-api.example";
                    originPdReportDomain = "ru-od.example";
                    originPrReportDomain = "ru-or.example";
                    originOdReportDomain = originPdReportDomain;
                    originOrReportDomain = originPrReportDomain;
                    originUploadFileDomain = originConfigDomain;
                    originFnkConfigDomain = originConfigDomain; //配置服务器地址
                    break;
                case "KZ":// 哈萨克斯坦
                    originConfigDomain = "kz-api.example";
                    originPdReportDomain = "kz-od.example";
                    originPrReportDomain = "kz-or.example";
                    originOdReportDomain = "kz-od.example";
                    originOrReportDomain = "kz-or.example";

                    originUploadFileDomain = originConfigDomain;
                    originFnkConfigDomain = originConfigDomain; //配置服务器地址
                    break;
                case "MA":// 摩洛哥
                    originConfigDomain = "de-api.example";
                    originPdReportDomain = "de-od.example";
                    originPrReportDomain = "de-or.example";
                    originOdReportDomain = originPdReportDomain;
                    originOrReportDomain = originPrReportDomain;
                    originUploadFileDomain = originConfigDomain;
                    originFnkConfigDomain = originConfigDomain; //配置服务器地址
                    break;
                case "TR":// 土耳其
                    originConfigDomain = "tr-api.example";
                    originPdReportDomain = "tr-od.example";
                    originPrReportDomain = "tr-or.example";
                    originOdReportDomain = originPdReportDomain;
                    originOrReportDomain = originPrReportDomain;
                    originUploadFileDomain = originConfigDomain;
                    originFnkConfigDomain = originConfigDomain; //配置服务器地址
                    break;
                case "UK":// 英国
                    originConfigDomain = "uk-api.example";
                    originPdReportDomain = "uk-od.example";
                    originPrReportDomain = "uk-or.example";
                    originOdReportDomain = originPdReportDomain;
                    originOrReportDomain = originPrReportDomain;
                    originUploadFileDomain = originConfigDomain;
                    originFnkConfigDomain = originConfigDomain; //配置服务器地址
                    break;
                // Oversea countries not listed get null defaults for every domain. Their URLs then
                // depend only on what getValue returns for each key.
                default:
                    originConfigDomain = null;
                    originUploadFileDomain = null;
                    originPdReportDomain = null;
                    originPrReportDomain = null;
                    originOdReportDomain = null;
                    originOrReportDomain = null;
                    originFnkConfigDomain = null;
                    break;
            }
            // Each domain is resolved from a key plus the region default. The config domain and
            // the fnk domain share one key and differ only in the default passed.
            configDomain = AiMaskHelper.getInstance().getValue("com.vivo.vcode_config_key",
                    originConfigDomain, "com.vivo.vcodeimpl");
            pdReportDomain = AiMaskHelper.getInstance().getValue("com.vivo.vcode_trace_delay_key", originPdReportDomain, "com.vivo.vcodeimpl");
            prReportDomain = AiMaskHelper.getInstance().getValue("com.vivo.vcode_trace_imd_key", originPrReportDomain, "com.vivo.vcodeimpl");
            odReportDomain = AiMaskHelper.getInstance().getValue("com.vivo.vcode_single_delay_key", originOdReportDomain, "com.vivo.vcodeimpl");
            orReportDomain = AiMaskHelper.getInstance().getValue("com.vivo.vcode_single_imd_key", originOrReportDomain, "com.vivo.vcodeimpl");
            uploadFileDomain = AiMaskHelper.getInstance().getValue("com.vivo.vcode_file_key", originUploadFileDomain, "com.vivo.vcodeimpl");
            fnkConfigDomain = AiMaskHelper.getInstance().getValue("com.vivo.vcode_config_key",
                    originFnkConfigDomain, "com.vivo.vcodeimpl");
        }
        // 代码保护，防止崩溃
        if (pdReportDomain != null) {
            // URLs are assigned only for non-null domains. If initUrls runs again and a domain
            // resolves to null, the URL from the earlier run stays in place.
            pdReportUrl = StringUtil.concat("https://", pdReportDomain, "/api/v1/data/reportpd");
        }
        // 代码保护，防止崩溃
        if (null != prReportDomain) {
            prReportUrl = StringUtil.concat("https://", prReportDomain, "/api/v1/data/reportpr");
        }
        // od上报地址
        if (null != odReportDomain) {
            odReportUrl = StringUtil.concat("https://", odReportDomain, "/api/v1/data/reportod");
        }
        // or上报地址
        if (null != orReportDomain) {
            orReportUrl = StringUtil.concat("https://", orReportDomain, "/api/v1/data/reportor");
        }
        // 在线配置地址
        if (null != configDomain) {
            configUrl = StringUtil.concat("https://", configDomain, "/api/v1/rule/get.do");
        }
        //获取全局fnk
        if (null != fnkConfigDomain) {
            allFnkUrl = StringUtil.concat("https://", fnkConfigDomain, "/api/v1/rule/getAllFNK.do");
        }
        // Unlike the other URLs, this one is always assigned. Oversea devices reuse configUrl,
        // which may be null, while domestic devices use a fixed fnk host with the rule path.
        fnkConfigUrl = SystemUtil.isOversea() ? configUrl : StringUtil.concat("https://",
                "api-fnk.example", "/api/v1/rule/get.do");
        // 上传地址
        if (null != uploadFileDomain) {
            fileUploadUrl = StringUtil.concat("https://", uploadFileDomain, "/api/v1/file/upload");
        }
    }

    /**
     * 初始化模块配置
     *
     * @param module
     */
    public void initConfig(ModuleInfo module) {
        // A module already present in the cache is skipped. Note that getModuleConfig also fills
        // this cache, so a config loaded that way ends initConfig here.
        if (moduleConfigs.containsKey(module.getModuleId())) {
            return;
        }
        String groupName = module.getModuleId();
        // A refresh time of 0 means nothing was stored for this module: either it was never
        // refreshed or it has no SpConfigStore.
        long updateTime = getLastRefreshTime(groupName);
        LogUtil.d(TAG, "initConfig:  updateTime= " + updateTime);
        // The decision runs as follows. With no refresh time, request immediately. If the module
        // is locked, skip loading and request with a delay. If a stored config exists, apply it
        // and request with a delay. If no stored config exists, request immediately.
        if (updateTime == 0) {
            checkAndRequest(module, true);
        } else {
            if (ModuleRegistry.isConfigLocked(groupName)) {
                checkAndRequest(module, false);
            } else {
                ModuleConfig config = ConfigSpManager.loadConfig(groupName);
                if (config == null) {
                    checkAndRequest(module, true);
                } else {
                    updateConfig(config);
                    checkAndRequest(module, false);
                }
            }
        }
    }

    /**
     * Stamps the refresh time in memory and in the module's preference store under its update-time
     * key. shouldRequest measures its configInterval from this value.
     */
    public void updateRefreshTime(String moduleId) {
        long refreshTime = System.currentTimeMillis();
        LogUtil.d(TAG, moduleId + " --- refreshTime:" + refreshTime);
        refreshTimes.put(moduleId, refreshTime);
        SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
        if (spConfigStore != null) {
            long curUpdateTime = System.currentTimeMillis();
            String updateTimeKey = spConfigStore.getUpdateTimeKey(moduleId);
            SPUtils.apply(spConfigStore.prefs, updateTimeKey, curUpdateTime);
        }
    }

    private ConfigManager() {
        // The queue name registered here must match the name requestConfig posts to.
        TaskScheduler.getInstance().init("ConfigManager", 3, null);
    }

    /**
     * 拉取配置
     *
     * @param immediate 立即拉取
     */
    public void requestConfig(ModuleInfo moduleInfo, boolean immediate) {
        // An immediate request skips both the pendingRequests de-duplication and the random delay.
        if (immediate) {
            c0_2.logInfoIfEnabled(TAG, moduleInfo.getModuleId() + " request immediately");
            doSyncFromServer(moduleInfo);
        } else {
            // De-duplication uses the resolved key. Sibling modules that map to one parent key
            // therefore share a single scheduled request.
            String groupId = resolveModuleKey(moduleInfo.getModuleId());
            if (pendingRequests.containsKey(groupId)) {
                c0_2.logInfoIfEnabled(TAG, moduleInfo.getModuleId() + " requesting return");
                return;
            }
            DelayedRequest runnable = new DelayedRequest(moduleInfo);
            // The delay is 10 s in inner test mode. Otherwise it is random in [0, 600000) ms, just
            // under 10 minutes, which spreads requests over time.
            long delay = TestUtil.isInnerTestMode() ? 10 * 1000 : new Random().nextInt(10 * 60 * 1000);
            c0_2.logInfoIfEnabled(TAG, moduleInfo.getModuleId() + " request delay:" + delay);
            TaskScheduler.getInstance().postDelayed("ConfigManager", runnable, delay);
            // The key is recorded after posting the task. The synchronized checkAndRequest is what
            // serializes the containsKey check and this put for callers that go through it.
            pendingRequests.put(groupId, runnable);
        }
    }

    /**
     * Delayed task posted on the scheduler. When it fires, it hands the sync off to
     * VCodeThreadPool, so the network-bound work does not run on the scheduler thread.
     */
    public static class DelayedRequest implements Runnable {
        private final ModuleInfo moduleInfo;

        private DelayedRequest(ModuleInfo moduleInfo) {
            this.moduleInfo = moduleInfo;
        }

        @Override
        public void run() {
            VCodeThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "update config DelayRunnable running:" + moduleInfo.getModuleId());
                    syncConfigNow(getInstance(), moduleInfo);
                }
            });
        }
    }

    /**
     * Static entry that runs the sync on the given manager at once, with no delay or
     * de-duplication check.
     */
    public static void syncConfigNow(ConfigManager configManager, ModuleInfo moduleInfo) {
        configManager.doSyncFromServer(moduleInfo);
    }

    /**
     * 执行拉服务器处理
     *
     * @param moduleInfo
     */
    private void doSyncFromServer(ModuleInfo moduleInfo) {
        // The pending entry is cleared before the device-state check. A sync skipped for
        // screen-off still allows a later request to be scheduled, but this method does not
        // reschedule anything by itself.
        String moduleKey = resolveModuleKey(moduleInfo.getModuleId());
        pendingRequests.remove(moduleKey);
        long curTime = System.currentTimeMillis();
        c0_2.logDebugIfEnabled(TAG, "sync from server !!!! " + moduleInfo.getModuleId() + " time = "
                + curTime);
        // The sync proceeds only when the screen is on, the device is not restricted, and it is
        // ready. It also needs SctUtil permission for this module.
        if (DeviceStateManager.getInstance().isScreenOn() && !DeviceStateManager.getInstance().isRestricted()
                && DeviceStateManager.getInstance().isReady()) {
            boolean requestAllFnk = SctUtil.canRequest(moduleInfo.getModuleId());
            if (!requestAllFnk) {
                return;
            }
            // syncTimes is stamped only when a request actually goes out. shouldRequest then
            // measures the retry backoff from this moment.
            syncTimes.put(moduleKey, System.currentTimeMillis());
            ApplyState.request(moduleInfo);
            return;
        }
        LogUtil.i(TAG, "config break by screen off");
    }

    /**
     * 更新加密方式
     */
    private void updateEncryptType(ModuleConfig config) {
        // Acts only when the config's encrypt type differs from EncryptConfig.getType(). It stores
        // the new type in EncryptConfig.configType and persists it under "app_encrypt_type". The
        // "modules" preferences are in-memory when memory optimization is on.
        if (EncryptConfig.getType() != config.getGlobalConfig().getEncryptType()) {
            LogUtil.i(TAG, "encrypt update");
            int encryptType = EncryptConfig.configType = config.getGlobalConfig().getEncryptType();
            Context context = TrackerConfigImpl.getInstance().getContext();
            SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules")
                    : context.getSharedPreferences("modules", 0), "app_encrypt_type", encryptType);
            // 加密类型为2时需要初始化安全组件
            if (EncryptConfig.configType == 2 || EncryptConfig.getType() == 2) {
                MaoDunSecUtils.init();
            }
            // Every other cached module with a valid config is saved again through
            // ConfigSpManager.saveConfig, so the stored copies are rewritten after the type
            // change. The module that triggered the change is excluded by id.
            if (!moduleConfigs.isEmpty()) {
                for (Map.Entry<String, ModuleConfig> entry : moduleConfigs.entrySet()) {
                    String moudle = entry.getKey();
                    if (!TextUtils.isEmpty(moudle) && !moudle.equals(config.getModuleId())) {
                        ModuleConfig moduleConfig = entry.getValue();
                        if (moduleConfig.isValid()) {
                            if (TestUtil.isTestMode())
                                LogUtil.i(TAG, "encrypt update " + config.getModuleId());
                            ConfigSpManager.saveConfig(moduleConfig.getModuleId(), moduleConfig);
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查模块是否满足请求规则，满足时发起配置请求
     */
    public synchronized void checkAndRequest(ModuleInfo moduleInfo, boolean immediate) {
        // A null module or an id that RuleUtil rejects is logged and dropped. Because the method
        // is synchronized, concurrent callers evaluate shouldRequest and schedule one at a time.
        if (moduleInfo == null || !RuleUtil.isLegalModuleId(moduleInfo.getModuleId())) {
            c0_2.logDebugIfEnabled(TAG, "moduleId is not legal");
            return;
        }
        if (shouldRequest(moduleInfo)) {
            requestConfig(moduleInfo, immediate);
        }
    }

    /**
     * 是否应该发起在线配置请求
     *
     * @param module 模块
     * @return true 应当请求
     */
    private boolean shouldRequest(ModuleInfo module) {
        // The gates run in order: SctUtil permission, retry backoff since the last sync, a
        // resolvable config, then the version and interval checks. Any gate that fails returns
        // false.
        String moduleId = module.getModuleId();
        boolean requestAllFnk = SctUtil.canRequest(moduleId);
        if (!requestAllFnk) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        String groupId = resolveModuleKey(moduleId);
        Long syncTime = syncTimes.get(groupId);
        // The retry gate works like this. With 0 failures the wait is 3 min, or 180000 ms. A sync
        // 2 minutes ago gives 120000 <= 180000, so the method returns false. With no sync
        // recorded, syncTime counts as 0, so the gap is the current epoch time and passes.
        long spiltTime = Math.abs(currentTime - (syncTime == null ? 0 : syncTime));
        int retryCount = getRetryCount(groupId);
        long retryTime = getRetryIntervalMillis(retryCount);
        StringBuffer ruleStr = new StringBuffer(moduleId);
        ruleStr.append(" check config  spilt time:");
        ruleStr.append(spiltTime);
        ruleStr.append("; retry time:");
        ruleStr.append(retryTime);
        ruleStr.append(";");
        if (spiltTime <= retryTime) {
            c0_2.logDebugIfEnabled(TAG, ruleStr.toString() + " return false");
            return false;
        }
        //获取用于存储CTime和Ptime的配置
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            ruleStr.append("module config id null! do not request!;");
            c0_2.logDebugIfEnabled(TAG, ruleStr.toString() + " return false");
            return false;
        }
        long lastRefreshTime = getLastRefreshTime(moduleId);
        long spTime = Math.abs(currentTime - lastRefreshTime);
        long configInterval = getConfigInterval(moduleId); //引入服务器配置时间
        ruleStr.append("lastRefreshTime:");
        ruleStr.append(lastRefreshTime);
        ruleStr.append("; configInterval:");
        ruleStr.append(configInterval);
        ruleStr.append("; spTime:");
        ruleStr.append(spTime);
        ruleStr.append("; versioncode:");
        ruleStr.append(module.getVersionCode());
        ruleStr.append("; modulever:");
        ruleStr.append(config.getVersion());
        //非版本更新，才会检测最后更新的时间限制
        if (TextUtils.equals(module.getVersionCode(), config.getVersion())) {
            // 超过刷新间隔才会更新
            if (spTime <= configInterval) {// 没到规则指定的时间间隔
                c0_2.logDebugIfEnabled(TAG, ruleStr.toString() + " return false");
                return false;
            }
            // A zero cTime or pTime in the config means it has none yet, so a request is made.
            if (0 == config.getCTime() || 0 == config.getPTime()) { //第一次更新true
                c0_2.logDebugIfEnabled(TAG, ruleStr.toString() + " time zero return true");
                return true;
            }
            // If the config's times match the stored ones and both update stamps fall within 24
            // hours (86400000 ms), the config counts as current. Retries are reset and the refresh
            // time is re-stamped, so the next check waits a full configInterval again.
            if (config.getCTime() == getCTime(moduleId) &&
                    config.getPTime() == getPTime(moduleId) &&
                    Math.abs(getUpdateCTime(moduleId) - System.currentTimeMillis()) < 86400000L &&
                    Math.abs(getUpdatePTime(moduleId) - System.currentTimeMillis()) < 86400000L) {
                c0_2.logDebugIfEnabled(TAG, ruleStr.toString() + " time interval , reset , return false");
                retryCounts.put(groupId, 0);
                updateRefreshTime(moduleId); // 更新间隔归算
                return false;
            }
        }
        c0_2.logDebugIfEnabled(TAG, ruleStr.toString() + " return true");
        return true;
    }

    /**
     * 获取缓存的请求失败次数
     *
     * @param moduleId 模块id
     * @return 失败次数
     */
    private int getRetryCount(String moduleId) {
        // Defaults to 0 for keys never counted.
        return retryCounts.getOrDefault(moduleId, 0);
    }

    /**
     * 配置请求间隔：配置的小时数加上0-60分钟的随机时间
     */
    private long getConfigInterval(String moduleId) {
        // The hours come from the cached config, or from RandomOffset.offset if nothing is cached,
        // plus 0 to 59 random minutes. For example, 24 hours with a random 30 gives 30*60000 +
        // 24*3600000 = 88,200,000 ms.
        int randomTime = new Random().nextInt(60) * 1000 * 60;//生成0-60分钟内的随机数
        ModuleConfig moduleConfig = moduleConfigs.get(moduleId);
        long configInterval = moduleConfig != null ? moduleConfig.getGlobalConfig().getConfigInterval() : RandomOffset.offset;
        return randomTime + configInterval * 3600 * 1000L; //随机时间+用户配置时间
    }

    /**
     * Outside the AIE main process the id is used as it stands. Inside it, types 1 to 3 map to
     * their parent name and types 4 and 5 map to themselves. Every other type maps to "unknown",
     * so all such modules share one pending, sync and retry key.
     */
    private String resolveModuleKey(String moduleId) {
        if (!SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
            return moduleId;
        } else {
            int moduleType = ModuleRegistry.getModuleType(moduleId);
            if (moduleType == 1
                    || moduleType == 2
                    || moduleType == 3) {
                return ModuleRegistry.getParentName(moduleId, moduleType);
            } else if (moduleType == 4
                    || moduleType == 5) {
                return moduleId;
            } else {
                return "unknown";
            }
        }
    }

    /**
     * Loads the persisted update time once and caches it, even when the value is 0 because no
     * store exists. Later changes to the store are seen only through updateRefreshTime.
     */
    public long getLastRefreshTime(String moduleId) {
        long refreshTime;
        if (refreshTimes.containsKey(moduleId)) {
            refreshTime = refreshTimes.get(moduleId);
        } else {
            refreshTime = 0;
            SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
            if (spConfigStore != null) {
                String updateTimeKey = spConfigStore.getUpdateTimeKey(moduleId);
                refreshTime = SPUtils.getLong(spConfigStore.prefs, updateTimeKey, 0);
            }
            refreshTimes.put(moduleId, refreshTime);
        }
        return refreshTime;
    }

    /**
     * 获取模块的配置信息
     *
     * @param moduleId 模块名
     * @return 返回相应的配置信息，模块未注册时为null
     */
    public ModuleConfig getModuleConfig(String moduleId) {
        // Lookup order is memory, then stored preferences, then a fresh default. The default uses
        // the registered version code and the loaded default config. Every successful call
        // re-caches the result, which may evict another module.
        ModuleInfo moduleInfo = ModuleRegistry.getModuleInfo(moduleId);
        //moduleInfo为空时，直接返回空
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.w(TAG, moduleId + " get the moduleInfo == null");
            } else {
                LogUtil.w(TAG, "moduleInfo == null");
            }
            return null;
        }
        ModuleConfig moduleConfig = moduleConfigs.get(moduleId);
        //如果配置项为空，从配置文件中读取
        if (moduleConfig == null) {
            moduleConfig = ConfigSpManager.loadConfig(moduleId);
        }
        //如果最终moduleConfig还是空，创建默认配置
        if (moduleConfig == null) {
            moduleConfig = new ModuleConfig(moduleId);
            moduleConfig.setVersion(moduleInfo.getVersionCode());
            moduleConfig.setDefaultConfig(AudioSelectListener.loadDefaultConfig(moduleId));
        }
        //moduleConfig不为空，缓存到moduleConfigs
        cacheConfig(moduleConfig);
        return moduleConfig;
    }

    /**
     * 获取c_time的更新时间
     *
     * @param moduleId 模块名
     * @return 返回c_time更新时间戳
     */
    public long getUpdateCTime(String moduleId) {
        // Same lazy pattern as getLastRefreshTime. It reads the key that setUpdateCTime writes and
        // caches 0 when the module has no store.
        long updateCTime;
        if (updateCTimes.containsKey(moduleId)) {
            updateCTime = updateCTimes.get(moduleId);
        } else {
            updateCTime = 0;
            SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
            if (spConfigStore != null) {
                String updateCTimeKey = n_2.j(
                        "update_cTime_",
                        moduleId);
                updateCTime = SPUtils.getLong(spConfigStore.prefs, updateCTimeKey, 0);
            }
            updateCTimes.put(moduleId, updateCTime);
        }
        return updateCTime;
    }

    /**
     * 获取p_time的更新时间
     *
     * @param moduleId 模块名
     * @return 返回p_time更新时间戳
     */
    public long getUpdatePTime(String moduleId) {
        // Same lazy pattern, reading the key that setUpdatePTime writes. It caches 0 when the
        // module has no store.
        long updatePTime;
        if (updatePTimes.containsKey(moduleId)) {
            updatePTime = updatePTimes.get(moduleId);
        } else {
            updatePTime = 0;
            SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
            if (spConfigStore != null) {
                String updatePTimeKey = n_2.j(
                        "update_pTime_",
                        moduleId);
                updatePTime = SPUtils.getLong(spConfigStore.prefs, updatePTimeKey, 0);
            }
            updatePTimes.put(moduleId, updatePTime);
        }
        return updatePTime;
    }

    /**
     * 检测模块是否已刷新过配置
     *
     * @param moduleId 待校验的模块id
     * @return true 表示是该模块已更新过配置，否则表示未获取过该模块配置
     */
    public boolean hasRefreshed(String moduleId) {
        // True once any positive refresh time is held in memory or stored for the module.
        return getLastRefreshTime(moduleId) > 0;
    }

    /**
     * 根据失败次数获取下次重试间隔
     *
     * @param retryCount 失败次数
     * @return 重试间隔毫秒数
     */
    public long getRetryIntervalMillis(int retryCount) {
        // Counts at or beyond the table length are clamped to the last index. For example, 10 maps
        // to index 7, giving 360 min = 21,600,000 ms. A negative count lands in the catch block
        // and also yields 360 minutes.
        int interval = -1;
        try {
            if (retryCount >= retryIntervals.length) {
                retryCount = retryIntervals.length - 1;
            }
            interval = retryIntervals[retryCount];
        } catch (ArrayIndexOutOfBoundsException oe) {
            LogUtil.e(TAG, "index is " + retryCount, oe);
            interval = retryIntervals[retryIntervals.length - 1];

        }
        return interval * 60 * 1000L;
    }

    /**
     * 手机剩余内存检测，每隔1小时检测一次可用内存
     *
     * @return false 内存不足，停止上报. true 可用内存大于100MB
     */
    public boolean checkAvailableMemory() {
        long nowTime = System.currentTimeMillis();
        // Memory is sampled at most once per hour (3600000 ms). Between samples, the last result
        // is returned.
        if (Math.abs(nowTime - lastMemoryCheckTime) > 3600000L) {
            // 为减少消耗，每隔1小时检测一次，内存临界值设为100M
            long availableMemory = SystemUtil.getAvailableMemorySize();
            // 内存信息获取异常（获取的是0）则也认为可用
            if (availableMemory == 0L) {
                return true;
            }
            lastMemoryCheckTime = nowTime;
            // The threshold is 104857600 bytes, which is 100 MiB.
            hasEnoughMemory = availableMemory > 104857600L;
        }
        return hasEnoughMemory;
    }

    /**
     * Persists first when the module has a store, then updates the memory mirror. The mirror is
     * updated even without a store, so getCTime returns the new value for this process.
     */
    public void setCTime(String moduleId, long cTime) {
        SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
        if (spConfigStore != null) {
            SPUtils.apply(spConfigStore.prefs, n_2.j(
                    "cTime_",
                    moduleId), cTime);
        }
        cTimes.put(moduleId, cTime);
    }

    /**
     * Same ordering as setCTime, using the "pTime_" key and the pTimes mirror.
     */
    public void setPTime(String moduleId, long pTime) {
        SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
        if (spConfigStore != null) {
            SPUtils.apply(spConfigStore.prefs, n_2.j(
                    "pTime_",
                    moduleId), pTime);
        }
        pTimes.put(moduleId, pTime);
    }

    /**
     * A null config is ignored. Otherwise the config is stored and its timestamp refreshed.
     */
    public void cacheConfig(ModuleConfig moduleConfig) {
        if (moduleConfig == null) {
            return;
        }
        moduleConfigs.put(moduleConfig.getModuleId(), moduleConfig);
        moduleConfigTimes.put(moduleConfig.getModuleId(), System.currentTimeMillis());
        // 超过30个时整理缓存
        if (moduleConfigs.size() > 30) {
            ArrayList<Map.Entry<String, Long>> array = new ArrayList<>(moduleConfigTimes.entrySet());
            Collections.sort(array, new Comparator<Map.Entry<String, Long>>() {
                @Override
                public int compare(Map.Entry<String, Long> lhs, Map.Entry<String, Long> rhs) {
                    return lhs.getValue().compareTo(rhs.getValue());
                }
            });
            String removeKey = array.get(0).getKey();
            moduleConfigs.remove(removeKey);
            moduleConfigTimes.remove(removeKey);
        }
    }

    /**
     * 更新模块配置
     */
    public void updateConfig(ModuleConfig moduleConfig) {
        // Locked modules ignore updates entirely. A config also needs either a registered module
        // or a non-empty parent name before it is cached.
        if (ModuleRegistry.isConfigLocked(moduleConfig.getModuleId())) {
            return;
        }
        LogUtil.i(TAG, "updateConfig " + moduleConfig.getModuleId());
        int moduleType = ModuleRegistry.getModuleType(moduleConfig.getModuleId());
        ModuleInfo moduleInfo = ModuleRegistry.getModuleInfo(moduleConfig.getModuleId());
        String parentName = ModuleRegistry.getParentName(moduleConfig.getModuleId(), moduleType);
        if (moduleInfo == null && TextUtils.isEmpty(parentName)) {
            return;
        }
        cacheConfig(moduleConfig);
        // For types 4 and 5, a state switch value of "0" calls updateSwitch(true). Any other
        // value, including null, calls updateSwitch(false).
        if (moduleType == 4 || moduleType == 5) {
            DeviceStateManager.getInstance().updateSwitch("0".equals(moduleConfig.getGlobalConfig().getStateSwitch()));
        }
        // Only a primary type-4 module controls the event callback switch and the encrypt type.
        // The callback stays enabled unless the switch is "0".
        if (moduleType == 4 && ModuleRegistry.isPrimaryModule(moduleConfig.getModuleId())) {
            EventCallbackManager.getInstance().setEnabled(!"0".equals(moduleConfig.getGlobalConfig().getCallbackSwitch()));
            updateEncryptType(moduleConfig);
        }
    }

    /**
     * 请求失败次数
     *
     * @param moduleId
     */
    public void increaseRetryCount(String moduleId) {
        // 重试次数加1
        retryCounts.put(moduleId, retryCounts.getOrDefault(moduleId, 0) + 1);
    }

    /**
     * Returns null, not an empty list, for types 4 and 0 and for groups without children. Missing
     * child configs are built with a null version and default config, and every child is
     * re-cached.
     */
    public List<ModuleConfig> getConfigsForGroup(String groupName) {
        ArrayList<ModuleConfig> configs = null;
        int moduleType = ModuleRegistry.getModuleType(groupName);
        if (moduleType == 4 || moduleType == 0) {
            return configs;
        }
        List<String> moduleNames = ModuleRegistry.getChildModuleIds(groupName);
        if (moduleNames == null || moduleNames.size() == 0) {
            return configs;
        }
        configs = new ArrayList<>();
        for (String moduleName : moduleNames) {
            if (moduleName != null) {
                ModuleConfig config = moduleConfigs.get(moduleName);
                if (config == null) {
                    config = ConfigSpManager.loadConfig(moduleName);
                }
                if (config == null) {
                    config = new ModuleConfig(moduleName);
                    config.setVersion(null);
                    config.setDefaultConfig(AudioSelectListener.loadDefaultConfig(moduleName));
                }
                cacheConfig(config);
                configs.add(config);
            }
        }
        return configs;
    }

    /**
     * Lazy read of the "pTime_" preference value, cached in pTimes. Modules without a store yield
     * 0.
     */
    public long getPTime(String moduleId) {
        long pTime;
        if (pTimes.containsKey(moduleId)) {
            pTime = pTimes.get(moduleId);
        } else {
            pTime = 0;
            SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
            if (spConfigStore != null) {
                pTime = SPUtils.getLong(spConfigStore.prefs, n_2.j(
                        "pTime_",
                        moduleId), 0);
            }
            pTimes.put(moduleId, pTime);
        }
        return pTime;
    }

    /**
     * Lazy read of the "cTime_" preference value, cached in cTimes. Modules without a store yield
     * 0.
     */
    public long getCTime(String moduleId) {
        long cTime;
        if (cTimes.containsKey(moduleId)) {
            cTime = cTimes.get(moduleId);
        } else {
            cTime = 0;
            SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
            if (spConfigStore != null) {
                cTime = SPUtils.getLong(spConfigStore.prefs, n_2.j(
                        "cTime_",
                        moduleId), 0);
            }
            cTimes.put(moduleId, cTime);
        }
        return cTime;
    }

    /**
     * Returns null when the module is not registered. Otherwise it delegates to the resolved
     * config, which may be a default.
     */
    public ModuleConfig.EventConfig getEventConfig(String moduleId, String eventId) {
        ModuleConfig config = getModuleConfig(moduleId);
        if (config != null) {
            return config.getEventConfig(eventId);
        }
        return null;
    }

    /**
     * Stamps the current time in the store and in memory. This opens the 24-hour window that
     * shouldRequest checks against.
     */
    public void setUpdateCTime(String moduleId) {
        long updateCTime = System.currentTimeMillis();
        SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
        if (spConfigStore != null) {
            String updateCTimeKey = n_2.j(
                    "update_cTime_",
                    moduleId);
            SPUtils.apply(spConfigStore.prefs, updateCTimeKey, updateCTime);
        }
        updateCTimes.put(moduleId, updateCTime);
    }

    /**
     * Counterpart of setUpdateCTime for the pTime stamp.
     */
    public void setUpdatePTime(String moduleId) {
        long updatePTime = System.currentTimeMillis();
        SpConfigStore spConfigStore = ConfigSpManager.getManager(moduleId);
        if (spConfigStore != null) {
            String updatePTimeKey = n_2.j(
                    "update_pTime_",
                    moduleId);
            SPUtils.apply(spConfigStore.prefs, updatePTimeKey, updatePTime);
        }
        updatePTimes.put(moduleId, updatePTime);
    }

    /**
     * 获取已缓存配置中的包名列表
     */
    public List<String> getPendingModuleNames() {
        // Returns null when the cache is empty or no cached config has a package name. Callers
        // never get an empty list.
        if (moduleConfigs.size() == 0) {
            return null;
        }
        ArrayList<String> pkgList = new ArrayList(moduleConfigs.size());
        for (String moduleName : moduleConfigs.keySet()) {
            ModuleConfig moduleConfig = moduleConfigs.get(moduleName);
            if (moduleConfig == null) {
                continue;
            }
            String pkg = moduleConfig.getGlobalConfig().getPackageName();
            if (!TextUtils.isEmpty(pkg)) {
                pkgList.add(pkg);
            }
        }
        if (pkgList.size() == 0) {
            return null;
        }
        return pkgList;
    }

    /**
     * Retries are reset and the refresh time is stamped even for a null or empty config, so such a
     * result still postpones the next request by a full interval. Only a non-empty config is
     * applied and persisted.
     */
    public void saveConfig(String moduleId, ModuleConfig moduleConfig) {
        String groupId = resolveModuleKey(moduleId);
        retryCounts.put(groupId, 0);
        updateRefreshTime(moduleId);
        if (moduleConfig != null && !moduleConfig.isEmpty()) {
            updateConfig(moduleConfig);
            ConfigSpManager.saveConfig(moduleId, moduleConfig);
            // For module id "F672" a boolean flag is also written to its own store after saving.
            if ("F672".equals(moduleId)) {
                SpConfigStore store = ConfigSpManager.getManager("F672");
                if (store != null) {
                    SPUtils.apply(store.prefs, "F672_load", true);
                }
            }
        }
    }
}
