/*
 * Keeps the action configuration current. loadCachedConfig reads the last saved JSON from shared
 * preferences on the work handler and publishes it. It then switches to the main handler, where it
 * calls requestRemoteConfig and starts scheduleRefresh, which re-posts itself at random delays.
 * requestRemoteConfig only fetches while the app is in the foreground; otherwise it sets
 * pendingLoad, and the foreground listener built in the constructor requests one second after the
 * next foreground event. loadState tracks the first request, and the network listener retries that
 * request when it ended in state 3. A successful response with a new version replaces
 * userInfo.actionConfig, posts cache clean-up to the report handler, restarts retries and is saved
 * for the next start.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.galvezo.PointManager;
import app.retry.RetryManager;
import app.dispatch.ClearCacheTask2;
import app.dispatch.RemoveDisabledTask;
import app.dispatch.ReportManager2;
import app.points.popup.PopWinManager;
import app.galvezo.IdleInitTask;
import app.security.MainHandlerHolder;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.PointPrefs;
import app.util.PointUtils;
import app.util.SafeRunnable2;

import net.dorrenex.BaseRequest;
import net.dorrenex.ResultParser;
import net.dorrenex.Result2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.listener.ActivityLifecycleListener;
import com.vivo.galvezo.listener.IAppForegroundListener;
import com.vivo.galvezo.listener.INetworkChangeListener;
import com.vivo.galvezo.listener.NetworkStateListener;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import base.AbstractZipHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * action 配置信息
 * 1. 初始化更新，需要用网络
 * 2. 本地预加载，需要加载本地配置
 * 3. app 切前台时补发被拦截的请求
 * 4. 网络切换时重试失败的首次请求
 * 5. 定时刷新获取最新的配置
 */
public class ActionConfigImpl extends AbstractZipHeader {
    /**
     * Set by requestRemoteConfig when it is skipped in the background; the foreground listener
     * clears it before posting, so several skipped calls lead to a single deferred request.
     */
    public volatile boolean pendingLoad = false;
    // 0 初始，1 请求中，2 成功，3 失败且可在网络切换时重试，4 失败
    public volatile AtomicInteger loadState = new AtomicInteger(0);

    /**
     * Filled only from the cached JSON in loadCachedConfig; remote updates are written to
     * userInfo.actionConfig instead, so this field can lag behind the config in use.
     */
    public volatile ActionConfigBean actionConfig;
    /**
     * Checked before it is incremented, so values 0 through 5 still allow a retry and at most six
     * network-triggered retries are posted.
     */
    public int retryCount = 0;

    public ActionConfigImpl(Context context) {
        super(context, 2);
        PointManager manager = PointManager.Holder.INSTANCE;

        // Only onAppForeground does work; because pendingLoad is cleared before the delayed post,
        // a second foreground event within that second does not post another request.
        IAppForegroundListener appForegroundListener = new IAppForegroundListener() {
            @Override
            public void onAppForeground(String activityName) {
                if (pendingLoad) {
                    LogUtils2.info("ActionConfigImpl", "app switch to foreground with blocked request, try load remote action config after 1 second.");
                    pendingLoad = false;
                    PointManager.Holder.INSTANCE.mainHandler.postDelayed(new SafeRunnable2() {
                        @Override
                        public void execute() {
                            requestRemoteConfig();
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onAppBackground(String activityName) {

            }

            @Override
            public void onCurrentActivityChanged(String activityName) {

            }
        };
        // Either listener source may be null, in which case that trigger is not registered and
        // requests come only from the other paths.
        ActivityLifecycleListener lifecycleListener = manager.activityLifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.registerAppForegroundListener(appForegroundListener);
        }

        INetworkChangeListener networkChangeListener = new INetworkChangeListener() {
            @Override
            public void onConnectionChanged() {
                // compareAndSet(3, 1) lets one connection event claim a failed first request.
                // State 3 can only follow a failure while loadState is 1, which holds during the
                // first request or a retry started here. Moving back to 1 lets the retried
                // request's callbacks move the state on to 2, 3 or 4.
                if (loadState.compareAndSet(3, 1)) {
                    // Once six retries have been posted, the listener returns without posting
                    // another one.
                    if (retryCount > 5) {
                        LogUtils2.info("ActionConfigImpl", "exceed max retry count for first action config request. stop trying when switch network.");
                        return;
                    }
                    LogUtils2.info("ActionConfigImpl", "first action config request didn't success. detect network switch, retry request.");
                    retryCount++;
                    PointManager.Holder.INSTANCE.mainHandler.postDelayed(new SafeRunnable2() {
                        @Override
                        public void execute() {
                            requestRemoteConfig();
                        }
                    }, 1000L);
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
        // Reading preferences and parsing happen on the work handler; the result is handed to the
        // main handler afterwards, and userInfo is written there.
        PointManager.Holder.INSTANCE.getWorkHandler().post(new SafeRunnable2() {
            @Override
            public void execute() {
                LogUtils2.debug("ActionConfigImpl", "try loading action configs.");

                // A missing key yields an empty string, which skips parsing and goes straight to
                // the remote request below.
                String configString = ((Context) ActionConfigImpl.this.context)
                        .getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE)
                        .getString("prefs.local_action_config", "");
                ActionConfigBean configBean = null;
                try {
                    if (!TextUtils.isEmpty(configString)) {
                        Gson gson = new Gson();
                        configBean = gson.fromJson(configString, ActionConfigBean.class);
                        // Assigned before the listener is notified, so onActionConfigRefresh and
                        // the pre-init check both see the cached bean. Gson returns null for a
                        // JSON null literal, and the check below handles that case.
                        actionConfig = configBean;
                        PointManager manager = PointManager.Holder.INSTANCE;
                        manager.onActionConfigRefresh(ActionConfigImpl.this.actionConfig);

                        boolean enablePreInitWebView = false;
                        if (actionConfig != null && actionConfig.getData() != null) {
                            enablePreInitWebView = actionConfig.getData().getIsPreInitWebView() == 1;
                        }
                        // Preparing is posted only when paused is set and the cached flag
                        // equals 1. Any other flag value, or cached config without data, skips it.
                        if (manager.paused && enablePreInitWebView) {
                            LogUtils2.info("ActionConfigImpl", "check allow pre-init webview. preparing...");
                            manager.mainHandler.post(new IdleInitTask(manager, new SafeRunnable2() {
                                @Override
                                public void execute() {
                                    PopWinManager.ensurePrepared();
                                }
                            }));
                        } else {
                            LogUtils2.debug("ActionConfigImpl", "check skip pre-init webview. reason: remote - " + enablePreInitWebView + "; local - " + manager.paused);
                        }

                    } else {
                        LogUtils2.debug("ActionConfigImpl", "check skip pre-init webview. reason: remote - config empty, default false; local - " + PointManager.Holder.INSTANCE.paused);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils2.error("ActionConfigImpl", "action config load cache error");
                    PointPrefs.setLocalActionConfig(GalveZo.getInstance().getContext(), "");
                }

                // Posted after a successful parse, an empty cache or a syntax error, so the remote
                // request and the refresh timer start even when there is no cache.
                PointManager.Holder.INSTANCE.mainHandler.post(new SafeRunnable2() {
                    @Override
                    public void execute() {
                        // A cached bean is copied so that onSuccess has a version to compare
                        // against, and a remote config with the same version is not applied a
                        // second time.
                        if (actionConfig != null) {
                            PointManager.Holder.INSTANCE.userInfo.actionConfig = actionConfig;
                        }

                        requestRemoteConfig();
                        // Each call here starts its own self-repeating refresh chain.
                        scheduleRefresh();
                    }
                });
            }
        });


    }

    /**
     * 定时刷新配置，延迟在 10 分钟到刷新间隔之间随机
     */
    public final void scheduleRefresh() {
        // Reads the interval from userInfo.notifyConfig at each run, so a newer notify config
        // changes the next delay; without one the default of 30 minutes applies. Example: 30
        // minutes gives 1800 s, and nextInt(1200) + 600 picks a delay from 600 to 1799 s.
        PointManager manager = PointManager.Holder.INSTANCE;
        int delayMin = 30;
        if (manager.userInfo.notifyConfig != null
                && manager.userInfo.notifyConfig.getData() != null
                && manager.userInfo.notifyConfig.getData().getSdk() != null) {

            delayMin = manager.userInfo.notifyConfig.getData().getSdk().getActionRefreshIntervalMin();
            // 间隔须大于 10 分钟，否则随机范围为空
            if (delayMin <= 10) {
                // With 11 the random range is 660 - 600 = 60 s, so the delay falls between 600 and
                // 659 s.
                delayMin = 11;
            }
        }
        int delay = delayMin * 60;
        int randomDelay = new Random().nextInt(delay - 10 * 60) + 10 * 60;
        long delayMs = randomDelay * 1000L;

        // Each run requests and then schedules the next run with a fresh random delay; while the
        // app is in the background the request only sets pendingLoad.
        manager.mainHandler.postDelayed(new SafeRunnable2() {
            @Override
            public void execute() {
                requestRemoteConfig();
                scheduleRefresh();
            }
        }, delayMs);
    }

    /**
     * 请求远端配置，app 在后台时只标记待加载，切前台后再请求
     */
    public void requestRemoteConfig() {
        // In the background nothing is sent and loadState is left unchanged; the request waits for
        // the next foreground event.
        if (!CommUtils.isAppInForeground()) {
            LogUtils2.info("ActionConfigImpl", "app in background, do not load remote action config");
            pendingLoad = true;
            return;
        }

        LogUtils2.info("ActionConfigImpl", "load remote action config.");

        MainHandlerHolder<ActionConfigBean> request = new MainHandlerHolder<>((Context) context);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("pkgName", ((Context) context).getPackageName());

        // Only the first call moves the state from 0 to 1; later calls leave it as it is, which
        // keeps loadState describing the first request.
        loadState.compareAndSet(0, 1);

        request.startRequest("https://api.example/sdk/config/action/list", params, new ResultParser() {
            @Override
            public Object parse(JSONObject jsonObject) throws JSONException {
                Gson gson = new Gson();
                return gson.fromJson(jsonObject.toString(), ActionConfigBean.class);
            }
        }, new BaseRequest.Callback2<ActionConfigBean>() {
            @Override
            public void onSuccess(Result2 result) {
                // Moves to 2 only while the state is still 1, so a later successful request does
                // not disturb a state of 3 or 4.
                loadState.compareAndSet(1, 2);

                ActionConfigBean newConfig = (ActionConfigBean) result.extra;
                if (newConfig != null) {
                    // The update is skipped when the new data is null, or when old and new data
                    // both exist with equal versions; with no previous data, any new data counts
                    // as a change. Example: stored version 7 and received version 7 return early,
                    // while received version 8 is applied.
                    boolean ifDataChange = true;
                    PointManager manager = PointManager.Holder.INSTANCE;
                    if (newConfig.getData() != null) {
                        if (manager.userInfo.actionConfig != null
                                && manager.userInfo.actionConfig.getData() != null) {
                            if (newConfig.getData().getVersion() == manager.userInfo.actionConfig.getData().getVersion()) {
                                ifDataChange = false;
                            }
                        }
                    } else {
                        ifDataChange = false;
                    }
                    if (!ifDataChange) {
                        return;
                    }

                    // Listeners are told about the new config before userInfo.actionConfig is
                    // replaced.
                    manager.onActionConfigRefresh(newConfig);

                    manager.userInfo.actionConfig = newConfig;

                    ReportManager2 reportHelper = manager.reportHelper;
                    // The clear-cache task is posted before the task that removes entries disabled
                    // by the new config.
                    reportHelper.handler.post(new ClearCacheTask2(reportHelper));
                    reportHelper.handler.post(new RemoveDisabledTask(reportHelper, newConfig));
                    RetryManager.InstanceHolder.instance.startRetry();

                    // result.message is saved as the cache that loadCachedConfig later parses as
                    // an ActionConfigBean; it is written only when the version changed.
                    PointPrefs.setLocalActionConfig((Context) ActionConfigImpl.this.context, result.message);
                } else {
                    // A success without a parsed body is reported as a failure with 209 and 1;
                    // loadState has already moved to 2 at this point.
                    PointUtils.reportRequestFailed(-1, 209, 1, null, null);
                }
            }

            @Override
            public void onFailure(Result2 result) {
                if (result != null) {
                    // Codes 202 and 205 mark the first request as retryable on a network switch
                    // (state 3); every other code ends at 4, which nothing here retries. A null
                    // result changes neither the state nor the report.
                    if (result.code == 202 || result.code == 205) {
                        loadState.compareAndSet(1, 3);
                    } else {
                        loadState.compareAndSet(1, 4);
                    }
                    PointUtils.reportRequestFailed(-1, result.code, 1, null, null);
                    LogUtils2.error("ActionConfigImpl", "load action config error, code: " + result.code);
                }
            }
        }, 5);
    }
}
