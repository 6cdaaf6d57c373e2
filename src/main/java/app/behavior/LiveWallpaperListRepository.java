/*
 * Turns server responses and local data into live-wallpaper lists of ThemeItem for an edit screen
 * and for the online and recommended lists. The Observable factories wrap subscriber objects that
 * are given this repository, and those subscribers call back into its parsing methods. Parsed
 * online results are cached with OnlineResCache under key 81192 for the edit list and key 2 for
 * the online list, and a failing status falls back to that cache. Both parsers then prune pairs of
 * "apk_res" items that share a service name and inner id, keeping the variant that matches the
 * current clock setting. The supportBehavior flag, read once in the constructor, decides whether
 * category-13 groups are kept in the edit list.
 */
package app.behavior;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.model.OnlineResCache;
import app.clock.NightPearlUtils;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.OnlineDataSubscriber;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.OverseasRecommendResourceListVo;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.reslist.bean.EditThemeDataVo;
import com.evmerel.theme.reslist.bean.GalleBexVo;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.dispatch2.DispatchRunnable;
import app.event.RequestResultEvent;
import app.eventbus.EventBusHelper;
import app.format.TextHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import router.ServiceLocator;
import params.EditWallpaperParams;
import io.reactivex.Observable;
import wallpaper2.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveWallpaperListRepository {
    public final boolean isEditList;
    public final int listCategory;
    public IxtaVoServiceManager ixtaVoServiceManager;
    public IxtaVoInterface ixtaVoInterface = null;
    /**
     * Starts true and stays true when no BehaviorWallpaperService is registered;
     * handleEditOnlineData drops category-13 groups when it is false.
     */
    public boolean supportBehavior;

    /**
     * Reads behavior support once at construction, so a change on the device later is not seen by
     * this instance.
     */
    public LiveWallpaperListRepository(boolean isEditList, int listCategory) {
        this.supportBehavior = true;
        this.isEditList = isEditList;
        this.listCategory = listCategory;
        BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (behaviorWallpaperService != null) {
            boolean isSupportBehavior = behaviorWallpaperService.currentDeviceIsSupportBehavior();
            this.supportBehavior = isSupportBehavior;
            LogHelper.logNofBoolean("isSupportBehavior, isSupportBehavior = ", isSupportBehavior, "LiveWallpaperListRepository");
        } else {
            LogHelper.logNofBoolean("isSupportBehavior behaviorWallpaperService is null, isSupportBehavior = ", true, "LiveWallpaperListRepository");
        }
    }

    /**
     * Filters the list in place with FilterPredicate(20); an empty list returns at once without
     * logging. The repository argument is not read.
     */
    public static void filterEditWallpapers(LiveWallpaperListRepository repository, ArrayList themeItems) {
        if (themeItems.isEmpty()) {
            return;
        }
        themeItems.removeIf(new FilterPredicate(20));
        ThemeLog.d("LiveWallpaperListRepository", "filterEditLiveWallpaper: after filter size is " + themeItems.size());
    }

    /**
     * Keeps only items that are official or whose author is exactly "system", removing the rest in
     * place.
     */
    public static void filterOtherLiveWallpapers(ArrayList themeItems) {
        if (themeItems.isEmpty()) {
            return;
        }
        // Removal goes through the iterator so the list can shrink during the scan without a
        // ConcurrentModificationException.
        Iterator it = themeItems.iterator();
        while (it.hasNext()) {
            ThemeItem themeItem = (ThemeItem) it.next();
            if (!themeItem.isOfficial() && !TextUtils.equals("system", themeItem.getAuthor())) {
                it.remove();
            }
        }
        ThemeLog.d("LiveWallpaperListRepository", "filterOtherLiveWallpaper: after filter size is " + themeItems.size());
    }

    /**
     * Fills the item's video and image preview fields and its preview URL list from relative or
     * absolute URIs, joining relative ones to urlRoot. Only video categories and category 13 are
     * handled in the loop; for other categories nothing is added, but the list is still created
     * and the main-thread post still runs. A null or empty URI list returns before any of this.
     */
    public final void addPreviewUrls(String urlRoot, ThemeItem themeItem, ArrayList<String> previewUris) {
        if (previewUris == null || previewUris.isEmpty()) {
            return;
        }
        ArrayList<String> previewUrlList = themeItem.getPreviewUrlList();
        // Creates and attaches the list first, so the adds below go straight into the item's own
        // list.
        if (previewUrlList == null) {
            previewUrlList = new ArrayList<>();
            themeItem.setPreviewUrl(previewUrlList);
        }
        for (String uri : previewUris) {
            if (ResListUtils.isVideoRes(themeItem.getCategory()) || themeItem.getCategory() == 13) {
                if (uri.startsWith("video://")) {
                    String videoPath = uri.replace("video://", "/");
                    if (videoPath.startsWith("http://")) {
                        themeItem.setVideoUrl(videoPath);
                        previewUrlList.add(videoPath);
                    } else {
                        String videoUrl = JsonParserUtils.joinUrl(urlRoot, videoPath);
                        // On a foldable device a path containing "/preview_unfold/", matched
                        // case-insensitively, goes to the unfold video slot, and any other path
                        // goes to the normal one.
                        if (CommonUtils2.getInstance().isFold()) {
                            if (videoPath.toLowerCase().contains("/preview_unfold/")) {
                                themeItem.setVideoUnfoldUrl(videoUrl);
                            } else {
                                themeItem.setVideoUrl(videoUrl);
                            }
                        } else {
                            themeItem.setVideoUrl(videoUrl);
                        }
                        previewUrlList.add(videoUrl);
                    }
                } else {
                    // Absolute URIs are used as they are; each one overwrites the preview, so the
                    // last absolute URI in the list wins.
                    if (uri.startsWith("http")) {
                        themeItem.setPreview(uri);
                        previewUrlList.add(uri);
                    } else {
                        // The "moreinfo_0" image always overwrites the preview or unfold preview,
                        // while the branches below fill a slot only while it is empty. The first
                        // other relative image therefore wins, unless a moreinfo_0 image replaces
                        // it.
                        if (uri.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                            if (uri.contains("/preview_unfold/")) {
                                // Joined by plain concatenation, so urlRoot must end with the
                                // separator: root "R/" and uri "a.jpg" give "R/a.jpg".
                                themeItem.setUnfoldPreview(urlRoot + uri);
                            } else {
                                themeItem.setPreview(urlRoot + uri);
                            }
                            previewUrlList.add(urlRoot + uri);
                        } else if (CommonUtils2.getInstance().isFold()) {
                            if (uri.toLowerCase().contains("/preview_unfold/")) {
                                // Only the first unfold image is taken and added to the list;
                                // later ones are skipped entirely.
                                if (TextUtils.isEmpty(themeItem.getUnfoldPreview())) {
                                    themeItem.setUnfoldPreview(urlRoot + uri);
                                    previewUrlList.add(urlRoot + uri);
                                }
                            } else if (TextUtils.isEmpty(themeItem.getPreview())) {
                                themeItem.setPreview(urlRoot + uri);
                                previewUrlList.add(urlRoot + uri);
                            }
                        } else if (TextUtils.isEmpty(themeItem.getPreview())) {
                            themeItem.setPreview(urlRoot + uri);
                            previewUrlList.add(urlRoot + uri);
                        }
                    }
                }
            }
        }
        // Posted only after every preview field is set, so the runnable on the main looper gets
        // this repository and the finished item.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(12, this, themeItem));
    }

    // True when the item's AOD variant does not match the current clock setting.
    public static boolean isAodDuplicate(ThemeItem themeItem) {
        // Example: when the clock is shown and subAodId is empty, true != false gives true. When
        // the clock is hidden and subAodId is set, false != true also gives true.
        boolean isShowClock = NightPearlUtils.isShowClock();
        String subAodId = themeItem.getOneShotExtra().subAodId;
        return isShowClock != (TextUtils.isEmpty(subAodId) ? false : true);
    }

    /**
     * Copies the package name, service name and both AOD ids from the JSON extra. optString yields
     * "" for a missing key, so absent keys overwrite earlier values with empty strings. A null
     * resItem or empty extra leaves the item unchanged.
     */
    public static void parseResItemExtra(ResItem resItem, ThemeItem themeItem) {
        if (resItem == null || TextUtils.isEmpty(resItem.getExtra())) {
            return;
        }
        try {
            // Only this constructor can throw here, so either all four fields are set or none are.
            JSONObject jsonObject = new JSONObject(resItem.getExtra());
            themeItem.setPackageName(jsonObject.optString("pkgName"));
            themeItem.setServiceName(jsonObject.optString("pkgService"));
            themeItem.getOneShotExtra().mainAodId = jsonObject.optString("mainAodId");
            themeItem.getOneShotExtra().subAodId = jsonObject.optString("subAodId");
        } catch (JSONException e) {
            androidx.profileinstaller.c_2.z(e, new StringBuilder("parseResItemExtra JSONException:"), "LiveWallpaperListRepository");
        }
    }

    /**
     * Drops both service references so this repository no longer holds them once its page is torn
     * down.
     */
    public void destroy() {
        ThemeLog.d("LiveWallpaperListRepository", "liveWallpaperListRepository destroy");
        if (this.ixtaVoInterface != null) {
            this.ixtaVoInterface = null;
        }
        this.ixtaVoServiceManager = null;
    }

    /**
     * Same subscriber class as getLiveWallpaperList, built with mode argument 0 instead of 1.
     */
    public Observable getEditLiveWallpaperList() {
        return Observable.create(new LiveWallpaperListSubscriber(this, 0));
    }

    /**
     * Builds the JSON request body for the edit list: one page of up to 1000 items from category
     * 100001, resource and source types "0,1", and extra info and behavior types taken from
     * ThemeUriUtils.
     */
    public String getEditWallpaperParma() {
        String selector;
        EditWallpaperParams editWallpaperParams = new EditWallpaperParams();
        editWallpaperParams.pageSize = 1000;
        editWallpaperParams.categoryId = 100001;
        editWallpaperParams.resTypes = "0,1";
        editWallpaperParams.sourceTypes = "0,1";
        editWallpaperParams.extraInfo = ThemeUriUtils.getInstance().getEditWallpaperExtraInfo();
        editWallpaperParams.behaviorTypes = ThemeUriUtils.getInstance().getBehaviorTypes();
        try {
            // The selector maps category key "13" to the array [3], so it serialises as
            // {"13":[3]}. If building it throws, an empty selector is sent instead.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(3);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(String.valueOf(13), jsonArray);
            selector = jsonObject.toString();
        } catch (Exception e) {
            ThemeLog.e("LiveWallpaperListRepository", "getOnlineBehaviorWallpaperThumbSelector() error", e);
            selector = "";
        }
        editWallpaperParams.selector = selector;
        return GsonUtil.bean2Json(editWallpaperParams);
    }

    public Observable getLiveWallpaperList() {
        return Observable.create(new LiveWallpaperListSubscriber(this, 1));
    }

    public Observable getLocalLiveWallpaperList() {
        // Foldable devices use the unfiltered local subscriber; other devices use the filter
        // variant.
        return Observable.create(CommonUtils2.getInstance().isFold() ? new LocalLiveWallpaperSubscriber(this) : new LocalLiveWallpaperFilterSubscriber(this));
    }

    public Observable getRecommendLiveWallpaperList(int page) {
        return Observable.create(new OnlineDataSubscriber(page, 3, this));
    }

    /**
     * Parses the edit-list response into groups, one EditThemeSideslipVo per online group. An
     * empty response or a missing data object or group list yields an empty list and never throws.
     */
    public ArrayList<EditThemeSideslipVo> handleEditOnlineData(String response, boolean isOnline) {
        GalleBexVo resultVo;
        ArrayList<EditThemeSideslipVo> sideslipList = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            ThemeLog.d("LiveWallpaperListRepository", "handleEditThemeOnlineData finish, response is null");
            return sideslipList;
        }
        GalleBexVo galleBexVo = GsonUtil.json2Bean(response, GalleBexVo.class);
        int stat = galleBexVo.getStat();
        PluginUtils.appendIntAndDebug("handleEditThemeOnlineData resultStat =", stat, "LiveWallpaperListRepository");
        // Posted before any cache fallback, so listeners see the server's own status even when
        // cached data is then shown.
        if (isOnline) {
            EventBusHelper.getInstance().post(new RequestResultEvent(2, stat));
        }
        // Any status other than 200 swaps in the cached edit-list response. With no cache, an
        // empty list is returned.
        if (stat != 200) {
            String requestCache = OnlineResCache.INSTANCE.getRequestCache(81192);
            if (TextUtils.isEmpty(requestCache)) {
                ThemeLog.d("LiveWallpaperListRepository", "getStat not 200 and no cache!");
                return sideslipList;
            }
            resultVo = GsonUtil.json2Bean(requestCache, GalleBexVo.class);
        } else {
            resultVo = galleBexVo;
        }
        if (resultVo == null) {
            ThemeLog.d("LiveWallpaperListRepository", "handleEditThemeOnlineData finish, GalleBexVo is null");
            return sideslipList;
        }
        EditThemeDataVo data = resultVo.getData();
        if (data == null) {
            ThemeLog.d("LiveWallpaperListRepository", "handleEditThemeOnlineData finish, EditThemeDataVo is null");
            return sideslipList;
        }
        ArrayList<EditThemeOnlineSingleVo> compList = data.getCompList();
        if (compList == null) {
            ThemeLog.d("LiveWallpaperListRepository", "handleEditThemeOnlineData finish, compList is null");
            return sideslipList;
        }
        // Only online calls whose parsed result reports 200 refresh the cache; calls with isOnline
        // false never write it.
        if (isOnline && resultVo.getStat() == 200) {
            OnlineResCache.INSTANCE.updateRequestCache(81192, response);
        }
        LocalEditThemeManagerService localEditThemeManagerService = ServiceLocator.getService(LocalEditThemeManagerService.class);
        for (EditThemeOnlineSingleVo editThemeOnlineSingleVo : compList) {
            // Category-13 groups are kept only when behavior wallpapers are supported; every other
            // category is always kept.
            if (editThemeOnlineSingleVo.getCategory() != 13 || this.supportBehavior) {
                if (localEditThemeManagerService != null) {
                    // Local download and apply state is merged into the online items before they
                    // are wrapped, so the wrapped items reflect it.
                    localEditThemeManagerService.syncOnlineListWithLocalState(editThemeOnlineSingleVo.getResList(), editThemeOnlineSingleVo.getCategory());
                }
                EditThemeSideslipVo editThemeSideslipVo = new EditThemeSideslipVo(editThemeOnlineSingleVo);
                // Pairs each wrapped item with the ResItem at the same index. The two lists must
                // keep the same order, and the online list must be at least as long as the wrapped
                // one.
                for (int index = 0; index < editThemeSideslipVo.getResList().size(); index++) {
                    ThemeItem themeItem = editThemeSideslipVo.getResList().get(index);
                    ResItem resItem = editThemeOnlineSingleVo.getResList().get(index);
                    if (themeItem != null) {
                        parseResItemExtra(resItem, themeItem);
                        themeItem.inflateOneShotExtra(resItem.getExtra());
                        themeItem.setOfficial(true);
                        // Preview and landscape URIs are copied from the ResItem only when the
                        // wrapped item has none, so values set during wrapping are kept.
                        if (themeItem.getPreviewUrlList() == null || themeItem.getPreviewUrlList().isEmpty()) {
                            themeItem.setPreviewUrl(resItem.getPreviewUris());
                        }
                        if (themeItem.getLandscapePreviewUris() == null || themeItem.getLandscapePreviewUris().isEmpty()) {
                            themeItem.setLandscapePreviewUris(resItem.getLandscapePreviewUris());
                        }
                    }
                }
                sideslipList.add(editThemeSideslipVo);
            } else {
                ThemeLog.nof("LiveWallpaperListRepository", "not supportBehavior skip.");
            }
        }
        // Only category-2 groups with at least two items are pruned, using the same pair rule as
        // handleOnlineData.
        if (!sideslipList.isEmpty()) {
            for (int listIndex = 0; listIndex < sideslipList.size(); listIndex++) {
                if (sideslipList.get(listIndex).getCategory() == 2) {
                    ArrayList removeList = new ArrayList();
                    List<ThemeItem> resList = sideslipList.get(listIndex).getResList();
                    if (resList != null && resList.size() >= 2) {
                        for (int first = 0; first < resList.size(); first++) {
                            ThemeItem firstItem = resList.get(first);
                            if (TextUtils.equals(firstItem.getLWPackageType(), "apk_res")) {
                                for (int second = first + 1; second < resList.size(); second++) {
                                    ThemeItem secondItem = resList.get(second);
                                    if (TextUtils.equals(secondItem.getLWPackageType(), "apk_res")) {
                                        ThemeLog.d("LiveWallpaperListRepository", "trimEditWallpaperList temp1 =" + firstItem.getName() + "," + firstItem.getServiceName() + "," + firstItem.getInnerId() + ",subAodId =" + firstItem.getOneShotExtra().subAodId + "  ,itemSecond =" + secondItem.getName() + "," + secondItem.getServiceName() + "," + secondItem.getInnerId() + ",subAodId =" + secondItem.getOneShotExtra().subAodId);
                                        // For a pair with the same service and inner id, the first
                                        // item is removed if its AOD variant mismatches the clock;
                                        // otherwise the second is removed if it mismatches. When
                                        // the clock is hidden and only the second has a subAodId,
                                        // the second goes.
                                        if (TextUtils.equals(firstItem.getServiceName(), secondItem.getServiceName()) && firstItem.getInnerId() == secondItem.getInnerId()) {
                                            if (isAodDuplicate(firstItem)) {
                                                ThemeLog.d("LiveWallpaperListRepository", "trimEditWallpaperList itemFirst remove =" + firstItem.getName() + "," + firstItem.getServiceName() + "," + firstItem.getInnerId() + "," + firstItem.getOneShotExtra().subAodId);
                                                removeList.add(firstItem);
                                            } else if (isAodDuplicate(secondItem)) {
                                                removeList.add(secondItem);
                                                StringBuilder builder = new StringBuilder("trimEditWallpaperList itemSecond remove =");
                                                builder.append(secondItem.getName());
                                                builder.append(",");
                                                builder.append(secondItem.getServiceName());
                                                builder.append(",");
                                                builder.append(secondItem.getInnerId());
                                                builder.append(",");
                                                androidx.profileinstaller.c_2.s(builder, secondItem.getOneShotExtra().subAodId, "LiveWallpaperListRepository");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Removal waits until both loops finish, so indices stay stable while
                        // pairs are compared.
                        if (!removeList.isEmpty()) {
                            resList.removeAll(removeList);
                        }
                    }
                }
            }
        }
        androidx.profileinstaller.c_2.w(sideslipList, new StringBuilder("handleEditThemeOnlineData finish, size ="), "LiveWallpaperListRepository");
        return sideslipList;
    }

    /**
     * Parses the online list response into official ThemeItems. Overseas devices parse the
     * recommend shape and others the plain resource list. An empty response, or a list missing
     * even after the cache fallback, gives an empty result.
     */
    public List<ThemeItem> handleOnlineData(String response) {
        ThemeLog.d("LiveWallpaperListRepository", "online response:" + response);
        ArrayList themeItems = new ArrayList();
        if (TextUtils.isEmpty(response)) {
            return themeItems;
        }
        ResourceListVo resourceListVo;
        OverseasRecommendResourceListVo overseasRecommendResourceListVo = null;
        if (DeviceTypeUtils.isOverseas()) {
            overseasRecommendResourceListVo = GsonUtil.json2Bean(response, OverseasRecommendResourceListVo.class);
            resourceListVo = null;
        } else {
            resourceListVo = GsonUtil.json2Bean(response, ResourceListVo.class);
        }
        // Status 902 replaces both the parsed object and the response text with the key-2 cache,
        // so the cache rewrite below stores that same cached text again.
        if (resourceListVo != null && resourceListVo.stat == 902) {
            response = OnlineResCache.INSTANCE.getRequestCache(2);
            resourceListVo = GsonUtil.json2Bean(response, ResourceListVo.class);
        } else if (overseasRecommendResourceListVo != null && overseasRecommendResourceListVo.getStat() == 902) {
            response = OnlineResCache.INSTANCE.getRequestCache(2);
            overseasRecommendResourceListVo = GsonUtil.json2Bean(response, OverseasRecommendResourceListVo.class);
        }
        // The overseas branch runs only when the domestic list is missing;
        // overseasRecommendResourceListVo is non-null only on overseas devices.
        if (resourceListVo == null || resourceListVo.resourceCenterList == null) {
            if (overseasRecommendResourceListVo == null || overseasRecommendResourceListVo.getResourceCenterList() == null) {
                ThemeLog.e("LiveWallpaperListRepository", resourceListVo == null ? "failed, onlineListResponse resourceListVo == null" : "failed, onlineListResponse resourceCenterList == null");
                return themeItems;
            }
            try {
                ThemeItem converted;
                for (ResItem resItem : overseasRecommendResourceListVo.getResourceCenterList()) {
                    // Null items, and items that fail to convert, are skipped without affecting
                    // the rest.
                    if (resItem != null && (converted = ThemeResUtils.resItemToThemeItem(resItem)) != null) {
                        parseResItemExtra(resItem, converted);
                        converted.inflateOneShotExtra(resItem.getExtra());
                        converted.setOfficial(true);
                        if (DeviceTypeUtils.isOverseas() && overseasRecommendResourceListVo != null) {
                            addPreviewUrls(overseasRecommendResourceListVo.getUrlRoot(), converted, resItem.getPreviewUris());
                        }
                        themeItems.add(converted);
                    }
                }
                ThemeLog.d("LiveWallpaperListRepository", "handleOnlineData" + themeItems.size());
                // Written before pruning, so the cache keeps the full unpruned response.
                OnlineResCache.INSTANCE.updateRequestCache(2, response);
                ArrayList removeList = new ArrayList();
                // Compares every ordered pair of "apk_res" items. An item already marked can still
                // be compared and marked again, and removeAll handles the repeats.
                for (int first = 0; first < themeItems.size(); first++) {
                    ThemeItem firstItem = (ThemeItem) themeItems.get(first);
                    if (TextUtils.equals(firstItem.getLWPackageType(), "apk_res")) {
                        for (int second = first + 1; second < themeItems.size(); second++) {
                            ThemeItem secondItem = (ThemeItem) themeItems.get(second);
                            if (TextUtils.equals(secondItem.getLWPackageType(), "apk_res")) {
                                ThemeLog.d("LiveWallpaperListRepository", "compare temp1 =" + firstItem.getName() + "," + firstItem.getServiceName() + "," + firstItem.getInnerId() + ",subAodId =" + firstItem.getOneShotExtra().subAodId + "  ,itemSecond =" + secondItem.getName() + "," + secondItem.getServiceName() + "," + secondItem.getInnerId() + ",subAodId =" + secondItem.getOneShotExtra().subAodId);
                                if (TextUtils.equals(firstItem.getServiceName(), secondItem.getServiceName()) && firstItem.getInnerId() == secondItem.getInnerId()) {
                                    if (isAodDuplicate(firstItem)) {
                                        ThemeLog.d("LiveWallpaperListRepository", "itemFirst remove =" + firstItem.getName() + "," + firstItem.getServiceName() + "," + firstItem.getInnerId() + "," + firstItem.getOneShotExtra().subAodId);
                                        removeList.add(firstItem);
                                    } else if (isAodDuplicate(secondItem)) {
                                        removeList.add(secondItem);
                                        ThemeLog.d("LiveWallpaperListRepository", "itemSecond remove =" + secondItem.getName() + "," + secondItem.getServiceName() + "," + secondItem.getInnerId() + "," + secondItem.getOneShotExtra().subAodId);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!removeList.isEmpty()) {
                    themeItems.removeAll(removeList);
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("handleOnlineData, ex:"), "LiveWallpaperListRepository");
            }
        } else {
            try {
                Iterator<ResItem> it = resourceListVo.resourceCenterList.iterator();
                while (it.hasNext()) {
                    ResItem next = it.next();
                    if (next != null) {
                        ThemeItem converted = ThemeResUtils.resItemToThemeItem(next);
                        if (converted != null) {
                            parseResItemExtra(next, converted);
                            converted.inflateOneShotExtra(next.getExtra());
                            converted.setOfficial(true);
                            if (DeviceTypeUtils.isOverseas() && overseasRecommendResourceListVo != null) {
                                addPreviewUrls(overseasRecommendResourceListVo.getUrlRoot(), converted, next.getPreviewUris());
                            }
                            themeItems.add(converted);
                        }
                    }
                }
                ThemeLog.d("LiveWallpaperListRepository", "handleOnlineData" + themeItems.size());
                OnlineResCache.INSTANCE.updateRequestCache(2, response);
                ArrayList removeList = new ArrayList();
                for (int first = 0; first < themeItems.size(); first++) {
                    ThemeItem firstItem = (ThemeItem) themeItems.get(first);
                    if (TextUtils.equals(firstItem.getLWPackageType(), "apk_res")) {
                        for (int second = first + 1; second < themeItems.size(); second++) {
                            ThemeItem secondItem = (ThemeItem) themeItems.get(second);
                            if (TextUtils.equals(secondItem.getLWPackageType(), "apk_res")) {
                                ThemeLog.d("LiveWallpaperListRepository", "compare temp1 =" + firstItem.getName() + "," + firstItem.getServiceName() + "," + firstItem.getInnerId() + ",subAodId =" + firstItem.getOneShotExtra().subAodId + "  ,itemSecond =" + secondItem.getName() + "," + secondItem.getServiceName() + "," + secondItem.getInnerId() + ",subAodId =" + secondItem.getOneShotExtra().subAodId);
                                if (TextUtils.equals(firstItem.getServiceName(), secondItem.getServiceName()) && firstItem.getInnerId() == secondItem.getInnerId()) {
                                    if (isAodDuplicate(firstItem)) {
                                        ThemeLog.d("LiveWallpaperListRepository", "itemFirst remove =" + firstItem.getName() + "," + firstItem.getServiceName() + "," + firstItem.getInnerId() + "," + firstItem.getOneShotExtra().subAodId);
                                        removeList.add(firstItem);
                                    } else if (isAodDuplicate(secondItem)) {
                                        removeList.add(secondItem);
                                        ThemeLog.d("LiveWallpaperListRepository", "itemSecond remove =" + secondItem.getName() + "," + secondItem.getServiceName() + "," + secondItem.getInnerId() + "," + secondItem.getOneShotExtra().subAodId);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!removeList.isEmpty()) {
                    themeItems.removeAll(removeList);
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("handleOnlineData, ex:"), "LiveWallpaperListRepository");
            }
        }
        return themeItems;
    }

    /**
     * Stores only official items back under cache key 2 as a ResourceListVo, the same key and
     * shape handleOnlineData falls back to. If the list is empty or has no official item, the
     * cache is left untouched.
     */
    public void updateCacheData(List<ThemeItem> list) {
        if (CommonUtils2.getInstance().isListEmpty(list)) {
            return;
        }
        ArrayList<ThemeItem> officialList = new ArrayList<>();
        for (ThemeItem themeItem : list) {
            if (themeItem.isOfficial()) {
                officialList.add(themeItem);
            }
        }
        if (CommonUtils2.getInstance().isListEmpty(officialList)) {
            return;
        }
        // Logs the whole input list, including items that are not official, although only official
        // ones are stored.
        ThemeLog.d("LiveWallpaperListRepository", "updateCacheData, response:" + GsonUtil.bean2Json(list));
        ResourceListVo resourceListVo = new ResourceListVo();
        resourceListVo.resourceCenterList = ThemeResUtils.themeItemToResItem(officialList);
        OnlineResCache.INSTANCE.updateRequestCache(2, GsonUtil.bean2Json(resourceListVo));
    }

    /**
     * Rebuilds missing thumbnails for inner resources whose path starts with "box" and whose file
     * is absent. Null items and empty thumbnails are only logged.
     */
    public static void checkThumbPath(ArrayList themeItems) {
        for (int index = 0; index < themeItems.size(); index++) {
            ThemeItem themeItem = (ThemeItem) themeItems.get(index);
            if (themeItem == null) {
                ThemeLog.d("LiveWallpaperListRepository", "checkThumbPath: item = null");
            } else if (TextUtils.isEmpty(themeItem.getThumbnail())) {
                ThemeLog.d("LiveWallpaperListRepository", "item.getThumbnail() = null");
            } else if (themeItem.getIsInnerRes() && themeItem.getThumbnail().startsWith("box") && !new File(themeItem.getThumbnail()).exists()) {
                ThemeLog.e("LiveWallpaperListRepository", "checkThumbPath: getThumbnail not exists");
                ThemeApp.getInstance();
                String liveWallpaperThumbPath = WallpaperHelper.getLiveWallpaperThumbPath(themeItem.getServiceName(), themeItem.getLWPackageType(), String.valueOf(themeItem.getInnerId()));
                Bitmap livewallpaperThumb = LiveWallpaperHelper.getLivewallpaperThumb(ThemeApp.getInstance(), themeItem);
                // The bitmap is saved only when both it and the target path exist, and it is
                // recycled either way, so it must not be used after this block.
                if (livewallpaperThumb != null) {
                    if (!TextUtils.isEmpty(liveWallpaperThumbPath)) {
                        ThemeFileUtils.saveBitmapFile(livewallpaperThumb, liveWallpaperThumbPath);
                    }
                    livewallpaperThumb.recycle();
                }
                // The item and the database get the new path even when no bitmap was rendered. The
                // row is found by category and package id, and the path is stored wrapped in the
                // file scheme.
                themeItem.setThumbnail(liveWallpaperThumbPath);
                int category = themeItem.getCategory();
                String packageId = themeItem.getPackageId();
                ContentValues contentValues = new ContentValues();
                contentValues.put("thumbnail", ImageDownloader.Scheme.FILE.wrap(liveWallpaperThumbPath));
                ResDbUtils.updateDbByPkgId(ThemeApp.getInstance(), category, packageId, contentValues);
            }
        }
    }
}
