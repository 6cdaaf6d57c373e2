/*
 * Loads one native browser ad for a position and hands it to a BrowserADListener. load() runs on
 * an ad executor. It posts a main-thread timeout, requests the ad list within the query timeout,
 * picks an ad, fetches its materials within the remaining load budget, then reads the picture
 * bytes. Success and failure are both posted to the main handler, where the loaded flag and the
 * inherited mHasReportFail flag let only the first outcome reach the listener. A static map keyed
 * by position ID keeps a shadow copy of the last loaded response, which getResponse returns,
 * depending on shadowSwitch.
 */
package com.vivo.adsdk.ads.natived;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.BaseAD;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.AdInfo;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.net.request.AdInfoRequest;
import com.vivo.adsdk.common.parser.AdParser;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.adsdk.vivohttp.RequestCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Timeouts, show type and shadow switch are resolved once in the constructor, so config read later
 * does not change this instance.
 */
class BrowserADImp extends AbstractBrowserAD {
    /**
     * Total load budget in ms. The timeout task fires after it, and the material fetch gets what
     * is left of it. The default is 1000, and applySettings may replace it.
     */
    private int loadTimeout = 1000;
    /**
     * Margin in ms taken off the remaining budget before waiting for materials. The default is 10,
     * replaced by a positive position config value.
     */
    private int pickSecondTime = 10;
    /**
     * Posted when loading starts and cancelled only when materials are prepared. When it runs it
     * reports code 15, which reportFailure drops if the ad has already loaded.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            VOpenLog.e("BrowserADImp", "ad time out：" + BrowserADImp.this.loadTimeout);
            BrowserADImp.this.reportFailure(new AdError(15, "get Ad Timeout"));
        }
    };
    /**
     * All outcome delivery goes through this main-looper handler, so the loaded flag and the
     * failure flag are checked and set on one thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Picture bytes of the last fitted ad. The posted success runnable reads this field when it
     * runs; it is not captured at post time, so it must not be overwritten before then.
     */
    private byte[] pictureBytes = null;
    private BrowserADListener listener;
    /**
     * How long in ms loadAd waits for the ad list future before reporting code 13.
     */
    private int queryTimeout = 1000;
    /**
     * Comes from the position config. With 0, selectAd sorts and filters the ads and handleAdList
     * can fall back to other ads. With 1, selectAd takes the first ad. Any other value finds no
     * ad.
     */
    private int showType;
    protected BrowserAdSettings settings;
    /**
     * With 1, a successful load stores a shadow response in responseCache. With 0, getResponse
     * evicts the entry and returns null. Stays 1 unless the position config says otherwise.
     */
    private int shadowSwitch = 1;
    /**
     * Cache key. It is set from settings only when media status is 1; otherwise it keeps its
     * initial value.
     */
    private String positionId = "";
    /**
     * Becomes true in the success runnable. From then on, reportFailure ignores every failure,
     * including the timeout.
     */
    private volatile boolean loaded = false;
    /**
     * Shared by every instance and keyed by position ID, so a response stored by one load is
     * visible to later instances for the same position.
     */
    private static Map<String, BrowserADResponse> responseCache = new HashMap();

    /**
     * Returns the live map itself, so callers can change the shared cache.
     */
    public static Map getResponseCache() {
        return responseCache;
    }

    /**
     * The ad handed to callers. A live instance has an owner and a listener and reports show,
     * click and deep link events. A shadow instance has neither and ignores event calls.
     */
    public static class NativeAdResponse implements BrowserADResponse {
        boolean exposured;
        private ADModel adModel;
        private BrowserADListener listener;
        private BrowserADImp owner;
        private ByteBuffer pictureBuffer;
        private int pictureType;
        private String pictureUri;
        private boolean shadow;
        private long lastClickTime = 0;
        private long lastShowTime = 0;

        /**
         * Builds a shadow copy with no owner and no listener, used for the cached response.
         */
        public NativeAdResponse(byte[] pictureBytes, String picUri, int pictureType2, ADModel adModel2) {
            this(null, pictureBytes, picUri, pictureType2, adModel2, null, true);
        }

        public NativeAdResponse(BrowserADImp owner2, byte[] pictureBytes, String picUri, int pictureType2, ADModel adModel2, BrowserADListener listener2, boolean shadow2) {
            this.owner = owner2;
            // ByteBuffer.wrap shares storage with the array passed in rather than copying it.
            this.pictureBuffer = ByteBuffer.wrap(pictureBytes);
            this.pictureUri = picUri;
            this.adModel = adModel2;
            this.listener = listener2;
            this.shadow = shadow2;
            this.pictureType = pictureType2;
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public boolean isShadow() {
            return this.shadow;
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public int getFileFlag() {
            // Returns -1 when no model is attached.
            if (this.adModel == null) {
                return -1;
            }
            return this.adModel.getFileTag();
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public String getBackgroundColor() {
            // Reads the first material's color. It returns null when there is no model or
            // material, or on any exception; the other two color getters return an empty string in
            // those cases.
            try {
                if (!(this.adModel == null || this.adModel.getMaterials() == null || this.adModel.getMaterials().size() <= 0)) {
                    return this.adModel.getMaterials().get(0).getBackgroundColor();
                }
                return null;
            } catch (Exception e) {
                LogUtils.logErrorVad(e, new StringBuilder("getBackgroundColor error : "), "BrowserADImp");
                return null;
            }
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public String getStatusBarColor() {
            try {
                if (!(this.adModel == null || this.adModel.getMaterials() == null || this.adModel.getMaterials().size() <= 0)) {
                    return this.adModel.getMaterials().get(0).getStatusBarColor();
                }
                return "";
            } catch (Exception e) {
                LogUtils.logErrorVad(e, new StringBuilder("getBackgroundColor error : "), "BrowserADImp");
                return "";
            }
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public String getSearchColor() {
            try {
                if (!(this.adModel == null || this.adModel.getMaterials() == null || this.adModel.getMaterials().size() <= 0)) {
                    return this.adModel.getMaterials().get(0).getSearchColor();
                }
                return "";
            } catch (Exception e) {
                LogUtils.logErrorVad(e, new StringBuilder("getBackgroundColor error : "), "BrowserADImp");
                return "";
            }
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public ByteBuffer getPictureBytes() {
            return this.pictureBuffer;
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public String getPictureUri() {
            return this.pictureUri;
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public int getPictureType() {
            return this.pictureType;
        }

        /**
         * Throttles show reports: a call is accepted only if more than 2000 ms have passed since
         * the last accepted one, and only accepted calls move the mark. For example, shows at
         * 10000 and 11500 ms give one report, and a third at 12001 ms is accepted. The first call
         * passes because the mark starts at 0.
         */
        private boolean canReportShow() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastShowTime > 2000) {
                this.lastShowTime = currentTime;
                return true;
            }
            VADLog.d("BrowserADImp", "report interval time must be > 2s");
            return false;
        }

        /**
         * Same 2000 ms throttle as canReportShow, with its own mark for clicks.
         */
        private boolean canReportClick() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastClickTime > 2000) {
                this.lastClickTime = currentTime;
                return true;
            }
            VADLog.d("BrowserADImp", "report interval time must be > 2s");
            return false;
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public void onClicked(View adView, HashMap<String, String> extParams) {
            String deepLink;
            // Shadow responses neither report nor jump.
            if (this.shadow) {
                return;
            }
            // A click on a null view or one not on screen is ignored entirely, including the jump
            // callback.
            if (adView == null || !adView.isShown()) {
                VADLog.e("BrowserADImp", "native ad not show,don't use onClicked");
                return;
            }
            try {
                // A click is reported only after an accepted exposure and outside the 2000 ms
                // window. The jump below still runs when reporting is skipped.
                if (this.exposured && canReportClick()) {
                    if (this.owner != null) {
                        this.owner.reportADClick(extParams);
                        // Third-party event type 3 is sent for clicks; reportExposure sends type 2
                        // for shows.
                        this.owner.reportAdThirdPartyEvent(3);
                    }
                }
                if (this.listener != null && this.adModel != null) {
                    // A missing deep link or an empty deep link URL is passed to the listener as
                    // null.
                    if (this.adModel.getDeepLink() == null || TextUtils.isEmpty(this.adModel.getDeepLink().getUrl())) {
                        deepLink = null;
                    } else {
                        deepLink = this.adModel.getDeepLink().getUrl();
                    }
                    // Builds the ad identity passed with the jump. The material ID comes from the
                    // first material only.
                    AdInfo adinfo = new AdInfo();
                    adinfo.setAdStyle(this.adModel.getAdStyle());
                    adinfo.setPositionId(this.adModel.getPositionID());
                    adinfo.setToken(this.adModel.getToken());
                    adinfo.setUuid(this.adModel.getAdUUID());
                    if (!(this.adModel.getMaterials() == null || this.adModel.getMaterials().size() <= 0)) {
                        adinfo.setMaterialids(this.adModel.getMaterials().get(0).getMaterialUUID());
                    }
                    // A listener exception is logged as a warning and does not reach the outer
                    // handler.
                    try {
                        this.listener.onClickJump(adinfo, this.adModel.getLinkUrl(), deepLink, this.adModel.getAppInfo());
                    } catch (Exception e) {
                        VOpenLog.w("BrowserADImp", "warn: " + e.getMessage());
                    }
                }
            } catch (Exception e2) {
                LogUtils.logErrorVad(e2, new StringBuilder("onClicked error : "), "BrowserADImp");
            }
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public void onExposured(View adView, HashMap<String, String> extParams) {
            if (this.shadow) {
                return;
            }
            // A missing or hidden view only logs. No exposure is recorded, so later clicks are not
            // reported.
            if (adView == null) {
                VADLog.e("BrowserADImp", "onExposured view == null");
            } else if (!adView.isShown()) {
                VADLog.e("BrowserADImp", "onExposured view no shown");
            } else {
                try {
                    reportExposure(extParams);
                } catch (Exception e) {
                    LogUtils.logErrorVad(e, new StringBuilder("reportExposure error : "), "BrowserADImp");
                }
            }
        }

        /**
         * Marks the response as exposed before reporting, which enables click reporting. A call
         * throttled by canReportShow changes nothing.
         */
        private void reportExposure(HashMap<String, String> extParams) {
            if (canReportShow()) {
                this.exposured = true;
                if (this.owner != null) {
                    this.owner.reportADShow(extParams);
                    this.owner.reportAdThirdPartyEvent(2);
                }
            }
        }

        @Override // com.vivo.adsdk.ads.natived.BrowserADResponse
        public void reoprtDeepLinkFailure(String bundle) {
            // Reports deep link result code 1 through the owner; shadow responses skip it.
            if (!this.shadow) {
                try {
                    if (this.owner != null) {
                        this.owner.reoprtDeepLink(1, bundle);
                    }
                } catch (Exception e) {
                    LogUtils.logErrorVad(e, new StringBuilder("reoprtDeepLinkFailure error : "), "BrowserADImp");
                }
            }
        }
    }

    /**
     * After this, notifyNoAd skips the callback, and downloadAndFit returns false before posting a
     * result.
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * With shadowSwitch 0, the cached entry for this position is evicted and nothing is returned.
     * Otherwise it returns whatever response the last successful load for this position stored,
     * possibly from another instance.
     */
    public BrowserADResponse getResponse() {
        if (this.shadowSwitch == 0) {
            responseCache.remove(this.positionId);
            return null;
        }
        BrowserADResponse response = responseCache.get(this.positionId);
        if (response != null) {
            return response;
        }
        VADLog.e("BrowserADImp", "ADMaterial cache is null");
        return null;
    }

    /**
     * Posted to the main thread so these checks run in order with the success runnable. Once
     * loaded is true nothing happens. Otherwise the cached response is dropped, and only the first
     * failure is reported and sent to the listener; later ones are swallowed by mHasReportFail.
     */
    private void reportFailure(final AdError error) {
        this.mainHandler.post(new SafeRunnable(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!BrowserADImp.this.loaded) {
                    BrowserADImp.responseCache.remove(BrowserADImp.this.positionId);
                    if (!BrowserADImp.this.mHasReportFail) {
                        BrowserADImp.this.mHasReportFail = true;
                        BrowserADImp.this.reportRequestResult(error);
                        BrowserADImp.this.notifyNoAd(error);
                    }
                }
            }
        }));
    }

    /**
     * Extension groups are checked in declaration order by getTypeForExtension, and each TYPE_
     * constant is the value returned for its group.
     */
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp"};
    public static int TYPE_IMAGE = 1;
    private static final String[] WEBP_EXTENSIONS = {"webp"};
    public static int TYPE_WEBP = 2;
    private static final String[] GIF_EXTENSIONS = {"gif"};
    public static int TYPE_GIF = 3;
    private static final String[] GIF_WEBP_EXTENSIONS = {"gif.webp"};
    public static int TYPE_GIF_WEBP = 4;
    private static final String[] JSON_EXTENSIONS = {"json"};
    public static int TYPE_JSON = 5;
    private static final String[] ZIP_EXTENSIONS = {"zip"};
    public static int TYPE_ZIP = 6;

    /**
     * Maps a material format to a picture type by case-insensitive whole-string match. So PNG
     * gives TYPE_IMAGE (1), and gif.webp gives TYPE_GIF_WEBP (4) rather than matching webp. Null
     * or unknown formats give 0.
     */
    private static int getTypeForExtension(String fileExtension) {
        String[] strArr3 = IMAGE_EXTENSIONS;
        for (String str : strArr3) {
            if (str.equalsIgnoreCase(fileExtension)) {
                return TYPE_IMAGE;
            }
        }
        String[] strArr4 = WEBP_EXTENSIONS;
        for (String str2 : strArr4) {
            if (str2.equalsIgnoreCase(fileExtension)) {
                return TYPE_WEBP;
            }
        }
        String[] strArr5 = GIF_EXTENSIONS;
        for (String str3 : strArr5) {
            if (str3.equalsIgnoreCase(fileExtension)) {
                return TYPE_GIF;
            }
        }
        String[] strArr6 = GIF_WEBP_EXTENSIONS;
        for (String str4 : strArr6) {
            if (str4.equalsIgnoreCase(fileExtension)) {
                return TYPE_GIF_WEBP;
            }
        }
        String[] strArr7 = JSON_EXTENSIONS;
        for (String str5 : strArr7) {
            if (str5.equalsIgnoreCase(fileExtension)) {
                return TYPE_JSON;
            }
        }
        String[] strArr8 = ZIP_EXTENSIONS;
        for (String str6 : strArr8) {
            if (str6.equalsIgnoreCase(fileExtension)) {
                return TYPE_ZIP;
            }
        }
        return 0;
    }

    /**
     * Asks for a media config refresh, then reads the media status from the config held at this
     * point.
     */
    public BrowserADImp(Context context, BrowserAdSettings settings2, BrowserADListener listener2) {
        super(context, settings2, null);
        this.listener = listener2;
        this.settings = settings2;
        VivoADSDKImp.getInstance().tryToRefreshMediaConfig();
        int mediaStatus = VivoADSdkConfig.getInstance().getMediaConfig().getStatus();
        VADLog.e("BrowserADImp", "mediaStatus::" + mediaStatus);
        // Position ID and shadowSwitch come from settings and config only when media status is 1;
        // otherwise both keep their initial values.
        if (mediaStatus == 1) {
            this.positionId = settings2.getPositionID();
            if (this.positionId == null) {
                this.positionId = "";
            }
            PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(this.positionId);
            if (positionConfig != null) {
                this.shadowSwitch = positionConfig.getShadowSwitch();
            }
        }
        // Runs regardless of media status, looking up the position config by the settings' own
        // position ID.
        applySettings(settings2);
    }

    /**
     * Timeout precedence: a positive position config max load time first, then a positive settings
     * value, else the default 1000 ms. For example, config 0 and settings 800 give 800.
     */
    private void applySettings(BrowserAdSettings settings2) {
        if (settings2 != null) {
            PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(settings2.getPositionID());
            if (positionConfig != null) {
                this.showType = positionConfig.getShowType();
            }
            if (positionConfig == null || positionConfig.getMaxLoadTime() <= 0) {
                if (settings2.getMaxLoadTime() > 0) {
                    this.loadTimeout = settings2.getMaxLoadTime();
                }
            } else {
                this.loadTimeout = positionConfig.getMaxLoadTime();
            }
            if (positionConfig != null && positionConfig.getPickSecondTime() > 0) {
                this.pickSecondTime = positionConfig.getPickSecondTime();
            }
            // The query timeout can only come from settings.
            if (settings2.getAdQueryTimeout() > 0) {
                this.queryTimeout = settings2.getAdQueryTimeout();
            }
            if (settings2.getAdDownloadMtTimeout() > 0) {
                settings2.getAdDownloadMtTimeout();
            }
        }
    }

    public void load() {
        loadAd();
    }

    /**
     * Runs on the ad info executor and blocks there on the futures, so the caller's thread is not
     * held.
     */
    private void loadAd() {
        ThreadUtils.adInfoExecute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Context context = VAdContext.getGAppContext();
                // A missing app context or disabled ads report code 11 before any timer is
                // started.
                if (context == null || BrowserADImp.this.mShowAdInterface.shouldDisableAd(context)) {
                    VOpenLog.d("BrowserADImp", "Not satisfied");
                    BrowserADImp.this.reportFailure(new AdError(11, "Not satisfied"));
                    return;
                }
                VADLog.d("BrowserADImp", "begin load " + BrowserADImp.this.showType + " ad");
                long startTime = System.currentTimeMillis();
                // The timeout is armed before the request, so it covers the ad list and material
                // phases together.
                BrowserADImp.this.mainHandler.postDelayed(BrowserADImp.this.timeoutTask, (long) BrowserADImp.this.loadTimeout);
                BrowserADImp.this.setStartLoadTime(System.currentTimeMillis());
                Future<List<ADModel>> adListFuture = BrowserADImp.this.requestAdList();
                try {
                    // Any exception here, including waiting past queryTimeout, reports code 13.
                    List<ADModel> adlist = adListFuture.get((long) BrowserADImp.this.queryTimeout, TimeUnit.MILLISECONDS);
                    if (adlist == null || adlist.size() == 0) {
                        BrowserADImp.this.reportFailure(new AdError(2, "no AD"));
                        VOpenLog.d("BrowserADImp", "return ad list is empty");
                        return;
                    }
                    VADLog.e("BrowserADImp", "get ad list:" + adlist.toString());
                    VADLog.i("BrowserADImp", "get ReadTimeAd the ads size is " + adlist.size());
                    ADModel currentAd = BrowserADImp.this.selectAd(adlist);
                    if (currentAd == null) {
                        BrowserADImp.this.reportFailure(new AdError(2, "no fit AD"));
                        VOpenLog.d("BrowserADImp", "not fit AdModel");
                        return;
                    }
                    VADLog.d("BrowserADImp", "The fit AdModel:" + currentAd);
                    // Tracking parameters from settings are attached before the materials are
                    // fetched.
                    if (BrowserADImp.this.settings != null) {
                        currentAd.setTrackingExtParams(BrowserADImp.this.settings.getTrackingExtParams());
                    }
                    // Remaining budget for materials. For example, loadTimeout 1000, 300 ms
                    // already spent and pickSecondTime 10 give 690 ms.
                    long surplusTimeout = ((long) BrowserADImp.this.loadTimeout) - (System.currentTimeMillis() - startTime) - BrowserADImp.this.pickSecondTime;
                    Future<Integer> materialsFuture = ThreadUtils.submitOnExecutor(new RequestTaskUtils.ADMaterialsRequest(true, currentAd, new RequestTaskUtils.ADMaterialsRequestListener() {
                        @Override // com.vivo.adsdk.common.net.RequestTaskUtils.ADMaterialsRequestListener
                        public void onSuccess(ADModel currentItem) {
                            // Only this path cancels the timeout task; the listener is reached
                            // through downloadAndFit.
                            VOpenLog.i("BrowserADImp", "prepare ad material success");
                            BrowserADImp.this.mainHandler.removeCallbacks(BrowserADImp.this.timeoutTask);
                        }

                        @Override // com.vivo.adsdk.common.net.RequestTaskUtils.ADMaterialsRequestListener
                        public void onFail(int errorCode, long currentTime) {
                            // On failure, the ads in the list are tried again through
                            // handleAdList.
                            VOpenLog.e("BrowserADImp", "get material from server fail!! error code = " + errorCode);
                            BrowserADImp.this.handleAdList(adlist);
                        }
                    }));
                    try {
                        // When the result is 0, the chosen ad is fitted now, and code 16 is
                        // reported if that fails. Other results do nothing here.
                        if (materialsFuture.get(surplusTimeout, TimeUnit.MILLISECONDS).intValue() == 0 && !BrowserADImp.this.downloadAndFit(currentAd)) {
                            BrowserADImp.this.reportFailure(new AdError(16, "get material from server fail"));
                        }
                    } catch (Exception e) {
                        // Waiting past the remaining budget, or any other failure of the future,
                        // falls back to handleAdList.
                        VOpenLog.e("BrowserADImp", "ad download materials time out");
                        BrowserADImp.this.handleAdList(adlist);
                    }
                } catch (Exception e2) {
                    VADLog.d("BrowserADImp", "get AdQueryTimeout", e2);
                    BrowserADImp.this.reportFailure(new AdError(13, "get AdQueryTimeout"));
                }
            }
        });
    }

    /**
     * Builds a GET request for ad type 3 with this position and user scene, parsed by AdParser.
     * The returned future yields the parsed ad list, and a request failure reports code 14
     * directly.
     */
    private Future<List<ADModel>> requestAdList() {
        return AdInfoRequest.from().setBaseParser(new AdParser(3)).setAdType(3).setPositionId(this.settings.getPositionID()).setUserSence(this.settings.getUserSence()).requestGet().setUrl(RequestTaskUtils.getRequestUrl(3)).setRequestCallback(new RequestCallback<List<ADModel>>() {
            @Override // com.vivo.adsdk.vivohttp.RequestCallback
            public void onSuccess(List<ADModel> currentItem) {
                VOpenLog.d("BrowserADImp", "request ad success");
            }

            @Override // com.vivo.adsdk.vivohttp.RequestCallback
            public void onFailed(int errorCode, long currentTime) {
                VOpenLog.e("BrowserADImp", "get ReadTimeAd from server fail!! error code = " + errorCode);
                BrowserADImp.this.reportFailure(new AdError(14, "request error"));
            }
        }).submit();
    }

    /**
     * Fallback after a material failure. With showType 0, it tries each ad still within its
     * validity period in order and stops at the first one downloadAndFit accepts. Otherwise, or if
     * none fits, it reports code 16.
     */
    private void handleAdList(List<ADModel> adlist) {
        boolean fit = false;
        if (this.showType == 0) {
            for (ADModel tmp : adlist) {
                if (!tmp.isWithinValidityPeriod()) {
                    VOpenLog.d("BrowserADImp", "The ad is valid period");
                } else {
                    fit = downloadAndFit(tmp);
                    if (fit) {
                        break;
                    }
                }
            }
            if (fit) {
                return;
            }
        }
        reportFailure(new AdError(16, "get material from server fail"));
    }

    /**
     * Fits an ad whose materials need no download: it saves the ad, reads the first material's
     * picture bytes and posts the result to the main thread. Returns false when materials are
     * missing or need download, the bytes are unavailable, or no listener is set. True only means
     * the result was posted.
     */
    private boolean downloadAndFit(ADModel currentItem) {
        ArrayList<ADMaterial> mat = currentItem.getMaterials();
        if (mat == null || mat.isEmpty() || MaterialDownload.isMaterialNeedDownload(mat, false)) {
            return false;
        }
        VivoADSDKImp.getInstance().saveADToDB(currentItem);
        final ADMaterial material = mat.get(0);
        final String picUrl = material.getPicUrl();
        this.pictureBytes = MaterialDownload.getBytes(picUrl);
        if (this.pictureBytes == null) {
            return false;
        }
        VADLog.d("BrowserADImp", "fit AD : success ");
        // Recorded before the listener check, so the model is kept even when false is returned.
        this.mADModel = currentItem;
        if (this.listener == null) {
            return false;
        }
        final boolean optCode = VivoADSDKImp.getInstance().isOptCodeSwitch();
        // With the switch on, the material path is resolved here on the worker thread; otherwise
        // it is resolved inside the runnable.
        final String materialPath = optCode ? MaterialDownload.getPath(picUrl, false) : "";
        this.mainHandler.post(new SafeRunnable(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Skipped if a failure was already reported, so a late success never follows
                // onNoAD.
                if (!BrowserADImp.this.mHasReportFail) {
                    // Set before delivery, so any failure posted afterwards, including the
                    // timeout, is ignored.
                    BrowserADImp.this.loaded = true;
                    if (BrowserADImp.this.shadowSwitch == 1) {
                        if (optCode) {
                            // The cached copy is a shadow with no owner or listener, so callers of
                            // getResponse cannot report events through it.
                            NativeAdResponse response = new NativeAdResponse(BrowserADImp.this.pictureBytes, materialPath, BrowserADImp.getTypeForExtension(material.getFormat()), BrowserADImp.this.mADModel);
                            BrowserADImp.responseCache.put(BrowserADImp.this.positionId, response);
                        } else {
                            NativeAdResponse response2 = new NativeAdResponse(BrowserADImp.this.pictureBytes, MaterialDownload.getPath(picUrl, false), BrowserADImp.getTypeForExtension(material.getFormat()), BrowserADImp.this.mADModel);
                            BrowserADImp.responseCache.put(BrowserADImp.this.positionId, response2);
                        }
                    }
                    try {
                        if (optCode) {
                            // The listener gets a separate live response bound to this instance,
                            // which reports show and click events.
                            BrowserADImp.this.listener.onADLoaded(new NativeAdResponse(BrowserADImp.this, BrowserADImp.this.pictureBytes, materialPath, BrowserADImp.getTypeForExtension(material.getFormat()), BrowserADImp.this.mADModel, BrowserADImp.this.listener, false));
                        } else {
                            BrowserADImp.this.listener.onADLoaded(new NativeAdResponse(BrowserADImp.this, BrowserADImp.this.pictureBytes, MaterialDownload.getPath(picUrl, false), BrowserADImp.getTypeForExtension(material.getFormat()), BrowserADImp.this.mADModel, BrowserADImp.this.listener, false));
                        }
                    } catch (Exception e) {
                        // A listener exception is logged and does not undo loaded.
                        LogHelper.logWarnException(e, new StringBuilder("warn: "), "BrowserADImp");
                    }
                }
            }
        }));
        return true;
    }

    /**
     * With showType 0, it sorts the list in place, clears mADModel and picks the first ad within
     * its validity period whose distribution type is 0. It then passes the list and the choice,
     * possibly null, to prepareADMaterials. With showType 1, it takes the first element unchecked.
     * Other values return null, which loadAd reports as code 2.
     */
    private ADModel selectAd(List<ADModel> adlist) {
        ADModel currentItem = null;
        if (this.showType == 0) {
            Collections.sort(adlist);
            VADLog.d("BrowserADImp", "The Ad Infos:" + adlist);
            this.mADModel = null;
            for (ADModel tmp : adlist) {
                if (!tmp.isWithinValidityPeriod()) {
                    VOpenLog.d("BrowserADImp", "The ad is valid period");
                } else if (tmp.getDistributionType() == 0) {
                    currentItem = tmp;
                    break;
                } else {
                    VOpenLog.d("BrowserADImp", "The ad distribution type is wrong");
                }
            }
            com.vivo.adsdk.ads.BaseAd.prepareADMaterials(true, adlist, currentItem, null, this.positionId, this.mRequestID);
        } else if (this.showType == 1) {
            currentItem = adlist.get(0);
        }
        return currentItem;
    }

    /**
     * Listener exceptions are logged, so they cannot break the main-thread failure path.
     */
    private void notifyNoAd(AdError adError) {
        if (this.listener != null) {
            try {
                this.listener.onNoAD(adError);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "BrowserADImp");
            }
        }
    }

    /**
     * NativeAdResponse calls this with type 2 after an accepted show and type 3 after a reported
     * click.
     */
    @Override
    public void reportAdThirdPartyEvent(int type) {
        super.reportAdThirdPartyEvent(type);
    }
}
