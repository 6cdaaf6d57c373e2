/*
 * Builds live-wallpaper lists and turns the service's reply into official ThemeItem objects. The
 * recommended and local lists wrap a LiveWallpaperListSource in mode 0 or 1. handleOnlineData is
 * called from OfficialLiveWallpaperCallback, or with the cached reply when offline. Cache slot 2
 * is shared state: handleOnlineData reads it on status 902 and rewrites it after a full
 * conversion, and updateCacheData overwrites it from a list of items.
 */
package app.theme.sort;

import android.text.TextUtils;

import app.device2.NightPearlHelper;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import theme.onlinecache.OnlineResCache;

public class LiveWallpaperRepository {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set lazily by LiveWallpaperListSource on an online request, so after destroy the next
     * request fetches the manager again.
     */
    public IxtaVoServiceManager controller;
    /**
     * When true, the recommended list is always empty and the local list is narrowed to downloaded
     * mp4 wallpapers.
     */
    public boolean downloadedOnly;

    public LiveWallpaperRepository(boolean downloadedOnly) {
        this.downloadedOnly = downloadedOnly;
    }

    /** Drops the service manager; a callback still holding this repository then finds it null. */
    public void destroy() {
        this.controller = null;
    }

    public final boolean isSubAodMatched(ThemeItem itemFirst) {
        // True when isShowClock() disagrees with the item having a subAodId. Example: with
        // isShowClock true, an item without a subAodId gives true != false, so true; an item with
        // one gives false.
        return NightPearlHelper.isShowClock() != !TextUtils.isEmpty(itemFirst.getOneShotExtra().subAodId);
    }

    public final void parseExtra(ResItem resItem, ThemeItem userInfo) {
        if (!TextUtils.isEmpty(resItem.getExtra())) {
            try {
                // Missing keys still overwrite their fields, since optString then returns an empty
                // value; only malformed extra JSON, which throws in this constructor, leaves the
                // item unchanged.
                JSONObject ex = new JSONObject(resItem.getExtra());
                userInfo.setPackageName(ex.optString("pkgName"));
                userInfo.setServiceName(ex.optString("pkgService"));
                userInfo.getOneShotExtra().mainAodId = ex.optString("mainAodId");
                userInfo.getOneShotExtra().subAodId = ex.optString("subAodId");
            } catch (JSONException e) {
                ThemeLog.w("e", "parseResItemExtra JSONException:" + e.getMessage());
            }
        }
    }

    public Observable<List<ThemeItem>> getLocalLiveWallpaperList() {
        return new ObservableCreate<>(new LiveWallpaperListSource(this, 1));
    }

    public Observable<List<ThemeItem>> getRecommendLiveWallpaperList() {
        return new ObservableCreate<>(new LiveWallpaperListSource(this,0));

    }

    public List<ThemeItem> handleOnlineData(String onlineListResponse) {

        ThemeLog.d("e", "online response:" + onlineListResponse);
        List<ThemeItem> themeItems = new ArrayList<>();
        if (TextUtils.isEmpty(onlineListResponse)) {
            return themeItems;
        }
        ResourceListVo resourceListVo = GsonUtil.json2Bean(onlineListResponse, ResourceListVo.class);
        // On status 902, fall back to the cached response
        if (resourceListVo != null && resourceListVo.stat == 902) {
            // If this reparse gives null or no resourceCenterList, the failure branch below logs
            // it and returns an empty list.
            onlineListResponse = OnlineResCache.INSTANCE.getRequestCache(2);
            resourceListVo = GsonUtil.json2Bean(onlineListResponse, ResourceListVo.class);
        }
        if (!(resourceListVo == null || resourceListVo.resourceCenterList == null)) {
            try {
                for (ResItem resItem : resourceListVo.resourceCenterList) {
                    if (resItem != null) {
                        ThemeItem userInfo = ThemeResUtils.resItemToThemeItem(resItem);
                        if (userInfo != null) {
                            parseExtra(resItem, userInfo);
                            userInfo.inflateOneShotExtra(resItem.getExtra());
                            // Each item built here is flagged official, the flag updateCacheData
                            // filters on.
                            userInfo.setLWIsOffical(true);
                            themeItems.add(userInfo);
                        }
                    }
                }
                ThemeLog.d("e", "handleOnlineData" + themeItems.size());
                // A reply is stored only once every entry has converted without throwing; on the
                // 902 path this writes back the cached text just read.
                OnlineResCache.INSTANCE.updateRequestCache(2, onlineListResponse);
                List<ThemeItem> removeItems = new ArrayList<>();
                // This pairwise scan treats two "apk_res" items with equal service name and inner
                // id as one wallpaper and drops whichever isSubAodMatched accepts, checking the
                // earlier item first. Example: with isShowClock true, item A has no subAodId and
                // item B has one; A is marked, leaving B.
                for (int i = 0; i < themeItems.size(); i++) {
                    if (TextUtils.equals(themeItems.get(i).getLWPackageType(), "apk_res")) {
                        for (int j = i + 1; j < themeItems.size(); j++) {
                            if (TextUtils.equals(themeItems.get(j).getLWPackageType(), "apk_res")) {
                                ThemeItem itemFirst = themeItems.get(i);
                                ThemeItem itemSecond = themeItems.get(j);
                                ThemeLog.d("e", "compare temp1 =" + itemFirst.getName() + "," + itemFirst.getServiceName() + "," + itemFirst.getInnerId() + ",subAodId =" + itemFirst.getOneShotExtra().subAodId + "  ,itemSecond =" + itemSecond.getName() + "," + itemSecond.getServiceName() + "," + itemSecond.getInnerId() + ",subAodId =" + itemSecond.getOneShotExtra().subAodId);
                                if (!TextUtils.equals(itemFirst.getServiceName(), itemSecond.getServiceName()) || itemFirst.getInnerId() != itemSecond.getInnerId()) {
                                    continue;
                                } else {
                                    if (isSubAodMatched(itemFirst)) {
                                        ThemeLog.d("e", "itemFirst remove =" + itemFirst.getName() + "," + itemFirst.getServiceName() + "," + itemFirst.getInnerId() + "," + itemFirst.getOneShotExtra().subAodId);
                                        removeItems.add(itemFirst);
                                    } else if (isSubAodMatched(itemSecond)) {
                                        removeItems.add(itemSecond);
                                        ThemeLog.d("e", "itemSecond remove =" + itemSecond.getName() + "," + itemSecond.getServiceName() + "," + itemSecond.getInnerId() + "," + itemSecond.getOneShotExtra().subAodId);
                                    }
                                }
                            }
                        }
                    }
                }
                if (removeItems.size() > 0) {
                    // Removal waits until the scan ends, so the indices i and j stay valid inside
                    // the loops.
                    themeItems.removeAll(removeItems);
                }
            } catch (Exception e) {
                // A failure still returns the items converted so far, skipping the cache write and
                // the pair scan if they had not run yet.
                DataGatherLogger.appendExceptionMessageDebug(e, new StringBuilder("handleOnlineData, ex:"), "e");
            }
            return themeItems;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(resourceListVo == null ? "failed, onlineListResponse resourceListVo == null" : "failed, onlineListResponse resourceCenterList == null");
            ThemeLog.e("e", sb.toString());
            return themeItems;
        }
    }

    public void updateCacheData(List<ThemeItem> userInfos) {
        // Nothing is cached when the input or its official subset is empty, so a list of only
        // local items never replaces slot 2.
        if (!DeviceInfo2.getInstance().isListEmpty(userInfos)) {
            ArrayList<ThemeItem> themeItems = new ArrayList<>();
            for (ThemeItem userInfo : userInfos) {
                if (userInfo.getLWIsOffical()) {
                    themeItems.add(userInfo);
                }
            }
            if (!DeviceInfo2.getInstance().isListEmpty(themeItems)) {
                ThemeLog.d("e", "updateCacheData, response:" + GsonUtil.bean2Json(userInfos));
                ResourceListVo resourceListVo = new ResourceListVo();
                resourceListVo.resourceCenterList = ThemeResUtils.themeItemToResItem(themeItems);
                // Stores the official items, converted back to ResItems, as ResourceListVo JSON,
                // the shape handleOnlineData parses when offline or on status 902.
                OnlineResCache.INSTANCE.updateRequestCache(2, GsonUtil.bean2Json(resourceListVo));
            }
        }
    }
}
