/*
 * Holds a page's theme lists as LiveData and loads them through a ThemeListRepository and a bound
 * remote service. Requests go through connectService, which either runs a loader at once or binds
 * the service first and leaves the loader to the connection callback; loaders are built on first
 * use and kept until onCleared. A cached list can be posted before the refresh. Resource-change
 * events rewrite item state in both lists and collect the changed items in the update list. Static
 * helpers return cached lists as Observables or fetch them from the repository, and merge inner,
 * online and local items into one ordered list.
 */
package app.behavior;

import android.text.TextUtils;
import io.reactivex.Observable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.builder.ResListVO;
import logging.ExceptionLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ThemeListViewModel extends BaseListViewModel {
    private static final String TAG = "ThemeListViewModel";
    public final ThemeListRepository repository;
    /**
     * Holds this view model's RxJava subscriptions; clear() keeps it reusable, while dispose()
     * ends it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts with an empty list that updateListWithResChange clears and refills in place; this
     * class never replaces that list.
     */
    public final MutableLiveData<List<ThemeItem>> updateListLiveData = new MutableLiveData<>();
    /**
     * Used only to guard the bind step in connectService.
     */
    public final Object lock = new Object();

    public ThemeListViewModel(ThemeListRepository themeListRepository) {
        this.repository = themeListRepository;
        List<ThemeItem> list = new ArrayList<>();
        // A non-null starting value lets updateListWithResChange call getValue() on the update
        // list without a null check.
        this.updateListLiveData.setValue(list);
    }

    // Cached list unless a reload is forced or nothing is cached yet.
    public static Observable localDownloadList(ThemeListViewModel viewModel, boolean z) {
        Observable observable;
        // Synchronizes on the LiveData object itself, so the read of the cached value and the
        // choice of source are not interleaved with other code locking the same LiveData.
        synchronized (viewModel.localDownloadLiveData) {
            if (viewModel.localDownloadLiveData.getValue() != null && !z) {
                observable = Observable.just(viewModel.localDownloadLiveData.getValue());
            } else {
                // The repository is asked with true here, while loadLocalDownLoadList passes
                // false.
                observable = viewModel.repository.getLocalDownLoadList(true);
            }
        }
        return observable;
    }

    /**
     * Same cache rule as localDownloadList, applied to officialThemeLiveData and the repository's
     * local official list.
     */
    public static Observable officialThemeList(ThemeListViewModel viewModel, boolean z) {
        Observable observable;
        synchronized (viewModel.officialThemeLiveData) {
            if (viewModel.officialThemeLiveData.getValue() != null && !z) {
                observable = Observable.just(viewModel.officialThemeLiveData.getValue());
            } else {
                observable = viewModel.repository.getLocalOfficialThemeList();
            }
        }
        return observable;
    }

    /**
     * Same cache rule again, for recommendThemeLiveData and the repository's recommended list.
     */
    public static Observable recommendThemeList(ThemeListViewModel viewModel, boolean z) {
        Observable observable;
        synchronized (viewModel.recommendThemeLiveData) {
            if (viewModel.recommendThemeLiveData.getValue() != null && !z) {
                observable = Observable.just(viewModel.recommendThemeLiveData.getValue());
            } else {
                observable = viewModel.repository.getRecommendThemeList();
            }
        }
        return observable;
    }

    // Inner resources and the entries of list3 (replaced by matching items of list2) form one part,
    // the rest of list forms the other; z puts the first part in front.
    public static ArrayList mergeLists(List list, List list2, List list3, boolean z) {
        // myArrayList collects the first part and arrayList the second; the removals below change
        // list and list2 in place, so callers cannot rely on their contents afterwards.
        ArrayList myArrayList = new ArrayList();
        ArrayList arrayList = new ArrayList();
        // Inner resources of list2 go first and are taken out of list2, so the resId matching
        // below only sees its other items.
        if (!CommonUtils2.getInstance().isListEmpty(list2)) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                ThemeItem themeItem = (ThemeItem) it.next();
                if (themeItem.getIsInnerRes()) {
                    arrayList2.add(themeItem);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(arrayList2)) {
                myArrayList.addAll(arrayList2);
                list2.removeAll(arrayList2);
            }
        }
        if (!CommonUtils2.getInstance().isListEmpty(list3)) {
            // If list2 is empty after that step, list3 is taken unchanged.
            if (CommonUtils2.getInstance().isListEmpty(list2)) {
                myArrayList.addAll(list3);
            } else {
                ArrayList myArrayList2 = new ArrayList();
                Iterator it2 = list3.iterator();
                loop2:
                while (it2.hasNext()) {
                    ThemeItem themeItem2 = (ThemeItem) it2.next();
                    Iterator it3 = list2.iterator();
                    while (it3.hasNext()) {
                        ThemeItem themeItem3 = (ThemeItem) it3.next();
                        // The first list2 item with the same resId takes the list3 item's package
                        // id and is added in its place; a list3 entry with no match is added
                        // itself.
                        if (themeItem2 != null && TextUtils.equals(themeItem2.getResId(), themeItem3.getResId())) {
                            themeItem3.setPackageId(themeItem2.getPackageId());
                            myArrayList.add(themeItem3);
                            myArrayList2.add(themeItem3);
                            continue loop2;
                        }
                    }
                    myArrayList.add(themeItem2);
                }
                // Matched items are dropped from list2, and whatever is left is appended, so
                // unmatched list2 items follow the list3 entries in the first part.
                if (!CommonUtils2.getInstance().isListEmpty(myArrayList2)) {
                    list2.removeAll(myArrayList2);
                }
                if (!CommonUtils2.getInstance().isListEmpty(list2)) {
                    myArrayList.addAll(list2);
                }
            }
        } else {
            // With list3 empty, all remaining list2 items complete the first part.
            myArrayList.addAll(list2);
        }
        // Inner resources of list also join the first part, after the list2 and list3 entries.
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ArrayList arrayList3 = new ArrayList();
            Iterator it4 = list.iterator();
            while (it4.hasNext()) {
                ThemeItem themeItem4 = (ThemeItem) it4.next();
                if (themeItem4.getIsInnerRes()) {
                    arrayList3.add(themeItem4);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(arrayList3)) {
                myArrayList.addAll(arrayList3);
                list.removeAll(arrayList3);
            }
        }
        if (!list.isEmpty()) {
            if (CommonUtils2.getInstance().isListEmpty(list2)) {
                arrayList.addAll(list);
            } else {
                ArrayList myArrayList3 = new ArrayList();
                Iterator it5 = list.iterator();
                while (it5.hasNext()) {
                    ThemeItem themeItem5 = (ThemeItem) it5.next();
                    Iterator it6 = list2.iterator();
                    while (it6.hasNext()) {
                        ThemeItem themeItem6 = (ThemeItem) it6.next();
                        // For each item of list, the first list2 item with the same resId is
                        // recorded; removeAll then drops the items of list that equal those
                        // records, so they are not shown twice.
                        if (themeItem5 != null && TextUtils.equals(themeItem5.getResId(), themeItem6.getResId())) {
                            myArrayList3.add(themeItem6);
                            break;
                        }
                    }
                }
                if (!myArrayList3.isEmpty()) {
                    list.removeAll(myArrayList3);
                }
                if (!list.isEmpty()) {
                    arrayList.addAll(list);
                }
            }
        }
        ArrayList arrayList4 = new ArrayList();
        // Example: list2 = [A inner, B, C], list3 = [B2 sharing B's resId, D], list = [E inner, F]
        // gives the first part [A, B, D, C, E] and the second part [F]; z true returns [A, B, D,
        // C, E, F], and z false returns [F, A, B, D, C, E].
        if (z) {
            arrayList4.addAll(myArrayList);
            arrayList4.addAll(arrayList);
        } else {
            arrayList4.addAll(arrayList);
            arrayList4.addAll(myArrayList);
        }
        StringBuilder sb = new StringBuilder("data:");
        c_2.w(arrayList4, sb, "ThemeListViewModel");
        return arrayList4;
    }

    @Override
    public final void onCleared() {
        // Dropping both loaders makes the next request build new ones; clear() then drops the
        // subscriptions and resets loadingSetting.
        this.listLoader = null;
        this.settingLoader = null;
        clear();
    }

    @Override
    public void clear() {
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            // CompositeDisposable.clear() disposes the current subscriptions but leaves the
            // container usable for new ones.
            compositeDisposable.clear();
        }
        this.loadingSetting = false;
    }

    @Override
    public void dispose() {
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                // After dispose(), anything later added to this container is disposed at once.
                this.disposables.dispose();
            }
        }
        this.loadingSetting = false;
    }

    // Loads right away when the service is bound, otherwise binds it once and loads from the callback.
    public final void connectService(ThemeListLoader2 loadAction) {
        // The unlocked check keeps the already-bound case free of locking; repeating the check
        // under the lock stops a caller that waited on it from binding again once the interface is
        // present.
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (this.lock) {
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.info(TAG, "controller == null, connectNovolandService!");
                    // Here loadAction is handed to ConnectCallback instead of being run directly.
                    IxtaVoServiceManager.getInstance().connectNovolandService(new ConnectCallback(loadAction));
                }
            }
        } else if (loadAction != null) {
            // Reached only when the service is already bound; a null loader is skipped.
            loadAction.load();
        }
    }

    public final void loadDataFromCache(List list, boolean z) {
        // When ThemeUtils.isAndroidPorLater() is false, the cached list is ignored.
        if (!ThemeUtils.isAndroidPorLater()) {
            return;
        }
        try {
            // A null or empty cache posts nothing, so any list already shown stays in place.
            if (!CommonUtils2.getInstance().isListEmpty(list)) {
                ThemeLog.debug(TAG, "=======loadDataFromCache=======fromSetting:" + z);
                if (z) {
                    MutableLiveData<List<ThemeItem>> liveData = this.settingListLiveData;
                    if (liveData != null) {
                        // postValue allows this to run off the main thread; z picks the setting
                        // list instead of the main list.
                        liveData.postValue(list);
                    }
                } else {
                    MutableLiveData<List<ThemeItem>> liveData2 = this.listLiveData;
                    if (liveData2 != null) {
                        liveData2.postValue(list);
                    }
                }
            }
        } catch (Exception e) {
            // Errors here are logged and swallowed, so loadList and loadSettingList go on to their
            // refresh step.
            ExceptionLogger.log(e, new StringBuilder("loadDataFromCache error:"), TAG);
        }
    }

    public final void requestSettingList(boolean z) {
        LiveData<List<ThemeItem>> liveData = this.settingListLiveData;
        if (liveData == null) {
            return;
        }
        // Loads only when nothing has been loaded yet or z forces it; the loader is built once
        // with the first caller's z and reused by later calls, whatever their z.
        if (liveData.getValue() == null || z) {
            if (this.settingLoader == null) {
                this.settingLoader = new ThemeListLoadTask(this, z);
            }
            connectService(this.settingLoader);
        }
    }

    @Override
    public MutableLiveData getListLiveData() {
        // Recreated on demand if set to null; requestList and requestSettingList return early
        // while their LiveData is null.
        if (this.listLiveData == null) {
            this.listLiveData = new MutableLiveData<>();
        }
        return this.listLiveData;
    }

    @Override
    public MutableLiveData getSettingListLiveData() {
        if (this.settingListLiveData == null) {
            this.settingListLiveData = new MutableLiveData<>();
        }
        return this.settingListLiveData;
    }

    @Override
    public MutableLiveData getUpdateListLiveData() {
        return this.updateListLiveData;
    }

    public final void requestList(boolean z) {
        LiveData<List<ThemeItem>> liveData = this.listLiveData;
        if (liveData == null) {
            return;
        }
        // Same rule as requestSettingList, using listLoader for the main list.
        if (liveData.getValue() == null || z) {
            if (this.listLoader == null) {
                this.listLoader = new ThemeListLoader(this, z);
            }
            connectService(this.listLoader);
        }
    }

    public void handleResChange(ResChangedEventMessage resChangedEventMessage) {
        // Both calls refill the single update list, so when the main list has a value, its changed
        // items replace those collected from the setting list.
        updateListWithResChange(this.settingListLiveData, resChangedEventMessage);
        updateListWithResChange(this.listLiveData, resChangedEventMessage);
        // When offline, the current list is written back to the repository cache: the main list if
        // it has a value, otherwise the setting list, otherwise an empty list.
        if (NetworkUtilities.isNetworkNotConnected()) {
            List<ThemeItem> list = new ArrayList<>();
            LiveData<List<ThemeItem>> settingData = this.settingListLiveData;
            List<ThemeItem> list2 = settingData != null && settingData.getValue() != null
                    ? this.settingListLiveData.getValue() : list;
            LiveData<List<ThemeItem>> listData = this.listLiveData;
            List<ThemeItem> list3 = listData != null && listData.getValue() != null
                    ? this.listLiveData.getValue() : list2;
            this.repository.updateCacheData(list3);
        }
        // For change type 14, the in-use flag is rebuilt in both lists: every item is cleared, and
        // only items equal to the event's item are set again.
        if (resChangedEventMessage.getChangedType() == 14) {
            ThemeItem item = resChangedEventMessage.getItem();
            LiveData<List<ThemeItem>> settingData2 = this.settingListLiveData;
            if (settingData2 != null && settingData2.getValue() != null) {
                Iterator it = this.settingListLiveData.getValue().iterator();
                while (it.hasNext()) {
                    ThemeItem item2 = (ThemeItem) it.next();
                    item2.setUsage(false);
                    if (item2.equals(item)) {
                        item2.setUsage(true);
                    }
                }
            }
            LiveData<List<ThemeItem>> listData2 = this.listLiveData;
            if (listData2 != null && listData2.getValue() != null) {
                Iterator it2 = this.listLiveData.getValue().iterator();
                while (it2.hasNext()) {
                    ThemeItem item3 = (ThemeItem) it2.next();
                    item3.setUsage(false);
                    if (item3.equals(item)) {
                        item3.setUsage(true);
                    }
                }
            }
        }
    }

    // Refills the update list in place with the items the event changed.
    public final void updateListWithResChange(MutableLiveData<List<ThemeItem>> liveData, ResChangedEventMessage resChangedEventMessage) {
        if (liveData != null && liveData.getValue() != null) {
            ThemeLog.debug(TAG, "new data size:" + liveData.getValue().size());
            LiveData<List<ThemeItem>> updateData = this.updateListLiveData;
            // The list is changed in place without setValue, so this method does not notify
            // observers of updateListLiveData.
            updateData.getValue().clear();
            Iterator it = liveData.getValue().iterator();
            while (it.hasNext()) {
                ThemeItem themeItem = (ThemeItem) it.next();
                // adjustItemWithResChangedEvent is called on every item, and only the items for
                // which it returns true are collected.
                if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, resChangedEventMessage)) {
                    updateData.getValue().add(themeItem);
                }
            }
        }
    }

    @Override
    public void loadList(ResListVO options) {
        // Posting the cached list first lets the page show it before the refresh below completes.
        if (options.loadCache()) {
            loadDataFromCache(LayoutCacheUtils.loadDataFromCacheInner(false, 1), false);
        }
        if (options.loadOnIOThread()) {
            // loadingList stops another ListRefreshTask from being posted while the flag is set.
            if (!this.loadingList) {
                this.loadingList = true;
                ThreadManager.getInstance().postRunnable(new ListRefreshTask(this, 0));
            }
        } else {
            // Without the IO-thread option, the list is requested right away with a forced reload.
            requestList(true);
        }
    }

    @Override
    public void loadLocalDownLoadList() {
        // Runs on the IO scheduler and delivers the result on the main thread to
        // LocalDownloadListObserver.
        this.repository.getLocalDownLoadList(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDownloadListObserver(this));
    }

    @Override
    public void loadSettingList(ResListVO options) {
        if (options.loadCache()) {
            loadDataFromCache(LayoutCacheUtils.loadDataFromCacheInner(true, 1), true);
        }
        if (options.loadOnIOThread()) {
            // loadingSetting guards the setting refresh task in the same way; clear() and
            // dispose() reset this flag.
            if (!this.loadingSetting) {
                this.loadingSetting = true;
                ThreadManager.getInstance().postRunnable(new ListRefreshTask(this, 1));
            }
        } else {
            requestSettingList(true);
        }
    }

    public void pageVisible(boolean z) {
        PluginUtils.infoWithBoolean("pageGone : ", z, TAG);
        this.visible = z;
    }

    public void setJumpCompareData(boolean z) {
        this.jumpCompareData = z;
    }

    @Override
    public void setSceneCode(int sceneCode) {
    }

    @Override
    public <T> T viewModelCustomMethod(String methodName, T... args) {
        try {
            // Dispatches by name and reads its one argument from args[0]; a missing argument or a
            // wrong type is caught and logged, and the method returns null in every case.
            switch (methodName) {
                case "pageVisible":
                    pageVisible(((Boolean) args[0]).booleanValue());
                    break;
                case "handleResChange":
                    handleResChange((ResChangedEventMessage) args[0]);
                    break;
                case "setJumpCompareData":
                    setJumpCompareData(((Boolean) args[0]).booleanValue());
                    break;
                default:
                    ThemeLog.debug(TAG, "viewModelCustomMethod 404 not found!");
                    break;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("viewModelCustomMethod error: "), TAG);
        }
        return null;
    }

    /**
     * Both lists start with a null value, which requestList and requestSettingList treat as
     * nothing loaded yet.
     */
    public MutableLiveData<List<ThemeItem>> listLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ThemeItem>> settingListLiveData = new MutableLiveData<>();
    /**
     * Built on the first request and reused until onCleared.
     */
    public ThemeListLoader listLoader = null;
    public ThemeListLoadTask settingLoader = null;
    /**
     * Caches read by the static list helpers; a null value leads to a fresh repository load.
     */
    public final MutableLiveData<List<ThemeItem>> localDownloadLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> officialThemeLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> recommendThemeLiveData = new MutableLiveData<>();
    /**
     * Set by name through viewModelCustomMethod, by pageVisible and setJumpCompareData.
     */
    public boolean visible = true;
    /**
     * Each flag is set when its refresh task is posted and blocks another post while it stays
     * true.
     */
    public boolean loadingSetting = false;
    public boolean loadingList = false;
    public boolean jumpCompareData = false;
}
