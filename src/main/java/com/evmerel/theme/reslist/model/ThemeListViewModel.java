/*
 * Holds the home and settings theme lists as LiveData and fills each from three repository sources
 * merged into one ordered list. loadThemeList and loadSettingThemeList first show the disk cache,
 * then post a reload to ThreadManager. The request methods build a ThemeLoader once and run it
 * through loadWhenConnected, which waits for the IxtaVoServiceManager connection before calling
 * load(). load() zips the local download, local official and recommend sources, merges them, posts
 * the result when it differs from the cache or the current value, and saves it to the cache. The
 * LiveData getters must be called before loading, because the request methods return early while a
 * list's LiveData is null.
 */
package com.evmerel.theme.reslist.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.EventBusHelper;

import app.theme.sort.ThemeListRepository;

public class ThemeListViewModel extends ViewModel {
    public static final String TAG = "ThemeListViewModel";
    public final ThemeListRepository repository;
    /**
     * Collects every subscription made here. Once clear() disposes it, any subscription added
     * later is disposed at once, so no load delivers a result after that.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created lazily by getThemeListLiveData(). It stays null until then, and requestThemeList
     * does nothing while it is null.
     */
    public MutableLiveData<List<ThemeItem>> themeListLiveData;
    /**
     * Created lazily by getSettingThemeListLiveData(). requestSettingThemeList does nothing while
     * it is null.
     */
    public MutableLiveData<List<ThemeItem>> settingThemeListLiveData;
    /**
     * Set by loadSettingThemeList before it posts a request and cleared in the settings observer
     * callbacks, so repeated calls do not queue a second request while one is marked as running.
     */
    public boolean settingLoading;
    /**
     * Set by loadThemeList and cleared only at the end of the home observer's onNext, or in its
     * onError or onComplete.
     */
    public boolean themeListLoading;
    /**
     * Guards the service connect in loadWhenConnected, so two loaders that both find no interface
     * do not both start a connection.
     */
    public final Object lock = new Object();
    /**
     * Built on the first requestThemeList call and reused after that. onCleared drops it.
     */
    public ThemeLoader themeListLoader = null;
    public ThemeLoader settingListLoader = null;

    // 缓存
    public MutableLiveData<List<ThemeItem>> themeListCache = new MutableLiveData<>();
    /**
     * When it has a value and reload is false, obtainLocalOfficialSource emits this list instead
     * of querying the repository. recommendListCache plays the same role for
     * obtainRecommendSource, and themeListCache for obtainLocalDownloadSource.
     */
    public final MutableLiveData<List<ThemeItem>> settingListCache = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> recommendListCache = new MutableLiveData<>();

    /**
     * When false, a new home list goes to the event bus instead of themeListLiveData. It is read
     * at delivery time in onNext, not when the request starts.
     */
    public boolean pageVisible = true;
    /**
     * When true, new lists are posted even if ThemeUtils.compareData finds them equal to both the
     * cache and the current value.
     */
    public boolean jumpCompareData = false;

    /**
     * Uses type 1, so the result goes to themeListCache.
     */
    public void loadLocalDownLoadList() {
        loadLocalDownLoadList(1);
    }

    /**
     * Reads downloaded themes on the io scheduler and stores them on the main thread. Type 3
     * replaces the settings list value; any other type replaces themeListCache. The old list is
     * cleared before the new one is set, so anyone holding the old reference sees it empty. Errors
     * are only logged and leave the old value unchanged.
     */
    public void loadLocalDownLoadList(final int type) {
        repository.getLocalDownLoadList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ThemeItem>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Tracked so that clear() can cancel the query.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(List<ThemeItem> data) {
                        if (type == 3) {
                            if (settingThemeListLiveData.getValue() != null) {
                                settingThemeListLiveData.getValue().clear();
                            }
                            settingThemeListLiveData.setValue(data);
                        } else {
                            if (themeListCache.getValue() != null) {
                                themeListCache.getValue().clear();
                            }
                            themeListCache.setValue(data);
                        }

                        ThemeLog.d(TAG, "getLocalDownLoadList======onNext======" + data.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThemeLog.d(TAG, "getLocalDownLoadList======onError======" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public ThemeListViewModel(ThemeListRepository repository) {
        this.repository = repository;
    }

    /**
     * Merges the three sources for the home page. Inner resources come first, from downloads and
     * then from official themes. Online items follow, each replaced by an official item with the
     * same resId, and then the leftover official items. Leftover downloads are put in front of all
     * of these. mLocalList and localOfficialList are changed in place, so when they came from a
     * cache through Observable.just, the cached lists change too. Example: downloads [D1 inner, D2
     * 'a', D3 'b'], official [O1 'a', O2 'c'] and online [N1 'c', N2 'd'] give [D3, D1, O2, N2,
     * O1] if D2 equals O1.
     */
    private List<ThemeItem> sortThemeList(List<ThemeItem> mLocalList, List<ThemeItem> localOfficialList, List<ThemeItem> onlineList) {
        // The size logs are written only when ThemeUtils.isAndroidPorLater() is true.
        if (!CommonUtils2.getInstance().isListEmpty(mLocalList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--mLocalList:" + mLocalList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--localOfficialList:" + localOfficialList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--onlineList:" + onlineList.size());
        }
        List<ThemeItem> resultList = new ArrayList<>();

        List<ThemeItem> notExistList = new ArrayList<>();

        //新增线下
        if (!CommonUtils2.getInstance().isListEmpty(mLocalList)) {
            // Inner resources of the downloads move to the front in list order. They are removed
            // from mLocalList so the later steps do not see them again.
            List<ThemeItem> inner = new ArrayList<>();
            for (ThemeItem item : mLocalList) {
                if (item.getIsInnerRes()) {
                    inner.add(item);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(inner)) {
                resultList.addAll(inner);
                mLocalList.removeAll(inner);
            }
        }

        // The same step for official themes; their inner items follow the inner downloads.
        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
            List<ThemeItem> inner = new ArrayList<>();
            for (ThemeItem item : localOfficialList) {
                if (item.getIsInnerRes()) {
                    inner.add(item);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(inner)) {
                resultList.addAll(inner);
                localOfficialList.removeAll(inner);
            }
        }

        // Online items keep their order. When no official themes are left, they are added as they
        // are.
        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            if (CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                resultList.addAll(onlineList);
            } else {
                List<ThemeItem> needRemoveList = new ArrayList<>();
                // For each online item, the first official item with the same resId goes into the
                // result in its place, and continue l1 skips adding the online item. An online
                // item with no match is added itself.
                l1:
                for (ThemeItem item : onlineList) {
                    for (ThemeItem everyItem : localOfficialList) {
                        if (item != null && TextUtils.equals(item.getResId(), everyItem.getResId())) {
                            resultList.add(everyItem);
                            needRemoveList.add(everyItem);
                            continue l1;
                        }
                    }
                    resultList.add(item);
                }

                // Matched official items are dropped, so only the unmatched ones are appended
                // after the online items.
                if (!CommonUtils2.getInstance().isListEmpty(needRemoveList)) {
                    localOfficialList.removeAll(needRemoveList);
                }

                if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                    resultList.addAll(localOfficialList);
                }
            }
        } else {
            // With no online items, every remaining official item is added in its own order.
            resultList.addAll(localOfficialList);
        }

        // Leftover downloads go to notExistList. A download is dropped when an official item still
        // in localOfficialList has the same resId. The drop works by removing that official item
        // from mLocalList, so it takes effect only where ThemeItem.equals matches the two.
        if (mLocalList.size() > 0) {
            if (CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                notExistList.addAll(mLocalList);
            } else {
                List<ThemeItem> needRemoveList = new ArrayList<>();
                for (ThemeItem item : mLocalList) {
                    // break l1 stops at the first match for this download, so each download adds
                    // at most one official item to needRemoveList.
                    l1:
                    for (ThemeItem everyItem : localOfficialList) {
                        if (item != null && TextUtils.equals(item.getResId(), everyItem.getResId())) {
                            needRemoveList.add(everyItem);
                            break l1;
                        }
                    }
                }
                if (needRemoveList.size() > 0) {
                    mLocalList.removeAll(needRemoveList);
                }
                if (mLocalList.size() > 0) {
                    notExistList.addAll(mLocalList);
                }
            }
        }

        // Leftover downloads come first here, unlike in sortSettingThemeList, which puts them
        // last.
        List<ThemeItem> data = new ArrayList<>();
        data.addAll(notExistList);
        data.addAll(resultList);
        ThemeLog.d(TAG, "data:" + data.size());
        return data;
    }

    /**
     * Disposing the composite cancels every running query. It also makes later additions to the
     * composite dispose at once, so requests made after this never deliver.
     */
    public void clear() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        settingLoading = false;
    }

    /**
     * Creates the LiveData on the first call. It must run before loadSettingThemeList or
     * requestSettingThemeList, which both rely on it being non-null.
     */
    public MutableLiveData<List<ThemeItem>> getSettingThemeListLiveData() {
        if (settingThemeListLiveData == null) {
            settingThemeListLiveData = new MutableLiveData<>();
        }
        return settingThemeListLiveData;
    }

    /**
     * Creates the LiveData on the first call. requestThemeList returns early until this has run.
     */
    public MutableLiveData<List<ThemeItem>> getThemeListLiveData() {
        if (themeListLiveData == null) {
            themeListLiveData = new MutableLiveData<>();
        }
        return themeListLiveData;
    }

    /**
     * Applies a resource change to every item already held in both lists. The list objects stay
     * the same and no new value is set, so observers are not notified by this call.
     */
    public void handleResChange(ResChangedEventMessage eventMessage) {
        adjustDataForResChange(settingThemeListLiveData, eventMessage);
        adjustDataForResChange(themeListLiveData, eventMessage);

        // 无网时更新缓存数据
        if (NetworkUtilities.isNetworkNotConnected()) {
            // With no network, the repository cache is updated from the home list if it has a
            // value, else from the settings list, else from an empty list. The home list wins
            // because it is checked last.
            List<ThemeItem> mThemeList = new ArrayList<>();
            if (settingThemeListLiveData == null || settingThemeListLiveData.getValue() == null) {
            } else {
                mThemeList = settingThemeListLiveData.getValue();
            }

            if (themeListLiveData == null || themeListLiveData.getValue() == null) {
            } else {
                mThemeList = themeListLiveData.getValue();
            }

            repository.updateCacheData(mThemeList);
        }

        // 更新使用状态，兼容主界面/设置
        if (eventMessage.getChangedType() == 14) {
            // For change type 14, usage is turned off on every item in both lists and turned back
            // on only for items equal to the event's item.
            ThemeItem item = eventMessage.getItem();
            if (settingThemeListLiveData != null && settingThemeListLiveData.getValue() != null) {
                for (ThemeItem themeItem : settingThemeListLiveData.getValue()) {
                    themeItem.setUsage(false);
                    if (themeItem.equals(item)) {
                        themeItem.setUsage(true);
                    }
                }
            }
            if (themeListLiveData != null && themeListLiveData.getValue() != null) {
                for (ThemeItem themeItem : themeListLiveData.getValue()) {
                    themeItem.setUsage(false);
                    if (themeItem.equals(item)) {
                        themeItem.setUsage(true);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the LiveData or its value is null. Otherwise
     * ResChangedEventMessage.adjustItemWithResChangedEvent updates each item in place.
     */
    private void adjustDataForResChange(MutableLiveData<List<ThemeItem>> liveData, ResChangedEventMessage eventMessage) {
        if (liveData == null || liveData.getValue() == null) {
            return;
        }
        ThemeLog.d(TAG, "size:" + liveData.getValue().size());
        for (ThemeItem themeItem : liveData.getValue()) {
            ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, eventMessage);
        }
    }

    public void pageVisible(boolean visible) {
        ThemeLog.i(TAG, "pageGone : ");
        pageVisible = visible;
    }

    /**
     * Takes effect for results delivered after this call, because onNext reads the field at that
     * time.
     */
    public void setJumpCompareData(boolean jumpCompareData) {
        this.jumpCompareData = jumpCompareData;
    }

    /**
     * 加载设置页面主题列表
     */
    public void loadSettingThemeList() {
        // The disk cache is shown at once, before any request. The reload is posted to
        // ThreadManager only when no settings request is marked as running.
        loadDataFromCache(ThemeCacheUtils.loadDataFromCacheInner(true, 1), true);
        if (!settingLoading) {
            settingLoading = true;
            ThreadManager.getInstance().postRunnable(this::triggerSettingRequest);
        }
    }

    /**
     * 加载首页主题列表
     */
    public void loadThemeList() {
        // Same steps as loadSettingThemeList. themeListLoading stays set until the home observer's
        // onNext, onError or onComplete runs.
        loadDataFromCache(ThemeCacheUtils.loadDataFromCacheInner(false, 1), false);
        if (!themeListLoading) {
            themeListLoading = true;
            ThreadManager.getInstance().postRunnable(this::triggerThemeRequest);
        }
    }

    /**
     * 重新加载首页与设置页面的主题列表
     */
    public void refreshData() {
        // Calls both requests directly on the caller's thread with reload true. It ignores the
        // loading flags, so a refresh can run alongside a request that loadThemeList started.
        requestThemeList(true);
        requestSettingThemeList(true);
    }

    private void loadDataFromCache(List<ThemeItem> mCache, boolean isSettingMode) {
        // Does nothing unless ThemeUtils.isAndroidPorLater() is true, and an empty or null cache
        // leaves the lists untouched. LiveData.setValue needs the main thread, so callers must be
        // on it.
        if (!ThemeUtils.isAndroidPorLater()) {
            return;
        }
        if (!CommonUtils2.getInstance().isListEmpty(mCache)) {
            ThemeLog.d(TAG, "=======loadDataFromCache=======fromSetting:" + isSettingMode);
            if (isSettingMode) {
                settingThemeListLiveData.setValue(mCache);
            } else {
                if (themeListLiveData != null) {
                    themeListLiveData.setValue(mCache);
                }
            }
        }
    }

    /**
     * 有缓存且无需重新加载时直接使用缓存，否则从仓库获取
     */
    private Observable<List<ThemeItem>> obtainLocalDownloadSource(boolean reload) {
        // Locks on the cache LiveData while reading it. With reload false and a value present, the
        // cached list itself is emitted, so a merge that changes its inputs also changes this
        // cached list.
        synchronized (themeListCache) {
            if (themeListCache.getValue() != null && !reload) {
                return Observable.just(themeListCache.getValue());
            }
            return repository.getLocalDownLoadList();
        }
    }

    /**
     * The same rule for official themes, using settingListCache.
     */
    private Observable<List<ThemeItem>> obtainLocalOfficialSource(boolean reload) {
        synchronized (settingListCache) {
            if (settingListCache.getValue() != null && !reload) {
                return Observable.just(settingListCache.getValue());
            }
            return repository.getLocalOfficialThemeList();
        }
    }

    /**
     * The same rule for recommended themes, using recommendListCache.
     */
    public final Observable<List<ThemeItem>> obtainRecommendSource(boolean reload) {
        synchronized (recommendListCache) {
            if (recommendListCache.getValue() != null && !reload) {
                return Observable.just(recommendListCache.getValue());
            }
            return repository.getRecommendThemeList();
        }
    }

    /**
     * Returns at once when the LiveData was never created, or when it already has a value and
     * reload is false. The loader is built only on the first call and keeps that call's reload
     * value, so later calls with a different reload still run with the first one.
     */
    public final void requestSettingThemeList(final boolean reload) {
        if (settingThemeListLiveData == null) {
            return;
        }
        if (settingThemeListLiveData.getValue() != null && !reload) {
            return;
        }

        if (settingListLoader == null) {
            settingListLoader = new ThemeLoader() {
                @Override
                public void load() {
                    // Locks on the LiveData and checks again, because a value may have been set
                    // after requestSettingThemeList checked it.
                    synchronized (settingThemeListLiveData) {
                        if (settingThemeListLiveData.getValue() != null && !reload) {
                            return;
                        }

                        // Each source is either a cached list or a repository query, chosen by the
                        // obtain methods from reload.
                        Observable<List<ThemeItem>> v_2one = obtainLocalDownloadSource(reload);
                        Observable<List<ThemeItem>> v_2two = obtainLocalOfficialSource(reload);
                        Observable<List<ThemeItem>> v_2three = obtainRecommendSource(reload);

                        // zip emits only after all three sources have emitted and merges their
                        // first values. An error in any source goes to onError and nothing is
                        // posted.
                        Observable.zip(v_2one, v_2two, v_2three, (data1, data2, data3) -> sortSettingThemeList(data1, data2, data3))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<ThemeItem>>() {

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        disposables.add(disposable);
                                    }

                                    @Override
                                    public void onNext(List<ThemeItem> value) {
                                        // The flag is cleared first, so a new loadSettingThemeList
                                        // call may queue another request while this result is
                                        // still being handled.
                                        settingLoading = false;
                                        // The list is posted when jumpCompareData is set or when
                                        // ThemeUtils.compareData reports a difference from the
                                        // disk cache or the current value. The old list is cleared
                                        // first, so anyone holding it sees it empty until the
                                        // posted value arrives.
                                        if (jumpCompareData || !ThemeUtils.compareData(ThemeCacheUtils.loadDataFromCacheInner(true, 1), value) || !ThemeUtils.compareData(settingThemeListLiveData.getValue(), value)) {
                                            if (settingThemeListLiveData.getValue() != null) {
                                                settingThemeListLiveData.getValue().clear();
                                            }
                                            settingThemeListLiveData.postValue(value);
                                        }

                                        // The cache is saved even when nothing was posted.
                                        ThemeCacheUtils.saveDataToCache(value, true, 1);

                                        if (!CommonUtils2.getInstance().isListEmpty(value)) {
                                            ThemeLog.d(TAG, "getSettingThemeList======onNext======" + "size:" + value.size());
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

                @Override
                public void connect() {
                    // Runs from the connection callback. Calling requestSettingThemeList again
                    // repeats the early checks and then goes back through loadWhenConnected.
                    requestSettingThemeList(reload);
                }
            };
        }

        loadWhenConnected(settingListLoader);
    }

    public final void requestThemeList(final boolean reload) {
        if (themeListLiveData == null) {
            return;
        }
        if (themeListLiveData.getValue() != null && !reload) {
            return;
        }

        if (themeListLoader == null) {
            themeListLoader = new ThemeLoader() {
                @Override
                public void load() {
                    // The same recheck under a lock as in the settings loader.
                    synchronized (themeListLiveData) {
                        if (themeListLiveData.getValue() != null && !reload) {
                            return;
                        }
                        Observable<List<ThemeItem>> v_2one = obtainLocalDownloadSource(reload);
                        Observable<List<ThemeItem>> v_2two = obtainLocalOfficialSource(reload);
                        Observable<List<ThemeItem>> v_2three = obtainRecommendSource(reload);

                        // Uses sortThemeList, which puts leftover downloads first.
                        Observable.zip(v_2one, v_2two, v_2three, (data1, data2, data3) -> sortThemeList(data1, data2, data3))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<ThemeItem>>() {

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        disposables.add(disposable);
                                    }

                                    @Override
                                    public void onNext(List<ThemeItem> value) {
                                        ThemeLog.i(TAG, "loadThemeList : isPageVisible == " + pageVisible + " isJumpCompareData == " + jumpCompareData);
                                        // 与缓存及当前数据一致时不刷新界面
                                        if (jumpCompareData || !ThemeUtils.compareData(ThemeCacheUtils.loadDataFromCacheInner(false, 1), value) || !ThemeUtils.compareData(themeListLiveData.getValue(), value)) {
                                            // While the page is hidden, the new list is sent on
                                            // the default event bus and themeListLiveData keeps
                                            // its old value.
                                            if (pageVisible){
                                                if (themeListLiveData.getValue() != null) {
                                                    themeListLiveData.getValue().clear();
                                                }
                                                themeListLiveData.postValue(value);
                                            } else {// 页面不可见时通过事件总线发送数据
                                                EventBusHelper.getDefault().post(value);

                                            }
                                        }
                                        // Saved even when the list was unchanged or was sent by
                                        // event bus.
                                        ThemeCacheUtils.saveDataToCache(value, false, 1);

                                        if (!CommonUtils2.getInstance().isListEmpty(value)) {
                                            ThemeLog.d(TAG, "getThemeList======onNext======" + "size:" + value.size());
                                        }

                                        // Cleared last, unlike the settings observer, which clears
                                        // its flag first.
                                        themeListLoading = false;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ThemeLog.d(TAG, "getThemeList======onError======" + e.getMessage());
                                        themeListLoading = false;
                                    }

                                    @Override
                                    public void onComplete() {
                                        ThemeLog.d(TAG, "getThemeList======onComplete======");
                                        themeListLoading = false;
                                    }
                                });
                    }
                }

                @Override
                public void connect() {
                    // Re-enters requestThemeList after the service connects.
                    requestThemeList(reload);
                }
            };
        }

        loadWhenConnected(themeListLoader);
    }

    /**
     * Posted to ThreadManager by loadSettingThemeList; it always requests with reload true.
     */
    public final void triggerSettingRequest(){
        requestSettingThemeList(true);
    }

    /**
     * Posted to ThreadManager by loadThemeList; it always requests with reload true.
     */
    public final void triggerThemeRequest(){
        requestThemeList(true);
    }

    /**
     * If the service interface is missing, it is checked again under the lock and a connection is
     * started whose callback passes the loader to connectLoader; nothing loads now. Otherwise
     * load() runs on the caller's thread, where it only subscribes, since the queries run on the
     * io scheduler.
     */
    public final void loadWhenConnected(ThemeLoader loader) {
        IxtaVoServiceManager controller = IxtaVoServiceManager.getInstance();
        if (controller.getIxtaVoInterface() == null) {
            synchronized (lock) {
                controller = IxtaVoServiceManager.getInstance();
                if (controller.getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    controller.connectNovolandService(connected -> connectLoader(loader, connected)

                    );
                }
            }
        } else {
            if (loader != null) {
                loader.load();
            }
        }
    }
    /**
     * Calls loader.connect() only when the connection succeeded and a loader was given. Otherwise
     * nothing is requested.
     */
    public static void connectLoader(ThemeLoader loader, boolean connected) {
        if (connected && loader != null) {
            loader.connect();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        themeListLoader = null;
        settingListLoader = null;
        clear();
    }

    /**
     * 合并排序设置页面的主题列表：内置资源与线上/本地官方资源在前，剩余的下载资源在后
     */
    public final List<ThemeItem> sortSettingThemeList(List<ThemeItem> mLocalList, List<ThemeItem> localOfficialList, List<ThemeItem> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(mLocalList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--mLocalList:" + mLocalList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--localOfficialList:" + localOfficialList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--onlineList:" + onlineList.size());
        }
        List<ThemeItem> resultList = new ArrayList<>();
        List<ThemeItem> notExistList = new ArrayList<>();

        //新增线下
        if (!CommonUtils2.getInstance().isListEmpty(mLocalList)) {//新增内置
            List<ThemeItem> inner = new ArrayList<>();
            for (ThemeItem item : mLocalList) {
                if (item.getIsInnerRes()) {//内置置顶
                    inner.add(item);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(inner)) {
                resultList.addAll(inner);
                mLocalList.removeAll(inner);
            }
        }

        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
            List<ThemeItem> inner = new ArrayList<>();
            for (ThemeItem item : localOfficialList) {
                if (item.getIsInnerRes()) {
                    inner.add(item);
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(inner)) {
                resultList.addAll(inner);
                localOfficialList.removeAll(inner);
            }
        }

        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {//新增线上
            if (CommonUtils2.getInstance().isListEmpty(localOfficialList)) {//无本地资源，使用线上数据刷新
                resultList.addAll(onlineList);
            } else {
                List<ThemeItem> needRemoveList = new ArrayList<>();
                // The label lets continue l1 skip adding the online item once an official item
                // with the same resId has replaced it.
                l1:
                for (ThemeItem item : onlineList) {//有线下资源，比对查询
                    for (ThemeItem everyItem : localOfficialList) {//去重，本地优先
                        if (item != null && TextUtils.equals(item.getResId(), everyItem.getResId())) {
                            resultList.add(everyItem);
                            needRemoveList.add(everyItem);
                            continue l1;
                        }
                    }
                    resultList.add(item);
                }

                if (!CommonUtils2.getInstance().isListEmpty(needRemoveList)) {
                    localOfficialList.removeAll(needRemoveList);
                }

                if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {//线下资源如果有剩余则加入
                    resultList.addAll(localOfficialList);
                }
            }
        } else {//无线上数据，使用线下数据刷新
            resultList.addAll(localOfficialList);
        }

        if (mLocalList.size() > 0) {//剩余的下载资源
            if (CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
                notExistList.addAll(mLocalList);
            } else {
                List<ThemeItem> needRemoveList = new ArrayList<>();
                // Only official items still in localOfficialList can cause a download to be
                // dropped; those matched to online items were already removed.
                for (ThemeItem item : mLocalList) {
                    l1:
                    for (ThemeItem everyItem : localOfficialList) {
                        if (item != null && TextUtils.equals(item.getResId(), everyItem.getResId())) {
                            needRemoveList.add(everyItem);
                            break l1;
                        }
                    }
                }
                if (needRemoveList.size() > 0) {
                    mLocalList.removeAll(needRemoveList);
                }
                if (mLocalList.size() > 0) {
                    notExistList.addAll(mLocalList);
                }
            }
        }

        // Merged items come first, and downloads not matched to any official item come last.
        List<ThemeItem> data = new ArrayList<>();
        data.addAll(resultList);
        data.addAll(notExistList);
        ThemeLog.d(TAG, "data:" + data.size());
        return data;
    }

    /**
     * load() runs the query once the service interface is available. connect() is called from the
     * connection callback, and both loaders use it to restart their request.
     */
    public interface ThemeLoader {
        void load();
        void connect();
    }
}
