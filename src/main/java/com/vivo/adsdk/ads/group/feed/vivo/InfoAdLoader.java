/*
 * Loads feed ads from the SDK's own ad server. loadAd builds InfoAdSettings from the params and
 * hands the work to a background Runnable. That Runnable checks the network, arms a main-thread
 * timeout, fetches the response through a Future, parses and filters the ADModel list, and wraps
 * each remaining model in a VFeedAdResponse for the listener. Every failure branch ends in
 * notifyNoAd, and several first send one DataReportUtil record per requested position. reportId is
 * read by every report call, so it should be set through setReportId before loadAd, or the reports
 * carry null.
 */
package com.vivo.adsdk.ads.group.feed.vivo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IActionSwitch;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.ads.group.feed.FeedAdListener;
import com.vivo.adsdk.ads.group.feed.IFeedAdResponse;
import com.vivo.adsdk.ads.info.InfoAdSettings;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.DataLoadError;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.net.request.AdStringRequest;
import com.vivo.adsdk.common.parser.InfoAdParser;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.Utils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.vivohttp.RequestCallback;
import com.vivo.ic.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAdLoader {

    private FeedAdListener listener;
    private Context context;
    private String reportId;
    private FeedAdParams params;
    private IActionDismiss dismissAction;
    private IActionSwitch switchAction;
    /**
     * Bound to the main looper, so timeoutTask always runs on the main thread, whichever thread
     * started the load.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted adTimeout ms after the request starts and removed by the worker once the Future
     * returns. If it fires first, it reports every requested position and notifies no-ad with code
     * 13.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            List<String> positions = params.getPositionIdList();
            String sceneId = params.getSceneId();
            for (int i = 0; i < positions.size(); i++) {
                DataReportUtil.sdk2media(positions.get(i), sceneId, reportId, "0", "5", "");
            }
            notifyNoAd(new AdError(13, "get Ad Timeout")); // 获取广告超时
        }
    };
    /**
     * Defaults to 1500 ms. The constructor may replace it from position config, and callers may
     * replace it with setAdTimeout.
     */
    private int adTimeout = 1500;
    /**
     * Limits how long future.get blocks the worker. No setter exists here, so it stays 1500 ms.
     * When it elapses, get throws TimeoutException, which reaches the generic Exception handler
     * and yields code 31 "load ad error".
     */
    private int queryTimeout = 1500;

    public InfoAdLoader(Context context, FeedAdParams params, FeedAdListener l, IActionDismiss dismissAction, IActionSwitch switchAction) {
        this.context = context;
        this.params = params;
        this.listener = l;
        this.dismissAction = dismissAction;
        this.switchAction = switchAction;

        // Takes the first position whose config has a positive max load time and ignores the rest.
        // For example, configs A=0, B=2000, C=800 give adTimeout 2000. If no position qualifies,
        // the 1500 ms default stays.
        List<String> positionIds = params.getPositionIdList();
        for (int i = 0; i < positionIds.size(); i++) {
            PositionConfig config = VivoADSdkConfig.getInstance().getPositionConfigFromID(positionIds.get(i));
            if (config != null && config.getMaxLoadTime() > 0) {
                setAdTimeout(config.getMaxLoadTime());
                break;
            }
        }
    }

    private void reportSsp() {
        DataReportUtil.sdk2Ssp(params.getPositionListAsString(), reportId);
    }

    public void setAdTimeout(int adTimeout) {
        this.adTimeout = adTimeout;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * Each call builds fresh settings from the media id and the joined position list, then starts
     * an independent background load.
     */
    public void loadAd() {
        InfoAdSettings settings = new InfoAdSettings(params.getMediaId(), params.getPositionListAsString());
        loadInfoAd(settings);
    }

    private void loadInfoAd(final InfoAdSettings adSettings) {
        ThreadUtils.adInfoExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No connection, 2G or 3G ends the load before any request is sent, and the
                    // timeout is never armed.
                    if (NetUtils.isConnectNull(context) || Utils.is2G(context) || Utils.is3G(context)) {
                        VOpenLog.d("InfoAd", "Not satisfied");
                        List<String> positions = params.getPositionIdList();
                        String sceneId = params.getSceneId();
                        for (int i = 0; i < positions.size(); i++) {
                            DataReportUtil.sdk2media(positions.get(i), sceneId, reportId, "0", "4", "");
                        }
                        notifyNoAd(new AdError(11, "Not satisfied")); // 网络不满足
                        return;
                    }
                    // Armed only after the network check passes and just before the request, so
                    // the timeout covers the whole fetch and parse.
                    handler.postDelayed(timeoutTask, adTimeout);
                    reportSsp();

                    Future<String> future = requestInfo(adSettings, adSettings.getAdType());
                    // Blocks this worker thread until the body arrives or queryTimeout elapses.
                    String returnStr = future.get(queryTimeout, TimeUnit.MILLISECONDS);
                    handler.removeCallbacks(timeoutTask);

                    JSONObject json = new JSONObject(returnStr);
                    // Parse failures surface as VivoAdParseError, while a malformed body fails
                    // earlier, in the JSONObject constructor, with JSONException.
                    List<ADModel> list = (List<ADModel>) new InfoAdParser(adSettings.getAdType(), adSettings.isCheck()).doParseData(json);
                    if (list == null || list.size() == 0) {
                        List<String> positions = params.getPositionIdList();
                        String sceneId = params.getSceneId();
                        for (int i = 0; i < positions.size(); i++) {
                            DataReportUtil.sdk2media(positions.get(i), sceneId, reportId, "0", "6", "");
                        }
                        notifyNoAd(new AdError(2, "no AD")); // 没有广告
                        VOpenLog.d("InfoAd", "return ad list is empty");
                        return;
                    }

                    ArrayList<ADModel> filterList = new ArrayList<>();
                    // Models with a null or empty interval list are always kept. Only models that
                    // have intervals and are outside their validity period are dropped.
                    for (ADModel model : list) {
                        if (model.getADIntervalList() != null && !model.getADIntervalList().isEmpty() && !model.isWithinValidityPeriod()) {
                            VOpenLog.d("InfoAd", "The ad is valid period");
                            continue;
                        }
                        filterList.add(model);
                    }
                    // Unlike the empty-response branch, nothing is reported per position here
                    // before notifying.
                    if (filterList.size() == 0) {
                        notifyNoAd(new AdError(2, "no AD")); // 没有广告
                        VOpenLog.d("InfoAd", "fit ad list is empty");
                        return;
                    }
                    // Uses ADModel's natural ordering, so the listener receives the responses in
                    // that order.
                    Collections.sort(filterList);

                    ArrayList<IFeedAdResponse> responses = new ArrayList<>();
                    // Starts with a copy of every requested position and removes each one that
                    // received an ad. List.remove drops only the first match, so requesting
                    // [A,B,C] and getting two ads for A leaves [B,C]. Those leftover positions are
                    // then reported as having no ad.
                    ArrayList<String> positionRemoveList = new ArrayList<>(params.getPositionIdList());
                    for (int i = 0; i < filterList.size(); i++) {
                        ADModel model = filterList.get(i);
                        DataReportUtil.ssp2Sdk(reportId, model.getPositionID(), model, "1", "");
                        responses.add(new VFeedAdResponse(context, filterList.get(i), params, reportId, dismissAction, switchAction));
                        positionRemoveList.remove(model.getPositionID());
                    }

                    for (int i = 0; i < positionRemoveList.size(); i++) {
                        DataReportUtil.ssp2Sdk(reportId, positionRemoveList.get(i), null, "0", "6");
                        DataReportUtil.sdk2media(positionRemoveList.get(i), params.getSceneId(), reportId, "0", "6", "");
                    }
                    // With no listener, the built responses are discarded, although the success
                    // reports have already been sent.
                    if (listener != null) {
                        listener.onADLoaded(responses);
                    }
                } catch (VivoAdParseError error) {
                    DataLoadError dataLoadError = error.getDataLoadError();
                    String errCode = "";
                    if (dataLoadError != null) {
                        errCode = "" + dataLoadError.getErrorCode();
                    }
                    DataReportUtil.ssp2Sdk(reportId, params.getPositionId(), null, "0", errCode);
                    notifyNoAd(new AdError(31, "parse ad error")); // 解析广告出错
                } catch (JSONException e) {
                    List<String> positions = params.getPositionIdList();
                    String sceneId = params.getSceneId();
                    for (int i = 0; i < positions.size(); i++) {
                        DataReportUtil.sdk2media(positions.get(i), sceneId, reportId, "0", "7", "");
                    }
                    notifyNoAd(new AdError(31, "ad info error")); // 解析广告出错
                } catch (Exception e) {
                    VADLog.d("InfoAd", "get AdQueryTimeout", e);
                    notifyNoAd(new AdError(31, "load ad error")); // 加载广告出错
                }
            }
        });
    }

    /**
     * Submits a GET built from the settings and params. The callback only logs success, because
     * the body is read through the returned Future, while a failure notifies no-ad with code 14
     * directly from the callback.
     */
    private Future<String> requestInfo(InfoAdSettings adSettings, int adType) {
        return AdStringRequest.from()
                .setExt(adSettings.getExt())
                .setAdType(adType)
                .setPositionId(adSettings.getPositionID())
                .setNeedAppStoreVersionCode(adSettings.isNeedAppStoreVersionCode())
                .setSupportNewDislike(params.getSupportNewDislike())
                .requestGet()
                .addParams(params.getExtraArgs())
                .setUrl(RequestTaskUtils.getRequestUrl(adType))
                .setRequestCallback(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        VOpenLog.d("InfoAd", "request ad success");
                    }

                    @Override
                    public void onFailed(int errorCode, long cost) {
                        VOpenLog.e("InfoAd", "get ReadTimeAd from server fail!! error code = " + errorCode);
                        notifyNoAd(new AdError(14, "request error")); // 请求失败
                    }
                })
                .submit();
    }

    /**
     * Does nothing when no listener was given. It is public, so callers outside the load path can
     * also signal no-ad.
     */
    public void notifyNoAd(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }
}
