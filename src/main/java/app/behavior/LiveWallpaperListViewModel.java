/*
 * Holds the live wallpaper lists for a main page and a settings page in two lazily created
 * MutableLiveData. It fills them through loader tasks, which run only after connectAndLoad has
 * made sure the IxtaVo service interface is connected. Resource change events arrive through
 * viewModelCustomMethod or handleResChange. They rewrite items, usage flags and list membership in
 * place, and they also update the repository cache when the device is offline. The static helpers
 * fill in multi-service values, drop items above the stored maximum sub id and mark which items
 * are in use. They also build the recommend and local observables, which reuse an already loaded
 * value unless forced.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.nightpearl.utils.PrefsUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.builder.ResListVO;
import app.format.TextHelper;
import app.service.RouteNavigator;
import io.reactivex.Observable;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

public final class LiveWallpaperListViewModel extends BaseListViewModel {

    public static final String TAG = "LiveWallpaperListViewModel";

    /**
     * Monitor for the double-checked service connection in connectAndLoad.
     */
    public final Object lock = new Object();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public androidx.lifecycle.MutableLiveData listLiveData;
    public androidx.lifecycle.MutableLiveData settingListLiveData;
    /**
     * Starts with an empty list that updateItemsWithResChange clears and refills on every change
     * event; the list is reused, never replaced.
     */
    public final androidx.lifecycle.MutableLiveData updateLiveData = new androidx.lifecycle.MutableLiveData();
    /**
     * Lists handed to LayoutCacheUtils.updateDataToCache by the updateListPageCache key;
     * ResListInfo.fromSetting picks which one.
     */
    public List cacheList = null;
    public List settingCacheList = null;
    public final androidx.lifecycle.MutableLiveData localLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData recommendLiveData = new androidx.lifecycle.MutableLiveData();
    /**
     * Passed to the repository's recommend request; it stays -1 until setSceneCode is called.
     */
    public int sceneCode = -1;

    public BehaviorListLoadTask listLoader;
    public LiveWallpaperListLoader settingListLoader;
    public LiveWallpaperListRepository dataSource;
    public boolean listRefreshPending;
    public boolean settingRefreshPending;

    public LiveWallpaperListViewModel(LiveWallpaperListRepository repository) {
        this.dataSource = repository;
        updateLiveData.setValue(new ArrayList<>());
    }

    public final void connectAndLoad(BehaviorListLoader loader) {
        // The interface is tested again under the lock, so only one connect request is made when
        // several callers find it missing at once. When a connect is started, the loader goes to
        // the callback instead of running here. If the interface appeared while waiting for the
        // lock, neither branch runs the loader.
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (lock) {
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(
                            new WeakConnectCallback(loader));
                }
            }
        } else {
            if (loader != null) {
                loader.load();
            }
        }
    }

    public final void loadDataFromCache(List data, boolean isFromSetting) {
        // Null or empty data returns early, so an empty cache never overwrites a list. setValue
        // must be called on the main thread.
        if (CommonUtils2.getInstance().isListEmpty(data)) {
            return;
        }
        MiscHelpers.logBoolean("=======loadDataFromCache=======fromSetting:", isFromSetting, TAG);
        if (isFromSetting) {
            settingListLiveData.setValue(data);
        } else {
            listLiveData.setValue(data);
        }
    }

    public final void refreshList(boolean force) {
        // Does nothing until getListLiveData has created the LiveData.
        if (listLiveData == null) {
            return;
        }
        if (listLiveData.getValue() == null || force) {
            // The loader is built once and then reused, so it keeps the force flag from the call
            // that created it.
            if (listLoader == null) {
                listLoader = new BehaviorListLoadTask(this, force);
            }
            connectAndLoad(listLoader);
        }
    }

    @Override
    public androidx.lifecycle.MutableLiveData getListLiveData() {
        // Created on first request; until then refreshList returns without loading.
        if (listLiveData == null) {
            listLiveData = new androidx.lifecycle.MutableLiveData();
        }
        return listLiveData;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getSettingListLiveData() {
        if (settingListLiveData == null) {
            settingListLiveData = new androidx.lifecycle.MutableLiveData();
        }
        return settingListLiveData;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getUpdateListLiveData() {
        return updateLiveData;
    }

    public void refreshData() {
        // Forces the settings list first, then the main list.
        refreshSettingList(true);
        refreshList(true);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void clear() {
        // Disposes the subscriptions, then destroys the repository and drops it; after that the
        // observable helpers fall back to SingleSourceObservable.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (dataSource != null) {
            dataSource.destroy();
            dataSource = null;
        }
    }

    @Override
    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    @Override
    public void loadSettingList(ResListVO behavior) {
        // Either reads from cache on a worker thread through CacheLoadTask with 1, or forces a
        // settings refresh on the calling thread.
        if (behavior.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(new CacheLoadTask(this, 1));
        } else {
            refreshSettingList(true);
        }
    }

    public final void refreshSettingList(boolean force) {
        if (settingListLiveData == null) {
            return;
        }
        // Follows the same rules as refreshList, but with its own loader and LiveData.
        if (settingListLiveData.getValue() == null || force) {
            if (settingListLoader == null) {
                settingListLoader = new LiveWallpaperListLoader(this, force);
            }
            connectAndLoad(settingListLoader);
        }
    }

    @Override
    public void loadList(ResListVO behavior) {
        if (behavior.loadOnIOThread()) {
            // Does the same as loadSettingList but passes 0 and refreshes the main list.
            ThemeUtils.runOnWorkThread(new CacheLoadTask(this, 0));
        } else {
            refreshList(true);
        }
    }

    @Override
    public void loadLocalDownLoadList() {

    }

    @Override
    public final void onCleared() {
        // The loaders are dropped before clear disposes the subscriptions and destroys the
        // repository.
        listLoader = null;
        settingListLoader = null;
        clear();
    }

    @Override
    public <E> E viewModelCustomMethod(String key, E... objs) {
        // Every path returns null; a bad cast or a missing argument is caught and logged, not
        // thrown.
        try {
            switch (key) {
                case "updateListPageCache": {
                    // Expects the event at index 0 and the ResListInfo at index 1.
                    if (objs == null || objs.length != 2) {
                        return null;
                    }
                    ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) objs[1];
                    ResChangedEventMessage data = (ResChangedEventMessage) objs[0];
                    boolean isSetting = info.fromSetting;
                    LayoutCacheUtils.updateDataToCache(isSetting ? settingCacheList : cacheList, isSetting, info.resType, data);
                    break;
                }
                case "handleResChange": {
                    // Index 0 is not length-checked; an empty array throws, and the catch below
                    // handles it.
                    ResChangedEventMessage resChangedEventMessage = (ResChangedEventMessage) objs[0];
                    handleResChange(resChangedEventMessage);
                    break;
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("LiveWallpaperListViewModel viewModelCustomMethod error = "), TAG);
        }
        return null;
    }

    public void handleResChange(ResChangedEventMessage changedEventMessage) {
        ThemeLog.d(TAG, "changeType:" + changedEventMessage.getChangedType());
        // The event item's display type is reset before any list is touched.
        changedEventMessage.getItem().setDisplayType(0);
        // Each call clears the list from updateLiveData.getValue() before filling it, so the order
        // matters: the listLiveData pass runs last.
        updateItemsWithResChange(settingListLiveData, changedEventMessage);
        updateItemsWithResChange(listLiveData, changedEventMessage);

        // When offline, the repository cache gets the main list; if that has no value it gets the
        // settings list, and if neither has one it gets an empty list.
        if (NetworkUtilities.isNetworkNotConnected()) {
            List list = new ArrayList<>();
            List arrSetting = (settingListLiveData != null && settingListLiveData.getValue() != null) ? (List) settingListLiveData.getValue() : list;
            List arr = (listLiveData != null && listLiveData.getValue() != null) ? (List) listLiveData.getValue() : arrSetting;
            dataSource.updateCacheData(arr);
        }

        // The change types are tested in turn. For 8 both lists are reloaded. For 14 only the
        // items equal to the event item are marked in use, and the flag is cleared on every other
        // item.
        if (changedEventMessage.getChangedType() == 8) {
            refreshData();
        } else if (changedEventMessage.getChangedType() == 14) {
            ThemeItem item = changedEventMessage.getItem();
            if (settingListLiveData != null && settingListLiveData.getValue() != null) {
                for (ThemeItem themeItem : (List<ThemeItem>) settingListLiveData.getValue()) {
                    themeItem.setUsage(false);
                    if (themeItem.equals(item)) {
                        themeItem.setUsage(true);
                    }
                }
            }
            if (listLiveData != null && listLiveData.getValue() != null) {
                for (ThemeItem themeItem : (List<ThemeItem>) listLiveData.getValue()) {
                    themeItem.setUsage(false);
                    if (themeItem.equals(item)) {
                        themeItem.setUsage(true);
                    }
                }
            }
        } else if (changedEventMessage.getChangedType() == 1) {

            // Builds one new list from the main list, or from the settings list when the main one
            // has no value. It drops items equal to the event item unless they are official.
            // Example: [A, B, C] with a non-official B gives [A, C]. That same new list is then
            // set into each LiveData that already holds a value.
            List list = new ArrayList<>();
            List arrSetting = (settingListLiveData != null && settingListLiveData.getValue() != null) ? (List) settingListLiveData.getValue() : list;
            List otherList = (listLiveData != null && listLiveData.getValue() != null) ? (List) listLiveData.getValue() : arrSetting;
            List arr = new ArrayList<>();
            for (ThemeItem themeItem : (List<ThemeItem>) otherList) {
                if (!themeItem.equals(changedEventMessage.getItem()) || themeItem.isOfficial()) {
                    arr.add(themeItem);
                }
            }
            if (settingListLiveData != null && settingListLiveData.getValue() != null) {
                settingListLiveData.setValue(arr);
            }
            if (listLiveData != null && listLiveData.getValue() != null) {
                listLiveData.setValue(arr);
            }
        }

        // Tested separately from the chain above. A non-inner, non-official item is appended to
        // each loaded list. The list is then sorted with APP_INSTALLREVERSETIME_COMPARATOR and set
        // again so observers are notified, even though it is the same list object.
        if (changedEventMessage.getChangedType() == 2) {
            if (settingListLiveData != null && settingListLiveData.getValue() != null) {
                ThemeItem item = changedEventMessage.getItem();
                if (!item.getIsInnerRes() && !item.isOfficial()) {
                    List list = (List) settingListLiveData.getValue();
                    list.add(item);
                    Collections.sort(list, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    settingListLiveData.setValue(list);
                }
            }
            if (listLiveData != null && listLiveData.getValue() != null) {
                ThemeItem item = changedEventMessage.getItem();
                if (!item.getIsInnerRes() && !item.isOfficial()) {
                    List list = (List) listLiveData.getValue();
                    list.add(item);
                    Collections.sort(list, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    listLiveData.setValue(list);
                }
            }
        }
    }

    public final void updateItemsWithResChange(androidx.lifecycle.MutableLiveData arr, ResChangedEventMessage eventMessage) {
        // Items for which adjustItemWithResChangedEvent returns true are collected into the shared
        // updateLiveData list. The LiveData itself is not set here, so this method does not notify
        // its observers.
        if (arr != null && arr.getValue() != null) {
            ThemeLog.d(TAG, "size:" + ((List) arr.getValue()).size());
            List list = (List) updateLiveData.getValue();
            list.clear();
            for (ThemeItem themeItem : (List<ThemeItem>) arr.getValue()) {
                if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, eventMessage)) {
                    list.add(themeItem);
                }
            }
        }
    }

    public static void setBoxLwMultiService(List iList) {
        // Returns without changes on an empty list, a missing service or an empty list of box
        // inner resources.
        if (iList == null || iList.isEmpty()) {
            return;
        }

        LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
        if (liveWallpaperService == null) {
            return;
        }
        List<ThemeItem> listBean = liveWallpaperService.getBoxLiveWallpaperInnerRes();
        if (listBean == null || listBean.isEmpty()) {
            return;
        }

        for (ThemeItem item : (List<ThemeItem>) iList) {
            // Null items, and items that already have a multi-service value, are skipped.
            if (item == null || !TextUtils.isEmpty(item.getLwMultiService())) {
                continue;
            }
            if (item.getIsInnerRes()) {
                for (ThemeItem bean : listBean) {
                    // A match needs the same package, service name, resId and innerId; if several
                    // inner resources match, the last one wins.
                    if (bean != null
                            && bean.getPackageName().equals(item.getPackageName())
                            && bean.getServiceName().equals(item.getServiceName())
                            && bean.getResId().equals(item.getResId())
                            && bean.getInnerId() == item.getInnerId()) {
                        item.setLwMultiService(bean.getLwMultiService());
                    }
                }
            }
        }
    }

    public static void filterThemeList(LiveWallpaperListViewModel viewModel, List iList) {
        // When isFold() is true, items are only filtered and
        // WallpaperHelper.refreshFoldItemsUseFlag sets the use flags. Otherwise the use flags are
        // computed below from two in-use records.
        if (CommonUtils2.getInstance().isFold()) {
            int maxSubAodId = PrefsUtils.getMaxSubId(ThemeApp.getInstance());
            List<ThemeItem> removeList = new ArrayList<>();
            for (ThemeItem oItem : (List<ThemeItem>) iList) {
                if (TextUtils.isEmpty(oItem.getOneShotExtra().subAodId)) {
                    continue;
                }
                // Only inner items, or items neither downloaded nor downloading, can be filtered.
                // Example: with a stored maximum sub id of 3, an item whose subAodId parses to 5
                // is removed and one with 3 is kept.
                if (oItem.getIsInnerRes() || (!oItem.getFlagDownload() && !oItem.getFlagDownloading())) {
                    try {
                        if (!TextUtils.isEmpty(oItem.getOneShotExtra().subAodId)) {
                            int aodId = NumberUtils.parseInt(oItem.getOneShotExtra().subAodId);
                            if (aodId > maxSubAodId) {
                                removeList.add(oItem);
                                ThemeLog.d(TAG, "filter this resource :" + oItem.getName() + ", resId =" + oItem.getResId() + ", resource aodSubId =" + aodId + ",maxSubAodid =" + maxSubAodId);
                            }
                        }

                    } catch (Exception e) {
                        TextHelper.logExceptionError(e, new StringBuilder("filterThemeList: "), TAG);
                    }
                }
            }
            // Items are removed after the loop, so the list is not changed while it is being
            // iterated.
            iList.removeAll(removeList);
            WallpaperHelper.refreshFoldItemsUseFlag(iList);
        } else {
            //设置应用标记
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService == null) {
                ThemeLog.d(TAG, "filterAndSetApplyStatus wallpaperOperateService is null");
                return;
            }
            // 查询应用信息
            String desInfoJson = wallpaperOperateService.getWallpaperInfoInUse(101);
            ThemeWallpaperInfo desInfo = GsonUtil.json2Bean(desInfoJson, ThemeWallpaperInfo.class);
            String lockInfoJson = wallpaperOperateService.getWallpaperInfoInUse(102);
            ThemeWallpaperInfo lockInfo = GsonUtil.json2Bean(lockInfoJson, ThemeWallpaperInfo.class);
            int maxSubAodId = PrefsUtils.getMaxSubId(ThemeApp.getInstance());
            // An explicit iterator lets filtered items be removed during the loop; a removed item
            // skips the flag step through continue.
            for (Iterator iterator = iList.iterator(); iterator.hasNext(); ) {
                ThemeItem themeItem = (ThemeItem) iterator.next();
                if (null == themeItem) {
                    ThemeLog.d(TAG, "filterAndSetApplyStatus themeItem is null");
                    continue;
                }
                if (!TextUtils.isEmpty(themeItem.getOneShotExtra().subAodId)) {
                    if (themeItem.getIsInnerRes() || (!themeItem.getFlagDownload() && !themeItem.getFlagDownloading())) {
                        try {
                            if (!TextUtils.isEmpty(themeItem.getOneShotExtra().subAodId)) {
                                int itemAodId = NumberUtils.parseInt(themeItem.getOneShotExtra().subAodId);
                                if (itemAodId > maxSubAodId) {
                                    iterator.remove();
                                    ThemeLog.d(TAG, "filter this resource :" + themeItem.getName() + ", resId =" + themeItem.getResId() + ", resource aodSubId =" + itemAodId + ",maxSubAodId =" + maxSubAodId);
                                    continue;
                                }
                            }
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("filterThemeList: "), TAG);
                        }
                    }
                }

                // Flags are cleared first, so each item's state comes only from the current
                // records.
                themeItem.setUsage(false);
                themeItem.setUseFlag(0);
                // mp4 packages are given the online live service name before matching, so they can
                // match a record by that name.
                if (TextUtils.equals(themeItem.getLWPackageType(), "mp4")) {
                    themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
                }
                // A match needs the same service name plus either the same resId or the same
                // positive innerId, so an innerId of 0 never matches by id. An item matching both
                // records ends with flag 1 | 2 = 3.
                if (TextUtils.equals(themeItem.getServiceName(), desInfo.serviceName) && (TextUtils.equals(themeItem.getResId(), desInfo.id.resId) || (themeItem.getInnerId() == desInfo.id.innerId && themeItem.getInnerId() > 0))) {
                    themeItem.setUsage(true);
                    themeItem.setUseFlag(themeItem.getUseFlag() | 1);
                    ThemeLog.d(TAG, "filterAndSetApplyStatus:PAPER_USE_FLAG_DESK  " + themeItem.getInnerId() + " -- " + themeItem.getUseFlag() + " -- " + viewModel.hashCode());
                }
                if (TextUtils.equals(themeItem.getServiceName(), lockInfo.serviceName) && (TextUtils.equals(themeItem.getResId(), lockInfo.id.resId) || (themeItem.getInnerId() == lockInfo.id.innerId && themeItem.getInnerId() > 0))) {
                    themeItem.setUsage(true);
                    themeItem.setUseFlag(themeItem.getUseFlag() | 2);
                    ThemeLog.d(TAG, "filterAndSetApplyStatus:PAPER_USE_FLAG_LOCK  " + themeItem.getInnerId() + " -- " + themeItem.getUseFlag() + " -- " + viewModel.hashCode());
                }
            }
        }
    }

    public static Observable getRecommendListObservable(LiveWallpaperListViewModel viewModel, boolean force) {
        // Synchronized on the LiveData itself. An existing value is reused unless force is set.
        // Otherwise the repository is asked with sceneCode, and when there is no repository (after
        // clear) a SingleSourceObservable with 0 is returned.
        synchronized (viewModel.recommendLiveData) {
            if (viewModel.recommendLiveData.getValue() != null && !force) {
                return Observable.just((List) viewModel.recommendLiveData.getValue());
            } else if (viewModel.dataSource != null) {
                return viewModel.dataSource.getRecommendLiveWallpaperList(viewModel.sceneCode);
            } else {
                return new SingleSourceObservable(viewModel, 0);
            }
        }
    }

    public static Observable getLocalListObservable(LiveWallpaperListViewModel viewModel, boolean force) {
        // Same pattern as the recommend list, using the repository's local call or a
        // SingleSourceObservable with 1.
        synchronized (viewModel.localLiveData) {
            if (viewModel.localLiveData.getValue() != null && !force) {
                return Observable.just((List) viewModel.localLiveData.getValue());
            } else if (viewModel.dataSource != null) {
                return viewModel.dataSource.getLocalLiveWallpaperList();
            } else {
                return new SingleSourceObservable(viewModel, 1);
            }
        }
    }
}
