/*
 * Builds the behavior-wallpaper list shown by the UI and keeps it in the behaviorList LiveData.
 * Loading first shows the locally cached list, then runs the inner, downloaded and online
 * observables from the repository in parallel. It merges their results in sortThemeList, marks the
 * wallpaper in use, publishes the result and writes it back to the cache under key 13. The loading
 * flag, the disposables and the repository handle are shared by the loaders. clear() tears all of
 * them down, so it should only follow the last load.
 */
package com.evmerel.theme.reslist.model;

import wallpaper2.WallpaperHelper;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Observer;
import io.reactivex.Observable;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeCacheUtils;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


import app.behavior.BehaviorWallpaperListRepository;

public class BehaviorWallpaperListViewModel extends ViewModel {
    public static final String TAG = "BehaviorWallpaperListViewModel";
    public CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<List<ThemeItem>> behaviorList = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> onlineCache = new MutableLiveData<>();
    public void handlerResChangedEvent(ResChangedEventMessage message) {
        // Change type 8 rebuilds the whole list with caches bypassed; every other type is applied
        // in place to the current list, and only when that list has items.
        if (message.getChangedType() == 8) {
            initBehaviorWallpaperList(true);
        } else {
            if (behaviorList.getValue() != null && behaviorList.getValue().size() > 0) {
                ResChangedEventMessage.syncListWithChanged(message, behaviorList.getValue(), false, null);
            }
        }
    }

    /**
     * Unlike the single-argument variant, this one never reloads; it only syncs the current list
     * and reports through the callback.
     */
    public void handlerResChangedEvent(ResChangedEventMessage message, ResChangedEventMessage.ListChangedCallback callback) {
        if (behaviorList.getValue() != null && behaviorList.getValue().size() > 0) {
            ResChangedEventMessage.syncListWithChanged(message, behaviorList.getValue(),false,callback);
        }
    }
    public BehaviorWallpaperListRepository dataSource;
    public BehaviorWallpaperListViewModel(BehaviorWallpaperListRepository dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Set true when a zip load starts and false on its onNext, onError or onComplete;
     * loadCachedThenRefresh checks it so a second load is not started while one is running.
     */
    public boolean loading;
    @Override
    public void onCleared() {
        super.onCleared();
        clear();
    }
    /**
     * Disposes pending subscriptions and destroys the repository, then nulls both; the null checks
     * make a repeated call do nothing.
     */
    public void clear() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
        if (dataSource != null) {
            dataSource.destroy();
            dataSource = null;
        }
    }
    public final MutableLiveData<List<ThemeItem>> innerDownloadedCache = new MutableLiveData<>();

    public final Observable<List<ThemeItem>> getInnerListObservable(boolean isRefresh) {
        // Locks on the cache object so the value check and the choice of source happen together; a
        // cached value is reused unless isRefresh is true, otherwise the repository is queried.
        synchronized (innerDownloadedCache) {
            if (innerDownloadedCache.getValue() != null && !isRefresh) {
                return Observable.just(innerDownloadedCache.getValue());
            } else {
                return dataSource.getBehaviorInnerList();
            }
        }
    }
    public final Observable<List<ThemeItem>> getDownloadedListObservable(boolean isRefresh) {
        synchronized (innerDownloadedCache) {
            if (innerDownloadedCache.getValue() != null && !isRefresh) {
                return Observable.just(innerDownloadedCache.getValue());
            } else {
                return dataSource.getBehaviorDownloadedList();
            }
        }
    }

    public final Observable<List<ThemeItem>> getOnlineListObservable(boolean isRefresh) {
        synchronized (onlineCache) {
            if (onlineCache.getValue() != null && !isRefresh) {
                return Observable.just(onlineCache.getValue());
            } else {
                return dataSource.getBehaviorOnlineList(-1);
            }
        }
    }

    public MutableLiveData<List<ThemeItem>> getBehaviorList() {
        if (behaviorList == null) {
            behaviorList = new MutableLiveData<>();
        }
        return behaviorList;
    }
    public void loadBehaviorWallpaper() {
        // Reading the cache happens off the UI thread; only the resulting list is handed back to
        // the UI thread.
        ThemeUtils.runOnWorkThread(this::loadCachedThenRefresh);
    }
    /**
     * 优先展示缓存，同时异步刷新数据
     */
    private void loadCachedThenRefresh() {
        List<ThemeItem> cachedList = ThemeCacheUtils.loadDataFromCacheInner(false, 13);
        // The cache is published on the UI thread while the fresh load may already be running, so
        // the zip result normally replaces the cached list shortly after.
        ThemeUtils.runOnUiThread(() -> loadCacheOnUi(cachedList));
        if (!loading) {
            loading = true;
            initBehaviorWallpaperList(false);
        }
    }

    private void loadCacheOnUi(List<ThemeItem> cachedList) {
        processCachedList(cachedList);
    }

    /**
     * Does nothing when the list is empty. Otherwise it copies the downloading flag and progress
     * from each in-progress repository item onto the first cached item equal to it, then publishes
     * with setValue, which must run on the main thread.
     */
    public final void processCachedList(List<ThemeItem> cachedList) {
        if (!CommonUtils2.getInstance().isListEmpty(cachedList)) {
            ThemeLog.d(TAG, "=======loadDataFromCache======");
            List<ThemeItem> downloadingList = dataSource != null ? dataSource.getDownloadingBehavioList() : null;
            if (!CommonUtils2.getInstance().isListEmpty(downloadingList)) {
                for (ThemeItem downloadingRes : downloadingList) {
                    for (ThemeItem themeItem : cachedList) {
                        if (downloadingRes.equals(themeItem)) {
                            themeItem.setFlagDownloading(downloadingRes.getFlagDownloading());
                            themeItem.setDownloadingProgress(downloadingRes.getDownloadingProgress());
                            break;
                        }
                    }
                }
            }
            // 非在线模式时候，只展示已下载或下载中
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                Iterator<ThemeItem> iterator = cachedList.iterator();
                while (iterator.hasNext()) {
                    ThemeItem item = iterator.next();
                    if (!item.getFlagDownload() && !item.getFlagDownloading()) {
                        iterator.remove();
                    }
                }
            }
            behaviorList.setValue(cachedList);
        }
    }
    public void initBehaviorWallpaperList(boolean isRefresh) {
        loading = true;
        // zip pairs the first emission of each of the three sources and passes them to
        // sortThemeList; work runs on the io scheduler and results arrive on the main thread.
        Observable.zip(getInnerListObservable(isRefresh), getDownloadedListObservable(isRefresh), getOnlineListObservable(isRefresh), this::sortThemeList)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<ThemeItem>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Registering the subscription lets clear() cancel a load still in progress.
                    disposables.add(d);
                }

                @Override
                public void onNext(List<ThemeItem> items) {
                    loading = false;
                    // When a current wallpaper is found, exactly the items equal to it get usage
                    // true and all others false; when none is found, usage flags are left as they
                    // are.
                    ThemeItem wallPaperResItem = WallpaperHelper.getCurrentWallpaperItem(ThemeApp.getInstance(), null, false);
                    if (wallPaperResItem != null) {
                        for (ThemeItem item : items) {
                            item.setUsage(item.equals(wallPaperResItem));
                        }
                    }

                    List<ThemeItem> cachedList = ThemeCacheUtils.loadDataFromCacheInner(false, 13);
                    // Publishes only when the new items differ from the stored cache or from the
                    // displayed list; the old list object is emptied in place before the new one
                    // is posted.
                    if (!ThemeUtils.compareData(cachedList, items)|| !ThemeUtils.compareData(behaviorList.getValue(),items)) {
                        if (behaviorList.getValue() != null) {
                            behaviorList.getValue().clear();
                        }
                        behaviorList.postValue(items);
                    }
                    // The cache is overwritten on every result, even when nothing was republished.
                    ThemeCacheUtils.saveDataToCache(items, false, 13);
                    if (!CommonUtils2.getInstance().isListEmpty(items)) {
                        ThemeLog.d(TAG, "initBehaviorWallpaperList======onNext======" + items.size());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loading = false;
                }

                @Override
                public void onComplete() {
                    loading = false;
                }
            });
    }

    /**
     * Result order is inner items, then online items carrying merged download state, then
     * downloaded items that match no online item. Example: inner [A], online [A,B,C], downloaded
     * [C,D] gives online [B,C] after excludeMatched, downloaded [D] after the merge, and result
     * [A,B,C,D].
     */
    public final List<ThemeItem> sortThemeList(List<ThemeItem> themeItemList, List<ThemeItem> downloadList, List<ThemeItem> onLineList) {
        List<ThemeItem> sortData = new ArrayList<>();
        sortData.addAll(excludeMatched(themeItemList, onLineList));
        sortData.addAll(mergeDownloadState(onLineList, downloadList));
        sortData.addAll(downloadList);
        ThemeLog.i(TAG, "sortThemeList data.size:" + sortData.size());
        return sortData;
    }

    /**
     * Returns listA unchanged; its effect is removing from listB every item equal to some item of
     * listA, so shared items appear only once in the sorted list.
     */
    public final Collection<? extends ThemeItem> excludeMatched(List<ThemeItem> listA, List<ThemeItem> listB) {
        List<ThemeItem> matchedItem = new ArrayList<>();
        for (ThemeItem itemA : listA) {
            for (ThemeItem itemB : listB) {
                if (itemA.equals(itemB)) {
                    matchedItem.add(itemB);
                }
            }
        }
        listB.removeAll(matchedItem);
        return listA;
    }

    /**
     * Mutates the online items in place and removes the matched entries from downloadData, so only
     * downloads with no online counterpart remain there.
     */
    public final Collection<? extends ThemeItem> mergeDownloadState(List<ThemeItem> onlineDate,
            List<ThemeItem> downloadData) {
        List<ThemeItem> matchedItem = new ArrayList<>();
        for (ThemeItem itemOnline : onlineDate) {
            for (ThemeItem itemDownload : downloadData) {
                if (itemOnline.equals(itemDownload)) {
                    matchedItem.add(itemDownload);
                    // Thumbnails, type, description and inner id are copied only for fully
                    // downloaded items; download state and flags are copied for every match.
                    if (itemDownload.getFlagDownload()) {// 已下载状态需要更新数据
                        itemOnline.setThumbPath(itemDownload.getThumbPath());
                        itemOnline.setThumbnail(itemDownload.getThumbnail());
                        itemOnline.setBehaviortype(itemDownload.getBehaviortype());
                        itemOnline.setDescription(itemDownload.getDescription());
                        itemOnline.setInnerId(itemDownload.getInnerId());
                    }
                    itemOnline.setDownloadState(itemDownload.getDownloadState());
                    itemOnline.setFlagDownload(itemDownload.getFlagDownload());
                    itemOnline.setFlagDownloading(itemDownload.getFlagDownloading());
                    if (itemOnline.getFlagDownloading()) {// 下载中,需要处理进度
                        itemOnline.setDownloadingProgress(itemDownload.getDownloadingProgress());
                    }
                }
            }
        }
        downloadData.removeAll(matchedItem);
        return onlineDate;
    }
    public void notifyDataChanged() {
        // Re-setting the same reference makes observers redraw after items were changed in place.
        behaviorList.setValue(behaviorList.getValue());
    }
    public void refreshData() {
        // Shows the cached list immediately through setValue, so this must be called on the main
        // thread, then reloads all three sources with caches bypassed.
        processCachedList(ThemeCacheUtils.loadDataFromCacheInner(false, 13));
        initBehaviorWallpaperList(true);
    }
}
