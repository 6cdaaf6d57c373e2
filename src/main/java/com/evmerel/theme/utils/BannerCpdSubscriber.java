/*
 * Produces one banner CPD ad response for an RxJava Flowable: when subscribed, it either serves a
 * cached response for the current feed or fetches, decrypts and parses a fresh one. Feed caching
 * applies only to adType 2 on a list that has a feed. Those responses live in the shared
 * CommercializeConstants.sFeedBannerCpdHashMap, keyed first by resType and then by feed resource
 * id, and later subscriptions read that map. After a network fetch, ads whose package appears
 * among the packages returned by ActivityUtils.queryIntentActivities are removed. The result, or
 * an empty bean, is stored in bannerHolder[0] and emitted once before completing.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.CommercializeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * All inputs are fixed at construction; bannerHolder is a one-element array shared with the
 * caller, so the caller can read the bean this subscription stores after a network fetch.
 */
public final class BannerCpdSubscriber implements io.reactivex.FlowableOnSubscribe {
    public final int adType;
    public final ResListUtils.ResListInfo resListInfo;
    public final boolean ignoreCache;
    public final int resType;
    public final String resKey;
    public final int pageIndex;
    /**
     * Only element 0 is used, and it must already be non-null because subscribe writes its bean
     * field directly.
     */
    public final BannerCpdMageBean[] bannerHolder;

    public BannerCpdSubscriber(int adType, ResListUtils.ResListInfo resListInfo, boolean ignoreCache, int resType, String resKey, int pageIndex, BannerCpdMageBean[] bannerHolder) {
        this.adType = adType;
        this.resListInfo = resListInfo;
        this.ignoreCache = ignoreCache;
        this.resType = resType;
        this.resKey = resKey;
        this.pageIndex = pageIndex;
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) {
        String url;
        List resolveInfoList;
        BannerCpdAppDetailBean data;
        ResListUtils.ResListInfo mResListInfo = this.resListInfo;
        int mAdType = this.adType;
        // The cache is consulted only for adType 2, a non-null list that has a feed, and
        // ignoreCache false; every other case goes straight to the network.
        if (mAdType == 2 && mResListInfo != null && ThemeUtils.isHasFeed(mResListInfo) && !this.ignoreCache) {
            // The inner map is keyed by feed resource id as a string; when the resType has none, a
            // new empty map is used, so the lookups below simply miss.
            HashMap<String, BannerCpdAppDetailBean> hashMap = CommercializeConstants.sFeedBannerCpdHashMap.get(String.valueOf(mResListInfo.resType));
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            int feedResId = mResListInfo.feedResTagBean.getFeedResId();
            ThemeLog.i("NetworkUtils", "subscribe: feedResId == " + feedResId);
            BannerCpdAppDetailBean bannerCpdAppDetailBean2 = hashMap.get(feedResId + "");
            ThemeLog.i("NetworkUtils", "subscribe: bannerCpdAppDetailBean1 == " + bannerCpdAppDetailBean2);
            // Falls back to the entry stored under "-1" when the current feed id has no entry of
            // its own.
            if (bannerCpdAppDetailBean2 == null) {
                bannerCpdAppDetailBean2 = hashMap.get("-1");
            }
            // A hit, direct or through "-1", ends subscribe here: when feedResId is -1 nothing is
            // emitted; otherwise the inner map is written back under resType and the cached bean
            // is emitted and completed.
            if (bannerCpdAppDetailBean2 != null) {
                if (feedResId != -1) {
                    CommercializeConstants.sFeedBannerCpdHashMap.put(String.valueOf(mResListInfo.resType), hashMap);
                    emitter.onNext(bannerCpdAppDetailBean2);
                    emitter.onComplete();
                }
                return;
            }
        }
        // Builds a 32-character id from random letters and digits; the same string goes into the
        // request URL and into the report call below.
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            stringBuffer.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".length())));
        }
        // adType 1 passes 2 to getBannerCpdAppList and every other adType passes 13; all other
        // arguments are the same.
        if (this.adType == 1) {
            url = ThemeUriUtils.getInstance().getBannerCpdAppList(this.resType, this.resKey, this.pageIndex, this.ignoreCache, this.resListInfo, 2, stringBuffer.toString());
        } else {
            url = ThemeUriUtils.getInstance().getBannerCpdAppList(this.resType, this.resKey, this.pageIndex, this.ignoreCache, this.resListInfo, 13, stringBuffer.toString());
        }
        ThemeLog.http("NetworkUtils", "subscribe: resType = " + this.resType + " type = " + this.adType + " url == " + url);
        // The response body is decrypted by ThemeUriUtils before Gson maps it to
        // BannerCpdAppDetailBean.
        String resList2 = NetworkUtilities.doGet(url, null);
        String decryptSseckeyResStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(resList2);
        BannerCpdAppDetailBean parseBannerCpdAppDetailBean = new Gson().fromJson(decryptSseckeyResStr, BannerCpdAppDetailBean.class);
        // The report is made before installed apps are filtered out, so it receives the full
        // parsed ad list.
        VivoDataReporter.getInstance().reportCPDRequest(parseBannerCpdAppDetailBean, stringBuffer.toString(), this.adType);
        // drop ads whose apps are already installed
        if (!(parseBannerCpdAppDetailBean == null || parseBannerCpdAppDetailBean.getData() == null || parseBannerCpdAppDetailBean.getData().getAdvertisementList() == null || parseBannerCpdAppDetailBean.getData().getAdvertisementList().isEmpty() || (resolveInfoList = ActivityUtils.queryIntentActivities(ThemeApp.getInstance())) == null || resolveInfoList.isEmpty())) {
            // Reached only when the parsed list has ads and the activity query returned entries;
            // the map acts as a set of package names, and the non-empty "1" marker lets the
            // TextUtils.isEmpty check below mean not installed.
            HashMap<String, String> installPkg = new HashMap<>();
            for (int index = 0; index < resolveInfoList.size(); index++) {
                installPkg.put(((ResolveInfo) resolveInfoList.get(index)).activityInfo.packageName, "1");
            }
            // Removal goes through the Iterator, so the advertisement list is changed in place
            // without a ConcurrentModificationException; ads with no app detail are kept.
            Iterator<BannerCpdAppDetailBean.CpdAppAdvertisementVO> vo = parseBannerCpdAppDetailBean.getData().getAdvertisementList().iterator();
            while (vo.hasNext()) {
                BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO = vo.next();
                BannerCpdAppDetailBean.AppInfoDetailVo appDetailVO = cpdAppAdvertisementVO.getAppDetail();
                if (appDetailVO != null && !TextUtils.isEmpty(installPkg.get(appDetailVO.getPackageName()))) {
                    vo.remove();
                }
            }
        }
        // A fresh non-null response for a feed list of adType 2 is cached under the current feed
        // id even when ignoreCache was set, so later non-forced subscriptions can reuse it.
        if (this.adType == 2 && mResListInfo != null && ThemeUtils.isHasFeed(mResListInfo) && parseBannerCpdAppDetailBean != null) {
            HashMap<String, BannerCpdAppDetailBean> hashMap = CommercializeConstants.sFeedBannerCpdHashMap.get(String.valueOf(mResListInfo.resType));
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            int feedResId2 = mResListInfo.feedResTagBean.getFeedResId();
            ThemeLog.i("NetworkUtils", "subscribe: feedResId2 == " + feedResId2);
            hashMap.put(feedResId2 + "", parseBannerCpdAppDetailBean);
            CommercializeConstants.sFeedBannerCpdHashMap.put(String.valueOf(mResListInfo.resType), hashMap);
        }
        // A null parse becomes an empty bean, because RxJava rejects null in onNext.
        if (parseBannerCpdAppDetailBean == null) {
            data = new BannerCpdAppDetailBean();
        } else {
            data = parseBannerCpdAppDetailBean;
        }
        // Only the network path stores the result in the shared holder; cache hits above leave it
        // untouched.
        this.bannerHolder[0].bean = data;
        emitter.onNext(data);
        emitter.onComplete();
    }
}
