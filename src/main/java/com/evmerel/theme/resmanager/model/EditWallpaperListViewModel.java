/*
 * Builds the grouped list of editable live wallpapers that the screen shows, and publishes it
 * through editLiveWallpaperLiveData. The worker-thread entry points first show the cached layout.
 * They then check that the IxtaVo service is connected, connecting first and re-entering through
 * WeakConnectCallback when it is not. Once connected, they zip the repository's local list with
 * its online groups. sortEditLiveWallpaperListFromSettings swaps matching local items into the
 * online groups. Each group is then filtered for AOD support and marked with desk and lock usage,
 * posted only when it differs from the cache or the current value, and saved back to the cache.
 */
package com.evmerel.theme.resmanager.model;

import app.builder.ResListVO;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import aod.AodSubIdUtils;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import router.ServiceLocator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import reactive.Observer2;
import reactive.Single;

import repository.EditWallpaperRepository;

import com.evmerel.theme.utils.SchedulerUtils;

public class EditWallpaperListViewModel extends BaseViewModel {
    private static final String TAG = "EditWallpaperListViewModel";

    private EditWallpaperRepository repository;
    private LocalEditThemeManagerService localEditThemeManagerService;
    /**
     * Set to true only by the two worker-thread entry points before a forced load, and cleared by
     * onNext, onError and onComplete. It keeps those entry points from starting a second load
     * while one is running; refreshData and the non-IO loadSettingList path neither check nor set
     * it.
     */
    private boolean mIsLoading;
    /**
     * Guards the second null check in connectAndLoad, so concurrent callers start at most one
     * service connection attempt while the interface is still null.
     */
    private final Object mLock = new Object();
    /**
     * Collects the subscription of every zipped load so that clear can cancel them; once disposed,
     * RxJava disposes any subscription added later right away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last layout read from the cache, kept so onNext can skip posting a freshly loaded result
     * that matches what the cache already showed.
     */
    private ArrayList<EditThemeOnlineSingleVo> cachedList;

    public EditWallpaperListViewModel(EditWallpaperRepository repository) {
        this.repository = repository;
        this.localEditThemeManagerService = ServiceLocator.getService(LocalEditThemeManagerService.class);
    }

    /**
     * Built lazily on the first load and reused afterwards; onCleared nulls it so that a late
     * connection callback finds nothing to run.
     */
    private LoadCallback loadCallback = null;
    /**
     * Holds the groups shown on screen; filled first with cached data via setValue on the UI
     * thread, then with loaded data via postValue.
     */
    private final MutableLiveData<ArrayList<EditThemeSideslipVo>> editLiveWallpaperLiveData = new MutableLiveData<>();
    /**
     * Read by getLocalWallpaperSingle: while it holds a value, non-forced loads reuse that value
     * instead of asking the repository again.
     */
    private final MutableLiveData<List<ThemeItem>> localLiveWallpaperLiveData = new MutableLiveData<>();

    /**
     * Entry point for every load; the work is run through connectAndLoad so that nothing is
     * fetched until the IxtaVo service interface exists.
     */
    private void loadEditWallpaperData(boolean forceRefresh) {
        if (editLiveWallpaperLiveData == null) {
            return;
        }
        // Without forceRefresh, an already published list is kept as it is. Every caller in this
        // class passes true, so this return only matters for other callers.
        if (editLiveWallpaperLiveData.getValue() != null && !forceRefresh) {
            return;
        }
        // The callback captures the forceRefresh of the call that built it, and later calls reuse
        // that same instance along with its captured flag.
        if (loadCallback == null) {
            loadCallback = new LoadCallback() {
                @Override
                public void connect() {
                    // Called after the service connects; re-entering here reaches connectAndLoad
                    // again, which now finds the interface and calls load.
                    loadEditWallpaperData(forceRefresh);
                }

                @Override
                public void load() {
                    // Serialises the check and the subscription on the LiveData object, so two
                    // threads cannot both decide the list is missing at the same moment.
                    synchronized (editLiveWallpaperLiveData) {
                        if (editLiveWallpaperLiveData.getValue() == null || forceRefresh) {
                            Single<List<ThemeItem>> local = getLocalWallpaperSingle(forceRefresh);
                            Single<ArrayList<EditThemeSideslipVo>> remote = getEditSideslipSingle(forceRefresh);
                            // The combiner runs only when both sources succeed; an error from
                            // either one goes to onError, and no list is posted.
                            Single.zip(local, remote, EditWallpaperListViewModel.this::sortEditLiveWallpaperListFromSettings).subscribeOn(SchedulerUtils.subscribeScheduler())
                                    .observeOn(SchedulerUtils.observeScheduler())
                                    .subscribe(new Observer2<ArrayList<EditThemeSideslipVo>>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Registered so that clear or onCleared can cancel a
                                            // load that is still in flight.
                                            disposables.add(d);
                                        }

                                        @Override
                                        public void onNext(ArrayList<EditThemeSideslipVo> resultVo) {
                                            resultVo.forEach(editThemeSideslipVo -> {
                                                editThemeSideslipVo.getResList().forEach(t -> {
                                                    ThemeLog.i(TAG, "loadEditLiveWallpaperListData onNext resItem == " + t.toString());
                                                });
                                            });
                                            // Both helpers change each group's item list in place:
                                            // AOD items the device cannot show are removed, then
                                            // the desk and lock usage flags are recomputed.
                                            for (EditThemeSideslipVo editThemeSideslipVo : resultVo) {
                                                List<ThemeItem> resItems = editThemeSideslipVo.getResList();
                                                filterUnavailableAodResources(resItems);
                                                updateUsageStatus(resItems);
                                            }

                                            // 与老数据不一致时才更新
                                            if (!compareListVoData(cachedList, resultVo)
                                                    || !compareSideslipList(editLiveWallpaperLiveData.getValue(), resultVo)) {
                                                // Reached when the result differs from the cached
                                                // layout or from the on-screen value; a null cache
                                                // or a null value counts as different. The old list
                                                // is emptied in place before the new one is posted.
                                                if (editLiveWallpaperLiveData.getValue() != null) {
                                                    editLiveWallpaperLiveData.getValue().clear();
                                                }
                                                //主线程更新真实的数据
                                                editLiveWallpaperLiveData.postValue(resultVo);

                                                ThemeLog.i(TAG, "======load real Data !");
                                            }
                                            // Cleared here as well as in onError and onComplete,
                                            // so a following call from the worker-thread entry
                                            // points can start a new load.
                                            mIsLoading = false;
                                            // Saved with the same arguments that
                                            // loadEditLiveWallpaperDataFromCache reads with, so
                                            // the next cache read returns this result.
                                            LayoutCacheUtils.saveEditResourceToCache(resultVo, true, 81192);
                                            if (!CommonUtils2.getInstance().isListEmpty(resultVo)) {
                                                ThemeLog.d(TAG, "getSettingEditWallpaperList======onNext======size：" + resultVo.size());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The error is only logged, so whatever the LiveData
                                            // already shows, such as cached data, stays on screen.
                                            mIsLoading = false;
                                            ThemeLog.d(TAG, "getSettingEditWallpaperList======onError======" + e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {
                                            mIsLoading = false;
                                            ThemeLog.d(TAG, "getSettingEditWallpaperList======onComplete======");
                                        }
                                    });
                        }
                    }
                }
            };
        }
        connectAndLoad(loadCallback);
    }

    /**
     * Returns the repository query when nothing is held yet or a refresh is forced; otherwise it
     * wraps the value already held.
     */
    private Single<List<ThemeItem>> getLocalWallpaperSingle(boolean forceRefresh) {
        synchronized (localLiveWallpaperLiveData) {
            if (localLiveWallpaperLiveData.getValue() == null || forceRefresh) {
                return repository.getLocalEditLiveWallpaperList();
            }
            return Single.just(localLiveWallpaperLiveData.getValue());
        }
    }

    /**
     * Zip combiner: it changes both lists in place and returns onlineList, so local items that
     * match no online item are left out of the result.
     */
    private ArrayList<EditThemeSideslipVo> sortEditLiveWallpaperListFromSettings(List<ThemeItem> localList,
                                                                                 ArrayList<EditThemeSideslipVo> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortEditLiveWallpaperListFromSettings--before--localList:" + localList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortEditLiveWallpaperListFromSettings--before--onlineList:" + onlineList.size());
        }

        // For category 2 items that are updating and still downloading according to the database,
        // the download state, progress and booking are copied over, so a running update still
        // shows its progress.
        for (ThemeItem localItem : localList) {
            if (localItem.getCategory() == 2) {
                ThemeItem itemTmp = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(),
                        2, localItem.getResId());
                if (itemTmp != null && itemTmp.getHasUpdate() && itemTmp.getFlagDownloading()) {
                    localItem.setDownloadState(itemTmp.getDownloadState());
                    localItem.setDownloadingProgress(itemTmp.getDownloadingProgress());
                    localItem.setBookingDownload(itemTmp.isBookingDownload());
                    localItem.setFlagDownloading(itemTmp.getFlagDownloading());
                }
            }
        }

        // For each online item, the first local item with the same resId replaces it. Example:
        // group [A, B] with local [B, C] becomes [A, localB], and C is dropped.
        for (int i = 0; i < onlineList.size(); i++) {
            List<ThemeItem> onlineTmpList = onlineList.get(i).getResList();
            for (int j = 0; j < onlineTmpList.size(); j++) {
                ThemeItem onlineTmpItem = onlineTmpList.get(j);
                Iterator<ThemeItem> iterator = localList.iterator();
                while (iterator.hasNext()) {
                    ThemeItem localTmpItem = iterator.next();
                    if (TextUtils.equals(localTmpItem.getResId(), onlineTmpItem.getResId())) {
                        localTmpItem.setOfficial(true);
                        localTmpItem.setPreview(onlineTmpItem.getPreview());
                        localTmpItem.setSubType(onlineTmpItem.getSubType());
                        // The local innerId and oneShot extra are kept when present, and are only
                        // filled from the online item when the local one is 0 or empty.
                        if (localTmpItem.getInnerId() == 0) {
                            localTmpItem.setInnerId(onlineTmpItem.getInnerId());
                        }
                        if (TextUtils.isEmpty(localTmpItem.getOneShotExtraStr())) {
                            String oneShotStr = onlineTmpItem.getOneShotExtraStr();
                            if (!TextUtils.isEmpty(oneShotStr)) {
                                localTmpItem.inflateOneShotExtra(oneShotStr);
                                ThemeLog.d(TAG, "sortThemeListFromSettings localItem oneShotExtra " + "inflate:" + oneShotStr);
                            }
                        }
                        // Removing the matched local item means each local item replaces at most
                        // one online item, and later searches scan a shorter list.
                        onlineTmpList.set(j, localTmpItem);
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // Runs after the merge, so the downloaded flags are read from the local items that were
        // swapped in.
        filterNotDownloaded(onlineList);

        return onlineList;
    }

    /**
     * Every item is kept when the build is not lite, the service type is not basic and the online
     * switch is on. Otherwise only items flagged as downloaded stay.
     */
    private void filterNotDownloaded(ArrayList<EditThemeSideslipVo> onlineList) {
        if ((!CommonUtils2.getInstance().isLite() && !SharedPrefUtils.isBasicServiceType() &&
                SharedPrefUtils.getOnlineSwitchState())
                || onlineList == null || onlineList.size() == 0)
            return;

        // Items are removed through the iterator, so entries can be dropped from each group's list
        // while it is being walked.
        for (int i = 0; i < onlineList.size(); i++) {
            EditThemeSideslipVo vo = onlineList.get(i);
            if (vo != null) {
                List<ThemeItem> wallpapers = vo.getResList();
                if (wallpapers != null) {
                    Iterator<ThemeItem> iterator = wallpapers.iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().getFlagDownload()) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels pending loads, destroys the repository and nulls it, and drops the cached layout.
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
        if (cachedList != null) {
            cachedList.clear();
            cachedList = null;
        }
    }

    @Override
    public void dispose() {

    }

    public MutableLiveData<ArrayList<EditThemeSideslipVo>> getEditLiveWallpaperLiveData() {
        return editLiveWallpaperLiveData;
    }

    @Override
    public MutableLiveData<?> getListLiveData() {
        // Both list accessors return the same LiveData that getEditLiveWallpaperLiveData exposes.
        return getSettingListLiveData();
    }

    @Override
    public MutableLiveData<?> getSettingListLiveData() {
        return editLiveWallpaperLiveData;
    }

    /**
     * Moves the cache read and the load onto a worker thread, because
     * loadEditLiveWallpaperDataFromCache reads the cache synchronously.
     */
    public void loadEditLiveWallpaper() {
        ThemeUtils.runOnWorkThread(this::loadEditLiveWallpaperInternal);
    }

    @Override
    public void loadList(ResListVO request) {
        loadSettingList(request);
    }

    @Override
    public void loadLocalDownLoadList() {
        // do nothing
    }

    @Override
    public void loadSettingList(ResListVO request) {
        // The IO path shows cached data first and respects mIsLoading. The other path starts a
        // forced load at once, without the cache and without the mIsLoading guard.
        if (request.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(this::loadSettingListInternal);
        } else {
            loadEditWallpaperData(true);
        }
    }

    @Override
    public <T> T viewModelCustomMethod(String method, T... params) {
        // Takes no custom methods; every call returns null, whatever method name or params are
        // given.
        return null;
    }

    /**
     * Read by getEditSideslipSingle: while it holds a value, non-forced loads reuse it instead of
     * asking the repository.
     */
    private final MutableLiveData<ArrayList<EditThemeSideslipVo>> editSideslipLiveData = new MutableLiveData<>();

    @Override
    public void onCleared() {
        super.onCleared();
        // loadCallback is nulled before clear, so that a WeakConnectCallback firing afterwards
        // does nothing.
        loadCallback = null;
        clear();
    }

    /**
     * Holds the view model weakly, so the service connection does not keep a cleared view model
     * alive.
     */
    private static class WeakConnectCallback implements BooleanCallback {
        private final WeakReference<EditWallpaperListViewModel> viewModelRef;

        WeakConnectCallback(EditWallpaperListViewModel viewModel) {
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public void callback(boolean connected) {
            // The callback acts only on a successful connection while the view model is still
            // reachable and its callback still set; it then restarts the load through connect.
            if (connected && viewModelRef.get() != null && viewModelRef.get().loadCallback != null) {
                viewModelRef.get().loadCallback.connect();
            }
        }
    }

    /**
     * Shows cached data first, then starts a forced load unless one started here is still running.
     */
    private void loadEditLiveWallpaperInternal() {
        loadEditLiveWallpaperDataFromCache();
        if (!mIsLoading) {
            mIsLoading = true;
            loadEditWallpaperData(true);
        }
    }

    /**
     * Same sequence as loadEditLiveWallpaperInternal; it is used by the IO path of
     * loadSettingList.
     */
    private void loadSettingListInternal() {
        loadEditLiveWallpaperDataFromCache();
        if (!mIsLoading) {
            mIsLoading = true;
            loadEditWallpaperData(true);
        }
    }

    /**
     * Runs on the worker thread. Each cached online entry is wrapped in a sideslip group and
     * filtered the same way loaded data is, and the result is handed to the UI thread.
     */
    private void loadEditLiveWallpaperDataFromCache() {
        cachedList = LayoutCacheUtils.loadEditResourceFromCache(true,
                81192, localEditThemeManagerService);
        if (cachedList != null && cachedList.size() > 0) {
            ThemeLog.d(TAG, "=======loadEditLiveWallpaperDataFromCache=======," + "size =" + cachedList.size());
            ArrayList<EditThemeSideslipVo> resultVo = new ArrayList<>();
            for (int i = 0; i < cachedList.size(); i++) {
                resultVo.add(new EditThemeSideslipVo(cachedList.get(i)));
            }
            if (resultVo.size() > 0) {
                filterNotDownloaded(resultVo);
                // setValue is called inside showCachedData, and LiveData requires that call on the
                // main thread; hence the hop to the UI thread.
                ThemeUtils.runOnUiThread(() -> showCachedData(resultVo));
            }
        }
    }

    private void showCachedData(ArrayList<EditThemeSideslipVo> resultVo) {
        editLiveWallpaperLiveData.setValue(resultVo);
        ThemeLog.i(TAG, "======load Cache data! resultVo.size == " + resultVo.size());
    }


    /**
     * Returns the repository query when nothing is held yet or a refresh is forced; otherwise it
     * wraps the value already held.
     */
    private Single<ArrayList<EditThemeSideslipVo>> getEditSideslipSingle(boolean forceRefresh) {
        synchronized (editSideslipLiveData) {
            if (editSideslipLiveData.getValue() == null || forceRefresh) {
                return repository.getEditLiveWallpaperList();
            }
            return Single.just(editSideslipLiveData.getValue());
        }
    }

    /**
     * Returns true only when both lists are non-null and the same size, and each position has the
     * same title and the same converted items per ThemeUtils.compareData.
     */
    private boolean compareListVoData(ArrayList<EditThemeOnlineSingleVo> cachedList,
                                      ArrayList<EditThemeSideslipVo> listData) {
        if (cachedList == null || listData == null) {
            return false;
        }
        int size = cachedList.size();
        if (size != listData.size()) {
            return false;
        }
        EditThemeOnlineSingleVo cachedTitleInfo;
        EditThemeSideslipVo listTitleInfo;
        for (int i = 0; i < size; i++) {
            try {
                cachedTitleInfo = cachedList.get(i);
                listTitleInfo = listData.get(i);
                if (cachedTitleInfo == null || listTitleInfo == null
                        || cachedTitleInfo.getTitle() == null
                        || listTitleInfo.getTitle() == null) {
                    return false;
                }
                if (!cachedTitleInfo.getTitle().equals(listTitleInfo.getTitle())) {
                    return false;
                }
                List<ThemeItem> cached = ThemeResUtils.resItemToThemeItem(cachedTitleInfo.getResList());
                if (!ThemeUtils.compareData(cached, listTitleInfo.getResList())) {
                    return false;
                }
            } catch (Exception e) {
                // An exception is logged and the loop moves on, so a position that throws does not
                // make the lists count as different.
                ThemeLog.e(TAG, "compareListVoData: " + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Compares positions the same way compareListVoData does, but between two sideslip lists; a
     * null list or null entry counts as different.
     */
    private boolean compareSideslipList(ArrayList<EditThemeSideslipVo> left,
                                        ArrayList<EditThemeSideslipVo> right) {
        if (left == null || right == null) {
            return false;
        }
        int size = left.size();
        if (size != right.size()) {
            return false;
        }
        EditThemeSideslipVo leftTitleInfo;
        EditThemeSideslipVo rightTitleInfo;
        for (int i = 0; i < size; i++) {
            leftTitleInfo = left.get(i);
            rightTitleInfo = right.get(i);
            if (leftTitleInfo == null || rightTitleInfo == null) {
                return false;
            }
            if (!leftTitleInfo.getTitle().equals(rightTitleInfo.getTitle())) {
                return false;
            }
            List<ThemeItem> leftResList = leftTitleInfo.getResList();
            List<ThemeItem> rightResList = rightTitleInfo.getResList();
            if (!ThemeUtils.compareData(leftResList, rightResList)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Forced reload that skips the cache and the mIsLoading guard.
     */
    public void refreshData() {
        loadEditWallpaperData(true);
    }

    /**
     * The first null check avoids taking the lock once connected. The second, under mLock, keeps
     * concurrent callers from starting duplicate connections. When not connected, load is deferred
     * to WeakConnectCallback instead of being run here.
     */
    private void connectAndLoad(LoadCallback loadCallback) {
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (mLock) {
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(new WeakConnectCallback(this));
                }
            }
        } else if (loadCallback != null) {
            loadCallback.load();
        }
    }

    /**
     * Finds items whose subAodId is above the device maximum and removes them in one removeAll at
     * the end. Example: with a maximum of 3, an inner item with subAodId 5 is removed, and one
     * with 2 is kept.
     */
    private void filterUnavailableAodResources(List<ThemeItem> resItems) {
        if (resItems == null || resItems.size() == 0) {
            return;
        }
        int maxSubAodId = AodSubIdUtils.getMaxSubAodId(ThemeApp.getInstance());
        List<ThemeItem> removeItems = new ArrayList<>();
        for (ThemeItem r : resItems) {
            if (TextUtils.isEmpty(r.getOneShotExtra().subAodId)) {
                continue;
            }
            // Non-inner items that are downloaded or downloading are always kept, whatever their
            // subAodId.
            if (!r.getIsInnerRes() && (r.getFlagDownload() || r.getFlagDownloading())) {
                continue;
            }
            try {
                if (!TextUtils.isEmpty(r.getOneShotExtra().subAodId)) {
                    int subAodId = NumberUtils.parseInt(r.getOneShotExtra().subAodId);
                    if (subAodId > maxSubAodId) {
                        removeItems.add(r);
                        ThemeLog.d(TAG, "filter this resource :" + r.getName() + ", resId =" + r.getResId()
                                + ", resource aodSubId =" + subAodId + ",maxSubAodId =" + maxSubAodId);
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "filterEditLiveWallpaperList: " + e.getMessage());
            }
        }
        // Removal is collected and done after the loop, so the list is not changed while the
        // for-each walks it.
        resItems.removeAll(removeItems);
    }

    /**
     * Does nothing when the service is unavailable. Otherwise it clears every item's usage, then
     * sets bit 1 for the desk wallpaper and bit 2 for the lock wallpaper; an item in use on both
     * ends with useFlag 3.
     */
    private void updateUsageStatus(List<ThemeItem> themeItems) {
        WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
        if(wallpaperOperateService == null) {
            return;
        }

        ThemeWallpaperInfo wallpaperInfoDesk = GsonUtil.json2Bean(
                wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
        ThemeWallpaperInfo wallpaperInfoLock = GsonUtil.json2Bean(
                wallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfo.class);
        for (ThemeItem themeItem : themeItems) {
            if (themeItem == null) {
                continue;
            }
            themeItem.setUsage(false);
            themeItem.setUseFlag(0);
            // mp4 items are given the online live service name before matching, so they can match
            // the service name reported for the wallpaper in use.
            if (TextUtils.equals(themeItem.getLWPackageType(), "mp4")) {
                themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            }
            // A match needs the same service name, plus either the same resId or the same innerId;
            // the innerId counts only when it is positive, so an innerId of 0 never matches.
            if (TextUtils.equals(themeItem.getServiceName(), wallpaperInfoDesk.serviceName)
                    && (TextUtils.equals(themeItem.getResId(), wallpaperInfoDesk.id.resId)
                    || (themeItem.getInnerId() == wallpaperInfoDesk.id.innerId && themeItem.getInnerId() > 0))) {
                themeItem.setUsage(true);
                themeItem.setUseFlag(themeItem.getUseFlag() | 1);
                ThemeLog.d(TAG, "Edit LiveWallpaper initApplyStatus:PAPER_USE_FLAG_DESK  " +
                        themeItem.getInnerId() + " -- " + themeItem.getUseFlag() + " -- " + this.hashCode());
            }

            if (TextUtils.equals(themeItem.getServiceName(), wallpaperInfoLock.serviceName)
                    && (TextUtils.equals(themeItem.getResId(), wallpaperInfoLock.id.resId)
                    || (themeItem.getInnerId() == wallpaperInfoLock.id.innerId && themeItem.getInnerId() > 0))) {
                themeItem.setUsage(true);
                // The OR keeps the desk bit set earlier for the same item.
                themeItem.setUseFlag(themeItem.getUseFlag() | 2);
                ThemeLog.d(TAG, "Edit LiveWallpaper initApplyStatus:PAPER_USE_FLAG_LOCK  " +
                        themeItem.getInnerId() + " -- " + themeItem.getUseFlag() + " -- " + this.hashCode());
            }
        }
    }

    /**
     * connect re-enters the load after the service connects, and load does the fetch itself;
     * connectAndLoad picks which of the two runs.
     */
    private interface LoadCallback {
        void connect();

        //加载真实数据
        void load();
    }
}
