/*
 * Fetches one page of list ads for adType on whatever thread runs it, then merges the result into
 * the shared ListAdDataHelper. run builds a random token into the request URL, GETs and decrypts
 * the response, parses it with Gson, drops unusable entries and pads adInfoList with placeholders
 * up to minCount. The caller's adInfoList is appended to, not replaced, and is then stored in
 * helper.adDataMap under adType. Only a non-empty ad list advances helper.loadedPageMap to
 * listIndex + 1, and every path ends by calling helper.startAdDataLoad again with false.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class AdDataLoadTask implements Runnable {
    public final int adType;
    /**
     * Caller-owned list that run appends to and then publishes as is; entries already in it are
     * kept.
     */
    public final ArrayList adInfoList;
    public final int minCount;
    /**
     * Page index stamped on every returned ad and used to compute the next page, listIndex + 1.
     */
    public final int listIndex;
    public final int flag;
    public final ListAdDataHelper helper;
    public final ResListUtils.ResListInfo resInfo;

    public AdDataLoadTask(ListAdDataHelper helper, int adType, ArrayList adInfoList, int minCount, int listIndex, int flag, ResListUtils.ResListInfo resInfo) {
        this.helper = helper;
        this.adType = adType;
        this.adInfoList = adInfoList;
        this.minCount = minCount;
        this.listIndex = listIndex;
        this.flag = flag;
        this.resInfo = resInfo;
    }

    @Override
    public void run() {
        // random 32-character alphanumeric string sent along with the ad list request
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            buffer.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(62)));
        }
        ThemeUriUtils requestHelper = ThemeUriUtils.getInstance();
        String token = buffer.toString();
        String listAdUrl = requestHelper.getListAdUrl(adType, token);
        ThemeLog.http("ListAdDataHelper", "startAdDataLoad:  Ad list type is " + adType + " url " + listAdUrl);
        String response = NetworkUtilities.doGet(listAdUrl, null);
        String decrypted = requestHelper.decryptSeckeysdkResponse(response);
        // Gson yields null for a null or empty decrypted string, which falls through to the
        // all-placeholder branch below.
        CpcAppDetailBean bean = new Gson().fromJson(decrypted, CpcAppDetailBean.class);
        // Stat 30083 is handled like a failed request: the whole minCount is placeholders and
        // the loaded page is not advanced.
        if (bean != null && bean.getStat() == 30083) {
            adInfoList.addAll(ListAdDataHelper.createPlaceholderAdList(minCount, 0));
        } else if (bean != null && bean.getData() != null && bean.getData().getAdInfoVOList() != null
                && !bean.getData().getAdInfoVOList().isEmpty()) {
            ArrayList<CpcAppDetailBean.AdInfoVO> adInfoVOList = bean.getData().getAdInfoVOList();
            Iterator<CpcAppDetailBean.AdInfoVO> iterator = adInfoVOList.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    CpcAppDetailBean.AdInfoVO vo = iterator.next();
                    vo.setListAdIndex(listIndex);
                    CpcAppDetailBean.AdInfoDTO appInfo = vo.getAppInfo();
                    // Removing through the iterator keeps the loop valid; an ad survives only with
                    // app info whose subcode is 1 and whose materials are set.
                    if (appInfo == null || appInfo.getSubcode().intValue() != 1 || appInfo.getMaterials() == null) {
                        iterator.remove();
                    }
                    VivoDataReporter.getInstance().reportListCpcFeedRequestReport(appInfo);
                }
            }
            adInfoList.addAll(adInfoVOList);
            // Advanced even when the filter removed every ad, so a page of unusable ads is not
            // requested again.
            helper.loadedPageMap.put(adType, listIndex + 1);
            // Top-up happens only when fewer ads survive than minCount, e.g. minCount 6 with 4
            // kept calls createPlaceholderAdList(6, 4); with 6 or more kept nothing is added.
            if (adInfoVOList.size() < minCount) {
                adInfoList.addAll(ListAdDataHelper.createPlaceholderAdList(minCount, adInfoVOList.size()));
            }
        } else {
            // Reached for a null bean, missing data or an empty ad list; the page counter stays
            // unchanged.
            adInfoList.addAll(ListAdDataHelper.createPlaceholderAdList(minCount, 0));
        }
        ThemeLog.i("ListAdDataHelper", "startAdDataLoad: finalAdInfoVos size = " + adInfoList.size());
        helper.adDataMap.put(adType, adInfoList);
        // The map is updated first so the follow-up load runs after this page is published.
        helper.startAdDataLoad(adType, false, flag, resInfo);
    }
}
