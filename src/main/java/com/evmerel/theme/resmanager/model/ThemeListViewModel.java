/*
 * Builds and serves two theme lists for the UI: a main list and a settings list, each combining
 * local downloads, local official themes and recommended themes. loadList and loadSettingList may
 * first show a cached copy, then run a LoadTask through requestLoad; that task either loads at
 * once or waits until the platform service is bound. Each load zips the three sources on the io
 * scheduler, orders them with one of the two sort methods, and posts the result only when it
 * differs from the cache or the held value, or when jumpCompareData is set. Resource-change events
 * then patch items in place, and all subscriptions are collected in one CompositeDisposable.
 */
package com.evmerel.theme.resmanager.model;

import app.builder.ResListVO;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;

import app.theme.sort.ThemeListRepository;

public class ThemeListViewModel extends BaseViewModel {
    public static final String TAG = "ThemeListViewModel";
    /**
     * Every subscription made by the loaders goes in here so clear() and dispose() can cancel
     * pending loads together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Monitor for the second, locked check in requestLoad, so that threads finding the service
     * unbound at the same moment do not start overlapping bind requests.
     */
    public final Object lock = new Object();
    public MutableLiveData<List<ThemeItem>> listLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ThemeItem>> settingListLiveData = new MutableLiveData<>();
    /**
     * Set before a load is posted to ThreadManager and reset in the subscriber callbacks; while
     * true, loadList posts no further background load.
     */
    public boolean listLoading;
    public boolean settingLoading;
    /**
     * Built on first use by loadThemeList and reused after that; onCleared sets it back to null so
     * the next load builds a new one.
     */
    public LoadTask listLoader = null;
    public LoadTask settingLoader = null;
    /**
     * Read by fetchLocalDownloadList as a cached source; while it holds a value and isAir is
     * false, that value is reused instead of asking the repository.
     */
    public MutableLiveData<List<ThemeItem>> localDownloadLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> officialListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> recommendListLiveData = new MutableLiveData<>();
    /**
     * While false, a fresh main list goes to EventBus instead of listLiveData; see loadThemeList.
     */
    public boolean pageVisibleFlag = true;
    /**
     * When true, the loaders post every result, even one that compareData reports as equal to the
     * cache and the held value.
     */
    public boolean jumpCompareData = false;
    public final ThemeListRepository repository;

    /**
     * One deferred load: load() does the work once the service is bound, and connect() is the
     * callback from the bind, which re-enters the matching loadX method.
     */
    public interface LoadTask {
        void load();
        void connect();
    }

    public ThemeListViewModel(ThemeListRepository repository) {
        this.repository = repository;
    }

    @Override
    public MutableLiveData<?> getListLiveData() {
        // The field is public and not final, so it may have been set to null; a new holder is
        // created and stored so callers never get null.
        if(listLiveData == null) {
            listLiveData = new MutableLiveData<>();
        }
        return listLiveData;
    }

    @Override
    public MutableLiveData<?> getSettingListLiveData() {
        if(settingListLiveData == null) {
            settingListLiveData = new MutableLiveData<>();
        }
        return settingListLiveData;
    }

    @Override
    public void loadSettingList(ResListVO request) {
        // The cached list is shown first, through loadFromCache, so the UI has data before the
        // fresh load finishes; true picks the settings cache.
        if(request.loadCache()) {
            List<ThemeItem> list = (List<ThemeItem>) LayoutCacheUtils.loadDataFromCacheInner(true, 1);
            loadFromCache(list, true);
        }

        if(request.loadOnIOThread()) {
            // Skips the post while a background load is pending; the flag is reset in onNext,
            // onError or onComplete of the settings subscriber.
            if(!settingLoading) {
                settingLoading = true;
                ThreadManager.getInstance().postRunnable(() -> loadSettingThemesAsync());
            }
        } else {
            // Runs on the calling thread, but the zip inside still subscribes on the io scheduler.
            loadSettingThemes(true);
        }
    }

    @Override
    public void loadList(ResListVO request) {
        if(request.loadCache()) {
            // false selects the main-list cache, the same slot that loadThemeList writes with
            // saveDataToCache(data, false, 1).
            List<ThemeItem> list = (List<ThemeItem>) LayoutCacheUtils.loadDataFromCacheInner(false, 1);
            loadFromCache(list, false);
        }

        if(request.loadOnIOThread()) {
            if(!listLoading) {
                listLoading = true;
                ThreadManager.getInstance().postRunnable(() -> loadThemeListAsync());
            }
        } else {
            // Same path as the settings branch, with the main list and listLoading in place of the
            // settings list and settingLoading.
            loadThemeList(true);
        }
    }

    @Override
    public void loadLocalDownLoadList() {
        // Reads the repository on io and delivers on the main thread; the result replaces the
        // settings list, not localDownloadLiveData.
        repository.getLocalDownLoadList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ThemeItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<ThemeItem> data) {
                        if(settingListLiveData.getValue() != null) {
                            // The list object held so far is emptied in place before the new one
                            // is set.
                            settingListLiveData.getValue().clear();
                        }
                        // setValue is safe here because observeOn has moved delivery to the main
                        // thread.
                        settingListLiveData.setValue(data);
                        ThemeLog.d(TAG, "getLocalDownLoadList======onNext======" + data.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the settings list keeps whatever value it had.
                        ThemeLog.d(TAG, "getLocalDownLoadList======onError======" + e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void pageVisible(boolean visible) {
        ThemeLog.i(TAG, "pageGone : ");
        // Read by the main-list subscriber at delivery time, so a change made while a load is in
        // flight still decides where that result goes.
        pageVisibleFlag = visible;
    }

    public void handleResChange(ResChangedEventMessage message) {
        // Each held item is updated in place by
        // ResChangedEventMessage.adjustItemWithResChangedEvent before any cache write below.
        adjustLiveDataItems(settingListLiveData, message);
        adjustLiveDataItems(listLiveData, message);
        // Offline, the adjusted list is written to the repository cache. If both holders have a
        // value, the main list is the one passed, since its check runs last; if neither has one,
        // an empty list is passed.
        if (NetworkUtilities.isNetworkNotConnected()) {
            List<ThemeItem> list = new ArrayList<>();
            if(settingListLiveData != null && settingListLiveData.getValue() != null) {
                list = settingListLiveData.getValue();
            }
            if(listLiveData != null && listLiveData.getValue() != null) {
                list = listLiveData.getValue();
            }
            repository.updateCacheData(list);
        }
        // For changed type 14 the usage flag is cleared on every item, then set again on each item
        // equal to the message item, so only those are marked in use.
        if(message.getChangedType() == 14) {
            ThemeItem changedItem = message.getItem();
            if (settingListLiveData != null && settingListLiveData.getValue() != null) {
                for (ThemeItem item : settingListLiveData.getValue()) {
                    item.setUsage(false);
                    if (item.equals(changedItem)) {
                        item.setUsage(true);
                    }
                }
            }
            if (listLiveData != null && listLiveData.getValue() != null) {
                for (ThemeItem item : listLiveData.getValue()) {
                    item.setUsage(false);
                    if (item.equals(changedItem)) {
                        item.setUsage(true);
                    }
                }
            }
        }
    }
    @Override
    public <T> T viewModelCustomMethod(String method, T... params) {
        try {
            switch (method) {
                case "pageVisible":
                    pageVisible((Boolean) params[0]);
                    break;
                case "handleResChange":
                    handleResChange((ResChangedEventMessage) params[0]);
                    break;
                case "setJumpCompareData":
                    setJumpCompareData((Boolean) params[0]);
                    break;
                default:
                    ThemeLog.d(TAG, "viewModelCustomMethod 404 not found!");
                    break;
            }
        }catch (Exception e) {
            ThemeLog.e(TAG, "viewModelCustomMethod error: " + e.getMessage());
        }
        return null;
    }

    private void loadFromCache(List<ThemeItem> dataList, boolean isSettingList) {
        // Nothing from the cache is shown unless ThemeUtils.isAndroidPorLater() is true.
        if(!ThemeUtils.isAndroidPorLater()) {
            return;
        }
        // An empty or null cached list leaves the holder untouched, so a blank cache never wipes a
        // list already shown.
        if(!CommonUtils2.getInstance().isListEmpty(dataList)) {
            ThemeLog.d(TAG, "=======loadDataFromCache=======fromSetting:" + isSettingList);
            if (isSettingList) {
                // setValue, unlike postValue, must run on the main thread, so loadList and
                // loadSettingList have to be called from there when the cache is loaded.
                settingListLiveData.setValue(dataList);
            } else {
                if(listLiveData != null) {
                    listLiveData.setValue(dataList);
                }
            }
        }
    }

    public final void loadSettingThemesAsync() {
        loadSettingThemes(true);
    }

    private void loadThemeListAsync() {
        loadThemeList(true);
    }

    private void adjustLiveDataItems(MutableLiveData<List<ThemeItem>> liveData, ResChangedEventMessage message) {
        if (liveData != null && liveData.getValue() != null) {
            ThemeLog.d(TAG, "size:" + liveData.getValue().size());
            for (ThemeItem item : liveData.getValue()) {
                // Changes each item in place; the holder gets no new value, so observers are not
                // told of the change.
                ResChangedEventMessage.adjustItemWithResChangedEvent(item, message);
            }
        }
    }

    /**
     * Callback from the service bind: the task re-runs only when binding worked. On failure
     * nothing loads, and no flag is reset here.
     */
    public static void connectLoader(LoadTask _loader, boolean success) {
        if(success && _loader != null) {
            _loader.connect();
        }
    }

    // Loads at once when the platform service is bound; otherwise binds it first and reloads once connected.
    public final void requestLoad(LoadTask loader) {
        // The first check skips the lock when the service is already bound. The second check,
        // inside the lock, stops a concurrent caller from binding again.
        if(IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (lock) {
                if(IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    // The loader is captured in the callback; its connect() calls loadThemeList or
                    // loadSettingThemes again, which comes back here with the service bound and
                    // calls load().
                    IxtaVoServiceManager.getInstance().connectNovolandService(success -> connectLoader(loader, success));
                }
            }
        } else {
            if(loader != null) {
                loader.load();
            }
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Dropping both tasks means a load after this builds new ones, with the isAir value of
        // that call.
        listLoader = null;
        settingLoader = null;
        clear();
    }

    public void refreshData() {
        // Both calls pass isAir true, so each ignores held values and reads all three sources from
        // the repository again.
        loadThemeList(true);
        loadSettingThemes(true);
    }

    /**
     * isAir true forces a repository read. Otherwise the held list is wrapped with
     * Observable.just, and the sort methods later change that same list in place.
     */
    private Observable<List<ThemeItem>> fetchLocalDownloadList(boolean isAir) {
        synchronized(localDownloadLiveData) {
            // The check and the choice of source happen under the holder's monitor, so two loaders
            // cannot see different states of the same holder.
            if(localDownloadLiveData.getValue() == null || isAir) {
                return repository.getLocalDownLoadList();
            } else {
                return Observable.just(localDownloadLiveData.getValue());
            }
        }
    }

    private Observable<List<ThemeItem>> fetchLocalOfficialList(boolean isAir) {
        synchronized(officialListLiveData) {
            if(officialListLiveData.getValue() == null || isAir) {
                return repository.getLocalOfficialThemeList();
            } else {
                return Observable.just(officialListLiveData.getValue());
            }
        }
    }

    /**
     * Same cache-or-repository rule as the two local fetchers, for the recommended list; its
     * result goes in the third slot of the zip and reaches the sort methods as the online list.
     */
    public final Observable<List<ThemeItem>> fetchRecommendList(boolean isAir) {
        synchronized(recommendListLiveData) {
            if(recommendListLiveData.getValue() == null || isAir) {
                return repository.getRecommendThemeList();
            } else {
                return Observable.just(recommendListLiveData.getValue());
            }
        }
    }

    public final void loadSettingThemes(boolean isAir) {
        if(settingListLiveData == null) {
            return;
        }
        // With isAir false and a list already held, the method does nothing; true always reloads.
        if(settingListLiveData.getValue() == null || isAir) {
            if (settingLoader == null) {
                // The anonymous task keeps the isAir of the call that built it. Later calls reuse
                // this task until onCleared, so their own isAir value does not reach load() or
                // connect().
                settingLoader = new LoadTask() {
                    @Override
                    public void load() {
                        synchronized (settingListLiveData) {
                            // Checked again under the holder's lock, because load() may run later
                            // from the bind callback, after another load has set a value.
                            if(settingListLiveData.getValue() == null || isAir) {
                                Observable<List<ThemeItem>> localDownLoadSingle = fetchLocalDownloadList(isAir);
                                Observable<List<ThemeItem>> localOfficialSingle = fetchLocalOfficialList(isAir);
                                Observable<List<ThemeItem>> recommendSingle = fetchRecommendList(isAir);

                                // zip waits until each of the three sources has emitted, then
                                // combines their first emissions; an error from any source goes to
                                // onError with no result.
                                Observable.zip(localDownLoadSingle, localOfficialSingle, recommendSingle, (localDownLoadData, localOfficialData, recommendData) -> {
                                            return sortThemeListFromSetting(localDownLoadData, localOfficialData, recommendData);
                                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<ThemeItem>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposables.add(d);
                                            }

                                            @Override
                                            public void onNext(List<ThemeItem> data) {
                                                // Reset on delivery, so a new settings load may be
                                                // posted while this result is still being compared
                                                // and cached.
                                                settingLoading = false;
                                                // The result is posted if jumpCompareData is set, or
                                                // if compareData returns false against either the
                                                // saved cache or the held value.
                                                if(jumpCompareData || !ThemeUtils.compareData((List<ThemeItem>)LayoutCacheUtils.loadDataFromCacheInner(true, 1), data)
                                                    || !ThemeUtils.compareData(settingListLiveData.getValue(), data)) {
                                                    if (settingListLiveData.getValue() != null) {
                                                        settingListLiveData.getValue().clear();
                                                    }
                                                    // postValue sets the value asynchronously on the
                                                    // main thread, so getValue may still return the
                                                    // emptied old list for a short time.
                                                    settingListLiveData.postValue(data);
                                                }
                                                // The cache is written on every delivery, even when
                                                // nothing was posted, so the next cached startup
                                                // shows this result.
                                                LayoutCacheUtils.saveDataToCache(data, true, 1);
                                                if (!CommonUtils2.getInstance().isListEmpty(data)) {
                                                    ThemeLog.d(TAG, "getSettingThemeList======onNext======size:"+data.size());
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ThemeLog.d(TAG, "getSettingThemeList======onError======" + e.getMessage());
                                                settingLoading = false;
                                            }
                                            @Override
                                            public void onComplete() {
                                                ThemeLog.d(TAG, "getSettingThemeList======onComplete======");
                                                settingLoading = false;
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void connect() {
                        // Re-enters the outer method rather than load(), so its null and value
                        // checks run again once the service is bound.
                        loadSettingThemes(isAir);
                    }
                };
            }
            requestLoad(settingLoader);
        }
    }

    public final void loadThemeList(boolean isAir) {
        if(listLiveData == null) {
            return;
        }
        if(listLiveData.getValue() == null || isAir) {
            if (listLoader == null) {
                listLoader = new LoadTask() {
                    @Override
                    public void load() {
                        // The main-list lock is taken separately from the settings lock, so the
                        // two lists can load at the same time.
                        synchronized (listLiveData) {
                            if(listLiveData.getValue() == null || isAir) {
                                Observable<List<ThemeItem>> localDownLoadSingle = fetchLocalDownloadList(isAir);
                                Observable<List<ThemeItem>> localOfficialSingle = fetchLocalOfficialList(isAir);
                                Observable<List<ThemeItem>> recommendSingle = fetchRecommendList(isAir);

                                Observable.zip(localDownLoadSingle, localOfficialSingle, recommendSingle, (localDownLoadData, localOfficialData, recommendData) -> {
                                            // Uses the ordering that puts the remaining local
                                            // downloads first; the settings loader uses the
                                            // ordering that puts them last.
                                            return sortThemeList(localDownLoadData, localOfficialData, recommendData);
                                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<ThemeItem>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposables.add(d);
                                            }

                                            @Override
                                            public void onNext(List<ThemeItem> data) {
                                                ThemeLog.i(TAG, "loadThemeList : isPageVisible == " + pageVisibleFlag + " isJumpCompareData == "
                                                + jumpCompareData);
                                                // Same post rule as the settings loader, checked
                                                // against the main-list cache slot.
                                                if(jumpCompareData || !ThemeUtils.compareData((List<ThemeItem>)LayoutCacheUtils.loadDataFromCacheInner(false, 1), data)
                                                    || !ThemeUtils.compareData(listLiveData.getValue(), data)) {
                                                    // When the page is hidden the holder is left as is,
                                                    // and the list is passed to EventBus.f().q instead.
                                                    if(pageVisibleFlag) {
                                                        if(listLiveData.getValue() != null) {
                                                            listLiveData.getValue().clear();
                                                        }
                                                        // Like the settings branch, the old list is emptied
                                                        // in place first and the new one is posted
                                                        // asynchronously.
                                                        listLiveData.postValue(data);
                                                    } else {
                                                        // EventBus delivers this to subscribers of the
                                                        // posted list's class; listLiveData keeps its
                                                        // previous contents.
                                                        EventBus.getDefault().post(data);
                                                    }
                                                }
                                                // The main-list cache is written whether the result
                                                // was posted, sent on the bus, or skipped as
                                                // unchanged.
                                                LayoutCacheUtils.saveDataToCache(data, false, 1);
                                                if (!CommonUtils2.getInstance().isListEmpty(data)) {
                                                    ThemeLog.d(TAG, "getThemeList======onNext======size:"+data.size());
                                                }
                                                // Unlike the settings loader, listLoading is cleared
                                                // only after posting and caching are done.
                                                listLoading = false;
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ThemeLog.d(TAG, "getThemeList======onError======" + e.getMessage());
                                                listLoading = false;
                                            }

                                            @Override
                                            public void onComplete() {
                                                ThemeLog.d(TAG, "getThemeList======onComplete======");
                                                listLoading = false;
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void connect() {
                        loadThemeList(isAir);
                    }
                };
            }
            requestLoad(listLoader);
        }
    }

    public void setJumpCompareData(boolean flag) {
        // Set through viewModelCustomMethod("setJumpCompareData", ...); it stays set until changed
        // again and applies to both loaders.
        jumpCompareData = flag;
    }

    // Built-in, online and official items come first, followed by the remaining local downloads.
    @NonNull
    public final List<ThemeItem> sortThemeListFromSetting(List<ThemeItem> localDownLoadList, List<ThemeItem> localOfficialList, List<ThemeItem> onlineList) {
        // The three size logs are written only when ThemeUtils.isAndroidPorLater() is true; the
        // sorting below runs either way.
        if(!CommonUtils2.getInstance().isListEmpty(localDownLoadList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--mLocalList:" + localDownLoadList.size());
        }
        if(!CommonUtils2.getInstance().isListEmpty(localOfficialList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--localOfficialList:" + localOfficialList.size());
        }
        if(!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--onlineList:" + onlineList.size());
        }
        List<ThemeItem> list = new ArrayList<>();
        List<ThemeItem> localAndOnlineList = new ArrayList<>();
        // Built-in items (getIsInnerRes) are taken out of the download list first; the input list
        // is changed in place by removeAll.
        if (!CommonUtils2.getInstance().isListEmpty(localDownLoadList)) {
            List<ThemeItem> itemList = new ArrayList<>();
            for (ThemeItem item : localDownLoadList) {
                if (item.getIsInnerRes()) {
                    itemList.add(item);
                }
            }
            if(!CommonUtils2.getInstance().isListEmpty(itemList)) {
                list.addAll(itemList);
                localDownLoadList.removeAll(itemList);
            }
        }

        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
            List<ThemeItem> itemList = new ArrayList<>();
            for (ThemeItem item : localOfficialList) {
                if (item.getIsInnerRes()) {
                    itemList.add(item);
                }
            }
            if(!CommonUtils2.getInstance().isListEmpty(itemList)) {
                list.addAll(itemList);
                localOfficialList.removeAll(itemList);
            }
        }

        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            // With no official items left, online items are added in their own order. Otherwise
            // each online item is swapped for the official item with the same resId, and any
            // official items left over come after them.
            if(CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                list.addAll(onlineList);
            } else {
                List<ThemeItem> themeItems = new ArrayList<>();
                for (ThemeItem item : onlineList) {
                    boolean exist = false;
                    for (ThemeItem item1 : localOfficialList) {
                        // Only the first official item with an equal resId is used; an online item
                        // with no match is added as it is.
                        if (item != null && TextUtils.equals(item.getResId(), item1.getResId())) {
                            list.add(item1);
                            themeItems.add(item1);
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        list.add(item);
                    }
                }
                if(!CommonUtils2.getInstance().isListEmpty(themeItems)) {
                    localOfficialList.removeAll(themeItems);
                }
                if(!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                    list.addAll(localOfficialList);
                }
            }

        } else {
            // No online items: every official item that is not built-in follows the built-in ones.
            list.addAll(localOfficialList);
        }

        // Download entries are dropped with removeAll on the matched official objects, so what
        // gets removed depends on ThemeItem.equals, not on resId. Example: downloads [A inner, B,
        // C], official [D inner, E, F], online [E', G], with E' matching E by resId and nothing
        // else matching. That gives list [A, D, E, G, F] and then [B, C], so the result is [A, D,
        // E, G, F, B, C].
        if(localDownLoadList.size() > 0) {
            if (CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                localAndOnlineList.addAll(localDownLoadList);
            } else {
                List<ThemeItem> themeItems = new ArrayList<>();
                for (ThemeItem localItem : localDownLoadList) {
                    for (ThemeItem item1 : localOfficialList) {
                        if (localItem != null && TextUtils.equals(localItem.getResId(), item1.getResId())) {
                            themeItems.add(item1);
                            break;
                        }
                    }
                }
                if(themeItems.size() > 0) {
                    localDownLoadList.removeAll(themeItems);
                }
                if(localDownLoadList.size() > 0) {
                    localAndOnlineList.addAll(localDownLoadList);
                }
            }
        }

        // A new list is returned, so the caller never receives one of the input lists.
        List<ThemeItem> data = new ArrayList<>();
        data.addAll(list);
        data.addAll(localAndOnlineList);
        ThemeLog.d(TAG, "data:" + data.size());
        return data;
    }

    // The remaining local downloads come first, followed by built-in, online and official items.
    @NonNull
    private List<ThemeItem> sortThemeList(List<ThemeItem> localDownLoadList, List<ThemeItem> localOfficialList, List<ThemeItem> onlineList) {
        // Same steps as sortThemeListFromSetting; only the order of the two parts at the end is
        // different.
        if(!CommonUtils2.getInstance().isListEmpty(localDownLoadList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--mLocalList:" + localDownLoadList.size());
        }
        if(!CommonUtils2.getInstance().isListEmpty(localOfficialList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--localOfficialList:" + localOfficialList.size());
        }
        if(!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--onlineList:" + onlineList.size());
        }
        List<ThemeItem> list = new ArrayList<>();
        List<ThemeItem> localAndOnlineList = new ArrayList<>();
        // The built-in items from both local lists go into the same part as the online and
        // official items, not into the part with the remaining downloads.
        if (!CommonUtils2.getInstance().isListEmpty(localDownLoadList)) {
            List<ThemeItem> itemList = new ArrayList<>();
            for (ThemeItem item : localDownLoadList) {
                if (item.getIsInnerRes()) {
                    itemList.add(item);
                }
            }
            if(!CommonUtils2.getInstance().isListEmpty(itemList)) {
                list.addAll(itemList);
                localDownLoadList.removeAll(itemList);
            }
        }

        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
            List<ThemeItem> itemList = new ArrayList<>();
            for (ThemeItem item : localOfficialList) {
                if (item.getIsInnerRes()) {
                    itemList.add(item);
                }
            }
            if(!CommonUtils2.getInstance().isListEmpty(itemList)) {
                list.addAll(itemList);
                localOfficialList.removeAll(itemList);
            }
        }

        // Online items are swapped for local official copies by resId, so an installed official
        // theme is shown as the local item.
        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            if(CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                list.addAll(onlineList);
            } else {
                List<ThemeItem> themeItems = new ArrayList<>();
                for (ThemeItem item : onlineList) {
                    boolean exist = false;
                    for (ThemeItem item1 : localOfficialList) {
                        if (item != null && TextUtils.equals(item.getResId(), item1.getResId())) {
                            list.add(item1);
                            themeItems.add(item1);
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        list.add(item);
                    }
                }
                if(!CommonUtils2.getInstance().isListEmpty(themeItems)) {
                    localOfficialList.removeAll(themeItems);
                }
                if(!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                    list.addAll(localOfficialList);
                }
            }

        } else {
            list.addAll(localOfficialList);
        }

        // Downloads left after the resId check against the remaining official items make up the
        // first part of the result.
        if(localDownLoadList.size() > 0) {
            if (CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                localAndOnlineList.addAll(localDownLoadList);
            } else {
                List<ThemeItem> themeItems = new ArrayList<>();
                for (ThemeItem localItem : localDownLoadList) {
                    for (ThemeItem item1 : localOfficialList) {
                        if (localItem != null && TextUtils.equals(localItem.getResId(), item1.getResId())) {
                            themeItems.add(item1);
                            break;
                        }
                    }
                }
                if(themeItems.size() > 0) {
                    localDownLoadList.removeAll(themeItems);
                }
                if(localDownLoadList.size() > 0) {
                    localAndOnlineList.addAll(localDownLoadList);
                }
            }
        }

        // With the example inputs given for sortThemeListFromSetting, this returns [B, C, A, D, E,
        // G, F].
        List<ThemeItem> data = new ArrayList<>();
        data.addAll(localAndOnlineList);
        data.addAll(list);
        ThemeLog.d(TAG, "data:" + data.size());
        return data;
    }

	@Override
    public void dispose() {
        // After dispose the container is finished for good, and any later add disposes its item at
        // once, so new loads on this view model deliver nothing.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        // Only settingLoading is reset here; listLoading keeps its value.
        settingLoading = false;
    }

    @Override
    public void clear() {
        if (disposables != null) {
            // clear() cancels the pending subscriptions but leaves the container usable, unlike
            // dispose(), so later loads can still add to it.
            disposables.clear();
        }
        settingLoading = false;
    }
}
