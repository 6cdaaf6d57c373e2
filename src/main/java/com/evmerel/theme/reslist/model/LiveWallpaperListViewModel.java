/*
 * Holds two live-wallpaper lists for the UI: a general list and a settings-page list. Each is
 * built by zipping a local stream with a recommended stream from the repository. The pair is then
 * sorted, filtered by AOD version, stamped with desk and lock usage, posted to LiveData and saved
 * to a disk cache. The cache-first entry points read the disk cache on a work thread, show it on
 * the UI thread, then start a fresh fetch. Every fetch goes through connectAndLoad, which waits
 * for the service connection before loading. handleResChange patches the in-memory lists when
 * resource events arrive, and onCleared releases the loaders, subscriptions and repository.
 */
package com.evmerel.theme.reslist.model;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import aod.AodUtils;

import app.theme.sort.LiveWallpaperRepository;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.service.RouteNavigator;


/**
 * The repository supplies both source streams. clear() destroys it and sets the field to null, so
 * loadLocalLive and loadRecommendLiveWallpaperList must not be called after that.
 */
public class LiveWallpaperListViewModel extends ViewModel {
    public static final String TAG = "LiveWallpaperListViewModel";
    /**
     * Stays null until getSettingLiveWallpaperLiveData creates it. Until then loadSetting returns
     * at once, so the UI must call that getter before any setting load can reach it.
     */
    public MutableLiveData<List<ThemeItem>> settingWallpaperData; // for SETTING
    /**
     * Created in the constructor. A non-null value is reused by fetchLocalLiveObservable when
     * refresh is false; only loadLocalLive writes it.
     */
    public final MutableLiveData<List<ThemeItem>> localLiveWallpaperData; // from LOCAL
    /**
     * Created in the constructor. A non-null value is reused by fetchRecommendLiveObservable when
     * refresh is false; only loadRecommendLiveWallpaperList writes it.
     */
    public final MutableLiveData<List<ThemeItem>> recommendLiveWallpaperData; // from RECOMMEND
    /**
     * Stays null until getLiveWallpaperLiveData creates it, and loadLive returns early while it is
     * null.
     */
    public MutableLiveData<List<ThemeItem>> liveWallpaperData; // from LOCAL + RECOMMEND
    public LiveWallpaperRepository dataSource;
    @Nullable
    public List<ThemeItem> settingCache = null;
    public boolean formXFlip; // 为 true 时不写入设置页缓存
    /**
     * Guards only the service-connection check in connectAndLoad.
     */
    public final Object lock = new Object();
    /**
     * Built on the first loadLive call and reused after that. onCleared sets it to null.
     */
    public ConnectableLoader liveLoader;
    public ConnectableLoader settingLoader;
    /**
     * Set to true by loadLiveCache before it starts a fetch, and back to false on onNext, onError
     * or onComplete. It only stops loadLiveCache from starting a second fetch; loadLive itself
     * never reads it.
     */
    public boolean liveLoading;
    public boolean settingLoading;
    /**
     * Collects the Disposable of every subscription made here, so that clear() can cancel them all
     * at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only the two source LiveData objects are created here. The combined and settings LiveData
     * are left for their getters to create lazily.
     */
    public LiveWallpaperListViewModel(LiveWallpaperRepository dataSource) {
        localLiveWallpaperData = new MutableLiveData<>();
        recommendLiveWallpaperData = new MutableLiveData<>();
        this.dataSource = dataSource;
    }

    /**
     * onNext of a setting load reads this flag when the result arrives, so it must be set before
     * that result comes in.
     */
    public void setFormXFlip(boolean formXFlip) {
        this.formXFlip = formXFlip;
    }

    /**
     * 刷新页面数据
     */
    public void refreshData() {
        // Forces a new fetch of both lists with refresh true. Each call still does nothing if its
        // LiveData has not been created.
        loadSetting(true);
        loadLive(true);
    }

    /**
     * 服务连接完成后回调 connect，服务已连接时直接 load
     */
    public interface ConnectableLoader {
        /**
         * Called by WeakConnectCallback after the service connects. Implementations call loadLive
         * or loadSetting again, which then reaches load().
         */
        void connect();

        /**
         * Called by connectAndLoad when the service interface is already available.
         */
        void load();
    }

    /**
     * Holds the loader weakly, so a pending service connection does not keep the loader, and
     * through it this view model, alive. If the loader has been collected or the connection fails,
     * nothing happens.
     */
    public static class WeakConnectCallback implements BooleanCallback {
        public final WeakReference<ConnectableLoader> loaderRef;

        public WeakConnectCallback(ConnectableLoader loader) {
            this.loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void callback(boolean success) {
            if (success && loaderRef.get() != null) {
                loaderRef.get().connect();
            }
        }
    }

    /**
     * When the service interface is missing, this only starts the connection and returns without
     * loading. The load happens later through connect(), which re-enters loadLive or loadSetting
     * and then reaches load(). A null loader is ignored only in the branch where the service is
     * already connected.
     */
    public final void connectAndLoad(ConnectableLoader loader) {
        // 兼容启动时未获取到服务问题
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (lock) {
                // The second check inside the lock stops two threads from both sending a connect
                // request.
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(new WeakConnectCallback(loader));
                }
            }
        } else {
            if (loader != null) {
                loader.load();
            }
        }
    }

    /**
     * 在工作线程加载固化数据
     */
    public void loadLiveWallpaper() {
        // Moved off the main thread because loadLiveCache reads the disk cache.
        ThemeUtils.runOnWorkThread(this::loadLiveCache);
    }

    /**
     * 在工作线程加载固化数据
     */
    public void loadSettingLiveWallpaper() {
        ThemeUtils.runOnWorkThread(this::loadSettingCacheAsync);
    }

    /**
     * 加载固化数据并通知刷新UI
     */
    public final void loadLiveCache() {
        // The false flag selects the general list's cache, the same slot that the live onNext
        // writes with saveDataToCache(list, false, 2).
        List<ThemeItem> cache = ThemeCacheUtils.loadDataFromCacheInner(false, 2);
        // Posted to the UI thread because showCachedList uses setValue, which LiveData allows only
        // on the main thread.
        ThemeUtils.runOnUiThread(() -> showLiveCache(cache));
        // asynchronously
        if (!liveLoading) {
            liveLoading = true;
            loadLive(true);
        }
    }

    public final void showLiveCache(List<ThemeItem> cache) {
        showCachedList(cache, false);
    }

    /**
     * 加载固化数据并通知刷新UI
     */
    public final void loadSettingCacheAsync() {
        // After the first disk read this returns the in-memory copy, so only the first call costs
        // a file read.
        List<ThemeItem> cache = getSettingCache();
        ThemeUtils.runOnUiThread(() -> showSettingCache(cache));
        // asynchronously
        if (!settingLoading) {
            settingLoading = true;
            loadSetting(true);
        }
    }

    public final void showSettingCache(List<ThemeItem> cache) {
        showCachedList(cache, true);
    }

    // 刷新固化数据区域的展示缓存，必定在UI线程调用
    public final void showCachedList(List<ThemeItem> cachedList, boolean isSetting) {
        // A null or empty cache leaves the LiveData as it is, so a list that is already shown is
        // not wiped.
        if (!CommonUtils2.getInstance().isListEmpty(cachedList)) {
            ThemeLog.d(TAG, "=======loadDataFromCache=======fromSetting:" + isSetting);
            if (isSetting) {
                settingWallpaperData.setValue(cachedList);
            } else {
                liveWallpaperData.setValue(cachedList);
            }
        }
    }

    /**
     * If the disk read returns null, the field stays null and the next call reads the disk again.
     */
    public final List<ThemeItem> getSettingCache() {
        if (settingCache == null) {
            settingCache = ThemeCacheUtils.loadDataFromCacheInner(true, 2);
        }
        return settingCache;
    }

    /**
     * 更新和设置-主壁纸二级页设置缓存
     */
    public void updateSettingLiveWallpaperCache(ThemeItem item, ResChangedEventMessage message) {
        // With no cached list there is nothing to patch or save.
        List<ThemeItem> cachedList = getSettingCache();
        if (cachedList == null) {
            return;
        }
        // Every cached entry with a matching resId is adjusted, not just the first one.
        for (ThemeItem temp : cachedList) {
            if (item.getResId().equals(temp.getResId())) {
                ResChangedEventMessage.adjustItemWithResChangedEvent(temp, message);
            }
        }
        settingCache = cachedList;
        // update cache file
        ThemeCacheUtils.saveDataToCache(cachedList, true, 2);
    }

    /**
     * 更新和设置-主壁纸二级页设置缓存
     */
    public void updateSettingLiveWallpaperCache(ThemeItem item) {
        // Copies the download progress, download flag and download state onto matching entries in
        // memory only. The disk cache is not rewritten here, so the change reaches the file only
        // on the next save.
        List<ThemeItem> cachedList = getSettingCache();
        if (cachedList == null) {
            return;
        }
        for (ThemeItem temp : cachedList) {
            if (item.getResId().equals(temp.getResId())) {
                temp.setDownloadingProgress(item.getDownloadingProgress());
                temp.setFlagDownload(item.getFlagDownload());
                temp.setDownloadState(item.getDownloadState());
            }
        }
    }

    /**
     * Does nothing until getLiveWallpaperLiveData has run. When refresh is false and a list is
     * already shown, it skips the fetch.
     */
    public final void loadLive(boolean refresh) {
        if (liveWallpaperData == null) {
            return;
        }
        if (liveWallpaperData.getValue() == null || refresh) {
            // The loader is built only once, so its connect() and load() keep the refresh value of
            // the first call. Later calls reuse it with that captured value.
            if (liveLoader == null) {
                liveLoader = new ConnectableLoader() {
                    @Override
                    public void connect() {
                        // Re-enters loadLive once the service is ready, so the null and refresh
                        // checks run again before load() is reached.
                        loadLive(refresh);
                    }

                    @Override
                    public void load() {
                        // The check is repeated under the LiveData's monitor, so a caller that
                        // skipped the outer check for a non-null list cannot start a second zip
                        // here.
                        synchronized (liveWallpaperData) {
                            if (liveWallpaperData.getValue() == null || refresh) {
                                Observable<List<ThemeItem>> localOB = fetchLocalLiveObservable(refresh);
                                Observable<List<ThemeItem>> recommendOB = fetchRecommendLiveObservable(refresh);
                                // zip pairs the first emission of each source. If either source
                                // never emits, for example Observable.never() after clear(),
                                // nothing reaches onNext. Subscription happens on the io
                                // scheduler, and results are delivered on the main thread.
                                Observable.zip(localOB, recommendOB, (local, recommend) -> sortLiveListItems(local, recommend)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<ThemeItem>>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                        disposables.add(d);
                                    }

                                    @Override
                                    public void onNext(List<ThemeItem> list) {
                                        // Filtering and usage stamping happen before the
                                        // comparison, so the list that is compared is the same
                                        // list that gets posted.
                                        filterUnavailable(list);
                                        applyUsageState(list);
                                        // same as memory that not notify
                                        if (!ThemeUtils.compareData(ThemeCacheUtils.loadDataFromCacheInner(false, 2), list) || !ThemeUtils.compareData(liveWallpaperData.getValue(), list)) {
                                            if (liveWallpaperData.getValue() != null) {
                                                liveWallpaperData.getValue().clear();
                                            }
                                            liveWallpaperData.postValue(list);
                                        }
                                        // The cache is written on every result, even when nothing
                                        // was posted.
                                        ThemeCacheUtils.saveDataToCache(list, false, 2);
                                        // Cleared on the first result, so a later loadLiveCache
                                        // can start a new fetch.
                                        liveLoading = false;
                                        if (!CommonUtils2.getInstance().isListEmpty(list)) {
                                            ThemeLog.d(TAG, "getLiveWallpaperList======onNext======size:" + list.size());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Cleared on error as well, so the flag cannot stay set
                                        // and block loadLiveCache for good.
                                        liveLoading = false;
                                        ThemeLog.d(TAG, "getLiveWallpaperList======onError======" + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Also cleared on completion. This covers a zip that
                                        // completes without ever emitting.
                                        liveLoading = false;
                                        ThemeLog.d(TAG, "getLiveWallpaperList======onComplete======");
                                    }
                                });
                            }
                        }
                    }
                };
            }
            connectAndLoad(liveLoader);
        }
    }

    /**
     * With refresh, or with no in-memory value, this returns the repository stream. Otherwise it
     * wraps the stored list, and sortLiveListItems or sortSettingListItems then sorts and trims
     * that same list object in place.
     */
    public final Observable<List<ThemeItem>> fetchLocalLiveObservable(boolean refresh) {
        synchronized (localLiveWallpaperData) {
            if (localLiveWallpaperData.getValue() == null || refresh) {
                if (dataSource != null) {
                    return dataSource.getLocalLiveWallpaperList();
                } else {
                    // Without a dataSource this returns an observable that never emits.
                    return Observable.never();
                }
            } else {
                return Observable.just(localLiveWallpaperData.getValue());
            }
        }
    }

    /**
     * Needs a non-null dataSource. Unlike the combined loads, the result is neither filtered nor
     * stamped with usage before it is stored.
     */
    public final void loadLocalLive() {
        dataSource.getLocalLiveWallpaperList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<ThemeItem>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<ThemeItem> list) {
                // setValue is allowed here because observeOn moved delivery to the main thread.
                if (localLiveWallpaperData.getValue() != null) {
                    localLiveWallpaperData.getValue().clear();
                }
                localLiveWallpaperData.setValue(list);
                ThemeLog.d(TAG, "getLocalLiveWallpaperList======onNext======" + list.size());
            }

            @Override
            public void onError(Throwable e) {
                ThemeLog.d(TAG, "getLocalLiveWallpaperList======onError======" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Created on first access. This call is what lets loadLive, showCachedList and handleResChange
     * act on the general list.
     */
    public MutableLiveData<List<ThemeItem>> getLiveWallpaperLiveData() {
        if (liveWallpaperData == null) {
            liveWallpaperData = new MutableLiveData<List<ThemeItem>>();
        }
        return liveWallpaperData;
    }

    /**
     * Always non-null, because the constructor creates it.
     */
    public MutableLiveData<List<ThemeItem>> getLiveWallpaperRecommendLiveData() {
        return recommendLiveWallpaperData;
    }

    /**
     * Created on first access. This call is what lets loadSetting and the setting-side steps of
     * handleResChange act.
     */
    public MutableLiveData<List<ThemeItem>> getSettingLiveWallpaperLiveData() {
        if (settingWallpaperData == null) {
            settingWallpaperData = new MutableLiveData<List<ThemeItem>>();
        }
        return settingWallpaperData;
    }

    /**
     * Needs a non-null dataSource. The stored list is filtered by AOD version but not stamped with
     * usage. fetchRecommendLiveObservable then reuses it whenever refresh is false.
     */
    public void loadRecommendLiveWallpaperList() {
        dataSource.getRecommendLiveWallpaperList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<ThemeItem>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<ThemeItem> list) {
                if (recommendLiveWallpaperData.getValue() != null) {
                    recommendLiveWallpaperData.getValue().clear();
                }

                filterUnavailable(list);
                recommendLiveWallpaperData.setValue(list);
                ThemeLog.d(TAG, "getRecommendLiveWallpaperList======onNext======" + list.size());
            }

            @Override
            public void onError(Throwable e) {
                ThemeLog.d(TAG, "getRecommendLiveWallpaperList======onError======" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Works like loadLive, but sorts with sortSettingListItems, keeps the result in settingCache
     * and follows formXFlip for the disk write. Its loader also keeps the refresh value of the
     * first call.
     */
    public final void loadSetting(boolean refresh) {
        if (settingWallpaperData == null) {
            return;
        }
        if (settingWallpaperData.getValue() == null || refresh) {
            if (settingLoader == null) {
                settingLoader = new ConnectableLoader() {
                    @Override
                    public void connect() {
                        loadSetting(refresh);
                    }

                    @Override
                    public void load() {
                        synchronized (settingWallpaperData) {
                            if (settingWallpaperData.getValue() == null || refresh) {
                                // Uses the same two source fetches as the general list, so both
                                // lists share any stored source values.
                                Observable<List<ThemeItem>> localOB = fetchLocalLiveObservable(refresh);
                                Observable<List<ThemeItem>> recommendOB = fetchRecommendLiveObservable(refresh);
                                Observable.zip(localOB, recommendOB, (local, recommend) -> sortSettingListItems(local, recommend)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<ThemeItem>>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                        disposables.add(d);
                                    }

                                    @Override
                                    public void onNext(List<ThemeItem> list) {
                                        filterUnavailable(list);
                                        applyUsageState(list);
                                        // same as memory that not notify
                                        if (!ThemeUtils.compareData(ThemeCacheUtils.loadDataFromCacheInner(true, 2), list) || !ThemeUtils.compareData(settingWallpaperData.getValue(), list)) {
                                            if (settingWallpaperData.getValue() != null) {
                                                settingWallpaperData.getValue().clear();
                                            }
                                            settingWallpaperData.postValue(list);
                                        }
                                        // The in-memory copy is replaced even when formXFlip skips
                                        // the disk write, so getSettingCache returns the new list.
                                        settingCache = list;
                                        if (!formXFlip) {
                                            ThemeCacheUtils.saveDataToCache(list, true, 2);
                                        }
                                        settingLoading = false;
                                        if (!CommonUtils2.getInstance().isListEmpty(list)) {
                                            ThemeLog.d(TAG, "getSettingLiveWallpaperList======onNext======size：" + list.size());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        settingLoading = false;
                                        ThemeLog.d(TAG, "getSettingLiveWallpaperList======onError======" + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                        settingLoading = false;
                                        ThemeLog.d(TAG, "getSettingLiveWallpaperList======onComplete======");
                                    }
                                });
                            }
                        }
                    }
                };
            }
            connectAndLoad(settingLoader);
        }
    }

    /**
     * Same rule as fetchLocalLiveObservable: with refresh, or with no stored value, this returns
     * the repository stream, otherwise the stored list.
     */
    public final Observable<List<ThemeItem>> fetchRecommendLiveObservable(boolean refresh) {
        synchronized (recommendLiveWallpaperData) {
            if (recommendLiveWallpaperData.getValue() == null || refresh) {
                if (dataSource != null) {
                    return dataSource.getRecommendLiveWallpaperList();
                } else {
                    return Observable.never();
                }
            } else {
                return Observable.just(recommendLiveWallpaperData.getValue());
            }
        }
    }

    /**
     * 这里需要对设计的标签排序作区分
     */
    public final List<ThemeItem> sortLiveListItems(List<ThemeItem> localList, List<ThemeItem> netList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--localList:" + GsonUtil.bean2Json(localList));
        }
        if (!CommonUtils2.getInstance().isListEmpty(netList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--onlineList:" + GsonUtil.bean2Json(netList));
        }
        // localList must be non-null even when empty, because it is sorted before any emptiness
        // check. Collections.sort is stable, so later stable sorts keep this install-time order
        // among ties.
        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        List<ThemeItem> lastItemList = new ArrayList<ThemeItem>();

        List<ThemeItem> netTreeList = new ArrayList<>();

        ArrayList<ThemeItem> innerResList = new ArrayList<>();
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            // separate inner res
            for (ThemeItem item : localList) {
                if (item.getIsInnerRes()) {
                    innerResList.add(item);
                }
            }
            // add inner res first
            lastItemList.addAll(innerResList);
            // remove separated items
            localList.removeAll(innerResList);
        }

        // web status的修复
        for (ThemeItem item : localList) {
            if (item.getCategory() == 2) {
                ThemeItem itemTmp = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 2, item.getResId());
                if (itemTmp != null && itemTmp.getHasUpdate() && itemTmp.getFlagDownloading()) {
                    item.setDownloadState(itemTmp.getDownloadState());
                    item.setDownloadingProgress(itemTmp.getDownloadingProgress());
                    item.setFlagDownloading(itemTmp.getFlagDownloading());
                }
            }
        }

        // 线上有对应上
        if (!CommonUtils2.getInstance().isListEmpty(netList)) {
            List<ThemeItem> netItems = new ArrayList<ThemeItem>();
            for (ThemeItem item : netList) {
                boolean add = true;
                if (CommonUtils2.getInstance().isListEmpty(localList)) {
                    add = true;
                } else {
                    // The first local item with the same resId takes the online item's place in
                    // the output.
                    for (ThemeItem localItem : localList) {
                        if (TextUtils.equals(item.getResId(), localItem.getResId())) {
                            localItem.setLWIsOffical(true);
                            localItem.setPreview(item.getPreview());
                            lastItemList.add(localItem);
                            // Matched items are gathered and removed after the loop, because
                            // removing them from localList while looping over it would throw
                            // ConcurrentModificationException.
                            netItems.add(localItem); // add to remove from list
                            add = false;
                            break;
                        }
                    }
                }
                // An online item equal to an inner item is skipped, because inner items are
                // already placed at the front.
                if (!CommonUtils2.getInstance().isListEmpty(innerResList)) {
                    for (ThemeItem res : innerResList) {
                        if (res.equals(item)) {
                            add = false;
                            break;
                        }
                    }
                }
                if (add) {
                    lastItemList.add(item);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(netItems)) {
                localList.removeAll(netItems);
            }
        }

        // official list
        Collections.sort(localList, ThemeUtils.ITEM_OFFICIAL_LAST_COMPARATOR);

        // 整理分类
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            // Leftover local items marked official go to the tail list. The rest go to the head
            // list that starts the result.
            for (ThemeItem item : localList) {
                if (item.getLWIsOffical()) {
                    lastItemList.add(item); // 分类一：线上的放在后面
                } else {
                    netTreeList.add(item);  // 分类二: 离线非主题商店的放在前面
                }
            }
        }

        List<ThemeItem> resultList = new ArrayList<ThemeItem>();
        resultList.addAll(netTreeList); // 分类二
        resultList.addAll(lastItemList); // 分类一
        return resultList;
    }

    /**
     * 设置页列表排序：内置资源在前，其后按线上列表顺序排列，剩余本地资源放在最后
     */
    public final List<ThemeItem> sortSettingListItems(List<ThemeItem> localList, List<ThemeItem> netList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSettings--before--localList:" + localList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(netList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSettings--before--onlineList:" + netList.size());
        }
        List<ThemeItem> listTop = new ArrayList<>();
        // Same stable install-time sort as in sortLiveListItems, with the same need for a non-null
        // localList.
        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        ArrayList<ThemeItem> innerResList = new ArrayList<>();
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            // separate inner res
            for (ThemeItem item : localList) {
                if (item.getIsInnerRes()) {
                    innerResList.add(item);
                }
            }
            // add inner res first
            listTop.addAll(innerResList);
            // remove separated items
            localList.removeAll(innerResList);
        }

        // web status的修复
        for (ThemeItem item : localList) {
            if (item.getCategory() == 2) {
                ThemeItem itemTmp = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 2, item.getResId());
                if (itemTmp != null && itemTmp.getHasUpdate() && itemTmp.getFlagDownloading()) {
                    item.setDownloadState(itemTmp.getDownloadState());
                    item.setDownloadingProgress(itemTmp.getDownloadingProgress());
                    item.setFlagDownloading(itemTmp.getFlagDownloading());
                }
            }
        }

        // 线上有对应上
        if (!CommonUtils2.getInstance().isListEmpty(netList)) {
            List<ThemeItem> netItems = new ArrayList<ThemeItem>();
            for (ThemeItem item : netList) {
                boolean add = true;
                if (CommonUtils2.getInstance().isListEmpty(localList)) {
                    add = true;
                } else {
                    for (ThemeItem localItem : localList) {
                        if (TextUtils.equals(item.getResId(), localItem.getResId())) {
                            localItem.setLWIsOffical(true);
                            localItem.setDownloadUrl(item.getDownloadUrl());
                            localItem.setSize(item.getSize());
                            listTop.add(localItem);
                            netItems.add(localItem); // add to remove from list
                            add = false;
                            break;
                        }
                    }
                }
                if (!CommonUtils2.getInstance().isListEmpty(innerResList)) {
                    for (ThemeItem res : innerResList) {
                        if (res.equals(item)) {
                            add = false;
                            break;
                        }
                    }
                }
                if (add) {
                    listTop.add(item);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(netItems)) {
                localList.removeAll(netItems);
            }
        }

        // official list
        Collections.sort(localList, ThemeUtils.ITEM_OFFICIAL_FIRST_COMPARATOR);

        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            listTop.addAll(localList);
        }
        return listTop;
    }

    // 过滤掉子 AOD 版本高于本机支持版本的资源
    private void filterUnavailable(List<ThemeItem> list) {
        int maxSubAodId = AodUtils.getMaxSubAodId(ThemeApp.getInstance());
        ArrayList<ThemeItem> filterList = new ArrayList<>();
        for (ThemeItem item : list) {
            if (!TextUtils.isEmpty(item.getOneShotExtra().subAodId)
                    && (item.getIsInnerRes() || !item.getFlagDownload() && !item.getFlagDownloading())) {
                try {
                    if (!TextUtils.isEmpty(item.getOneShotExtra().subAodId)) {
                        int subAodId = NumberUtils.parseInt(item.getOneShotExtra().subAodId);
                        if (subAodId > maxSubAodId) {
                            filterList.add(item);
                            ThemeLog.d(TAG, "filter this resource :" + item.getName() + ", resId =" + item.getResId()
                                    + ", resource aodSubId =" + subAodId + ",maxSubAodid =" + maxSubAodId);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "filterThemeList: " + e.getMessage());
                }
            }
        }
        // Items are removed after the loop so that the list is not changed while it is being
        // iterated.
        list.removeAll(filterList);
    }

    /**
     * Clears usage on every item, then sets bit 1 for a match with the info fetched for 101 and
     * bit 2 for a match with the info for 102. Example: an item matching both gets useFlag 1 | 2 =
     * 3 and usage true.
     */
    private void applyUsageState(List<ThemeItem> list) {
        // Fold devices use PaperUtils instead. Without the operate service, the usage fields
        // are left as they were.
        if (CommonUtils2.getInstance().isFold()) {
            PaperUtils.initApplyStatus(list);
            return;
        }
        WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (operateService == null) return;
        // The operate service returns JSON, and Gson turns it into ThemeWallpaperInfo for the
        // comparisons below.
        String deskJson = operateService.getWallpaperInfoInUse(101);
        ThemeWallpaperInfo deskWallpaperInfo = GsonUtil.json2Bean(deskJson, ThemeWallpaperInfo.class);
        String lockJson = operateService.getWallpaperInfoInUse(102);
        ThemeWallpaperInfo lockWallpaperInfo = GsonUtil.json2Bean(lockJson, ThemeWallpaperInfo.class);
        for (ThemeItem item : list) {
            if (item == null) {
                continue;
            }
            // 清空主壁纸的usage状态
            item.setUsage(false);
            item.setUseFlag(0);
            // mp4类型的动态壁纸的服务名是固定的
            if (TextUtils.equals(item.getLWPackageType(), "mp4")) {
                item.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            }
            // A match needs the same service name and then either the same resId or the same
            // innerId. An innerId of zero or less never matches by id.
            if (TextUtils.equals(item.getServiceName(), deskWallpaperInfo.serviceName)
                    && (TextUtils.equals(item.getResId(), deskWallpaperInfo.id.resId) ||
                    (item.getInnerId() == deskWallpaperInfo.id.innerId && item.getInnerId() > 0))) {
                // 桌面
                item.setUsage(true);
                item.setUseFlag(item.getUseFlag() | 1);
                ThemeLog.d(TAG, "initApplyStatus:PAPER_USE_FLAG_DESK  " + item.getInnerId() + " -- " + item.getUseFlag() + " -- " + this.hashCode());
            }
            if (TextUtils.equals(item.getServiceName(), lockWallpaperInfo.serviceName)
                    && (TextUtils.equals(item.getResId(), lockWallpaperInfo.id.resId) ||
                    (item.getInnerId() == lockWallpaperInfo.id.innerId && item.getInnerId() > 0))) {
                // 锁屏
                item.setUsage(true);
                item.setUseFlag(item.getUseFlag() | 2);
                ThemeLog.d(TAG, "initApplyStatus:PAPER_USE_FLAG_LOCK  " + item.getInnerId() + " -- " + item.getUseFlag() + " -- " + this.hashCode());
            }
        }
    }

    /**
     * Patches items in place without calling setValue, so observers see the change only on the
     * next notification. A null LiveData or value is skipped.
     */
    public final void adjustItems(MutableLiveData<List<ThemeItem>> data, ResChangedEventMessage message) {
        if (data != null && data.getValue() != null) {
            ThemeLog.d(TAG, "size:" + data.getValue().size());
            for (ThemeItem item : data.getValue()) {
                ResChangedEventMessage.adjustItemWithResChangedEvent(item, message);
            }
        }
    }

    /**
     * 本地的刷新（es列表数据）使用
     */
    public void handleResChange(ResChangedEventMessage adjustMessage) {
        ThemeLog.d(TAG, "changeType:" + adjustMessage.getChangedType());
        adjustItems(settingWallpaperData, adjustMessage);
        adjustItems(liveWallpaperData, adjustMessage);

        // Pushes the general list when it has a value, otherwise the settings list, otherwise an
        // empty list.
        if (NetworkUtilities.isNetworkNotConnected()) {
            List<ThemeItem> allCacheData = new ArrayList<>();
            if (settingWallpaperData != null && settingWallpaperData.getValue() != null) {
                allCacheData = settingWallpaperData.getValue();
            }
            if (liveWallpaperData != null && liveWallpaperData.getValue() != null) {
                allCacheData = liveWallpaperData.getValue();
            }
            dataSource.updateCacheData(allCacheData);
        }

        // 业务数据变更，需要全部刷新
        if (adjustMessage.getChangedType() == 8) {
            refreshData();
            return;
        }

        // Type 2 adds the event item, when it is neither inner nor official, to each list that has
        // a value, then sorts by install time and notifies. Both lists get the same item object.
        if (adjustMessage.getChangedType() == 2) {
            if (settingWallpaperData != null && settingWallpaperData.getValue() != null) {
                ThemeItem item = adjustMessage.getItem();
                if (!item.getIsInnerRes() && !item.getLWIsOffical()) {
                    List<ThemeItem> fakeItems = settingWallpaperData.getValue();
                    fakeItems.add(item);
                    // 加入后重新排序
                    Collections.sort(fakeItems, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    settingWallpaperData.setValue(fakeItems);
                }
            }
            if (liveWallpaperData != null && liveWallpaperData.getValue() != null) {
                ThemeItem item = adjustMessage.getItem();
                if (!item.getIsInnerRes() && !item.getLWIsOffical()) {
                    List<ThemeItem> fakeItems = liveWallpaperData.getValue();
                    fakeItems.add(item);
                    // 加入后重新排序
                    Collections.sort(fakeItems, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    liveWallpaperData.setValue(fakeItems);
                }
            }
        }

        // Type 1 builds a single new list from the general list (or the settings list when the
        // general one is empty). It drops items equal to the event item unless they are official.
        // That same list object is then set on every LiveData that had a value.
        if (adjustMessage.getChangedType() == 1) {
            // 列表只移除非线上的资源
            List<ThemeItem> liveItems = new ArrayList<>();
            if (settingWallpaperData != null && settingWallpaperData.getValue() != null) {
                liveItems = settingWallpaperData.getValue();
            }
            if (liveWallpaperData != null && liveWallpaperData.getValue() != null) {
                liveItems = liveWallpaperData.getValue();
            }
            List<ThemeItem> items = new ArrayList<>();
            for (ThemeItem item: liveItems) {
                if (item.equals(adjustMessage.getItem()) && !item.getLWIsOffical()) {
                    continue;
                }
                items.add(item);
            }
            if (settingWallpaperData != null && settingWallpaperData.getValue() != null) {
                settingWallpaperData.setValue(items);
            }
            if (liveWallpaperData != null && liveWallpaperData.getValue() != null) {
                liveWallpaperData.setValue(items);
            }
        }

        // Type 14 changes only the usage flag, leaving useFlag as it was, and calls no setValue,
        // so observers are not notified here.
        if (adjustMessage.getChangedType() == 14) {
            // 使用内存数据更新使用状态
            ThemeItem adjustItem = adjustMessage.getItem();
            if (settingWallpaperData != null && settingWallpaperData.getValue() != null) {
                for (ThemeItem item : settingWallpaperData.getValue()) {
                    item.setUsage(false);
                    if (item.equals(adjustItem)) {
                        item.setUsage(true);
                    }
                }
            }
            if (liveWallpaperData != null && liveWallpaperData.getValue() != null) {
                for (ThemeItem item : liveWallpaperData.getValue()) {
                    item.setUsage(false);
                    if (item.equals(adjustItem)) {
                        item.setUsage(true);
                    }
                }
            }
        }

    }

    /**
     * After dispose, the RxJava CompositeDisposable disposes any Disposable added later straight
     * away. With dataSource set to null, later fetches return Observable.never(), so zip emits
     * nothing.
     */
    public void clear() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (dataSource != null) {
            dataSource.destroy();
            dataSource = null;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        liveLoader = null;
        settingLoader = null;
        clear();
    }
}
