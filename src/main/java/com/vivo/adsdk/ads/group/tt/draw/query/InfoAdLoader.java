/*
 * Loads info ads for one position on a background executor and reports the result to a
 * DrawAdExtListener. loadAd builds an InfoAdSettings from the params' media and position ids and
 * passes it to fetchAd. fetchAd checks the network, arms a main-thread timeout, submits an HTTP
 * GET through AdStringRequest, and waits for the body. It then parses the body into ADModel
 * objects, filters them by validity period, sorts them, and posts a DrawResponseExt built from the
 * first entry. Failures go to notifyNoAd, which the timeout runnable and the request failure
 * callback also call, so onNoAd may arrive on the worker thread, the main thread or the request's
 * callback thread.
 */
package com.vivo.adsdk.ads.group.tt.draw.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt;
import com.vivo.adsdk.ads.group.tt.draw.tt.DrawAdExtListener;
import com.vivo.adsdk.ads.info.InfoAdSettings;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.net.request.AdStringRequest;
import com.vivo.adsdk.common.parser.InfoAdParser;
import com.vivo.adsdk.common.util.Utils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.vivohttp.RequestCallback;
import com.vivo.ic.NetUtils;
import com.vivo.reportsdk.ExtParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class InfoAdLoader {
    private String tag;
    private DrawAdExtListener listener;
    private NativeAdParams adParams;
    /**
     * Runs on the main thread loadTimeout ms after fetchAd posts it, unless fetchAd removes it
     * after parsing. It reports code 15 whether or not the worker later finishes.
     */
    private Runnable timeoutTask = new SafeRunnable(new Runnable() {
        @Override
        public void run() {
            VOpenLog.e("InfoAd", "ad time out：" +
                    loadTimeout);
            notifyNoAd(new AdError(15, "get Ad Timeout"));
        }
    });
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds before the main-thread timeout fires. The constructor replaces the 1500 default
     * only when the position config gives a value above zero.
     */
    private int loadTimeout = 1500;
    /**
     * Milliseconds the worker blocks on the request future. It is separate from loadTimeout, so
     * either limit can be reached first.
     */
    private int requestTimeout = 1500;

    /**
     * Only loads started after this call see the new value, because fetchAd reads the field when
     * it posts the timeout task.
     */
    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void loadAd() {
        InfoAdSettings infoAdSettings = new InfoAdSettings(adParams.getMediaId(), adParams.getPositionId());
        fetchAd(infoAdSettings);
    }

    private void fetchAd(final InfoAdSettings adSettings) {
        ThreadUtils.adInfoExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no connection, or on 2G or 3G, this reports code 11 before any timeout
                    // is armed, so the timeout task never fires for this case.
                    if (NetUtils.isConnectNull(context) || Utils.is2G(context) || Utils.is3G(context)) {
                        VOpenLog.d("InfoAd", "Not satisfied");
                        notifyNoAd(new AdError(11, "Not satisfied"));
                        return;
                    }

                    long startTime = System.currentTimeMillis();
                    // Armed before the request is submitted, so the timeout covers both the
                    // network wait and the parsing.
                    mainHandler.postDelayed(timeoutTask, loadTimeout);
                    Future<String> future = requestAdData(adSettings, adSettings.getAdType(), adParams.getExtParams());
                    // Blocks the worker for up to requestTimeout ms. A timeout, a failed future or
                    // unparsable JSON all land in the catch below.
                    String data = future.get(requestTimeout, TimeUnit.MILLISECONDS);
                    JSONObject jsonObjectContent = new JSONObject(data);
                    InfoAdParser infoAdParser = new InfoAdParser(adSettings.getAdType(), adSettings.isCheck());
                    List<ADModel> adsource = (List<ADModel>) infoAdParser.doParseData(jsonObjectContent);
                    // Removed once parsing succeeds, so the empty-result paths below report only
                    // their own code 2 and not the timeout as well.
                    mainHandler.removeCallbacks(timeoutTask);
                    if (null == adsource || adsource.size() == 0) {
                        notifyNoAd(new AdError(2, "no AD"));
                        VOpenLog.d("InfoAd", "return ad list is empty");
                        return;
                    }
                    final ArrayList<ADModel> list = new ArrayList<>();
                    for(ADModel adModel : adsource) {
                        // Keeps an ad that has no interval list, an empty one, or that is within
                        // its validity period. An ad with intervals that does not pass
                        // isWithinValidityPeriod is dropped.
                        if(adModel.getADIntervalList() == null || adModel.getADIntervalList().isEmpty() || adModel.isWithinValidityPeriod()) {
                            list.add(adModel);
                        } else {
                            VOpenLog.d("InfoAd", "The ad is valid period");
                        }
                    }

                    if (list.size() == 0) {
                        notifyNoAd(new AdError(2, "no AD"));
                        VOpenLog.d("InfoAd", "fit ad list is empty");
                        return;
                    }

                    // Uses ADModel's natural ordering, so whichever model sorts first supplies the
                    // uuid, token, style and file tag of the response.
                    Collections.sort(list);

                    // Delivery happens on the main thread. The posted task copies the list into
                    // adModels before building the response.
                    mainHandler.post(new SafeRunnable(new Runnable() {
                        @Override
                        public void run() {
                            final List<ADModel> adModels = new ArrayList<>(list);
                            DrawResponseExt drawResponseExt = new DrawResponseExt(list.get(0).getAdUUID(), adParams.getPositionId(), list.get(0).getToken(),
                                    tag, adModels, 1);
                            drawResponseExt.setAdStyle(list.get(0).getAdStyle());
                            drawResponseExt.setFileFlag(list.get(0).getFileTag());
                            if (listener != null) {
                                listener.onADLoaded(drawResponseExt);
                            }
                        }
                    }));
                } catch (Exception e) {
                    // Every exception thrown in the worker block, including the future timeout and
                    // parse errors, is reported as code 13.
                    VADLog.d("InfoAd", "get AdQueryTimeout", e);
                    notifyNoAd(new AdError(13, "get AdQueryTimeout"));
                }
            }
        });
    }

    /**
     * Builds a GET request from the settings' ext, position id and app store flag, plus the given
     * ad type and ext params, with the URL chosen by ad type. It then submits it and returns a
     * future for the response body. The callback only logs on success; on failure it reports code
     * 14 itself.
     */
    private Future<String> requestAdData(final InfoAdSettings infoAdSettings, int adType, ExtParams extParams) {
        return AdStringRequest.from()
                .setExt(infoAdSettings.getExt())
                .setAdType(adType)
                .setExtParams(extParams)
                .setPositionId(infoAdSettings.getPositionID())
                .setNeedAppStoreVersionCode(infoAdSettings.isNeedAppStoreVersionCode())
                .requestGet()
                .setUrl(RequestTaskUtils.getRequestUrl(adType))
                .setRequestCallback(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        VOpenLog.d("InfoAd", "request ad success");
                    }

                    @Override
                    public void onFailed(int code, long timestamp) {
                        VOpenLog.e("InfoAd", "get ReadTimeAd from server fail!! error code = " + code);
                        notifyNoAd(new AdError(14, "request error"));
                    }
                })
                .submit();
    }

    public InfoAdLoader(Context context, NativeAdParams nativeAdParams, DrawAdExtListener adListener) {
        this.context = context;
        this.adParams = nativeAdParams;
        this.listener = adListener;
        // If there is no config for the position, or its max load time is zero or less,
        // loadTimeout stays at 1500.
        PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(nativeAdParams.getPositionId());
        if (null != positionConfig) {
            if (positionConfig.getMaxLoadTime() > 0) {
                setLoadTimeout(positionConfig.getMaxLoadTime());
            }
        }
    }

    /**
     * Read by the network checks in fetchAd; it is assigned only in the constructor.
     */
    private Context context;

    /**
     * A null listener is ignored. Because callers run on several threads, the listener must accept
     * onNoAd from any of them.
     */
    public void notifyNoAd(AdError error) {
        if (listener != null) {
            listener.onNoAd(error);
        }
    }
}
