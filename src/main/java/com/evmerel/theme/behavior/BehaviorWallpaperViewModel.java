/*
 * Builds the behavior wallpaper list shown by the UI by merging three sources: built-in items,
 * downloaded items, and an online list that comes from the network or, when offline, from a cached
 * layout string. getBehaviorWallpaperLiveData first posts any cached list, then schedules
 * getBehaviorWallpaperViewData, which zips the three source observables on the io scheduler,
 * merges them with sortThemeList and posts the result to behaviorWallpaperMutableLiveData. The
 * source observables also refill the private snapshot lists mInnerItemList, mDownloadItemList and
 * mOnlineItemList. markDownloadRes later reads those snapshots, so it only has something to work
 * with after the sources have emitted.
 */
package com.evmerel.theme.behavior;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.mvp.model.BaseViewModel;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;
import app.behavior.util.BehaviorWallpaperUtils;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.BehaviorOnlineResult;

import app.util.LogUtils2;
import util.ArrayUtil;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import app.util.TaskExecutor;
import com.evmerel.theme.utils.LayoutCacheUtils;

public class BehaviorWallpaperViewModel extends BaseViewModel {
    public static final String TAG = "BehaviorWallpaperViewModel";
    /**
     * Observed by the UI; it receives the cached list first and then the merged result from
     * getBehaviorWallpaperViewData.
     */
    public final MutableLiveData<List<ThemeItem>> behaviorWallpaperMutableLiveData = new MutableLiveData<>();

    /**
     * The load methods check this value; when it is non-null they emit it directly instead of
     * building the list again.
     */
    public final MutableLiveData<List<ThemeItem>> mBehaviorLocalList = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> mBehaviorOnlineList = new MutableLiveData<>();
    /**
     * Snapshots written inside the source observables' emitters and read by markDownloadRes. Each
     * is replaced only when its source produced items.
     */
    private ArrayList<ThemeItem> mInnerItemList = new ArrayList<>();
    private ArrayList<ThemeItem> mDownloadItemList = new ArrayList<>();
    private ArrayList<ThemeItem> mOnlineItemList = new ArrayList<>();

    /**
     * Re-emits the held local list if there is one; otherwise builds the built-in list.
     */
    private Observable<List<ThemeItem>> loadInnerBehaviorList() {
        synchronized (mBehaviorLocalList) {
            if (mBehaviorLocalList.getValue() == null) {
                return getBehaviorInnerList();
            } else {
                return Observable.just(mBehaviorLocalList.getValue());
            }
        }
    }

    /**
     * Checks the same mBehaviorLocalList as loadInnerBehaviorList, so when it is set both sources
     * emit that one list.
     */
    private Observable<List<ThemeItem>> loadLocalBehaviorList() {
        synchronized (mBehaviorLocalList) {
            if (mBehaviorLocalList.getValue() == null) {
                return getBehaviorDownloadedList();
            } else {
                return Observable.just(mBehaviorLocalList.getValue());
            }
        }
    }

    private Observable<List<ThemeItem>> getOnlineBehaviorList() {
        synchronized (mBehaviorOnlineList) {
            if (mBehaviorOnlineList.getValue() == null) {
                return getBehaviorOnlineList();
            } else {
                return Observable.just(mBehaviorOnlineList.getValue());
            }
        }
    }

    /**
     * Posts a copy, so clearing the LiveData's list later in onNext leaves the caller's list
     * intact.
     */
    private void loadDataFromCache(List<ThemeItem> themeItems) {
        if (!ArrayUtil.isListEmpty(themeItems)) {
            LogUtils2.d(TAG, "=======loadDataFromCache======themeItems.size:" + themeItems.size());
            behaviorWallpaperMutableLiveData.postValue(new ArrayList<>(themeItems));
        }
    }


    /**
     * markDownloadRes rewrites behaviorItems in place before it is sorted, so the caller's list is
     * changed as well.
     */
    public ArrayList<ThemeItem> divideGroup(List<ThemeItem> behaviorItems) {
        markDownloadRes(behaviorItems);
        return BehaviorWallpaperUtilsV20.sortBehaviorItemByType(behaviorItems);
    }

    /**
     * Emits exactly one list and never calls onComplete. zip needs one item from each source, so
     * this source must always emit, even when it finds nothing.
     */
    public Observable<List<ThemeItem>> getBehaviorDownloadedList() {
        return Observable.create(emitter -> {
            LogUtils2.d(TAG, "initLocalData: " + Thread.currentThread().getName() + " -- " + Thread.currentThread().getId());
            ArrayList<ThemeItem> themeItems = new ArrayList<>();
            ArrayList<BehaviorApkDataBean> dataBeanList = BehaviorApksManager.getInstance().getBehaviorApsList();
            // The apk list is initialised lazily on first use and then read again.
            if (dataBeanList == null || dataBeanList.isEmpty()) {
                BehaviorApksManager.getInstance().initBehaviorApkList(null);
                dataBeanList = BehaviorApksManager.getInstance().getBehaviorApsList();
            }
            BehaviorWallpaperUtils.getDownloadedBehaviorPaper(ThemeApp.getInstance(), themeItems);
            // With no downloaded wallpapers it emits an empty list early, which leaves the
            // previous mDownloadItemList untouched.
            if (themeItems.size() == 0) {
                emitter.onNext(themeItems);
                return;
            }
            if (dataBeanList != null && dataBeanList.size() > 0) {
                // Each apk data bean is handed to addThemeItemForType along with the same list,
                // which grows the emitted list.
                for (BehaviorApkDataBean beanItemData : dataBeanList) {
                    BehaviorWallpaperUtilsV20.addThemeItemForType(beanItemData, themeItems);
                }
            }
            mDownloadItemList.clear();
            mDownloadItemList.addAll(themeItems);

            emitter.onNext(themeItems);
        });
    }

    /**
     * Loads the built-in wallpapers and marks each one as an inner resource in the list group
     * type. An empty result still emits an empty list but keeps the old mInnerItemList.
     */
    public Observable<List<ThemeItem>> getBehaviorInnerList() {
        return Observable.create(emitter -> {
            LogUtils2.d(TAG, "initLocalData: " + Thread.currentThread().getName() + " -- " + Thread.currentThread().getId());
            ArrayList<ThemeItem> themeItems = new ArrayList<>();
            ArrayList<ThemeItem> innerItemDataList = BehaviorWallpaperUtils.loadInnerBehaviorWallpapers("com.bbktheme.behavior.list");
            if (innerItemDataList != null && innerItemDataList.size() > 0) {
                for (ThemeItem behaviorItem : innerItemDataList) {
                    behaviorItem.setIsInnerRes(true);
                    behaviorItem.setBehaviorGroupType(ThemeConstants.BEHAVIOR_LIST_TYPE);
                }
                themeItems.addAll(innerItemDataList);
                mInnerItemList.clear();
                mInnerItemList.addAll(themeItems);
            }
            emitter.onNext(themeItems);
        });
    }

    public Observable<List<ThemeItem>> getBehaviorOnlineList() {

        return Observable.create(emitter -> {
            // Offline path: handleOnlineData parses the last saved layout string. If that parse
            // succeeds, it writes the same string back to the cache.
            if (NetworkUtilities.isNetworkDisConnect()) {
                LogUtils2.d(TAG, "getBehaviorOnlineList: isNetworkDisConnect");
                String localRecommendCachePath = StorageManagerWrapper.getInstance().getLocalRecommendCachePath(13);
                String cachedOnlineLayout = LayoutCacheUtils.getCachedOnlineLayout(localRecommendCachePath);
                emitter.onNext(handleOnlineData(cachedOnlineLayout));
            } else {
                RequestAiItem requestAiItem = new RequestAiItem(true);
                // The emission happens inside the network callback, so it may arrive on a thread
                // other than the io thread used for subscription.
                NetworkUtils.getInstance().requestBehaviorWallpaperListData(requestAiItem, 0, new NetworkUtils.LoadCallback<String>() {
                    @Override
                    public void onLoadSuccess(String data) {
                        LogUtils2.d(TAG, "onLineBehaviorWallpaperObservable onLoadSuccess: data = " + data.toString());
                        emitter.onNext(handleOnlineData(data));
                    }

                    @Override
                    public void onLoadFail() {
                        LogUtils2.d(TAG, "onLineBehaviorWallpaperObservable onLoadFail!");
                        ArrayList<ThemeItem> list = new ArrayList<>();
                        emitter.onNext(list);
                    }
                });
            }
        });
    }

    /**
     * Parses a JSON response into display items and fills in their download state from the
     * download database. Null or empty data returns an empty list without touching the snapshot or
     * the cache.
     */
    public List<ThemeItem> handleOnlineData(String data) {
        LogUtils2.d(TAG, "handleOnlineData: response is " + data);
        ArrayList<ThemeItem> themeItemList = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return themeItemList;
        }
        BehaviorOnlineResult behaviorWallpaperVo = JsonParserUtils.paseJson2BehaviorWallpaperVo(data);
        if (behaviorWallpaperVo != null && behaviorWallpaperVo.getOnlineList().size() > 0) {
            ArrayList<BehaviorApkDataBean> dataList = behaviorWallpaperVo.getOnlineList();
            // Flattens the item list of every apk data bean into one list.
            for (BehaviorApkDataBean beanItemData : dataList) {
                themeItemList.addAll(beanItemData.getmBehaviorItem20List());
            }
            for (ThemeItem item : themeItemList) {
                int downloadingProgress = DownloadDBUtils.getDownloadingProgressByPkgId(ThemeApp.getInstance(), 13, item.getPackageId());
                // A zero progress is skipped, so the item keeps whatever progress it already had.
                if (downloadingProgress != 0) {
                    item.setDownloadingProgress(downloadingProgress);
                }
                // A booked download counts as downloading. Otherwise the item counts as
                // downloading only if the stored download state is above zero.
                boolean bookingDownload = DownloadDBUtils.getBookingStatus(ThemeApp.getInstance(), item);
                if (bookingDownload) {
                    item.setFlagDownloading(true);
                } else {
                    item.setFlagDownloading(DownloadDBUtils.getDownloadState(ThemeApp.getInstance(), 13, item) > 0);
                }
                item.setBookingDownload(bookingDownload);
            }
            // Only a non-empty parse result replaces the online snapshot and saves the raw
            // response. The offline path depends on this saved response.
            mOnlineItemList.clear();
            mOnlineItemList.addAll(themeItemList);

            String localRecommendCachePath = StorageManagerWrapper.getInstance().getLocalRecommendCachePath(13);
            LayoutCacheUtils.saveLayoutCache(localRecommendCachePath, data);
        }
        return themeItemList;
    }

    /**
     * Only fetches when no value is set yet. The cache read runs on the caller's thread, while the
     * full fetch is posted to TaskExecutor.
     */
    public MutableLiveData<List<ThemeItem>> getBehaviorWallpaperLiveData() {
        if (null == behaviorWallpaperMutableLiveData.getValue()) {
            List<ThemeItem> themeItems = LayoutCacheUtils.loadDataFromCacheInner(false, 13);
            loadDataFromCache(themeItems);
            TaskExecutor.getInstance().postRunnable(() -> {
                getBehaviorWallpaperViewData();
            });
        }

        return behaviorWallpaperMutableLiveData;
    }

    /**
     * Combines the first emission of each source. The combiner changes the online and local lists
     * in place while merging them.
     */
    public void getBehaviorWallpaperViewData() {
        LogUtils2.d(TAG, "getBehaviorWallpaperViewData");
        Observable.zip(loadInnerBehaviorList(), loadLocalBehaviorList(), getOnlineBehaviorList(),
                        (themeItems, themeItems2, themeItems3) -> sortThemeList(themeItems, themeItems2, themeItems3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ThemeItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ThemeItem> list) {
                        List<ThemeItem> cacheThemeItems = LayoutCacheUtils.loadDataFromCacheInner(false, 13);
                        // Updates the UI only when the result differs from the saved cache or from
                        // the list currently held.
                        if (!ThemeUtils.compareData(cacheThemeItems, list) || !ThemeUtils.compareData(behaviorWallpaperMutableLiveData.getValue(), list)) {
                            //数据和缓存不一样或者和当前界面数据不一样时才更新UI
                            if (behaviorWallpaperMutableLiveData.getValue() != null) {
                                // Empties the current list in place before the new list is posted,
                                // so anything still holding the old reference sees it empty.
                                behaviorWallpaperMutableLiveData.getValue().clear();
                            }
                            behaviorWallpaperMutableLiveData.postValue(list);
                        }
                        // The cache is saved on every result, including ones that did not change
                        // the UI.
                        LayoutCacheUtils.saveDataToCache(list, false, 13);
                        //打印日志
                        if (!ArrayUtil.isListEmpty(list)) {
                            LogUtils2.d(TAG, "initBehaviorWallpaperList======onNext======" + list.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.e(TAG, "onError: initBehaviorWallpaperList :: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Order is built-in items, then online items, then local items left after merging. Example:
     * inner [A], online [A,B,C], local [B,D]. delDuplicate drops A from online, giving [B,C].
     * replaceDuplicate copies local B's state onto online B and drops B from local, giving [D].
     * The result is [A,B,C,D].
     */
    private List<ThemeItem> sortThemeList(List<ThemeItem> innerList, List<ThemeItem> localList, List<ThemeItem> onlineList) {
        List<ThemeItem> resThemeList = new ArrayList<>();
        resThemeList.addAll(delDuplicate(innerList, onlineList));
        resThemeList.addAll(replaceDuplicate(onlineList, localList));
        resThemeList.addAll(localList);
        return resThemeList;
    }

    /**
     * Removes from the second list every element equal, by ThemeItem.equals, to any element of the
     * first list. Matches are collected first because removing during the nested loop would break
     * the iteration. The first list is returned unchanged.
     */
    private Collection<? extends ThemeItem> delDuplicate(List<ThemeItem> wierdList, List<ThemeItem> downloadLList) {
        List<ThemeItem> delItems = new ArrayList<>();
        for (ThemeItem wierditem : wierdList) {
            for (ThemeItem downloadItem : downloadLList) {
                if (wierditem.equals(downloadItem)) {
                    delItems.add(downloadItem);
                }
            }
        }
        downloadLList.removeAll(delItems);
        return wierdList;
    }

    /**
     * For each online item equal to a downloaded one, the downloaded item's state is copied onto
     * the online item. That local entry is then removed, so the item appears once, in its online
     * position.
     */
    private Collection<? extends ThemeItem> replaceDuplicate(List<ThemeItem> onlineList, List<ThemeItem> downloadLList) {
        List<ThemeItem> delItems = new ArrayList<>();
        for (ThemeItem onlineItem : onlineList) {
            for (ThemeItem downloadItem : downloadLList) {
                if (onlineItem.equals(downloadItem)) {
                    delItems.add(downloadItem);
                    // Thumbnail, type, description and inner id are taken from the local copy only
                    // when it is flagged as downloaded. Both the thumb path and the thumbnail get
                    // the local thumbnail value.
                    if (downloadItem.getFlagDownload()) {
                        onlineItem.setThumbPath(downloadItem.getThumbnail());
                        onlineItem.setThumbnail(downloadItem.getThumbnail());
                        onlineItem.setBehaviortype(downloadItem.getBehaviortype());
                        onlineItem.setDescription(downloadItem.getDescription());
                        onlineItem.setInnerId(downloadItem.getInnerId());
                    }
                    onlineItem.setName(downloadItem.getName());
                    onlineItem.setDownloadState(downloadItem.getDownloadState());
                    onlineItem.setFlagDownload(downloadItem.getFlagDownload());
                    onlineItem.setFlagDownloading(downloadItem.getFlagDownloading());
                    // Progress and the network-change type are copied only for items still
                    // downloading.
                    if (onlineItem.getFlagDownloading()) {
                        onlineItem.setDownloadingProgress(downloadItem.getDownloadingProgress());
                        if (NetworkUtilities.getConnectionType() == 0) {
                            onlineItem.setDownloadNetChangedType(255);
                        }
                    }
                }

            }
        }
        downloadLList.removeAll(delItems);
        return onlineList;
    }

    /**
     * Rebuilds adapterList as built-in items, then online items, then downloaded items that have
     * no online counterpart. It also flags online items that share a resId with a downloaded item.
     * It returns without changing adapterList when there are no built-in or downloaded snapshots
     * or no online snapshot.
     */
    public synchronized void markDownloadRes(List<ThemeItem> adapterList) {
        if (mInnerItemList.size() + mDownloadItemList.size() == 0 || mOnlineItemList.size() == 0) {
            return;
        }

        ArrayList<ThemeItem> mInnerAndDownloadItemList = new ArrayList<>();
        mInnerAndDownloadItemList.addAll(mInnerItemList);
        mInnerAndDownloadItemList.addAll(mDownloadItemList);


        ArrayList<ThemeItem> divideGroupAfterDuplicatedDataList = new ArrayList<>();
        LogUtils2.d(TAG, "markDownloadRes: mInnerAndDownloadItemList = " + mInnerAndDownloadItemList.size());
        for (ThemeItem behaviorItem : mInnerAndDownloadItemList) {

            // A null entry aborts the whole method, leaving adapterList as it was.
            if (behaviorItem == null) {
                return;
            }
            if (!behaviorItem.getIsInnerRes()) {

                for (ThemeItem onlineItem : mOnlineItemList) {

                    if (onlineItem.getResId().equals(behaviorItem.getResId())) {
                        onlineItem.setFlagDownload(true);
                    }
                }
                divideGroupAfterDuplicatedDataList.add(behaviorItem);
            }
        }

        // Removing the collected downloaded items leaves only the built-in items in the combined
        // list.
        if (divideGroupAfterDuplicatedDataList.size() > 0) {
            for (ThemeItem behaviorItem : divideGroupAfterDuplicatedDataList) {
                mInnerAndDownloadItemList.remove(behaviorItem);
            }
        }

        // Example: downloaded [X,Y], online [X2,Z], where X2 has X's resId. X2 was flagged as
        // downloaded. If X equals X2, X is dropped here, leaving [Y] to be appended after the
        // online items.
        divideGroupAfterDuplicatedDataList.removeAll(mOnlineItemList);

        if (adapterList != null) {
            adapterList.clear();
            adapterList.addAll(mInnerAndDownloadItemList);
            adapterList.addAll(mOnlineItemList);
            adapterList.addAll(divideGroupAfterDuplicatedDataList);
        }
    }


    /**
     * Creates a header item carrying the manager's title for behavior type j and appends it to the
     * list.
     */
    private void addTitleItem(ArrayList<ThemeItem> themeItemList, BehaviorApksManager manager, int j) {
        String behaviorTypeTitle = manager.getBehaviorTypeTitle(j);
        ThemeItem item = new ThemeItem();
        item.setBehaviorApkName(behaviorTypeTitle);
        item.setBehaviortype(j);
        item.setBehaviorGroupType(ThemeConstants.BEHAVIOR_NAME_TYPE);
        themeItemList.add(item);
    }

}
