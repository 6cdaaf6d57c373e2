/*
 * Keeps the notify configuration current and treats it as valid for a limited time.
 * loadCachedConfig parses the saved JSON on the work handler, then on the main handler publishes
 * it to userInfo and calls requestRemoteConfig only when isCacheExpired finds the last refresh
 * older than the valid period. requestRemoteConfig defers itself in the background by setting
 * pendingLoad. The foreground listener and the network listener both consult isCacheExpired before
 * requesting again. The response parser also trims and fills the icon cache for toasts, and
 * onSuccess stores a changed config, its raw text and the refresh timestamp that isCacheExpired
 * reads.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.galvezo.PointManager;
import app.security.MainHandlerHolder;
import app.util.CommUtils;
import app.util.DownloadIconSaveTask;
import app.util.DownloadUtils;
import app.util.LogUtils2;
import app.util.PointPrefs;
import app.util.PointUtils;
import app.util.SafeRunnable2;
import app.util.TaskExecutor;

import net.dorrenex.BaseRequest;
import net.dorrenex.ResultParser;
import net.dorrenex.Result2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.listener.ActivityLifecycleListener;
import com.vivo.galvezo.listener.IAppForegroundListener;
import com.vivo.galvezo.listener.INetworkChangeListener;
import com.vivo.galvezo.listener.NetworkStateListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import base.AbstractZipHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * notify 配置信息
 * <p>
 * 1. 初始化更新，需要用网络。
 * 2. 本地预加载，不需要用网络，时机更早。
 * 3. app 切前台时补发被拦截的请求
 * 4. 网络切换时重试失败的首次请求
 */
public class NotifyConfigImpl extends AbstractZipHeader {
    /**
     * Set whenever a request is skipped in the background; the foreground handler clears it even
     * when the cache turns out to be valid and no request is made.
     */
    public volatile boolean pendingLoad = false;
    // 0 初始，1 请求中，2 成功，3 失败且可在网络切换时重试，4 失败
    public volatile AtomicInteger loadState = new AtomicInteger(0);

    /**
     * Holds only the bean parsed from the cache; remote results go straight to
     * userInfo.notifyConfig.
     */
    public volatile NotifyConfigBean notifyConfig;
    /**
     * Incremented before the expiry check, so a network switch that finds the cache still valid
     * uses up one of the six retries anyway.
     */
    public int retryCount = 0;

    public NotifyConfigImpl(Context context) {
        super(context, 2);
        PointManager manager = PointManager.Holder.INSTANCE;

        // The expiry check runs after pendingLoad is cleared, so a valid cache drops the deferred
        // request entirely instead of keeping it pending.
        IAppForegroundListener appForegroundListener = new IAppForegroundListener() {
            @Override
            public void onAppForeground(String activityName) {
                if (pendingLoad) {
                    pendingLoad = false;

                    // 判断有效期
                    if (isCacheExpired()) {
                        LogUtils2.info("NotifyConfigImpl", "app switch to foreground with blocked request, try load remote notify config after 1 second.");
                        PointManager.Holder.INSTANCE.mainHandler.postDelayed(new SafeRunnable2() {
                            @Override
                            public void execute() {
                                requestRemoteConfig();
                            }
                        }, 1000L);
                    } else {
                        LogUtils2.debug("NotifyConfigImpl", "app switch to foreground. but current notify config is still valid. skip request.");
                    }
                }
            }

            @Override
            public void onAppBackground(String activityName) {

            }

            @Override
            public void onCurrentActivityChanged(String activityName) {

            }
        };
        ActivityLifecycleListener lifecycleListener = manager.activityLifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.registerAppForegroundListener(appForegroundListener);
        }

        INetworkChangeListener networkChangeListener = new INetworkChangeListener() {
            @Override
            public void onConnectionChanged() {
                // Claims a failed first request (state 3) for this event. If the retry count is
                // exceeded or the cache is still valid, nothing is posted after the state moves to
                // 1.
                if (loadState.compareAndSet(3, 1)) {
                    if (retryCount > 5) {
                        LogUtils2.info("NotifyConfigImpl", "exceed max retry count for first notify config request. stop trying when switch network.");
                        return;
                    }
                    retryCount++;

                    // 判断有效期
                    if (isCacheExpired()) {
                        LogUtils2.info("NotifyConfigImpl", "first notify config request didn't success. detect network switch, retry request.");
                        PointManager.Holder.INSTANCE.mainHandler.postDelayed(new SafeRunnable2() {
                            @Override
                            public void execute() {
                                requestRemoteConfig();
                            }
                        }, 1000L);
                    } else {
                        LogUtils2.debug("NotifyConfigImpl", "first notify config request didn't success. detect network switch, but current notify config is valid. skip request. please check the code.");
                    }

                }
            }
        };
        NetworkStateListener networkStateListener = manager.networkStateListener;
        if (networkStateListener != null) {
            networkStateListener.registerListener(networkChangeListener);
        }
    }

    /**
     * 初始化时预加载本地缓存数据
     */
    public void loadCachedConfig() {
        // Parsing runs on the work handler, and userInfo is written afterwards on the main
        // handler.
        PointManager.Holder.INSTANCE.getWorkHandler().post(new SafeRunnable2() {
            @Override
            public void execute() {
                LogUtils2.debug("NotifyConfigImpl", "try loading notify configs.");

                String configString = ((Context) NotifyConfigImpl.this.context)
                        .getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE)
                        .getString("prefs.local_notify_config", "");
                try {
                    if (!TextUtils.isEmpty(configString)) {
                        Gson gson = new Gson();
                        // Gson assigns straight to the field; on a syntax error the field keeps
                        // its previous value, null at first, and the stored string is cleared.
                        notifyConfig = gson.fromJson(configString, NotifyConfigBean.class);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils2.error("NotifyConfigImpl", "action config load cache error");
                    PointPrefs.setLocalNotifyConfig(GalveZo.getInstance().getContext(), "");
                }

                PointManager.Holder.INSTANCE.mainHandler.post(new SafeRunnable2() {
                    @Override
                    public void execute() {
                        // With a cached bean, userInfo is filled first so that isCacheExpired
                        // reads that bean's valid period; without one, the request is made without
                        // any expiry check.
                        if (notifyConfig != null) {
                            LogUtils2.debug("NotifyConfigImpl", "find & use notify config cache.");
                            PointManager.Holder.INSTANCE.userInfo.notifyConfig = notifyConfig;

                            // 加载之后也顺便看一下是否需要同步一下
                            if (!isCacheExpired()) {
                                LogUtils2.debug("NotifyConfigImpl", "notify config cache is still valid. skip request.");
                                return;
                            }
                        }
                        requestRemoteConfig();
                    }
                });
            }
        });
    }

    /**
     * Compares now minus the stored refresh time with a period taken from userInfo.notifyConfig.
     * Sixty minutes or less gives one hour, values up to 10080 minutes are used as given, and
     * larger values or a missing config keep one day. Example: 120 minutes gives 1000 * 7200 =
     * 7,200,000 ms.
     */
    public final boolean isCacheExpired() {
        // A missing timestamp reads as 0, so the difference is the whole current epoch time and
        // the cache counts as expired.
        long lastLoadTime = ((Context) context).getSharedPreferences("point_sdk_preference",
                Context.MODE_PRIVATE).getLong("prefs.last_notify_config_refresh_time", 0L);
        long validPeriod = 24 * 60 * 60 * 1000; // 默认一天
        PointManager manager = PointManager.Holder.INSTANCE;
        if (manager.userInfo.notifyConfig != null
                && manager.userInfo.notifyConfig.getData() != null
                && manager.userInfo.notifyConfig.getData().getSdk() != null) {
            if (manager.userInfo.notifyConfig.getData().getSdk().getUiConfigValidPeriodMin() <= 60) {
                validPeriod = 1 * 60 * 60 * 1000; // 最少一小时
            } else if (manager.userInfo.notifyConfig.getData().getSdk().getUiConfigValidPeriodMin() <= 10080) {
                // Example: 1440 minutes gives 1000 * 86400 = 86,400,000 ms, the same as the
                // one-day default.
                validPeriod = 1000L * (manager.userInfo.notifyConfig.getData().getSdk().getUiConfigValidPeriodMin() * 60); // 换算成毫秒
            }

        }
        // The comparison is strict, so at exactly the end of the period the cache still counts as
        // valid.
        return System.currentTimeMillis() - lastLoadTime > validPeriod;
    }

    /**
     * 请求远端配置，app 在后台时只标记待加载，切前台后再请求
     */
    public void requestRemoteConfig() {
        // In the background nothing is sent and loadState is left unchanged; the foreground
        // listener decides later whether to request.
        if (!CommUtils.isAppInForeground()) {
            LogUtils2.info("NotifyConfigImpl", "app in background, do not load remote notify config");
            pendingLoad = true;
            return;
        }

        LogUtils2.info("NotifyConfigImpl", "load remote notify config.");

        MainHandlerHolder<NotifyConfigBean> request = new MainHandlerHolder<>((Context) context);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("pkgName", ((Context) context).getPackageName());

        // Only the first call moves the state from 0 to 1, so loadState keeps describing the first
        // request and its network retries.
        loadState.compareAndSet(0, 1);

        request.startRequest("https://api.example/sdk/config/notify/list", params, new ResultParser() {
            @Override
            public Object parse(JSONObject jsonObject) throws JSONException {
                Gson gson = new Gson();
                NotifyConfigBean notifyConfigBean = gson.fromJson(jsonObject.toString(), NotifyConfigBean.class);
                // Icon work happens inside the parser, before onSuccess compares versions, so it
                // runs for every response that has a toast list, whether the version changed or
                // not.
                if (notifyConfigBean != null && notifyConfigBean.getData() != null) {
                    List<NotifyConfigBean.Toasts> toastsList = notifyConfigBean.getData().getToasts();
                    if (toastsList != null) {
                        // 缓存图标过多时清空缓存目录
                        Context appContext = PointManager.Holder.INSTANCE.context;
                        try {
                            File cacheDir = DownloadUtils.getIconCacheDir(appContext);
                            // When more than 10 files are cached, all of them are deleted, not
                            // only the oldest. For example, 11 files leave an empty directory, and
                            // the loop below downloads the icons the new list needs.
                            if (cacheDir.exists()) {
                                File[] cachedFiles = cacheDir.listFiles();
                                if (cachedFiles != null && cachedFiles.length > 10) {
                                    for (File cachedFile : cachedFiles) {
                                        if (cachedFile != null) {
                                            cachedFile.delete();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils2.exception("DownLoadUtils", "checkCacheLength error", e);
                        }
                        for (NotifyConfigBean.Toasts toasts : toastsList) {
                            if (toasts == null) {
                                continue;
                            }
                            LogUtils2.debug("NotifyConfigImpl", "try download icon image.");
                            Context iconContext = PointManager.Holder.INSTANCE.context;
                            String notifyIcon = toasts.getNotifyIcon();
                            // Toasts that are null or have no icon URL are skipped.
                            if (TextUtils.isEmpty(notifyIcon)) {
                                continue;
                            }
                            File iconDir = DownloadUtils.getIconCacheDir(iconContext);
                            if (!iconDir.exists()) {
                                iconDir.mkdirs();
                            }
                            // The file name is derived from the icon URL, so an icon already on
                            // disk under that name is not downloaded again.
                            String fileName = DownloadUtils.getFileName(notifyIcon);
                            File iconFile = new File(iconDir, fileName);
                            if (iconFile.exists()) {
                                LogUtils2.debug("DownLoadUtils", "file exist, cancel download.");
                                continue;
                            }
                            // Downloads run on TaskExecutor and are not awaited; the parser
                            // returns the bean while they may still be running.
                            TaskExecutor.execute(new DownloadIconSaveTask(notifyIcon, iconFile));
                        }
                    }
                }
                return notifyConfigBean;
            }
        }, new BaseRequest.Callback2<NotifyConfigBean>() {
            @Override
            public void onSuccess(Result2 result) {
                // Moves to 2 only while the state is still 1, so a later success leaves a state of
                // 3 or 4 unchanged.
                loadState.compareAndSet(1, 2);

                NotifyConfigBean newConfig = (NotifyConfigBean) result.extra;
                if (newConfig != null) {
                    // The update is skipped when the new data is null, or when old and new data
                    // both exist with equal versions; with no previous data, any new data is
                    // applied. Example: stored version 3 and received version 4 are applied.
                    boolean ifDataChange = true;
                    PointManager manager = PointManager.Holder.INSTANCE;
                    if (newConfig.getData() != null) {
                        if (manager.userInfo.notifyConfig != null
                                && manager.userInfo.notifyConfig.getData() != null) {
                            if (newConfig.getData().getVersion() == manager.userInfo.notifyConfig.getData().getVersion()) {
                                ifDataChange = false;
                            }
                        }
                    } else {
                        ifDataChange = false;
                    }
                    if (!ifDataChange) {
                        // 根据 version 判断一下同上次是否是相同的配置，如果相同就不重复更新了
                        return;
                    }

                    // The refresh timestamp is written only when the version changed, so a
                    // response with the same version leaves isCacheExpired still reporting
                    // expired, and later triggers keep requesting.
                    PointManager.Holder.INSTANCE.userInfo.notifyConfig = newConfig;
                    ((Context) NotifyConfigImpl.this.context).getSharedPreferences("point_sdk_preference",
                            Context.MODE_PRIVATE).edit().putLong("prefs.last_notify_config_refresh_time", System.currentTimeMillis()).apply();
                    // The raw response text is stored as the cache that loadCachedConfig parses as
                    // a NotifyConfigBean on the next start.
                    PointPrefs.setLocalNotifyConfig((Context) NotifyConfigImpl.this.context, result.message);
                } else {
                    // A success without a parsed body is reported with 209 and 2, where the action
                    // config passes 1; loadState has already moved to 2.
                    PointUtils.reportRequestFailed(-1, 209, 2, null, null);
                }
            }

            @Override
            public void onFailure(Result2 result) {
                // Codes 202 and 205 make the first request retryable on a network change (state
                // 3), and other codes end at 4; the failure is reported and logged either way.
                if (result.code == 202 || result.code == 205) {
                    loadState.compareAndSet(1, 3);
                } else {
                    loadState.compareAndSet(1, 4);
                }
                PointUtils.reportRequestFailed(-1, result.code, 2, null, null);
                LogUtils2.error("NotifyConfigImpl", "load notify config error , code: " + result.code);
            }
        }, 5);
    }

}
