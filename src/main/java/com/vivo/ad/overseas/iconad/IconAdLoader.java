/*
 * Drives icon ad requests for one ad position through a per-position PositionState kept in
 * AdPositionManager.stateMap. Parameters are copied from AdParams at construction, and loadAd,
 * preLoad and refreshCacheData each copy them again into the shared state, so the last loader to
 * run for a position decides its context, listener and scene. loadAd runs a chain of guards, each
 * of which can end the call early, then arms a timeout and hands the request to AdRequestHub with
 * an AdLoadCallback. preLoad delegates to the state's own loadAd, refreshCacheData goes to
 * AdRequestManager with an AdRefreshCallback, and destroy tears down the position state along with
 * caches shared by all positions.
 */
package com.vivo.ad.overseas.iconad;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.overseas.AdConfigManager;
import com.vivo.ad.overseas.AdLoadCallback;
import com.vivo.ad.overseas.AdPositionManager;
import com.vivo.ad.overseas.AdRefreshCallback;
import com.vivo.ad.overseas.AdRequestHub;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdRequestRegistry;
import com.vivo.ad.overseas.AdResponseCache;
import com.vivo.ad.overseas.AdSupportManager;
import com.vivo.ad.overseas.AdTimeoutTask;
import com.vivo.ad.overseas.DelayedRunnable;
import com.vivo.ad.overseas.IconAdListenerWrapper;
import com.vivo.ad.overseas.MainThreadHandler;
import com.vivo.ad.overseas.PositionStrategy;
import com.vivo.ad.overseas.SdkContext;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.nativead.INativeResponse;
import com.vivo.ad.overseas.net.NetManager;

import java.util.List;

/**
 * Icon广告数据请求管理类
 */
public class IconAdLoader {

    // 上下文
    public Context mContext;

    // 广告位id
    public String mPosId;

    // 广告监听
    public IconAdListener mIconAdListener;

    // 请求id
    public String mReqId;
    // 渠道编号
    public int mClientScene = 101;

    public String mClientExtParam;

    // abe 数据
    public List<String> mAbePackageNames;

    // 是否是代投广告
    public boolean misCastRequest = false;

    /**
     * Keeps the application context rather than the passed one, so the loader holds no reference
     * to an Activity. With null adParams, mPosId stays null and every load method later returns
     * without a callback.
     */
    public IconAdLoader(Context mContext, AdParams adParams, IconAdListener mIconAdListener) {
        if (mContext != null) {
            this.mContext = mContext.getApplicationContext();
        }
        if (adParams != null) {
            this.mPosId = adParams.getPosId();
            this.mReqId = adParams.getReqId();
            this.mClientScene = adParams.getClientScene();
            this.mClientExtParam = adParams.getClientExtParam();
            this.mAbePackageNames = adParams.getAbePackageNames();
            this.misCastRequest = adParams.isCastRequest();
        }
        // The listener is wrapped even when null is passed, so mIconAdListener is non-null after
        // construction.
        this.mIconAdListener = new IconAdListenerWrapper(mIconAdListener);
    }

    /**
     * 加载原生广告
     */
    public void loadAd() {
        if (mContext == null) {
            return;
        }

        // 获取广告位状态
        AdPositionManager.getInstance(mPosId);

        // 实际加载广告的方法
        if (!AdSupportManager.getInstance().isAdSupported()) {
            if (mIconAdListener != null) {
                mIconAdListener.onAdFailed(new VivoAdError(26, "does not support advertising"));
            }
            return;
        }
        // An empty position id, or one with no entry in stateMap, ends the call without any
        // callback or report, unlike the later guards.
        if (TextUtils.isEmpty(mPosId)) {
            return;
        }
        AdPositionManager.PositionState state = AdPositionManager.stateMap.get(mPosId);
        if (state == null) {
            return;
        }
        // Resets the flags and overwrites the shared state with this loader's values.
        // abePackageNames is cleared before refilling, so names from an earlier request do not
        // carry over.
        state.isLoadFinished = false;
        state.isTimeout = false;
        state.context = mContext;
        state.listener = mIconAdListener;
        state.posId = mPosId;
        state.clientScene = mClientScene;
        state.clientExtParam = mClientExtParam;
        state.abePackageNames.clear();
        state.reqId = mReqId;
        if (mAbePackageNames != null && !mAbePackageNames.isEmpty()) {
            state.abePackageNames.addAll(mAbePackageNames);
        }
        state.isCastRequest = misCastRequest;
        // On this path the listener is called without a null check, and it holds the wrapper
        // assigned above.
        if (state.context == null || TextUtils.isEmpty(state.posId)) {
            VivoAdError error = new VivoAdError(1, "context or position id is null, load failed");
            ReportUtil.from().newReportAdLoadResponseFailed(SdkContext.SdkContextHolder.instance.appId, state.posId, mReqId, error.getErrorCode());
            state.listener.onAdFailed(error);
            return;
        }
        // 同一请求id不允许重复请求
        if (!TextUtils.isEmpty(state.reqId) && !AdRequestRegistry.getInstance().isNewRequest(state.reqId)) {
            VivoAdError error = new VivoAdError(24, "The AD appears with repeated requests");
            IconAdListener listener = state.listener;
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }
        AdConfigManager config = AdConfigManager.ConfigHolder.instance;
        ReportUtil.from().newReportAdLoadRequest(SdkContext.SdkContextHolder.instance.appId, state.posId, mReqId, state.clientScene, state.clientExtParam);
        PositionStrategy strategy = config.getPositionStrategy(state.posId);
        if (strategy == null) {
            if (state.listener != null) {
                VivoAdError error = new VivoAdError(5, "no position strategy");
                ReportUtil.from().newReportAdLoadResponseFailed(SdkContext.SdkContextHolder.instance.appId, state.posId, mReqId, error.getErrorCode());
                state.listener.onAdFailed(error);
            }
            return;
        }
        if (strategy.offlineMode == 1) {
            if (state.listener != null) {
                VivoAdError error = new VivoAdError(5, "not supported offline ad");
                ReportUtil.from().newReportAdLoadResponseFailed(SdkContext.SdkContextHolder.instance.appId, state.posId, mReqId, error.getErrorCode());
                state.listener.onAdFailed(error);
            }
            return;
        }
        // 超时任务，默认3000毫秒
        if (state.timeoutRunnable == null) {
            state.timeoutRunnable = new AdTimeoutTask(state, mReqId);
        } else {
            MainThreadHandler.handler.removeCallbacks(state.timeoutRunnable);
        }
        Runnable timeoutRunnable = state.timeoutRunnable;
        // A missing or non-positive timeout is written back into the strategy as 3000 ms, so later
        // loads of the position see 3000 as well.
        if (strategy.timeout <= 0) {
            strategy.timeout = 3000;
        }
        long timeout = strategy.timeout;
        MainThreadHandler.handler.postDelayed(new DelayedRunnable(timeoutRunnable), timeout);
        // Results arrive through AdLoadCallback, which carries this state and this call's reqId.
        AdRequestHub.getInstance().loadAd(state.posId, mReqId, state.clientScene, state.context, state.clientExtParam, new AdLoadCallback(state, mReqId));
        // Reached only when every guard has passed, so only dispatched requests are counted.
        AdSupportManager.getInstance().onAdRequested();
    }

    /**
     * 预加载原生广告
     */
    public void preLoad() {
        // Runs none of loadAd's support, duplicate-reqId or strategy checks, and leaves listener,
        // reqId, abePackageNames and isLoadFinished as the last loadAd set them. It only refreshes
        // context, scene and the cast flag before calling state.loadAd with 2 and this reqId.
        if (mContext == null) {
            return;
        }

        // 获取广告位状态
        AdPositionManager.getInstance(mPosId);

        // 预加载广告
        if (TextUtils.isEmpty(mPosId)) {
            return;
        }
        AdPositionManager.PositionState state = AdPositionManager.stateMap.get(mPosId);
        if (state != null) {
            state.context = mContext;
            state.posId = mPosId;
            state.clientScene = mClientScene;
            state.clientExtParam = mClientExtParam;
            state.isTimeout = false;
            state.isCastRequest = misCastRequest;
            state.loadAd(2, mReqId);
        }
    }

    /**
     * 刷新缓存数据
     */
    public void refreshCacheData() {
        if (mContext == null) {
            return;
        }

        // 获取状态信息
        AdPositionManager.getInstance(mPosId);

        // 刷新缓存数据
        if (TextUtils.isEmpty(mPosId)) {
            return;
        }
        AdPositionManager.PositionState state = AdPositionManager.stateMap.get(mPosId);
        if (state != null) {
            AdRequestHub requestHub = AdRequestHub.getInstance();
            // Clears the hub's request and result maps as a whole, not just the entries for this
            // position.
            requestHub.requestMap.clear();
            requestHub.resultMap.clear();
            state.context = mContext;
            state.posId = mPosId;
            state.clientScene = mClientScene;
            state.clientExtParam = mClientExtParam;
            state.isCastRequest = misCastRequest;
            AdConfigManager config = AdConfigManager.ConfigHolder.instance;
            ReportUtil.from().newReportRefreshCacheData(SdkContext.SdkContextHolder.instance.appId, state.posId, mReqId, state.clientScene, state.clientExtParam);
            PositionStrategy strategy = config.getPositionStrategy(state.posId);
            // The refresh report is sent even without a strategy. The request itself needs a
            // strategy that is not offline, and its result goes to AdRefreshCallback, not the
            // listener.
            if (strategy != null && strategy.offlineMode != 1) {
                ReportUtil.from().newReportRefreshCacheDataAdxRequest(SdkContext.SdkContextHolder.instance.appId, state.posId, mReqId, state.clientScene, 5);
                AdRequestManager.instance.loadAd(state.context, config.context, state.posId, mReqId, false, state.clientScene, 5, state.clientExtParam, null, null, new AdRefreshCallback(state, mReqId));
            }
        }
    }

    /**
     * 回收广告位状态等资源
     *
     * @param posId 广告位id
     */
    public void destroy(String posId) {
        // Works on the posId argument rather than mPosId, so one loader can tear down any
        // position.
        AdPositionManager.getInstance(posId);

        if (TextUtils.isEmpty(posId)) {
            return;
        }
        // After this removal, later lookups for this id no longer find the state. A second removal
        // below uses the state's own posId field.
        AdPositionManager.PositionState state = AdPositionManager.stateMap.remove(posId);
        if (state == null) {
            return;
        }
        if (state.listener != null) {
            state.listener = null;
        }
        List<INativeResponse> responses = state.responses;
        if (responses != null) {
            responses.clear();
            state.responses = null;
        }
        List<String> abePackageNames = state.abePackageNames;
        if (abePackageNames != null) {
            abePackageNames.clear();
        }
        state.context = null;
        // From here on the cleanup is global: the request manager, hub maps, response cache and
        // pending network requests are cleared for every position, not only this one.
        AdRequestManager.instance.clear();
        AdRequestHub requestHub = AdRequestHub.getInstance();
        requestHub.requestMap.clear();
        requestHub.resultMap.clear();
        if (!TextUtils.isEmpty(state.posId)) {
            AdPositionManager.stateMap.remove(state.posId);
        }
        AdResponseCache.getInstance().clear();
        NetManager.getInstance().cancelNetRequest();
        // Drops the state's last reqId from the registry that loadAd consults to reject repeated
        // requests.
        AdRequestRegistry.getInstance().remove(state.reqId);
    }
}
