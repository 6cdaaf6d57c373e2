/*
 * Loads and parses the page layout for a resource list and returns the parsed component list. The
 * response comes either from the on-disk layout cache or from a network request. call builds the
 * request URL and cache path, then picks a response string by network state, refresh flag and
 * cache-priority rules. It hands that string to PageInfoService for parsing. A fresh network
 * response that parses is written back to the cache, and a failed parse on a normal load falls
 * back to the cache. The static ThemeConstants.sIsNeedUseCache flag is shared across loads and
 * changes what later loads pick.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import app.layout.LayoutParseBase;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.eventbus.UseCacheStartReFreshPageEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.utils.parse.BaseParse;
import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import ffpm.FFPMHelper;
import logging.ErrorLogger;
import router.ServiceLocator;
import androidx.profileinstaller.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LayoutLoadCallable implements Callable {
    /**
     * True for a refresh. A refresh skips the cache when offline or when priority cache applies,
     * and it disables the cache fallback after a failed parse. The second-list cache path still
     * reads the cache on a refresh.
     */
    public final boolean isRefresh;
    public final ResListLoader host;
    public final ResListUtils.ResListInfo resListInfo;

    public LayoutLoadCallable(ResListLoader resListLoader, ResListUtils.ResListInfo resListInfo, boolean z) {
        this.host = resListLoader;
        this.resListInfo = resListInfo;
        this.isRefresh = z;
    }

    @Override // java.util.concurrent.Callable
    public final ArrayList<ComponentVo> call() {
        String queryCustomizeLayoutUrl;
        BaseParse.UpdateResult baseParse$UpdateResultParse;
        boolean z2 = this.isRefresh;
        ResListLoader resListLoader = this.host;
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        resListLoader.getClass();
        boolean z3 = resListInfo.isCustomized;
        // Customized lists use the customize-layout URL with the business type. Other lists pass
        // the whole list info to the regular layout URL builder.
        if (z3) {
            queryCustomizeLayoutUrl = ThemeUriUtils.getInstance().getQueryCustomizeLayoutUrl(resListInfo.resType, resListInfo.layoutId, resListInfo.listType, z2, resListInfo.businessType);
        } else {
            queryCustomizeLayoutUrl = ThemeUriUtils.getInstance().getQueryLayoutUrl(resListInfo.resType, resListInfo.layoutId, resListInfo.listType, z2, resListInfo);
        }
        int i = resListInfo.listType;
        StringBuilder sb = new StringBuilder();
        int i2 = resListInfo.resType;
        sb.append(resListLoader.sharedConfig.getInternalOnlineCachePath(i, i2, true));
        sb.append("onlineLayout");
        // Cache file path for this list type, resource type and layout id. It is read, written and
        // timestamp-checked below.
        String strAppendTwoStrings = ErrorLogger.appendTwoStrings(sb, resListInfo.layoutId, "/");
        boolean zIsNetworkDisConnect = NetworkUtilities.isNetworkDisConnect(Integer.valueOf(i2));
        BannerCpdMageBean bannerCpdMageBeanFetchBannerCpdBean = null;
        String str = "";
        boolean z4 = this.isRefresh;
        // whether the layout was taken from the local cache
        boolean z5 = false;
        // When offline, a normal load reads the cached layout and counts as a cache hit. A refresh
        // keeps an empty response and still goes on to parse it.
        if (zIsNetworkDisConnect) {
            if (!z4) {
                str = LayoutCacheUtils.getCachedOnlineLayout(strAppendTwoStrings);
                z5 = true;
            }
        } else {
            boolean zIsNeedPriorityShowCache = StorageManagerWrapper.isNeedPriorityShowCache(i, i2, resListInfo.defaultResType);
            // On a fold device, a list-type 2 request to the page query endpoint is excluded from
            // second-list cache priority.
            boolean isFoldListQuery = CommonUtils2.getInstance().isFold() && resListInfo.listType == 2 && queryCustomizeLayoutUrl.contains("/api/page/query.do");
            boolean z6 = ThemePathUtils.isSecondListNeedPriorityShowCache(resListInfo) && StorageManagerWrapper.isSecondList(i) && !isFoldListQuery;
            // On devices that are neither phone nor flip, priority cache applies only when
            // isSameDay accepts the cache file's modification time. A missing file reports
            // lastModified 0, which turns priority off.
            if (zIsNeedPriorityShowCache && !CommonUtils2.getInstance().isPhoneOrFlip()) {
                File file = new File(strAppendTwoStrings);
                zIsNeedPriorityShowCache = file.lastModified() > 0 ? ResListLoader.isSameDay(resListLoader, file.lastModified()) : false;
                LogHelper.logFloatDebug("requestResLayoutData: fold pad needPriorityShowCache == ", zIsNeedPriorityShowCache, "NetworkUtils");
            }
            // Priority cache is skipped on a refresh and also once sIsNeedUseCache is set.
            // Second-list priority reads the cache without either check.
            if (zIsNeedPriorityShowCache) {
                if (!z4 && !ThemeConstants.sIsNeedUseCache) {
                    str = LayoutCacheUtils.getCachedOnlineLayout(strAppendTwoStrings);
                } else {
                    str = "";
                }
            } else if (z6) {
                str = LayoutCacheUtils.getCachedOnlineLayout(strAppendTwoStrings);
            } else {
                str = "";
            }
            ThemeLog.debugNoFormat("NetworkUtils", com.vivo.wallet.pay.plugin.model.PluginUtils.buildBooleanPairString("requestResLayoutData: isRefresh == ", z4, " needPriorityShowCache = ", zIsNeedPriorityShowCache, " secondListNeedPriorityShowCache == ").append(z6).append(" resType == ").append(i2).append(" responseStr = ").append(TextUtils.isEmpty(str)).toString());
            // An empty string here means no cache was used, so the layout is requested from the
            // network and timed for the load report.
            if (TextUtils.isEmpty(str)) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                String networkType = CoreDataPackageUtils.getNetworkType();
                int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
                String strGenerateInquireTimeKey = CoreDataPackageUtils.generateInquireTimeKey(resListInfo);
                // List type 5 with banner ads needed takes its response from the banner fetch,
                // which also supplies the banner data merged later. Otherwise customized lists use
                // GET and the rest use POST.
                if (ResListLoader.hasNeedLoadBannerAd() && i == 5) {
                    bannerCpdMageBeanFetchBannerCpdBean = ResListLoader.fetchBannerCpdBean(resListLoader, queryCustomizeLayoutUrl, 1, i2, resListInfo.layoutId, i, z4, resListInfo);
                    if (bannerCpdMageBeanFetchBannerCpdBean != null) {
                        str = bannerCpdMageBeanFetchBannerCpdBean.responseStr;
                    }
                } else {
                    str = z3 ? NetworkUtilities.doGet(queryCustomizeLayoutUrl, null) : NetworkUtilities.doPost(queryCustomizeLayoutUrl);
                }
                // The report passes "0" when a response arrived and "1" when it came back empty.
                if (!TextUtils.isEmpty(str)) {
                    CoreDataPackageUtils.onlineURLEndLoadReport(strGenerateInquireTimeKey, "api/page/query.do?", networkType, c_2.c(signalLevel, ""), "0", jCurrentTimeMillis, System.currentTimeMillis());
                } else {
                    CoreDataPackageUtils.onlineURLEndLoadReport(strGenerateInquireTimeKey, "api/page/query.do?", networkType, c_2.c(signalLevel, ""), "1", jCurrentTimeMillis, System.currentTimeMillis());
                }
            } else {
                // A cache hit sets the shared flag, so the next priority-cache check goes to the
                // network. On phone and flip devices outside the second-list case, a
                // UseCacheStartReFreshPageEventMessage is also posted.
                ThemeConstants.sIsNeedUseCache = true;
                if (!z6 && CommonUtils2.getInstance().isPhoneOrFlip()) {
                    ThemeLog.debugNoFormat("NetworkUtils", "requestResLayoutData: has network use cache");
                    EventBusHelper.getDefault().post(new UseCacheStartReFreshPageEventMessage());
                }
                z5 = true;
            }
        }
        ThemeLog.http("NetworkUtils", "get layout url= " + queryCustomizeLayoutUrl);
        PageInfoService pageInfoService = ServiceLocator.getService(PageInfoService.class);
        // With no PageInfoService, nothing is parsed and null is returned.
        if (pageInfoService == null) {
            return null;
        }
        LayoutParseBase layoutParseBaseNewPageLayoutInfoParse = pageInfoService.newPageLayoutInfoParse(ThemeApp.getInstance(), i, i2, resListInfo);
        baseParse$UpdateResultParse = pageInfoService.parse(layoutParseBaseNewPageLayoutInfoParse, str);
        BaseParse.UpdateResult baseParse$UpdateResult = BaseParse.UpdateResult.SUCCESS;
        // Only a fresh, non-empty network response that parses is cached, along with the hint
        // search keys for the resource type. A response read from the cache is never written back.
        if (baseParse$UpdateResultParse == baseParse$UpdateResult) {
            if (!z5 && !TextUtils.isEmpty(str)) {
                LayoutCacheUtils.saveLayoutCache(strAppendTwoStrings, str);
                BusinessAbilityHelper.saveHintSearchKeySet(i2, pageInfoService.getHintSearchKeySet(layoutParseBaseNewPageLayoutInfoParse));
            }
        } else if (!z4) {
            str = LayoutCacheUtils.getCachedOnlineLayout(strAppendTwoStrings);
            baseParse$UpdateResultParse = pageInfoService.parse(layoutParseBaseNewPageLayoutInfoParse, str);
            if (baseParse$UpdateResultParse != baseParse$UpdateResult && !TextUtils.isEmpty(str)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(String.valueOf(baseParse$UpdateResultParse));
                arrayList.add(queryCustomizeLayoutUrl);
                arrayList.add(str);
                FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, arrayList);
            }
            z5 = true;
        }
        // Ad package names for this resource type are removed before the banner data is merged.
        // That banner data is null unless the banner fetch ran.
        resListLoader.adPackageNames.remove(Integer.valueOf(i2));
        resListLoader.mageCarouselBannerCpdData(layoutParseBaseNewPageLayoutInfoParse, bannerCpdMageBeanFetchBannerCpdBean, i2);
        // The caller's list info is updated in place only on success. A failed load leaves its
        // layout id, category and ring rank list untouched.
        if (baseParse$UpdateResultParse == baseParse$UpdateResult) {
            resListInfo.layoutId = pageInfoService.getLayoutId(layoutParseBaseNewPageLayoutInfoParse);
            resListInfo.resType = pageInfoService.getCategory(layoutParseBaseNewPageLayoutInfoParse);
            resListInfo.ringRankList = pageInfoService.getRingRankList(layoutParseBaseNewPageLayoutInfoParse);
        }
        ThemeLog.http("NetworkUtils", "get layout result= " + baseParse$UpdateResultParse + ", useCache= " + z5 + ", responStr= " + str);
        return pageInfoService.getResCompenetList(layoutParseBaseNewPageLayoutInfoParse);
    }
}
