/*
 * Combines several unrelated roles in one class: the int `type` picks the role, `data` holds the
 * object that role works on, and each callback that uses `data` casts it to the type it expects,
 * so a callback must only be invoked on an instance built for the matching role. The largest part
 * prepares NsrData entries, each holding a CommonWebView. prepareNsr resolves a target URL, checks
 * connectivity and looks up the LinkedHashMap held by the TaggedDelegate in `data`. It then either
 * reloads a stale entry or creates a new webview, stores it in the bounded cache, attaches it
 * invisibly to an activity and starts loading through loadNsr. The remaining methods are callbacks
 * for database lifecycle, server-config and notify-config responses, blur results, glow animation
 * and UI widgets, plus static helpers for JSON events, data URLs and Glide module reflection.
 */
package com.vivo.nsr.core;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.transition.c0_2;

import com.evmerel.theme.reslist.SearchHistoryListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.torviria.widget.timepicker.VLunarDatePicker;
import com.torviria.widget.timepicker.ValueChangeCallback;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.IBridge;
import com.vivo.network.okhttp3.Call;
import com.vivo.network.okhttp3.Callback;
import com.vivo.network.okhttp3.Response;
import com.vivo.network.okhttp3.ResponseBody;
import com.vivo.nsr.common.NsrDependentFragment;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.tipshelper.util.ExecutorHolder;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.vcode.TrackerConfig;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.payment.SplashListener;
import app.blur.BlurSuccessListener;
import animation3.AnimationEndListener;
import animation3.AnimationStartListener;
import animation3.ValueUpdateListener;
import app.callback4.RenderListener;
import ui.split.SplitLayoutBase;
import app.http.ByteUtils2;
import app.http.TaskRejectCallback;
import app.sqlite.DbCallback;
import app.sqlite.DbConfig;
import app.sqlite.SQLiteDao;
import app.sqlite.SQLiteManager;
import app.retry.RetrySqlQuery;
import app.render6.TrackerReporter;
import app.dispatch5.DispatchAdapter;
import app.render6.ToastListener;
import app.event.EventTask;
import app.dispatch.SwitchRunnable;
import belvelia.TaggedDelegate;
import light.panel.GlowSurfacePaint;
import light.panel.SpotGlowPaint;
import net.lorrivan.HttpRequest;
import app.listener.ActivityTracker;
import app.format.TextHelper;
import app.display.util.MiscUtils;
import app.util.display.ThemeUiUtils;
import app.helper.CommonUtils2;
import app.httpdns2.ServerConfigHelper;
import app.dns.DnsConfig;
import app.config4.NotifyConfigManager;
import app.rendarel.RendaRelInterfaceProxy;
import app.responsive.ResponseResult;
import app.searchhistory.SearchHistoryTagBean;
import point.task.PointHolder;
import point.task.PointManager;
import response.data.ResponseConfig;
import app.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Implements many callback interfaces at once. Only the methods that read `data` depend on the
 * role; the database callbacks and onFailure work on their arguments alone. A wrong role makes a
 * `data` cast fail with ClassCastException.
 */
public class NsrManager implements BlurSuccessListener, SplashListener, ValueChangeCallback, DbCallback, Callback, RenderListener,
        SplitLayoutBase, ValueUpdateListener, AnimationStartListener, AnimationEndListener, TaskRejectCallback {
    /**
     * Lazily created shared instance. It is written only inside the synchronized getInstance, and
     * prepareNsr relies on its TaggedDelegate cache.
     */
    public static NsrManager instance;

    /**
     * Role selector. It is read by the int constructor's switch, by close() and by isBlurSuccess()
     * to choose how `data` is created or cast.
     */
    public int type;
    /**
     * Role target shared by all methods of an instance; its runtime type must match what the
     * role's callbacks cast it to.
     */
    public Object data;

    /**
     * Stores both values without checks. The HttpRequest constructor, for example, passes 28 with
     * the request so onTaskRejected can reach its listener.
     */
    public NsrManager(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The argument is ignored; role 27 builds a TrackerReporter, or a DispatchAdapter when the
     * tracker classes are absent.
     */
    public NsrManager(LogUtils logUtils) throws JSONException {
        this(27);
    }

    /**
     * File-reader role 17. If the path does not exist, only a log line is written and `data` stays
     * null. Otherwise the file is opened read-only ("r"), which can still throw
     * FileNotFoundException if it cannot be opened.
     */
    public NsrManager(String path) throws FileNotFoundException {
        type = 17;
        File randomAccessFile = new File(path);

        if (!randomAccessFile.exists()) {
            Log.i("_V_MediaExtend_ReaderRAFile", "<MEReaderRAFile> file not exists!");
        } else {
            data = new RandomAccessFile(randomAccessFile, "r");
        }
    }

    /**
     * The cache host is ignored; role 29 only creates an empty ConcurrentHashMap.
     */
    public NsrManager(NsrCacheHost cacheHost) throws JSONException {
        this(29);
    }

    /**
     * Role 28 keeps the HttpRequest so onTaskRejected can report to its listener.
     */
    public NsrManager(HttpRequest httpRequest) {
        this(28, httpRequest);
    }

    /**
     * The argument is ignored; role 16 leaves `data` null.
     */
    public NsrManager(Object obj) throws JSONException {
        this(16);
    }

    /**
     * Builds `data` from the role. 1 and 8 give an empty ArrayDeque, 2 a RectF, 14 an int[4] used
     * by updateCounters, 16 nothing, 27 a reporter and 29 a concurrent map. Every other value,
     * including the 0 used by getInstance, gives TaggedDelegate(22), whose value prepareNsr reads
     * as a LinkedHashMap.
     */
    public NsrManager(int type) throws JSONException {
        this.type = type;
        switch (type) {
            case 1:
            case 8:
                data = new ArrayDeque<>();
                break;
            case 2:
                data = new RectF();
                break;
            case 14:
                data = new int[4];
                break;
            case 16:
                break;
            case 27:
                try {
                    // lets the missing-class case of the optional tracker SDK be caught below
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }

                    // Reading a tracker constant before building the reporter means a missing
                    // tracker class ends in the catch below, with `data` still null.
                    byte mode = TrackerConfig.MODE_SCREEN;
                    // On success `data` is the reporter, and the null check below is then skipped.
                    data = new TrackerReporter(11);
                } catch (ClassNotFoundException e) {
                    SLog.i("TipsStatisticsReporter", "com.vivo.vcode.TrackerConfig not found");
                }

                // `data` can only be null here when the catch ran, so the instance falls back to a
                // DispatchAdapter that wraps this object.
                if (data == null) {
                    data = new DispatchAdapter(27, this);
                }
                break;
            case 29:
                // Maps a string key to a list of NsrData; the concurrent map allows access from
                // several threads without external locking.
                data = new ConcurrentHashMap<String, ArrayList<NsrData>>();
                break;
            default:
                // Default role: the NSR cache holder that prepareNsr casts `data` to.
                data = new TaggedDelegate(22);
                break;
        }
    }

    /**
     * A no-arg instance is role 14, so updateCounters can write into its int[4].
     */
    public NsrManager() throws JSONException {
        this(14);
    }

    /**
     * Class-level synchronization ensures only one instance is created even under concurrent first
     * calls. The instance uses type 0, so its `data` is the TaggedDelegate cache.
     */
    public static synchronized NsrManager getInstance() {
        try {
            if (instance == null) {
                instance = new NsrManager(0);
            }

            return instance;
        } catch (Throwable th) {
            // The int constructor declares JSONException; rethrowUnchecked lets it propagate
            // unchanged without declaring it here.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Resolves a module class by name. A missing class becomes IllegalArgumentException, and
     * reflective construction failures are wrapped by throwGlideModuleError.
     */
    public static void instantiateGlideModule(String className) {
        Class clazz;

        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object obj;

        try {
            // Needs a public or accessible no-arg constructor. Its absence surfaces as
            // NoSuchMethodException, and an exception inside the constructor as
            // InvocationTargetException.
            obj = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwGlideModuleError(clazz, e);
            // throwGlideModuleError always throws, so this statement is never reached. It only
            // ends the branch so that obj counts as definitely assigned afterwards.
            throw null;
        } catch (IllegalAccessException e) {
            throwGlideModuleError(clazz, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwGlideModuleError(clazz, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwGlideModuleError(clazz, e);
            throw null;
        }

        throw new RuntimeException("Expected instanceof GlideModule, but found: " + obj);
    }

    /**
     * Always throws a RuntimeException that names the class and keeps the reflective exception as
     * its cause.
     */
    public static void throwGlideModuleError(Class clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

    /**
     * Role 4 closes a ContentProviderClient and tolerates null. Any other role, such as the file
     * role 17, treats `data` as a RandomAccessFile.
     */
    public final void close() throws IOException {
        switch (type) {
            case 4: {
                ContentProviderClient client = (ContentProviderClient) data;
                if (client != null) {
                    client.close();
                }
                return;
            }
            default:
                ((RandomAccessFile) data).close();
                return;
        }
    }

    @Override
    public final void onDowngrade(SQLiteDao sQLiteDao) {
        if (sQLiteDao != null) {
            try {
                sQLiteDao.clearAll();
            } catch (Exception e) {
                CommonUtils2.logWarning(e);
            }
        }
    }

    @Override
    public final void onComplete(SQLiteDao sQLiteDao) {
        if (sQLiteDao != null) {
            SQLiteManager sQLiteManager = new SQLiteManager(sQLiteDao);

            try {
                // Each table is described through the RetrySqlQuery returned by getDelete: columns
                // are appended in order, then createTable runs.
                RetrySqlQuery api = sQLiteManager.getDelete("NetworkSDK_host_cache");
                api.appendColumnType(String.class, "host");
                api.appendColumnType(Integer.class, "conn_type");
                api.appendColumnType(String.class, "address");
                api.appendColumnType(Long.class, "ttl");
                api.createTable();

                api = sQLiteManager.getDelete("NetworkSDK_connection_info_cache");
                api.appendColumnType(Integer.class, "network_id");
                api.appendColumnType(String.class, "ip");
                api.appendColumnType(Long.class, "request_time");
                api.appendColumnType(Long.class, "idle_time");
                api.appendColumnType(String.class, "exception");
                api.appendColumnType(Boolean.class, "is_success");
                api.createTable();

                api = sQLiteManager.getDelete("NetworkSDK_connect_historical_behavior");
                api.appendColumnType(String.class, "ip");
                api.appendColumnType(String.class, "network_id");
                api.appendColumnType(Integer.class, "num");
                api.appendColumnType(Integer.class, "success_num");
                api.appendColumnType(Integer.class, "connect_num");
                api.appendColumnType(Long.class, "tcp_connect_time");
                api.appendColumnType(Long.class, "receive_response_time");
                api.appendColumnType(Long.class, "save_time");
                // A composite key on ip and network_id allows one history row per pair.
                api.setPrimaryKey("ip", "network_id");
                api.createTable();
            } catch (Exception e) {
                CommonUtils2.logWarning(e);
            }
        }
    }

    @Override
    public final void isBlurSuccess(boolean load) {
        boolean z = !load;

        switch (type) {
            case 11:
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.appendAndLog(TextHelper.build("blurBackgroundCustomized-result:", load, ",blurAlpha:"),
                            ((VBlurLinearLayout) data).blurAlpha, "VBlurLinearLayout");
                }

                ((VBlurLinearLayout) data).setMaterialEnabled(load);
                return;
            default:
                PluginUtils.debugWithBoolean("setBlurEnable isBlurSuccess=", load, "VBottomNavigationView");

                VBottomNavigationView bVBottomNavigationView = (VBottomNavigationView) data;
                bVBottomNavigationView.blurContentEnabled = load;
                // z is true when blur failed, so the view's own backgroundRes drawable is
                // restored. On success the background becomes transparent instead.
                if (z) {
                    VViewUtils.setBackground(bVBottomNavigationView, VResUtils.getDrawable(
                            bVBottomNavigationView.context, bVBottomNavigationView.backgroundRes));
                } else {
                    VViewUtils.setBackground(bVBottomNavigationView, VResUtils.getDrawable(
                            bVBottomNavigationView.context, android.R.color.transparent));
                }
                return;
        }
    }

    @Override
    public final void onTaskRejected() {
        ((HttpRequest) data).listener.onFailure(300, "response code is 300");
    }

    @Override
    public final void onUpgrade(SQLiteDao sQLiteDao) {
        if (sQLiteDao != null) {
            try {
                String str = "db.dropAllTables()";
                CommonUtils2.logError("DbNetCache", str);
                sQLiteDao.clearAll();
            } catch (Exception e) {
                CommonUtils2.logWarning(e);
            }
        }
    }

    @Override
    public final void update(float f) {
        if (f > 0) {
            ((SpotGlowPaint) data).setRadius((f * 0.5f) + 0.5f);
            ((SpotGlowPaint) data).setIntensity((f * 0.5f) + 0.5f);
        }
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onError(SQLiteDao sQLiteDao) {
        if (sQLiteDao != null) {
            DbConfig config = sQLiteDao.config;

            if (config != null && sQLiteDao.context != null) {
                try {
                    if (!TextUtils.isEmpty(config.getName())) {
                        sQLiteDao.config.getClass();

                        sQLiteDao.context.deleteDatabase(sQLiteDao.config.getName());
                    }
                } catch (Throwable th) {
                    CommonUtils2.logErrorWithThrowable("SQLiteDao", th);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        String str = e.toString();
        CommonUtils2.logDebug("ServerConfigRequest", str);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.x;

        if (body != null) {
            try {
                DnsConfig dnsConfig = (DnsConfig) data;

                try {
                    JSONObject jSONObject2 = new JSONObject(body.j());
                    if (MiscUtils.getJsonInt("retcode", jSONObject2) == 0) {
                        JSONObject jSONObject = null;

                        try {
                            if (!TextUtils.isEmpty("data") && !jSONObject2.isNull("data")) {
                                jSONObject = jSONObject2.getJSONObject("data");
                            }
                        } catch (JSONException e) {
                            // a malformed "data" entry counts as missing
                        }

                        if (jSONObject != null) {
                            ServerConfigHelper.applyServerConfig(dnsConfig, jSONObject);
                        } else {
                            CommonUtils2.logInfo("ServerConfigRequest", "server config data is null");
                        }
                    } else {
                        CommonUtils2.logInfo("ServerConfigRequest", "server config data is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } finally {
                if (body != null) {
                    body.close();
                }
            }
        }
    }

    @Override
    public final void onStart() {
        ((GlowSurfacePaint) data).getClass();
    }

    @Override
    public final void onBegin(ResponseResult responseResult) {
        AtomicInteger atomicInteger;
        int i;

        if (responseResult.code == 202 || responseResult.code == 205) {
            atomicInteger = ((NotifyConfigManager) data).requestState;
            i = 3;
        } else {
            atomicInteger = ((NotifyConfigManager) data).requestState;
            i = 4;
        }

        atomicInteger.compareAndSet(1, i);
        c0_2.reportRequestFailed(-1, responseResult.code, 2, null, null);

        Logger2.logError("NotifyConfigImpl", "load notify config error , code: " + responseResult.code);
    }

    @Override
    public final void onEnd2(ResponseResult responseResult) {
        NotifyConfigBean notifyConfigBean;

        ((NotifyConfigManager) data).requestState.compareAndSet(1, 2);

        if (responseResult.data != null) {
            NotifyConfigManager bNotifyConfigManager = (NotifyConfigManager) data;
            notifyConfigBean = (NotifyConfigBean) responseResult.data;
            bNotifyConfigManager.getClass();

            if (notifyConfigBean.getData() != null) {
                PointManager pointManager = PointHolder.instance;
                NotifyConfigBean notifyConfigBean2 = pointManager.appInfo.notifyConfig;

                // The new config replaces the cached one when none is cached or its version
                // differs. For example, cached version 3 and received version 3 leave everything
                // unchanged, including the stored refresh time.
                if (notifyConfigBean2 == null || notifyConfigBean2.getData() == null ||
                        notifyConfigBean.getData().getVersion() != pointManager.appInfo.notifyConfig.getData().getVersion()) {
                    // Keeps the bean in memory, then persists the refresh time and the raw
                    // response body in the private (mode 0) "point_sdk_preference" file.
                    pointManager.appInfo.notifyConfig = notifyConfigBean;

                    ((NotifyConfigManager) data).context.getSharedPreferences("point_sdk_preference", 0)
                            .edit().putLong("prefs.last_notify_config_refresh_time",
                            System.currentTimeMillis()).apply();

                    ((NotifyConfigManager) data).context.getSharedPreferences("point_sdk_preference", 0)
                            .edit().putString("prefs.local_notify_config", (String) responseResult.body)
                            .apply();

                    ((NotifyConfigManager) data).getClass();

                    // Icon preloading needs toasts in the config and a context on the point
                    // manager.
                    if (notifyConfigBean.getData() != null &&
                            !ThemeUiUtils.isEmptyCollection(notifyConfigBean.getData().getToasts()) &&
                            pointManager.context != null) {

                        for (NotifyConfigBean.Toasts toast : notifyConfigBean.getData().getToasts()) {
                            String icon = toast.getNotifyIcon();
                            if (!TextUtils.isEmpty(icon)) {
                                // Each non-empty toast icon is fetched into Glide's disk cache
                                // only: the memory cache is skipped and the decoded resource is
                                // stored on disk.
                                RequestBuilder bj = (RequestBuilder) ((RequestBuilder) Glide.with(PointHolder.instance.context)
                                        .load(icon)
                                        .skipMemoryCache(true))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                bj.preload();
                            }
                        }
                    }
                }
            }
        } else {
            c0_2.reportRequestFailed(-1, 209, 2, null, null);
        }
    }

    @Override
    public final void onSelected(int i, String s) {
        VLunarDatePicker vLunarDatePicker = (VLunarDatePicker) data;
        if (vLunarDatePicker.deferMonthChange) {
            vLunarDatePicker.pendingMonth = i + 1;
            VLunarDatePicker.applyPendingMonth(vLunarDatePicker);
            return;
        }
        VLunarDatePicker.setMonthAndDay(vLunarDatePicker, i + 1, 1);
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as is. The
     * RuntimeException return type lets callers write `throw rethrowUnchecked(th)`.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * An empty eventId or a null context ends in an error log. Otherwise the ToastListener in
     * `data` is initialized with the application context. The event is queued on the shared
     * executor only when the system setting user_experience_improve_plan equals 1, and an absent
     * setting counts as 0.
     */
    public final void reportEvent(Context context, String eventId, Map map) {
        String str;

        if (TextUtils.isEmpty(eventId)) {
            str = "report: eventId is empty";
        } else {
            if (context == null) {
                str = "context is null";
            } else {
                ((ToastListener) this.data).initialize(context.getApplicationContext());

                if (1 == Settings.System.getInt(context.getApplicationContext().getContentResolver(), "user_experience_improve_plan", 0)) {
                    EventTask fVar = new EventTask(this, eventId, map, 1);
                    ExecutorHolder.executor.execute(fVar);
                }
                return;
            }
        }

        SLog.e("TipsStatisticsReporter", str);
    }

    /**
     * Parameter names differ from the JSON keys: finalUrl goes to "targetUrl", errorCode to
     * "statusCode" and isLocalCache to "fromPush". A JSONException yields an empty string.
     */
    public static String buildNsrEventJson(String openUrl, String nsrUrl, String finalUrl, int eventType, int errorCode, long timestamp, boolean isLocalCache) {
        JSONObject json = new JSONObject();
        String str = "";
        try {
            json.put("openUrl", openUrl);
            json.put("nsrUrl", nsrUrl);
            json.put("targetUrl", finalUrl);
            json.put("type", eventType);
            json.put("statusCode", errorCode);
            json.put("timestamp", timestamp);
            json.put("fromPush", isLocalCache);
            str = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Expects the form "data:image/png;base64,<payload>". The text before the first comma must end
     * with ";base64", and only the text after that comma is Base64-decoded. A null argument fails
     * on startsWith with NullPointerException.
     */
    public static ByteArrayInputStream decodeBase64Image(String base64) {
        if (!base64.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        int commaIndex = base64.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String header = base64.substring(0, commaIndex);
        if (!header.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String base64Data = base64.substring(commaIndex + 1);
        byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return new ByteArrayInputStream(imageBytes);
    }

    /**
     * Returns "" for an empty openUrl or when the configuration flag is off. Otherwise it returns
     * the url of the first complete preload entry whose cacheKey regex matches the whole openUrl;
     * Pattern.matches needs a full match, not a substring.
     */
    public static String findNsrUrlByOpenUrl(String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return "";
        }

        if (!NsrConfigHolder.configuration.debugLogEnabled) {
            return "";
        }

        List<ResponseConfig> cfgPreloads = NsrConfigHolder.configuration.preloadListProvider.get();
        try {
            for (ResponseConfig preloadCfg : cfgPreloads) {
                if (preloadCfg != null && preloadCfg.isComplete() && Pattern.matches(preloadCfg.cacheKey, openUrl)) {
                    return preloadCfg.url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null NsrData is ignored. The webview is removed from its current parent with
     * removeViewInLayout, which skips the layout request that removeView would trigger.
     */
    public static void detachNsrView(String reason, NsrData nsrData) {
        if (nsrData == null) {
            return;
        }

        View nsrView = nsrData.webView;
        ViewGroup parent = (ViewGroup) nsrView.getParent();
        if (parent != null) {
            c0_2.logH5Turbo("RendaRelManager", "nsr " + nsrData.hashCode() + " undependent from " + reason);

            parent.removeViewInLayout(nsrView);
        }
    }

    /**
     * Entries with an empty name are never loaded. The start time and PREPARE status are set
     * before loading because prepareNsr uses loadStartTime to judge a PREPARE entry stale after
     * 5000 ms.
     */
    public final void loadNsr(NsrData nsrData) {
        String url = nsrData.name;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        c0_2.logH5Turbo("RendaRelManager", "nsr " + nsrData.hashCode() + " load");
        nsrData.loadStartTime = System.currentTimeMillis();
        nsrData.status.set(NsrData.NsrStatus.PREPARE);
        c0_2.logH5Turbo("RendaRelData", "nsr " + nsrData.hashCode() + " status [PREPARE]");

        Application mContext = NsrConfigHolder.configuration.application;
        CommonWebView webView = nsrData.webView;
        IBridge bridge = webView.getBridge();
        // A fresh NsrWebViewClient bound to this manager and the given NsrData is installed on
        // every load, replacing any earlier client.
        webView.setWebViewClient(new NsrWebViewClient(this, mContext, bridge, nsrData.webView, nsrData));

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * A null webview is ignored. Otherwise the "preloadTemplate" handler is bound to an
     * AsyncCallback holding this manager and the webview.
     */
    public final void addPrepareHandler(CommonWebView webView) {
        if (webView == null) {
            return;
        }
        c0_2.logH5Turbo("RendaRelManager", "addNsrPrepareFunctionInWebView " + webView);

        webView.addJavaHandler("preloadTemplate", new AsyncCallback(this, webView));
    }

    /**
     * Resolves a URL, then either reuses or reloads a cached NsrData or creates a new one. Each
     * early exit except the empty-URL and format checks reports an event type: 9 flag off, 6 no
     * network, 10 lookup failed, 7 cache hit, 11 webview creation failed.
     */
    public final void prepareNsr(Activity activity, String url, String operationType, String checkParam,
                           boolean isLocalCache) {
        if (NsrConfigHolder.configuration.isEnabled()) {
            c0_2.logH5Turbo("RendaRelManager", androidx.profileinstaller.c_2.l("nsr prepare request \uff1ansrUrl = ", url,
                    " nsrKey = ", operationType, " openUrl = ").append(checkParam).toString());
        } else {
            c0_2.logH5Turbo("RendaRelManager", "nsr prepare request ");
        }
        // When this configuration flag is false, preparation stops before any network or cache
        // work.
        boolean canPreload = NsrConfigHolder.configuration.debugLogEnabled;

        if (!canPreload) {
            c0_2.logH5Turbo("RendaRelManager", "use nsr false return");
            buildNsrEventJson(checkParam, url, checkParam, 9, -10087, System.currentTimeMillis(), false);
            ByteUtils2.reportNsrEvent();
            return;
        }
        boolean netOK = false;
        Context context = NsrConfigHolder.configuration.application;

        // Connectivity counts only when the active network is CONNECTED. A missing context or any
        // exception from the system service leaves netOK false.
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();

                if (network != null && network.getState() == NetworkInfo.State.CONNECTED) {
                    network.getType();
                    netOK = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!netOK) {
            c0_2.logH5Turbo("RendaRelManager", "nsr net error return");
            buildNsrEventJson(checkParam, url, checkParam, 6, -10087, System.currentTimeMillis(), false);
            ByteUtils2.reportNsrEvent();
            return;
        }

        // URL precedence: an explicit url wins, then a preload entry whose name equals
        // operationType exactly, then a regex match on checkParam. For example, an empty url with
        // operationType "detail" takes the url of the complete entry named "detail".
        String nsrAddress = url;

        if (!TextUtils.isEmpty(url)) {
            c0_2.logH5Turbo("RendaRelManager", "nsr prepare use nsrUrl ");
        } else if (!TextUtils.isEmpty(operationType)) {
            List<ResponseConfig> cfgPreloads = (ArrayList<ResponseConfig>) NsrConfigHolder.configuration.preloadListProvider.get();
            for (ResponseConfig preloadCfg : cfgPreloads) {
                if (preloadCfg != null && preloadCfg.isComplete() && preloadCfg.name.equals(operationType)) {
                    nsrAddress = preloadCfg.url;
                    break;
                }
            }

            if (TextUtils.isEmpty(nsrAddress)) {
                buildNsrEventJson(checkParam, nsrAddress, checkParam, 10, -10087, System.currentTimeMillis(), false);
                ByteUtils2.reportNsrEvent();
            }
            c0_2.logH5Turbo("RendaRelManager", "nsr prepare use nsrKey ");
        } else if (!TextUtils.isEmpty(checkParam)) {
            nsrAddress = findNsrUrlByOpenUrl(checkParam);

            if (TextUtils.isEmpty(nsrAddress)) {
                buildNsrEventJson(checkParam, nsrAddress, checkParam, 10, -10087, System.currentTimeMillis(), false);
                ByteUtils2.reportNsrEvent();
            }
            c0_2.logH5Turbo("RendaRelManager", "nsr prepare use openUrl ");
        }
        if (TextUtils.isEmpty(nsrAddress)) {
            c0_2.logH5Turbo("RendaRelManager", "nsr url empty return");
            return;
        }
        // 检查url格式
        boolean valid = androidx.profileinstaller.e_2.E(nsrAddress);

        if (!valid) {
            c0_2.logH5Turbo("RendaRelManager", "nsr url error return");
            return;
        }
        // Needs the default role, such as the getInstance object, because the cache is the
        // LinkedHashMap in the TaggedDelegate's value.
        TaggedDelegate nsrCacheControl = (TaggedDelegate) data;

        ArrayList<NsrData> nsrDataList;

        if (TextUtils.isEmpty(nsrAddress)) {
            nsrDataList = null;
        } else {
            LinkedHashMap linkedHashMap = (LinkedHashMap) nsrCacheControl.value;

            nsrDataList = (ArrayList<NsrData>) linkedHashMap.get(nsrAddress);
        }
        // Without local cache, any cached entry counts as existing. With local cache the list must
        // hold at least logLevel entries: with logLevel 2 and one cached entry, a second webview
        // is created instead.
        boolean exists;
        if (!isLocalCache) {
            exists = nsrDataList != null && !nsrDataList.isEmpty();
        } else {
            exists = nsrDataList != null && !nsrDataList.isEmpty() && nsrDataList.size() >= NsrConfigHolder.configuration.logLevel;
        }

        if (exists) {
            buildNsrEventJson(checkParam, nsrAddress, checkParam, 7, -10087, System.currentTimeMillis(), false);
            ByteUtils2.reportNsrEvent();
            nsrCacheControl = (TaggedDelegate) data;
            nsrCacheControl.printNsrCache();

            // The condition reduces to ready with readyTime within 86400000 ms (24 hours); any
            // such entry ends the call without reloading.
            for (NsrData nsrData : nsrDataList) {
                if (nsrData != null && nsrData.isReady() && (!nsrData.isReady()
                        || Math.abs(System.currentTimeMillis() - nsrData.readyTime) <= 86400000L)) {
                    c0_2.logH5Turbo("RendaRelManager", "nsr " + nsrData.hashCode() + " already exists and ready ");
                    return;
                }
            }

            // Only the first non-null entry is examined before returning. It is reloaded when not
            // ready and either stuck in PREPARE for over 5000 ms or in some other status. For
            // example, PREPARE started 3 s ago is left alone, while 6 s ago triggers a reload.
            for (NsrData nsrData : nsrDataList) {
                if (nsrData != null) {
                    boolean needReload = !nsrData.isReady()
                            && (((NsrData.NsrStatus) nsrData.status.get()).equals(NsrData.NsrStatus.PREPARE)
                            ? Math.abs(System.currentTimeMillis() - nsrData.loadStartTime) > 5000L
                            : !nsrData.isReady());

                    if (needReload) {
                        c0_2.logH5Turbo("RendaRelManager", "nsr all not ready, need reload " + nsrDataList.size());
                        loadNsr(nsrData);
                    } else if (nsrData.isReady() && nsrData.isReady() &&
                            Math.abs(System.currentTimeMillis() - nsrData.readyTime) > 86400000L) {
                        c0_2.logH5Turbo("RendaRelManager", "nsr ready too long, need reload " + nsrDataList.size());
                        loadNsr(nsrData);
                    }
                    return;
                }
            }
        } else {
            // Without a template provider no webview is created and nothing is reported.
            if (NsrConfigHolder.configuration.templateListProvider == null) {
                if (NsrConfigHolder.configuration.isEnabled()) {
                    c0_2.logH5Turbo("RendaRelManager", "用户未初始化 WebViewFactory 无法创建webview");
                }
                return;
            }
            // The webview is built on a MutableContextWrapper around the application, whose base
            // context can be swapped with setBaseContext.
            Context ctx = new MutableContextWrapper(NsrConfigHolder.configuration.application);

            CommonWebView webview = null;
            try {
                NsrConfigHolder.configuration.templateListProvider.getClass();
                webview = new CommonWebView(ctx);
            } catch (Throwable error) {
                error.printStackTrace();
            }

            if (webview == null) {
                buildNsrEventJson(checkParam, nsrAddress, checkParam, 11, -10087, System.currentTimeMillis(), false);
                ByteUtils2.reportNsrEvent();
                return;
            }
            if (!TextUtils.isEmpty(nsrAddress)) {
                try {
                    // The value from getTemplateUrl is applied as the webview's user-agent string
                    // when it is non-empty; failures only print a stack trace.
                    String template = NsrConfigHolder.configuration.urlProvider.getTemplateUrl();

                    if (!TextUtils.isEmpty(template)) {
                        webview.getSettings().setUserAgentString(template);
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
            NsrData nsr = new NsrData(webview, nsrAddress, checkParam);

            TaggedDelegate nsrCacheControl2 = (TaggedDelegate) data;
            // Cache mutation is serialized on the TaggedDelegate. The LinkedHashMap keeps
            // insertion order, so the iterator's first key is the oldest URL group. Re-putting an
            // existing key does not move it.
            synchronized (nsrCacheControl2) {
                if (!TextUtils.isEmpty(nsrAddress)) {
                    ArrayList<NsrData> nsrDataList3 = (ArrayList<NsrData>) ((LinkedHashMap) nsrCacheControl2.value).get(nsrAddress);
                    if (nsrDataList3 == null) {
                        // keep at most two url groups, dropping the oldest
                        while (((LinkedHashMap) nsrCacheControl2.value).size() >= 2) {
                            String key = (String) ((Map.Entry) ((LinkedHashMap) nsrCacheControl2.value).entrySet().iterator().next()).getKey();
                            ArrayList<NsrData> removedList = (ArrayList<NsrData>) ((LinkedHashMap) nsrCacheControl2.value).remove(key);

                            if (removedList != null) {
                                if (NsrConfigHolder.configuration.isEnabled()) {
                                    c0_2.logH5Turbo("RendaRelCache", "nsr type map overflow remove ：" + key);
                                } else {
                                    c0_2.logH5Turbo("RendaRelCache", "nsr type map overflow ");
                                }
                            }
                        }
                        nsrDataList3 = new ArrayList<>();
                    }
                    // Each URL group is capped at logLevel entries by dropping from the front.
                    // With logLevel 2 and two entries, index 0 is removed before the add, leaving
                    // two.
                    while (nsrDataList3.size() >= NsrConfigHolder.configuration.logLevel) {
                        NsrData removedData = nsrDataList3.remove(0);
                        c0_2.logH5Turbo("RendaRelCache", "nsr type list overflow remove 【" + removedData.hashCode() + "]");
                    }
                    nsrDataList3.add(nsr);
                    ((LinkedHashMap) nsrCacheControl2.value).put(nsrAddress, nsrDataList3);

                    if (NsrConfigHolder.configuration.isEnabled()) {
                        c0_2.logH5Turbo("RendaRelCache", "nsr " + nsr.hashCode() + " save in cache " + nsrAddress + " size " + nsrDataList3.size());
                    } else {
                        c0_2.logH5Turbo("RendaRelCache", "nsr " + nsr.hashCode() + " save in cache");
                    }
                }
            }

            nsrCacheControl = (TaggedDelegate) data;
            nsrCacheControl.printNsrCache();

            Activity contextActivity;

            // Falls back to the tracked top activity when none is passed. A finishing or absent
            // activity leaves the webview unattached but still loaded.
            if (activity != null) {
                contextActivity = activity;
            } else {
                contextActivity = ActivityTracker.getInstance().topActivity;
            }

            if (contextActivity != null && !contextActivity.isFinishing()) {
                Activity activity3 = contextActivity;

                if (!activity3.isFinishing()) {
                    // The webview goes in at index 0 of the content view with MATCH_PARENT size,
                    // below the existing children. Visibility 4 (INVISIBLE) keeps it in layout
                    // without drawing it.
                    ViewGroup contentView = (ViewGroup) activity3.findViewById(android.R.id.content);

                    if (contentView != null) {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                        View webview2 = nsr.webView;
                        contentView.addView(webview2, 0, layoutParams);
                        // One headless "NsrContainer" fragment per activity collects attached
                        // entries. commitAllowingStateLoss avoids an exception when the activity
                        // state is already saved.
                        FragmentManager fragmentManager = activity3.getFragmentManager();
                        Fragment fragment = fragmentManager.findFragmentByTag("NsrContainer");

                        if (fragment instanceof NsrDependentFragment) {
                            ((NsrDependentFragment) fragment).attachNsr(contentView, nsr);
                        } else {
                            NsrDependentFragment nsrFragment = new NsrDependentFragment();
                            nsrFragment.attachNsr(contentView, nsr);
                            fragmentManager.beginTransaction().add(nsrFragment, "NsrContainer").commitAllowingStateLoss();
                        }

                        if (webview2.getVisibility() != 4) {
                            webview2.setVisibility(4);
                        }

                        if (NsrConfigHolder.configuration.isEnabled()) {
                            c0_2.logH5Turbo("RendaRelManager", "nsr " + nsr.hashCode() + " dependent " + activity3 + " url: " + nsr.name);
                        } else {
                            c0_2.logH5Turbo("RendaRelManager", "nsr " + nsr.hashCode() + " dependent " + activity3);
                        }
                    }
                }
            } else {
                c0_2.logH5Turbo("RendaRelManager", "nsr " + nsr.hashCode() + " dependent ");
            }

            c0_2.logH5Turbo("RendaRelManager", "nsr " + nsr.hashCode() + " registerJs");
            // JavaScript interfaces and both handlers are registered only when extraParams is
            // non-null. The load below runs in either case.
            HashMap extraParams = nsr.extraParams;
            if (extraParams != null) {
                webview = nsr.webView;
                for (Object item : extraParams.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    String interfaceName = (String) entry.getKey();
                    RendaRelInterfaceProxy interfaceProxy = (RendaRelInterfaceProxy) entry.getValue();

                    if (!TextUtils.isEmpty(interfaceName) && interfaceProxy != null) {
                        webview.addJavascriptInterface(interfaceProxy, interfaceName);
                        c0_2.logH5Turbo("RendaRelManager", "addJavascriptInterface " + interfaceName + " -> " + interfaceProxy);
                    }
                }
                webview.addJavaHandler("onTemplateLoadSuccess", new TemplateLoadCallback(this, nsr));
                addPrepareHandler(webview);
            }
            loadNsr(nsr);
        }
    }

    /**
     * Needs the int[4] of role 14; slots 0 and 2 receive the count, and slots 1 and 3 are
     * untouched.
     */
    public final void updateCounters(int count) {
        ((int[]) this.data)[0] = count;
        ((int[]) this.data)[2] = count;
    }

    /**
     * Position -1 is ignored. A long click only enables delete-all mode when supported and
     * notifies onItemLongClick, without removing anything.
     */
    public final void onSearchHistoryItemClick(int position, boolean isClearSingleData, boolean isLongClick) {
        if (position == -1) {
            return;
        }

        if (isLongClick) {
            if (((VSearchHistoryView) data).isSupportDefaultLong) {
                ((VSearchHistoryView) data).setDeleteAllModes(true);
            }
            if (((VSearchHistoryView) data).listener != null) {
                ((SearchHistoryListener) ((VSearchHistoryView) data).listener).onItemLongClick(position);
            }
            return;
        }
        SearchHistoryTagBean tagItem = (SearchHistoryTagBean) VCollectionUtils.getItem(
                ((VSearchHistoryView) data).tagItems, position);
        // A position outside tagItems yields an empty title.
        String title = tagItem != null ? tagItem.title : "";

        if (isClearSingleData) {
            // Removal is announced to the adapter before the list changes. At or below the
            // threshold (2 with tags hidden, 1 with tags shown), all tags are hidden. Otherwise
            // the item is removed and a SwitchRunnable runs 350 ms later.
            if (((VSearchHistoryView) data).historyAdapter != null && ((VSearchHistoryView) data).recyclerView != null) {
                ((VSearchHistoryView) data).historyAdapter.notifyItemRemoved(position);
                int historyCount = VCollectionUtils.size(((VSearchHistoryView) data).tagItems);
                boolean isEmpty = historyCount <= (!((VSearchHistoryView) data).isShowTag ? 2 : 1);

                if (isEmpty) {
                    ((VSearchHistoryView) data).hideAllTags();
                } else {
                    ((VSearchHistoryView) data).tagItems.remove(position);
                    ((VSearchHistoryView) data).recyclerView.postDelayed(new SwitchRunnable(28, this), 350L);
                }
            }
        }

        // With tags hidden, position 0 exits delete-all mode instead of notifying the listener.
        // Other positions are shifted down by one, so position 3 is reported as 2.
        if (!((VSearchHistoryView) data).isShowTag && position == 0) {
            ((VSearchHistoryView) data).exitDeleteAllModes();
        } else if (((VSearchHistoryView) data).listener != null) {
            SearchHistoryListener searchHistoryListener = ((VSearchHistoryView) data).listener;
            int adjustedPosition = ((VSearchHistoryView) data).isShowTag ? position : position - 1;
            searchHistoryListener.onItemClick(adjustedPosition, title, isClearSingleData);
        }
    }
}
