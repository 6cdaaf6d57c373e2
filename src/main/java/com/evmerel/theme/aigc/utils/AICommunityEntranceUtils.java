/*
 * Decides whether the AI community entrance is shown and where a tap on it leads.
 * isShowAiGcCommunityEntrance fetches the configuration on the network IO scheduler, turns it into
 * a CommunityEntrancBean and hands that to the callback on the main thread, with stream errors
 * turned into a hidden-entrance bean. Beans can be stored as JSON and read back through one local
 * resource cache path, and cachedDataEqualsServerData compares a cached bean with a fresh one.
 * doEntranceClickWork builds the gallery H5 URL with query flags chosen from the bean's origin
 * value.
 */
package com.evmerel.theme.aigc.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.format.TextHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.CommunityEntrancBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.LogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import app.schedulers.SchedulerConstants;

import org.json.JSONObject;

public class AICommunityEntranceUtils {
    /**
     * JSON keys read from the configuration response; the banner URL and show flag sit inside the
     * "data" object, and "stat" sits beside it.
     */
    private static final String COMMUNTIY_ENTRANCE_BANNER_IMG_URL = "aigcBannerImgUrl";
    private static final String COMMUNTIY_ENTRANCE_ENTRANCE_SHOW = "aigcEntranceShow";
    private static final String COMMUNTIY_ENTRANCE_RESPONSE_DATA = "data";
    private static final String COMMUNTIY_ENTRANCE_RESPONSE_STAT = "stat";
    /**
     * Compared as text with TextUtils.equals, so a stat given as the string "200" passes and other
     * values fail.
     */
    private static final String SUCCESS_CODE = "200";
    private static final String TAG = "AICommunityEntranceUtils";

    /**
     * Gets one bean per request on the main thread, with isEntranceShow false for every failed or
     * negative answer.
     */
    public interface AICommunityEntraceCallBack {
        void onShowCommunityEntrance(CommunityEntrancBean entrancBean);
    }

    /**
     * Returns false when either bean is null or the show flags differ. Otherwise the result is
     * decided only by ThemeUtils.isSameUrlRes on the two image URLs.
     */
    public static boolean cachedDataEqualsServerData(CommunityEntrancBean cacheData, CommunityEntrancBean serverData) {
        boolean isEquals = false;
        if (cacheData != null && serverData != null && cacheData.isEntranceShow() == serverData.isEntranceShow()) {
            isEquals = ThemeUtils.isSameUrlRes(cacheData.getCommunityEntranceImgUrl(), serverData.getCommunityEntranceImgUrl());
            c_2.v(new StringBuilder("cacheData=").append(cacheData).append("------serverdata=").append(serverData)
                    .append("-------isEquals ? "), isEquals, TAG);
        }
        return isEquals;
    }

    /**
     * Offline, this shows the network error toast and opens nothing.
     */
    public static void doEntranceClickWork(Context context, AIGenerateBean data) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        String url = BottomTabHelper.AI_ART_GALLERY_URL;
        // Every URL built here starts as the gallery URL with "&efrom=3" appended.
        String url2 = TextHelper.appendTwoStrings(new StringBuilder(), url, "&efrom=3");
        // showBtn is 0 only for origin 5 or 1, the settings and clock values in AIGCConstants.
        // Null data and every other origin get 1.
        if (data == null) {
            url2 = TextHelper.concatStrings(url2, "&showBtn=1");
        } else if (data.getFromInfo() == 5 || data.getFromInfo() == 1) {
            url2 = TextHelper.concatStrings(url2, "&showBtn=0");
        } else {
            url2 = TextHelper.concatStrings(url2, "&showBtn=1");
        }
        // gallery_from repeats the origin only for 1, 2, 4 and 5, and other values add nothing.
        // Example: origin 2 gives the gallery URL plus "&efrom=3&showBtn=1&gallery_from=2".
        if (data != null) {
            switch (data.getFromInfo()) {
                case 1:
                    url2 = TextHelper.concatStrings(url2, "&gallery_from=1");
                    break;
                case 2:
                    url2 = TextHelper.concatStrings(url2, "&gallery_from=2");
                    break;
                case 4:
                    url2 = TextHelper.concatStrings(url2, "&gallery_from=4");
                    break;
                case 5:
                    url2 = TextHelper.concatStrings(url2, "&gallery_from=5");
                    break;
            }
        }
        LogHelper.logHttp("entrance:add efrom,new url=", url2, TAG);
        ResListUtils.goToThemeH5ViewARouter(context, null, url2, "", 1);
    }

    /**
     * Offline, this returns at once and never calls the callback, so a caller gets no answer at
     * all rather than a hidden bean.
     */
    public static void isShowAiGcCommunityEntrance(AICommunityEntraceCallBack entraceCallBack) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "net disconnect,just show vip restore dialog");
            return;
        }
        ThemeLog.d(TAG, "isShowAiGcCommunityEntrance");
        Observable.create(new ObservableOnSubscribe<CommunityEntrancBean>() {
            @Override
            public void subscribe(ObservableEmitter<CommunityEntrancBean> emitter) {
                boolean isShowCommunityEntrance;
                String communityEntranceBannerImgUrl = "";
                // Blocking GET, which is allowed here only because this body runs on the
                // NETWORK_IO scheduler set below.
                String response = NetworkUtilities.doGet(ThemeUriUtils.getInstance().getAigcCommunityConfigureUrl(), null);
                CommunityEntrancBean entrancBean = new CommunityEntrancBean();
                ThemeLog.http(AICommunityEntranceUtils.TAG, "response  is:" + response);
                boolean isShow = false;
                // An empty or null response counts as "do not show" and leaves the banner URL
                // empty.
                if (TextUtils.isEmpty(response)) {
                    isShowCommunityEntrance = false;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // All three must hold: "stat" present, equal to "200", and "data" not
                        // null. Any other shape hides the entrance.
                        if (jsonObject.has(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_RESPONSE_STAT) && TextUtils.equals(jsonObject.optString(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_RESPONSE_STAT), AICommunityEntranceUtils.SUCCESS_CODE) && !jsonObject.isNull(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_RESPONSE_DATA)) {
                            JSONObject data = jsonObject.getJSONObject(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_RESPONSE_DATA);
                            // optBoolean yields false when the key is absent, so a missing flag
                            // hides the entrance.
                            isShowCommunityEntrance = data.optBoolean(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_ENTRANCE_SHOW);
                            // The banner URL is read only when the show flag is true, so a URL
                            // never travels with a false flag.
                            if (isShowCommunityEntrance && data.has(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_BANNER_IMG_URL) && !data.isNull(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_BANNER_IMG_URL)) {
                                communityEntranceBannerImgUrl = data.optString(AICommunityEntranceUtils.COMMUNTIY_ENTRANCE_BANNER_IMG_URL);
                            }
                        } else {
                            isShowCommunityEntrance = false;
                        }
                    } catch (Exception e) {
                        ThemeLog.httpe(AICommunityEntranceUtils.TAG, "isShowAiGcCommunityEntrance err : ", e);
                        isShowCommunityEntrance = false;
                    }
                }
                // The entrance is only shown when a banner image is available
                if (!TextUtils.isEmpty(communityEntranceBannerImgUrl)) {
                    entrancBean.setCommunityEntranceImgUrl(communityEntranceBannerImgUrl);
                    isShow = isShowCommunityEntrance;
                }
                // Example: show flag true with no banner URL ends as false with no URL set; flag
                // true with a URL keeps both.
                entrancBean.setEntranceShow(isShow);
                // Exactly one bean is emitted before completion, so onNext runs once per request.
                emitter.onNext(entrancBean);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerConstants.NETWORK_IO).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommunityEntrancBean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(CommunityEntrancBean entrancBean) {
                ThemeLog.d(AICommunityEntranceUtils.TAG, "accept CommunityEntrancBean is " + entrancBean.toString());
                // A null callback is allowed; the result is then only logged.
                AICommunityEntraceCallBack aICommunityEntraceCallBack = entraceCallBack;
                if (aICommunityEntraceCallBack != null) {
                    aICommunityEntraceCallBack.onShowCommunityEntrance(entrancBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors that reach the stream are reported as a plain hidden-entrance bean, so
                // callers handle failure the same way as a negative answer.
                CommunityEntrancBean entrancBean = new CommunityEntrancBean();
                entrancBean.setEntranceShow(false);
                AICommunityEntraceCallBack aICommunityEntraceCallBack = entraceCallBack;
                if (aICommunityEntraceCallBack != null) {
                    aICommunityEntraceCallBack.onShowCommunityEntrance(entrancBean);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns null when nothing is cached at this path; otherwise returns whatever
     * GsonUtil.json2Bean builds from the stored JSON.
     */
    public static CommunityEntrancBean loadCommunityEntranceDataToCache() {
        String cacheJson = LayoutCacheUtils.getCachedOnlineLayout(StorageManagerWrapper.getInstance().getLocalResourceCachePath(119, false));
        if (!TextUtils.isEmpty(cacheJson)) {
            return GsonUtil.json2Bean(cacheJson, CommunityEntrancBean.class);
        }
        return null;
    }

    /**
     * A null bean is ignored and leaves the previous cache in place; what is written here is what
     * the loader above reads back from the same path.
     */
    public static void saveCommunityEntranceDataToCache(CommunityEntrancBean data) {
        if (data != null) {
            LayoutCacheUtils.saveLayoutCache(StorageManagerWrapper.getInstance().getLocalResourceCachePath(119, false), GsonUtil.bean2Json(data));
        }
    }
}
