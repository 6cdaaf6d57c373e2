/*
 * Supplies wallpaper ThemeItem lists as Observables and parses online responses into them. Local
 * and domestic recommended lists use WallpaperListOnSubscribe with mode 0 or 1, while overseas
 * recommended lists use OnlineDataSubscriber with the requested count. Both parsers return an
 * empty list for an empty response, and fall back to the response cached under key 9 when stat is
 * 902. They store the parsed json back under that key after a full pass. The overseas parser also
 * builds preview URLs from urlRoot and drops duplicate apk_res items depending on whether the
 * clock is shown.
 */
package app.behavior;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.OverseasRecommendResourceListVo;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.fold.FoldScreenUtils;
import app.clock.NightPearlUtils;
import app.model.OnlineResCache;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vivo.restrictedusage.annotation.RestrictedUsage;

public final class WallpaperListRepository {
    private static final String TAG = "n0";
    public IxtaVoInterface ixtaVoInterface = null;
    public StaticWallpaperConnectListener dataSource;
    public IxtaVoServiceManager themeController;
    public final boolean enabled;
    public final int listType;

    public static final int DEFAULT_VALUE = 0;

    public WallpaperListRepository(boolean enabled, int listType) {
        this.enabled = enabled;
        this.listType = listType;
    }

    /**
     * Drops the connection references; themeController is left as is.
     */
    public void clear() {
        dataSource = null;
        ixtaVoInterface = null;
    }

    @SuppressLint({"SecDev_Quality_DR_46", "SecDev_Quality_DR_48", "SecDev_Quality_DR_49"})
    public Observable<List<ThemeItem>> getLocalWallpaperList() {
        return Observable.create(new WallpaperListOnSubscribe(this, DEFAULT_VALUE));
    }

    /**
     * count is only used on the overseas path; the domestic observable ignores it.
     */
    public Observable<List<ThemeItem>> getRecommendStaticWallpaperList(int count) {
        if (ThemeUtils.isOverseas()) {
            return getOverseasRecommendStaticWallpaperList(count);
        }
        return Observable.create(new WallpaperListOnSubscribe(this, 1));
    }

    @RestrictedUsage(supportRegions = 6)
    public Observable<List<ThemeItem>> getOverseasRecommendStaticWallpaperList(int count) {
        return Observable.create(new com.evmerel.theme.adapter.OnlineDataSubscriber(count, 4, this));
    }

    @SuppressLint("SecDev_Quality_DR_49")
    public List<ThemeItem> handleOnlineData(String response) {
        ThemeLog.debug(TAG, "handleOnlineData online response:" + response);
        List<ThemeItem> tempList = new ArrayList<>();
        ThemeItem themeItem;
        // Null or empty input returns an empty list without reading the cache.
        if (TextUtils.isEmpty(response)) {
            return tempList;
        }
        String json = response;
        ResourceListVo resourceListVo = (ResourceListVo) GsonUtil.json2Bean(json, ResourceListVo.class);
        if (resourceListVo != null && resourceListVo.stat == 902) {
            json = OnlineResCache.INSTANCE.getRequestCache(9);
            resourceListVo = (ResourceListVo) GsonUtil.json2Bean(json, ResourceListVo.class);
        }
        // Checked after the fallback too, so a missing cached response also ends with an empty
        // list.
        if (resourceListVo == null || resourceListVo.resourceCenterList == null) {
            ThemeLog.error(TAG, resourceListVo == null ? "failed, onlineListResponse resourceListVo == null" : "failed, onlineListResponse resourceCenterList == null");
            return tempList;
        }
        try {
            // Null items and items that fail conversion are skipped; every kept item is marked
            // official.
            for (ResItem item : resourceListVo.resourceCenterList) {
                if (item != null) {
                    themeItem = ThemeResUtils.resItemToThemeItem(item);
                    if (themeItem != null) {
                        themeItem.setOfficial(true);
                        tempList.add(themeItem);
                    }
                }
            }
            ThemeLog.debug(TAG, "handleOnlineData" + tempList.size());
            // When the fallback was used, this rewrites the same cached json; an exception in the
            // loop skips it and returns the items gathered so far.
            OnlineResCache.INSTANCE.updateRequestCache(9, json);
        } catch (Exception ex) {
            ThemeLog.debug(TAG, "handleOnlineData, ex:" + ex.getMessage());
        }
        return tempList;
    }

    @RestrictedUsage(supportRegions = 6)
    public List<ThemeItem> handleOverseasOnlineData(String response) {
        ThemeLog.debug(TAG, "handleOverseasOnlineData online response:" + response);
        List<ThemeItem> tempList = new ArrayList<>();
        ThemeItem themeItem;
        if (TextUtils.isEmpty(response)) {
            return tempList;
        }
        String json = response;
        OverseasRecommendResourceListVo resourceListVo = (OverseasRecommendResourceListVo) GsonUtil.json2Bean(json, OverseasRecommendResourceListVo.class);
        if (resourceListVo != null && resourceListVo.getStat() == 902) {
            json = OnlineResCache.INSTANCE.getRequestCache(9);
            resourceListVo = (OverseasRecommendResourceListVo) GsonUtil.json2Bean(json, OverseasRecommendResourceListVo.class);
        }
        if (resourceListVo == null || resourceListVo.getResourceCenterList() == null) {
            ThemeLog.error(TAG, resourceListVo == null ? "failed, onlineListResponse resourceListVo == null" : "failed, onlineListResponse resourceCenterList == null");
            return tempList;
        }
        try {
            for (ResItem item : resourceListVo.getResourceCenterList()) {
                String urlRoot = resourceListVo.getUrlRoot();
                if (item != null) {
                    item.setUrlRoot(urlRoot);
                    themeItem = ThemeResUtils.resItemToThemeItem(item);
                    // The preview source depends on the overseas flag: preview URIs there, the
                    // preview list elsewhere.
                    List<String> previewList = DeviceTypeUtils.isOverseas() ? item.getPreviewUris() : item.getPreviewList();
                    if (!CommonUtils2.getInstance().isListEmpty(previewList)) {
                        ArrayList<String> previewUrlList = themeItem.getPreviewUrlList();
                        boolean addPreviewUrlList = false;
                        // A fresh URL list is attached only when overseas and the item has none;
                        // only then is each preview appended to it.
                        if (DeviceTypeUtils.isOverseas() && (previewUrlList == null || previewUrlList.isEmpty())) {
                            previewUrlList = new ArrayList<>();
                            themeItem.setPreviewUrl(previewUrlList);
                            addPreviewUrlList = true;
                        }
                        for (String preview : previewList) {
                            if (addPreviewUrlList) {
                                // Each entry is the root plus the relative path, e.g. "root/" +
                                // "a.jpg" gives "root/a.jpg".
                                previewUrlList.add(urlRoot + preview);
                            }
                            // On foldable devices paths containing "/preview_unfold/"
                            // (case-insensitive) set the unfold preview and the rest set the
                            // preview; later entries overwrite earlier ones.
                            if (FoldScreenUtils.foldAble) {
                                if (preview.toLowerCase().contains("/preview_unfold/")) {
                                    themeItem.setUnfoldPreview(urlRoot + preview);
                                } else {
                                    themeItem.setPreview(urlRoot + preview);
                                }
                            } else {
                                themeItem.setPreview(urlRoot + preview);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(item.getExtra())) {
                        // Official when officialMake is 1, else taken from extra_is_official;
                        // malformed extra JSON throws to the catch, ending the loop with the items
                        // gathered so far.
                        JSONObject extraJson = new JSONObject(item.getExtra());
                        themeItem.setOfficial(extraJson.optInt("officialMake") == 1);
                        if (!themeItem.isOfficial()) {
                            themeItem.setOfficial(extraJson.optBoolean("extra_is_official"));
                        }
                    }
                    if (themeItem != null) {
                        tempList.add(themeItem);
                    }
                }
            }
            ThemeLog.debug(TAG, "handleOnlineData size: " + tempList.size());
            OnlineResCache.INSTANCE.updateRequestCache(9, json);
            // Compares every pair of apk_res items with the same service name and inner id. The
            // one whose empty subAodId matches isShowClock is marked, first item before second:
            // with the clock shown and subAodIds "" and "x", the first is removed. If neither
            // matches, both stay.
            List<ThemeItem> hasAod = new ArrayList<>();
            for (int i = DEFAULT_VALUE; i < tempList.size(); i++) {
                ThemeItem temp1 = tempList.get(i);
                if (TextUtils.equals(temp1.getLWPackageType(), "apk_res")) {
                    for (int j = i + 1; j < tempList.size(); j++) {
                        ThemeItem temp2 = tempList.get(j);
                        if (TextUtils.equals(temp2.getLWPackageType(), "apk_res")) {
                            ThemeLog.debug(TAG, "compare temp1 =" + temp1.getName() + "," + temp1.getServiceName() + "," + temp1.getInnerId() + ",subAodId =" + temp1.getOneShotExtra().subAodId + "  ,itemSecond =" + temp2.getName() + "," + temp2.getServiceName() + "," + temp2.getInnerId() + ",subAodId =" + temp2.getOneShotExtra().subAodId);
                            if (!TextUtils.equals(temp1.getServiceName(), temp2.getServiceName()) || temp1.getInnerId() != temp2.getInnerId()) {
                            } else if (NightPearlUtils.isShowClock() == TextUtils.isEmpty(temp1.getOneShotExtra().subAodId)) {
                                ThemeLog.debug(TAG, "itemFirst remove =" + temp1.getName() + "," + temp1.getServiceName() + "," + temp1.getInnerId() + "," + temp1.getOneShotExtra().subAodId);
                                hasAod.add(temp1);
                            } else if (NightPearlUtils.isShowClock() == TextUtils.isEmpty(temp2.getOneShotExtra().subAodId)) {
                                hasAod.add(temp2);
                                ThemeLog.debug(TAG, "itemSecond remove =" + temp2.getName() + "," + temp2.getServiceName() + "," + temp2.getInnerId() + "," + temp2.getOneShotExtra().subAodId);
                            }
                        }
                    }
                }
            }
            if (hasAod.size() > 0) {
                tempList.removeAll(hasAod);
            }
        } catch (Exception ex) {
            ThemeLog.debug(TAG, "handleOnlineData, ex:" + ex.getMessage());
        }
        return tempList;
    }
}
