/*
 * Builds RxJava request pipelines that fetch resource lists and official theme details and hand
 * the result to a LoadCallback. Each request method returns its Disposable so the caller can
 * cancel it. In the Observable-based requests, the source and the map stage run on the io
 * scheduler, and results reach the success and failure consumers on the Android main thread. The
 * static helpers are what the map stages use on a fetched ResItem: they resolve preview and thumb
 * URLs against a base url and drop previews and related items the device cannot use. They also
 * check local databases to tell whether an item is downloaded, start local scans before syncing
 * online lists with local state, and write or read an item's JSON on disk.
 */
package net.zalvabex;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.evmerel.theme.utils.CommonUtils2;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.format.TextHelper;
import app.resdb.DbUtils;
import app.resdb.ResPlatUtils;
import app.ixtavo.ResourceListCallable;
import app.clock.NightPearlUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemePreviewFinder;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.ixtavo.manager.LocalNovolandResManager;
import com.evmerel.theme.ixtavo.manager.IxtaVoStorageManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SchedulerUtils;
import com.evmerel.theme.utils.ThemeUtils;
import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;
import wallpaper2.MiscHelpers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import vivo.restrictedusage.RestrictedUsageLogUtils;
import vivo.restrictedusage.annotation.RestrictedUsage;

public final class NovolandApiHelper {
    private static final String TAG = "NovolandApiHelper";
    public static String pathPrefix = "";
    /**
     * Read once when the class loads; it alone decides which official-theme request path
     * requestOfficialThemeRes takes.
     */
    public static final boolean overseas = DeviceTypeUtils.isOverseas();

    /**
     * Returns the instance held by ApiHelperHolder rather than creating a new helper per call.
     */
    public static NovolandApiHelper getInstance() {
        return ApiHelperHolder.helper;
    }

    /**
     * Same request with no runtime parameter map; the url argument is forwarded into the
     * currentFragStr position of the full overload.
     */
    public Disposable requestIxtaVoList(int curResType, String reurl, String url, String downlaodFashion,
            int downloadMode, LoadCallback callback) {
        return requestIxtaVoList(curResType, reurl, url, downlaodFashion, downloadMode, callback, null);
    }

    public Disposable requestIxtaVoList(int curResType, String reurl, String currentFragStr, String downlaodFashion,
            int downloadMode, LoadCallback callback, HashMap<String, String> runtimeParametersMap) {
        // subscribeOn puts both ResourceListFetcher and ResourceCenterListMapper on the io
        // scheduler, and observeOn moves only the two consumers to the main thread, so the
        // callback is never invoked from the worker.
        return Observable.create(new ResourceListFetcher(currentFragStr, curResType, runtimeParametersMap, reurl))
                .map(new ResourceCenterListMapper(this))
                .subscribeOn(SchedulerConstants.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSuccessConsumer2(callback), new LoadFailConsumer2(callback));
    }

    // Picks the first thumb path containing "deep" when deep thumbs are wanted.
    public static void selectDeepThumbPath(ResItem item, boolean loadDeep, boolean isPortrait) {
        // Orientation picks which candidate list is searched and which thumb setter receives the
        // match.
        String[] thumbPaths;
        if (isPortrait) {
            thumbPaths = item.getThumbPathList();
        } else {
            thumbPaths = item.getLandscapeThumbPathList();
        }
        // A null candidate list leaves the item untouched; when loadDeep is false nothing can
        // match, so the existing thumb path is kept.
        if (thumbPaths != null) {
            for (String thumbPath: thumbPaths) {
                if (loadDeep && thumbPath.contains("deep")) {
                    if (isPortrait) {
                        item.setThumbPath(thumbPath);
                    } else {
                        item.setLandscapeThumbPath(thumbPath);
                    }
                    // Only the first match is applied, e.g. [a.jpg, deep1.jpg, deep2.jpg] sets
                    // deep1.jpg and stops.
                    return;
                }
            }
        }
    }

    // Resolves preview paths against the base url; for online edit themes keeps either only the
    // "deep" previews or only the others.
    public static void filterPreviewList(ResItem item, String url, boolean useDefault, boolean isPortrait) {
        ArrayList<String> previewList;
        if (isPortrait) {
            previewList = item.getPreviewList();
        } else {
            previewList = item.getLandscapePreviewUris();
        }
        // The size is taken before any edits and a null list counts as 0, so the log line runs
        // even when there is nothing to resolve.
        int previewSize = previewList != null ? previewList.size() : 0;
        ThemeLog.d(TAG, "filterPreviewList previewSize:" + previewSize);
        if (!CommonUtils2.getInstance().isListEmpty(previewList)) {
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            for (int i2 = 0; i2 < previewSize; i2++) {
                String previrWUrl = previewList.get(i2);
                // One builder is reused across entries, so it is cleared at the start of each
                // iteration before appending.
                stringBuilder.setLength(0);
                if (previrWUrl.startsWith("video://")) {
                    String realUrl = previrWUrl.replace("video://", "");
                    String realPreUrl;
                    if (realUrl.startsWith("http")) {
                        realPreUrl = realUrl;
                    } else {
                        stringBuilder.append(JsonParserUtils.joinUrl(url, realUrl));
                        realPreUrl = stringBuilder.toString();
                    }
                    // Entries are replaced in place by index, so the list keeps its order and
                    // length during this first pass.
                    previewList.set(i2, realPreUrl);
                } else {
                    // Non-video entries are always joined with the base url, including ones that
                    // already start with http; joinPreviewUrls, by contrast, leaves http entries
                    // alone.
                    stringBuilder.append(JsonParserUtils.joinUrl(url, previrWUrl));
                    previewList.set(i2, stringBuilder.toString());
                }
            }
            // The second pass only runs for online edit themes: with useDefault true every path
            // without "deep" is removed, otherwise every path with it, e.g. [p1.jpg, p1_deep.jpg]
            // with useDefault true leaves [p1_deep.jpg].
            Iterator<String> iterator = previewList.iterator();
            if (ThemeUtils.isEditThemeOnline(item)) {
                while (iterator.hasNext()) {
                    String deepPath = iterator.next();
                    if (useDefault) {
                        if (!deepPath.contains("deep")) {
                            iterator.remove();
                            i = 1;
                        }
                    } else if (deepPath.contains("deep")) {
                        iterator.remove();
                        i = 1;
                    }
                }
                // i acts as a flag set when at least one entry was removed; only then is the list
                // passed back through the matching setter.
                if (i != 0) {
                    if (isPortrait) {
                        item.setPreviewList(previewList);
                    } else {
                        item.setLandscapePreviewUris(previewList);
                    }
                }
            }
        }
    }

    @SuppressLint({"SecDev_Quality_DR_48", "SecDev_Quality_DR_49"})
    public Disposable requestOfficialThemeRes(Context context, String entry, String url, String downlaodFashion,
            String extraParam, int downloadMode, LoadCallback callback) {
        // Each branch first logs the restricted-usage region code that matches the supportRegions
        // value on the method it calls, then delegates with the same arguments.
        if (overseas) {
            RestrictedUsageLogUtils.logRestrictedUsage(6);
            return requestOverSeaOfficialThemeRes(context, entry, url, downlaodFashion, extraParam, downloadMode, callback);
        } else {
            RestrictedUsageLogUtils.logRestrictedUsage(1);
            return requestDemesticOfficialThemeRes(context, entry, url, downlaodFashion, extraParam, downloadMode, callback);
        }
    }

    @SuppressLint({"SecDev_Quality_DR_48", "SecDev_Quality_DR_49"})
    @RestrictedUsage(supportRegions = 6)
    public Disposable requestOverSeaOfficialThemeRes(Context context, String entry, String url, String downlaodFashion,
            String extraParam, int downloadMode, LoadCallback callback) {
        // ResItemJsonMapper does its file writes, database queries and JSON work inside the
        // io-scheduled part of the chain, and only the resulting string reaches the main-thread
        // consumers.
        return Observable.create(new OfficialThemeFetcher(entry, callback, url, context))
                .map(new ResItemJsonMapper(this, context))
                .subscribeOn(SchedulerConstants.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSuccessConsumer(callback), new LoadFailConsumer(callback));
    }

    @RestrictedUsage(supportRegions = 1)
    public Disposable requestDemesticOfficialThemeRes(Context context, String entry, String url, String downlaodFashion,
            String extraParam, int downloadMode, LoadCallback callback) {
        // Unlike the overseas path, this source also receives downlaodFashion, and mapping is done
        // by ResItemPreviewMapper instead of ResItemJsonMapper.
        return Observable.create(new OfficialThemeSubscriber(downlaodFashion, entry, callback, url, context))
                .map(new ResItemPreviewMapper(this, context))
                .subscribeOn(SchedulerConstants.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessStringConsumer(callback), new FailThrowableConsumer(callback));
    }

    public Disposable requestEditResourceList(String url, LoadCallback callback) {
        // Same threading shape as the other Observable requests: EditResourceListFetcher and its
        // mapper run on io, and the forwarders report to the callback on the main thread.
        return Observable.create(new EditResourceListFetcher(url))
                .map(new EditResourceListMapper(this))
                .subscribeOn(SchedulerConstants.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringSuccessForwarder(callback), new ErrorForwarder(callback));
    }

    public Disposable requestWallpaperAggregationList(String url, LoadCallback callback) {
        // Gallery list request: UrlListObservable fetches on io, GalleBexMapper maps there, and
        // the text and fail forwarders deliver on the main thread.
        return Observable.create(new UrlListObservable(url))
                .map(new GalleBexMapper(this))
                .subscribeOn(SchedulerConstants.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextSuccessForwarder(callback), new LoadFailForwarder(callback));
    }

    // For type 105 items, narrows the preview lists via ThemePreviewFinder depending on matting support.
    public static void orderPreviewList(ResItem item, boolean isPortrait) {
        // z ends up with the same value as isOnlineEditWallpaper and is used only for the ld list.
        boolean z = false;
        ArrayList<String> previews;
        if (isPortrait) {
            previews = item.getPreviewList();
        } else {
            previews = item.getLandscapePreviewUris();
        }
        ArrayList<String> previewUrlList;
        if (isPortrait) {
            previewUrlList = item.getLdPreviewList();
        } else {
            previewUrlList = item.getLdLandscapePreviewUris();
        }
        // Only the main preview list is checked here; when it is empty the ld list is left
        // unfiltered even if it has entries.
        if (CommonUtils2.getInstance().isListEmpty(previews)) {
            ThemeLog.d(TAG, "previewListOrder previews is Empty");
            return;
        }
        try {
            // Items of any type other than 105 leave both lists unchanged.
            if (item.getResType() == 105) {
                boolean isSupportClassifyLayout;
                if (ThemeUtils.supportMatting() == 1) {
                    isSupportClassifyLayout = true;
                } else {
                    isSupportClassifyLayout = false;
                }
                // Strict filtering is told the item is an online edit wallpaper only when
                // supportMatting returns exactly 1 and the item is an online edit theme; any other
                // matting value gives false.
                boolean isOnlineEditWallpaper = isSupportClassifyLayout && ThemeUtils.isEditThemeOnline(item);
                ArrayList<String> nonMattingPreview = ThemePreviewFinder.filterPreviewPathStrict(previews, isOnlineEditWallpaper);
                if (isPortrait) {
                    item.setPreviewList(nonMattingPreview);
                } else {
                    item.setLandscapePreviewUris(nonMattingPreview);
                }
                // The ld list is optional: when it is null, only the main preview list is
                // replaced.
                if (previewUrlList != null) {
                    if (isSupportClassifyLayout && ThemeUtils.isEditThemeOnline(item)) {
                        z = true;
                    }
                    ArrayList<String> nonMattingLdPreview = ThemePreviewFinder.filterPreviewPathStrict(previewUrlList, z);
                    if (isPortrait) {
                        item.setLdPreviewList(nonMattingLdPreview);
                    } else {
                        item.setLdLandscapePreviewUris(nonMattingLdPreview);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from filtering is logged and swallowed, so the main list may already
            // be replaced while the ld list is not.
            ThemeLog.e(TAG, "previewList error!!!");
        }
    }

    /**
     * Removes in place every portrait preview URL that contains filterName anywhere, e.g. "aod"
     * drops ".../aod_1.jpg"; a null list is a no-op, and landscape previews are never touched.
     */
    public static void filter(ResItem item, String filterName) {
        ArrayList<String> previewUris = item.getPreviewList();
        if (previewUris != null) {
            Iterator<String> iterator = previewUris.iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                if (url.contains(filterName)) {
                    iterator.remove();
                }
            }
        }
    }

    public Disposable requestOverseasIxtaVoList(int curResType, int designerId, int filteredId, int sectionId, LoadCallback callback) {
        ResourceListCallable listCallable = new ResourceListCallable(filteredId, curResType, designerId, sectionId, 1);
        return io.reactivex.Flowable.fromCallable(listCallable).compose(SchedulerUtils.io2main())
                .subscribe(new LiveWallpaperListConsumer(0, callback), new LiveWallpaperListConsumer(1, callback));
    }

    @SuppressLint({"SecDev_Quality_DR_49"})
    public static void filterResList(ArrayList<ResItem> resItems) {
        // Items stay in the list; when the screen lacks smart AOD support, each item only loses
        // its "aod" previews.
        Iterator arrayIterator = resItems.iterator();
        while (arrayIterator.hasNext()) {
            ResItem item = (ResItem) arrayIterator.next();
            if (!NightPearlUtils.isSmartAodSupportedForScreen()) {
                filter(item, "aod");
            }
        }
    }

    // Drops filtered related items that are not downloaded, together with their previews.
    public static void filterRelatedResItems(ResItem item) {
        // The parent's "aod" previews are dropped on unsupported screens whether or not any
        // related items exist.
        if (!NightPearlUtils.isSmartAodSupportedForScreen()) {
            filter(item, "aod");
        }
        List<ResItem> relatedResItems = item.getRelatedResItems();
        if (relatedResItems != null) {
            ResItem resItem;
            Iterator it3 = relatedResItems.iterator();
            while (it3.hasNext()) {
                resItem = (ResItem) it3.next();
                // A related item is removed only if it was flagged (for example by
                // ResItemJsonMapper) and is not already downloaded; types 7, 107 and 106 also
                // strip the parent's "aod", "card" or "callbackground" previews, and other types
                // are removed without touching previews.
                if (resItem.isFilter() && !downloadOrNot(resItem)) {
                    if (resItem.getResType() == 7) {
                        filter(item, "aod");
                    } else if (resItem.getResType() == 107) {
                        filter(item, "card");
                    } else if (resItem.getResType() == 106) {
                        filter(item, "callbackground");
                    }
                    // Removing through the iterator shrinks the related list in place without
                    // breaking the loop.
                    it3.remove();
                }
            }
        }
    }

    public static void syncLocalState(NovolandApiHelper helps, HashSet<Integer> resTypes, ArrayList<ResItem> resItems) {
        // With an empty set no scans start and the plain local-state sync runs; otherwise, e.g.
        // {9, 105} starts any missing theme scan for 9 and a non-theme scan for 105.
        if (!resTypes.isEmpty()) {
            boolean isContainsThemeRes = false;
            Iterator e = resTypes.iterator();
            while (e.hasNext()) {
                int resType = ((Integer) e.next()).intValue();
                if (isThemeRes(resType)) {
                    // Theme types start a scan only if LocalScanManager reports none for that
                    // type; non-theme types leave the decision to LocalNovolandResManager.
                    if (!LocalScanManager.hasScan(resType)) {
                        LocalScanManager.getInstance().startScanLocalRes(resType);
                    }
                    if (!isContainsThemeRes) {
                        isContainsThemeRes = true;
                    }
                } else {
                    LocalNovolandResManager.getInstance().doScanLocalResIfNeed(ThemeApp.getInstance(), resType);
                }
            }
            // If the set contains even one theme type, the theme-aware sync replaces the plain
            // one, and the early return prevents both from running.
            if (isContainsThemeRes) {
                ResPlatUtils.syncOnlineListWithThemeLocalRes(resItems);
                return;
            }
        }
        ResPlatUtils.syncOnlineListWithLocalState(resItems);
    }

    @SuppressLint({"SecDev_Quality_DR_49"})
    public static boolean downloadOrNot(ResItem resItem) {
        // A type 9 item counts as downloaded when its resId matches a locally loaded wallpaper,
        // other theme types need a database row whose download flag is set, and non-theme items
        // need a row with download state 3; everything else returns false.
        int resType = resItem.getResType();
        String resId = resItem.getResId();
        if (isThemeRes(resType)) {
            ThemeItem themeItem;
            if (resType == 9) {
                ArrayList<ThemeItem> list = LoadLocalDataTask.getLocalWallpaper();
                // A null or empty local wallpaper list falls through to false.
                if (!(list == null || list.isEmpty())) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        themeItem = (ThemeItem) it2.next();
                        if (TextUtils.equals(themeItem.getResId(), resItem.getResId())) {
                            return true;
                        }
                    }
                }
            } else if (ResDbUtils.queryExistInDB(ThemeApp.getInstance(), resType, "resId=?", new String[]{resId})) {
                themeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), resType, resId);
                if (themeItem != null && themeItem.getFlagDownload()) {
                    return true;
                }
            }
        } else if (DbUtils.queryExistInDB(ThemeApp.getInstance(), "res_id=?", new String[]{resId}) && DbUtils.queryResItemByResId(ThemeApp.getInstance(), resId).getDownloadState() == 3) {
            return true;
        }
        return false;
    }

    public Disposable requestBehaviorWallpaperListData(int resType, LoadCallback callback) {
        BehaviorListCall listCall = new BehaviorListCall(resType);
        // Flowable.fromCallable runs BehaviorListCall once when subscribed; thread switching is
        // left to SchedulerUtils.io2main.
        return io.reactivex.Flowable.fromCallable(listCall).compose(SchedulerUtils.io2main())
                .subscribe(new WallpaperListSuccessLogger(callback), new BehaviorListErrorConsumer(callback));
    }

    public Disposable requestCenterSceneRecommend(String url, String fragmentName, LoadCallback callback) {
        // SettingRecommendFetcher takes both the fragment name and the url; the JSON mapper runs
        // on io and the forwarders report on the main thread.
        return Observable.create(new SettingRecommendFetcher(fragmentName, url))
                .map(new SettingRecommendJsonMapper())
                .subscribeOn(SchedulerConstants.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessForwarder(callback), new ThrowableFailureForwarder(callback));
    }

    // Stores the item as JSON in the official origin directory as <resId>.oif.
    public static void saveOriginData(NovolandApiHelper helps, ResItem item) {
        // A null item is logged and nothing is written.
        if (item == null) {
            ThemeLog.e(TAG, "originData is null!!");
            return;
        }
        String data = JsonUtils2.bean2Json(item);
        String dir = IxtaVoStorageManager.getInstance().getOfficialOriginResFinalSaveDir();
        File file = new File(dir);
        // The directory is created and given permissions only when it is missing; a failed mkdir
        // is logged, but the write is still attempted.
        if (!file.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(file)) {
                ThemeLog.d(TAG, "originData dir create failed!!");
            }
            ThemeUtils.chmodDir(file);
        }
        // The name is dir + resId + ".oif", the same concatenation getOriginOfficialData reads,
        // e.g. resId 123 gives <dir>123.oif.
        String filePath = TextHelper.newBuilder(dir).append(item.getResId()).append(".oif").toString();
        // Any previous file is deleted before writing; a failed delete is only logged.
        if (MiscHelpers.fileExists(filePath)) {
            boolean isDelete = new File(filePath).delete();
            if (!isDelete) {
                ThemeLog.d(TAG, "originData dir delete failed!!");
            }
        }
        ThemeFileUtils.writeFile(dir, item.getResId() + ".oif", data);
        ThemeLog.v(TAG, "originData : " + data);
        ApplyThemeUtils.chmodFile(file);
    }

    public static ResItem getOriginOfficialData(String itemId) {
        // Rebuilds the same dir + itemId + ".oif" path that saveOriginData writes.
        String filePath = IxtaVoStorageManager.getInstance().getOfficialOriginResFinalSaveDir() + itemId + ".oif";
        if (MiscHelpers.fileExists(filePath)) {
            String resJson = ThemeFileUtils.readFile(new File(filePath));
            // An empty file, like a missing one, falls through to the error log and returns null.
            if (!TextUtils.isEmpty(resJson)) {
                return (ResItem) JsonUtils2.json2Bean(resJson, ResItem.class);
            }
        }
        ThemeLog.e(TAG, "getOriginOfficialData is null!!");
        return null;
    }

    /**
     * Eleven type codes count as theme resources; this choice routes scanning, syncing and
     * download checks in this class, and any other code, e.g. 105, returns false.
     */
    public static boolean isThemeRes(int resType) {
        return resType == 1 || resType == 2 || resType == 3 || resType == 4 || resType == 5 || resType == 6 || resType == 7 || resType == 9 || resType == 12 || resType == 13 || resType == 14;
    }

    public static void joinPreviewUrls(NovolandApiHelper helps, String url, ArrayList<String> previewList) {
        int previewSize = previewList != null ? previewList.size() : 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < previewSize; i++) {
            String previrWUrl = previewList.get(i);
            stringBuilder.setLength(0);
            String realPreUrl;
            if (previrWUrl.startsWith("video://")) {
                realPreUrl = previrWUrl.replace("video://", "");
                if (realPreUrl.startsWith("http")) {
                    previewList.set(i, realPreUrl);
                } else {
                    stringBuilder.append(JsonParserUtils.joinUrl(url, realPreUrl));
                    realPreUrl = stringBuilder.toString();
                    previewList.set(i, realPreUrl);
                }
            } else if (!previrWUrl.startsWith("http")) {
                stringBuilder.append(JsonParserUtils.joinUrl(url, previrWUrl));
                realPreUrl = stringBuilder.toString();
                previewList.set(i, realPreUrl);
            }
        }
    }
}
