/*
 * Supplies the UI with one merged list of behavior wallpapers. A load first publishes the cached
 * list, then zips the repository's inner, downloaded and online observables and merges them with
 * sortThemeList on the io scheduler. On the main thread it marks the wallpaper in use, posts the
 * list when it changed and writes it back to the cache. The loading flag covers the whole fetch,
 * so the background entry points do not start a second one. clear disposes the subscriptions and
 * the repository, and resource-change events edit the published list in place.
 */
package com.evmerel.theme.resmanager.model;

import app.builder.ResListVO;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;

import wallpaper2.WallpaperHelper;

import app.behavior.BehaviorWallpaperListRepository;

/**
 * Builds the behavior wallpaper list by merging the inner, downloaded and online lists. The result
 * is persisted in LayoutCacheUtils under (false, 13), the same key the cache reads here use.
 */
public class BehaviorWallpaperListViewModel extends BaseViewModel {


    public static final String TAG = "BehaviorWallpaperListViewModel";

    public BehaviorWallpaperListRepository repository;
    /**
     * Holds each subscription made by initBehaviorWallpaperList; clear disposes it and sets it to
     * null.
     */
    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * This is the list the UI observes. It is not final, and getBehaviorList recreates it if it
     * was set to null.
     */
    public MutableLiveData<List<ThemeItem>> behaviorListLiveData = new MutableLiveData();

    /**
     * Only the fetch methods read these: while one holds a value and no refresh is asked for, that
     * value is emitted instead of querying the repository.
     */
    public final MutableLiveData<List<ThemeItem>> innerListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> onlineListLiveData = new MutableLiveData<>();

    /**
     * True from the start of initBehaviorWallpaperList until its observer gets onNext, onError or
     * onComplete. loadListInBackground and loadBehaviorCache start a fetch only while it is false.
     */
    public boolean loading;
    /**
     * Filled lazily from the cache by getCachedList and replaced by every merged result in onNext.
     */
    public List<ThemeItem> cachedList;

    public BehaviorWallpaperListViewModel(BehaviorWallpaperListRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<ThemeItem>> getBehaviorList() {
        if (behaviorListLiveData == null) {
            behaviorListLiveData = new MutableLiveData<>();
        }
        return behaviorListLiveData;
    }

    @Override
    public MutableLiveData<?> getListLiveData() {
        return getBehaviorList();
    }

    @Override
    public MutableLiveData<?> getSettingListLiveData() {
        return getListLiveData();
    }

    @Override
    public void loadList(ResListVO detailRequest) {
        // The IO path publishes on the UI thread and skips the fetch if one is running. The other
        // path runs on the calling thread, which must be the main thread because publishList uses
        // setValue, and it always fetches with refresh.
        if (detailRequest.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(this::loadListInBackground);
        } else {
            publishList(getCachedList());
            initBehaviorWallpaperList(true);
        }
    }

    @Override
    public void loadSettingList(ResListVO detailRequest) {
        loadList(detailRequest);
    }

    @Override
    public void loadLocalDownLoadList() {

    }

    /**
     * The field is nulled after disposing, so a repeated clear skips that step; the repository is
     * destroyed and dropped the same way.
     */
    @Override
    public void clear() {
        //rxJava的释放
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
        if (repository != null) {
            repository.destroy();
            repository = null;
        }
    }

    @Override
    public void dispose() {
    }


    //拉取行为壁纸的列表缓存
    public void loadBehaviorWallpaper() {
        ThemeUtils.runOnWorkThread(this::loadBehaviorCache);
    }

    /**
     * Runs on a worker thread. The cache read happens here, and publishing is posted to the UI
     * thread because publishList calls setValue.
     */
    public final void loadListInBackground() {
        List<ThemeItem> themeItems = getCachedList();
        ThemeUtils.runOnUiThread(() -> applyList(themeItems));

        if (!loading) {
            loading = true;
            initBehaviorWallpaperList(false);
        }
    }

    /**
     * Unlike getCachedList, this reads the cache afresh each time. It publishes on the calling
     * thread and forces every source to be queried again.
     */
    public void refreshData() {
        List<ThemeItem> themeItems = LayoutCacheUtils.loadDataFromCacheInner(false, 13);
        publishList(themeItems);
        initBehaviorWallpaperList(true);
    }


    /**
     * Same steps as loadListInBackground, but it reads straight from the cache instead of going
     * through cachedList.
     */
    public final void loadBehaviorCache() {
        List<ThemeItem> cachedData = LayoutCacheUtils.loadDataFromCacheInner(false, 13);
        ThemeUtils.runOnUiThread(() -> applyCachedList(cachedData));
        if (!loading) {
            loading = true;
            initBehaviorWallpaperList(false);
        }
    }

    public final void applyCachedList(List<ThemeItem> cachedData) {
        publishList(cachedData);
    }

    public final void applyList(List<ThemeItem> themeItems) {
        publishList(themeItems);
    }


    /**
     * The framework calls this when the ViewModel's owner is gone; all release work is done in
     * clear.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        clear();
    }


    /**
     * A null or empty list is ignored and the old value stays. The list is changed in place, so
     * when it is cachedList the filtering below also shrinks cachedList.
     */
    public final void publishList(List<ThemeItem> list) {
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.d(TAG, "=======loadDataFromCache======");

            // Copies download flags and progress from the repository's in-flight items onto equal
            // list items; because of the break, only the first equal item is updated for each
            // downloading item.
            List<ThemeItem> downloadingList = repository != null ? repository.getDownloadingBehavioList() : null;
            if (!CommonUtils2.getInstance().isListEmpty(downloadingList)) {
                for (ThemeItem downloadingItem : downloadingList) {
                    for (ThemeItem item : list) {
                        if (downloadingItem.equals(item)) {
                            item.setFlagDownloading(downloadingItem.getFlagDownloading());
                            item.setDownloadingProgress(downloadingItem.getDownloadingProgress());
                            item.setBookingDownload(downloadingItem.isBookingDownload());
                            break;
                        }
                    }
                }
            }

            // With the online switch off, only items already downloaded or being downloaded stay.
            // Example: [A downloaded, B online only, C downloading] becomes [A, C].
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                Iterator<ThemeItem> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ThemeItem item = iterator.next();
                    if (!item.getFlagDownload() && !item.getFlagDownloading()) {
                        iterator.remove();
                    }
                }
            }
            behaviorListLiveData.setValue(list);
        }
    }

    /**
     * Reads the cache once; later calls return the same list object until onNext replaces it.
     */
    public final List<ThemeItem> getCachedList() {
        if (cachedList == null) {
            cachedList = LayoutCacheUtils.loadDataFromCacheInner(false, 13);
        }
        return cachedList;
    }

    /**
     * Sets loading itself, so a direct call marks a fetch as running even when another one already
     * is.
     */
    public void initBehaviorWallpaperList(boolean doRefresh) {
        loading = true;
        // zip emits once every source has emitted, pairing their items in order, so a source that
        // never emits yields no result. sortThemeList runs on the io scheduler and the observer
        // runs on the main thread.
        Observable.zip(fetchInnerList(doRefresh), fetchDownloadedList(doRefresh), fetchOnlineList(doRefresh), (t1, t2, t3) -> sortThemeList(t1, t2, t3))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<ThemeItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(List<ThemeItem> themes) {
                        loading = false;

                        // Each item's usage flag is set by equality with the current wallpaper;
                        // when none is found, the flags are left as they were.
                        ThemeItem current = WallpaperHelper.getCurrentWallpaperItem(ThemeApp.getInstance(), null, false);
                        if (current != null) {
                            for (ThemeItem item : themes) {
                                item.setUsage(item.equals(current));
                            }
                        }
                        // The new list is posted only when it differs from the stored cache or
                        // from the current live value.
                        if (!ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(false, 13), themes)
                                || !ThemeUtils.compareData(behaviorListLiveData.getValue(), themes)) {
                            // The old list object is emptied in place before the new one is
                            // posted, so any holder of that object then sees it empty.
                            if (behaviorListLiveData.getValue() != null) {
                                behaviorListLiveData.getValue().clear();
                            }
                            behaviorListLiveData.postValue(themes);
                        }
                        // The cache and cachedList are overwritten on every result, changed or
                        // not.
                        cachedList = themes;
                        LayoutCacheUtils.saveDataToCache(themes, false, 13);
                        if (!CommonUtils2.getInstance().isListEmpty(themes)) {
                            ThemeLog.d(TAG, "initBehaviorWallpaperList======onNext======" + themes.size());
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
     * Queries the repository when doRefresh is set or no inner value is held; the lock keeps the
     * read of the live-data value apart from the other fetch calls on the same object.
     */
    public final Observable<List<ThemeItem>> fetchInnerList(boolean doRefresh) {
        synchronized (innerListLiveData) {
            if (innerListLiveData.getValue() == null || doRefresh) {
                return repository.getBehaviorInnerList();
            } else {
                return Observable.just(innerListLiveData.getValue());
            }
        }
    }

    public final Observable<List<ThemeItem>> fetchOnlineList(boolean doRefresh) {
        synchronized (onlineListLiveData) {
            if (onlineListLiveData.getValue() != null && !doRefresh) {
                return Observable.just(onlineListLiveData.getValue());
            } else {
                return repository.getBehaviorOnlineList(-1);
            }
        }
    }

    /**
     * Queries the repository's downloaded list when doRefresh is set or innerListLiveData holds no
     * value.
     */
    public final Observable<List<ThemeItem>> fetchDownloadedList(boolean doRefresh) {
        synchronized (innerListLiveData) {
            if (innerListLiveData.getValue() == null || doRefresh) {
                return repository.getBehaviorDownloadedList();
            } else {
                return Observable.just(innerListLiveData.getValue());
            }
        }
    }



    /**
     * The result holds inner items, then online items not in the inner list, then downloaded items
     * not in the online list. The call order matters: removeCommonItems prunes onlineList before
     * mergeThemeItems reads it, and mergeThemeItems removes matched downloaded entries before
     * downloadedList is appended. Example: inner [A], online [A, B, C], downloaded [B, D] gives
     * [A, B, C, D], with B carrying its downloaded state.
     */
    public final List<ThemeItem> sortThemeList(List<ThemeItem> innerList, List<ThemeItem> downloadedList, List<ThemeItem> onlineList) {
        List<ThemeItem> sortedList = new ArrayList<>();
        sortedList.addAll(removeCommonItems(innerList, onlineList));
        sortedList.addAll(mergeThemeItems(onlineList, downloadedList));
        sortedList.addAll(downloadedList);
        ThemeLog.i(TAG, "sortThemeList data.size:" + sortedList.size());
        return sortedList;
    }


    //用已下载项的状态更新在线列表，并从已下载列表中移除重复项
    public final Collection<? extends ThemeItem> mergeThemeItems(List<ThemeItem> onlineList, List<ThemeItem> downloadedList) {
        List<ThemeItem> matchedList = new ArrayList<>();
        for (ThemeItem onlineItem : onlineList) {
            // The inner loop does not stop at a match, so when several downloaded entries equal
            // one online item, the last one's state is kept. Thumbnail, type, description and
            // inner id are copied only when the download is finished; download flags are always
            // copied, and progress only while downloading.
            for (ThemeItem downloadItem : downloadedList) {
                if (onlineItem.equals(downloadItem)) {
                    matchedList.add(downloadItem);
                    if (downloadItem.getFlagDownload()) {
                        onlineItem.setThumbPath(downloadItem.getThumbPath());
                        onlineItem.setThumbnail(downloadItem.getThumbnail());
                        onlineItem.setBehaviortype(downloadItem.getBehaviortype());
                        onlineItem.setDescription(downloadItem.getDescription());
                        onlineItem.setInnerId(downloadItem.getInnerId());
                    }
                    onlineItem.setDownloadState(downloadItem.getDownloadState());
                    onlineItem.setFlagDownload(downloadItem.getFlagDownload());
                    onlineItem.setBookingDownload(downloadItem.isBookingDownload());
                    onlineItem.setFlagDownloading(downloadItem.getFlagDownloading());
                    if (onlineItem.getFlagDownloading()) {
                        onlineItem.setDownloadingProgress(downloadItem.getDownloadingProgress());
                    }
                }
            }
        }
        downloadedList.removeAll(matchedList);
        return onlineList;
    }


    //从在线列表中移除与内置列表重复的项
    public final Collection<? extends ThemeItem> removeCommonItems(List<ThemeItem> preloadList, List<ThemeItem> onlineList) {
        // onlineList is pruned in place and preloadList is returned unchanged; matching relies on
        // ThemeItem.equals.
        List<ThemeItem> commonItems = new ArrayList<>();
        for (ThemeItem item1 : preloadList) {
            for (ThemeItem item2 : onlineList) {
                if (item1.equals(item2)) {
                    commonItems.add(item2);
                }
            }
        }
        onlineList.removeAll(commonItems);
        return preloadList;
    }


    /**
     * Does nothing while the published list is null or empty. Change type 1 in lite mode removes
     * the item; every other case is passed to syncListWithChanged along with the live list.
     */
    public void handlerResChangedEvent(ResChangedEventMessage message, ResChangedEventMessage.ListChangedCallback listener) {
        if (behaviorListLiveData.getValue() != null && behaviorListLiveData.getValue().size() > 0) {
            if (message.getChangedType() == 1 && CommonUtils2.getInstance().isLite()) {
                removeChangedItem(message);
            } else {
                ResChangedEventMessage.syncListWithChanged(message, behaviorListLiveData.getValue(), false, listener);
            }
        }
    }


    /**
     * Removes only the first item equal to the changed one, then sets the same list object again
     * so observers are notified; a null item is ignored.
     */
    public final void removeChangedItem(ResChangedEventMessage message) {
        ThemeItem changedItem = message.getItem();
        if (changedItem == null) return;

        List<ThemeItem> behaviorList = behaviorListLiveData.getValue();

        Iterator<ThemeItem> iterator = behaviorList.iterator();
        while (iterator.hasNext()) {
            ThemeItem item = iterator.next();
            if (changedItem.equals(item)) {
                iterator.remove();
                behaviorListLiveData.setValue(behaviorList);
                break;
            }
        }
    }


    /**
     * Dispatches on tag: datas is [message, list info] for updateListPageCache and [message,
     * listener] for handlerResChangedEvent. A null tag, wrong types or too few entries throw, the
     * catch logs the error, and the result is always null.
     */
    @Override
    public <T> T viewModelCustomMethod(String tag, T... datas) {
        try {
            switch (tag) {
                case "updateListPageCache": {
                    // Exactly two entries are required; any other count is skipped without
                    // logging.
                    if (datas != null && datas.length == 2) {
                        ResListUtils.ResListInfo resListInfo = (ResListUtils.ResListInfo) datas[1];
                        ResChangedEventMessage message = (ResChangedEventMessage) datas[0];
                        // The cache key uses the resource type from the list info instead of the
                        // fixed 13 used by the loads.
                        LayoutCacheUtils.updateDataToCache(cachedList, false, resListInfo.resType, message);
                    }
                }
                break;
                case "handlerResChangedEvent": {
                    handlerResChangedEvent((ResChangedEventMessage) datas[0], (ResChangedEventMessage.ListChangedCallback) datas[1]);
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "viewModelCustomMethod error =" + e.getMessage());
        }
        return null;
    }


}
