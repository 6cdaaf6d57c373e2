/*
 * Turns a splash ad's life into log reports and listener callbacks: load result, show, clicks,
 * touches, video start and end, swipe-style interactions, skip or countdown end, and failure. The
 * ad view calls back through the callback interface, and each handler builds a parameter map
 * (through addCommonParams where shared fields apply) and hands it to ReportUtils, queued reporter
 * lists or VisibleReports. The handlers share mutable state: adModel must be set before most
 * reports send anything, since each returns early when it is null. reportShow records showTime,
 * actionType and viewStatus, which onSkipEnd, onClick and getReportPosition read later, so it is
 * expected to run before them. reportFail runs at most once per instance, guarded by failReported
 * and adEnded.
 */
package com.vivo.adsdk.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.BaseADListener;
import com.vivo.adsdk.common.absInterfaces.AbsShowAdInterface;
import com.vivo.adsdk.common.adview.BaseAdView;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.constants.VivoADErrorCode;
import com.vivo.adsdk.common.imp.DefaultShowAdInterface;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ADReportUrl;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.visiablereports.ReportMode;
import com.vivo.adsdk.visiablereports.VisibleReports;
import text2.ConcatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base that acts both as the ad view's callback and as the listener a platform-level show
 * reporter calls back; reportShow registers this instance on that reporter.
 */
public abstract class SplashClickableBaseAd implements BaseAdView.AdViewCallback, ReporterInfo.OnPlatformAdShowReportSucListener {

    /**
     * Default "0" until setLaunchType replaces it; sent as the launchType parameter by the click,
     * touch, video, exposure-end and interaction reports, while reportShow uses its own launchType
     * argument instead.
     */
    private String launchType = "0";
    public String positionId;

    public Map<String, String> extraParams;
    public SplashADListener listener;
    public WeakReference<Context> contextRef;
    public ADModel adModel;
    /**
     * Set on the first reportFail that gets past adEnded, so any later failure codes are dropped.
     */
    public volatile boolean failReported = false;
    /**
     * reportFail returns early while this is true.
     */
    public volatile boolean adEnded = false;
    public AbsShowAdInterface showAdInterface = new DefaultShowAdInterface();

    private String requestId;
    private SplashAdConfig adConfig;
    /**
     * Chooses the reqId that addCommonParams sends: the model's own request id when true,
     * otherwise the id passed to the constructor.
     */
    private boolean useModelRequestId = false;
    /**
     * Written by reportShow; getReportPosition maps 1 to 3 and 2 to 4, and onClick routes
     * interaction clicks only when it is 2.
     */
    private int viewStatus;
    /**
     * Stored by reportShow and handed to sendReporterInteraction in onClick, whose own actionType
     * parameter shadows it.
     */
    private int actionType;

    /**
     * Chains with null extraParams, so an instance built this way sends no splash-show report from
     * onLoadFinished or reportShow.
     */
    public SplashClickableBaseAd(Context context, SplashAdConfig adConfig, String requestId, boolean useModelRequestId) {
        this(context, adConfig, requestId, null);
        this.useModelRequestId = useModelRequestId;
    }

    /**
     * The context is held weakly so a pending ad does not keep an Activity alive; adConfig must
     * not be null because its position id is read here.
     */
    public SplashClickableBaseAd(Context context, SplashAdConfig adConfig, String requestId, Map<String, String> extraParams) {
        contextRef = new WeakReference<>(context);
        this.adConfig = adConfig;
        positionId = adConfig.getPositionID();
        this.requestId = requestId;
        this.extraParams = extraParams;
    }

    /**
     * The listener is told first, and any exception it throws is logged so the click still reaches
     * DeepLinkUtil.dealClick, which gets a null context if the weak reference was cleared.
     */
    public void handleClick() {
        SplashADListener listener = this.listener;
        if (listener != null) {
            try {
                listener.onADClicked();
            } catch (Exception e) {
                LogHelper.logWarnException(e, ConcatUtils.newBuilderWith("warn: "), "SplashClickableBaseAd");
            }
        }
        DeepLinkUtil.dealClick(contextRef.get(), adModel, this.listener, false, requestId, false, adConfig.getBackUrlInfo());
    }

    @Override
    public void onAdPrepare() {

    }

    @Override
    public void onPlayerStart() {
        VADLog.i("SplashClickableBaseAd", "splash ad onPlayerStart");
        reportVideoPlay("117", String.valueOf(getPlayType()), 0);
        reportPlayInQueue();
    }

    @Override
    public void onProgressUpdate(long i, long l) {

    }

    @Override
    public void onPlayerEnd(int i, int i1) {
        VADLog.i("SplashClickableBaseAd", "splash ad onPlayerEnd:" + i1);
        reportVideoPlay("118", String.valueOf(getPlayType()), i1);
        reportPlayerEnd(i, i1);
    }

    @Override
    public void onTouchEnd(float x, float y) {
        if (adModel != null) {
            adModel.setTouchX(x);
            adModel.setTouchY(y);
        }
        reportNonButtonClick();
    }

    public void reportNonButtonClick() {
        ADModel mModel = this.adModel;
        if (mModel != null) {
            Map<String, String> map = androidx.recyclerview.widget.a_2.l("cfrom", "217", "clickarea", "1");
            // Coordinates go out as "x*y", for example a touch at 12.5, 300.0 gives "12.5*300.0".
            map.put("coords", mModel.getTouchX() + "*" + mModel.getTouchY());
            map.put("launchType", launchType);
            addCommonParams(mModel, map);
            ReportUtils.sendReporter("https://adlog.example/nonbuttonclick", map);
        }
    }

    /**
     * Posts to the UI thread; code 0 writes status -1 and any other code writes status 0 into the
     * shared extraParams map before the splash-show report. reportFail is then called with the
     * same code in both cases, and its own flags decide whether it does anything.
     */
    public void onLoadFinished(final int errorCode) {
        ThreadUtils.uiExecute(new Runnable() {
            @Override
            public void run() {
                if (extraParams != null) {
                    if (errorCode == 0) {
                        extraParams.put("status", String.valueOf(-1));
                    } else {
                        extraParams.put("status", String.valueOf(0));
                    }
                    extraParams.put("load_end_time", String.valueOf(System.currentTimeMillis()));
                    reportSplashShow(extraParams, requestId);
                }
                reportFail(errorCode);
            }
        });
    }

    @Override
    public void onPlatformAdShowReportSuc() {
    }

    /**
     * Queues the type-5 reporters, using position 1 for top-view ads and 0 otherwise, and tags
     * each with the screen material id and play mode 5.
     */
    public void reportPlayInQueue() {
        if (adModel == null) {
            return;
        }
        String materialId = adModel.getMaterialIdOfScreen();
        ArrayList<ReporterInfo> list = adModel.getReporterRequestFromUrlType(5, ADModel.isTopView(adModel.getFileTag()) ? 1 : 0);
        for (ReporterInfo info : list) {
            info.setTopViewPart("1");
            info.setSubPuuid(adModel.getPositionID());
            info.setMaterialId(materialId);
            info.setPlayMode(5);
        }
        ReportUtils.sendReporterInQueue(list);
    }

    /**
     * Builds the exposure-end report; showTimeLen is in milliseconds and sec_mstatus is 1 when
     * hasDownloadedMaterial finds a downloaded material.
     */
    public void reportExposureEnd(int showTimeLen, int isSkip) {
        VADLog.i("SplashClickableBaseAd", "reportAdExposureEnd : " + showTimeLen + "\nclickType : " + isSkip);

        ADModel mModel = this.adModel;
        if (mModel == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put("cfrom", "111");
        addCommonParams(mModel, map);
        map.put("showTime", String.valueOf(showTimeLen));
        map.put("reqTime", String.valueOf(mModel.getLoadTimestamp()));
        map.put("clicktype", String.valueOf(isSkip));  // 点击按钮类型  访客跳过1 或者倒计时结束了0
        map.put("launchType", launchType);
        map.put("view_status", viewStatus + "");
        map.put("sec_mstatus", (hasDownloadedMaterial(mModel) ? 1 : 0) + "");
        ReportUtils.sendReporter("https://adlog.example/ggtganmd", map);
    }

    /**
     * Only materials whose sub flag is "4" are checked; the first one whose picture URL is already
     * downloaded returns true, and a null model or empty list gives false.
     */
    private boolean hasDownloadedMaterial(ADModel model) {
        if (model != null) {
            ArrayList<ADMaterial> materialArrayList = model.getMaterials();
            if (materialArrayList != null && materialArrayList.size() > 0) {
                for (ADMaterial material : materialArrayList) {
                    if (TextUtils.equals(material.getSubFlag(), "4")) {
                        String url = material.getPicUrl();
                        // Distribution types 3 and 4 are passed to the download check as the
                        // special case.
                        if (MaterialDownload.isDownload(url, isSpecialType(model.getDistributionType()))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onSkipEnd(VivoADConstants.DismissReason dismissReason) {
        VADLog.i("SplashClickableBaseAd", "onSkipEnd dismissReason : " + dismissReason + "\nshowTime : " + showTime);
        final int showTimeLen = (int) (System.currentTimeMillis() - showTime);
        // Only SKIP_AD (clicktype 1) and COUNT_FINISH (clicktype 0) send an exposure-end report;
        // other reasons skip it but still go on to the target activity.
        if (dismissReason.equals(VivoADConstants.DismissReason.SKIP_AD)) {
            reportExposureEnd(showTimeLen, 1);
        } else if (dismissReason.equals(VivoADConstants.DismissReason.COUNT_FINISH)) {
            reportExposureEnd(showTimeLen, 0);
        }
        jumpToTargetActivity(dismissReason);
    }

    /**
     * Proceeds only while the context is alive and is not a finishing Activity; a failed activity
     * start is logged and dismissal still follows.
     */
    public void jumpToTargetActivity(VivoADConstants.DismissReason dismissReason) {
        VADLog.i("SplashClickableBaseAd", "jumpToTargetActivity reason : " + dismissReason);
        Context context = contextRef.get();
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            Class<?> cls = adConfig.getTargetClass();
            if (cls != null) {
                try {
                    Intent intent = new Intent(context, cls);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);

                    VADLog.i("SplashClickableBaseAd", "jumpToTargetActivity class = " + cls.getName());
                } catch (Exception e) {
                    VADLog.e("SplashClickableBaseAd", "jumpToTargetActivity exception happens", e);
                }
            }

            VADLog.i("SplashClickableBaseAd", "jumpToTargetActivity start call dismiss");
            // The dismiss callback runs after the start attempt, passing whether the ad is a top
            // view.
            if (listener != null) {
                VADLog.i("SplashClickableBaseAd", "jumpToTargetActivity : mClickableBaseADListener is SplashADListener");
                try {
                    listener.onADDismiss(dismissReason, ADModel.isTopView(adModel.getFileTag()));
                } catch (Exception ex) {
                    LogHelper.logWarnException(ex, ConcatUtils.newBuilderWith("warn: "), "SplashClickableBaseAd");
                }
            }

            // The current screen is finished only when the config asks for it and the context
            // really is an Activity.
            if (adConfig.isCloseCurrentActiviyAfterSkip()) {
                VADLog.i("SplashClickableBaseAd", "after jumpToTargetActivity close current activity");
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        } else {
            VADLog.w("SplashClickableBaseAd", "activity is finishing or null, give up jumpToTargetActivity");
        }
    }

    @Override
    public void onClick(float x, float y, int actionType, boolean isEntireLayout, int singleOrDoubleClick,
                        int category, boolean isInteractionAd) {
        VADLog.i("SplashClickableBaseAd", "splash ad click event, touchX: " + x + " touchY: " + y);

        ADModel mModel = this.adModel;
        if (mModel == null) {
            return;
        }

        if (category != 1) {
            Map<String, String> map = new HashMap<>();

            map.put("cfrom", "212");
            addCommonParams(mModel, map);
            map.put("coords", x + "*" + y); //点击坐标
            map.put("launchType", launchType);
            map.put("clickarea", String.valueOf(actionType));//点击区域
            // clickabletype is 1 when the click was not on the entire layout and 0 when it was.
            map.put("clickabletype", Integer.valueOf(isEntireLayout == false ? 1 : 0) + "");
            // Action type 105 adds clicktype "2".
            if (actionType == 105) {
                map.put("clicktype", "2");
            }
            if (!TextUtils.isEmpty(adModel.getLinkUrl())) {
                map.put("url", adModel.getLinkUrl());
            }
            map.put("touch", String.valueOf(singleOrDoubleClick));
            map.put("view_status", viewStatus + "");
            map.put("sec_mstatus", (hasDownloadedMaterial(mModel) ? 1 : 0) + "");

            String installReferrer = mModel.getDecodeInstallReferrer();
            if (!TextUtils.isEmpty(installReferrer)) {
                map.put("install_referrer", installReferrer);
            }
            ReportUtils.sendReporter("https://adlog.example/click", map);
        }

        mModel.setTouchX(x);
        mModel.setTouchY(y);
        VivoADSDKImp.getInstance().markEvent(3, mModel.getADRowID());
        // One timestamp in milliseconds is stored on the model and passed to the type-3 reporter
        // lookup, so both carry the same click time.
        long referrerClickTime = System.currentTimeMillis();
        mModel.setReferrerClickTimestampSeconds(String.valueOf(referrerClickTime));
        if(!isInteractionAd){
            // Type-3 reporters are fetched for position 1 on top-view ads and 0 otherwise, then
            // tagged with click area, sub position id and material id before queuing.
            ArrayList<ReporterInfo> reporters = mModel.getReporterRequestFromUrlType(3, ADModel.isTopView(mModel.getFileTag()) ? 1 : 0, referrerClickTime);
            if (reporters != null) {
                for (int i = 0; i < reporters.size(); i++) {
                    ReporterInfo info = reporters.get(i);
                    info.setClickArea(actionType);
                    info.setTopViewPart("1");
                    info.setSubPuuid(mModel.getPositionID());
                    info.setMaterialId(mModel.getMaterialIdOfScreen());
                }
            }
            ReportUtils.sendReporterInQueue(reporters);
        }
        if(isInteractionAd && viewStatus == 2){
                ReportUtils.sendReporterInteraction(mModel,viewStatus,category,this.actionType,this,referrerClickTime);
        }

        // Monitor URLs for event type 3 at the current report position are wrapped as ReportMode
        // entries with vg 1 and the URL's SDK type.
        ArrayList<ADReportUrl> monitors = mModel.getMZ_MMZ_URL(
                3, getReportPosition(mModel));
        ArrayList<ReportMode> reportModes = new ArrayList<ReportMode>();
        if (monitors != null) {
            for (int i = 0; i < monitors.size(); i++) {
                ADReportUrl url = monitors.get(i);
                ReportMode reportMode = new ReportMode();
                reportMode.setUuid(mModel.getAdUUID());
                reportMode.setUrl(url.getUrl());
                reportMode.setVg(1);
                reportMode.setSdkType(url.getSdkTpe());
                reportModes.add(reportMode);
            }
        }

        Context context = contextRef.get();
        // VisibleReports is called only when at least one monitor exists and the context is still
        // alive.
        if (reportModes.size() > 0 && context != null) {
            VADLog.i("SplashClickableBaseAd", "splash ad VisibleReports click");
            VisibleReports.click(context, reportModes);
        }

        if(!isInteractionAd){
            handleClick();
        }
    }

    /**
     * 开屏交互
     */
    @Override
    public void reportInteraction(int actionType, String acSpeed, String clientAcSpeed,
                                  String slideDistance, String xSlide, String ySlide, String traceXY,String backAcSpeed,String clientDegree,
                                  String backDegree){
        // Fields depend on actionType: 2 adds slideDistance, Yslide and tracexy; 3 adds
        // slideDistance, Xslide and tracexy; 5 and 6 add both slide axes; 7 adds the back speed
        // and degree fields; other types send only the base fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("cfrom", "100");
        ADModel mModel = this.adModel;
        if (mModel != null) {
            map.put("uuid", mModel.getAdUUID());
            map.put("token", mModel.getToken());
            map.put("puuid", mModel.getPositionID());
            String materialId = mModel.getMaterialIdOfScreen();
            if (!TextUtils.isEmpty(materialId)) {
                map.put("muuid", materialId);
            }
        }
        map.put("launchType", launchType);
        map.put("acSpeed", acSpeed);
        // The clientAcSpeed and actionType entries are delegated to ExposeLogUtils.putTwoEntries.
        ExposeLogUtils.putTwoEntries(map, "clientAcSpeed", clientAcSpeed, actionType, "actionType");

        if(actionType==2||actionType==3||
                actionType==5||actionType==6){
            map.put("slideDistance", slideDistance);
            if(actionType==3||
                    actionType==5||actionType==6){
                map.put("Xslide",xSlide);
            }
            if(actionType==2||
                    actionType==5||actionType==6){
                map.put("Yslide",ySlide);
            }
            map.put("tracexy", traceXY);
        }
        if(actionType==7){
            map.put("backAcSpeed", backAcSpeed);
            map.put("clientDegree", clientDegree);
            map.put("backDegree", backDegree);
        }

        ReportUtils.sendReporter("https://adlog.example", map);
    }

    /**
     * broadcasttime is added only for cfrom "118", so a start report ("117") carries no duration.
     */
    public void reportVideoPlay(String cfrom, String playtype, int broadcastTime) {
        ADModel mModel = this.adModel;
        if (mModel == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cfrom", cfrom);
        addCommonParams(mModel, map);
        map.put("playtype", playtype);
        if ("118".equals(cfrom)) {
            map.put("broadcasttime", String.valueOf(broadcastTime)); //播放时长
        }
        map.put("launchType", launchType);

        ReportUtils.sendReporter("https://adlog.example/videoplay", map);
    }

    /**
     * A null map does nothing; muuid is left out when the screen material id is empty, and reqId
     * follows useModelRequestId.
     */
    public void addCommonParams(ADModel mModel, Map<String, String> map) {
        if (map == null) {
            return;
        }
        if (mModel != null) {
            map.put("uuid", mModel.getAdUUID());
            map.put("token", mModel.getToken());
            map.put("puuid", mModel.getPositionID());
            String materialId = mModel.getMaterialIdOfScreen();
            if (!TextUtils.isEmpty(materialId)) {
                map.put("muuid", materialId);
            }
        }

        if (useModelRequestId) {
            map.put("reqId", mModel.getReqId());
        } else {
            map.put("reqId", requestId);
        }
    }

    /**
     * Queued type-9 reports go out only for a positive duration, each carrying progress and
     * duration, for example progress 3000 of duration 5000.
     */
    public void reportPlayerEnd(int progress, int duration) {
        ADModel mModel = adModel;
        if (mModel == null) {
            return;
        }
        if (duration > 0) {
            VADLog.d("SplashClickableBaseAd", "reportPlayerEnd progress:" + progress + " duration:" + duration);
            String materialId = mModel.getMaterialIdOfScreen();
            ArrayList<ReporterInfo> list = mModel.getReporterRequestFromUrlType(9, ADModel.isTopView(mModel.getFileTag()) ? 1 : 0);
            for (ReporterInfo info : list) {
                info.setPlayMode(9);
                info.setPlayProgress(progress);
                info.setPlayDuration(duration);
                info.setTopViewPart("1");
                info.setSubPuuid(mModel.getPositionID());
                info.setMaterialId(materialId);
            }
            ReportUtils.sendReporterInQueue(list);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns 0 until setStartTime gives a non-zero start; with a start of 1000 and a current time
     * of 4500 the result is 3500.
     */
    public long getShowDuration() {
        return startTime == 0 ? 0 : (System.currentTimeMillis() - startTime);
    }

    /**
     * Falls back to play type 1 when there is no model or no screen material.
     */
    public int getPlayType() {
        if (adModel != null) {
            ADMaterial adMaterial = adModel.getMaterialOfScreen();
            if (adMaterial != null) {
                return adMaterial.getPlayType();
            }
        }

        return 1;
    }

    public void reportDeepLink(int status, String deepLink) {
        DeepLinkUtil.reoprtDeepLink(adModel, status, deepLink, requestId);
    }

    public String getRequestId() {
        return requestId;
    }

    // top view ads report position 1, otherwise it depends on the view status
    private int getReportPosition(ADModel model) {
        // A non-top-view ad whose viewStatus is neither 1 nor 2 reports position 0.
        int position = 0;
        if (ADModel.isTopView(model.getFileTag())) {
            position = 1;
        } else {
            if (viewStatus == 1) {
                position = 3;
            } else if (viewStatus == 2) {
                position = 4;
            }
        }
        return position;
    }

    /**
     * Works on a copy of extraParams, so cfrom, sdk_req_id, splash_end_time and the removals below
     * never change the caller's map.
     */
    public static void reportSplashShow(Map<String, String> extraParams, String mRequestId) {
        VADLog.i("SplashClickableBaseAd", "reportSplashAdShow : ");
        Map<String, String> map;
        if (extraParams != null) {
            map = new HashMap<>(extraParams);
        } else {
            map = new HashMap<>();
        }

        map.put("cfrom", "218");
        map.put("sdk_req_id", mRequestId);
        map.put("splash_end_time", String.valueOf(System.currentTimeMillis()));

        String pickType = map.get("pick_type");
        String status = map.get("status");
        // Pick type 1 drops the spare and cache status and reason, 2 drops only the cache pair,
        // and 3 drops just pick_cache_reason when status is "1"; for example pick type 3 with
        // status "0" keeps the cache reason.
        if (!TextUtils.isEmpty(pickType)) {
            if (pickType.equals(String.valueOf(1))) {
                map.remove("pick_spare_status");
                map.remove("pick_spare_reason");
                map.remove("pick_cache_status");
                map.remove("pick_cache_reason");
            } else if (pickType.equals(String.valueOf(2))) {
                map.remove("pick_cache_status");
                map.remove("pick_cache_reason");
            } else if (pickType.equals(String.valueOf(3))) {
                if (TextUtils.equals(status, "1")) {
                    map.remove("pick_cache_reason");
                }
            }
        }

        ReportUtils.sendReporter("https://adlog.example/splashAdShow", map);
    }

    /**
     * Unlike the other reports this one skips addCommonParams, so it sends no puuid or reqId, and
     * it uses requestId as sdk_req_id.
     */
    public void reportHotSplashShow(Map<String, String> extraParams, String status,
                                    long hangInBackgroundTime, long intervalTime, boolean enableShowHot, boolean isBackground) {
        VADLog.i("SplashClickableBaseAd", "reportHotSplashAdShow : ");
        Map<String, String> map;
        if (extraParams != null) {
            map = new HashMap<>(extraParams);
        } else {
            map = new HashMap<>();
        }

        map.put("cfrom", "220");
        ADModel mModel = this.adModel;
        if (mModel != null) {
            map.put("uuid", mModel.getAdUUID());
            map.put("token", mModel.getToken());
            String materialId = mModel.getMaterialIdOfScreen();
            if (!TextUtils.isEmpty(materialId)) {
                map.put("muuid", materialId);
            }
        }
        map.put("sdk_req_id", requestId);
        map.put("status", status);
        map.put("hang_in_background", String.valueOf(hangInBackgroundTime));
        map.put("interval_time", String.valueOf(intervalTime));
        map.put("enable_show_hot", enableShowHot ? "1" : "0");
        // is_foreground is the inverse of isBackground: "0" when in the background, "1" otherwise.
        map.put("is_foreground", isBackground ? "0" : "1");
        ReportUtils.sendReporter("https://adlog.example/hotSplashAdShow", map);
    }

    private boolean isSpecialType(int distributionType) {
        return distributionType == 3 || distributionType == 4;
    }

    /**
     * Runs at most once and not after adEnded is set; a code that transferErrorCode maps to -1
     * skips the result report but still reaches onNoAD.
     */
    public void reportFail(int errorCode) {
        if (failReported) {
            return;
        }
        if (adEnded) {
            return;
        }
        VOpenLog.d("SplashClickableBaseAd", "reportFail: errorCode: " + errorCode);
        failReported = true;
        int sdkErrorCode = VivoADErrorCode.transferErrorCode(errorCode);
        if (sdkErrorCode != -1) {
            ReportUtils.sendRealTimeSplashADShowResult(adModel, "0", sdkErrorCode, requestId, getShowDuration(), "0");
        }

        BaseADListener l = listener;
        if (l != null) {
            // A listener exception is logged so that it cannot escape the failure path.
            try {
                l.onNoAD(new AdError(errorCode));
            } catch (Exception e) {
                LogHelper.logWarnException(e, ConcatUtils.newBuilderWith("warn: "), "SplashClickableBaseAd");
            }
        }
    }

    public static String requestIdOf(SplashClickableBaseAd baseAd) {
        return baseAd.requestId;
    }

    /**
     * Milliseconds when reportShow ran; onSkipEnd subtracts it to get the exposure length.
     */
    private long showTime = 0;

    public void setListener(SplashADListener listener) {
        this.listener = listener;
    }

    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }

    /**
     * Set through setStartTime; getShowDuration treats 0 as not started.
     */
    public long startTime = 0;

    public void reportShow(String launchType, final SplashClickableBaseAd baseAd, boolean clickableType, int actionType,
                           boolean isOpenUrl, int viewStatus, View target, boolean isVideo) {
        VADLog.i("SplashClickableBaseAd", "splash ad show event");
        showTime = System.currentTimeMillis();
        this.actionType = actionType;
        this.viewStatus = viewStatus;

        if (listener != null) {
            VADLog.i("SplashClickableBaseAd", "onShow : mClickableBaseADListener is SplashADListener");
            try {
                listener.onADPresent();
            } catch (Exception ex) {
                LogHelper.logWarnException(ex, ConcatUtils.newBuilderWith("warn: "), "SplashClickableBaseAd");
            }
        }

        ADModel mModel = this.adModel;
        if (mModel == null) {
            return;
        }

        // The shared extraParams map is updated in place: status becomes 1, any earlier reason is
        // removed, ad identifiers are added, and a splash-show report is sent from a copy.
        Map<String, String> extraParams = this.extraParams;
        if (extraParams != null) {
            extraParams.put("actionType", String.valueOf(actionType));
            if (adModel.getScreenButton() != null && adModel.getScreenButton().isScreenButtonConfigUsable()) {
                extraParams.put("screen_button_load_result", String.valueOf(isOpenUrl ? 0 : 1));
            }
            extraParams.put("status", String.valueOf(1));
            extraParams.remove("reason");
            extraParams.put("uuid", mModel.getAdUUID());
            extraParams.put("token", mModel.getToken());
            String materialId = mModel.getMaterialIdOfScreen();
            if (!TextUtils.isEmpty(materialId)) {
                extraParams.put("muuid", materialId);
            }
            reportSplashShow(extraParams, requestId);
        }

        Map<String, String> map = new HashMap<>();
        map.put("cfrom", "211");
        addCommonParams(mModel, map);
        map.put("launchType", launchType);
        map.put("view_status", viewStatus + "");
        map.put("sec_mstatus", (hasDownloadedMaterial(mModel) ? 1 : 0) + "");

        String installReferrer = mModel.getDecodeInstallReferrer();
        if (!TextUtils.isEmpty(installReferrer)) {
            map.put("install_referrer", installReferrer);
        }
        ReportUtils.sendReporter("https://adlog.example/show", map);
        VivoADSDKImp.getInstance().markEvent(2, mModel.getADRowID());

        int reportPosition = getReportPosition(mModel);
        // Type-2 reporters are fetched by report position and action type; null entries are
        // skipped.
        ArrayList<ReporterInfo> reporters = mModel.getReporterRequestFromUrlType(2, reportPosition, actionType);
        if (reporters != null) {
            for (int i = 0; i < reporters.size(); i++) {
                ReporterInfo info = reporters.get(i);
                if (info == null) {
                    continue;
                }
                info.setTopViewPart("1");
                info.setSubPuuid(mModel.getPositionID());
                info.setMaterialId(mModel.getMaterialIdOfScreen());
                // The first level-1 reporter gets this instance as its show-success listener and
                // ends the loop, so reporters after it are queued without the tags set above.
                if (info.getLevel() == 1) {
                    VADLog.d("SplashClickableBaseAd", "this is platform show report, setListener");
                    info.setOnPlatformAdShowReportSucListener(this);
                    break;
                }
            }
        }
        // The show queue receives the launchType argument rather than the field, together with
        // this view status and position id.
        ReportUtils.sendReporterInQueue(reporters, baseAd, launchType, positionId, viewStatus);

        ArrayList<ADReportUrl> monitors = mModel.getMZ_MMZ_URL(
                2, reportPosition);

        ArrayList<ReportMode> reportModes = new ArrayList<ReportMode>();
        if (monitors != null) {
            for (int i = 0; i < monitors.size(); i++) {
                ADReportUrl url = monitors.get(i);
                ReportMode reportMode = new ReportMode();
                reportMode.setUuid(mModel.getAdUUID());
                reportMode.setUrl(url.getUrl());
                reportMode.setVg(1);
                reportMode.setSdkType(url.getSdkTpe());
                reportModes.add(reportMode);
            }
        }

        Context context = contextRef.get();
        if (reportModes.size() > 0 && context != null) {
            VADLog.i("SplashClickableBaseAd", "splash ad VisibleReports show and isVideo" + isVideo);

            // Video ads are watched with reportVideo and other ads with reportDisplay, both
            // against the target view.
            if (isVideo) {
                VisibleReports.reportVideo(context, target, reportModes, 0);
            } else {
                VisibleReports.reportDisplay(context, target, reportModes, 0);
            }
        }
    }
}
