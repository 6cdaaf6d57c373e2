/*
 * Requests one draw-feed ad through the TT ad SDK and races it against a main-thread timeout. Each
 * request, result and later video event is reported through ReportSDKImp before the
 * DrawAdExtListener is told. loadAd builds the slot, stamps a fresh requestId, reports the
 * request, arms the timeout and hands adListener to the SDK. Failures from onError,
 * onDrawFeedAdLoad or timeoutRunnable go through notifyError. A successful load wraps each ad in a
 * VTTDrawFeedAdModel and delivers a DrawResponseExt. The response field is shared by the timeout,
 * the load callback and every VideoAdReporter.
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
import com.vivo.adsdk.ads.group.tt.draw.BaseDrawAdLoader;
import com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt;
import com.vivo.adsdk.common.util.MediaUtil;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.reportsdk.ReportSDKImp;
import text2.ConcatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VTTDrawFeedAdLoader extends BaseDrawAdLoader {
    private static final String TAG = "a";

    private DrawAdExtListener extListener;
    private DrawResponseExt response;

    /**
     * Milliseconds before timeoutRunnable fires; the constructor may replace it with the
     * position's configured max load time.
     */
    private int timeoutMillis = 1500; // default timeout 1.5S。
    private long requestTime;
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread whichever thread called
     * loadAd.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs unless an SDK callback removed it first. With no response yet, it builds one from the
     * position and pst ids so the timeout report still carries the requestId. It then reports
     * failure with the elapsed time and raises error 15.
     */
    private Runnable timeoutRunnable = new SafeRunnable(new Runnable() {
        @Override
        public void run() {
            VOpenLog.e(TAG, ConcatUtils.newBuilderWith("ad time out：").append(timeoutMillis).toString());
            if (response == null) {
                response = new DrawResponseExt(params.getPositionId(), params.getPstId(), requestId);
            }
            ReportSDKImp.getInstance().reportTTFeedAdResponse(response, System.currentTimeMillis() - requestTime, 1, 0, "ad time out", requestId);
            notifyError(new AdError(15, "get Ad Timeout"));
        }
    });



    public VTTDrawFeedAdLoader(Context context, NativeAdParams builder, DrawAdExtListener extListener) {
        super(context, builder, extListener);
        this.extListener = extListener;

        // Example: a max load time of 3000 gives a 3000 ms timeout, while 0, a negative value or
        // no config for the position keeps the 1500 ms default.
        PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(builder.getPositionId());
        if (positionConfig != null) {
            if (positionConfig.getMaxLoadTime() > 0) {
                setTimeoutMillis(positionConfig.getMaxLoadTime());
            }
        }
    }

    @Override
    public void loadAd() {
        // Fails at once with error 8 when the SDK holder is not initialised or there is no
        // context; no request is reported and no timeout is armed on this path.
        if (!TTAdManagerHolder.issInit() || context == null) {
            Log.d(TAG, "未初始化");
            extListener.onNoAd(new AdError(8, "穿山甲SDK未初始化"));
            return;
        }

        // Asks for a single ad, though onDrawFeedAdLoad still iterates whatever list comes back.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getPstId())
                .setSupportDeepLink(params.isSupportDeeplink())
                .setAdCount(1)
                .build();

        // The id is the millisecond timestamp, an underscore and the UUID's 32 hex digits with its
        // four dashes removed. It is stored before any report so the request, response and timeout
        // reports share it.
        requestId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        setRequestId(requestId);
        ReportSDKImp.getInstance().reportTTFeedAdRequest(new DrawResponseExt(params.getPositionId(), params.getPstId(), requestId), 1, requestId);
        // Taken after the request report and before the timeout is armed; every response report
        // subtracts it to give the elapsed load time.
        requestTime = System.currentTimeMillis();
        mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(VAdContext.getGAppContext());
        mTTAdNative.loadDrawFeedAd(adSlot, adListener);

    }

    /**
     * Both callbacks cancel the pending timeout first, so a callback arriving in time keeps a
     * timeout error from also reaching the listener.
     */
    public TTAdNative.DrawFeedAdListener adListener = new TTAdNative.DrawFeedAdListener() {

        @Override
        public void onError(int code, String message) {
            mainHandler.removeCallbacks(timeoutRunnable);
            // Builds a separate response for the report without touching the shared field, and
            // passes the SDK's code through as the AdError code.
            DrawResponseExt error = new DrawResponseExt(params.getPositionId(), params.getPstId(), requestId);
            ReportSDKImp.getInstance().reportTTFeedAdResponse(error, System.currentTimeMillis() - requestTime, 1, 0, message, requestId);
            notifyError(new AdError(code, ConcatUtils.concatTwo("TT Error:", message)));
        }

        @Override
        public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
            mainHandler.removeCallbacks(timeoutRunnable);
            // A null or empty list counts as failure: reported with status 0 and raised as error
            // 2.
            if (ads == null || ads.isEmpty()) {
                DrawResponseExt error = new DrawResponseExt(params.getPositionId(), params.getPstId(), requestId);
                ReportSDKImp.getInstance().reportTTFeedAdResponse(error, System.currentTimeMillis() - requestTime, 1, 0,"no AD", requestId);
                notifyError(new AdError(2, "no AD"));
                return;
            }
            ArrayList<VTTDrawFeedAdModel> list = new ArrayList<VTTDrawFeedAdModel>();

            for (int i = 0; i < ads.size(); i++) {
                TTDrawFeedAd ad = ads.get(i);
                // Null entries are skipped; each remaining ad gets its own VideoAdReporter, so the
                // completed flag is tracked per ad.
                if (ad != null) {
                    ad.setVideoAdListener(new VideoAdReporter());
                    list.add(new VTTDrawFeedAdModel(ad, extListener));
                }
            }

            List vList = new ArrayList<>(list);
            // Setting the shared field here gives VideoAdReporter and the timeout a response to
            // report against. Status 1 in the next report marks success, where failure paths pass
            // 0.
            response = new DrawResponseExt(null ,params.getPositionId(), slotId, requestId, vList, 1);
            response.setPstId(params.getPstId());
            ReportSDKImp.getInstance().reportTTFeedAdResponse(response, System.currentTimeMillis() - requestTime, 1, 1, "", requestId);

            // Custom video is attached only once the response exists, because VCustomVideo is
            // built with it. This runs before onADLoaded, so the listener receives models that
            // already carry it.
            for (int i = 0; i < vList.size(); i++) {
                if (vList.get(i) instanceof VTTDrawFeedAdModel) {
                    VTTDrawFeedAdModel model = (VTTDrawFeedAdModel) vList.get(i);
                    model.setCustomVideo(response);
                }
            }

            extListener.onADLoaded(response);

        }
    };

    public void setTimeoutMillis(int timeout) {
        this.timeoutMillis = timeout;
    }

    /**
     * The timeout, SDK error and empty-result paths all end here.
     */
    public void notifyError(AdError error) {
        extListener.onNoAd(error);
    }


    /**
     * Reads the loader's response field at each event, so reports use whatever response is current
     * when playback happens.
     */
    public class VideoAdReporter implements TTFeedAd.VideoAdListener {
        public boolean completed = false;
        @Override
        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
            // Replay is 0 for a first start and 2 once this ad has completed, for example when
            // playback restarts after onVideoAdComplete.
            int replay = 0;
            if (completed) {
                replay = 2;
            }
            ReportSDKImp.getInstance().reportTTFeedAdVideoPlay(response, 2, replay, 1);
        }

        @Override
        public void onVideoLoad(TTFeedAd ttFeedAd) {
            ReportSDKImp.getInstance().reportTTFeedAdVideoLoad(response, 2, 1,"", 1);
        }

        @Override
        public void onProgressUpdate(long current, long duration) {

        }

        @Override
        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
            // Resuming after a pause reports replay value 1, distinct from the 0 and 2 used on
            // start.
            ReportSDKImp.getInstance().reportTTFeedAdVideoPlay(response, 2, 1, 1);
        }

        @Override
        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
            ReportSDKImp.getInstance().reportTTFeedAdVideoPause(response, 2, 1);
        }

        @Override
        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
            completed = true;
            ReportSDKImp.getInstance().reportTTFeedAdVideoFinish(response, 2, 1);
        }

        @Override
        public void onVideoError(int what, int extra) {
            // Turns the player's what/extra codes into a message and reports it as a failed video
            // load, with status 0.
            String msg = MediaUtil.getVideoLoadErrorMessage(what, extra);
            ReportSDKImp.getInstance().reportTTFeedAdVideoLoad(response, 2, 0,msg, 1);
        }
    }
}
