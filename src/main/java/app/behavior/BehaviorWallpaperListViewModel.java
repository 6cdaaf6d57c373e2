/*
 * View model for the behavior wallpaper list. loadList first shows the disk-cached list, adjusted
 * for running downloads and the online switch, and then starts initBehaviorWallpaperList. That
 * method zips the built-in, downloaded and online Observables from the repository, with
 * ThemeCallbackDispatcher combining them, and subscribes BehaviorListObserver, which publishes to
 * listLiveData. clear disposes subscriptions and destroys the repository. viewModelCustomMethod
 * routes two named calls by string.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;

import io.reactivex.disposables.CompositeDisposable;
import app.builder.ResListVO;
import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

import java.util.Iterator;
import java.util.List;
import app.format.TextHelper;

public final class BehaviorWallpaperListViewModel extends BaseListViewModel {
    /**
     * Holds the list last loaded from the disk cache or emitted by BehaviorListObserver.
     * updateListPageCache writes it back to the cache.
     */
    public List cachedList;
    /**
     * Set true in initBehaviorWallpaperList. BehaviorListObserver sets it false on onNext, onError
     * or onComplete.
     */
    public boolean loading;
    /**
     * Passed to getBehaviorOnlineList, so set it before loading.
     */
    public int sceneCode = -1;
    public BehaviorWallpaperListRepository repository;
    /**
     * Not final, because getListLiveData recreates it if it is null.
     */
    public androidx.lifecycle.MutableLiveData listLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData innerLiveData = new androidx.lifecycle.MutableLiveData();
    /**
     * When these hold a value and the load is not forced, initBehaviorWallpaperList reuses it
     * instead of asking the repository.
     */
    public final androidx.lifecycle.MutableLiveData onlineLiveData = new androidx.lifecycle.MutableLiveData();
    /**
     * BehaviorListObserver adds its disposable here. clear disposes it and sets the field to null.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void dispose() {
    }

    @Override
    public final void onCleared() {
        clear();
    }

    public BehaviorWallpaperListViewModel(BehaviorWallpaperListRepository behaviorWallpaperListRepository) {
        this.repository = behaviorWallpaperListRepository;
    }

    @Override
    public void loadLocalDownLoadList() {
        // Not implemented.
    }

    @Override
    public androidx.lifecycle.MutableLiveData getListLiveData() {
        // Creates the LiveData on first use, so callers never get null.
        if (this.listLiveData == null) {
            this.listLiveData = new androidx.lifecycle.MutableLiveData();
        }
        return this.listLiveData;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getSettingListLiveData() {
        return getListLiveData();
    }

    @Override
    public androidx.lifecycle.MutableLiveData getUpdateListLiveData() {
        return null;
    }

    @Override
    public void loadList(ResListVO resListVO) {
        // With loadOnIOThread, the work goes to a worker-thread runnable and this call returns at
        // once. Otherwise the cache and reload steps run on the caller's thread.
        if (resListVO.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(new com.evmerel.theme.reslist.SwitchTaskRunnable(3, this));
            return;
        }
        // The disk cache is read only once. Later calls reuse cachedList.
        if (this.cachedList == null) {
            this.cachedList = LayoutCacheUtils.loadDataFromCacheInner(false, 13);
        }
        // The cached list is shown first, and then a forced reload replaces it.
        loadDataFromCache(this.cachedList);
        initBehaviorWallpaperList(true);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it updates the items in place and sets the
     * same list object as the LiveData value.
     */
    public final void loadDataFromCache(List list) {
        List<ThemeItem> downloadingBehavioList;
        boolean isListEmpty = CommonUtils2.getInstance().isListEmpty(list);
        if (!isListEmpty) {
            ThemeLog.d("BehaviorWallpaperListViewModel", "=======loadDataFromCache======");
            BehaviorWallpaperListRepository behaviorWallpaperListRepository = this.repository;
            if (behaviorWallpaperListRepository != null) {
                downloadingBehavioList = behaviorWallpaperListRepository.getDownloadingBehavioList();
            } else {
                downloadingBehavioList = null;
            }
            // Carry the download state of running downloads over to the cached items
            if (!CommonUtils2.getInstance().isListEmpty(downloadingBehavioList)) {
                for (ThemeItem downloadingItem : downloadingBehavioList) {
                    for (ThemeItem cachedItem : (List<ThemeItem>) list) {
                        if (downloadingItem.equals(cachedItem)) {
                            // Only the first cached item equal to each downloading item takes its
                            // downloading flag, progress and booking state.
                            cachedItem.setFlagDownloading(downloadingItem.getFlagDownloading());
                            cachedItem.setDownloadingProgress(downloadingItem.getDownloadingProgress());
                            cachedItem.setBookingDownload(downloadingItem.isBookingDownload());
                            break;
                        }
                    }
                }
            }
            // With the online switch off, only downloaded or downloading items stay. For example,
            // [A downloaded, B online only, C downloading] becomes [A, C].
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ThemeItem item = (ThemeItem) iterator.next();
                    if (!item.getFlagDownload() && !item.getFlagDownloading()) {
                        iterator.remove();
                    }
                }
            }
            // setValue must be called on the main thread, unlike the postValue used in
            // BehaviorListObserver.
            this.listLiveData.setValue(list);
        }
    }

    /**
     * Each source is reused from its LiveData unless that is empty or forceReload is true.
     * Observable.just then replays the stored list.
     */
    public void initBehaviorWallpaperList(final boolean forceReload) {
        this.loading = true;
        Observable innerList;
        Observable downloadedList;
        Observable onlineList;
        synchronized (this.innerLiveData) {
            if (this.innerLiveData.getValue() == null || forceReload) {
                innerList = this.repository.getBehaviorInnerList();
            } else {
                innerList = Observable.just((List) this.innerLiveData.getValue());
            }
        }
        synchronized (this.innerLiveData) {
            if (this.innerLiveData.getValue() == null || forceReload) {
                downloadedList = this.repository.getBehaviorDownloadedList();
            } else {
                downloadedList = Observable.just((List) this.innerLiveData.getValue());
            }
        }
        synchronized (this.onlineLiveData) {
            if (this.onlineLiveData.getValue() == null || forceReload) {
                onlineList = this.repository.getBehaviorOnlineList(this.sceneCode);
            } else {
                onlineList = Observable.just((List) this.onlineLiveData.getValue());
            }
        }
        // zip emits only after all three sources have emitted, and it combines them through
        // ThemeCallbackDispatcher. Work runs in the background and results arrive on the main
        // thread.
        Observable.zip(innerList, downloadedList, onlineList, new app.themeeditor.ThemeCallbackDispatcher(1, this)).subscribeOn(SchedulerConstants.BACKGROUND).observeOn(SchedulerConstants.MAIN).subscribe(new BehaviorListObserver(this));
    }

    @Override
    public void clear() {
        // Both fields are nulled after release, so a second clear skips both steps.
        CompositeDisposable disposables = this.disposables;
        if (disposables != null && !disposables.isDisposed()) {
            this.disposables.dispose();
            this.disposables = null;
        }
        BehaviorWallpaperListRepository behaviorWallpaperListRepository = this.repository;
        if (behaviorWallpaperListRepository != null) {
            behaviorWallpaperListRepository.destroy();
            this.repository = null;
        }
    }

    @Override
    public void loadSettingList(ResListVO resListVO) {
        loadList(resListVO);
    }

    /**
     * Ignored while the list is null or empty.
     */
    public void handlerResChangedEvent(ResChangedEventMessage resChangedEventMessage, ResChangedEventMessage.ListChangedCallback listChangedCallback) {
        if (this.listLiveData.getValue() != null && !((List) this.listLiveData.getValue()).isEmpty()) {
            // For change type 1 on lite builds, the first item equal to the event's item is
            // removed. The same list is then set again, so observers are notified.
            if (resChangedEventMessage.getChangedType() == 1 && CommonUtils2.getInstance().isLite()) {
                ThemeItem item = resChangedEventMessage.getItem();
                if (item != null) {
                    List<ThemeItem> currentList = (List<ThemeItem>) this.listLiveData.getValue();
                    Iterator<ThemeItem> iterator = currentList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        } else if (item.equals(iterator.next())) {
                            iterator.remove();
                            this.listLiveData.setValue(currentList);
                            return;
                        }
                    }
                }
            } else {
                // Every other case is handed to syncListWithChanged along with the caller's
                // callback.
                ResChangedEventMessage.syncListWithChanged(resChangedEventMessage, (List) this.listLiveData.getValue(), false, listChangedCallback);
            }
        }
    }

    /**
     * The name's hashCode picks a branch, and equals confirms the match. Unknown names leave
     * methodIndex at 65535, so nothing runs. updateListPageCache needs exactly two args, the event
     * and a ResListInfo. Exceptions from casts or the calls are logged, and the method always
     * returns null.
     */
    @Override
    public <T> T viewModelCustomMethod(String methodName, T... args) {
        char methodIndex = 65535;
        try {
            int hashCode = methodName.hashCode();
            if (hashCode != -1505529764) {
                if (hashCode == 43132140 && methodName.equals("updateListPageCache")) {
                    methodIndex = 1;
                }
            } else if (methodName.equals("handlerResChangedEvent")) {
                methodIndex = 0;
            }
            if (methodIndex != 0) {
                if (methodIndex == 1 && args != null && args.length == 2) {
                    LayoutCacheUtils.updateDataToCache(this.cachedList, false, ((ResListUtils.ResListInfo) args[1]).resType, (ResChangedEventMessage) args[0]);
                }
            } else {
                handlerResChangedEvent((ResChangedEventMessage) args[0], (ResChangedEventMessage.ListChangedCallback) args[1]);
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("viewModelCustomMethod error ="), "BehaviorWallpaperListViewModel");
        }
        return null;
    }

    @Override
    public void setSceneCode(int sceneCode) {
        // Takes effect on the next initBehaviorWallpaperList, when the online Observable is
        // created.
        this.sceneCode = sceneCode;
    }
}
