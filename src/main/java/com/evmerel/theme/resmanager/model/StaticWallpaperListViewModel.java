/*
 * Builds and keeps two wallpaper lists for the UI, one for the main static list and one for the
 * settings page, each exposed through a lazily created MutableLiveData. Loading first shows a
 * cached list from memory or disk. It then zips the repository's local and recommended sources on
 * an IO thread and merges them with a list-specific ordering. On the main thread it posts the
 * result when it differs, then stores it in memory and on disk. Resource-change events patch the
 * current lists in place. The LiveData getters must be called before any fetch, because each fetch
 * returns early while its LiveData is null.
 */
package com.evmerel.theme.resmanager.model;

import app.builder.ResListVO;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;

import wallpaper2.WallpaperHelper;

import app.theme.sort.WallpaperRepository;

public class StaticWallpaperListViewModel extends BaseViewModel {
    public static final String TAG = "StaticWallpaperListViewModel";
    //已下载和在线壁纸列表
    public MutableLiveData<List<ThemeItem>> staticWallpaperLiveData;
    //设置页使用的壁纸列表
    public MutableLiveData<List<ThemeItem>> settingWallpaperLiveData;
    /**
     * Collects the subscriptions made by both fetch methods so clear can cancel them together; in
     * RxJava a disposed composite disposes anything added later right away, so a fetch started
     * after clear is cancelled as soon as it subscribes.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public final WallpaperRepository repository;

    //是否正在加载
    public boolean staticLoading;
    /**
     * Together with staticLoading, set to true by the cache and disk loaders before they fetch,
     * and reset to false in onNext, onError and onComplete, so a second load during an outstanding
     * fetch only reposts cached data; the fetch methods themselves never read these flags.
     */
    public boolean settingLoading;

    //已下载和在线壁纸列表内存缓存
    public List<ThemeItem> mStaticCachedThemeItems = null;
    //设置页使用的壁纸列表内存缓存
    public List<ThemeItem> mSettingCachedThemeItems = null;

    /**
     * Reads the non-setting list from the disk cache only on first use and keeps it in memory;
     * later calls return that same list until onNext replaces the field, and a null read leaves
     * the field null so the next call reads disk again.
     */
    private List<ThemeItem> getStaticCacheList() {
        if (null == mStaticCachedThemeItems) {
            mStaticCachedThemeItems = LayoutCacheUtils.loadDataFromCacheInner(false, 9);
        }
        return mStaticCachedThemeItems;
    }

    /**
     * Same lazy read as getStaticCacheList, but for the settings-page list, selected by passing
     * true as the first argument.
     */
    private List<ThemeItem> getSettingCacheList() {
        if (null == mSettingCachedThemeItems) {
            mSettingCachedThemeItems = LayoutCacheUtils.loadDataFromCacheInner(true, 9);
        }
        return mSettingCachedThemeItems;
    }

    public StaticWallpaperListViewModel(WallpaperRepository repository) {
        this.repository = repository;
    }

    /**
     * Does nothing; subscriptions are released through clear instead.
     */
    @Override
    public void dispose() {

    }

    /**
     * Creates the LiveData on first call; it shares its field with getStaticWallpaperLiveData, so
     * both getters hand out the same instance.
     */
    @Override
    public MutableLiveData<?> getListLiveData() {
        if (staticWallpaperLiveData == null) {
            staticWallpaperLiveData = new MutableLiveData<>();
        }
        return staticWallpaperLiveData;
    }

    /**
     * Shares its field with getSettingStaticWallpaperLiveData, so whichever getter runs first
     * creates the one instance both return.
     */
    @Override
    public MutableLiveData<?> getSettingListLiveData() {
        if (settingWallpaperLiveData == null) {
            settingWallpaperLiveData = new MutableLiveData<>();
        }
        return settingWallpaperLiveData;
    }

    public MutableLiveData<List<ThemeItem>> getSettingStaticWallpaperLiveData() {
        if (settingWallpaperLiveData == null) {
            settingWallpaperLiveData = new MutableLiveData<>();
        }
        return settingWallpaperLiveData;
    }

    public MutableLiveData<List<ThemeItem>> getStaticWallpaperLiveData() {
        if (staticWallpaperLiveData == null) {
            staticWallpaperLiveData = new MutableLiveData<>();
        }
        return staticWallpaperLiveData;
    }

    /**
     * Dispatches on the event's change type: 3, 1 and 8 go to applyResChange for both lists, 14
     * moves the in-use flag, 2 inserts a new item, and any other type is ignored. A list whose
     * LiveData or value is still null is skipped.
     */
    public void handleResChange(ResChangedEventMessage resChangedEventMessage) {
        if (resChangedEventMessage.getChangedType() == 3
                || resChangedEventMessage.getChangedType() == 1
                || resChangedEventMessage.getChangedType() == 8) {
            ThemeLog.d(TAG, "changeType:" + resChangedEventMessage.getChangedType());
            applyResChange(settingWallpaperLiveData, resChangedEventMessage);
            applyResChange(staticWallpaperLiveData, resChangedEventMessage);
        } else if (resChangedEventMessage.getChangedType() == 14) {
            //item应用更新
            ThemeItem themeItem = resChangedEventMessage.getItem();
            if (settingWallpaperLiveData != null && settingWallpaperLiveData.getValue() != null) {
                // Every item is cleared first and then items equal to the event's item are marked,
                // so the flag ends up only on matching items; items are changed in place and no
                // new value is posted.
                for (ThemeItem item : settingWallpaperLiveData.getValue()) {
                    item.setUsage(false);
                    if (item.equals(themeItem)) {
                        item.setUsage(true);
                    }
                }
            }
            if (staticWallpaperLiveData != null && staticWallpaperLiveData.getValue() != null) {
                for (ThemeItem item : staticWallpaperLiveData.getValue()) {
                    item.setUsage(false);
                    if (item.equals(themeItem)) {
                        item.setUsage(true);
                    }
                }
            }
        } else if (resChangedEventMessage.getChangedType() == 2) {
            //插入
            if (settingWallpaperLiveData != null && settingWallpaperLiveData.getValue() != null) {
                ThemeItem themeItem = resChangedEventMessage.getItem();
                // Only items that are neither built-in nor official are added; the list is
                // re-sorted with the install-time comparator and set back with setValue, which
                // must run on the main thread.
                if (!themeItem.getIsInnerRes() && !themeItem.isOfficial()) {
                    List<ThemeItem> themeItems = settingWallpaperLiveData.getValue();
                    themeItems.add(themeItem);
                    Collections.sort(themeItems, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    settingWallpaperLiveData.setValue(themeItems);
                }
            }
            // Handled separately from the settings list, so an event reaching both lists adds the
            // same item object to each.
            if (staticWallpaperLiveData != null && staticWallpaperLiveData.getValue() != null) {
                ThemeItem themeItem = resChangedEventMessage.getItem();
                if (!themeItem.getIsInnerRes() && !themeItem.isOfficial()) {
                    List<ThemeItem> themeItems = staticWallpaperLiveData.getValue();
                    themeItems.add(themeItem);
                    Collections.sort(themeItems, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    staticWallpaperLiveData.setValue(themeItems);
                }
            }
        }
    }

    /**
     * Patches one list in place without posting a new value: type 1 removes the first item equal
     * to the event's item, and types 3 and 8 pass every item to adjustItemWithResChangedEvent.
     */
    private void applyResChange(MutableLiveData<List<ThemeItem>> mutableLiveData, ResChangedEventMessage resChangedEventMessage) {
        if (mutableLiveData != null && mutableLiveData.getValue() != null) {
            ThemeLog.d(TAG, "size:" + mutableLiveData.getValue().size());
            if (resChangedEventMessage.getChangedType() == 1) {
                //删除
                ThemeItem item = resChangedEventMessage.getItem();
                for (ThemeItem themeItem : mutableLiveData.getValue()) {
                    if (themeItem != null && themeItem.equals(item)) {
                        mutableLiveData.getValue().remove(themeItem);
                        // Breaking right after the removal ends the for-each loop before its
                        // iterator advances over the changed list, so only the first match is
                        // removed.
                        break;
                    }
                }
            } else {
                //更新
                for (ThemeItem item : mutableLiveData.getValue()) {
                    ResChangedEventMessage.adjustItemWithResChangedEvent(item, resChangedEventMessage);
                }
            }
        }
    }

    @Override
    public void loadLocalDownLoadList() {

    }

    @Override
    public void loadList(ResListVO request) {
        // When the request asks for IO-thread loading, the cached list is shown first from a
        // worker thread and a forced fetch follows; otherwise a forced fetch starts at once with
        // no cached preview.
        if (request.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(() -> loadStaticFromCache());
        } else {
            fetchStaticWallpapers(true);
        }
    }

    @Override
    public void loadSettingList(ResListVO request) {
        if (request.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(() -> loadSettingFromCache());
        } else {
            fetchSettingWallpapers(true);
        }
    }

    @Override
    public <T> T viewModelCustomMethod(String methodName, T... args) {
        T t = null;
        try {
            switch (methodName) {
                case "handleResChange":
                    handleResChange((ResChangedEventMessage) args[0]);
                    break;
                case "updateListPageCache":
                    // Expects exactly two arguments, the event first and the ResListInfo second;
                    // with any other count nothing happens. The in-memory list picked by
                    // fromSetting is still null if that cache was never loaded.
                    if (args != null && args.length == 2) {
                        ResListUtils.ResListInfo listInfo = (ResListUtils.ResListInfo) args[1];
                        ResChangedEventMessage eventMessage = (ResChangedEventMessage) args[0];
                        boolean fromSetting = listInfo.fromSetting;
                        LayoutCacheUtils.updateDataToCache(fromSetting ? mSettingCachedThemeItems : mStaticCachedThemeItems, fromSetting, listInfo.resType, eventMessage);

                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "viewModelCustomMethod error =" + e.getMessage());
        }
        return t;
    }

    /**
     * Unlike loadList, always reads the disk cache on a worker thread instead of reusing the
     * in-memory copy.
     */
    public void loadStaticWallpaper() {
        ThemeUtils.runOnWorkThread(() -> loadStaticFromDisk());
    }

    public void loadSettingStaticWallpaper() {
        ThemeUtils.runOnWorkThread(() -> loadSettingFromDisk());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        clear();
    }

    @Override
    public void clear() {
        // Skips a composite that is already disposed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Merges lists for the main static list: downloaded items come first in comparator order, then
     * built-in items, then online ones. Example: local [A built-in, B, C] after sorting and online
     * [X] give [B, C, A, X]. Both arguments are mutated: localList is sorted and loses its
     * built-in items, and onlineList may gain items on a pad.
     */
    private List<ThemeItem> sortLocalAndOnline(List<ThemeItem> localList, List<ThemeItem> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--localList:" + GsonUtil.bean2Json(localList));
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--onlineList:" + GsonUtil.bean2Json(onlineList));
        }

        List<ThemeItem> buildInList = new ArrayList<>();
        List<ThemeItem> downloaded = new ArrayList<>();

        // Sorting before the split keeps both the built-in and the downloaded groups in comparator
        // order.
        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);

        List<ThemeItem> innerItems = new ArrayList<>();

        //内置资源单独取出
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            for (ThemeItem itemData : localList) {
                if (itemData.getIsInnerRes()) {
                    innerItems.add(itemData);
                }
            }
            buildInList.addAll(innerItems);
            // After this removal localList holds only non-built-in items, which the next step
            // copies and the pad step scans.
            localList.removeAll(innerItems);
        }

        //其余本地资源按安装时间倒序
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            downloaded.addAll(localList);
        }

        // On a pad, local items whose resId appears in the comma-separated preference are flagged
        // downloaded and official, dropped from the downloaded group and appended to the online
        // list unless it already holds an equal item. Example: the preference holds r1,r2 and
        // local B has resId r2, so B moves from the front of the result to the end, after the
        // built-in items.
        if(CommonUtils2.getInstance().isPad()) {
            // Pad上官方壁纸从本地列表移到在线列表
            List<ThemeItem> offcialPadOsLocalItems = new ArrayList<>();
            String offcialListString = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("resourceOffcialWallpaperOS40List", "");
            // An empty or missing preference value skips the whole move.
            if (!TextUtils.isEmpty(offcialListString)) {
                List<String> offcialPadOsRes = Arrays.asList(offcialListString.split(","));
                if (!CommonUtils2.getInstance().isListEmpty(offcialPadOsRes) && !CommonUtils2.getInstance().isListEmpty(localList)) {
                    for (ThemeItem item : localList) {
                        // If the preference repeats an id, the item is added to the official list
                        // once per repeat; the contains check keeps the online list from gaining
                        // duplicates.
                        for (String itemResId : offcialPadOsRes) {
                            if (TextUtils.equals(itemResId, item.getResId())) {
                                item.setFlagDownload(true);
                                item.setOfficial(true);
                                offcialPadOsLocalItems.add(item);
                            }
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(offcialPadOsLocalItems)) {
                        downloaded.removeAll(offcialPadOsLocalItems);
                        for (ThemeItem offcialPadOsLocalItem: offcialPadOsLocalItems) {
                            if (!onlineList.contains(offcialPadOsLocalItem)) {
                                onlineList.add(offcialPadOsLocalItem);
                            }
                        }
                    }
                }
            }
        }

        //在线列表接在内置资源之后
        buildInList.addAll(onlineList);

        // Downloaded first, then built-in plus online; sortSettingThemeList uses the opposite
        // grouping.
        List<ThemeItem> result = new ArrayList<>();
        result.addAll(downloaded);
        result.addAll(buildInList);
        return result;
    }

    /**
     * Starts an async load for the main list unless its LiveData has not been created. Without
     * forceRefresh it loads only while the LiveData holds no value, and the sources may then reuse
     * the lists held in localWallpaperLiveData and recommendWallpaperLiveData. The method returns
     * at once; the merged list arrives in onNext on the main thread.
     */
    public final void fetchStaticWallpapers(boolean forceRefresh) {
        if (staticWallpaperLiveData == null) {
            return;
        }

        if (staticWallpaperLiveData.getValue() == null || forceRefresh) {
            // 双重检查，避免重复加载
            synchronized (staticWallpaperLiveData) {
                if (staticWallpaperLiveData.getValue() == null || forceRefresh) {
                    // zip waits for one list from each source and combines them into one merged
                    // list; an error from either source ends in onError with no list delivered.
                    Observable.zip(getLocalWallpaperSource(forceRefresh), getRecommendWallpaperSource(forceRefresh), (localList, onlineList) -> {
                                return sortLocalAndOnline(localList, onlineList);
                            })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<ThemeItem>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(List<ThemeItem> themeItems) {

                                    // Runs before the comparison and caching, so the posted and
                                    // saved lists both carry the refreshed flags.
                                    WallpaperHelper.refreshFoldItemsUseFlag(themeItems);
                                    staticLoading = false;

                                    // 判断即将提交的数据和缓存、LiveData中的数据是否相同，不同再提交到LiveData做刷新，然后保存到内存缓存，最后写入缓存
                                    boolean compareCacheItems = ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(false, 9), themeItems);
                                    boolean compareLiveItems = ThemeUtils.compareData(staticWallpaperLiveData.getValue(), themeItems);

                                    if (!compareCacheItems || !compareLiveItems) {
                                        staticWallpaperLiveData.postValue(themeItems);
                                    }
                                    mStaticCachedThemeItems = themeItems;
                                    LayoutCacheUtils.saveDataToCache(themeItems, false, 9);

                                    if (!CommonUtils2.getInstance().isListEmpty(themeItems)) {
                                        ThemeLog.d(TAG, "mStaticWallpaperList======onNext======" + themeItems.size());
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ThemeLog.d(TAG, "mStaticWallpaperList======onError======" + e.getMessage());
                                    staticLoading = false;
                                }

                                @Override
                                public void onComplete() {
                                    ThemeLog.d(TAG, "mStaticWallpaperList======onComplete======");
                                    staticLoading = false;
                                }
                            });
                }
            }
        }
    }

    /**
     * Same flow as fetchStaticWallpapers for the settings-page list, merged by
     * sortSettingThemeList and cached under the setting flag.
     */
    public final void fetchSettingWallpapers(boolean forceRefresh) {
        if (settingWallpaperLiveData == null) {
            return;
        }

        if (settingWallpaperLiveData.getValue() == null || forceRefresh) {
            // 双重检查，避免重复加载
            synchronized (settingWallpaperLiveData) {
                if (settingWallpaperLiveData.getValue() == null || forceRefresh) {
                    Observable.zip(getLocalWallpaperSource(forceRefresh), getRecommendWallpaperSource(forceRefresh), (localList, onlineList) -> {
                                return sortSettingThemeList(localList, onlineList);
                            })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<ThemeItem>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(List<ThemeItem> themeItems) {
                                    // On a pad, the setting list also goes through
                                    // a per-item use-flag refresh after the common call.
                                    WallpaperHelper.refreshFoldItemsUseFlag(themeItems);
                                    if (CommonUtils2.getInstance().isPad()) {
                                        WallpaperHelper.refreshCurrentWallpaperInfo();
                                        for (ThemeItem themeItem : themeItems) {
                                            WallpaperHelper.updateItemUseFlag(themeItem);
                                        }
                                    }
                                    settingLoading = false;

                                    // 判断即将提交的数据和缓存、LiveData中的数据是否相同，不同再提交到LiveData做刷新，然后保存到内存缓存，最后写入缓存
                                    boolean compareCacheItems = ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(true, 9), themeItems);
                                    boolean compareLiveItems = ThemeUtils.compareData(settingWallpaperLiveData.getValue(), themeItems);

                                    if (!compareCacheItems || !compareLiveItems) {
                                        settingWallpaperLiveData.postValue(themeItems);
                                    }
                                    mSettingCachedThemeItems = themeItems;
                                    LayoutCacheUtils.saveDataToCache(themeItems, true, 9);
                                    if (!CommonUtils2.getInstance().isListEmpty(themeItems)) {
                                        ThemeLog.i(TAG, "mSettingStaticWallpaperList======onNext======" + themeItems.size());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    settingLoading = false;
                                    ThemeLog.i(TAG, "mSettingStaticWallpaperList======onError======" + e.getMessage());
                                }

                                @Override
                                public void onComplete() {
                                    settingLoading = false;
                                    ThemeLog.i(TAG, "mSettingStaticWallpaperList======onComplete======");
                                }
                            });
                }
            }
        }
    }

    /**
     * Forces both lists to reload without checking or setting the loading flags, so it can start a
     * fetch while another is outstanding; each list is skipped if its LiveData has not been
     * created.
     */
    public void refreshData() {
        fetchSettingWallpapers(true);
        fetchStaticWallpapers(true);
    }

    // 先展示缓存数据，再刷新列表
    public final void loadSettingFromCache() {
        // Runs on a worker thread when called from loadSettingList; the cached list is handed to
        // the main thread, and the flag check decides whether to fetch, so a call during an
        // outstanding fetch only reshows the cache.
        List<ThemeItem> cacheList = getSettingCacheList();
        ThemeUtils.runOnUiThread(() -> postSettingCacheList(cacheList));
        if (!settingLoading) {
            settingLoading = true;
            fetchSettingWallpapers(true);
        }
    }

    private void loadStaticFromCache() {
        // Static-list counterpart of loadSettingFromCache, reached through loadList.
        List<ThemeItem> cacheList = getStaticCacheList();
        ThemeUtils.runOnUiThread(() -> postStaticCacheList(cacheList));
        if (!staticLoading) {
            staticLoading = true;
            fetchStaticWallpapers(true);
        }
    }

    public final void loadSettingFromDisk() {
        // Reads the disk cache on every call instead of the in-memory copy, then follows the same
        // show-then-fetch steps.
        List<ThemeItem> cacheList = LayoutCacheUtils.loadDataFromCacheInner(true, 9);
        ThemeUtils.runOnUiThread(() -> postSettingList(cacheList));
        if (!settingLoading) {
            settingLoading = true;
            fetchSettingWallpapers(true);
        }
    }

    public final void loadStaticFromDisk() {
        // Disk-reading counterpart for the main list, started by loadStaticWallpaper.
        List<ThemeItem> cacheList = LayoutCacheUtils.loadDataFromCacheInner(false, 9);
        ThemeUtils.runOnUiThread(() -> postStaticList(cacheList));
        if (!staticLoading) {
            staticLoading = true;
            fetchStaticWallpapers(true);
        }
    }

    /**
     * A null or empty list is ignored, so the current value stays visible. It uses setValue, so
     * callers hand it to the main thread first, and it needs the target LiveData to have been
     * created through its getter.
     */
    private void postListToLiveData(List<ThemeItem> cacheList, boolean isSetting) {
        if (!CommonUtils2.getInstance().isListEmpty(cacheList)) {
            ThemeLog.i(TAG, "=======loadDataFromCache=======fromSetting:" + isSetting);
            if (isSetting) {
                settingWallpaperLiveData.setValue(cacheList);
            } else {
                staticWallpaperLiveData.setValue(cacheList);
            }
        }
    }

    /**
     * This and the other three post methods all route to postListToLiveData and differ only in
     * visibility and which list they target.
     */
    public final void postSettingCacheList(List<ThemeItem> cacheList) {
        postListToLiveData(cacheList, true);
    }

    private void postStaticCacheList(List<ThemeItem> cacheList) {
        postListToLiveData(cacheList, false);
    }

    public final void postSettingList(List<ThemeItem> cacheList) {
        postListToLiveData(cacheList, true);
    }

    public final void postStaticList(List<ThemeItem> cacheList) {
        postListToLiveData(cacheList, false);
    }

    /**
     * Same steps as sortLocalAndOnline with the groups in the other order: built-in items, then
     * online items including moved official pad items, then the remaining downloaded ones. With
     * local [A built-in, B, C] and online [X] the result is [A, X, B, C]. Both arguments are
     * mutated in the same way.
     */
    public final List<ThemeItem> sortSettingThemeList(List<ThemeItem> localList, List<ThemeItem> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting----localList.size:" + localList.size() + "; localList" + GsonUtil.bean2Json(localList));
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting----onlineList.size:" + onlineList.size() + "; onlineList:" + GsonUtil.bean2Json(onlineList));
        }

        List<ThemeItem> buildInList = new ArrayList<>();
        List<ThemeItem> downloaded = new ArrayList<>();

        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);

        List<ThemeItem> innerItems = new ArrayList<>();

        //内置资源单独取出
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            for (ThemeItem itemData : localList) {
                if (itemData.getIsInnerRes()) {
                    innerItems.add(itemData);
                }
            }
            buildInList.addAll(innerItems);
            localList.removeAll(innerItems);
        }

        //其余本地资源按安装时间倒序
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            downloaded.addAll(localList);
        }

        // Pad上官方壁纸从本地列表移到在线列表
        if(CommonUtils2.getInstance().isPad()) {

            // Same pad move as in sortLocalAndOnline on the same preference key; here moved items
            // land after the built-in items and before the downloaded group.
            List<ThemeItem> offcialPadOsLocalItems = new ArrayList<>();
            String offcialListString = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("resourceOffcialWallpaperOS40List", "");
            if (!TextUtils.isEmpty(offcialListString)) {
                List<String> offcialPadOsRes = Arrays.asList(offcialListString.split(","));
                if (!CommonUtils2.getInstance().isListEmpty(offcialPadOsRes) && !CommonUtils2.getInstance().isListEmpty(localList)) {
                    for (ThemeItem item : localList) {
                        for (String itemResId : offcialPadOsRes) {
                            if (TextUtils.equals(itemResId, item.getResId())) {
                                item.setFlagDownload(true);
                                item.setOfficial(true);
                                offcialPadOsLocalItems.add(item);
                            }
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(offcialPadOsLocalItems)) {
                        downloaded.removeAll(offcialPadOsLocalItems);
                        for (ThemeItem offcialPadOsLocalItem: offcialPadOsLocalItems) {
                            if (!onlineList.contains(offcialPadOsLocalItem)) {
                                onlineList.add(offcialPadOsLocalItem);
                            }
                        }
                    }
                }
            }
        }

        //在线列表接在内置资源之后
        buildInList.addAll(onlineList);

        List<ThemeItem> result = new ArrayList<>();
        result.addAll(buildInList);
        result.addAll(downloaded);
        return result;
    }

    /**
     * Synchronizes on the LiveData so the value check and read happen together; with forceRefresh
     * or no value yet it returns the repository's observable, otherwise a one-item observable of
     * the held list.
     */
    public final Observable<List<ThemeItem>> getLocalWallpaperSource(boolean forceRefresh) {
        synchronized(localWallpaperLiveData) {
            if (localWallpaperLiveData.getValue() == null || forceRefresh) {
                return repository.getLocalWallpaperList();
            } else {
                return Observable.just(localWallpaperLiveData.getValue());
            }
        }
    }

    /**
     * Declared after its first use but initialized during construction, before any method can run,
     * so it is never null when used as a lock.
     */
    public final MutableLiveData<List<ThemeItem>> localWallpaperLiveData = new MutableLiveData<>();

    /**
     * Same choice as getLocalWallpaperSource, for the recommended online list.
     */
    public final Observable<List<ThemeItem>> getRecommendWallpaperSource(boolean forceRefresh) {
        synchronized (recommendWallpaperLiveData) {
            if (recommendWallpaperLiveData.getValue() == null || forceRefresh) {
                return repository.getRecommendStaticWallpaperList();
            } else {
                return Observable.just(recommendWallpaperLiveData.getValue());
            }
        }
    }

    /**
     * Initialized during construction, so it can serve as the lock in getRecommendWallpaperSource.
     */
    public final MutableLiveData<List<ThemeItem>> recommendWallpaperLiveData = new MutableLiveData<>();

}
