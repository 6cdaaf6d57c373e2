/*
 * Decides whether the AIGC community entrance is shown and opens it. isShowAiGcCommunityEntrance
 * fetches a remote configuration on the io scheduler, reduces it to a CommunityEntrancBean and
 * passes it to a callback on the main thread. saveCommunityEntranceDataToCache and
 * loadCommunityEntranceDataToCache store and restore that bean as JSON at one cache path, and
 * cachedDataEqualsServerData compares a cached bean with a fresh one. doEntranceClickWork builds
 * the gallery URL from the bean's fromInfo and routes to an H5 page.
 */
package app.aigc;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.CommunityEntrancBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import logging.LogHelper;

import org.json.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;

import text2.ConcatUtils;

public class CommunityEntranceUtils {
    private static final String TAG = "AICommunityEntranceUtils";

    /**
     * Returns false when either bean is null or the show flags differ. Otherwise
     * ThemeUtils.isSameUrlRes on the two image URLs decides the result, and only that case is
     * logged.
     */
    public static boolean cachedDataEqualsServerData(CommunityEntrancBean communityEntrancBean, CommunityEntrancBean communityEntrancBean2) {
        boolean z = false;
        if (communityEntrancBean != null && communityEntrancBean2 != null && communityEntrancBean.isEntranceShow() == communityEntrancBean2.isEntranceShow()) {
            z = ThemeUtils.isSameUrlRes(communityEntrancBean.getCommunityEntranceImgUrl(), communityEntrancBean2.getCommunityEntranceImgUrl());
            androidx.recyclerview.widget.a_2.v(new StringBuilder().append("cacheData=").append(communityEntrancBean)
                    .append("------serverdata=").append(communityEntrancBean2).append("-------isEquals ? "), z, TAG);
        }
        return z;
    }

    public static void doEntranceClickWork(Context context, AIGenerateBean aIGenerateBean) {
        // When offline, a network error toast is shown and no page opens.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // The URL always carries efrom=3. It then gets showBtn=0 for fromInfo 1 or 5 and showBtn=1
        // otherwise, including for a null bean.
        String concatTwo = ConcatUtils.appendTwoStrings(new StringBuilder(), ThemeUriUtils.AI_ART_GALLERY_URL, "&efrom=3");
        // The button is hidden when the page is opened from sources 1 or 5
        String concatTwo2 = ((aIGenerateBean == null || (aIGenerateBean.getFromInfo() != 5 && aIGenerateBean.getFromInfo() != 1)) ? 0 : 1) != 0 ? ConcatUtils.concatTwo(concatTwo, "&showBtn=0") : ConcatUtils.concatTwo(concatTwo, "&showBtn=1");
        // gallery_from is appended only for fromInfo 1, 2, 4 or 5. For example, fromInfo 4 gives
        // the gallery URL followed by &efrom=3&showBtn=1&gallery_from=4, while fromInfo 3 adds no
        // gallery_from.
        if (aIGenerateBean != null) {
            int fromInfo = aIGenerateBean.getFromInfo();
            if (fromInfo == 1) {
                concatTwo2 = ConcatUtils.concatTwo(concatTwo2, "&gallery_from=1");
            } else if (fromInfo != 2) {
                if (fromInfo == 4) {
                    concatTwo2 = ConcatUtils.concatTwo(concatTwo2, "&gallery_from=4");
                } else if (fromInfo == 5) {
                    concatTwo2 = ConcatUtils.concatTwo(concatTwo2, "&gallery_from=5");
                }
            } else {
                concatTwo2 = ConcatUtils.concatTwo(concatTwo2, "&gallery_from=2");
            }
        }
        LogHelper.logDebugPair("entrance:add efrom,new url=", concatTwo2, TAG);
        ResListUtils.goToThemeH5ViewARouter(context, null, concatTwo2, "", 1);
    }

    /**
     * When offline, nothing is fetched and the callback is never called. A null callback is
     * skipped.
     */
    public static void isShowAiGcCommunityEntrance(CommunityEntranceCallback communityEntranceCallback) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.debug(TAG, "net disconnect,just show vip restore dialog");
        } else {
            ThemeLog.debug(TAG, "isShowAiGcCommunityEntrance");
            new ObservableCreate<>(new ObservableOnSubscribe<CommunityEntrancBean>() {
                @Override
                public void subscribe(ObservableEmitter<CommunityEntrancBean> emitter) throws Exception {
                    // The blocking request runs on an io thread, because subscribeOn below
                    // schedules this subscribe body there.
                    String response = NetworkUtilities.doGet(ThemeUriUtils.getInstance().getAigcCommunityConfigureUrl(), null);
                    CommunityEntrancBean communityEntrancBean = new CommunityEntrancBean();
                    // Parsing is attempted only when this flag is false. Otherwise optBoolean
                    // stays false and a bean with the entrance hidden is emitted.
                    boolean isEmptyResponse = androidx.recyclerview.widget.a_2.y("response  is:", response, TAG, response);
                    boolean entranceShow = false;
                    String imgUrl = "";
                    boolean optBoolean;
                    if (!isEmptyResponse) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The payload counts only when stat is the string 200 and data is
                            // present and non-null. Any other shape hides the entrance.
                            if (object.has("stat") && TextUtils.equals(object.optString("stat"), "200")
                                    && !object.isNull("data")) {
                                JSONObject data = object.getJSONObject("data");
                                optBoolean = data.optBoolean("aigcEntranceShow");
                                // The banner URL is read only when aigcEntranceShow is true, so a
                                // false flag leaves imgUrl empty.
                                if (optBoolean && data.has("aigcBannerImgUrl")
                                        && !data.isNull("aigcBannerImgUrl")) {
                                    imgUrl = data.optString("aigcBannerImgUrl");
                                }
                            } else {
                                optBoolean = false;
                            }
                        } catch (Exception e) {
                            ThemeLog.error(TAG, "isShowAiGcCommunityEntrance err : ", e);
                            optBoolean = false;
                        }
                    } else {
                        optBoolean = false;
                    }
                    // The entrance is only shown when a banner image is available
                    if (!TextUtils.isEmpty(imgUrl)) {
                        communityEntrancBean.setCommunityEntranceImgUrl(imgUrl);
                        entranceShow = optBoolean;
                    }
                    // For example, show true with no aigcBannerImgUrl emits a bean whose
                    // entranceShow is false and whose URL is unset.
                    communityEntrancBean.setEntranceShow(entranceShow);
                    // Exactly one bean is emitted, and then the stream completes.
                    emitter.onNext(communityEntrancBean);
                    emitter.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<CommunityEntrancBean>() {
                @Override
                public void onError(Throwable th) {
                    // Any error that reaches the observer, such as an exception thrown by the
                    // request, still produces a callback with the entrance hidden.
                    CommunityEntrancBean communityEntrancBean = new CommunityEntrancBean();
                    communityEntrancBean.setEntranceShow(false);
                    CommunityEntranceCallback communityEntranceCallback2 = communityEntranceCallback;
                    if (communityEntranceCallback2 != null) {
                        communityEntranceCallback2.onShowCommunityEntrance(communityEntrancBean);
                    }
                }

                @Override
                public void onNext(CommunityEntrancBean communityEntrancBean) {
                    ThemeLog.debug(CommunityEntranceUtils.TAG, ConcatUtils.newBuilderWith("accept CommunityEntrancBean is ").append(communityEntrancBean.toString()).toString());
                    CommunityEntranceCallback communityEntranceCallback2 = communityEntranceCallback;
                    if (communityEntranceCallback2 != null) {
                        communityEntranceCallback2.onShowCommunityEntrance(communityEntrancBean);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }
            });
        }
    }

    /**
     * Returns null when nothing is cached at the shared path. Otherwise Gson restores the bean
     * written by saveCommunityEntranceDataToCache.
     */
    public static CommunityEntrancBean loadCommunityEntranceDataToCache() {
        String cachedOnlineLayout = ThemeCacheUtils.getCachedOnlineLayout(StorageManagerWrapper.getInstance().getLocalResourceCachePath(119, false));
        if (TextUtils.isEmpty(cachedOnlineLayout)) {
            return null;
        }
        return GsonUtil.json2Bean(cachedOnlineLayout, CommunityEntrancBean.class);
    }

    /**
     * A null bean is ignored, which leaves any earlier cache in place.
     */
    public static void saveCommunityEntranceDataToCache(CommunityEntrancBean communityEntrancBean) {
        if (communityEntrancBean != null) {
            ThemeCacheUtils.saveLayoutCache(StorageManagerWrapper.getInstance().getLocalResourceCachePath(119, false), GsonUtil.bean2Json(communityEntrancBean));
        }
    }

    /**
     * Implemented by callers of isShowAiGcCommunityEntrance. It receives a bean whose entranceShow
     * is false after any request or parse failure.
     */
    public interface CommunityEntranceCallback {
        void onShowCommunityEntrance(CommunityEntrancBean communityEntrancBean);
    }
}
