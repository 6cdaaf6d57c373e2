/*
 * Loads lock-screen ads, caches them in ad groups and reports each stage to log endpoints.
 * requestAd checks its preconditions on a background executor, sends an ad info request and, when
 * it succeeds, reorders and filters the returned ADModel list. The ads then take one of two paths:
 * loadReadyAds keeps only groups whose materials are already on disk, and loadGroupedMaterials
 * downloads each group's materials. Each loaded group is wrapped as LockScreenAdInfoImpl entries
 * and appended to adCache, which callers read through hasLockScreenAd and getLockScreenAd and
 * prune with removeCachedAds. The inherited mADModel field holds the most recently loaded model,
 * and reportLoad, reportShow and reportInformLoadSuccess all read their base parameters from it.
 */
package com.vivo.adsdk.ads.lockscreen;

import app.format.TextHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.BaseAD;
import com.vivo.adsdk.ads.BaseADListener;
import com.vivo.adsdk.ads.api.AppointmentInfo;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.unified.nativead.DataProcessUtil;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.marterial.PerformanceMaterialManager;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADDeepLink;
import com.vivo.adsdk.common.model.ADDislikeInfo;
import com.vivo.adsdk.common.model.ADIntervalModel;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADMaterial.IncentiveTextDataClass;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.AdButtonInfo;
import com.vivo.adsdk.common.model.AdRpkApp;
import com.vivo.adsdk.common.model.AppointmentDetailModel;
import com.vivo.adsdk.common.model.AppointmentModel;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.net.request.AdInfoRequest;
import com.vivo.adsdk.common.parser.AdParser;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.CollectionUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.VivoAdNetHelper;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.common.web.WebViewBean;
import com.vivo.adsdk.vivohttp.RequestCallback;
import com.vivo.ic.NetUtils;
import com.vivo.reportsdk.ReportSDKImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.log.LogUtils;

/**
 * Extends BaseAD, which supplies the fields mADModel, mRequestID, mBaseAdSettings,
 * mShowAdInterface and mIsBtnClick and the helpers initRequestBaseParams, toAppStore and
 * setIsAutoDown. This class and its inner class read and write those members.
 */
public class BaseLockScreenAD extends BaseAD {
    /**
     * isImageSuffix and isVideoSuffix compare these tables, ignoring case, against a material's
     * format string. getPicPath and getVideoPath use those checks to pick the first matching
     * material.
     */
    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp"};
    private static final String[] VIDEO_SUFFIXES = {"mp4"};
    /**
     * Each inner list is one ad group that loaded together, such as a single ad or several ads
     * that share a group ID and file tag. Groups are only added in onSingleAdLoaded and
     * onMultiAdLoaded, and only removed by getLockScreenAd with consume set and by
     * removeCachedAds.
     */
    private List<List<LockScreenADInfo>> adCache = Collections.synchronizedList(new ArrayList<>());
    private Context context;
    /**
     * Copied from the settings and sent unchanged with the request through setLastGroupImg.
     */
    private boolean lastGroupImg;
    private LockScreenADListener listener;
    private String mLockScreenAdSourceAppend;
    private String mPositionId;
    /**
     * Set from the position config in initShowType and stays 0 when no config exists. When it is
     * 0, filterValidAds drops non-performance ads whose distribution type is not 0.
     */
    private int mShowType;
    private int mlockStatus;
    /**
     * Set in requestAd from the request parameter map, and only when that map contains the
     * matching key.
     */
    private String reqType;
    private String supportNewDislike;

    /**
     * Copies the settings into fields before initShowType runs, because initShowType looks up the
     * config by mPositionId. The request ID goes into the inherited mRequestID and later tags the
     * ad request and the prepareADMaterials call.
     */
    public BaseLockScreenAD(Context context, LockScreenAdSettings adSettings, LockScreenADListener listener, String requestID) {
        super(context, adSettings, listener);
        this.context = context;
        this.mPositionId = adSettings.getPositionID();
        this.listener = listener;
        this.mRequestID = requestID;
        this.lastGroupImg = adSettings.getLastGroupImg();
        this.mLockScreenAdSourceAppend = adSettings.getSourceAppend();
        this.mlockStatus = adSettings.getLockStatus();
        initShowType();
    }

    private void initShowType() {
        // A missing config leaves mShowType at its default of 0. That makes filterValidAds strict
        // about distribution type for ads that are not performance ads.
        PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(this.mPositionId);
        if (positionConfig != null) {
            this.mShowType = positionConfig.getShowType();
        }
    }

    /**
     * Synchronized on the instance so that the needs-refresh check and the refresh run as one
     * step. Both the success and failure callbacks of requestAd call it.
     */
    private synchronized void refreshDeskTopIfNeeded() {
        if (VivoADSDKImp.getInstance().needRefreshDeskTop()) {
            VivoADSDKImp.getInstance().refreshDeskTop();
        }
    }

    /**
     * Keeps input order and builds a new list, leaving the argument untouched. Performance ads
     * only need isMDOfLock. Other ads must pass the distribution rule, be inside their validity
     * period and pass isMDOfLock. For example, with mShowType 0, a non-performance ad with
     * distribution type 2 is logged and dropped, while the same ad with mShowType 1 goes on to the
     * validity check.
     */
    private List<ADModel> filterValidAds(List<ADModel> adModels) {
        List<ADModel> validAdModels = new ArrayList<>();
        for (ADModel adModel : adModels) {
            if (!adModel.isPerformanceAd()) {
                // The distribution type only matters when mShowType is 0. Any non-zero show type
                // accepts every distribution type.
                if (this.mShowType != 0 || adModel.getDistributionType() == 0) {
                    if (adModel.isWithinValidityPeriod()) {
                        if (adModel.isMDOfLock()) {
                            validAdModels.add(adModel);
                        }
                    }
                } else {
                    VOpenLog.d("BaseLockScreenAD", "The ad distribution type is wrong");
                }
            } else if (adModel.isMDOfLock()) {
                validAdModels.add(adModel);
            }
        }
        return validAdModels;
    }

    // Groups consecutive ads of the same group and file tag and downloads the materials of each group.
    private List<ADModel> loadGroupedMaterials(List<ADModel> adModels, final int lowWifiStyle) {
        // The returned list holds every grouped ad, whatever the download outcome. The real cache
        // fill happens later, inside the executor callbacks, so callers only get the candidate set
        // back.
        ArrayList<ADModel> tempTotalADModels = new ArrayList<>();
        ArrayList<List<ADModel>> groupADModels = new ArrayList<>();
        if (adModels.size() > 0) {
            ArrayList<ADModel> tempADModels2 = new ArrayList<>();
            // A new group starts when either group ID is empty, the IDs differ or the file tags
            // differ. For example, A(g1,t5), B(g1,t5), C(g1,t6), D("",t5), E("",t5) become the
            // groups [A,B], [C], [D] and [E], because an empty ID never joins a neighbour.
            String tempGroupID2 = adModels.get(0).getAdGroupId();
            int tempFileTag2 = adModels.get(0).getFileTag();
            // Tracking extras from the settings are copied onto every ad, including the first one,
            // before it is grouped. The material requests and later reports then carry them.
            adModels.get(0).setTrackingExtParams(this.mBaseAdSettings.getTrackingExtParams());
            tempADModels2.add(adModels.get(0));
            int i = 1;
            while (i < adModels.size()) {
                ADModel adModel = adModels.get(i);
                adModel.setTrackingExtParams(this.mBaseAdSettings.getTrackingExtParams());
                if (TextUtils.isEmpty(tempGroupID2) || TextUtils.isEmpty(adModel.getAdGroupId()) || !tempGroupID2.equals(adModel.getAdGroupId()) || tempFileTag2 != adModel.getFileTag()) {
                    // A copy of the finished group is stored before a fresh list is started with
                    // the current ad, so later edits to the working list cannot touch stored
                    // groups.
                    groupADModels.add(new ArrayList(tempADModels2));
                    tempTotalADModels.addAll(tempADModels2);
                    ArrayList<ADModel> tempADModels3 = new ArrayList<>();
                    tempADModels3.add(adModel);
                    tempGroupID2 = adModel.getAdGroupId();
                    tempFileTag2 = adModel.getFileTag();
                    tempADModels2 = tempADModels3;
                } else {
                    tempADModels2.add(adModel);
                }
                i++;
            }
            // Flushes the last open group, which was never closed by a boundary inside the loop.
            if (!tempADModels2.isEmpty()) {
                groupADModels.add(new ArrayList(tempADModels2));
                tempTotalADModels.addAll(tempADModels2);
            }
        }
        // One-element arrays let the anonymous listener change these values. tempSize counts the
        // groups still outstanding, and isLoadSuccess makes sure onADLoaded and the load-success
        // report fire at most once across all groups.
        final int[] tempSize = {groupADModels.size()};
        final boolean[] isLoadSuccess = {false};
        for (int tempIndex = 0; tempIndex < groupADModels.size(); tempIndex++) {
            final List<ADModel> group = groupADModels.get(tempIndex);
            // Each group is downloaded as its own ListADMaterialsRequest on the shared executor,
            // so group callbacks can finish in any order and on different threads.
            ThreadUtils.submitOnExecutor(new RequestTaskUtils.ListADMaterialsRequest(false, group, new RequestTaskUtils.ListADMaterialsRequestListener() {
                @Override // com.vivo.adsdk.common.net.RequestTaskUtils.ListADMaterialsRequestListener
                public void onFail(List<ADModel> adModels2, int errorCode) {
                    VADLog.i("BaseLockScreenAD", "load ad materials fail:" + errorCode);
                    // The failure report only goes out when this failing callback brings the count
                    // to zero, which means it is the last group to finish. For example, with three
                    // groups where the first two succeed and the third fails, the count goes 3, 2,
                    // 1, 0 and the failure is reported.
                    tempSize[0] = tempSize[0] - 1;
                    if (tempSize[0] == 0) {
                        reportFail(errorCode);
                        // Error code 107 is reported as load reason 10, and every other error code
                        // as reason 11.
                        if (errorCode == 107) {
                            reportLoad(lowWifiStyle, 0, 10);
                        } else {
                            reportLoad(lowWifiStyle, 0, 11);
                        }
                    }
                }

                @Override // com.vivo.adsdk.common.net.RequestTaskUtils.ListADMaterialsRequestListener
                public void onSuccess(List<ADModel> adModels2) {
                    VOpenLog.i("BaseLockScreenAD", "get ad material success");
                    // A null or empty success list caches nothing and does not decrement the
                    // outstanding count.
                    if (adModels2 != null && adModels2.size() > 0) {
                        for (ADModel oldADModel : adModels2) {
                            // Every ad in the group is saved to the database first, so its row ID
                            // is in place before the report guards in LockScreenAdInfoImpl check
                            // it.
                            VivoADSDKImp.getInstance().saveADToDB(oldADModel);
                        }
                        int[] iArr = tempSize;
                        iArr[0] = iArr[0] - 1;
                        // A group of one goes through the single-ad path and becomes a one-element
                        // cache group. A larger group becomes one multi-element cache group.
                        if (adModels2.size() == 1) {
                            BaseLockScreenAD.this.onSingleAdLoaded(adModels2.get(0), lowWifiStyle);
                            VOpenLog.i("BaseLockScreenAD", "load multi ads");
                        } else {
                            BaseLockScreenAD.this.onMultiAdLoaded(adModels2, lowWifiStyle);
                            VOpenLog.i("BaseLockScreenAD", "load single ad");
                        }
                        // Only the first group to succeed notifies the listener and sends the
                        // load-success report. Later groups just add to the cache.
                        if (!isLoadSuccess[0]) {
                            try {
                                BaseLockScreenAD.this.listener.onADLoaded();
                                BaseLockScreenAD.this.reportInformLoadSuccess(lowWifiStyle);
                            } catch (Exception e) {
                                // Listener exceptions are logged rather than thrown, so the flag
                                // below is still set and no second notification follows.
                                LogHelper.logWarnException(e, new StringBuilder("warn: "), "BaseLockScreenAD");
                            }
                            isLoadSuccess[0] = true;
                        }
                    }
                }
            }));
        }
        return tempTotalADModels;
    }

    // Only uses ad groups whose materials are already downloaded.
    private List<ADModel> loadReadyAds(List<ADModel> adModels, int lowWifiStyle) {
        // Uses the same grouping rule as loadGroupedMaterials, checked in reverse, but downloads
        // nothing. A group is cached only if none of its ads needs a download. Unlike the download
        // path, this method does not copy tracking extras onto the ads.
        ArrayList<ADModel> adss = new ArrayList<>();
        if (adModels.size() > 0) {
            ArrayList<ADModel> tempADModels = new ArrayList<>();
            String tempGroupID = adModels.get(0).getAdGroupId();
            int tempFileTag = adModels.get(0).getFileTag();
            tempADModels.add(adModels.get(0));
            // Becomes true once any group closed inside the loop has been accepted. The final
            // no-ad decision uses it together with the state of the last group.
            boolean hadPrepared = false;
            int i = 1;
            while (i < adModels.size()) {
                ADModel adModel = adModels.get(i);
                // The current ad joins the open group only when both group IDs are non-empty and
                // equal and the file tags match. Otherwise the open group is closed and checked.
                if (!TextUtils.isEmpty(tempGroupID) && !TextUtils.isEmpty(adModel.getAdGroupId()) && tempGroupID.equals(adModel.getAdGroupId()) && tempFileTag == adModel.getFileTag()) {
                    tempADModels.add(adModel);
                    i++;
                } else {
                    // Each ad of the closed group is checked in turn. The first ad that still
                    // needs a download empties the group and stops the checks.
                    boolean isNeedDownLoad = false;
                    for (ADModel newAdModel : tempADModels) {
                        boolean isPerformanceAd = adModel.isPerformanceAd();
                        // Ads with file tag 47 are checked with the interactive-material test. All
                        // other ads use the locked-material test with the performance flag passed
                        // in.
                        isNeedDownLoad = newAdModel.getFileTag() == 47 ? MaterialDownload.isInteractiveMaterialNeedDownload(newAdModel.getMaterials()) : MaterialDownload.isLockedMaterialNeedDownload(newAdModel.getMaterials(), false, isPerformanceAd);
                        if (!isNeedDownLoad && adModel.isPerformanceAd()) {
                            ADAppInfo appInfo = adModel.getAppInfo();
                            String mIconUrl = appInfo != null ? appInfo.getIconUrl() : "";
                            isNeedDownLoad = !PerformanceMaterialManager.getInstance().isMaterialReady(mIconUrl);
                        }
                        if (isNeedDownLoad) {
                            // An emptied group is neither saved nor cached, so none of its ads
                            // reaches the result list.
                            tempADModels.clear();
                            break;
                        }
                    }
                    // An accepted group is saved, cached as a single or multi group and added to
                    // the result. A new open group then starts with the ad at the boundary.
                    if (!isNeedDownLoad) {
                        for (ADModel oldADModel : tempADModels) {
                            VivoADSDKImp.getInstance().saveADToDB(oldADModel);
                        }
                        if (tempADModels.size() == 1) {
                            onSingleAdLoaded(tempADModels.get(0), lowWifiStyle);
                        } else {
                            onMultiAdLoaded(tempADModels, lowWifiStyle);
                        }
                        adss.addAll(tempADModels);
                        tempADModels = new ArrayList<>();
                        tempGroupID = adModel.getAdGroupId();
                        tempFileTag = adModel.getFileTag();
                        tempADModels.add(adModel);
                        hadPrepared = true;
                    }
                    i++;
                }
            }
            // The last open group never meets a boundary inside the loop, so it is checked here
            // with the same per-ad rules.
            if (!tempADModels.isEmpty()) {
                boolean isNeedDownLoad3 = false;
                for (ADModel newAdModel2 : tempADModels) {
                    boolean isPerformanceAd2 = newAdModel2.isPerformanceAd();
                    // Here the performance flag comes from each ad in the group. A performance ad
                    // also needs its app icon to be ready in PerformanceMaterialManager before it
                    // counts as ready.
                    isNeedDownLoad3 = newAdModel2.getFileTag() == 47 ? MaterialDownload.isInteractiveMaterialNeedDownload(newAdModel2.getMaterials()) : MaterialDownload.isLockedMaterialNeedDownload(newAdModel2.getMaterials(), false, isPerformanceAd2);
                    if (!isNeedDownLoad3 && newAdModel2.isPerformanceAd()) {
                        ADAppInfo appInfo2 = newAdModel2.getAppInfo();
                        // A missing app info gives an empty icon URL, and the material manager's
                        // readiness answer for that URL decides the result.
                        String mIconUrl2 = appInfo2 != null ? appInfo2.getIconUrl() : "";
                        isNeedDownLoad3 = !PerformanceMaterialManager.getInstance().isMaterialReady(mIconUrl2);
                    }
                    if (isNeedDownLoad3) {
                        tempADModels.clear();
                        break;
                    }
                }
                if (!isNeedDownLoad3) {
                    for (ADModel oldADModel2 : tempADModels) {
                        VivoADSDKImp.getInstance().saveADToDB(oldADModel2);
                    }
                    if (tempADModels.size() == 1) {
                        onSingleAdLoaded(tempADModels.get(0), lowWifiStyle);
                    } else {
                        onMultiAdLoaded(tempADModels, lowWifiStyle);
                    }
                    adss.addAll(tempADModels);
                }
            }
            // No group was accepted: the final group was emptied and no earlier group passed. In
            // that case the listener gets onNoAD, load reason 9 is reported and the list returned
            // may be empty. For example, one group whose locked material is not yet on disk ends
            // here.
            if (tempADModels.isEmpty() && !hadPrepared) {
                VOpenLog.i("BaseLockScreenAD", "no had prepared materail's ad");
                notifyNoAd();
                reportLoad(lowWifiStyle, 0, 9);
                return adss;
            }
            // Otherwise the listener is told once, after every group has been handled on this
            // thread, unlike the asynchronous per-group notification in the download path.
            try {
                this.listener.onADLoaded();
                reportInformLoadSuccess(lowWifiStyle);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "BaseLockScreenAD");
            }
        }
        return adss;
    }

    /**
     * Reorders the list in place so that ads sharing a group ID sit next to each other, which the
     * grouping in both load paths relies on. The list is first sorted by ADModel's natural order,
     * then grouped by group ID in order of first appearance, then sorted by getOrder within each
     * group. For example, after the first sort A(g1,order 2), B(g2,order 1), C(g1,order 1) becomes
     * C, A, B.
     */
    private void sortAndOrderAds(List<ADModel> adModels) {
        Collections.sort(adModels);
        LinkedHashMap<String, List<Integer>> orderTempADMap = new LinkedHashMap<>();
        for (int i = 0; i < adModels.size(); i++) {
            ADModel item = adModels.get(i);
            // An ad with no group ID gets a unique key built from the current time and its index,
            // so it forms a group of its own. The index keeps two such ads apart even within the
            // same millisecond.
            String materialGroupID = TextUtils.isEmpty(item.getAdGroupId()) ? System.currentTimeMillis() + " " + i : item.getAdGroupId();
            if (orderTempADMap.containsKey(materialGroupID)) {
                orderTempADMap.get(materialGroupID).add(Integer.valueOf(i));
            } else {
                List<Integer> group = new ArrayList<>();
                group.add(Integer.valueOf(i));
                orderTempADMap.put(materialGroupID, group);
            }
        }
        ArrayList<ADModel> orderADs = new ArrayList<>();
        for (String key : orderTempADMap.keySet()) {
            List<Integer> group2 = orderTempADMap.get(key);
            ArrayList<ADModel> temp = new ArrayList<>();
            for (Integer i2 : group2) {
                temp.add(adModels.get(i2.intValue()));
            }
            // Collections.sort is stable, so ads with equal order keep the position they had after
            // the first sort.
            Collections.sort(temp, new Comparator<ADModel>() {
                @Override
                public int compare(ADModel lhs, ADModel rhs) {
                    return lhs.getOrder() - rhs.getOrder();
                }
            });
            orderADs.addAll(temp);
        }
        // Writes the result back into the caller's list. requestAd passes the server list itself,
        // so prepareADMaterials later receives the reordered list.
        adModels.clear();
        adModels.addAll(orderADs);
    }

    @Override
    public void reportFail(int reason) {
        LockScreenADListener lockScreenADListener = this.listener;
        if (lockScreenADListener != null) {
            try {
                lockScreenADListener.onADError(reason);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "BaseLockScreenAD");
            }
        }
    }

    /**
     * Sends a get report with cfrom 236. The reason is only attached when result is not 1. The
     * failure calls in getLockScreenAd pass a null model, and the material UUID always comes from
     * mADModel, not from newAD.
     */
    public void reportGet(int lowWifiStyle, int result, int reason, ADModel newAD) {
        HashMap<String, String> params = TextHelper.createSingleEntryMap("cfrom", "236");
        LogUtils.putIntPair(lowWifiStyle, params, "slidePosition", result, "result");
        if (result != 1) {
            params.put("reason", String.valueOf(reason));
        }
        initRequestBaseParams(newAD, params);
        addMaterialUuid(params);
        ReportUtils.sendNewThreadReporter("https://adlog.example/lockscreenAdGet", params);
    }

    /**
     * Uses whichever model onSingleAdLoaded or onMultiAdLoaded stored last in mADModel. The load
     * style is sent under the newslideposition key.
     */
    public void reportInformLoadSuccess(int lowWifiStyle) {
        HashMap<String, String> keyMap = TextHelper.createSingleEntryMap("cfrom", "238");
        initRequestBaseParams(this.mADModel, keyMap);
        keyMap.put("newslideposition", String.valueOf(lowWifiStyle));
        addMaterialUuid(keyMap);
        ReportUtils.sendNewThreadReporter("https://adlog.example/informAdLoadSuccess", keyMap);
    }

    /**
     * Within this class, result -1 marks a rejection before any request was sent, 0 a failure
     * after the request, and 1 a success with reason -1. Reason codes 1 to 11 each mark a single
     * failure point in requestAd and the two load paths.
     */
    public void reportLoad(int lowWifiStyle, int result, int reason) {
        HashMap<String, String> keyMap = TextHelper.createSingleEntryMap("cfrom", "235");
        LogUtils.putIntPair(lowWifiStyle, keyMap, "slidePosition", result, "result");
        if (result != 1) {
            keyMap.put("reason", String.valueOf(reason));
        }
        initRequestBaseParams(this.mADModel, keyMap);
        addMaterialUuid(keyMap);
        ReportUtils.sendNewThreadReporter("https://adlog.example/lockscreenAdLoad", keyMap);
    }

    /**
     * On success the tag is sent as expo_type; on any other result the reason is sent instead. The
     * only caller here is reportShowEvent, which passes result 1.
     */
    public void reportShow(int step, int result, int reason, int tag) {
        HashMap<String, String> params = TextHelper.createSingleEntryMap("cfrom", "237");
        LogUtils.putIntPair(step, params, "slidePosition", result, "result");
        if (result == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(tag);
            params.put("expo_type", sb.toString());
        } else {
            params.put("reason", String.valueOf(reason));
        }
        initRequestBaseParams(this.mADModel, params);
        addMaterialUuid(params);
        ReportUtils.sendNewThreadReporter("https://adlog.example/lockscreenAdShow", params);
    }

    /**
     * All work runs on the ad info executor, so the method returns at once and results arrive only
     * through the listener. loadType is passed along as the slide position or Wi-Fi style value in
     * every report of this request.
     */
    public void requestAd(final int loadType, final Map<String, String> params) {
        ThreadUtils.adInfoExecute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // When any precondition fails, the method reports failure 0 and picks the load
                // reason. Reason 1 means the context is null, reason 2 means the position ID is
                // empty, and reason 3 means both are present but the SDK is in its error state.
                if (BaseLockScreenAD.this.context == null || TextUtils.isEmpty(BaseLockScreenAD.this.mPositionId) || CommonHelper.isSDKError()) {
                    BaseLockScreenAD.this.reportFail(0);
                    int i = 1;
                    if (BaseLockScreenAD.this.context != null) {
                        if (TextUtils.isEmpty(BaseLockScreenAD.this.mPositionId)) {
                            i = 2;
                        } else {
                            i = 3;
                        }
                    }
                    BaseLockScreenAD.this.reportLoad(loadType, -1, i);
                    VOpenLog.w("BaseLockScreenAD", "context is null or positionId is valid");
                } else if (BaseLockScreenAD.this.mShowAdInterface.shouldDisableAd(BaseLockScreenAD.this.context)) {
                    BaseLockScreenAD.this.reportFail(11);
                    BaseLockScreenAD.this.reportLoad(loadType, -1, 4);
                    VOpenLog.w("BaseLockScreenAD", "network error");
                } else {
                    // params must not be null, because containsKey is called on it directly. Both
                    // optional values are copied only when their key is present, so values from an
                    // earlier call are kept otherwise.
                    if (params.containsKey("supportNewDislike")) {
                        BaseLockScreenAD.this.supportNewDislike = (String) params.get("supportNewDislike");
                    }
                    if (params.containsKey("reqType")) {
                        BaseLockScreenAD.this.reqType = (String) params.get("reqType");
                    }
                    // Builds a GET request for ad type 6, parsed by an AdParser built with 6 and
                    // 1. It carries the position, the group image flag, the source append, the
                    // lock status, the caller's extra parameters and the request ID, and goes to
                    // the URL RequestTaskUtils gives for type 6.
                    AdInfoRequest.from().setAdType(6).setPositionId(BaseLockScreenAD.this.mPositionId).setLastGroupImg(BaseLockScreenAD.this.lastGroupImg).setSourceAppend(BaseLockScreenAD.this.mLockScreenAdSourceAppend).setLockStatus(BaseLockScreenAD.this.mlockStatus).setAdRequestAppendParamsMap(params).setBaseParser(new AdParser(6, 1)).setReqId(BaseLockScreenAD.this.mRequestID).requestGet().setUrl(RequestTaskUtils.getRequestUrl(6)).setRequestCallback(new RequestCallback<List<ADModel>>() {
                        @Override // com.vivo.adsdk.vivohttp.RequestCallback
                        public void onSuccess(List<ADModel> adModels) {
                            // A null list triggers no listener call, no load report and no desktop
                            // refresh. Only the failure callback and non-null lists do more.
                            if (adModels != null) {
                                // An empty list means the server had nothing, reported to the
                                // listener as no ad and logged as load reason 7.
                                if (adModels.size() == 0) {
                                    VADLog.i("BaseLockScreenAD", "Server return adModels size is 0");
                                    notifyNoAd();
                                    reportLoad(loadType, 0, 7);
                                    return;
                                }
                                VADLog.i("BaseLockScreenAD", "Get ADModels Info size :" + adModels.size());
                                // Sorting must come before filtering so that ads of one group are
                                // next to each other when the load paths group them. The filter
                                // keeps that order.
                                sortAndOrderAds(adModels);
                                List<ADModel> metNeedAdModelList = filterValidAds(adModels);
                                List<ADModel> finalTempADModels = new ArrayList<>();
                                // When nothing passes the filter, the listener gets no ad and
                                // reason 8 is reported. finalTempADModels stays empty but is still
                                // passed to prepareADMaterials below.
                                if (metNeedAdModelList.size() == 0) {
                                    VOpenLog.i("BaseLockScreenAD", "no fit AdModes");
                                    notifyNoAd();
                                    reportLoad(loadType, 0, 8);
                                } else if ((loadType == 0 || loadType == 1) && !NetUtils.isConnectWifi(BaseLockScreenAD.this.context)) {
                                    // Without Wi-Fi only ads whose materials are already downloaded are used
                                    finalTempADModels = BaseLockScreenAD.this.loadReadyAds(metNeedAdModelList, loadType);
                                } else {
                                    // Reached on Wi-Fi, and for any loadType other than 0 or 1
                                    // whatever the network, so those load types always download
                                    // materials.
                                    finalTempADModels = BaseLockScreenAD.this.loadGroupedMaterials(metNeedAdModelList, loadType);
                                }
                                // Receives both the full server list, already reordered in place,
                                // and the subset selected here. It runs right after either load
                                // path returns, so the download path's material requests may still
                                // be running.
                                com.vivo.adsdk.ads.BaseAd.prepareADMaterials(true, adModels, finalTempADModels, null, BaseLockScreenAD.this.mPositionId, BaseLockScreenAD.this.mRequestID);
                                // Runs after every non-null server response. The failure callback
                                // makes the same call, so both branches end with a possible
                                // desktop refresh.
                                BaseLockScreenAD.this.refreshDeskTopIfNeeded();
                            }
                        }

                        @Override // com.vivo.adsdk.vivohttp.RequestCallback
                        public void onFailed(int errorCode, long l) {
                            // Request error code 107 is reported as load reason 5, and every other
                            // error code as reason 6.
                            BaseLockScreenAD.this.reportFail(errorCode);
                            if (errorCode == 107) {
                                BaseLockScreenAD.this.reportLoad(loadType, 0, 5);
                            } else {
                                BaseLockScreenAD.this.reportLoad(loadType, 0, 6);
                            }
                            BaseLockScreenAD.this.refreshDeskTopIfNeeded();
                        }
                    }).submit();
                }
            }
        });
    }

    /**
     * Removes each cached entry whose ADId, the ad UUID, appears in adIds. A second pass then
     * drops groups that became empty, so every cached group keeps at least one entry, which the
     * priority comparators rely on when they read get(0). A null adIds removes no entries, but the
     * empty-group pass still runs.
     */
    public void removeCachedAds(List<String> adIds) {
        List<List<LockScreenADInfo>> list = this.adCache;
        if (list != null && list.size() > 0) {
            for (List<LockScreenADInfo> group : this.adCache) {
                Iterator<LockScreenADInfo> it = group.iterator();
                while (it.hasNext()) {
                    LockScreenADInfo info = it.next();
                    if (adIds != null && adIds.contains(info.getADId())) {
                        it.remove();
                    }
                }
            }
            Iterator<List<LockScreenADInfo>> groupIt = this.adCache.iterator();
            while (groupIt.hasNext()) {
                if (groupIt.next().isEmpty()) {
                    groupIt.remove();
                }
            }
        }
    }

    /**
     * Builds one query record per cached entry, in cache order, from its ID, the request ID in its
     * ad extension and its DSP ID. Entries without a model or an extension are skipped, and the
     * cache itself is left unchanged.
     */
    public List<CacheLockScreenQueryData> getCacheQueryData() {
        ArrayList<CacheLockScreenQueryData> queryDataList = new ArrayList<>();
        List<List<LockScreenADInfo>> list = this.adCache;
        if (list != null && list.size() > 0) {
            Iterator<List<LockScreenADInfo>> it = this.adCache.iterator();
            while (it.hasNext()) {
                for (LockScreenADInfo info : it.next()) {
                    if (info != null && info.getAdModel() != null && info.getAdModel().getAdExt() != null) {
                        queryDataList.add(new CacheLockScreenQueryData(info.getADId(), info.getAdModel().getAdExt().getReqId(), info.getAdModel().getDspId()));
                    }
                }
            }
        }
        return queryDataList;
    }

    // Picks the cached ad group with the highest priority; when consume is set it is removed from the cache.
    public List<LockScreenADInfo> getLockScreenAd(int slidePosition, boolean consume) {
        // Sorts the cache in place by the priority of each group's first ad, highest first. This
        // relies on every group having at least one entry.
        Collections.sort(this.adCache, new Comparator<List<LockScreenADInfo>>() {
            @Override
            public int compare(List<LockScreenADInfo> lhs, List<LockScreenADInfo> rhs) {
                return rhs.get(0).getAdModel().getPriority() - lhs.get(0).getAdModel().getPriority();
            }
        });
        List<List<LockScreenADInfo>> list = this.adCache;
        List<LockScreenADInfo> adGroup = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.adCache.size(); i++) {
                List<LockScreenADInfo> candidate = this.adCache.get(i);
                // Slide position 0 only accepts a group whose first entry has material level 0 or
                // 1. Performance ads report level 2, so they are never picked there. Any other
                // position takes the first group after sorting.
                if (slidePosition == 0) {
                    if (candidate == null || candidate.size() <= 0) {
                        continue;
                    }
                    LockScreenADInfo info = candidate.get(0);
                    if (info.getMatateriaLevel() != 0 && info.getMatateriaLevel() != 1) {
                        continue;
                    }
                }
                adGroup = candidate;
                break;
            }
            // Reason 2 means the cache had groups but none matched the slide position. Reason 1,
            // reported below, means the cache was empty. Both reports go out only when consume is
            // set.
            if ((adGroup == null || adGroup.isEmpty()) && consume) {
                reportGet(slidePosition, 0, 2, null);
            }
        } else if (consume) {
            reportGet(slidePosition, 0, 1, null);
        }
        if (adGroup != null && adGroup.size() > 0) {
            if (consume) {
                // A consumed group leaves the cache before the success report. The report is built
                // from the group's first model, so the same group cannot be returned twice.
                this.adCache.remove(adGroup);
                reportGet(slidePosition, 1, -1, adGroup.get(0).getAdModel());
            }
            return adGroup;
        }
        // Returns null whenever no group was selected, whether or not consume was set.
        return null;
    }

    /**
     * Applies the same selection rule as getLockScreenAd without removing anything or sending
     * reports, but it still reorders the cache by priority. For a slide position other than 0,
     * only the top group is checked. For position 0, the loop looks for the first group whose
     * first entry has level 0 or 1.
     */
    public boolean hasLockScreenAd(int slidePosition) {
        Collections.sort(this.adCache, new Comparator<List<LockScreenADInfo>>() {
            @Override
            public int compare(List<LockScreenADInfo> lhs, List<LockScreenADInfo> rhs) {
                return rhs.get(0).getAdModel().getPriority() - lhs.get(0).getAdModel().getPriority();
            }
        });
        List<List<LockScreenADInfo>> list = this.adCache;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.adCache.size(); i++) {
                List<LockScreenADInfo> adGroup = this.adCache.get(i);
                if (slidePosition != 0) {
                    return adGroup != null && adGroup.size() > 0;
                }
                if (adGroup != null && adGroup.size() > 0) {
                    LockScreenADInfo info = adGroup.get(0);
                    if (info.getMatateriaLevel() == 0 || info.getMatateriaLevel() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does nothing but tryClearData when no listener is set. Otherwise a null model or one without
     * materials is reported as no ad with reason 8. An accepted model becomes mADModel for later
     * reports and is cached as a one-element group.
     */
    private void onSingleAdLoaded(ADModel adModel, int lowWifiStyle) {
        if (this.listener != null) {
            if (adModel == null || adModel.getMaterials().size() == 0) {
                notifyNoAd();
                VOpenLog.d("BaseLockScreenAD", "loadAdSuccess, but adModel is null or adModel Material is null");
                reportLoad(lowWifiStyle, 0, 8);
                return;
            }
            this.mADModel = adModel;
            reportLoad(lowWifiStyle, 1, -1);
            LockScreenAdInfoImpl lockScreenAdInfo = new LockScreenAdInfoImpl(this.mADModel);
            List<List<LockScreenADInfo>> list = this.adCache;
            if (list != null) {
                ArrayList<LockScreenADInfo> list2 = new ArrayList<>();
                list2.add(lockScreenAdInfo);
                list.add(list2);
            }
        }
        // Runs on every call, whether or not the ad was cached.
        VivoADSDKImp.getInstance().tryClearData(this.context);
    }

    /**
     * Stores the group's first model as mADModel, reports one load success for the whole group and
     * caches one wrapper per ad as a single group. Unlike onSingleAdLoaded, it does not call
     * tryClearData.
     */
    private void onMultiAdLoaded(List<ADModel> adModels, int lowWifiStyle) {
        if (this.listener != null) {
            if (adModels != null && adModels.size() != 0) {
                this.mADModel = adModels.get(0);
                reportLoad(lowWifiStyle, 1, -1);
                ArrayList<LockScreenADInfo> adInfos = new ArrayList<>();
                for (ADModel adModel : adModels) {
                    adInfos.add(new LockScreenAdInfoImpl(adModel));
                }
                this.adCache.add(adInfos);
            } else {
                notifyNoAd();
                VOpenLog.d("BaseLockScreenAD", "loadAdSuccess, but adModel is null or adModel Material is null");
                reportLoad(lowWifiStyle, 0, 8);
            }
        }
    }

    /**
     * Sends onNoAD with an AdError of -1. A null listener is skipped, and listener exceptions are
     * logged.
     */
    private void notifyNoAd() {
        BaseADListener baseADListener = this.listener;
        if (baseADListener != null) {
            try {
                baseADListener.onNoAD(new AdError(-1));
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "BaseLockScreenAD");
            }
        }
    }

    /**
     * A null suffix matches nothing, because equalsIgnoreCase returns false for null.
     */
    private boolean isVideoSuffix(String suffixName) {
        for (String item : VIDEO_SUFFIXES) {
            if (item.equalsIgnoreCase(suffixName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isImageSuffix(String suffixName) {
        for (String item : IMAGE_SUFFIXES) {
            if (item.equalsIgnoreCase(suffixName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the muuid key only when the stored model has a ranked lock-screen file tag and a
     * non-null material UUID. This helper reads the outer mADModel; the inner class's own variant
     * reads its wrapped model.
     */
    private void addMaterialUuid(HashMap<String, String> map) {
        ADModel aDModel = this.mADModel;
        if (aDModel != null && ADModel.isRankLockScreenAd(aDModel.getFileTag()) && this.mADModel.getMaterialV2UUid() != null) {
            map.put("muuid", this.mADModel.getMaterialV2UUid());
        }
    }

    /**
     * Wraps one ADModel for the host app. It is a non-static inner class, so it reaches the outer
     * context, reportShow, initRequestBaseParams, toAppStore and the mIsBtnClick flag. Getters
     * return "" or 0 in place of missing values where they test for null.
     */
    public class LockScreenAdInfoImpl implements LockScreenADInfo {
        private ADModel adModel;

        public LockScreenAdInfoImpl(ADModel adModel2) {
            this.adModel = adModel2;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public void reportClickEvent(int expo_type, int clicktype, HashMap<String, String> clickReportExtParams) {
            reportClickEvent(expo_type, clicktype, System.currentTimeMillis(), clickReportExtParams);
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public void reportClickEvent(int expo_type, int clicktype, long clickTime, HashMap<String, String> clickReportExtParams) {
            VADLog.d("BaseLockScreenAD", "LockScreen Ad reportClickEvent");
            if (this.adModel == null) {
                VADLog.d("BaseLockScreenAD", "reportClickEvent not found ADInfo");
            } else if (getADIndexID() <= 0) {
                VADLog.d("BaseLockScreenAD", "reportClickEvent param is null or adDBIndex less then 0");
            } else {
                VivoADSDKImp.getInstance().markEvent(3, this.adModel.getADRowID());
                ADModelUtil.setClicked(this.adModel);
                // Reporters are built with the supplied click time, which lets a caller backdate
                // the click with the four-argument overload.
                ArrayList<ReporterInfo> reporterList = this.adModel.getReporterRequestFromUrlType(3, 0, clickTime);
                applyReporterOrder(reporterList, expo_type);
                ReportUtils.sendReporterInQueue(reporterList);
                reportClickTracking(expo_type, clicktype, clickReportExtParams);
            }
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public void reportShowEvent(int expo_type, int operation_location, int button_show, HashMap<String, String> extParams) {
            VADLog.d("BaseLockScreenAD", "LockScreen Ad reportShowEvent");
            if (this.adModel == null) {
                VADLog.d("BaseLockScreenAD", "reportShowEvent not found ADInfo");
            } else if (getADIndexID() <= 0) {
                VADLog.d("BaseLockScreenAD", "reportShowEvent param is null or adDBIndex less then 0");
            } else {
                VivoADSDKImp.getInstance().markEvent(2, this.adModel.getADRowID());
                ArrayList<ReporterInfo> reporterList = this.adModel.getReporterRequestFromUrlType(2, 0);
                applyReporterOrder(reporterList, expo_type);
                ReportUtils.sendReporterInQueue(reporterList);
                reportShowTracking(expo_type, button_show, extParams);
                BaseLockScreenAD.this.reportShow(operation_location, 1, -1, expo_type);
            }
        }

        /**
         * Builds the show report in a fixed order: rank parameters, the caller's extras,
         * expo_type, then cfrom 211 together with the button_show value, base parameters, material
         * UUID and, when present, the install referrer.
         */
        private void reportShowTracking(int expo_type, int button_show, HashMap<String, String> extParams) {
            if (this.adModel != null) {
                HashMap<String, String> reportParams = new HashMap<>();
                addRankParams(reportParams);
                CollectionUtil.appendDatas(reportParams, extParams);
                reportParams.put("expo_type", expo_type + "");
                c_2.x(reportParams, "cfrom", "211", button_show, "button_show");
                BaseLockScreenAD.this.initRequestBaseParams(this.adModel, reportParams);
                addMaterialUuidTo(reportParams);
                String str1 = this.adModel.getDecodeInstallReferrer();
                if (!TextUtils.isEmpty(str1)) {
                    reportParams.put("install_referrer", str1);
                }
                // Sent through sendReporter, unlike the outer report methods, which use
                // sendNewThreadReporter.
                ReportUtils.sendReporter("https://adlog.example/show", reportParams);
            }
        }

        /**
         * Same rule as the outer addMaterialUuid, but applied to this wrapper's own model instead
         * of mADModel.
         */
        private void addMaterialUuidTo(HashMap<String, String> reportParams) {
            if (this.adModel != null && ADModel.isRankLockScreenAd(this.adModel.getFileTag()) && this.adModel.getMaterialV2UUid() != null) {
                reportParams.put("muuid", this.adModel.getMaterialV2UUid());
            }
        }

        /**
         * Builds the click report with cfrom 212. The value passed with the clickarea key is 2
         * when the outer mIsBtnClick flag is set and 1 otherwise, and the link URL is added when
         * it is non-empty.
         */
        private void reportClickTracking(int expo_type, int clicktype, HashMap<String, String> clickReportExtParams) {
            if (this.adModel != null) {
                HashMap<String, String> reportParams = new HashMap<>();
                addRankParams(reportParams);
                CollectionUtil.appendDatas(reportParams, clickReportExtParams);
                reportParams.put("expo_type", expo_type + "");
                reportParams.put("cfrom", "212");
                c_2.x(reportParams, "clickarea", String.valueOf(BaseLockScreenAD.this.mIsBtnClick ? 2 : 1), clicktype, "clicktype");
                BaseLockScreenAD.this.initRequestBaseParams(this.adModel, reportParams);
                if (!TextUtils.isEmpty(this.adModel.getLinkUrl())) {
                    reportParams.put("url", this.adModel.getLinkUrl());
                }
                addMaterialUuidTo(reportParams);
                // Must run after the link URL is put, so that for ranked ads a clickUrl from the
                // caller's extras can overwrite it.
                replaceClickUrl(reportParams);
                String str1 = this.adModel.getDecodeInstallReferrer();
                if (!TextUtils.isEmpty(str1)) {
                    reportParams.put("install_referrer", str1);
                }
                ReportUtils.sendReporter("https://adlog.example/click", reportParams);
            }
        }

        /**
         * For ranked lock-screen ads only, a non-empty clickUrl entry moves to the url key and the
         * original key is removed, so the report carries one URL.
         */
        private void replaceClickUrl(HashMap<String, String> reportParams) {
            ADModel aDModel = this.adModel;
            if (aDModel != null && ADModel.isRankLockScreenAd(aDModel.getFileTag())) {
                String clickUrl = reportParams.get("clickUrl");
                if (clickUrl != null && !clickUrl.isEmpty()) {
                    reportParams.put("url", clickUrl);
                    reportParams.remove("clickUrl");
                }
            }
        }

        /**
         * Only ranked lock-screen ads get these keys. File tag 55 maps to mType "1", 56 to "2", 57
         * to "5" and 58 to "4", and any other ranked tag keeps "3". For example, a ranked ad with
         * file tag 57 sends mType "5" together with its rank content type.
         */
        private void addRankParams(HashMap<String, String> reportParams) {
            if (this.adModel != null && ADModel.isRankLockScreenAd(getFileTag())) {
                String mType = "3";
                int fileTag = this.adModel.getFileTag();
                if (fileTag != 55) {
                    if (fileTag == 56) {
                        mType = "2";
                    } else if (fileTag == 57) {
                        mType = "5";
                    } else if (fileTag == 58) {
                        mType = "4";
                    }
                } else {
                    mType = "1";
                }
                reportParams.put("mType", mType);
                reportParams.put("contentType", Integer.toString(this.adModel.getLockRankContentType()));
            }
        }

        /**
         * Stamps every reporter with the ad's order and the show position, so third-party reports
         * from one group can be told apart by slot.
         */
        private void applyReporterOrder(ArrayList<ReporterInfo> reporterList, int showPosition) {
            if (reporterList != null && reporterList.size() > 0) {
                for (ReporterInfo it : reporterList) {
                    it.setOrder(this.adModel.getOrder());
                    it.setLockscrnst(showPosition);
                }
            }
        }

        /**
         * Returns null when the model or its material list is null, or when the index is past the
         * end. The callers turn that null into "" or skip the field.
         */
        private ADMaterial getMaterial(int index) {
            ArrayList<ADMaterial> materials;
            ADModel aDModel = this.adModel;
            if (!(aDModel == null || (materials = aDModel.getMaterials()) == null || index >= materials.size())) {
                return materials.get(index);
            }
            return null;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public void reportDeskTopEvent() {
            // Passes this ad and a null second argument to the report SDK.
            VADLog.d("BaseLockScreenAD", "LockScreen Ad reportDeskTop");
            ReportSDKImp.getInstance().reportDeskTopThirdPartEvent(this.adModel, null);
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public void jumpAppStore(boolean isAutoDown) {
            // The auto-download flag must be set on the outer object before toAppStore reads it.
            BaseLockScreenAD.this.setIsAutoDown(isAutoDown);
            BaseLockScreenAD.this.toAppStore(this.adModel);
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public boolean dealRpkQuickLink(boolean atOrAd) {
            // Passes 2 when atOrAd is true and 1 otherwise, and always requests quick mode. The
            // two-argument overload below lets the caller choose that flag.
            return DeepLinkUtil.dealRpkQuickLink(BaseLockScreenAD.this.context, this.adModel, null, null, false, null, null, atOrAd ? 2 : 1, true, null);
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public boolean dealRpkQuickLink(boolean atOrAd, boolean isQuick) {
            return DeepLinkUtil.dealRpkQuickLink(BaseLockScreenAD.this.context, this.adModel, null, null, false, null, null, atOrAd ? 2 : 1, isQuick, null);
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public boolean dealWXMiniProgramLaunch() {
            // Passes the outer context, this ad and an empty string to DeepLinkUtil and returns
            // its result.
            return DeepLinkUtil.dealWxMiniProgram(BaseLockScreenAD.this.context, this.adModel, "", null, null);
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public void dislikeAD(final int dislikeType, String dislikes) {
            // Reads the file tag straight from the model, so this method expects a wrapper whose
            // model is set.
            int fileTag = this.adModel.getFileTag();
            // Ads with file tag 31 or 43 are only reported for dislike type 1
            if ((fileTag != 31 && fileTag != 43) || dislikeType == 1) {
                // When the caller gives no dislike string, one is built from the model's dislike
                // infos as id:type pairs joined by commas. For example, infos with id 3 and type 1
                // and with id 5 and type 2 give "3:1,5:2".
                final StringBuilder dislikeText = new StringBuilder();
                if (TextUtils.isEmpty(dislikes)) {
                    if (getDislikeInfos() != null) {
                        for (int i = 0; i < getDislikeInfos().size(); i++) {
                            ADDislikeInfo dislike = getDislikeInfos().get(i);
                            VADLog.d("BaseLockScreenAD", "dislikeAD dislike:" + dislike);
                            dislikeText.append(dislike.getId());
                            dislikeText.append(":");
                            dislikeText.append(dislike.getType());
                            if (i < getDislikeInfos().size() - 1) {
                                dislikeText.append(",");
                            }
                        }
                    }
                } else {
                    dislikeText.append(dislikes);
                }
                VADLog.d("BaseLockScreenAD", "dislikeAD dislike ops:" + dislikeText);
                // The report runs on the common executor with this ad's dislike URL and order. Any
                // exception it throws is caught and not passed on.
                ThreadUtils.commonExecute(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        try {
                            new VivoAdNetHelper().sendDislikeReport(BaseLockScreenAD.this.context, LockScreenAdInfoImpl.this.getDislikeUrl(), dislikeText.toString(), dislikeType, LockScreenAdInfoImpl.this.getOrder());
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public List<ADDislikeInfo> getDislikeInfos() {
            return this.adModel.getADDislikeInfos();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getDislikeUrl() {
            return this.adModel.getDislikeUrl();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public long getCacheExpires() {
            // Turns the model's relative expiry into an absolute time on every call. For example,
            // an expiry of 3600000 read at time T gives T plus 3600000, so the value moves forward
            // as time passes.
            return System.currentTimeMillis() + this.adModel.getCacheExpires();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getADId() {
            // This UUID is the ID that removeCachedAds matches and that getCacheQueryData reports.
            return this.adModel.getAdUUID();
        }

        public int getOrder() {
            return this.adModel.getOrder();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public long getADIndexID() {
            // The database row ID, which the show and click report guards require to be above 0.
            return this.adModel.getADRowID();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getToken() {
            return this.adModel.getToken();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public int getMataterialSize() {
            ArrayList<ADMaterial> materials;
            ADModel aDModel = this.adModel;
            if (!(aDModel == null || (materials = aDModel.getMaterials()) == null)) {
                return materials.size();
            }
            return 0;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getMataterialFilePath() {
            ADMaterial material = getMaterial(0);
            if (material != null) {
                if (isPerformanceAd()) {
                    return PerformanceMaterialManager.getInstance().getMaterialPath(material.getPicUrl());
                }
                return MaterialDownload.getPath(material.getPicUrl(), false);
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getMataterialFilePath(int index) {
            ADMaterial material = getMaterial(index);
            if (material != null) {
                if (isPerformanceAd()) {
                    return PerformanceMaterialManager.getInstance().getMaterialPath(material.getPicUrl());
                }
                return MaterialDownload.getPath(material.getPicUrl(), false);
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getMataterialFileType(int index) {
            ADMaterial material = getMaterial(index);
            if (material != null) {
                String materialSuffix = material.getFormat();
                if (materialSuffix != null) {
                    return materialSuffix;
                }
                return "";
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getMataterialId() {
            ADMaterial material = getMaterial(0);
            if (material != null) {
                return material.getMaterialUUID();
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getMataterialSummary() {
            ADMaterial material = getMaterial(0);
            if (material != null) {
                return material.getMaterialSummary();
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getMataterialTitle() {
            ADMaterial material = getMaterial(0);
            if (material != null) {
                return material.getMaterialTitle();
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public WebViewBean getWebViewBean() {
            // Always returns a new bean. App fields are filled only when app info exists and the
            // material UUID only when a first material exists, while token, ad UUID and position
            // always come from the model.
            WebViewBean webViewBean = new WebViewBean();
            ADAppInfo appInfo = this.adModel.getAppInfo();
            if (appInfo != null) {
                webViewBean.setId("" + appInfo.getId());
                webViewBean.setPackageName(appInfo.getAppPackage());
                webViewBean.setEncryptParam(appInfo.getEncryptParam());
                webViewBean.setThirdParam(appInfo.getThirdStParam());
            }
            ADMaterial material = getMaterial(0);
            if (material != null) {
                webViewBean.setMaterialUuid(material.getMaterialUUID());
            }
            webViewBean.setToken(this.adModel.getToken());
            webViewBean.setAdUuid(this.adModel.getAdUUID());
            webViewBean.setPositionId(this.adModel.getPositionID());
            return webViewBean;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getLinkUrl() {
            return this.adModel.getLinkUrl();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public ADAppInfo getAdAppInfo() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                return aDModel.getAppInfo();
            }
            return null;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getDeepLink() {
            // Returns the deep link's URL, or "" when the model has no deep link.
            return this.adModel.getDeepLink() != null ? this.adModel.getDeepLink().getUrl() : "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getPicPath() {
            int materialSize = getMataterialSize();
            String picPath = "";
            for (int i = 0; i < materialSize; i++) {
                String type = getMataterialFileType(i);
                if (BaseLockScreenAD.this.isImageSuffix(type) && TextUtils.isEmpty(picPath)) {
                    picPath = getMataterialFilePath(i);
                }
            }
            return picPath;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getVideoPath() {
            int materialSize = getMataterialSize();
            String videoPath = "";
            for (int i = 0; i < materialSize; i++) {
                String type = getMataterialFileType(i);
                if (BaseLockScreenAD.this.isVideoSuffix(type) && TextUtils.isEmpty(videoPath)) {
                    videoPath = getMataterialFilePath(i);
                }
            }
            return videoPath;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public List<ADIntervalModel> getADIntervalModelList() {
            return this.adModel.getADIntervalList();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getPositionID() {
            return this.adModel.getPositionID();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public int getFileTag() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                return aDModel.getFileTag();
            }
            return 0;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public boolean isButtonShow() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                List<AdButtonInfo> buttonInfos = aDModel.getFlowButtons();
                if (buttonInfos != null && !buttonInfos.isEmpty() && buttonInfos.get(0).getStatus() == 0) {
                    return true;
                }
            }
            return false;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public boolean isCanShowAD() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                if (isPerformanceAd()) {
                    return true;
                }
                VADLog.d("BaseLockScreenAD", "isCanShowAD, getADIntervalModelList.size:" + (getADIntervalModelList() == null ? "null" : Integer.valueOf(getADIntervalModelList().size())));
                if (getADIntervalModelList() == null || getADIntervalModelList().size() == 0) {
                    VADLog.d("BaseLockScreenAD", "isCanShowAD: true");
                } else {
                    long current = System.currentTimeMillis();
                    for (ADIntervalModel aDIntervalModel : getADIntervalModelList()) {
                        VADLog.d("BaseLockScreenAD", "isCanShowAD: ADIntervalModel: " + aDIntervalModel.toString());
                        if (current >= aDIntervalModel.getADValidateFrom() && current <= aDIntervalModel.getADValidateEnd()) {
                            VADLog.d("BaseLockScreenAD", "isCanShowAD: true");
                            return true;
                        }
                    }
                    VADLog.d("BaseLockScreenAD", "isCanShowAD: true");
                }
            }
            return false;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public int getMatateriaLevel() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                if (aDModel.isPerformanceAd()) {
                    return 2;
                }
                ADMaterial material = getMaterial(0);
                if (material != null) {
                    return material.getMaterialLevel();
                }
            }
            return 0;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public boolean isAppointmentSupport() {
            ADModel aDModel = this.adModel;
            // True whenever the model carries an appointment model.
            return (aDModel == null || aDModel.getAppointmentModel() == null) ? false : true;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public AppointmentInfo getAppointmentInfo() {
            final AppointmentModel appointmentModel;
            ADModel aDModel = this.adModel;
            if (aDModel == null || (appointmentModel = aDModel.getAppointmentModel()) == null) {
                return null;
            }
            if (this.adModel.getAdStyle() == 9 && appointmentModel.getType() == 3) {
                final ADAppInfo appInfo = this.adModel.getAppInfo();
                if (appInfo != null) {
                    return new AppointmentInfo() {
                        @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                        public int getAppointmentStatus() {
                            return appointmentModel.getStatus();
                        }

                        @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                        public int getAppointmentId() {
                            return appInfo.getAppointmentId();
                        }

                        @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                        public String getAppointmentPackageName() {
                            return appInfo.getAppointmentPackage();
                        }

                        @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                        public int getAppointmentType() {
                            return appointmentModel.getType();
                        }
                    };
                }
            }
            // The detail model is read once, when the object is created. Each getter returns "", 0
            // or null when that detail was missing.
            final AppointmentDetailModel detailModel = appointmentModel.getAppointmentDetailModel();
            return new AppointmentInfo() {
                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public int getAppointmentStatus() {
                    return appointmentModel.getStatus();
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public ADDeepLink getAppointmentDeeplink() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getAdDeepLink();
                    }
                    return null;
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public String getAppointmentDescription() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getDesc();
                    }
                    return "";
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public long getAppointmentEndDate() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getEndDate();
                    }
                    return 0;
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public String getAppointmentImageUrl() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getImgUrl();
                    }
                    return "";
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public String getAppointmentLinkUrl() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getLinkUrl();
                    }
                    return "";
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public String getAppointmentPackageName() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getPkgName();
                    }
                    return "";
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public int getAppointmentReminderDate() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getReminderDate();
                    }
                    return 0;
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public long getAppointmentStartDate() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getStartDate();
                    }
                    return 0;
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public String getAppointmentTitle() {
                    AppointmentDetailModel appointmentDetailModel = detailModel;
                    if (appointmentDetailModel != null) {
                        return appointmentDetailModel.getTitle();
                    }
                    return "";
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public int getAppointmentType() {
                    return appointmentModel.getType();
                }

                @Override // com.vivo.adsdk.ads.api.AppointmentInfo
                public void reportAppointment(int i) {
                    // Passes the caller's code, this wrapper's model and a null third argument to
                    // the report SDK.
                    ReportSDKImp.getInstance().reportAppointmentThirdPartEvent(i, LockScreenAdInfoImpl.this.adModel, null);
                }
            };
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public long getButtonDelayShow() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                return aDModel.getButtonDelayShow();
            }
            return 0;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public ADModel getAdModel() {
            return this.adModel;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public int getAdStyle() {
            return this.adModel.getAdStyle();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getInteractiveZipName() {
            ADMaterial material = getMaterial(0);
            if (material != null) {
                return material.getZipName();
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getInteractiveZipUrl() {
            ADMaterial material = getMaterial(0);
            if (material != null) {
                return material.getZipUrl();
            }
            return "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public boolean isPerformanceAd() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                return aDModel.isPerformanceAd();
            }
            return false;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public LockscreenPerformanceInfo getLockscreenPerformanceInfo() {
            ADModel aDModel = this.adModel;
            if (aDModel == null || (aDModel.getAppInfo() == null && this.adModel.getRpkApp() == null)) {
                return null;
            }
            final ADAppInfo appInfo = this.adModel.getAppInfo();
            final AdRpkApp rpkApp = this.adModel.getRpkApp();
            String iconPicUrl = "";
            String groundPic = "";
            if (appInfo != null) {
                groundPic = appInfo.getOriginGroundPic();
                if (TextUtils.isEmpty(groundPic)) {
                    groundPic = appInfo.getVideoGroundPic();
                }
                iconPicUrl = appInfo.getIconUrl();
            } else if (rpkApp != null) {
                iconPicUrl = rpkApp.getIconUrl();
            }
            final String iconPicUrl3 = iconPicUrl;
            final String groundPicUrl = groundPic;
            return new LockscreenPerformanceInfo() {
                @Override // com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo
                public String getTitle() {
                    // Returns the first material's title, or "" when the list is null or empty.
                    String mataterialTitle = "";
                    ArrayList<ADMaterial> materials = LockScreenAdInfoImpl.this.adModel.getMaterials();
                    if (materials != null && !materials.isEmpty()) {
                        ADMaterial adMaterial = materials.get(0);
                        if (adMaterial != null) {
                            mataterialTitle = adMaterial.getMaterialTitle();
                        }
                        return mataterialTitle;
                    }
                    return "";
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo
                public String getAdText() {
                    // Delegates to DataProcessUtil using this wrapper's model.
                    return DataProcessUtil.getAdTagText(LockScreenAdInfoImpl.this.adModel);
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo
                public String getPicPath() {
                    return LockScreenAdInfoImpl.this.getPicPath();
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo
                public String getVideoPath() {
                    return LockScreenAdInfoImpl.this.getVideoPath();
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo
                public String getIconPath() {
                    // Resolves the icon URL captured at creation time, which may be "" when
                    // neither source had an icon.
                    return PerformanceMaterialManager.getInstance().getMaterialPath(iconPicUrl3);
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo
                public String getGroundPicPath() {
                    return PerformanceMaterialManager.getInstance().getMaterialPath(groundPicUrl);
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo
                public void releaseAd() {
                }
            };
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getPackageName() {
            // Returns the app package name, or "" when the model has no app info.
            return this.adModel.getAppInfo() != null ? this.adModel.getAppInfo().getAppPackage() : "";
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public int getMaterialType() {
            ADModel aDModel = this.adModel;
            if (aDModel != null) {
                return aDModel.getFileTag();
            }
            return 0;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public int getRankType() {
            if (this.adModel != null) {
                return this.adModel.getLockRankContentType();
            }
            return 0;
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getRankTitle() {
            // Returns "" when the model is missing or its ranking title is empty, like the
            // subtitle getter below.
            return (this.adModel == null || TextUtils.isEmpty(this.adModel.getLockRankTitle())) ? "" : this.adModel.getLockRankTitle();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public String getRankSubTitle() {
            return (this.adModel == null || TextUtils.isEmpty(this.adModel.getLockSubTitle())) ? "" : this.adModel.getLockSubTitle();
        }

        @Override // com.vivo.adsdk.ads.lockscreen.LockScreenADInfo
        public LockScreenRankInfo getLockScreenRankInfo() {
            return new LockScreenRankInfo() {
                @Override // com.vivo.adsdk.ads.lockscreen.LockScreenRankInfo
                public RankButtonData getButton() {
                    return new RankButtonData() {
                        @Override // com.vivo.adsdk.ads.lockscreen.RankButtonData
                        public String getLogoPath() {
                            // Resolves the button file URL through MaterialDownload, and gives ""
                            // when there is no URL.
                            return (LockScreenAdInfoImpl.this.adModel == null || TextUtils.isEmpty(LockScreenAdInfoImpl.this.adModel.getLockButtonFileUrl())) ? "" : MaterialDownload.getPath(LockScreenAdInfoImpl.this.adModel.getLockButtonFileUrl(), false);
                        }

                        @Override // com.vivo.adsdk.ads.lockscreen.RankButtonData
                        public String getTitle() {
                            return (LockScreenAdInfoImpl.this.adModel == null || TextUtils.isEmpty(LockScreenAdInfoImpl.this.adModel.getLockBtnDesc())) ? "" : LockScreenAdInfoImpl.this.adModel.getLockBtnDesc();
                        }

                        @Override // com.vivo.adsdk.ads.lockscreen.RankButtonData
                        public String getDeepLink() {
                            return (LockScreenAdInfoImpl.this.adModel == null || TextUtils.isEmpty(LockScreenAdInfoImpl.this.adModel.getLockButtonDeeplink())) ? "" : LockScreenAdInfoImpl.this.adModel.getLockButtonDeeplink();
                        }

                        @Override // com.vivo.adsdk.ads.lockscreen.RankButtonData
                        public String getH5Url() {
                            return (LockScreenAdInfoImpl.this.adModel == null || TextUtils.isEmpty(LockScreenAdInfoImpl.this.adModel.getLockButtonH5())) ? "" : LockScreenAdInfoImpl.this.adModel.getLockButtonH5();
                        }
                    };
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockScreenRankInfo
                public List<RankInfoData> getAllRankInfo() {
                    LinkedList<RankInfoData> rankInfoDatas = new LinkedList<>();
                    ADModel aDModel = LockScreenAdInfoImpl.this.adModel;
                    if (aDModel != null) {
                        final ArrayList<ADMaterial> materials = aDModel.getMaterials();
                        for (int i = 0; i < materials.size(); i++) {
                            final ADMaterial rankMaterial = materials.get(i);
                            rankInfoDatas.add(new RankInfoData() {
                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public String getTitle() {
                                    ADMaterial aDMaterial = rankMaterial;
                                    return (aDMaterial == null || TextUtils.isEmpty(aDMaterial.getMaterialTitle())) ? "" : rankMaterial.getMaterialTitle();
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public String getPicPath() {
                                    ADMaterial aDMaterial = rankMaterial;
                                    // Pictures of performance ads resolve through
                                    // PerformanceMaterialManager and all others through
                                    // MaterialDownload. An empty URL gives "".
                                    return (aDMaterial == null || TextUtils.isEmpty(aDMaterial.getPicUrl())) ? "" : LockScreenAdInfoImpl.this.adModel.isPerformanceAd() ? PerformanceMaterialManager.getInstance().getMaterialPath(rankMaterial.getPicUrl()) : MaterialDownload.getPath(rankMaterial.getPicUrl(), false);
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public String getSummary() {
                                    ADMaterial aDMaterial = rankMaterial;
                                    return (aDMaterial == null || TextUtils.isEmpty(aDMaterial.getMaterialSummary())) ? "" : rankMaterial.getMaterialSummary();
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public String getSummaryTextColor() {
                                    ADMaterial aDMaterial = rankMaterial;
                                    return (aDMaterial == null || TextUtils.isEmpty(aDMaterial.getSightColor())) ? "" : rankMaterial.getSightColor();
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public String getH5Url() {
                                    ADMaterial aDMaterial = rankMaterial;
                                    return (aDMaterial == null || TextUtils.isEmpty(aDMaterial.getEntryRankH5Link())) ? "" : rankMaterial.getEntryRankH5Link();
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public String getDeepLink() {
                                    ADMaterial aDMaterial = rankMaterial;
                                    return (aDMaterial == null || TextUtils.isEmpty(aDMaterial.getEntryRankDeepLink())) ? "" : rankMaterial.getEntryRankDeepLink();
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public boolean isSummaryBackGroundRender() {
                                    // Any color other than "#929292" turns on background
                                    // rendering. A missing color gives "", so it returns true.
                                    return !getSummaryTextColor().equals("#929292");
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public String getHotIconPath() {
                                    ADMaterial aDMaterial = rankMaterial;
                                    return (aDMaterial == null || TextUtils.isEmpty(aDMaterial.getEntryHotTextUrl())) ? "" : MaterialDownload.getPath(rankMaterial.getEntryHotTextUrl(), false);
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public List<String> getIncentiveIconsPathList() {
                                    // Empty icon URLs are skipped, and each remaining URL is
                                    // resolved through MaterialDownload. The material's incentive
                                    // icon list must not be null.
                                    List<String> incentivePathList = new ArrayList<>();
                                    ADMaterial aDMaterial = rankMaterial;
                                    if (aDMaterial != null) {
                                        List<String> incentiveIcons = aDMaterial.getIncentiveIconList();
                                        for (String s : incentiveIcons) {
                                            if (!TextUtils.isEmpty(s)) {
                                                incentivePathList.add(MaterialDownload.getPath(s, false));
                                            }
                                        }
                                    }
                                    return incentivePathList;
                                }

                                @Override // com.vivo.adsdk.ads.lockscreen.RankInfoData
                                public List<IncentiveTextData> getIncentiveTextDataList() {
                                    // Builds one text entry per incentive item, in order. Each
                                    // getter returns "" for a null item or an empty field.
                                    List<IncentiveTextData> incentiveTextDatas = new ArrayList<>();
                                    ADMaterial aDMaterial = rankMaterial;
                                    if (aDMaterial != null) {
                                        List<IncentiveTextDataClass> incentiveTextDatasList = aDMaterial.getIncentiveTextDataClasses();
                                        for (int i = 0; i < incentiveTextDatasList.size(); i++) {
                                            final IncentiveTextDataClass itdc = incentiveTextDatasList.get(i);
                                            incentiveTextDatas.add(new IncentiveTextData() {
                                                @Override // com.vivo.adsdk.ads.lockscreen.IncentiveTextData
                                                public String getIncentiveText() {
                                                    return (itdc == null || TextUtils.isEmpty(itdc.incentiveText)) ? "" : itdc.incentiveText;
                                                }

                                                @Override // com.vivo.adsdk.ads.lockscreen.IncentiveTextData
                                                public String getIncentiveColor() {
                                                    return (itdc == null || TextUtils.isEmpty(itdc.incentiveColor)) ? "" : itdc.incentiveColor;
                                                }
                                            });
                                        }
                                    }
                                    return incentiveTextDatas;
                                }
                            });
                        }
                    }
                    return rankInfoDatas;
                }

                @Override // com.vivo.adsdk.ads.lockscreen.LockScreenRankInfo
                public String getBgPicPath() {
                    // Resolves the model's background picture through MaterialDownload, and gives
                    // "" when the URL is missing.
                    return (LockScreenAdInfoImpl.this.adModel == null || TextUtils.isEmpty(LockScreenAdInfoImpl.this.adModel.getLockBgPicUrl())) ? "" : MaterialDownload.getPath(LockScreenAdInfoImpl.this.adModel.getLockBgPicUrl(), false);
                }
            };
        }

        @Override // java.lang.Object
        public String toString() {
            // Builds a debug string from the getters, so a wrapper whose model is null would fail
            // here. getCacheExpires is included, so the text changes between calls.
            return n_2.l(new StringBuilder("LockScreenADInfo{mADId='").append(getADId()).append("', mPositionID='")
                    .append(getPositionID()).append("', mADIndexID=").append(getADIndexID()).append(", mToken='")
                    .append(getToken()).append("', mMataterialId='").append(getMataterialId())
                    .append("', mMataterialTitle='").append(getMataterialTitle()).append("', mMataterialSummary='")
                    .append(getMataterialSummary()).append("', mMataterialFilePath='").append(getMataterialFilePath())
                    .append("', mMatateriaLevel=").append(getMatateriaLevel()).append(", mDislikeInfos=")
                    .append(getDislikeInfos()).append(", mDislikeUrl='").append(getDislikeUrl())
                    .append("', mCacheExpires=").append(getCacheExpires()).append(", mADIntervalModelList=")
                    .append(getADIntervalModelList()).append(", mLinkUrl: ").append(getLinkUrl()).append(", app_info=")
                    .append(getAdAppInfo()).append(", buttonDelayShow: ").append(getButtonDelayShow())
                    .append(", mDeepLink:"), getDeepLink(), '}');
        }
    }
}
