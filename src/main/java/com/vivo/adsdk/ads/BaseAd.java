/*
 * Base class for ad types that fetches ad lists on a worker thread, filters them by style rules
 * and hands the result to the main-thread hooks fetchADSuccess and fetchADFailure, which
 * subclasses override. The same hook pattern covers material downloads through MaterialFetchTask,
 * with fetchADMaterialSuccess and fetchADMeterialFailure as the hooks. Show, click, request-result
 * and third-party reports all build on initRequestBaseParams, so each report carries the ad,
 * material, position and request ids. The static part drives the splash pre-request.
 * preReqSplashAd reads position config and posts a delayed PreReqRunnable on the main looper. Its
 * PreReqCallback routes results to preReqSuccess, which sorts the ads into groups, downloads
 * materials, keeps the performance-ad cache, starts a hot-splash task and sends one pre-request
 * report.
 */
package com.vivo.adsdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.evmerel.theme.download.LogHelper;
import com.vivo.adsdk.ads.config.HotConfigSp;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.hotsplash.HotSplashTaskManager;
import com.vivo.adsdk.ads.splash.SplashClickableBaseAd;
import com.vivo.adsdk.common.VivoADSDK;
import com.vivo.adsdk.common.absInterfaces.AbsShowAdInterface;
import com.vivo.adsdk.common.constants.VivoADErrorCode;
import com.vivo.adsdk.common.imp.DefaultShowAdInterface;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.marterial.MaterialCacheManager;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.marterial.MaterialManager;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.BackUrlInfo;
import com.vivo.adsdk.common.model.ScreenButton;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.net.ViVoADRequestUrl;
import com.vivo.adsdk.common.net.request.AdInfoRequest;
import com.vivo.adsdk.common.parser.AdParser;
import com.vivo.adsdk.common.util.AdDataManager;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.MD5Util;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.SafeCallable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.vivohttp.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAd {

    private static final String TAG = "BaseAD";
    /**
     * The context is held weakly, so toAppStore and dealDeeplink can pass a null context once it
     * has been collected.
     */
    public WeakReference<Context> mContextReference;
    /**
     * reportFail reads this listener on the UI thread when its posted runnable runs, not when
     * reportFail is called.
     */
    public BaseADListener mADdListener;
    /**
     * A random 32-character id set once by the constructor and sent as reqId on every report this
     * instance makes.
     */
    public String mRequestID;
    public String mPosId;
    /**
     * The current ad used by the instance report methods, which do nothing when it is null.
     */
    public ADModel mADModel;
    public BackUrlInfo mBackUrlInfo;
    /**
     * Together these flags stop reportFail from notifying the listener after an earlier failure
     * report or after the ad has been shown.
     */
    public volatile boolean mHasReportFail = false;
    public volatile boolean mAdHasShown = false;
    /**
     * Zero means no start time has been recorded, and getLoadTime then returns 0.
     */
    public long mRealTimeAdStartLoadTime = 0;
    public AbsShowAdInterface mShowAdInterface = new DefaultShowAdInterface();
    /**
     * Passed on to openAppStore and dealDeeplink.
     */
    private boolean mIsAutoDown = false;
    /**
     * Decides the clickarea value in click reports, 2 when true and 1 otherwise, and is also
     * passed to dealDeeplink.
     */
    public boolean mIsBtnClick = false;

    /**
     * The SDK is initialised with the application context only when a media id is given. The
     * request id is created here before any report can need it, and MaterialManager is initialised
     * last.
     */
    public BaseAd(Context context, AdRequestParams adRequestParams, BaseADListener adListener) {
        String mediaId = adRequestParams.getMediaId();
        if (!TextUtils.isEmpty(mediaId)) {
            VivoADSDK.getInstance().init(context.getApplicationContext(), mediaId);
        }
        mPosId = adRequestParams.getPositionID();
        mBackUrlInfo = adRequestParams.getBackUrlInfo();
        mADdListener = adListener;
        mContextReference = new WeakReference<>(context);
        refreshUUID();
        MaterialManager.getInstance(context).init();
    }

    /**
     * Moves the blocking request in fetchAdData off the caller's thread. Results come back through
     * fetchADSuccess or fetchADFailure on the UI thread.
     */
    public void fetchAD(final int adType) {
        ThreadUtils.adInfoExecute(new Runnable() {
            @Override
            public void run() {
                fetchAdData(adType);
            }
        });
    }

    /**
     * Builds a GET request for the position with an AdParser for the ad type, submits it, then
     * blocks for up to getFetchAdTimeOut milliseconds for the parsed list. A null list produces no
     * callback from the wait below, though the request's own onFailed may already have posted a
     * failure.
     */
    private void fetchAdData(final int adType) {
        Future<List<ADModel>> future = AdInfoRequest
                .from()
                .setBaseParser(new AdParser(adType))
                .setAdType(adType)
                .setPositionId(mPosId)
                .requestGet()
                .setUrl(RequestTaskUtils.getRequestUrl(adType))
                .setRequestCallback(new RequestCallback<List<ADModel>>() {
                    @Override
                    public void onSuccess(List<ADModel> ads) {
                        if (ads != null) {
                            VADLog.d(TAG, "fetch AD Success, ads.size():" + ads.size());
                        }
                    }

                    @Override
                    public void onFailed(final int errorCode, long requestTime) {
                        VADLog.d(TAG, "fetch AD Failure, errorCode:" + errorCode
                                + ", requestTime:" + Long.toString(requestTime));

                        // Error code 14 is one of the codes that reportRequestResult forwards to
                        // the server.
                        final AdError adError = new AdError(14);
                        ThreadUtils.uiExecute(new Runnable() {
                            @Override
                            public void run() {
                                fetchADFailure(adError);
                            }
                        });
                    }
                })
                .submit();

        try {
            // A timeout or request exception lands in the catch below and becomes error 14
            // carrying the exception message.
            final List<ADModel> ads = future.get(getFetchAdTimeOut(), TimeUnit.MILLISECONDS);
            if (ads != null) {
                // Only ads that pass checkADModel count. When none pass, the failure hook receives
                // error 2.
                List<ADModel> checkedAds = new ArrayList<>();
                for (ADModel adModel : ads) {
                    if (checkADModel(adModel)) {
                        checkedAds.add(adModel);
                    }
                }
                if (checkedAds.size() == 0) {
                    ThreadUtils.uiExecute(new Runnable() {
                        @Override
                        public void run() {
                            fetchADFailure(new AdError(2, "fetch no ads"));
                        }
                    });
                } else {
                    // Orders the ads by ADModel's natural ordering before the success hook sees
                    // them.
                    Collections.sort(ads);
                    ThreadUtils.uiExecute(new Runnable() {
                        @Override
                        public void run() {
                            fetchADSuccess(ads);
                        }
                    });
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, "fetch AD result error, " + e.getLocalizedMessage());
            final AdError adError = new AdError(14, e.getLocalizedMessage());
            ThreadUtils.uiExecute(new Runnable() {
                @Override
                public void run() {
                    fetchADFailure(adError);
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Rejects an ad whose materials list is null, whatever its style. Style 1 needs a link URL or
     * a positive web view type. Style 2 needs app info, style 5 a positive web view type and style
     * 7 a link URL. Any other style passes once materials are present. For example, style 1 with
     * an empty link and web view type 0 is rejected, but the same ad with web view type 1 passes.
     */
    private boolean checkADModel(ADModel adModel) {
        if (adModel.getMaterials() == null) {
            VADLog.e(TAG, "adStyle is materials, but url is null");
            return false;
        }
        if (adModel.getAdStyle() == 1
                && TextUtils.isEmpty(adModel.getLinkUrl())
                && adModel.getWebViewType() <= 0) {
            VADLog.e(TAG, "adStyle is web, but url is null");
            return false;
        }
        if (adModel.getAdStyle() == 2
                && null == adModel.getAppInfo()) {
            VADLog.e(TAG, "adStyle is app, but appinfo is null");
            return false;
        }
        if (adModel.getAdStyle() == 5
                && adModel.getWebViewType() <= 0) {
            VADLog.e(TAG, "adStyle is jsWeb, but url is null");
            return false;
        }
        if (adModel.getAdStyle() == 7
                && TextUtils.isEmpty(adModel.getLinkUrl())) {
            VADLog.e(TAG, "adStyle is selfDefine, but url is null");
            return false;
        }

        return true;
    }

    /**
     * The default wait is 1000 ms. Subclasses override this to change how long fetchAdData blocks.
     */
    public long getFetchAdTimeOut() {
        return 1 * 1000;
    }

    /**
     * Empty hook, posted on the UI thread with the ordered ad list.
     */
    public void fetchADSuccess(List<ADModel> ads) {
    }

    /**
     * Empty hook, posted on the UI thread with error 2 when no ad is valid or error 14 when the
     * request fails.
     */
    public void fetchADFailure(AdError error) {
    }

    public void setStartLoadTime(long loadTime) {
        mRealTimeAdStartLoadTime = loadTime;
    }

    /**
     * Returns the milliseconds elapsed since setStartLoadTime. For example, a start of 1000 and a
     * current time of 1350 give 350.
     */
    public long getLoadTime() {
        if (mRealTimeAdStartLoadTime == 0) {
            return 0;
        }
        return (System.currentTimeMillis() - mRealTimeAdStartLoadTime);
    }

    /**
     * 在工作线程中下载广告素材，并在主线程回调下载结果。
     *
     * @param isPreload,boolean
     * @param adModel，ADModel 需要预下载的广告对象
     */
    public void fetchADMaterial(boolean isPreload, ADModel adModel) {
        // The task blocks on a common-executor thread and posts exactly one of the material hooks
        // back to the UI thread.
        ThreadUtils.commonExecute(new MaterialFetchTask(this, isPreload, adModel));
    }

    /**
     * The default is 1000 ms. MaterialFetchTask waits this long for the download future.
     */
    public long getDownloadMaterialTimeOut() {
        return 1 * 1000;
    }

    /**
     * Empty hook, reached through MaterialSuccessRunnable after a result code of 0.
     */
    public void fetchADMaterialSuccess(ADModel adModel) {
    }

    /**
     * Empty hook, reached through MaterialFailureRunnable with code 16 or
     * MaterialExceptionRunnable with code 15.
     */
    public void fetchADMeterialFailure(ADModel adModel, AdError error) {
    }

    /**
     * 上报当前广告的deeplink事件
     *
     * @param dpFuncName
     * @param dpDestId
     */
    public void reoprtDeepLink(int dpFuncName, String dpDestId) {
        // Reports against this instance's current ad and request id.
        DeepLinkUtil.reoprtDeepLink(mADModel, dpFuncName, dpDestId, mRequestID);
    }

    /**
     * 上报指定广告的deeplink事件
     *
     * @param adModel 需要上报的广告对象
     * @param dpDownName
     *            int
     * @param dpDestId
     *            String
     */
    public void reoprtDeepLink(ADModel adModel, int dpDownName, String dpDestId) {
        DeepLinkUtil.reoprtDeepLink(adModel, dpDownName, dpDestId, mRequestID);
    }

    private void refreshUUID() {
        // Called only from the constructor, so the id stays fixed for the life of the instance.
        mRequestID = MD5Util.getRandomID32();
    }

    /**
     * 获取APP包名
     *
     * @return
     */
    public String getPackage() {
        // Returns an empty string when there is no current ad or it has no app info.
        if (mADModel != null) {
            if(mADModel.getAppInfo()!=null){
                return mADModel.getAppInfo().getAppPackage();
            }
        }
        return "";
    }

    public void initRequestBaseParams(HashMap<String, String> params) {
        initRequestBaseParams(mADModel, params);
    }

    public void initRequestBaseParams(ADModel adModel, HashMap<String, String> params) {
        initRequestBaseParams(adModel, mPosId, mRequestID, params);
    }

    /**
     * Adds the keys shared by all reports to params, overwriting any existing ones, and does
     * nothing when params is null. A null ad still gets puuid and reqId. muuid joins the material
     * uuids with commas, so materials m1 and m2 give "m1,m2". No muuid key is written when the
     * material list is null or empty.
     */
    public static void initRequestBaseParams(ADModel adModel, String posId, String reqId, HashMap<String, String> params) {
        if (params == null) {
            return;
        }

        if (adModel != null) {
            params.put("uuid", adModel.getAdUUID());
            if (adModel.getMaterials() != null && adModel.getMaterials().size() > 0) {
                StringBuilder muuid = null;
                for (ADMaterial mat : adModel.getMaterials()) {
                    if (muuid == null) {
                        muuid = new StringBuilder();
                    } else {
                        muuid.append(",");
                    }
                    muuid.append(mat.getMaterialUUID());
                }
                if (muuid != null) {
                    params.put("muuid", muuid.toString());
                } else {
                    params.put("muuid", "");
                }
            }
            params.put("token", adModel.getToken());
        }

        params.put("puuid", posId);
        params.put("reqId", reqId);
    }

    public void reportADShow() {
        if (mADModel != null) {
            HashMap<String, String> showReporterValue = new HashMap<>();
            // cfrom identifies the report kind. Shows use 211, clicks 212, request results 112 and
            // splash pre-requests 219.
            showReporterValue.put("cfrom", "211");
            initRequestBaseParams(showReporterValue);
            if (mADModel != null) {
                // The install referrer is added only when it is non-empty.
                String installRef = mADModel.getDecodeInstallReferrer();
                if (!TextUtils.isEmpty(installRef)) {
                    showReporterValue.put("install_referrer", installRef);
                }
            }
            ReportUtils.sendReporter("https://adlog.example/show", showReporterValue);
        }
    }

    /**
     * Reports the given ad but still uses this instance's position id and request id.
     */
    public void reportADShow(ADModel ad){
        if (ad != null) {
            HashMap<String, String> showReporterValue = new HashMap<>();
            showReporterValue.put("cfrom", "211");
            initRequestBaseParams(ad, showReporterValue);
            String installRef = ad.getDecodeInstallReferrer();
            if (!TextUtils.isEmpty(installRef)) {
                showReporterValue.put("install_referrer", installRef);
            }
            ReportUtils.sendReporter("https://adlog.example/show", showReporterValue);
        }
    }

    /**
     * 上报广告点击
     */
    public void reportADClick(){
        if (mADModel != null) {
            HashMap<String, String> clickReporterValue = new HashMap<>();
            clickReporterValue.put("cfrom", "212");
            clickReporterValue.put("clickarea", String.valueOf(mIsBtnClick ? 2 : 1));
            // The url key is sent only when the ad has a link URL.
            if (!TextUtils.isEmpty(mADModel.getLinkUrl())) {
                clickReporterValue.put("url", mADModel.getLinkUrl());
            }
            initRequestBaseParams(clickReporterValue);
            String installRef = mADModel.getDecodeInstallReferrer();
            if (!TextUtils.isEmpty(installRef)) {
                clickReporterValue.put("install_referrer", installRef);
            }

            ReportUtils.sendReporter("https://adlog.example/click", clickReporterValue);
        }
    }

    public void reportADClick(ADModel ad){
        if (ad != null) {
            HashMap<String, String> clickReporterValue = new HashMap<>();
            clickReporterValue.put("cfrom", "212");
            clickReporterValue.put("clickarea", String.valueOf(mIsBtnClick ? 2 : 1));
            if (!TextUtils.isEmpty(ad.getLinkUrl())) {
                clickReporterValue.put("url", ad.getLinkUrl());
            }
            initRequestBaseParams(ad, clickReporterValue);
            String installRef = ad.getDecodeInstallReferrer();
            if (!TextUtils.isEmpty(installRef)) {
                clickReporterValue.put("install_referrer", installRef);
            }

            ReportUtils.sendReporter("https://adlog.example/click", clickReporterValue);
        }
    }

    public void reportAdThirdPartyEvent(int type) {
        // Third-party reporting is skipped when the ad has no report URLs. The event is marked
        // against the ad's row id before the request is queued. The flag argument is 1 for a
        // topView file tag and 0 otherwise.
        if (mADModel == null || mADModel.getReportUrls() == null || mADModel.getReportUrls().size() == 0) {
            return;
        }
        VivoADSDKImp.getInstance().markEvent(type, mADModel.getADRowID());
        ReportUtils.sendReporterInQueue(mADModel.getReporterRequestFromUrlType(type, ADModel.isTopView(mADModel.getFileTag()) ? 1 : 0));
    }

    public void reportAdThirdPartyEvent(ADModel adModel, int type) {
        if (adModel == null || adModel.getReportUrls() == null || adModel.getReportUrls().size() == 0) {
            return;
        }
        VivoADSDKImp.getInstance().markEvent(type, adModel.getADRowID());
        ReportUtils.sendReporterInQueue(adModel.getReporterRequestFromUrlType(type, ADModel.isTopView(adModel.getFileTag()) ? 1 : 0));
    }

    /**
     * Same as the one-argument form, with the extra time passed into the report request.
     */
    public void reportAdThirdPartyEvent(int type,long time) {
        if (mADModel == null || mADModel.getReportUrls() == null || mADModel.getReportUrls().size() == 0) {
            return;
        }
        VivoADSDKImp.getInstance().markEvent(type, mADModel.getADRowID());
        ReportUtils.sendReporterInQueue(mADModel.getReporterRequestFromUrlType(type, ADModel.isTopView(mADModel.getFileTag()) ? 1 : 0, time));
    }

    public void reportRequestResult(AdError error) {
        reportRequestResult(mADModel, error);
    }

    /**
     * 错误码为0或13~16时上报请求结果
     *
     * @param adModel
     * @param error
     */
    public void reportRequestResult(ADModel adModel, AdError error) {
        // A null error is ignored. Only codes 0, 13, 14, 15 and 16 are reported, with result "0"
        // and a reason converted by transferErrorCode. For example, error 15 from a material
        // exception is reported, while error 2 for "no ads" is not.
        if (error == null) {
            return;
        }
        switch (error.getErrorCode()) {
            case 0:
            case 13:
            case 14:
            case 15:
            case 16:
                reportADOrMaterialRequestResult(adModel, "0", VivoADErrorCode.transferErrorCode(error.getErrorCode()));
                break;
            default:
                break;
        }
    }

    public void reportFail(int errorCode) {
        // The flag is set before the notification is posted, so a second call made before the
        // runnable runs is still skipped. An exception thrown by the listener is logged rather
        // than passed on.
        if (mHasReportFail || mAdHasShown) {
            return;
        }
        mHasReportFail = true;
        VADLog.d(TAG, "reportFail: errorCode: " + errorCode);
        final int reportCode = errorCode;
        ThreadUtils.uiExecute(new Runnable() {
            @Override
            public void run() {
                BaseADListener listener = mADdListener;
                if (listener != null) {
                    try {
                        listener.onNoAD(new AdError(reportCode));
                    } catch (Exception e) {
                        LogHelper.logException(e, new StringBuilder("warn: "), TAG);
                    }
                }
            }
        });
    }

    public void reportADOrMaterialRequestResult(String requestID, int reason) {
        reportADOrMaterialRequestResult(mADModel, requestID, reason);
    }

    /**
     * 上报广告或物料请求结果
     *
     * @param adModel
     * @param requestID
     */
    public void reportADOrMaterialRequestResult(ADModel adModel, String requestID, int reason) {
        // The requestID argument is sent as the result value. reportRequestResult passes "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("cfrom", "112");
        params.put("result", requestID);
        params.put("reason", String.valueOf(reason));
        initRequestBaseParams(adModel, params);
        ReportUtils.sendReporter("https://adlog.example/ggjzmd", params);
    }

    public void toAppStore(ADModel adModel) {
        // mIsAutoDown is passed through, so the app-store open follows the auto-download setting.
        CommonHelper.openAppStore(mContextReference.get(), adModel, mIsAutoDown);
    }

    public String getRequestId() {
        return this.mRequestID;
    }

    public void setIsAutoDown(boolean isAutoDown) {
        mIsAutoDown = isAutoDown;
    }

    public boolean isAutoDown() {
        return mIsAutoDown;
    }

    /**
     * 下载广告素材。
     *
     * @param adModels,        需要下载素材的广告对象
     * @param unDownloadModel, 无需进行下载的广告对象，可为空
     */
    public static void prepareADMaterials(boolean isPreload, List<ADModel> adModels, ADModel unDownloadModel,
                                          Map<String, String> reportParams, String positionId, String reqId) {
        // Wraps the single excluded ad in a list, where null gives an empty list, and passes no
        // preload statistics arrays.
        ArrayList<ADModel> unDownloadModels = new ArrayList<>();
        if (unDownloadModel != null) {
            unDownloadModels.add(unDownloadModel);
        }
        prepareADMaterials(isPreload, adModels, unDownloadModels, reportParams, positionId, reqId, null, null, null);
    }

    /**
     * 下载广告素材。
     *
     * @param isPreload,        boolean
     * @param adModels,         需要下载素材的广告对象
     * @param unDownloadModels, 无需进行下载的广告对象
     * @param positionId,       splash的puuid，用于上报物料下载相关信息
     * @param reportParams      用于上报物料下载相关信息
     */
    public static void prepareADMaterials(boolean isPreload, List<ADModel> adModels, List<ADModel> unDownloadModels,
                                          Map<String, String> reportParams, String positionId, String reqId) {
        prepareADMaterials(isPreload, adModels, unDownloadModels, reportParams, positionId, reqId, null, null, null);
    }

    /**
     * Runs on a common-executor thread and returns at once. Download URLs are gathered as (url,
     * material uuid) pairs into four sets, so the same pair from several ads is queued once. Pairs
     * belonging to unDownloadModels are then taken out. The four download calls share one latch,
     * and the thread waits up to five seconds for them before sending the download and deletion
     * reports.
     */
    public static void prepareADMaterials(final boolean isPreload, final List<ADModel> adModels, final List<ADModel> unDownloadModels,
                                          final Map<String, String> reportParams, final String positionId, final String reqId,
                                          final JSONArray preloadNumArray, final JSONArray preloadSizeArray, final JSONArray preloadTimeArray) {
        ThreadUtils.commonExecute(new Runnable() {
            @Override
            public void run() {
                String screenMuuid = "";
                // The count of 4 matches the four download calls below. The screen-button branch
                // counts down itself when it has nothing to download, so the total still adds up.
                CountDownLatch latch = new CountDownLatch(4);
                List<Pair<String, String>> downloadPreloadUrls = null;
                List<Pair<String, String>> downloadImageUrls = null;
                List<Pair<String, String>> downloadScreenButtonMaterialUrls = null;
                List<Pair<String, String>> downloadZipUrls = null;
                try {
                    HashSet<Pair<String, String>> preloadUrls = new HashSet<>();
                    HashSet<Pair<String, String>> imageUrls = new HashSet<>();
                    HashSet<Pair<String, String>> screenButtonMaterialUrls = new HashSet<>();
                    HashSet<Pair<String, String>> zipUrls = new HashSet<>();

                    for (ADModel adModel : adModels) {
                        // Materials of file tag 47 contribute only their zip URL. All other
                        // materials contribute their picture URL and preload URLs.
                        boolean isZipWeb = adModel.getFileTag() == 47;
                        List<ADMaterial> materials = adModel.getMaterials();
                        if (materials != null && materials.size() > 0) {
                            //分发类型为3或4的广告单独下载
                            if(adModel.getDistributionType() == 3 || adModel.getDistributionType() == 4){
                                // Ads with distribution type 3 or 4 are downloaded on their own
                                // here, so none of their material URLs go into the shared sets.
                                MaterialDownload.downloadSpareAd(adModel,preloadNumArray,preloadSizeArray,preloadTimeArray);
                            }else {
                                for (ADMaterial material : adModel.getMaterials()) {
                                    if (isZipWeb) {
                                        //静态ZIP包下载
                                        if (!TextUtils.isEmpty(material.getZipUrl())) {
                                            zipUrls.add(new Pair<>(material.getZipUrl(), material.getMaterialUUID()));
                                        }
                                    } else {
                                        //广告素材下载
                                        if (!TextUtils.isEmpty(material.getPicUrl())) {
                                            imageUrls.add(new Pair<>(material.getPicUrl(), material.getMaterialUUID()));
                                        }

                                        List<String> preloadMaterial = material.getPreloadUrls();
                                        if (preloadMaterial != null && !preloadMaterial.isEmpty()) {
                                            for (String url : preloadMaterial) {
                                                preloadUrls.add(new Pair<>(url, material.getMaterialUUID()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //倒计时按钮素材下载
                        ScreenButton screenButton = adModel.getScreenButton();
                        // Screen-button URLs are collected from every ad, including spare ads and
                        // ads without materials.
                        if (screenButton != null && !TextUtils.isEmpty(screenButton.getUrl())) {
                            screenButtonMaterialUrls.add(new Pair<>(screenButton.getUrl(), screenButton.getId()));
                        }
                    }

                    //淘汰广告集合素材整理
                    if (unDownloadModels != null && unDownloadModels.size() > 0) {
                        for (ADModel adModel : unDownloadModels) {
                            boolean isZipWeb = adModel.getFileTag() == 47;
                            List<ADMaterial> materials = adModel.getMaterials();
                            if (materials != null && materials.size() > 0) {
                                for (ADMaterial material : materials) {
                                    if (isZipWeb) {
                                        //淘汰静态ZIP素材下载
                                        if (!TextUtils.isEmpty(material.getZipUrl())) {
                                            // Removal needs an exact match on both the URL and the
                                            // material uuid, because Pair equality compares both
                                            // elements.
                                            zipUrls.remove(new Pair<>(material.getZipUrl(), material.getMaterialUUID()));
                                        }
                                    } else {
                                        //淘汰广告素材下载
                                        if (!TextUtils.isEmpty(material.getPicUrl())) {
                                            imageUrls.remove(new Pair<>(material.getPicUrl(), material.getMaterialUUID()));
                                            // Only a preload entry equal to the material's
                                            // picture-URL pair is removed. Other preload URLs of
                                            // an excluded ad stay queued.
                                            preloadUrls.remove(new Pair<>(material.getPicUrl(), material.getMaterialUUID()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // An entry kept as an image download is dropped from the preload set, so the
                    // same pair is fetched once, as an image.
                    for (Pair<String, String> imageUrl : imageUrls) {//图片链接优先级大于预下载链接
                        preloadUrls.remove(imageUrl);
                    }

                    downloadPreloadUrls = new ArrayList<>(preloadUrls);
                    downloadImageUrls = new ArrayList<>(imageUrls);
                    downloadScreenButtonMaterialUrls = new ArrayList<>(screenButtonMaterialUrls);
                    downloadZipUrls = new ArrayList<>(zipUrls);

                    //预下载广告下载
                    MaterialDownload.downloadUrls(isPreload, downloadPreloadUrls,
                            true, false, preloadNumArray, preloadSizeArray, preloadTimeArray, latch);
                    //广告素材下载
                    MaterialDownload.downloadUrls(isPreload, downloadImageUrls,
                            false, false, preloadNumArray, preloadSizeArray, preloadTimeArray, latch);
                    //静态ZIP包下载
                    MaterialDownload.downloadInteractiveUrls(isPreload, downloadZipUrls, true,
                            false, false, preloadNumArray, preloadSizeArray, preloadTimeArray, latch);
                    //倒计时按钮素材下载
                    if (!downloadScreenButtonMaterialUrls.isEmpty()) {
                        MaterialDownload.downloadScreenButtonMaterial(isPreload, downloadScreenButtonMaterialUrls,
                                reportParams, preloadNumArray, preloadSizeArray, preloadTimeArray, latch);
                    } else {
                        latch.countDown();
                    }
                } catch (Exception e) {
                    // After an exception the method still waits on the latch. Uncounted downloads
                    // then make it wait the full five seconds.
                    LogHelper.logException(e, new StringBuilder(""), TAG);
                }
                try {
                    // 最多等待5秒素材下载
                    latch.await(5L, TimeUnit.SECONDS);
                } catch (Exception e) {
                }

                // The first ad supplies the screen material id for both reports.
                ADModel adModel = adModels.get(0);
                if (adModel != null) {
                    screenMuuid = adModel.getMaterialIdOfScreen();
                }
                if (preloadNumArray != null && preloadSizeArray != null && preloadTimeArray != null) {
                    // Cache deletions are assumed when the time array has entries. That also
                    // triggers the separate deletion report below.
                    int hasCacheAdDelete = preloadTimeArray.length() > 0 ? 1 : 0;
                    MaterialDownload.reportSplashMaterailDownload(positionId, reqId, 1, preloadNumArray.toString(), preloadSizeArray.toString(), "0", hasCacheAdDelete, screenMuuid);
                    if(hasCacheAdDelete == 1){
                        MaterialDownload.reportSplashMaterialDelete(positionId, reqId, 1, "0", preloadTimeArray.toString(), screenMuuid);
                    }
                }
            }
        });
    }

    /**
     * 上报开屏广告预请求结果
     */
    public static void reportSplashAdPreReq(Map<String, String> params) {
        VADLog.i(TAG, "reportSplashAdPreReq : ");
        // Copies the caller's map, so adding cfrom never changes it. A null map gives a report
        // with only cfrom.
        HashMap<String, String> finalParams = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
        finalParams.put("cfrom", "219");
        ReportUtils.sendReporter("https://adlog.example/splashAdPreReq", finalParams);
    }

    /**
     * 按出价由低到高排序
     * @param adModelList 需要排序的list
     */
    private static void sortReverse(List<ADModel> adModelList) {
        // Lists with fewer than two elements are left as they are. After sorting, index 0 holds
        // the lowest bid and the last index the highest, so bids 5, 2, 9 become 2, 5, 9.
        if (adModelList != null && !adModelList.isEmpty() && adModelList.size() != 1) {
            Collections.sort(adModelList, new Comparator<ADModel>() {
                @Override
                public int compare(ADModel lhs, ADModel rhs) {
                    return lhs.getBidPrice() > rhs.getBidPrice() ? 1 : -1;
                }
            });
        }
    }

    /**
     * Runs on an executor through SafeCallable and refreshes the media config first. An empty
     * position id is reported with reason 1 and status -1, and nothing more happens. Otherwise the
     * delay defaults to 5 seconds unless the position's pre-request config overrides it, and the
     * position's intervals are stored in HotConfigSp. A delay of -1 or lower sends no request and
     * no report from here. For example, a delay of 3 posts the request 3000 ms later.
     */
    public static void preReqSplashAd(final String positionId, final String launchType, final SplashClickableBaseAd listener,
                                      final Integer quickStartCheck, final String reqId) {
        ThreadUtils.submitOnExecutor(new SafeCallable<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                HashMap<String, String> reportMap = new HashMap<>();
                VivoADSDKImp.getInstance().tryToRefreshMediaConfig();

                if (TextUtils.isEmpty(positionId)) {
                    reportMap.put("reason", String.valueOf(1));
                    reportMap.put("status", String.valueOf(-1));
                    reportSplashAdPreReq(reportMap);
                    return null;
                }
                reportMap.put("puuid", positionId);
                reportMap.put("reqId", reqId);
                reportMap.put("launchType", launchType);
                long delayTime = 5;
                PositionConfig positionConfig = VivoADSdkConfig.getInstance().getMediaConfig().getPositionConfigFromID(positionId);
                if (positionConfig != null) {
                    PositionConfig.PreReqConfig preReqConfig = positionConfig.getPreReqConfig();
                    if (preReqConfig != null) {
                        delayTime = preReqConfig.getDelayTime();
                    }
                    HotConfigSp.getInstance().setMediaHangInterval(positionConfig.getMediaHangInterval());
                    HotConfigSp.getInstance().setQuickStartInterval(positionConfig.getQuickStartInterval());
                    // The check-material interval is stored only when it is positive. The other
                    // two intervals are stored as given.
                    if (positionConfig.getCheckMaterialInterval() > 0) {
                        HotConfigSp.getInstance().setCheckMaterialInterval(positionConfig.getCheckMaterialInterval());
                    }
                }
                if (delayTime > -1) {
                    // The request id is recorded a second time under sdk_req_id, and only when a
                    // request is actually scheduled.
                    reportMap.put("sdk_req_id", reqId);
                    // The request is posted to the main looper. PreReqRunnable's submit hands the
                    // network work to the request's own machinery.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new PreReqRunnable(positionId, launchType, listener,
                            quickStartCheck, reqId, reportMap), delayTime * 1000);
                }
                return null;
            }
        }));
    }

    public void dealDeeplink() {
        // Passes the current ad, click area, request id, auto-download setting and back-URL info
        // to the deep-link handling, and no second ad.
        DeepLinkUtil.dealDeeplink(mContextReference.get(), mADModel, null, mIsBtnClick, mRequestID, isAutoDown(), mBackUrlInfo);
    }

    /**
     * When saveMaterialOnly is true, the caller's list is changed in place: ads that are not
     * distribution type 1, or that are topView, are removed. Only the first remaining ad starts a
     * hot-splash task. The method returns true whenever the list is still non-empty, even if that
     * first element is null.
     */
    public static boolean startHotSplashAdTaskAfterDeal(List<ADModel> adModels, boolean saveMaterialOnly) {
        Iterator<ADModel> iterator = adModels.iterator();
        while (iterator.hasNext()) {
            ADModel adModel = iterator.next();
            if (saveMaterialOnly && (adModel.getDistributionType() != 1
                    || ADModel.isTopView(adModel.getFileTag()))) {
                iterator.remove();
                VADLog.d(TAG, "remove ad that just for save material");
            }
        }

        if (adModels.size() > 0) {
            ADModel adModel = adModels.get(0);
            if (adModel != null) {
                //效果广告没有可用的按钮配置时使用默认按钮
                if(adModel.isPerformanceAd()){
					// A performance ad with no button, or with an unusable button config, gets the
					// fixed fallback button configuration below before its task starts.
					if(adModel.getScreenButton() == null || !adModel.getScreenButton().isScreenButtonConfigUsable()){
						String defalutButton = "{\"defaultText\":\"跳转详情页或第三方应用\",\"cartoonW\":\"1080\",\"cartoonH\":\"300\",\"cyclePlay\":\"0\",\"cartoonO\":\"6\",\"cartoonY1\":\"116\",\"cartoonY2\":\"296\",\"type\":2,\"hotW\":\"1\",\"hotH\":\"1\",\"hotX\":\"0\",\"hotY\":\"0\",\"url\":\"https://adstatic.example/screen_button.json\"}";
						adModel.setScreenButton(defalutButton);
					}
				}
                HotSplashTaskManager.getInstance().startHotSplashAdTask(adModel);
            }
            return true;
        }
        return false;
    }

    /**
     * Holds the splash ad weakly so that a pending request does not keep it alive. The
     * reportParams map is shared and gains keys from preReqSuccess or onFailed before it is
     * reported.
     */
    public static class PreReqCallback implements RequestCallback<List<ADModel>> {
        private WeakReference<SplashClickableBaseAd> listenerRef;
        private Map<String, String> reportParams;
        private String positionId;
        private String reqId;
        private String launchType;

        public PreReqCallback(SplashClickableBaseAd listener, Map<String, String> reportParams,
                              String positionId, String reqId, String launchType) {
            listenerRef = new WeakReference<>(listener);
            this.reportParams = reportParams;
            this.positionId = positionId;
            this.reqId = reqId;
            this.launchType = launchType;
        }

        @Override
        public void onSuccess(List<ADModel> ads) {
            preReqSuccess(ads, reportParams, positionId, reqId, launchType);
        }

        @Override
        public void onFailed(int errorCode, long requestTime) {
            // When the splash ad has been collected, only the server report is sent. Otherwise
            // reportFail(14) is also posted to the UI thread.
            final SplashClickableBaseAd listener = listenerRef.get();
            if (listener != null) {
                ThreadUtils.uiExecute(new Runnable() {
                    @Override
                    public void run() {
                        listener.reportFail(14);
                    }
                });
            }

            // A request failure is reported with reason 4 and status 0, and its request id is
            // remembered as the last SDK request id.
            reportParams.put("reason", String.valueOf(4));
            reportParams.put("status", String.valueOf(0));

            reportSplashAdPreReq(reportParams);
            HotConfigSp.getInstance().setLastSDKReqId(reqId);
        }
    }

    /**
     * An empty or null result is reported with reason 2 and status 0 first. The newest cache is
     * then checked, and its first performance ad is used to start a hot-splash task without
     * filtering.
     */
    public static void preReqSuccess(List<ADModel> ads, final Map<String, String> reportParams,
                                      String positionId, String reqId, String launchType) {
        if (ads == null || ads.size() == 0) {
            VADLog.d(TAG, "prepareADModules is empty");

            reportParams.put("reason", String.valueOf(2));
            reportParams.put("status", String.valueOf(0));

            reportSplashAdPreReq(reportParams);

            //请求为空时，从缓存中取一条广告兜底创建热开屏任务
            List<ADModel> pfCacheAds = AdDataManager.getInstance().updateAndGetCacheSplashAd(true, reportParams, true);
            if (pfCacheAds.size() > 0) {
                ArrayList<ADModel> convertList = new ArrayList<>();
                convertList.add(pfCacheAds.get(0));
                startHotSplashAdTaskAfterDeal(convertList, false);
            }
            return;
        }

        // Performance ads go only to performanceModules. Every other ad is downloaded. Among
        // those, distribution type 1 non-topView ads are split by supportRtb == 1 into RTB and
        // other ads, and distribution type 5 ads are kept for direct caching. Any other ad, such
        // as a type 1 topView ad, is only downloaded.
        ArrayList<ADModel> rtbAdModules = new ArrayList<>();//支持RTB的广告
        ArrayList<ADModel> otherAdModules = new ArrayList<>();//其他广告
        ArrayList<ADModel> performanceModules = new ArrayList<>();//效果广告
        ArrayList<ADModel> downloadableModules = new ArrayList<>();//需下载物料的广告
        ArrayList<ADModel> directCacheModules = new ArrayList<>();//分发类型为5的广告

        for (ADModel adModel : ads) {
            if (adModel.isPerformanceAd()) {
                performanceModules.add(adModel);
            } else {
                downloadableModules.add(adModel);
                if (adModel.getDistributionType() == 1
                        && !ADModel.isTopView(adModel.getFileTag())) {
                    if (adModel.getSupportRtb() != null && adModel.getSupportRtb().intValue() == 1) {
                        rtbAdModules.add(adModel);
                        continue;
                    }
                    otherAdModules.add(adModel);
                    continue;
                }
                if (adModel.getDistributionType() == 5) {
                    directCacheModules.add(adModel);
                }
            }
        }

        VADLog.d(TAG, "prepareADModules ad success " + ads.size());
        MaterialDownload.downloadForAdmodels(downloadableModules, reportParams, positionId, reqId, launchType);

        boolean hasShowHotAd = false;
        // Every ad in otherAdModules is distribution type 1 and not topView, so the
        // saveMaterialOnly filter keeps them all. The first ad after sorting both starts the task
        // and fills the uuid, token, muuid and actionType report fields, with actionType -1 when
        // there is no button.
        if (!otherAdModules.isEmpty()) {
            Collections.sort(otherAdModules);
            hasShowHotAd = startHotSplashAdTaskAfterDeal(otherAdModules, true);
            ADModel adModel = otherAdModules.get(0);
            if (adModel != null) {
                reportParams.put("uuid", adModel.getAdUUID());
                reportParams.put("token", adModel.getToken());
                String screenMuuid = adModel.getMaterialIdOfScreen();
                if (!TextUtils.isEmpty(screenMuuid)) {
                    reportParams.put("muuid", screenMuuid);
                }
                ScreenButton screenButton = adModel.getScreenButton();
                if (screenButton != null) {
                    reportParams.put("actionType", String.valueOf(screenButton.getType()));
                } else {
                    reportParams.put("actionType", String.valueOf(-1));
                }
            }
            reportParams.put("status", String.valueOf(1));
        } else {
            // Reason 3 means no ordinary ad was available to start a hot-splash task.
            reportParams.put("reason", String.valueOf(3));
            reportParams.put("status", String.valueOf(0));
        }

        //分发类型为5的广告物料下载成功后替换已有缓存
        if (!directCacheModules.isEmpty()) {
            // Only the first type-5 ad is used. After its material download succeeds on an
            // executor thread, every splash ad in the non-performance cache is deleted and this ad
            // is inserted instead. A failed download leaves the cache untouched.
            final ADModel directCacheAd = directCacheModules.get(0);
            RequestTaskUtils.ADMaterialsRequestListener directCacheListener = new RequestTaskUtils.ADMaterialsRequestListener() {
                @Override
                public void onSuccess(ADModel model) {
                    for (ADModel cachedAd : AdDataManager.getInstance().updateAndGetCacheSplashAd(true, reportParams, false)) {
                        AdDataManager.getInstance().deleteCacheSplashAdById(cachedAd.getADRowID());
                    }
                    AdDataManager.getInstance().addCacheSplashAdToDB(directCacheAd);
                }

                @Override
                public void onFail(int errorCode, long requestTime) {
                }
            };
            ThreadUtils.submitOnExecutor(new RequestTaskUtils.ADMaterialsRequest(false, directCacheAd, directCacheListener));
        }

        //开屏效果广告缓存处理
        ArrayList<ADModel> savedList = new ArrayList<>();//本次保存成功的广告
        // For each performance ad, the cached ad with the lowest bid is evicted first once the
        // cached count plus the saved count reaches 2. A cached copy with the same uuid is then
        // replaced, and the new ad is stored only if its material caches. For example, with cached
        // A (bid 3) and B (bid 7) and a new ad P (bid 5), the count is 2 + 0, so A is evicted. P
        // is then saved next to B.
        List<ADModel> pfCacheAds = AdDataManager.getInstance().updateAndGetCacheSplashAd(true, reportParams, true);//获取开屏效果广告缓存

        for (ADModel adModel : performanceModules) {
            //本次保存成功的数量不超过2时才继续处理
            if (savedList.size() <= 2) {
                //缓存数量与本次保存数量之和达到2时，先删除出价最低的广告
                if (pfCacheAds.size() + savedList.size() >= 2 && pfCacheAds.size() > 0) {
                    // The candidates for eviction are the cached ads plus the whole performance
                    // list from this response, sorted ascending by bid.
                    int dataAdSize = pfCacheAds.size();
                    int listAdSize = performanceModules.size();
                    ArrayList<ADModel> tempAds = new ArrayList<>(dataAdSize + listAdSize);
                    tempAds.addAll(pfCacheAds);
                    tempAds.addAll(performanceModules);
                    sortReverse(tempAds);
                    //第一条即出价最低的广告
                    ADModel lowestADBid = tempAds.get(0);

                    //记录被删除的缓存广告
                    if (reportParams != null) {
                        // Each eviction is appended to the JSON array kept as a string under
                        // perf_ad_cache_delete. An unparsable string restarts from an empty array.
                        String cacheDeleteStr = reportParams.get("perf_ad_cache_delete");
                        JSONArray cacheDeleteArray;
                        if (!TextUtils.isEmpty(cacheDeleteStr)) {
                            try {
                                cacheDeleteArray = new JSONArray(cacheDeleteStr);
                            } catch (Exception e) {
                                // 异常保护
                                cacheDeleteArray = new JSONArray();
                            }
                        } else {
                            cacheDeleteArray = new JSONArray();
                        }
                        JSONObject cacheObj = new JSONObject();
                        try {
                            cacheObj.put("uuid", lowestADBid.getAdUUID());
                            cacheObj.put("reason", 3);
                        } catch (Exception e) {
                            // 异常保护
                        }
                        cacheDeleteArray.put(cacheObj);
                        reportParams.put("perf_ad_cache_delete", cacheDeleteArray.toString());
                    }

                    // The database row and the cached material files are removed together.
                    AdDataManager.getInstance().deleteCacheSplashAdById(lowestADBid.getADRowID());
                    MaterialCacheManager.getInstance().deleteMaterial(lowestADBid);

                    // Removing the evicted ad from the in-memory list keeps the count right for
                    // the next ad in the loop.
                    pfCacheAds.remove(lowestADBid);

                }

                //删除缓存中与本条广告相同的旧数据
                ADModel selectAd = null;
                // The uuid match finds the first cached entry for the same ad, so the new copy
                // replaces it rather than existing beside it.
                for (int i = 0; i < pfCacheAds.size(); i++) {
                    if (TextUtils.equals(pfCacheAds.get(i).getAdUUID(), adModel.getAdUUID())) {
                        selectAd = pfCacheAds.get(i);
                        break;
                    }
                }
                if (selectAd != null) {
                    //记录被删除的缓存广告
                    if (reportParams != null) {
                        String cacheDeleteStr =  reportParams.get("perf_ad_cache_delete");
                        JSONArray cacheDeleteArray;
                        if (!TextUtils.isEmpty(cacheDeleteStr)) {
                            try {
                                cacheDeleteArray = new JSONArray(cacheDeleteStr);
                            } catch (Exception e) {
                                // 异常保护
                                cacheDeleteArray = new JSONArray();
                            }
                        } else {
                            cacheDeleteArray = new JSONArray();
                        }
                        JSONObject cacheObj = new JSONObject();
                        try {
                            cacheObj.put("uuid", selectAd.getAdUUID());
                            cacheObj.put("reason", 3);
                        } catch (Exception e){
                            // 异常保护
                        }
                        cacheDeleteArray.put(cacheObj);
                        reportParams.put("perf_ad_cache_delete", cacheDeleteArray.toString());
                    }

                    AdDataManager.getInstance().deleteCacheSplashAdById(selectAd.getADRowID());
                    MaterialCacheManager.getInstance().deleteMaterial(selectAd);

                    pfCacheAds.remove(selectAd);
                }

                // The save entry is appended to the JSON array under perf_ad_cache_save, with a
                // result of "1" whatever cacheMaterial returns below.
                String cacheSaveStr = reportParams.get("perf_ad_cache_save");
                JSONArray cacheSaveArray;
                if (!TextUtils.isEmpty(cacheSaveStr)) {
                    try {
                        cacheSaveArray = new JSONArray(cacheSaveStr);
                    } catch (Exception e) {
                        // 异常保护
                        cacheSaveArray = new JSONArray();
                    }
                } else {
                    cacheSaveArray = new JSONArray();
                }
                JSONObject cacheSaveObj = new JSONObject();
                try {
                    cacheSaveObj.put("uuid", adModel.getAdUUID());
                    cacheSaveObj.put("result",  "1");
                } catch (Exception e) {
                    // 异常保护
                }
                cacheSaveArray.put(cacheSaveObj);
                reportParams.put("perf_ad_cache_save", cacheSaveArray.toString());
                //物料缓存成功则入库，否则删除物料
                if(MaterialCacheManager.getInstance().cacheMaterial(adModel)) {
                    adModel.setADRowID(AdDataManager.getInstance().addCacheSplashAdToDB(adModel));
                    savedList.add(adModel);
                }else{
                    MaterialCacheManager.getInstance().deleteMaterial(adModel);
                }
            }
        }

        //尚未创建热开屏任务时，从缓存、效果广告和RTB广告中兜底
        if (!hasShowHotAd) {
            List<ADModel> latestCacheAds = AdDataManager.getInstance().updateAndGetCacheSplashAd(true, reportParams, true);
            List<ADModel> allADs = new ArrayList<>(
                    latestCacheAds.size() + rtbAdModules.size() + performanceModules.size());
            allADs.addAll(latestCacheAds);
            allADs.addAll(performanceModules);
            if (!rtbAdModules.isEmpty()) {
                allADs.addAll(rtbAdModules);
            }
            if (allADs.size() > 0) {
                ArrayList<ADModel> convertList = new ArrayList<>();
                sortReverse(allADs);
                //最后一条为出价最高的广告
                convertList.add(allADs.get(allADs.size() - 1));
                startHotSplashAdTaskAfterDeal(convertList, false);
            }
        }

        //发送上报
        reportSplashAdPreReq(reportParams);
    }


    /**
     * Posted to the main looper by preReqSplashAd. The callback is built at construction, so it
     * holds the report map from the moment the request is scheduled.
     */
    public static class PreReqRunnable implements Runnable {
        private PreReqCallback callback;
        private String positionId;
        private String launchType;
        private Integer quickStartCheck;
        private String reqId;

        public PreReqRunnable(String positionId, String launchType,
                              SplashClickableBaseAd listener, Integer quickStartCheck, String reqId, Map<String, String> reportMap) {
            this.positionId = positionId;
            this.launchType = launchType;
            this.callback = new PreReqCallback(listener, reportMap, positionId, reqId, launchType);
            this.quickStartCheck = quickStartCheck;
            this.reqId = reqId;
        }

        @Override
        public void run() {
            // Ad type 2 is used both for the parser and for the request. The parser also receives
            // the request id.
            AdParser adParser = new AdParser(2, false);
            adParser.setReqId(reqId);

            // Asks for the app-store version code, turns off topView support and passes the launch
            // type and quick-start check to the pre-request URL.
            AdInfoRequest.from()
                    .setBaseParser(adParser)
                    .setAdType(2)
                    .setPositionId(positionId)
                    .setLaunchType(launchType)
                    .setNeedAppStoreVersionCode(true)
                    .setSupportTopView(false)
                    .setReqId(reqId)
                    .setQuickStartCheck(quickStartCheck)
                    .requestGet()
                    .setUrl(ViVoADRequestUrl.QUERY_SPLASH_PRE_REQ_AD_URL)
                    .setRequestCallback(callback)
                    .submit();
        }
    }
}
