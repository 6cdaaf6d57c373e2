/*
 * Talks to behavior live wallpaper packages in two ways: content provider queries whose selection
 * carries a method name and a JSON argument, and reads of JSON files or string arrays from another
 * package's assets and resources. A single lazily created instance keeps a cache of package
 * contexts keyed by package name. Every asset and resource read reuses that cache, and init and
 * destroy empty it. The current wallpaper state comes first from a system setting; when that is
 * missing, does not match or is only partial, it comes from the active wallpaper's provider, whose
 * authority is read from its manifest metadata. Static helpers group theme items by the behavior
 * type of each known behavior package.
 */
package com.evmerel.theme.behavior.protocol;

import app.format.TextHelper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import theme.behavior.BehaviorApksManager;
import wallpaper2.MiscHelpers;

import org.json.JSONObject;

public class BehaviorWallpaperUtilsV20 {
    private static final String ARRAY_TYPE = "array";
    private static final int BUFFER_SIZE = 4096;
    public static final String CALL = "call";
    /**
     * Name of the result column read from the first row of every provider reply; it is public and
     * not final, so any caller can change it for all later calls.
     */
    public static String COLUMNNAME = "SPCOLUMNNAME";
    private static final int INITIAL_CAPACITY = 32;
    public static final String KEY_GET_CURRENT_STATE = "get_current_state";
    public static final String KEY_SET = "set";
    public static final String KEY_SET_TARGET = "set_target";
    /**
     * Package whose assets and string arrays hold the preinstalled behavior wallpaper data;
     * readWallpaperInfo and getPreInstallInners spell the same name as a literal.
     */
    public static final String RES_PACKAGE_NAME = "com.vivo.livewallpaper.behavior.resources";
    private static final String TAG = "BehaviorWallpaperUtilsV2";
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BehaviorWallpaperUtilsV20 mInstance = null;
    private static Object mLock = new Object();
    private String mCallPkgName;
    private Context mAppContext = null;
    /**
     * Package contexts cached by package name so that createPackageContext runs once per package;
     * init and destroy clear it.
     */
    private HashMap<String, Context> mPkgContextMap = new HashMap<>();
    /**
     * Reused for every readWallpaperInfo read, so a wallpaper_info.json of 4096 bytes or more is
     * rejected by doReadAssetsJsonStr.
     */
    private byte[] readWallpaperInfoBuffer = new byte[4096];

    /**
     * Stores in the bean a new list of the non-null items whose behavior type equals the bean's,
     * in input order; for a null or empty list the bean's existing list is left unchanged.
     */
    public static void addThemeItemForType(BehaviorApkDataBean apkBean, List<ThemeItem> all) {
        if (all != null && all.size() > 0) {
            ArrayList<ThemeItem> re = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                ThemeItem ti = all.get(i);
                if (ti != null && ti.getBehaviortype() == apkBean.getBehaviorType()) {
                    re.add(ti);
                }
            }
            apkBean.setmBehaviorItem20List(re);
        }
    }

    private String call(String auth, String method, String arg) {
        ThemeApp context = ThemeApp.getInstance();
        Cursor c = null;
        String value = null;
        if (context == null) {
            ThemeLog.e(TAG, "[call] context is null");
            return null;
        }
        try {
            c = context.getContentResolver().query(Uri.parse("content://" + auth + "/call"), null, method, arg != null ? new String[]{arg} : null, null);
            if (c != null && c.moveToNext()) {
                value = c.getString(c.getColumnIndex(COLUMNNAME));
                ThemeLog.i(TAG, "[call]" + value);
            }
            if (c != null) {
                c.close();
            }
            return value;
        } catch (Exception e) {
            ThemeLog.e(TAG, "Call fail:" + e.getMessage());
            if (c != null) {
                c.close();
            }
            return value;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            return value;
        }
    }

    /**
     * Reads one asset of another package with a single read into the caller's buffer and decodes
     * it as UTF-8. Null comes back when the package context cannot be made, the asset cannot be
     * opened or the read fills the whole buffer. An empty asset makes read return -1, the String
     * constructor then throws, and the catch returns null.
     */
    private String doReadAssetsJsonStr(String pkg, String path, byte[] buffer) {
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[doReadAssetsJsonStr] context is null");
            return null;
        }
        Context pkgContext = getContextFromPackageName(context, pkg);
        if (pkgContext == null) {
            ThemeLog.i(TAG, "[doReadAssetsJsonStr] fail to get package context");
            return null;
        }
        InputStream is = null;
        try {
            is = pkgContext.getAssets().open(path);
            int len = is.read(buffer);
            // the whole buffer is filled, so the file may not have been read completely
            if (len >= buffer.length) {
                ThemeLog.i(TAG, "[doReadAssetsJsonStr] fail to get package context");
                return null;
            }
            return new String(buffer, 0, len, "utf-8");
        } catch (Exception e) {
            ThemeLog.i(TAG, "[doReadAssetsJsonStr]" + e.getMessage());
            return null;
        } catch (Throwable th) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Returns the cached context for pkg or creates one; a failed creation is logged and not
     * cached, so it gives null now and is tried again on the next call.
     */
    private Context getContextFromPackageName(Context context, String pkg) {
        Context ctx = null;
        if (pkg == null) {
            return null;
        }
        try {
            ctx = this.mPkgContextMap.get(pkg);
            if (ctx == null) {
                // Flags 3 is CONTEXT_INCLUDE_CODE together with CONTEXT_IGNORE_SECURITY.
                ctx = context.createPackageContext(pkg, 3);
                if (ctx != null) {
                    this.mPkgContextMap.put(pkg, ctx);
                }
            }
        } catch (Exception e) {
            n_2.w(" getContextFromPackageName fail: ", e, TAG);
        }
        return ctx;
    }

    /**
     * Returns the package name of the active live wallpaper's service, or an empty string when no
     * live wallpaper is set; getCurrentState treats the empty string as failure.
     */
    private String getCurrentLiveWallpaperName(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager == null) {
            return "";
        }
        WallpaperInfo wallpaper = wallpaperManager.getWallpaperInfo();
        if (wallpaper != null) {
            ComponentName cn = wallpaper.getComponent();
            if (cn != null) {
                return cn.getPackageName();
            }
            return "";
        }
        return "";
    }

    /**
     * Looks up the string array named sufStr followed by config in pkg's resources, so sufStr
     * clock_ gives clock_config. A missing name makes getIdentifier return 0, getStringArray then
     * throws, and null is returned.
     */
    private static String[] getInnersArrayFromRes(Context ctx, String pkg, String sufStr) {
        if (ctx == null || pkg == null) {
            return null;
        }
        String[] items = null;
        try {
            ThemeLog.d(TAG, "key is " + sufStr + "config");
            items = ctx.getResources().getStringArray(ctx.getResources().getIdentifier(sufStr + "config", ARRAY_TYPE, pkg));
        } catch (Exception e) {
            n_2.w(" getInnersArrayFromRes fail: ", e, TAG);
        }
        if (items == null) {
            return null;
        }
        n_2.x(new StringBuilder("getInnersArrayFromRes: items size: "), items.length, TAG);
        return items;
    }

    /**
     * The unlocked check skips the lock once the instance exists; the check inside the lock stops
     * two racing threads from each creating one.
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

    /**
     * Parses a state JSON string with Gson; malformed JSON gives null, which callers treat as no
     * state.
     */
    private BehaviorStateBean getStateBeanFromJsonString(String jsonStr) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonStr, BehaviorStateBean.class);
        } catch (Exception e) {
            ThemeLog.w("BehaviorState", "get behavior state bean fail");
            return null;
        }
    }

    private BehaviorWallpaperInfoBean getWallpaperInfoBeanFromJsonString(String jsonStr) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonStr, BehaviorWallpaperInfoBean.class);
        } catch (Exception e) {
            ThemeLog.w(TAG, "fail to get behavior wallpaper info");
            return null;
        }
    }

    /**
     * Tries custom/<id>/wallpaper_info.json in the resources package first, so id 7 reads
     * custom/7/wallpaper_info.json, then falls back to wallpaper_info.json at the asset root of
     * callerPackageName. Null means neither file was read or the JSON did not parse.
     */
    private BehaviorWallpaperInfoBean readWallpaperInfo(String callerPackageName, int id) {
        String jsonStr = doReadAssetsJsonStr("com.vivo.livewallpaper.behavior.resources", "custom/" + id + "/wallpaper_info.json", this.readWallpaperInfoBuffer);
        logging.LogHelper.logWithValue("readWallpaperInfo001: jsonStr = ", jsonStr, TAG);
        if (jsonStr == null) {
            jsonStr = doReadAssetsJsonStr(callerPackageName, "wallpaper_info.json", this.readWallpaperInfoBuffer);
        }
        logging.LogHelper.logWithValue("readWallpaperInfo002: jsonStr = ", jsonStr, TAG);
        if (jsonStr != null) {
            try {
                return new Gson().fromJson(jsonStr, BehaviorWallpaperInfoBean.class);
            } catch (Exception e) {
                ThemeLog.i(TAG, "[readWallpaperInfo] fail to parse json bean");
                return null;
            }
        } else {
            ThemeLog.i(TAG, "[readWallpaperInfo] fail to read json str");
            return null;
        }
    }

    /**
     * Builds one list grouped by behavior package, in the manager's order: for each package bean,
     * its matching items from tis are stored on the bean and appended. Items whose type matches no
     * bean are left out, and an empty or missing bean list gives an empty result.
     */
    public static ArrayList<ThemeItem> sortBehaviorItemByType(List<ThemeItem> tis) {
        ArrayList<ThemeItem> re = new ArrayList<>();
        ArrayList<BehaviorApkDataBean> all = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (all != null && all.size() != 0) {
            for (BehaviorApkDataBean apk : all) {
                addThemeItemForType(apk, tis);
                re.addAll(apk.getmBehaviorItem20List());
            }
        }
        return re;
    }

    /**
     * Drops the stored context and the cached package contexts so that a later init runs again;
     * does nothing if init never stored a context.
     */
    public void destroy() {
        ThemeLog.d(TAG, "[destroy]:");
        if (this.mAppContext == null) {
            return;
        }
        this.mAppContext = null;
        this.mPkgContextMap.clear();
    }

    /**
     * Asks provider pkg for the get_aod_param result of wallpaper id, sending isPreview under the
     * key applyAod. Returns the provider's raw string, or null when the context is missing or the
     * call fails.
     */
    public String getAodParam(String pkg, int behaviorType, int id, boolean isPreview) {
        ThemeLog.d(TAG, "[getAodParam]:");
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[getAodParam] context is null");
            return null;
        }
        String ret = null;
        try {
            JSONObject object = new JSONObject();
            object.put("callPkgName", context.getPackageName());
            object.put("behaviorType", behaviorType);
            object.put("wallpaperId", id);
            object.put("applyAod", isPreview);
            ret = call(pkg, "get_aod_param", object.toString());
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * The setting's JSON is used only if it parses and its common.pkgName equals the active live
     * wallpaper. A bean with onlyCommon false is then returned as is, and one with onlyCommon true
     * only when the caller passed onlyCommon true. Every other case, including an empty setting,
     * asks the provider. For example, a setting naming package A while B is active asks B's
     * provider. With no active live wallpaper the result is null.
     */
    public BehaviorStateBean getCurrentState(boolean onlyCommon, HashMap<String, Object> param) {
        ThemeLog.d(TAG, "[getCurrentState]START: call name is " + this.mCallPkgName);
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[getCurrentState] context is null");
            return null;
        }
        String wallpaperName = getCurrentLiveWallpaperName(context);
        if (TextUtils.isEmpty(wallpaperName)) {
            ThemeLog.i(TAG, "[getCurrentState]fail to get live wallpaper name");
            return null;
        }
        String stateString = Settings.System.getString(context.getContentResolver(), "behavior_livewallpaper_state");
        if (TextUtils.isEmpty(stateString)) {
            ThemeLog.i(TAG, "[getCurrentState]fail to get behavior live wallpaper state string");
            return getCurrentStateFromProvider(wallpaperName, param);
        }
        c_2.q("[getCurrentState] state is :", stateString, TAG);
        BehaviorStateBean bean = getStateBeanFromJsonString(stateString);
        if (bean == null) {
            ThemeLog.i(TAG, "[getCurrentState]fail to get behavior live wallpaper state bean");
            return getCurrentStateFromProvider(wallpaperName, param);
        } else if (!wallpaperName.equals(bean.common.pkgName)) {
            c_2.D(TextHelper.newBuilderThree("[getCurrentState]fail to check current behavior live wallpaper state: current wallpaper is ",
                    wallpaperName, ", state is "), bean.common.pkgName, TAG);
            return getCurrentStateFromProvider(wallpaperName, param);
        } else if (!bean.onlyCommon) {
            return bean;
        } else {
            if (onlyCommon) {
                ThemeLog.i(TAG, "[getCurrentState] only common");
                return bean;
            }
            return getCurrentStateFromProvider(wallpaperName, param);
        }
    }

    /**
     * Only packages whose name contains the behavior live wallpaper package stem are asked. Any
     * failure in the authority lookup, such as an unknown package, null metaData, a null name or a
     * missing context, is swallowed and leaves the authority null, which returns null.
     */
    public BehaviorStateBean getCurrentStateFromProvider(String wallpaperName, HashMap<String, Object> param) {
        String authorities = null;
        ThemeApp context = ThemeApp.getInstance();
        try {
            if (!wallpaperName.contains("com.vivo.livewallpaper.behavior")) {
                ThemeLog.i(TAG, "[getCurrentStateFromProvider] " + wallpaperName + " is not behavior wallpaper");
                return null;
            }
            // Flag 128 is GET_META_DATA, without which metaData would not be filled in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(wallpaperName, 128);
            if (!appInfo.metaData.containsKey("behavior_wallpaper")) {
                ThemeLog.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper authorities");
                return null;
            }
            authorities = appInfo.metaData.getString("behavior_wallpaper");
        } catch (Exception e) {
        }
        ThemeLog.i(TAG, "[getCurrentStateFromProvider] pkgName is " + wallpaperName + ", authorities is " + authorities);
        if (authorities == null) {
            return null;
        }
        String string = null;
        try {
            JSONObject object = new JSONObject();
            object.put("callPkgName", context.getPackageName());
            // Each caller entry is copied into the request next to callPkgName, so a caller key
            // named callPkgName replaces the app's own package name.
            if (param != null) {
                for (String key : param.keySet()) {
                    object.put(key, param.get(key));
                }
            }
            string = call(authorities, KEY_GET_CURRENT_STATE, object.toString());
        } catch (Exception e2) {
            TextHelper.logExceptionMessage(e2, new StringBuilder(""), TAG);
            string = null;
        }
        // An empty reply and a failed call are treated alike: no state.
        if (TextUtils.isEmpty(string)) {
            ThemeLog.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper state string -2");
            return null;
        }
        BehaviorStateBean state = getStateBeanFromJsonString(string);
        if (state == null) {
            ThemeLog.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper state bean -2");
            return null;
        }
        ThemeLog.d(TAG, "[getCurrentStateFromProvider]END");
        return state;
    }

    /**
     * Lists preinstalled wallpaper ids from the resources package's <head>_config array, where
     * each entry is head, an underscore and a number: with head clock, the entry clock_12 gives
     * 12. The first entry that does not parse stops the loop, but the ids read before it are still
     * returned; a missing array gives an empty list.
     */
    public ArrayList<Integer> getPreInstallInners(int type, String head) {
        ThemeLog.d(TAG, "[getPreInstallInners]");
        long t = SystemClock.elapsedRealtime();
        String head2 = head + "_";
        ArrayList<Integer> inners = new ArrayList<>(32);
        String[] itemNames = getInnersArrayFromRes(getContextFromPackageName(ThemeApp.getInstance(), "com.vivo.livewallpaper.behavior.resources"), "com.vivo.livewallpaper.behavior.resources", head2);
        if (itemNames == null) {
            ThemeLog.e(TAG, "[getPreInstallInners] itemNames is null");
            return inners;
        }
        try {
            for (String substring : itemNames) {
                inners.add(Integer.valueOf(Integer.parseInt(substring.substring(head2.length()))));
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "[getPreInstallInners] get pre-install inner items, but get id failed");
        }
        ThemeLog.d(TAG, "[getPreInstallItems] T=" + (SystemClock.elapsedRealtime() - t));
        return inners;
    }

    /**
     * Local assets win; the provider's wallpaper_info call, with no argument, runs only when both
     * asset reads fail.
     */
    public BehaviorWallpaperInfoBean getWallpaperInfo(String pkg, String callerPackageName, int id) {
        ThemeLog.d(TAG, "[getWallpaperInfo]:");
        if (ThemeApp.getInstance() == null) {
            ThemeLog.e(TAG, "[getWallpaperInfo] context is null");
            return null;
        }
        BehaviorWallpaperInfoBean infoBean = readWallpaperInfo(callerPackageName, id);
        if (infoBean != null) {
            return infoBean;
        }
        String jsonString = call(pkg, "wallpaper_info", null);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return getWallpaperInfoBeanFromJsonString(jsonString);
    }

    /**
     * Stores the context and its package name only once; later calls are ignored until destroy,
     * and a null context is ignored. A first init also empties the package context cache.
     */
    public void init(Context context) {
        ThemeLog.d(TAG, "[init]:");
        if (this.mAppContext != null) {
            ThemeLog.i(TAG, "[init]: app context is not null, don't need to init");
        } else if (context == null) {
        } else {
            this.mAppContext = context;
            this.mCallPkgName = this.mAppContext.getPackageName();
            this.mPkgContextMap.clear();
        }
    }

    /**
     * Asks provider pkg for apply parameters and, when keyCode is non-empty, adds it under resId
     * in the returned JSON. With a keyCode, a null or non-JSON reply makes the JSONObject
     * constructor throw, so null is returned; without one the reply is passed back unparsed.
     */
    public String prepareApplyParam(String pkg, int behaviorType, int id, String keyCode, boolean isPreview) {
        ThemeLog.d(TAG, "[prepareApplyParam]:");
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[prepareApplyParam] context is null");
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("callPkgName", context.getPackageName());
            object.put("behaviorType", behaviorType);
            object.put("wallpaperId", id);
            object.put("applyAod", isPreview);
            String jsonString = call(pkg, "prepare_apply_param", object.toString());
            if (!TextUtils.isEmpty(keyCode)) {
                JSONObject json2 = new JSONObject(jsonString);
                json2.put("resId", keyCode);
                jsonString = json2.toString();
            }
            return jsonString;
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder(""), TAG);
            return null;
        }
    }

    /**
     * Same as the five-argument overload, but also sends supportRestartEngine in the request.
     */
    public String prepareApplyParam(String pkg, int behaviorType, int id, String keyCode, boolean isPreview, boolean supportRestartEngine) {
        ThemeLog.d(TAG, "[prepareApplyParam]:");
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[prepareApplyParam] context is null");
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("callPkgName", context.getPackageName());
            object.put("behaviorType", behaviorType);
            object.put("wallpaperId", id);
            object.put("applyAod", isPreview);
            object.put("supportRestartEngine", supportRestartEngine);
            String jsonString = call(pkg, "prepare_apply_param", object.toString());
            if (!TextUtils.isEmpty(keyCode)) {
                JSONObject json2 = new JSONObject(jsonString);
                json2.put("resId", keyCode);
                jsonString = json2.toString();
            }
            return jsonString;
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder(""), TAG);
            return null;
        }
    }

    /**
     * Public entry to doReadAssetsJsonStr; the caller owns the buffer, and its size caps the
     * readable file.
     */
    public String readAssetsJsonStr(String pkg, String path, byte[] buffer) {
        ThemeLog.d(TAG, "[readAssetsJsonStr]:");
        return doReadAssetsJsonStr(pkg, path, buffer);
    }

    /**
     * Sends json under param with the set method; the result is true only when the provider
     * replies with exactly the string true, so null, any other reply or an exception gives false.
     */
    public boolean set(String pkg, Object json) {
        ThemeLog.d(TAG, "[set]:");
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[set] context is null");
            return false;
        }
        boolean ret = false;
        try {
            JSONObject object = new JSONObject();
            object.put("callPkgName", context.getPackageName());
            object.put("param", json);
            if ("true".equals(call(pkg, KEY_SET, object.toString()))) {
                ret = true;
            }
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder(""), TAG);
        }
        return ret;
    }

    /**
     * Sends target as modeId and focus as modeValue with set_target; success needs the same exact
     * true reply as set.
     */
    public boolean setTarget(String pkg, int target, int focus) {
        ThemeLog.d(TAG, "[setTarget]:");
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.e(TAG, "[setTarget] context is null!" + this.mCallPkgName);
            return false;
        }
        boolean ret = false;
        try {
            JSONObject object = new JSONObject();
            object.put("callPkgName", context.getPackageName());
            object.put("modeId", target);
            object.put("modeValue", focus);
            if ("true".equals(call(pkg, KEY_SET_TARGET, object.toString()))) {
                ret = true;
            }
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder(""), TAG);
        }
        return ret;
    }
}
