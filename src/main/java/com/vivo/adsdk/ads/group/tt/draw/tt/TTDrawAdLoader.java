/*
 * Loads one draw feed ad through the TTAdNative SDK for a position and reports request, response
 * and video events through ReportSDKImp. loadAd checks that the SDK is initialized, builds an
 * AdSlot for the pst id, creates a request id, reports the request, arms a main-thread timeout and
 * starts the load. drawFeedAdListener then removes the timeout and reports the response. It either
 * signals no ad or wraps each non-null ad as a VTTDrawFeedAdModel with its own
 * VideoReportListener, stores the DrawResponseExt in adResponse and passes it on. The video
 * listeners report against whatever adResponse holds when each event arrives.
 */
package com.vivo.adsdk.ads.group.tt.draw.tt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.base.TTAdManagerHolder;
import com.vivo.adsdk.ads.group.tt.draw.DrawAdLoader;
import com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.MediaUtil;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.reportsdk.ReportSDKImp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TTDrawAdLoader extends DrawAdLoader {

    private static final String logTag = "a";

    /**
     * Receives the same constructor argument that is passed to super, and is used for direct
     * callbacks here.
     */
    private DrawAdExtListener listener;

    /**
     * Set by a successful load, or by the timeout task when still null. The video listeners read
     * it for every report.
     */
    private DrawResponseExt adResponse;

    /**
     * Start time in ms; each response report sends the time elapsed since it.
     */
    private long requestStartTime;

    public TTDrawAdLoader(Context context, NativeAdParams nativeAdParams, DrawAdExtListener adListener) {
        super(context, nativeAdParams, adListener);
        listener = adListener;
        PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(nativeAdParams.getPositionId());
        if (null != positionConfig) {
            if (positionConfig.getMaxLoadTime() > 0) {
                setLoadTimeout(positionConfig.getMaxLoadTime());
            }
        }
    }

    /**
     * Field initializers run right after super() returns and before the rest of the constructor
     * body, so the config value set there is not reset to 1500.
     */
    private int loadTimeout = 1500;

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    /**
     * If no response exists yet, this builds one holding the position id, pst id and request id,
     * so the timeout report still identifies the request.
     */
    private Runnable timeoutTask = new SafeRunnable(new Runnable() {
        @Override
        public void run() {
            VOpenLog.e(logTag, "ad time out：" +
                    loadTimeout);
            if (null == adResponse) {
                adResponse = new DrawResponseExt(adParams.getPositionId(), adParams.getPstId(), requestId);
            }
            ReportSDKImp.getInstance().reportTTFeedAdResponse(adResponse,
                    System.currentTimeMillis() - requestStartTime,
                    1,
                    0,
                    "ad time out",
                    requestId);
            notifyNoAd(new AdError(15, "get Ad Timeout"));
        }
    });

    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void loadAd() {
        // Checks the inherited adListener but reports through this class's listener, and both hold
        // the constructor argument. This path returns before any request id, report or timeout is
        // created.
        if (!TTAdManagerHolder.issInit() || adListener == null) {
            Log.d(logTag, "未初始化");
            listener.onNoAd(new AdError(8, "穿山甲SDK未初始化"));
            return;
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParams.getPstId())
                .setSupportDeepLink(adParams.isSupportDeeplink())
                .setAdCount(1);
        AdSlot adSlot = builder.build();

        // The id has the form "<current millis>_<32 hex chars>", because the UUID's dashes are
        // removed.
        requestId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        onRequestIdCreated(requestId);
        ReportSDKImp.getInstance().reportTTFeedAdRequest(new DrawResponseExt(adParams.getPositionId(), adParams.getPstId(), requestId),
                1,
                requestId);
        // Taken after the request report, so the reported latency covers only the SDK load.
        requestStartTime = System.currentTimeMillis();
        mainHandler.postDelayed(timeoutTask, loadTimeout);
        TTAdManagerHolder.get().createAdNative(VAdContext.getGAppContext()).loadDrawFeedAd(adSlot, drawFeedAdListener);
    }

    /**
     * Both callbacks remove the timeout first, so no timeout report follows once a response has
     * been handled.
     */
    TTAdNative.DrawFeedAdListener drawFeedAdListener = new TTAdNative.DrawFeedAdListener() {

        @Override
        public void onError(int i, String s) {
            mainHandler.removeCallbacks(timeoutTask);
            // This local variable shadows the field, so an error leaves the field adResponse
            // unchanged.
            DrawResponseExt adResponse = new DrawResponseExt(adParams.getPositionId(), adParams.getPstId(), requestId);
            ReportSDKImp.getInstance().reportTTFeedAdResponse(adResponse,
                    System.currentTimeMillis() - requestStartTime,
                    1,
                    0,
                    s,
                    requestId);
            // The SDK's error code is passed through as the AdError code, and its message is
            // prefixed with "TT Error:".
            notifyNoAd(new AdError(i, "TT Error:" + s));
        }

        @Override
        public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
            mainHandler.removeCallbacks(timeoutTask);
            if (list == null || list.isEmpty()) {
                DrawResponseExt adResponse = new DrawResponseExt(adParams.getPositionId(), adParams.getPstId(), requestId);
                ReportSDKImp.getInstance().reportTTFeedAdResponse(adResponse,
                        System.currentTimeMillis() - requestStartTime,
                        1,
                        0,
                        "no AD",
                        requestId);
                notifyNoAd(new AdError(2, "no AD"));
            } else {
                ArrayList<Object> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    TTDrawFeedAd ttFeedAd = list.get(i);
                    // Null entries are skipped, so list1 can be shorter than list.
                    if (ttFeedAd != null) {
                        ttFeedAd.setVideoAdListener(new VideoReportListener());
                        VTTDrawFeedAdModel feedAdModel = new VTTDrawFeedAdModel(ttFeedAd, listener);
                        list1.add(feedAdModel);
                    }
                }

                final List adModels = new ArrayList<>(list1);
                // The uuid is null. The token and requestId come from inherited fields.
                adResponse = new DrawResponseExt(null, adParams.getPositionId(), token, requestId, adModels, 1);
                adResponse.setPstId(adParams.getPstId());
                ReportSDKImp.getInstance().reportTTFeedAdResponse(adResponse,
                        System.currentTimeMillis() - requestStartTime,
                        1,
                        1,
                        "",
                        requestId);
                // The models were created before the response existed, so each one receives it
                // only now.
                for (int i = 0; i < adModels.size(); i++) {
                    if (adModels.get(i) instanceof VTTDrawFeedAdModel) {
                        ((VTTDrawFeedAdModel) adModels.get(i)).setCustomVideo(adResponse);
                    }
                }
                // Called directly from the SDK callback without posting to mainHandler.
                listener.onADLoaded(adResponse);
            }
        }
    };

    public class VideoReportListener implements TTFeedAd.VideoAdListener {
        /**
         * Set to true by the first completion, so a later start play reports supplement 2 instead
         * of 0.
         */
        boolean completed = false;

        @Override
        public void onVideoLoad(TTFeedAd traViewAd) {
            ReportSDKImp.getInstance().reportTTFeedAdVideoLoad(adResponse,
                    2,
                    1,
                    "",
                    1);
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            ReportSDKImp.getInstance().reportTTFeedAdVideoLoad(adResponse,
                    2,
                    0,
                    MediaUtil.getVideoLoadErrorMessage(errorCode, extraCode),
                    1);
        }

        @Override
        public void onVideoAdStartPlay(TTFeedAd traViewAd) {
            int supplement = 0;
            if (completed) {
                supplement = 2;
            }
            ReportSDKImp.getInstance().reportTTFeedAdVideoPlay(adResponse,
                    2,
                    supplement,
                    1);
        }

        @Override
        public void onVideoAdContinuePlay(TTFeedAd traViewAd) {
            ReportSDKImp.getInstance().reportTTFeedAdVideoPlay(adResponse,
                    2,
                    1,
                    1);
        }

        /**
         * Progress is not reported.
         */
        @Override
        public void onProgressUpdate(long current, long duration) {
        }

        @Override
        public void onVideoAdPaused(TTFeedAd traViewAd) {
            ReportSDKImp.getInstance().reportTTFeedAdVideoPause(adResponse,
                    2,
                    1);
        }

        @Override
        public void onVideoAdComplete(TTFeedAd traViewAd) {
            completed = true;
            ReportSDKImp.getInstance().reportTTFeedAdVideoFinish(adResponse,
                    2,
                    1);
        }
    }


    /**
     * Unlike InfoAdLoader, there is no null check, so listener must be non-null.
     */
    public void notifyNoAd(AdError error) {
        listener.onNoAd(error);
    }

}
