/*
 * Talks to behavior live wallpaper packages by encoding method calls as content provider queries,
 * and reads JSON assets and array resources from those packages. Provider exchanges made here go
 * through call, which sends a method name plus an optional JSON string and returns the first row's
 * SPCOLUMNNAME value. getCurrentState reads a state string from system settings first and asks the
 * current wallpaper's provider when that string is missing, unparsable, for another package, or
 * common-only while full state is wanted. Contexts of other packages are created once and cached
 * in mPkgContextMap, which init and destroy empty. Most lookups take their context from
 * ThemeApp.getInstance() rather than from the one given to init.
 */
package com.evmerel.theme.wallpaper.behavior.protocol;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.StringUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import app.behavior.util.BehaviorWallpaperUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import logging.LogHelper;

public class BehaviorWallpaperUtilsV20 {

    private static final String TAG = "BehaviorWallpaperUtilsV2";

    /**
     * Set by init and cleared by destroy, so it acts as the initialized flag; apart from init, the
     * methods here read ThemeApp.getInstance() instead.
     */
    private Context mAppContext = null;
    /**
     * Package contexts keyed by package name, filled only by getContextFromPackageName and reused
     * by every later asset or resource read for that package.
     */
    private HashMap<String, Context> mPkgContextMap = new HashMap<>();

    private static final String ARRAY_TYPE = "array";

    /**
     * One 4096-byte buffer reused by readWallpaperInfo for both of its reads, so a
     * wallpaper_info.json must be under 4096 bytes to be read at all.
     */
    private byte[] readWallpaperInfoBuffer = new byte[4096];

    // 调用后的返回数据中key的名字
    public static String COLUMNNAME = "SPCOLUMNNAME";
    // Behavior 壁纸设置参数、获取壁纸状态信息用的资源包名
    public static final String RES_PACKAGE_NAME = "com.vivo.livewallpaper.behavior.resources";
    // call调用的uri
    public static final String CALL = "call";
    // call调用中PREFIX_SET的方法名
    public static final String KEY_SET = "set";
    // call调用中PREFIX_GET_CURRENT_STATE的方法名
    public static final String KEY_GET_CURRENT_STATE = "get_current_state";
    // call调用中KEY_SET方法中key的名字
    public static final String KEY_SET_TARGET = "set_target";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BehaviorWallpaperUtilsV20 mInstance = null;
    private static Object mLock = new Object();

    /**
     * Checks once without the lock for the usual fast path, then again under mLock so two threads
     * racing on first use still create only one instance.
     */
    public static BehaviorWallpaperUtilsV20 getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new BehaviorWallpaperUtilsV20();
                }
            }
        }
        return mInstance;
    }

    private BehaviorWallpaperUtilsV20() {
    }

    private String mCallPkgName;

    /**
     * Only the first call with a non-null context takes effect; later calls return early until
     * destroy clears mAppContext, and a null context leaves the object uninitialized.
     */
    public void init(Context context) {
        ThemeLog.d(TAG, "[init]:");
        if (mAppContext != null) {
            ThemeLog.i(TAG, "[init]: app context is not null, don't need to init");
            return ;
        }
        if (context == null) {
            return ;
        }

        mAppContext = context;
        mCallPkgName = mAppContext.getPackageName();
        // Emptied so that no package context from an earlier setup is reused after a new init.
        mPkgContextMap.clear();
    }

    /**
     * Undoes init so a later init can take a new context; it does nothing if init never succeeded,
     * and the cached package contexts are dropped with it.
     */
    public void destroy() {
        ThemeLog.d(TAG, "[destroy]:");
        if (mAppContext == null) {
            return ;
        }

        mAppContext = null;
        mPkgContextMap.clear();
    }

    /**
     * 根据前缀从资源包的配置表中获取需要预安装的Items（如51,52,...）
     * 如果没有满足条件的item，则返回空列表
     */
    public ArrayList<Integer> getPreInstallInners(int behaviorType, String prefix) {
        ThemeLog.d(TAG, "[getPreInstallInners]");
        long time_0 = SystemClock.elapsedRealtime();

        // Initial capacity only; the list grows past 32 when the array has more entries.
        int size = 32;
        // Entries are expected as prefix_ followed by a number, so for prefix live the array
        // resource is live_config and an entry live_51 yields 51.
        String name = prefix + "_";
        ArrayList<Integer> preInstallItems = new ArrayList<Integer>(size);
        // A null context, for example when the resource package cannot be opened, makes
        // getInnersArrayFromRes return null, and the empty list is returned.
        Context context = getContextFromPackageName(ThemeApp.getInstance(), RES_PACKAGE_NAME);
        String[] itemNames = getInnersArrayFromRes(context, RES_PACKAGE_NAME, name);
        if (itemNames == null) {
            ThemeLog.e(TAG, "[getPreInstallInners] itemNames is null");
            return preInstallItems;
        }

        try {
            for (int i = 0; i < itemNames.length; i++) {
                // The text after prefix_ is taken by length; an exception from any entry ends the
                // loop, and the values parsed before it are still returned.
                int value = NumberUtils.parseInt(itemNames[i].substring(name.length()));
                preInstallItems.add(value);
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "[getPreInstallInners] get pre-install inner items, but get id failed");
        }

        long time_1 = SystemClock.elapsedRealtime();
        ThemeLog.d(TAG, "[getPreInstallItems] T=" + (time_1 - time_0));
        return preInstallItems;
    }

    /**
     * 根据AuthorityName，获取息屏显示相关的参数
     */
    public String getAodParam(String authority, int behaviorType, int wallpaperId, boolean resIsAod) {
        ThemeLog.d(TAG, "[getAodParam]:");
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[getAodParam] context is null");
            return null;
        }

        try {
            // The request is one JSON object, e.g.
            // {"callPkgName":"...","behaviorType":2,"wallpaperId":51,"applyAod":true}; the
            // provider's reply string is returned unchanged, or null when call got no row.
            JSONObject result = new JSONObject();
            result.put("callPkgName", context.getPackageName());
            result.put("behaviorType", behaviorType);
            result.put("wallpaperId", wallpaperId);
            result.put("applyAod", resIsAod);
            return call(authority, "get_aod_param", result.toString());
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * 根据AuthorityName，获取应用壁纸所需的参数；wallpaperInfo 不为空时以 resId 写入结果
     */
    public String prepareApplyParam(String authority, int behaviorType, int wallpaperId, String wallpaperInfo,
                                    boolean resIsAod) {
        ThemeLog.d(TAG, "[prepareApplyParam]:");
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[prepareApplyParam] context is null");
            return null;
        }

        try {
            JSONObject result = new JSONObject();
            result.put("callPkgName", context.getPackageName());
            result.put("behaviorType", behaviorType);
            result.put("wallpaperId", wallpaperId);
            result.put("applyAod", resIsAod);
            // When wallpaperInfo is given, the reply must parse as a JSON object; a null or
            // non-object reply throws below and the method returns null.
            String applyParam = call(authority, "prepare_apply_param", result.toString());

            // With a non-empty wallpaperInfo, resId is added to the reply or overwritten, e.g.
            // {"a":1} with "x7" becomes {"a":1,"resId":"x7"}; an empty or null wallpaperInfo
            // passes the reply through as is.
            if (!TextUtils.isEmpty(wallpaperInfo)) {
                JSONObject formerJsonObject = new JSONObject(applyParam);
                formerJsonObject.put("resId", wallpaperInfo);
                applyParam = formerJsonObject.toString();
            }

            return applyParam;
        } catch (Exception e) {
            ThemeLog.e(TAG, "" + e);
        }

        return null;
    }

    /**
     * Same flow as the five-argument overload, with supportRestartEngine added to the request
     * JSON; the resId handling of the reply is identical.
     */
    public String prepareApplyParam(String authority, int behaviorType, int wallpaperId, String wallpaperInfo,
                                    boolean resIsAod, boolean supportRestartEngine) {
        ThemeLog.d(TAG, "[prepareApplyParam]:");
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[prepareApplyParam] context is null");
            return null;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("callPkgName", context.getPackageName());
            result.put("behaviorType", behaviorType);
            result.put("wallpaperId", wallpaperId);
            result.put("applyAod", resIsAod);
            result.put("supportRestartEngine", supportRestartEngine);
            String applyParam = call(authority, "prepare_apply_param", result.toString());
            if (!TextUtils.isEmpty(wallpaperInfo)) {
                JSONObject formerJsonObject = new JSONObject(applyParam);
                formerJsonObject.put("resId", wallpaperInfo);
                applyParam = formerJsonObject.toString();
            }
            return applyParam;
        } catch (Exception e) {
            ThemeLog.e(TAG, "" + e);
        }
        return null;
    }

    /**
     * 根据AuthorityName，执行设置的操作
     */
    public boolean set(String authority, Object params) {
        ThemeLog.d(TAG, "[set]:");
        boolean res = false;
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[set] context is null");
            return res;
        }

        try {
            // params is stored unchanged under param, so a JSONObject nests as an object and a
            // string or number becomes a plain value; success needs the provider's reply to be
            // exactly the string "true".
            JSONObject result = new JSONObject();
            result.put("callPkgName", context.getPackageName());
            result.put("param", params);

            String returnValue = call(authority, KEY_SET, result.toString());
            if ("true".equals(returnValue)) {
                res = true;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "" + e);
        }

        return res;
    }

    /**
     * Sends modeId and modeValue with the set_target method; returns true only for the reply
     * "true", and false for any other reply, a missing reply or an exception.
     */
    public boolean setTarget(String authority, int modeId, int modeValue) {
        ThemeLog.d(TAG, "[setTarget]:");
        boolean res = false;
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[setTarget] context is null!" + mCallPkgName);
            return res;
        }

        try {
            JSONObject result = new JSONObject();
            result.put("callPkgName", context.getPackageName());
            result.put("modeId", modeId);
            result.put("modeValue", modeValue);

            String returnValue = call(authority, KEY_SET_TARGET, result.toString());
            if ("true".equals(returnValue)) {
                res = true;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "" + e);
        }

        return res;
    }

    /**
     * Prefers wallpaper_info.json from packaged assets through readWallpaperInfo; only when that
     * yields nothing is the provider's wallpaper_info method called, with no argument, and an
     * empty reply or unparsable JSON gives null.
     */
    public BehaviorWallpaperInfoBean getWallpaperInfo(String authority, String packageName, int resId) {
        ThemeLog.d(TAG, "[getWallpaperInfo]:");
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[getWallpaperInfo] context is null");
            return null;
        }

        BehaviorWallpaperInfoBean wallpaperInfo = readWallpaperInfo(packageName, resId);
        if (wallpaperInfo != null) {
            return wallpaperInfo;
        }
        String callValue = call(authority, "wallpaper_info", null);
        if (TextUtils.isEmpty(callValue)) {
            return null;
        }

        wallpaperInfo = getWallpaperInfoBeanFromJsonString((callValue));

        return wallpaperInfo;
    }

    /**
     * 获取当前动态壁纸的状态信息
     * onlyCommon : true, 只需要获取到 common bean；false，状态中只有 common 信息时，从 provider 重新获取
     * map ： 需要额外传给 get_current_state 调用的 json 数据的 key-value
     */
    public BehaviorStateBean getCurrentState(boolean onlyCommon, HashMap<String, Object> map) {
        ThemeLog.d(TAG, "[getCurrentState]START: call name is " + mCallPkgName);

        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[getCurrentState] context is null");
            return null;
        }

        // The package of the active live wallpaper service; it is empty when no live wallpaper is
        // set, and the method then returns null.
        String curFlowerPkgName = getCurrentLiveWallpaperName(context);
        if (TextUtils.isEmpty(curFlowerPkgName)) {
            ThemeLog.i(TAG, "[getCurrentState]fail to get live wallpaper name");
            return null;
        }
        // Wallpapers reporting protocol version 0 skip the settings and provider paths; a state
        // holding only common fields is built from the applied id.
        BehaviorApkDataBean bean = BehaviorApkDataBean.createModule(ThemeApp.getInstance(), curFlowerPkgName);
        if (bean != null && bean.getProtocolVersion() == 0) {
            // 协议版本为 0 的壁纸，直接读取已应用的壁纸 id
            int innerId = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(),bean.getAuthorite());
            // A lookup result of -111 ends with null; any other value is used as the inner id.
            if (innerId == -111) {
                return null;
            }
            BehaviorStateBean unicomBean = new BehaviorStateBean();
            BehaviorStateBean.Common unicomCommon = unicomBean.common;
            unicomCommon.authorities = bean.getAuthorite();
            unicomCommon.pkgName = curFlowerPkgName;
            unicomCommon.innerId = innerId;
            // behaviorType is set to FLOWER here whatever the wallpaper, since no state string is
            // consulted on this path.
            unicomCommon.behaviorType = BehaviorApkDataBean.FLOWER;
            return unicomBean;
        }

        // Fast path: the state published as JSON in system settings under
        // behavior_livewallpaper_state; each rejection below falls back to the current wallpaper's
        // provider.
        String callValue = Settings.System.getString(context.getContentResolver(), "behavior_livewallpaper_state");
        if (TextUtils.isEmpty(callValue)) {
            ThemeLog.i(TAG, "[getCurrentState]fail to get behavior live wallpaper state string");
            return getCurrentStateFromProvider(curFlowerPkgName, map);
        }
        DataGatherLogger.logWithValue("[getCurrentState] state is :", callValue, TAG);
        final BehaviorStateBean stateBean = getStateBeanFromJsonString(callValue);
        if (stateBean == null) {
            ThemeLog.i(TAG, "[getCurrentState]fail to get behavior live wallpaper state bean");
            return getCurrentStateFromProvider(curFlowerPkgName, map);
        }

        // The settings state may describe another package, so its pkgName must equal the active
        // wallpaper's before it is used.
        if (!curFlowerPkgName.equals(stateBean.common.pkgName)) {
            DataGatherLogger.logAppendedValue("[getCurrentState]fail to check current behavior live wallpaper state: current wallpaper is "
                    + curFlowerPkgName + ", state is ", stateBean.common.pkgName, TAG);
            return getCurrentStateFromProvider(curFlowerPkgName, map);
        }

        if (!stateBean.onlyCommon) { // 不是仅仅需要common，则返回完整信息
            return stateBean;
        } else {            // 状态中只有common信息
            // A caller that needs more than the common part gets a provider query in place of the
            // common-only settings state.
            if (onlyCommon) {
                ThemeLog.i(TAG, "[getCurrentState] only common");
                return stateBean;
            } else {
                return getCurrentStateFromProvider(curFlowerPkgName, map);
            }
        }
    }

    /**
     * Gson failures are logged and turned into null, so callers only test the result for null.
     */
    private BehaviorStateBean getStateBeanFromJsonString(String json) {
        Gson gson = new Gson();
        BehaviorStateBean stateBean = null;
        try {
            stateBean = gson.fromJson(json, BehaviorStateBean.class);
        } catch (Exception e) {
            ThemeLog.w("BehaviorState", "get behavior state bean fail");
        }

        return stateBean;
    }

    /**
     * Finds the provider authority in the package's behavior_wallpaper meta-data, then calls
     * get_current_state with callPkgName plus each entry of map; map entries are put afterwards,
     * so a callPkgName key in map replaces the default.
     */
    public BehaviorStateBean getCurrentStateFromProvider(String curFlowerPkgName, HashMap<String, Object> map) {
        BehaviorStateBean stateBean = null;
        Context context = ThemeApp.getInstance();
        String authority = null;
        try {
            // Packages whose name lacks the behavior wallpaper package prefix are not queried and
            // give null.
            if (!curFlowerPkgName.contains("com.vivo.livewallpaper.behavior")) {
                ThemeLog.i(TAG, "[getCurrentStateFromProvider] " + curFlowerPkgName + " is not behavior wallpaper");
                return null;
            }
            // A missing package, or one with no meta-data, throws here or in the check below; the
            // exception is caught and authority stays null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(curFlowerPkgName, PackageManager.GET_META_DATA);
            if (!appInfo.metaData.containsKey("behavior_wallpaper")) {
                ThemeLog.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper authorities");
                return null;
            }

            authority = appInfo.metaData.getString("behavior_wallpaper");
        } catch (Exception e) {
            // 获取失败时 authority 为 null，下面直接返回
        }

        ThemeLog.i(TAG, "[getCurrentStateFromProvider] pkgName is " + curFlowerPkgName + ", authorities is " + authority);
        if (authority == null) {
            return null;
        }

        String value = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callPkgName", context.getPackageName());

            if (map != null) {
                for (String key : map.keySet()) {
                    jsonObject.put(key, map.get(key));
                }
            }
            // A reply that is empty or that Gson cannot parse ends with null.
            value = call(authority, KEY_GET_CURRENT_STATE, jsonObject.toString());
        } catch (Exception e) {
            ThemeLog.e(TAG, "" + e);
        }

        if (TextUtils.isEmpty(value)) {
            ThemeLog.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper state string -2");
            return null;
        }
        stateBean = getStateBeanFromJsonString(value);

        if (stateBean == null) {
            ThemeLog.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper state bean -2");
            return null;
        }

        ThemeLog.d(TAG, "[getCurrentStateFromProvider]END");
        return stateBean;
    }

    /**
     * Lets callers pass their own buffer; the same size limit as doReadAssetsJsonStr applies, so
     * the buffer must be larger than the asset.
     */
    public String readAssetsJsonStr(String packageName, String jsonName, byte[] buffer) {
        ThemeLog.d(TAG, "[readAssetsJsonStr]:");
        return doReadAssetsJsonStr(packageName, jsonName, buffer);
    }

    private String call(String uriName, @NonNull String methodName, @Nullable String parValue) {
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[call] context is null");
            return null;
        }

        String value = null;
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + uriName + "/" + CALL);
            if (parValue != null) {
                cursor = context.getContentResolver().query(uri, null, methodName, new String[]{parValue}, null);
            } else {
                cursor = context.getContentResolver().query(uri, null, methodName, null, null);
            }
            // Only the first row is read; no cursor, no row, a missing column or any exception
            // leaves value null, and the cursor is closed in every case where one was returned.
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(COLUMNNAME));
                ThemeLog.i(TAG, "[call]" + value);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "" + "Call fail:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }

    private String doReadAssetsJsonStr(String packageName, String jsonName, byte[] buffer) {
        ThemeApp app = ThemeApp.getInstance();
        if (app == null) {
            ThemeLog.e(TAG, "[doReadAssetsJsonStr] context is null");
            return null;
        }

        // The asset is opened through the other package's context, so the owning package must be
        // installed and openable.
        Context context = getContextFromPackageName(app, packageName);
        if (context == null) {
            ThemeLog.i(TAG, "[doReadAssetsJsonStr] fail to get package context");
            return null;
        }

        InputStream is = null;
        String jsonStr = null;
        try {
            is = context.getAssets().open(jsonName);
            // The asset is taken from one read call; a length that fills the whole buffer counts
            // as too large and gives null, so a 4096-byte buffer accepts at most 4095 bytes.
            int len = is.read(buffer);
            if (len >= buffer.length) {
                ThemeLog.i(TAG, "[doReadAssetsJsonStr] fail to get package context");
                return null;
            }
            // Decoded as UTF-8; an empty asset makes read return -1, the String constructor
            // throws, and null is returned from the catch.
            jsonStr = new String(buffer, 0, len, "utf-8");

            return jsonStr;
        } catch (Exception e) {
            ThemeLog.i(TAG,"[doReadAssetsJsonStr]" + e.getMessage());
        } finally {
            // The stream is closed in every path once opened, and a failure while closing is
            // ignored so it cannot replace the result.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e){
                // 关闭失败时忽略
            }

        }

        return null;
    }

    // 1. 非模板的动态壁纸，从其自身读取json
    // 2. 内置模板动态壁纸，需要从资源包中读取
    // 3. 资源中存在，从资源中读wallpaper_info.json文件
    private BehaviorWallpaperInfoBean readWallpaperInfo(String pkgName, int resId) {
        // Looks first in the resource package under custom/<resId>/, e.g. resId 51 gives
        // custom/51/wallpaper_info.json; only when that read gives null is the wallpaper package's
        // own root wallpaper_info.json tried.
        String wallpaperInfoName = "custom/" + resId + "/wallpaper_info.json";
        String jsonStr = doReadAssetsJsonStr(RES_PACKAGE_NAME, wallpaperInfoName, readWallpaperInfoBuffer);
        LogHelper.logValue("readWallpaperInfo001: jsonStr = ", jsonStr, TAG);
        if (jsonStr == null) {
            jsonStr = doReadAssetsJsonStr(pkgName, "wallpaper_info.json", readWallpaperInfoBuffer);
        }
        LogHelper.logValue("readWallpaperInfo002: jsonStr = ", jsonStr, TAG);
        // A parse failure returns null, and getWallpaperInfo then asks the provider instead.
        if (jsonStr != null) {
            try {
                return new Gson().fromJson(jsonStr, BehaviorWallpaperInfoBean.class);
            } catch (Exception e) {
                ThemeLog.i(TAG, "[readWallpaperInfo] fail to parse json bean");
            }
        } else {
            ThemeLog.i(TAG, "[readWallpaperInfo] fail to read json str");
        }

        return null;
    }

    /**
     * Same null-on-failure rule as getStateBeanFromJsonString, for the provider's wallpaper_info
     * reply.
     */
    private BehaviorWallpaperInfoBean getWallpaperInfoBeanFromJsonString(String json) {
        Gson gson = new Gson();
        BehaviorWallpaperInfoBean wallpaperInfo = null;
        try {
            wallpaperInfo = gson.fromJson(json, BehaviorWallpaperInfoBean.class);
        } catch (Exception e) {
            ThemeLog.w(TAG, "fail to get behavior wallpaper info");
        }

        return wallpaperInfo;
    }

    /**
     * Returns the empty string rather than null when no live wallpaper is active, which is why
     * callers test it with TextUtils.isEmpty.
     */
    private String getCurrentLiveWallpaperName(Context context) {
        String curFlowerPkgName = "";
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager == null) {
            return curFlowerPkgName;
        }
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        if (info != null) {
            ComponentName wallpaperService = info.getComponent();
            if (wallpaperService != null) {
                curFlowerPkgName = wallpaperService.getPackageName();
            }
        }
        return curFlowerPkgName;
    }

    /**
     * Creates the context with CONTEXT_IGNORE_SECURITY and CONTEXT_INCLUDE_CODE so another
     * package's assets and resources can be read, and caches it; failures are not cached, so a
     * missing package is tried again on each call.
     */
    private Context getContextFromPackageName(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }

        Context pkgContext = null;
        try {
            pkgContext = mPkgContextMap.get(packageName);
            if (pkgContext == null) {
                pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
                if (pkgContext != null) {
                    mPkgContextMap.put(packageName, pkgContext);
                }
            }
        } catch (Exception e) {
            LogHelper.logException(" getContextFromPackageName fail: ", e, TAG);
        }

        return pkgContext;
    }

    /**
     * 通过资源名和包名获取动态壁纸资源包中的字符串数组
     * @param context 动态壁纸resources的上下文
     * @param packageName 动态壁纸resources的包名
     * @param prefix 资源名前缀，后面拼接 "config" 得到数组资源名
     * @return 获取的资源名数组
     */
    private static String[] getInnersArrayFromRes(Context context, String packageName, String prefix) {
        String[] innerItems = null;
        try {
            // A null context, as when the resource package could not be opened, returns null
            // before any lookup.
            if (context == null || packageName == null) {
                return innerItems;
            }

            ThemeLog.d(TAG, "key is " + (prefix + "config"));
            // The array resource name is prefix plus config, e.g. live_ becomes live_config; a
            // missing name makes getIdentifier return 0, which getStringArray rejects by throwing.
            int resId = context.getResources().getIdentifier(prefix + "config", ARRAY_TYPE,
                    packageName);
            innerItems = context.getResources().getStringArray(resId);
        } catch (Exception e) {// resId是int型，不是Integer型，获取不到资源就会抛出异常
            LogHelper.logException(" getInnersArrayFromRes fail: ", e, TAG);
        }
        if (innerItems != null) {
            ThemeLog.d(TAG, "getInnersArrayFromRes: items size: " + innerItems.length);
        }
        return innerItems;
    }
}
