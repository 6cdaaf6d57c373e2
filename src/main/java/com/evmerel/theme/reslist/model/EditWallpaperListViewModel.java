/*
 * Builds the sectioned list of editable live wallpapers, first from a cached copy and then from a
 * fresh merge of local and online sources. loadEditLiveWallpaper moves the work to a worker
 * thread, and loadWallpaperData posts the cached sections. It then calls loadOnlineData, which
 * builds a LoadCallback whose load runs only once IxtaVoServiceManager has an interface; until
 * then, ConnectionListener waits for the connection and re-enters through connect. The zipped
 * result merges local items into the online sections, filters them by AOD sub id, marks desktop
 * and lock-screen usage, posts the list to wallpaperLiveData when it differs, and saves it to the
 * cache. The loading flag, cachedList and disposables are shared between these steps, and clear
 * releases them.
 */
package com.evmerel.theme.reslist.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.EditThemeSideslipVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.service.LocalEditThemeManagerService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import stream.DataObserver;
import stream.DataStream;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import aod.AodUtils;

import router.ServiceLocator;

import repository.EditWallpaperRepository;

import scheduler.StreamSchedulers;

public class EditWallpaperListViewModel extends ViewModel {
    public static final String TAG = "EditWallpaperListViewModel";

    /**
     * Guards only the second check in connectIxtaVo, so two callers that both see no interface do
     * not both start a connection.
     */
    public final Object lock = new Object();
    /**
     * Every subscription made by LoadCallback.load is added here so that clear can cancel it; in
     * RxJava, anything added after dispose is disposed at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The sections shown to the UI, set from the cache on the main thread and replaced from the
     * online merge.
     */
    public final MutableLiveData<ArrayList<EditThemeSideslipVo>> wallpaperLiveData = new MutableLiveData<>();
    /**
     * When non-null and loadNet is false, fetchLocalSource replays this value instead of querying
     * the repository.
     */
    public final MutableLiveData<List<ThemeItem>> localLiveData = new MutableLiveData<>();
    /**
     * Same role as localLiveData, for fetchOnlineSource.
     */
    public final MutableLiveData<ArrayList<EditThemeSideslipVo>> onlineLiveData = new MutableLiveData<>();
    /**
     * Set in loadWallpaperData and reset by onNext, onError or onComplete, so a second
     * loadWallpaperData does not start another online load while one is pending; refreshData does
     * not check it.
     */
    public boolean loading;
    public EditWallpaperRepository dataSource;
    /**
     * Created once in loadOnlineData and reused afterwards, so the loadNet value it captured is
     * the one from the first call; onCleared nulls it.
     */
    public LoadCallback loadCallback = null;
    /**
     * Raw entries read by loadFromCache, kept to compare against the fresh merge in onNext.
     */
    public ArrayList<EditThemeOnlineSingleVo> cachedList;
    /**
     * May be null if the locator has no such service; loadFromCache checks for that before
     * syncing.
     */
    public LocalEditThemeManagerService localManager;

    public EditWallpaperListViewModel(EditWallpaperRepository dataSource) {
        this.dataSource = dataSource;
        localManager = ServiceLocator.getService(LocalEditThemeManagerService.class);
    }

    /**
     * Returns true only when both lists have the same size and each pair has equal titles and
     * resource lists, the cached resources being converted to ThemeItem first; for example, 3
     * cached sections against 4 fresh ones gives false at once. An exception while comparing a
     * pair is logged, and that pair then counts as equal.
     */
    private boolean compareOnlineVoData(ArrayList<EditThemeOnlineSingleVo> cachedList, ArrayList<EditThemeSideslipVo> netList) {
        if (cachedList == null || netList == null) {
            return false;
        }
        int size = cachedList.size();
        if (size != netList.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            try {
                EditThemeOnlineSingleVo cachedSingleVo = cachedList.get(i);
                EditThemeSideslipVo netSingleVo = netList.get(i);
                if (cachedSingleVo == null || netSingleVo == null
                        || cachedSingleVo.getTitle() == null
                        || netSingleVo.getTitle() == null) {
                    return false;
                }
                if (!cachedSingleVo.getTitle().equals(netSingleVo.getTitle())) {
                    return false;
                }
                if (!ThemeUtils.compareData(ThemeResUtils.resItemToThemeItem(cachedSingleVo.getResList()), netSingleVo.getResList())) {
                    return false;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "compareListVoData: " + e.getMessage());
            }
        }
        return true;
    }

    // In lite mode, basic service mode or with online switched off, only downloaded items are kept
    public final void removeNonDownloaded(ArrayList<EditThemeSideslipVo> paperVoList) {
        // Outside those modes the list is left untouched. Removal goes through the iterator
        // because the resource list is walked while items are dropped; a section with downloaded,
        // not downloaded, downloaded items keeps two.
        if ((CommonUtils2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType() || !SharedPrefUtils.getOnlineSwitchState())
                && paperVoList != null && paperVoList.size() != 0) {
            EditThemeSideslipVo editThemeSideslipVo;
            List<ThemeItem> singleResourcesList;
            for (int i = 0; i < paperVoList.size(); i++) {
                editThemeSideslipVo = paperVoList.get(i);
                if (editThemeSideslipVo == null) {
                    continue;
                }
                singleResourcesList = editThemeSideslipVo.getResList();
                if (singleResourcesList == null) {
                    continue;
                }
                Iterator<ThemeItem> iterator = singleResourcesList.iterator();
                while (iterator.hasNext()) {
                    ThemeItem singleWallpaper = iterator.next();
                    if (!singleWallpaper.getFlagDownload()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Disposes pending subscriptions, destroys the repository and drops it along with cachedList;
     * after this, dataSource is null for any later fetch.
     */
    public void clear() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (dataSource != null) {
            dataSource.destroy();
            dataSource = null;
        }
        if (cachedList != null) {
            cachedList.clear();
            cachedList = null;
        }
    }

    public MutableLiveData<ArrayList<EditThemeSideslipVo>> getEditLiveWallpaperLiveData() {
        return wallpaperLiveData;
    }

    /**
     * Runs off the main thread; loadFromCache hops back with runOnUiThread before touching
     * LiveData.
     */
    public void loadEditLiveWallpaper() {
        ThemeUtils.runOnWorkThread(this::loadWallpaperData);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Nulled before clear so a connection result that arrives later finds no callback in
        // ConnectionListener and starts no load.
        loadCallback = null;
        clear();
    }

    /**
     * Same test as compareOnlineVoData, but both sides are already sections; onNext uses it
     * against the list currently held by wallpaperLiveData.
     */
    public final boolean compareSideslipLists(ArrayList<EditThemeSideslipVo> cachedList, ArrayList<EditThemeSideslipVo> netList) {
        if (cachedList == null || netList == null) {
            return false;
        }
        int size = cachedList.size();
        if (size != netList.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            EditThemeSideslipVo cachedSingleVo = cachedList.get(i);
            EditThemeSideslipVo netSingleVo = netList.get(i);
            if (cachedSingleVo == null || netSingleVo == null) {
                return false;
            }
            if (!cachedSingleVo.getTitle().equals(netSingleVo.getTitle())) {
                return false;
            }
            if (!ThemeUtils.compareData(cachedSingleVo.getResList(), netSingleVo.getResList())) {
                return false;
            }
        }
        return true;
    }

    public final void connectIxtaVo(LoadCallback callback) {
        // Checked again under lock (double-checked). While connecting, the passed callback is not
        // invoked; ConnectionListener later calls connect, which re-enters loadOnlineData, and
        // this method then takes the else branch and calls load.
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (lock) {
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(new ConnectionListener(this));
                }
            }
        } else if (callback != null) {
            callback.load();
        }
    }

    /**
     * Drops items whose subAodId is above the device maximum. Items without a subAodId are kept,
     * and so are non-inner items that are downloaded or downloading. With a maximum of 3, an inner
     * item with "5" is removed, while the same item as a downloaded non-inner resource stays.
     */
    public final void filterAodResources(List<ThemeItem> resourceList) {
        if (resourceList != null && resourceList.size() != 0) {
            int maxSubAodId = AodUtils.getMaxSubAodId(ThemeApp.getInstance());
            ArrayList<ThemeItem> removeResourceList = new ArrayList<>();
            for (ThemeItem item : resourceList) {
                if (TextUtils.isEmpty(item.getOneShotExtra().subAodId)) {
                    continue;
                }
                if (!item.getIsInnerRes() && (item.getFlagDownload() || item.getFlagDownloading())) {
                    continue;
                }
                // A parse failure is logged and the item is kept.
                try {
                    String aodSubIdStr = item.getOneShotExtra().subAodId;
                    if (!TextUtils.isEmpty(aodSubIdStr)) {
                        int aodSubId = NumberUtils.parseInt(aodSubIdStr);
                        if (aodSubId > maxSubAodId) {
                            removeResourceList.add(item);
                            ThemeLog.d(TAG, "filter this resource :" + item.getName() + ", resId =" + item.getResId() + ", resource aodSubId =" + aodSubId + ",maxSubAodId =" + maxSubAodId);
                        }
                    }
                } catch (Exception e2) {
                    ThemeLog.e(TAG, "filterEditLiveWallpaperList: " + e2.getMessage());
                }
            }
            // Removals are collected first and applied after the loop, since the list cannot be
            // changed during the for-each.
            resourceList.removeAll(removeResourceList);
        }
    }

    /**
     * Always requests network data and skips the loading flag that loadWallpaperData checks.
     */
    public void refreshData() {
        loadOnlineData(true);
    }

    /**
     * Resets every item, then sets bit 1 for the desktop wallpaper and bit 2 for the lock screen,
     * so an item in use on both ends with flag 3. A match needs the same service name plus either
     * an equal resId or an equal inner id greater than 0, so inner id 0 never matches through the
     * id path.
     */
    public final void applyWallpaperUsage(List<ThemeItem> singleWrapVoList) {
        WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService == null) {
            return;
        }
        //当前桌面、锁屏信息
        ThemeWallpaperInfo mThemeWallpaperInfoDesktop = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
        ThemeWallpaperInfo mThemeWallpaperInfoKeyguard = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfo.class);
        for (ThemeItem tempThemeItem : singleWrapVoList) {
            if (tempThemeItem == null) {
                continue;
            }
            tempThemeItem.setUsage(false);
            tempThemeItem.setUseFlag(0);
            // mp4 items get the online live service name before comparison, so that name is what
            // gets checked against the service names of the wallpapers in use.
            if (TextUtils.equals(tempThemeItem.getLWPackageType(), "mp4")) {
                tempThemeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            }
            if (TextUtils.equals(tempThemeItem.getServiceName(), mThemeWallpaperInfoDesktop.serviceName) && (TextUtils.equals(tempThemeItem.getResId(), mThemeWallpaperInfoDesktop.id.resId)
                    || (tempThemeItem.getInnerId() == mThemeWallpaperInfoDesktop.id.innerId && tempThemeItem.getInnerId() > 0))) {
                tempThemeItem.setUsage(true);
                tempThemeItem.setUseFlag(tempThemeItem.getUseFlag() | 1);
                ThemeLog.d(TAG, "Edit LiveWallpaper initApplyStatus:PAPER_USE_FLAG_DESK  " + tempThemeItem.getInnerId() + " -- " + tempThemeItem.getUseFlag() + " -- " + hashCode());
            }
            if (TextUtils.equals(tempThemeItem.getServiceName(), mThemeWallpaperInfoKeyguard.serviceName) && (TextUtils.equals(tempThemeItem.getResId(), mThemeWallpaperInfoKeyguard.id.resId)
                    || (tempThemeItem.getInnerId() == mThemeWallpaperInfoKeyguard.id.innerId && tempThemeItem.getInnerId() > 0))) {
                tempThemeItem.setUsage(true);
                tempThemeItem.setUseFlag(tempThemeItem.getUseFlag() | 2);
                ThemeLog.d(TAG, "Edit LiveWallpaper initApplyStatus:PAPER_USE_FLAG_LOCK  " + tempThemeItem.getInnerId() + " -- " + tempThemeItem.getUseFlag() + " -- " + hashCode());
            }
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; loadFromCache calls it through
     * runOnUiThread.
     */
    public final void postCachedList(ArrayList<EditThemeSideslipVo> list) {
        wallpaperLiveData.setValue(list);
        ThemeLog.i(TAG, "======load Cache data!");
    }

    /**
     * The cache is shown first so the list appears before the online result arrives.
     */
    public final void loadWallpaperData() {
        loadFromCache();
        if (!loading) {
            loading = true;
            loadOnlineData(true);
        }
    }

    public final void loadFromCache() {
        // Each cached section's resources are synced with local state before being wrapped.
        // Non-downloaded items are then stripped in the restricted modes, and the list is posted
        // only if at least one section exists.
        cachedList = ThemeCacheUtils.loadEditResourceFromCache(true, 81192);
        if (cachedList != null && cachedList.size() > 0) {
            ThemeLog.d(TAG, "=======loadEditLiveWallpaperDataFromCache=======,size =" + cachedList.size());
            ArrayList<EditThemeSideslipVo> paperSideslipVoList = new ArrayList<>();
            for (int i = 0; i < cachedList.size(); i++) {
                if (localManager != null) {
                    localManager.syncOnlineListWithLocalState(cachedList.get(i).getResList(), 2);
                }
                paperSideslipVoList.add(new EditThemeSideslipVo(cachedList.get(i)));
            }
            if (paperSideslipVoList.size() > 0) {
                removeNonDownloaded(paperSideslipVoList);
                ThemeUtils.runOnUiThread(() -> postCachedList(paperSideslipVoList));
            }
        }
    }

    public final DataStream<ArrayList<EditThemeSideslipVo>> fetchOnlineSource(boolean loadNet) {
        // Locked on the LiveData object so the read of its value and the choice of source happen
        // together.
        synchronized (onlineLiveData) {
            if (onlineLiveData.getValue() == null || loadNet) {
                return dataSource.getEditLiveWallpaperList();
            }
            return DataStream.just((ArrayList<EditThemeSideslipVo>) onlineLiveData.getValue());
        }
    }

    public final void loadOnlineData(boolean loadNet) {
        if (wallpaperLiveData == null) {
            return;
        }
        // Runs when nothing is shown yet or a network load is forced.
        if (wallpaperLiveData.getValue() == null || loadNet) {
            if (loadCallback == null) {
                loadCallback = new LoadCallback() {
                    @Override
                    public void connect() {
                        loadOnlineData(loadNet);
                    }

                    @Override
                    public void load() {
                        // load can be called from the connection callback as well as from
                        // connectIxtaVo, so the value is checked again under this lock.
                        synchronized (wallpaperLiveData) {
                            if (wallpaperLiveData.getValue() == null || loadNet) {
                                DataStream<List<ThemeItem>> localObservable = fetchLocalSource(loadNet);
                                DataStream<ArrayList<EditThemeSideslipVo>> onlineObservable = fetchOnlineSource(loadNet);
                                // zip pairs one local emission with one online emission; merging
                                // runs on the background scheduler and results arrive on the main
                                // thread.
                                DataStream.zip(localObservable, onlineObservable, (list1, list2) -> sortWallpaperListFromSettings(list1, list2))
                                    .subscribeOn(StreamSchedulers.background())
                                    .observeOn(StreamSchedulers.mainThread())
                                    .subscribe(new DataObserver<ArrayList<EditThemeSideslipVo>>() {
                                        @Override
                                        public void onNext(ArrayList<EditThemeSideslipVo> listVoList) {
                                            for (EditThemeSideslipVo editThemeSideslipVo : listVoList) {
                                                // Filtering comes before usage marking, so removed
                                                // items are never marked.
                                                filterAodResources(editThemeSideslipVo.getResList());
                                                applyWallpaperUsage(editThemeSideslipVo.getResList());
                                            }
                                            // Posts only when the result differs from the cached
                                            // entries or from the shown list. The previous list
                                            // object is emptied in place first.
                                            if (!compareOnlineVoData(cachedList, listVoList) || !(compareSideslipLists(wallpaperLiveData.getValue(), listVoList))) {
                                                if (wallpaperLiveData.getValue() != null) {
                                                    wallpaperLiveData.getValue().clear();
                                                }
                                                wallpaperLiveData.postValue(listVoList);
                                                ThemeLog.i(TAG, "======load real Data !");
                                            }
                                            loading = false;
                                            // 保存列表数据到缓存
                                            ThemeCacheUtils.saveEditResourceToCache(listVoList, true, 81192);
                                            if (!CommonUtils2.getInstance().isListEmpty(listVoList)) {
                                                ThemeLog.d(TAG, "getSettingEditWallpaperList======onNext======size\uff1a" + listVoList.size());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            loading = false;
                                            ThemeLog.d(TAG, "getSettingEditWallpaperList======onError======" + e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {
                                            loading = false;
                                            ThemeLog.d(TAG, "getSettingEditWallpaperList======onComplete======");
                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Tracked so clear can cancel the stream.
                                            disposables.add(d);
                                        }
                                    });
                            }
                        }
                    }
                };
            }
            connectIxtaVo(loadCallback);
        }
    }

    public final DataStream<List<ThemeItem>> fetchLocalSource(boolean loadNet) {
        synchronized (localLiveData) {
            // Queries the repository when nothing is memoised or loadNet is true; otherwise
            // replays the stored value.
            if (localLiveData.getValue() == null || loadNet) {
                return dataSource.getLocalEditLiveWallpaperList();
            }
            return DataStream.just((List<ThemeItem>) localLiveData.getValue());
        }
    }

    /**
     * For each online item, finds the first local item with the same resId. It copies in preview
     * and subtype, an inner id only if the local one is 0, and the one-shot extra only if the
     * local one is empty, marks it official, and puts it in the online slot. The matched local
     * item is removed from localList, so it fills at most one slot; local items that match nothing
     * are absent from the result.
     */
    public final ArrayList<EditThemeSideslipVo> sortWallpaperListFromSettings(List<ThemeItem> localList, ArrayList<EditThemeSideslipVo> onlineSideslipVoList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortEditLiveWallpaperListFromSettings--before--localList:" + localList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineSideslipVoList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortEditLiveWallpaperListFromSettings--before--onlineList:" + onlineSideslipVoList.size());
        }
        for (int i = 0; i < onlineSideslipVoList.size(); i++) {
            List<ThemeItem> resList = onlineSideslipVoList.get(i).getResList();
            for (int j = 0; j < resList.size(); j++) {
                ThemeItem resItem = resList.get(j);
                Iterator<ThemeItem> iterator = localList.iterator();
                while (iterator.hasNext()) {
                    ThemeItem localItem = iterator.next();
                    if (!TextUtils.equals(localItem.getResId(), resItem.getResId())) {
                        continue;
                    }
                    localItem.setLWIsOffical(true);
                    localItem.setPreview(resItem.getPreview());
                    localItem.setSubType(resItem.getSubType());
                    if (localItem.getInnerId() == 0) {
                        localItem.setInnerId(resItem.getInnerId());
                    }
                    if (TextUtils.isEmpty(localItem.getOneShotExtraStr())) {
                        String oneShotExtraStr = resItem.getOneShotExtraStr();
                        if (!TextUtils.isEmpty(oneShotExtraStr)) {
                            localItem.inflateOneShotExtra(oneShotExtraStr);
                            ThemeLog.d(TAG, "sortThemeListFromSettings localItem oneShotExtra inflate:" + oneShotExtraStr);
                        }
                    }
                    resList.set(j, localItem);
                    iterator.remove();
                    break;
                }

            }
        }
        // Applied after merging, so the downloaded flag checked is that of the local item that
        // replaced the online one.
        removeNonDownloaded(onlineSideslipVoList);
        return onlineSideslipVoList;
    }

    /**
     * Holds the view model weakly, so a pending service connection does not keep it alive; it
     * continues the load only on a successful connection while the view model and its callback
     * still exist.
     */
    public static class ConnectionListener implements BooleanCallback {
        public final WeakReference<EditWallpaperListViewModel> modelRef;

        public ConnectionListener(EditWallpaperListViewModel model) {
            modelRef = new WeakReference<>(model);
        }

        @Override
        public void callback(boolean result) {
            EditWallpaperListViewModel model;
            if (result && (model = modelRef.get()) != null && model.loadCallback != null) {
                model.loadCallback.connect();
            }
        }
    }

    /**
     * connect restarts loadOnlineData after the service connects; load performs the zipped fetch
     * and posting.
     */
    public interface LoadCallback {
        void connect();

        void load();
    }
}
