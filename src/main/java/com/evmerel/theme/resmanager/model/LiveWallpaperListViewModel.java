/*
 * Builds and keeps current two live-wallpaper lists, one for the list page and one for a settings
 * page, each published through its own LiveData. A load first shows a cached list (memory or disk)
 * on the UI thread, then refreshes by zipping a local source and a recommended source from the
 * repository. The two sources are merged by sortLocalWallpapers or sortSettingWallpapers, then
 * passed through filterApplyItems to drop unsupported AOD items and mark in-use wallpapers. The
 * result is posted and written back to the memory and disk caches. Refreshes run through a
 * WallpaperLoader only once the IxtaVoServiceManager interface is connected, and resource-change
 * events patch the held lists in place.
 */
package com.evmerel.theme.resmanager.model;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;

import app.theme.sort.LiveWallpaperRepository;

import aod.AodSubIdUtils;
import wallpaper2.WallpaperHelper;
import app.builder.ResListVO;
import router.ServiceLocator;

/**
 * Both list LiveData fields stay null until one of their getters runs; until then the request
 * methods return at once and applyCachedList cannot publish.
 */
public class LiveWallpaperListViewModel extends BaseViewModel {
    public static final String TAG = "LiveWallpaperListViewModel";
    /**
     * Monitor for the double-checked connect in ensureServiceConnected, so concurrent callers do
     * not both start a connection while the interface is still null.
     */
    public final Object lock = new Object();
    /**
     * True from the moment a memory or disk load starts a refresh until onNext, onComplete or
     * onError resets it, which stops overlapping refreshes from those paths. Direct calls to
     * requestLocalWallpapers neither check nor set it.
     */
    public boolean loading;
    public boolean settingLoading;
    public MutableLiveData<List<ThemeItem>> liveWallpaperLiveData;
    public MutableLiveData<List<ThemeItem>> settingLiveWallpaperLiveData;
    /**
     * Holds every refresh subscription so clear can cancel them together; RxJava disposes anything
     * added after the composite itself has been disposed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public LiveWallpaperRepository repository;
    /**
     * In-memory copies of the last shown lists, filled lazily from disk and replaced by every
     * successful refresh; updateListPageCache passes them to LayoutCacheUtils and they may still
     * be null there.
     */
    public List<ThemeItem> localCache = null;
    public List<ThemeItem> settingCache = null;
    /**
     * Reads disk only while localCache is null, so a null result from the cache loader means the
     * next call reads disk again.
     */
    private List<ThemeItem> getLocalCacheList() {
        if (localCache == null) {
            localCache = LayoutCacheUtils.loadDataFromCacheInner(false, 2);
        }
        return localCache;
    }
    /**
     * Nothing in this class sets a value on these two; while their value is null, the source
     * getters always return the repository streams.
     */
    public final MutableLiveData<List<ThemeItem>> localLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> recommendLiveData = new MutableLiveData<>();
    /**
     * Created once by the first requestLocalWallpapers call and reused afterwards, so it keeps the
     * forceUpdate value captured from that first call; onCleared drops it.
     */
    public WallpaperLoader wallpaperLoader;
    public WallpaperLoader settingWallpaperLoader;
    /**
     * When true, settings refresh results update only settingCache and are not saved to disk.
     */
    public boolean formXFlip;

    public LiveWallpaperListViewModel(LiveWallpaperRepository repository) {
        this.repository = repository;
    }

    /**
     * Must run on the main thread because applyCachedList uses setValue; callers reach it through
     * runOnUiThread.
     */
    public final void showLocalWallpapers(List<ThemeItem> localSortList) {
        applyCachedList(localSortList, false);
    }

    public final void showSettingWallpapers(List<ThemeItem> list) {
        applyCachedList(list, true);
    }

    public final List<ThemeItem> getSettingCacheList() {
        if (settingCache == null) {
            settingCache = LayoutCacheUtils.loadDataFromCacheInner(true, 2);
        }
        return settingCache;
    }

    /**
     * Moves the disk read off the main thread; the read list is then shown on the UI thread.
     */
    public void loadLiveWallpaper() {
        ThemeUtils.runOnWorkThread(this::loadLocalWallpapersFromDisk);
    }

    /**
     * Runs on a worker thread when loadList asks for it. It shows whatever the memory cache holds,
     * then starts a forced refresh unless one is already pending. The loading flag is read and
     * written without a lock.
     */
    public final void loadLocalWallpapersFromMemory() {
        List<ThemeItem> localSortList = getLocalCacheList();
        ThemeUtils.runOnUiThread(() -> showLocalWallpapers(localSortList));
        if (!loading) {
            loading = true;
            requestLocalWallpapers(true);
        }
    }

    public void loadSettingLiveWallpaper() {
        ThemeUtils.runOnWorkThread(this::loadSettingWallpapersFromDisk);
    }

    /**
     * Unlike the memory variant, it always reads disk and does not fill localCache.
     */
    public final void loadLocalWallpapersFromDisk() {
        List<ThemeItem> localSortList = LayoutCacheUtils.loadDataFromCacheInner(false, 2);
        ThemeUtils.runOnUiThread(() -> showLocalWallpapersFromDisk(localSortList));
        if (!loading) {
            loading = true;
            requestLocalWallpapers(true);
        }
    }

    public final void showLocalWallpapersFromDisk(List<ThemeItem> localSortList) {
        applyCachedList(localSortList, false);
    }

    /**
     * Settings counterpart of loadLocalWallpapersFromMemory, guarded by settingLoading instead of
     * loading.
     */
    public final void loadSettingWallpapersFromMemory() {
        List<ThemeItem> list = getSettingCacheList();
        ThemeUtils.runOnUiThread(() -> showSettingWallpapers(list));
        if (!settingLoading) {
            settingLoading = true;
            requestSettingWallpapers(true);
        }
    }

    public final void showSettingWallpapersFromDisk(List<ThemeItem> list) {
        applyCachedList(list, true);
    }

    /**
     * Reads through getSettingCacheList, so disk is only read while settingCache is null, unlike
     * loadLocalWallpapersFromDisk.
     */
    public final void loadSettingWallpapersFromDisk() {
        List<ThemeItem> list = getSettingCacheList();
        ThemeUtils.runOnUiThread(() -> showSettingWallpapersFromDisk(list));
        if (!settingLoading) {
            settingLoading = true;
            requestSettingWallpapers(true);
        }
    }

    /**
     * A null or empty list is ignored, so an empty cache never wipes what is already shown. The
     * matching LiveData must already exist, and this must run on the main thread because it uses
     * setValue.
     */
    public final void applyCachedList(List<ThemeItem> list, boolean isSetting) {
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.d(TAG, "=======loadDataFromCache=======fromSetting:" + isSetting);
            if (isSetting) {
                settingLiveWallpaperLiveData.setValue(list);
            } else {
                liveWallpaperLiveData.setValue(list);
            }
        }
    }

    /**
     * Runs only when the LiveData exists and either holds no value or forceUpdate is set.
     * ensureServiceConnected then either calls load at once or connects first and later calls
     * connect, which re-enters this method so the checks run again with the service available.
     */
    public final void requestLocalWallpapers(final boolean forceUpdate) {
        if (liveWallpaperLiveData == null) {
            return;
        }
        if (liveWallpaperLiveData.getValue() == null || forceUpdate) {
            if (wallpaperLoader == null) {
                wallpaperLoader = new WallpaperLoader() {
                    @Override
                    public void connect() {
                        // Re-entering rather than calling load directly repeats the null and
                        // forceUpdate checks after the connection completes.
                        requestLocalWallpapers(forceUpdate);
                    }

                    @Override
                    public void load() {
                        // Locks on the LiveData object and re-checks its value, so two loads that
                        // reach here together do not both build a pipeline unless forced.
                        synchronized (liveWallpaperLiveData) {
                            if (liveWallpaperLiveData.getValue() == null || forceUpdate) {
                                Observable<List<ThemeItem>> single1 = getLocalWallpaperSource(forceUpdate);
                                Observable<List<ThemeItem>> single2 = getRecommendWallpaperSource(forceUpdate);

                                // zip waits for one list from each source and merges the pair with
                                // sortLocalWallpapers on the io scheduler; results arrive on the
                                // main thread. If either source never emits, zip emits nothing and
                                // none of the callbacks below run.
                                Observable.zip(
                                                single1,
                                                single2,
                                                LiveWallpaperListViewModel.this::sortLocalWallpapers)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<ThemeItem>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                // Registering the subscription lets clear cancel a
                                                // refresh still in progress.
                                                disposables.add(d);
                                            }

                                            @Override
                                            public void onNext(List<ThemeItem> themeItems) {
                                                // Mutates themeItems in place, removing AOD items
                                                // and setting use flags, before the list is compared
                                                // with the cache.
                                                filterApplyItems(themeItems);
                                                // Publishes only when the new list differs from the
                                                // disk cache or from the current LiveData value. The
                                                // old list is cleared in place first, so observers
                                                // holding it see it empty until the posted value
                                                // arrives.
                                                if (!ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(false, 2), themeItems)
                                                    || !ThemeUtils.compareData(liveWallpaperLiveData.getValue(), themeItems)) {
                                                    if (liveWallpaperLiveData.getValue() != null) {
                                                        liveWallpaperLiveData.getValue().clear();
                                                    }
                                                    liveWallpaperLiveData.postValue(themeItems);
                                                } // 没有改变就不刷新列表
                                                // The memory and disk caches are updated even when
                                                // nothing was published, so the next cached show
                                                // uses the newest filtered list.
                                                localCache = themeItems;
                                                LayoutCacheUtils.saveDataToCache(themeItems, false, 2);
                                                loading = false;
                                                if (!CommonUtils2.getInstance().isListEmpty(themeItems)) {
                                                    ThemeLog.d(TAG, "getLiveWallpaperList======onNext======size:" + themeItems.size());
                                                }
                                            }

                                            @Override
                                            public void onComplete() {
                                                loading = false;
                                                ThemeLog.d(TAG, "getLiveWallpaperList======onComplete======");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                loading = false;
                                                ThemeLog.d(TAG, "getLiveWallpaperList======onError======" + e.getMessage());
                                            }
                                        });

                            }
                        }

                    }
                };
            }
            ensureServiceConnected(wallpaperLoader);
        }
    }

    /**
     * Fold-device version of the AOD filter. An item is a candidate only if its subAodId is
     * non-empty and it is either an inner resource or neither downloaded nor downloading;
     * candidates whose parsed id exceeds the device maximum are removed. Example: with a maximum
     * of 3, an inner item with subAodId "5" is removed and one with "2" stays.
     */
    private void filterAodItems(List<ThemeItem> list) {
        final List<ThemeItem> filteredLockScreenWallpaperList = list;
        int maxSubAodId = AodSubIdUtils.getMaxSubAodId(ThemeApp.getInstance());
        List<ThemeItem> filteredList = new ArrayList<>();
        for (ThemeItem item : filteredLockScreenWallpaperList) {
            // Skips items with no subAodId, and downloaded or downloading non-inner items, which
            // are never filtered out.
            if ((TextUtils.isEmpty(item.getOneShotExtra().subAodId)) || !(item.getIsInnerRes() || (!item.getFlagDownload() && !item.getFlagDownloading()))) {
                continue;
            }
            try {
                if (!TextUtils.isEmpty(item.getOneShotExtra().subAodId)) {
                    // Any exception from parsing is logged and the item is kept.
                    int subAodId = NumberUtils.parseInt(item.getOneShotExtra().subAodId);
                    if (subAodId > maxSubAodId) {
                        filteredList.add(item);
                        ThemeLog.d(TAG, "filter this resource :" + item.getName() + ", resId =" + item.getResId()
                                + ", resource aodSubId =" + subAodId + ",maxSubAodid =" + maxSubAodId);
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "filterThemeList: " + e.getMessage());
            }
        }
        // Removal happens after the loop because changing the list while iterating it with
        // for-each would throw; removeAll matches by equals, so equal duplicates also go.
        filteredLockScreenWallpaperList.removeAll(filteredList);
    }

    /**
     * 过滤当前设备不支持的 AOD 资源，并标记桌面/锁屏正在使用的壁纸
     */
    public final void filterApplyItems(List<ThemeItem> list) {
        // Fold devices take a separate path: AOD filtering, with in-use marking left to
        // WallpaperHelper.
        if (CommonUtils2.getInstance().isFold()) {
            filterAodItems(list);
            WallpaperHelper.refreshFoldItemsUseFlag(list);
            return;
        }

        // Without this service the method returns before any filtering or marking, so items keep
        // whatever use flags they already had.
        WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
        if (null == wallpaperOperateService) {
            ThemeLog.d(TAG, "filterAndSetApplyStatus wallpaperOperateService is null");
            return;
        }


        // The 101 result is treated as the desktop wallpaper and the 102 result as the lock-screen
        // one; both are read below without a null check.
        ThemeWallpaperInfo deskTopCurrentInfo = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
        ThemeWallpaperInfo lockKeyCurrentInfo = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfo.class);
        int maxSubAodId = AodSubIdUtils.getMaxSubAodId(ThemeApp.getInstance());

        // An explicit iterator is used so unsupported items can be removed during the walk with
        // iterator.remove.
        Iterator<ThemeItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            ThemeItem themeItem = iterator.next();
            // Null entries stay in the list and are only skipped.
            if (themeItem == null) {
                ThemeLog.d(TAG, "filterAndSetApplyStatus themeItem is null");
                continue;
            }

            // Same AOD candidate rule and maximum as filterAodItems; removed items skip the
            // marking below.
            if (!(TextUtils.isEmpty(themeItem.getOneShotExtra().subAodId)) && (themeItem.getIsInnerRes() || (!themeItem.getFlagDownload() && !themeItem.getFlagDownloading()))) {
                try {
                    if (!TextUtils.isEmpty(themeItem.getOneShotExtra().subAodId)) {
                        int subAodId = NumberUtils.parseInt(themeItem.getOneShotExtra().subAodId);
                        if (subAodId > maxSubAodId) {
                            iterator.remove();
                            ThemeLog.d(TAG, "filter this resource :" + themeItem.getName() + ", resId =" + themeItem.getResId()
                                    + ", resource aodSubId =" + subAodId + ",maxSubAodId =" + maxSubAodId);
                            continue;
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "filterThemeList: " + e.getMessage());
                }
            }

            // clear
            themeItem.setUsage(false);
            themeItem.setUseFlag(0);
            // mp4-packaged items take the online live service name so they can match the service
            // name recorded for the applied wallpaper.
            if (TextUtils.equals(themeItem.getLWPackageType(), "mp4")) {
                themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            }
            // A match needs the same service name and either an equal resId or an equal innerId
            // that is positive; the positive check keeps innerId 0 from matching. Example: an item
            // with innerId 7 matching both desktop and lock info ends with useFlag 1 | 2 = 3 and
            // usage true.
            if (TextUtils.equals(themeItem.getServiceName(), deskTopCurrentInfo.serviceName)) {
                if (TextUtils.equals(themeItem.getResId(), deskTopCurrentInfo.id.resId)
                        || (themeItem.getInnerId() == deskTopCurrentInfo.id.innerId && themeItem.getInnerId() > 0)) {
                    themeItem.setUsage(true);
                    themeItem.setUseFlag(themeItem.getUseFlag() | 1);
                    ThemeLog.d(TAG, "filterAndSetApplyStatus:PAPER_USE_FLAG_DESK  "
                            + themeItem.getInnerId() + " -- " + themeItem.getUseFlag() + " -- " + hashCode());
                }

            }
            if (TextUtils.equals(themeItem.getServiceName(), lockKeyCurrentInfo.serviceName)) {
                if (TextUtils.equals(themeItem.getResId(), lockKeyCurrentInfo.id.resId)
                        || (themeItem.getInnerId() == lockKeyCurrentInfo.id.innerId && themeItem.getInnerId() > 0)) {
                    themeItem.setUsage(true);
                    themeItem.setUseFlag(themeItem.getUseFlag() | 2);
                    ThemeLog.d(TAG, "filterAndSetApplyStatus:PAPER_USE_FLAG_LOCK  "
                            + themeItem.getInnerId() + " -- " + themeItem.getUseFlag() + " -- " + hashCode());
                }

            }
        }
    }

    /**
     * Returns the repository stream when forced or when nothing is held. With no repository, which
     * is the case after clear, it returns an Observable whose subscribeActual does nothing, so
     * subscribers get no onSubscribe, item or terminal call. Otherwise it replays the held value.
     */
    public final Observable<List<ThemeItem>> getLocalWallpaperSource(final boolean forceUpdate) {
        synchronized (localLiveData) {
            if (localLiveData.getValue() == null || forceUpdate) {
                return repository != null ? repository.getLocalLiveWallpaperList() : new Observable<List<ThemeItem>>() {
                    @Override
                    public void subscribeActual(Observer<? super List<ThemeItem>> observer) {

                    }
                };
            } else {
                return Observable.just(localLiveData.getValue());
            }
        }
    }

    /**
     * Same selection rule as getLocalWallpaperSource, applied to the recommended list and guarded
     * by recommendLiveData.
     */
    public final Observable<List<ThemeItem>> getRecommendWallpaperSource(final boolean forceUpdate) {
        synchronized (recommendLiveData) {
            if (recommendLiveData.getValue() == null || forceUpdate) {
                return repository != null ? repository.getRecommendLiveWallpaperList() : new Observable<List<ThemeItem>>() {
                    @Override
                    public void subscribeActual(Observer<? super List<ThemeItem>> observer) {

                    }
                };
            } else {
                return Observable.just(recommendLiveData.getValue());
            }
        }
    }

    /**
     * Mirror of requestLocalWallpapers for the settings list. It merges with
     * sortSettingWallpapers, tracks settingLoading and skips the disk save when formXFlip is set.
     */
    public final void requestSettingWallpapers(final boolean forceUpdate) {
        if (settingLiveWallpaperLiveData == null) {
            return;
        }
        if (settingLiveWallpaperLiveData.getValue() == null || forceUpdate) {
            if (settingWallpaperLoader == null) {
                settingWallpaperLoader = new WallpaperLoader() {
                    @Override
                    public void connect() {
                        // Re-enters so the settings checks run again once the service is
                        // connected.
                        requestSettingWallpapers(forceUpdate);
                    }

                    @Override
                    public void load() {
                        synchronized (settingLiveWallpaperLiveData) {
                            if (settingLiveWallpaperLiveData.getValue() == null || forceUpdate) {
                                Observable<List<ThemeItem>> single1 = getLocalWallpaperSource(forceUpdate);
                                Observable<List<ThemeItem>> single2 = getRecommendWallpaperSource(forceUpdate);

                                Observable.zip(
                                                single1,
                                                single2,
                                                LiveWallpaperListViewModel.this::sortSettingWallpapers)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<ThemeItem>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposables.add(d);
                                            }

                                            @Override
                                            public void onNext(List<ThemeItem> themeItems) {
                                                // Filters and marks in place before comparing with
                                                // the settings disk cache and current value.
                                                filterApplyItems(themeItems);
                                                if (!ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(true, 2), themeItems)
                                                        || !ThemeUtils.compareData(settingLiveWallpaperLiveData.getValue(), themeItems)) {
                                                    if (settingLiveWallpaperLiveData.getValue() != null) {
                                                        settingLiveWallpaperLiveData.getValue().clear();
                                                    }
                                                    settingLiveWallpaperLiveData.postValue(themeItems);
                                                }
                                                settingCache = themeItems;
                                                // Only the memory cache is refreshed when formXFlip
                                                // is set; the disk copy keeps its earlier contents.
                                                if (!formXFlip) {
                                                    LayoutCacheUtils.saveDataToCache(themeItems, true, 2);
                                                }
                                                settingLoading = false;
                                                if (!CommonUtils2.getInstance().isListEmpty(themeItems)) {
                                                    ThemeLog.d(TAG, "getSettingLiveWallpaperList======onNext======size：" + themeItems.size());
                                                }
                                            }

                                            @Override
                                            public void onComplete() {
                                                settingLoading = false;
                                                ThemeLog.d(TAG, "getSettingLiveWallpaperList======onComplete======");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                settingLoading = false;
                                                ThemeLog.d(TAG, "getSettingLiveWallpaperList======onError======" + e.getMessage());
                                            }
                                        });
                            }
                        }
                    }
                };
            }
            ensureServiceConnected(settingWallpaperLoader);
        }
    }

    /**
     * Sorts the caller's localList in place before any emptiness check, so it must not be null.
     * The result is non-official local items first, then inner resources, then online entries in
     * online order (the matching local item where one exists), then any other official local
     * items. Example: local [A inner, B resId b, C resId c], online [b, d] gives [C, A, B, d].
     */
    public final List<ThemeItem> sortLocalWallpapers(List<ThemeItem> localList, List<ThemeItem> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--localList:" + GsonUtil.bean2Json(localList));
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--onlineList:" + GsonUtil.bean2Json(onlineList));
        }
        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        List<ThemeItem> tmpList = new ArrayList<>();
        List<ThemeItem> resultList = new ArrayList<>();
        List<ThemeItem> innerList = new ArrayList<>();
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            for (ThemeItem item : localList) {
                if (item.getIsInnerRes()) {
                    innerList.add(item);
                }
            }
            tmpList.addAll(innerList);
            // Inner resources leave localList here so they are neither DB-patched nor matched by
            // resId below.
            localList.removeAll(innerList);
        }
        // A category-2 item copies download progress from its DB record only when that record has
        // an update and is still downloading.
        for (ThemeItem item : localList) {
            if (item.getCategory() == 2) {
                ThemeItem dbItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 2, item.getResId());
                if (dbItem != null && dbItem.getHasUpdate() && dbItem.getFlagDownloading()) {
                    item.setDownloadState(dbItem.getDownloadState());
                    item.setDownloadingProgress(dbItem.getDownloadingProgress());
                    item.setBookingDownload(dbItem.isBookingDownload());
                    item.setFlagDownloading(dbItem.getFlagDownloading());
                }
            }
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            List<ThemeItem> innerResList = new ArrayList<>();
            for (ThemeItem onlineItem : onlineList) {
                boolean addOnline = true;
                if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                    for (ThemeItem themeItem : localList) {
                        // A resId match marks the local item official and gives it the online
                        // preview; the local object takes the online item's place in order.
                        if (TextUtils.equals(onlineItem.getResId(), themeItem.getResId())) {
                            themeItem.setOfficial(true);
                            themeItem.setPreview(onlineItem.getPreview());
                            tmpList.add(themeItem);
                            innerResList.add(themeItem);
                            addOnline = false;
                            break;
                        }
                    }
                }
                if (!CommonUtils2.getInstance().isListEmpty(innerList)) {
                    for (ThemeItem innerItem : innerList) {
                        // Inner items are matched with ThemeItem.equals rather than resId; an
                        // equal online item is dropped so the inner copy is not listed twice.
                        if (innerItem.equals(onlineItem)) {
                            addOnline = false;
                            break;
                        }
                    }
                }
                if (addOnline) {
                    tmpList.add(onlineItem);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(innerResList)) {
                localList.removeAll(innerResList);
            }
        }
        // After matched items are removed, only local items not matched here remain; those already
        // flagged official go to the tail and the rest to the front.
        Collections.sort(localList, ThemeUtils.ITEM_OFFICIAL_LAST_COMPARATOR);
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            for (ThemeItem item : localList) {
                if (item.isOfficial()) {
                    tmpList.add(item);
                } else {
                    resultList.add(item);
                }
            }
        }
        resultList.addAll(tmpList);
        return resultList;
    }

    /**
     * Same merge as sortLocalWallpapers, but a matched local item takes the online download URL
     * and size instead of the preview. The result is inner resources, then online-ordered entries,
     * then the remaining local items sorted official-first. Example: local [A inner, B resId b, C
     * resId c], online [b, d] gives [A, B, d, C].
     */
    public final List<ThemeItem> sortSettingWallpapers(List<ThemeItem> localList, List<ThemeItem> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSettings--before--localList:" + localList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSettings--before--onlineList:" + onlineList.size());
        }
        List<ThemeItem> tmpList = new ArrayList<>();
        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        List<ThemeItem> innerList = new ArrayList<>();
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            for (ThemeItem item : localList) {
                if (item.getIsInnerRes()) {
                    innerList.add(item);
                }
            }
            tmpList.addAll(innerList);
            localList.removeAll(innerList);
        }
        for (ThemeItem item : localList) {
            if (item.getCategory() == 2) {
                ThemeItem dbItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 2, item.getResId());
                if (dbItem != null && dbItem.getHasUpdate() && dbItem.getFlagDownloading()) {
                    // 存在记录
                    item.setDownloadState(dbItem.getDownloadState());
                    item.setDownloadingProgress(dbItem.getDownloadingProgress());
                    item.setBookingDownload(dbItem.isBookingDownload());
                    item.setFlagDownloading(dbItem.getFlagDownloading());
                }
            }
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            List<ThemeItem> innerResList = new ArrayList<>();
            for (ThemeItem onlineItem : onlineList) {
                boolean addOnline = true;
                if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                    for (ThemeItem themeItem : localList) {
                        if (TextUtils.equals(onlineItem.getResId(), themeItem.getResId())) {
                            themeItem.setOfficial(true);
                            themeItem.setDownloadUrl(onlineItem.getDownloadUrl());
                            themeItem.setSize(onlineItem.getSize());
                            tmpList.add(themeItem);
                            innerResList.add(themeItem);
                            addOnline = false;
                            break;
                        }
                    }
                }
                if (!CommonUtils2.getInstance().isListEmpty(innerList)) {
                    for (ThemeItem innerItem : innerList) {
                        if (innerItem.equals(onlineItem)) {
                            addOnline = false;
                            break;
                        }
                    }
                }
                if (addOnline) {
                    tmpList.add(onlineItem);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(innerResList)) {
                localList.removeAll(innerResList);
            }
        }
        Collections.sort(localList, ThemeUtils.ITEM_OFFICIAL_FIRST_COMPARATOR);
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            tmpList.addAll(localList);
        }
        return tmpList;
    }

    /**
     * Creates the LiveData lazily; getListLiveData shares the same field, so whichever is called
     * first creates the instance both return.
     */
    public MutableLiveData<List<ThemeItem>> getLiveWallpaperLiveData() {
        if (liveWallpaperLiveData == null) {
            liveWallpaperLiveData = new MutableLiveData<>();
        }
        return liveWallpaperLiveData;
    }

    public MutableLiveData<List<ThemeItem>> getSettingLiveWallpaperLiveData() {
        if (settingLiveWallpaperLiveData == null) {
            settingLiveWallpaperLiveData = new MutableLiveData<>();
        }
        return settingLiveWallpaperLiveData;
    }

    /**
     * Applies the event to every held item first, then acts by type: 8 reloads both lists, 14
     * moves the usage mark, 1 removes the item, and 2 adds it. All branches use setValue or mutate
     * held lists, so this must run on the main thread.
     */
    public void handleResChange(ResChangedEventMessage message) {
        ThemeLog.d(TAG, "changeType:" + message.getChangedType());
        // The event item's display type is reset before it may be inserted into a list under type
        // 2.
        message.getItem().setDisplayType(0);
        adjustLiveData(settingLiveWallpaperLiveData, message);
        adjustLiveData(liveWallpaperLiveData, message);
        // When offline the repository cache is updated; the list-page value wins over the settings
        // value because it is assigned second.
        if (NetworkUtilities.isNetworkNotConnected()) {
            List<ThemeItem> filterList = new ArrayList<>();
            filterList = (settingLiveWallpaperLiveData != null && settingLiveWallpaperLiveData.getValue() != null) ? settingLiveWallpaperLiveData.getValue() : filterList;
            filterList = (liveWallpaperLiveData != null && liveWallpaperLiveData.getValue() != null) ? liveWallpaperLiveData.getValue() : filterList;
            repository.updateCacheData(filterList);
        }

        if (message.getChangedType() == 8) {
            refreshData();
        } else if (message.getChangedType() == 14) {
            // Exactly one item in each list, the one equal to the event item, ends with usage
            // true; all others are cleared.
            ThemeItem item = message.getItem();
            if (settingLiveWallpaperLiveData != null && settingLiveWallpaperLiveData.getValue() != null) {
                List<ThemeItem> itemList = settingLiveWallpaperLiveData.getValue();
                for (ThemeItem tmpItem : itemList) {
                    tmpItem.setUsage(false);
                    if (tmpItem.equals(item)) {
                        tmpItem.setUsage(true);
                    }
                }
            }


            if (liveWallpaperLiveData != null && liveWallpaperLiveData.getValue() != null) {
                List<ThemeItem> itemList = liveWallpaperLiveData.getValue();
                for (ThemeItem tmpItem : itemList) {
                    tmpItem.setUsage(false);
                    if (tmpItem.equals(item)) {
                        tmpItem.setUsage(true);
                    }
                }
            }

        } else if (message.getChangedType() == 1) {

            // Builds one filtered copy from the list-page value, or the settings value if that is
            // absent, dropping items equal to the event item unless they are official. Both
            // LiveData then receive that same list instance.
            List<ThemeItem> list = new ArrayList<>();
            list = (settingLiveWallpaperLiveData != null && settingLiveWallpaperLiveData.getValue() != null) ? settingLiveWallpaperLiveData.getValue()
                    : list;
            list = (liveWallpaperLiveData != null && liveWallpaperLiveData.getValue() != null) ? liveWallpaperLiveData.getValue() : list;

            List<ThemeItem> tmpList = new ArrayList<>();
            for (ThemeItem tmpItem : list) {
                if (!tmpItem.equals(message.getItem()) || tmpItem.isOfficial()) {
                    tmpList.add(tmpItem);
                }
            }

            if (settingLiveWallpaperLiveData != null && settingLiveWallpaperLiveData.getValue() != null) {
                settingLiveWallpaperLiveData.setValue(tmpList);
            }

            if (liveWallpaperLiveData != null && liveWallpaperLiveData.getValue() != null) {
                liveWallpaperLiveData.setValue(tmpList);
            }
        }

        // Only downloaded, non-inner, non-official items are added, then each list is re-sorted
        // newest install first.
        if (message.getChangedType() == 2) {
            if (settingLiveWallpaperLiveData != null && settingLiveWallpaperLiveData.getValue() != null) {
                ThemeItem addItem = message.getItem();
                if (!addItem.getIsInnerRes() && !addItem.isOfficial()) {
                    List<ThemeItem> itemList = settingLiveWallpaperLiveData.getValue();
                    itemList.add(addItem);
                    Collections.sort(itemList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    settingLiveWallpaperLiveData.setValue(itemList);
                }
            }

            if (liveWallpaperLiveData != null && liveWallpaperLiveData.getValue() != null) {
                ThemeItem addItem = message.getItem();
                if (!addItem.getIsInnerRes() && !addItem.isOfficial()) {
                    List<ThemeItem> itemList = liveWallpaperLiveData.getValue();
                    itemList.add(addItem);
                    Collections.sort(itemList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    liveWallpaperLiveData.setValue(itemList);
                }
            }

        }
    }

    /**
     * Updates held items in place without setting a new value, so observers are not notified by
     * this step.
     */
    public final void adjustLiveData(MutableLiveData<List<ThemeItem>> liveData, ResChangedEventMessage message) {
        if (liveData != null && liveData.getValue() != null) {
            ThemeLog.d(TAG, "size:" + liveData.getValue().size());
            for (ThemeItem item : liveData.getValue()) {
                ResChangedEventMessage.adjustItemWithResChangedEvent(item, message);
            }
        }
    }

    @Override
    public MutableLiveData<?> getListLiveData() {
        if (null == liveWallpaperLiveData) {
            liveWallpaperLiveData = new MutableLiveData<>();
        }
        return liveWallpaperLiveData;
    }

    @Override
    public MutableLiveData<?> getSettingListLiveData() {
        if (settingLiveWallpaperLiveData == null) {
            settingLiveWallpaperLiveData = new MutableLiveData<>();
        }
        return settingLiveWallpaperLiveData;
    }

    /**
     * loadOnIOThread selects the cached-then-refresh path on a worker; otherwise it goes straight
     * to a forced refresh without touching the loading flag.
     */
    @Override
    public void loadList(ResListVO requestObject) {
        if (requestObject.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(this::loadLocalWallpapersFromMemory);
        } else {
            requestLocalWallpapers(true);
        }
    }

    /**
     * Settings counterpart of loadList, choosing between the cached-then-refresh path and a direct
     * forced refresh.
     */
    @Override
    public void loadSettingList(ResListVO requestObject) {
        if (requestObject.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(this::loadSettingWallpapersFromMemory);
        } else {
            requestSettingWallpapers(true);
        }
    }

    /**
     * Forces both refreshes, settings first; each one does nothing if its LiveData has not been
     * created.
     */
    public void refreshData() {
        requestSettingWallpapers(true);
        requestLocalWallpapers(true);
    }
    /**
     * Does nothing for live wallpapers.
     */
    @Override
    public void loadLocalDownLoadList() {
    }

    /**
     * Dropping the loaders leaves any pending ServiceConnectCallback without a strong reference,
     * so a late connection can find its loader gone and do nothing.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        wallpaperLoader = null;
        settingWallpaperLoader = null;
        clear();
    }

    /**
     * Dispatches by action name; updateListPageCache expects params[0] as the event and params[1]
     * as the list info. Cast or index errors are logged and swallowed, unknown actions do nothing,
     * and the result is always null.
     */
    @Override
    public <T> T viewModelCustomMethod(String action, T... params) {
        try {
            switch (action) {
                case "updateListPageCache":
                    if (params != null && params.length == 2) {
                        ResListUtils.ResListInfo resListInfo = (ResListUtils.ResListInfo) params[1];
                        ResChangedEventMessage resChangedEventMessage = (ResChangedEventMessage) params[0];
                        // fromSetting picks both which memory cache is passed and which disk cache
                        // is updated.
                        LayoutCacheUtils.updateDataToCache(resListInfo.fromSetting ? settingCache : localCache, resListInfo.fromSetting, resListInfo.resType, resChangedEventMessage);
                    }
                    break;
                case "handleResChange":
                    handleResChange((ResChangedEventMessage) params[0]);
                    break;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "LiveWallpaperListViewModel viewModelCustomMethod error = " + e.getMessage());
        }
        return null;
    }

    /**
     * When the interface is missing, it only starts a connection, and loading happens later
     * through the callback's connect. The second null check inside the lock stops a thread that
     * waited on it from starting another connection.
     */
    public final void ensureServiceConnected(WallpaperLoader wallpaperLoader) {
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (lock) {
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(new ServiceConnectCallback(wallpaperLoader));
                }
            }

        } else if (wallpaperLoader != null) {
            // With the interface present, the fetch starts immediately on the calling thread.
            wallpaperLoader.load();
        }
    }

    /**
     * load runs the fetch, and connect is invoked after a successful connection to re-run the
     * request path.
     */
    public interface WallpaperLoader {
        void load();

        void connect();
    }

    /**
     * The loader is held weakly because each loader is an inner class that references the view
     * model; once onCleared drops it, the callback does not keep the view model alive.
     */
    public static class ServiceConnectCallback implements BooleanCallback {
        public final WeakReference<WallpaperLoader> loaderRef;

        public ServiceConnectCallback(WallpaperLoader loader) {
            loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void callback(boolean isConnected) {
            // A failed connection or an already collected loader makes this a no-op.
            if (isConnected && loaderRef.get() != null) {
                loaderRef.get().connect();
            }
        }
    }

    /**
     * Read when each settings refresh result arrives, so it affects later results, not one already
     * delivered.
     */
    public void setFormXFlip(boolean formXFlip) {
        this.formXFlip = formXFlip;
    }

    /**
     * Cancels pending refreshes and releases the repository. Afterwards the source getters return
     * silent Observables, and any new subscription added to the disposed composite is cancelled at
     * once.
     */
    @Override
    public void clear() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (repository != null) {
            repository.destroy();
            repository = null;
        }
    }

    /**
     * Nothing to release here; teardown is done in clear.
     */
    @Override
    public void dispose() {
    }
}
