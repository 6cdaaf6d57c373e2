/*
 * Keeps two wallpaper lists for the UI, one for the setting page (settingLiveData) and one for the
 * wallpaper page (staticLiveData), and fills each first from a cache slot and then from the
 * repository. A load call reads the cache on a worker thread, shows it on the UI thread, and then
 * starts a request unless one is already running. The request zips the local and recommended
 * observables, orders the result, posts it only if it differs, and writes it back to the cache.
 * handleResChange edits both held lists in place when a resource event arrives. Every subscription
 * goes into compositeDisposable, which clear and onCleared dispose.
 */
package com.evmerel.theme.reslist.model;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeCacheUtils;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import app.theme.sort.WallpaperRepository;

public class StaticWallpaperListViewModel extends ViewModel {
    public static final String TAG = "StaticWallpaperListViewModel";
    /**
     * Supplies the local and recommended wallpaper observables that both requests zip together.
     */
    public final WallpaperRepository repository;
    /**
     * Created lazily by getSettingStaticWallpaperLiveData; loadDataFromCache and
     * requestSettingList use it, so that getter must run before a setting load.
     */
    public MutableLiveData<List<ThemeItem>> settingLiveData;
    public MutableLiveData<List<ThemeItem>> staticLiveData;
    /**
     * Set true just before requestStaticList starts and set false by the observer's onNext,
     * onError or onComplete, so repeated loadStaticWallpaper calls start at most one static
     * request at a time.
     */
    public boolean staticRequesting;
    public boolean settingRequesting;
    /**
     * Holds every subscription from the subscribe and request methods; once disposed it is not
     * replaced, and RxJava disposes anything added to it afterwards right away.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public StaticWallpaperListViewModel(WallpaperRepository wallpaperRepository) {
        repository = wallpaperRepository;
    }

    /**
     * Lazily creates the static list holder; until this runs, requestStaticList returns without
     * doing anything.
     */
    public MutableLiveData<List<ThemeItem>> getStaticWallpaperLiveData() {
        if (null == staticLiveData) {
            staticLiveData = new MutableLiveData<>();
        }
        return staticLiveData;
    }

    public MutableLiveData<List<ThemeItem>> getSettingStaticWallpaperLiveData() {
        if (null == settingLiveData) {
            settingLiveData = new MutableLiveData<>();
        }
        return settingLiveData;
    }

    /**
     * Disposes all held subscriptions; the isDisposed check makes a second call do nothing.
     */
    public void clear() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }


    @Override
    public void onCleared() {
        super.onCleared();
        clear();
    }

    /**
     * Moves the cache read onto a worker thread so disk access stays off the caller's thread.
     */
    public void loadSettingStaticWallpaper() {
        ThemeUtils.runOnWorkThread(() -> {
            loadSettingCacheInner();
        });
    }

    /**
     * Runs on the worker thread: slot true/9 is read here, and the same slot is read again and
     * written by requestSettingList's onNext, so both must use the same arguments.
     */
    public final void loadSettingCacheInner() {
        final List<ThemeItem> list =  ThemeCacheUtils.loadDataFromCacheInner(true, 9);
        // The cached list is handed to the UI thread because loadDataFromCache uses setValue,
        // which must run on the main thread.
        ThemeUtils.runOnUiThread(() -> {
            postSettingCache(list);
        });
        // Checked and set on the worker thread, while the observer clears it on the main thread;
        // this is the only place that sets it true.
        if (!settingRequesting) {
            settingRequesting = true;
            requestSettingList(true);
        }
    }

    /**
     * An empty or null cache list returns early, so the holder keeps its current value rather than
     * being cleared.
     */
    private void loadDataFromCache(List<ThemeItem> cacheData, boolean isSetting) {
        if (CommonUtils2.getInstance().isListEmpty(cacheData)) {
            return;
        }
        ThemeLog.i(TAG, "=======loadDataFromCache=======fromSetting:" + isSetting);
        if (isSetting) {
            settingLiveData.setValue(cacheData);
        } else {
            staticLiveData.setValue(cacheData);
        }
    }

    public final void postSettingCache(List<ThemeItem> list) {
        loadDataFromCache(list, true);
    }

    public void loadStaticWallpaper() {
        ThemeUtils.runOnWorkThread(() -> {
            loadStaticCacheInner();
        });
    }

    /**
     * Same flow as loadSettingCacheInner, but it uses cache slot false/9 and the static request.
     */
    public final void loadStaticCacheInner() {
        final List<ThemeItem> list =  ThemeCacheUtils.loadDataFromCacheInner(false, 9);
        ThemeUtils.runOnUiThread(() -> {
            postStaticCache(list);
        });
        if (!staticRequesting) {
            staticRequesting = true;
            requestStaticList(true);
        }
    }

    public final void postStaticCache(List<ThemeItem> list) {
        loadDataFromCache(list, false);
    }

    /**
     * Types 3, 1 and 8 go through updateListWithMessage, 14 moves the usage mark, and 2 syncs via
     * ResChangedEventMessage; any other type is ignored. Each branch edits the held lists in place
     * without setting a new value.
     */
    public void handleResChange(ResChangedEventMessage message) {
        if ((message.getChangedType() == 3
                || message.getChangedType() == 1
                || message.getChangedType() == 8)) {
            ThemeLog.d(TAG, "changeType:" + message.getChangedType());
            updateListWithMessage(settingLiveData, message);
            updateListWithMessage(staticLiveData, message);

        }  else if (message.getChangedType() == 14) {
            // Every item in both lists is first set to not in use, then only items equal to the
            // message item are set back to in use. For example, with [A, B, C] and message item B,
            // only B ends up in use.
            ThemeItem item = message.getItem();
            if (null != settingLiveData && null != settingLiveData.getValue()) {
                for (ThemeItem themeItem : settingLiveData.getValue()) {
                    themeItem.setUsage(false);
                    if (themeItem.equals(item)) {
                        themeItem.setUsage(true);
                    }
                }
            }

            if (null != staticLiveData && null != staticLiveData.getValue()) {
                for (ThemeItem themeItem : staticLiveData.getValue()) {
                    themeItem.setUsage(false);
                    if (themeItem.equals(item)) {
                        themeItem.setUsage(true);
                    }
                }
            }
        } else if (message.getChangedType() == 2) {
            if (null != settingLiveData && null != settingLiveData.getValue()) {
                ResChangedEventMessage.syncListWithChanged(message, settingLiveData.getValue(), true, null);
            }
            if (null != staticLiveData && null != staticLiveData.getValue()) {
                ResChangedEventMessage.syncListWithChanged(message, staticLiveData.getValue(), true, null);
            }
        }
    }

    /**
     * A null holder or one with no value is skipped. For type 1 only the first item equal to the
     * message item is removed, so a duplicate later in the list stays; every other type adjusts
     * each item.
     */
    private void updateListWithMessage(MutableLiveData<List<ThemeItem>> list, ResChangedEventMessage message) {
        if (null != list && null != list.getValue()) {
            int size = list.getValue().size();
            ThemeLog.d(TAG, "size:" + size);
            if (message.getChangedType() == 1) {
                ThemeItem item = message.getItem();
                ThemeItem findItem = null;
                for (ThemeItem themeItem : list.getValue()) {
                    // The null check lets a list with null entries be searched without failing on
                    // equals.
                    if (null != themeItem && themeItem.equals(item)) {
                        findItem = themeItem;
                        break;
                    }
                }

                if (null != findItem) {
                    list.getValue().remove(findItem);
                }
            } else {
                for (ThemeItem item : list.getValue()) {
                    ResChangedEventMessage.adjustItemWithResChangedEvent(item, message);
                }
            }
        }
    }

    /**
     * Returns a fresh repository observable when nothing is held yet or forceUpdate is true;
     * otherwise it wraps the currently held list. Emissions from the repository observable do not
     * fill localLiveData here; only subscribeLocalWallpaperList sets it.
     */
    public final Observable<List<ThemeItem>> getLocalObservable(boolean forceUpdate) {
        // Locks on the holder object itself, which is why the field is final and created with the
        // instance.
        synchronized (localLiveData) {
            if (localLiveData.getValue() == null || forceUpdate) {
                return repository.getLocalWallpaperList();
            }
            return Observable.just(localLiveData.getValue());
        }
    }

    public final MutableLiveData<List<ThemeItem>> localLiveData = new MutableLiveData<>();
    /**
     * Returns without subscribing when no repository was given. Otherwise it loads on the io
     * scheduler and delivers on the main thread so onNext can use setValue.
     */
    public final void subscribeLocalWallpaperList() {
        if (null == repository) {
            return;
        }

        repository.getLocalWallpaperList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<ThemeItem>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                getDisposable(StaticWallpaperListViewModel.this).add(disposable);
            }

            @Override
            public void onNext(List<ThemeItem> list) {
                // Empties the previous list object before replacing it, so any other code still
                // holding that same list object sees it emptied.
                if (null != getLocalLiveData(StaticWallpaperListViewModel.this).getValue()) {
                    getLocalLiveData(StaticWallpaperListViewModel.this).getValue().clear();
                }
                getLocalLiveData(StaticWallpaperListViewModel.this).setValue(list);
                ThemeLog.d(TAG, "getLocalLiveWallpaperList======onNext======" + list.size());
            }

            @Override
            public void onError(Throwable t) {
                ThemeLog.d(TAG, "getLocalLiveWallpaperList======onError======" + t.getMessage());
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Same rule as getLocalObservable, applied to the recommended list and its holder.
     */
    public final Observable<List<ThemeItem>> getRecommendObservable(boolean forceUpdate) {
        synchronized (recommendLiveData) {
            if (recommendLiveData.getValue() == null || forceUpdate) {
                return repository.getRecommendStaticWallpaperList();
            }
            return Observable.just(recommendLiveData.getValue());
        }
    }

    public final MutableLiveData<List<ThemeItem>> recommendLiveData = new MutableLiveData<>();
    /**
     * Mirrors subscribeLocalWallpaperList for the recommended list: it loads on io, delivers on
     * the main thread, and empties then replaces the held list.
     */
    public final void subscribeRecommendWallpaperList() {
        if (null == repository) {
            return;
        }

        repository.getRecommendStaticWallpaperList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<ThemeItem>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                getDisposable(StaticWallpaperListViewModel.this).add(disposable);
            }

            @Override
            public void onNext(List<ThemeItem> list) {
                if (null != getRecommendLiveData(StaticWallpaperListViewModel.this).getValue()) {
                    getRecommendLiveData(StaticWallpaperListViewModel.this).getValue().clear();
                }
                getRecommendLiveData(StaticWallpaperListViewModel.this).setValue(list);
                ThemeLog.d(TAG, "getRecommendStaticWallpaperList======onNext======" + list.size());
            }

            @Override
            public void onError(Throwable t) {
                ThemeLog.d(TAG, "getRecommendStaticWallpaperList======onError======" + t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Double-checked guard: the first check skips locking when a value exists and no refresh is
     * forced, and the second repeats it under the holder's monitor. forceUpdate true passes both
     * checks, so each forced call starts a new zip.
     */
    public final void requestSettingList(boolean forceUpdate) {
        if (null == settingLiveData) {
            return;
        }
        if (settingLiveData.getValue() == null || forceUpdate) {
            synchronized (settingLiveData) {
                if (settingLiveData.getValue() == null || forceUpdate) {
                    // Zip waits for one emission from each source and pairs them. If either source
                    // emits nothing, onNext never runs and only onComplete clears
                    // settingRequesting.
                    Observable.zip(getLocalObservable(forceUpdate), getRecommendObservable(forceUpdate),(list,list1) -> {
                        return sortThemeListFromSetting(list,list1);
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<ThemeItem>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            getDisposable(StaticWallpaperListViewModel.this).add(disposable);
                        }

                        @Override
                        public void onNext(List<ThemeItem> list) {
                            // Apply status is set on the new list before it is compared with the
                            // cache, so the comparison and the saved cache both include it.
                            PaperUtils.initApplyStatus(list);
                            settingRequesting = false;
                            // Read before saveDataToCache below, so the comparison is against the
                            // previous cache contents and not the list just received.
                            final List<ThemeItem> cacheList = ThemeCacheUtils.loadDataFromCacheInner(true, 9);
                            // Posts when the list differs from the previous cache or from the
                            // currently shown value, and skips only when both match. postValue is
                            // used here even though delivery is already on the main thread.
                            if (!ThemeUtils.compareData(cacheList, list) || !ThemeUtils.compareData(getSettingLiveData(StaticWallpaperListViewModel.this).getValue(), list)) {
                                getSettingLiveData(StaticWallpaperListViewModel.this).postValue(list);
                            }
                            // Saved whether or not a post happened, so the next
                            // loadSettingCacheInner shows this result first.
                            ThemeCacheUtils.saveDataToCache(list, true, 9);
                            if (!CommonUtils2.getInstance().isListEmpty(list)) {
                                ThemeLog.i(TAG, "mSettingStaticWallpaperList======onNext======" + list.size());
                            }
                        }

                        // Clears the flag on failure as well, so a later load can start a new
                        // request; the held value stays unchanged.
                        @Override
                        public void onError(Throwable t) {
                            settingRequesting = false;
                            ThemeLog.i(TAG, "mSettingStaticWallpaperList======onError======" + t.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            settingRequesting = false;
                            ThemeLog.i(TAG, "mSettingStaticWallpaperList======onComplete======");
                        }

                    });
                }
            }
        }
    }

    /**
     * Same flow as requestSettingList but for the wallpaper page, using sortThemeList and cache
     * slot false/9.
     */
    public final void requestStaticList(boolean forceUpdate) {
        if (null == staticLiveData) {
            return;
        }
        if (staticLiveData.getValue() == null || forceUpdate) {
            synchronized (staticLiveData) {
                if (staticLiveData.getValue() == null || forceUpdate) {
                    Observable.zip(getLocalObservable(forceUpdate), getRecommendObservable(forceUpdate),(list,list1) -> {
                        return sortThemeList(list,list1);
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<ThemeItem>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            getDisposable(StaticWallpaperListViewModel.this).add(disposable);
                        }

                        @Override
                        public void onNext(List<ThemeItem> list) {
                            PaperUtils.initApplyStatus(list);
                            staticRequesting = false;
                            final List<ThemeItem> cacheList = ThemeCacheUtils.loadDataFromCacheInner(false, 9);
                            if (!ThemeUtils.compareData(cacheList, list) || !ThemeUtils.compareData(getStaticLiveData(StaticWallpaperListViewModel.this).getValue(), list)) {
                                getStaticLiveData(StaticWallpaperListViewModel.this).postValue(list);
                            }
                            ThemeCacheUtils.saveDataToCache(list, false, 9);
                            if (!CommonUtils2.getInstance().isListEmpty(list)) {
                                ThemeLog.d(TAG, "mStaticWallpaperList======onNext======" + list.size());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            ThemeLog.d(TAG, "mStaticWallpaperList======onError======" + t.getMessage());
                            staticRequesting = false;
                        }

                        @Override
                        public void onComplete() {
                            ThemeLog.d(TAG, "mStaticWallpaperList======onComplete======");
                            staticRequesting = false;
                        }

                    });
                }
            }
        }
    }


    /**
     * Forces both requests without checking the requesting flags, so a request already running can
     * overlap with a new one.
     */
    public void refreshData() {
        requestSettingList(true);
        requestStaticList(true);
    }
    //设置页
    public final List<ThemeItem> sortThemeListFromSetting(List<ThemeItem> localList, List<ThemeItem> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting----localList:" + GsonUtil.bean2Json(localList));
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeListFromSetting----onlineList:" + GsonUtil.bean2Json(onlineList));
        }
        final List<ThemeItem> middleList = new ArrayList<ThemeItem>();
        final List<ThemeItem> headList = new ArrayList<ThemeItem>();
        // Sorting comes before the split, so each group keeps the comparator's order.
        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        List<ThemeItem> innerResList = new ArrayList<ThemeItem>();
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            for (ThemeItem item : localList) {
                if (item.getIsInnerRes()) {
                    innerResList.add(item);//获取本地内置数据
                }
            }
            middleList.addAll(innerResList);
            // Removes the built-in items from localList itself, so afterwards it holds only
            // non-built-in items, which become headList.
            localList.removeAll(innerResList);//去除本地内置数据
        }

        if (!CommonUtils2.getInstance().isListEmpty(localList)) {//获取本地非内置数据
            headList.addAll(localList);
        }
        final List<ThemeItem> finalList = new ArrayList<ThemeItem>();
        finalList.addAll(middleList);
        finalList.addAll(headList);
        return finalList;
    }
    //壁纸页
    private List<ThemeItem> sortThemeList(List<ThemeItem> localList, List<ThemeItem> onlineList) {
        if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--localList:" + GsonUtil.bean2Json(localList));
        }

        if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d(TAG, "sortThemeList--before--onlineList:" + GsonUtil.bean2Json(onlineList));
        }
        final List<ThemeItem> middleList = new ArrayList<ThemeItem>();
        final List<ThemeItem> headList = new ArrayList<ThemeItem>();
        Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        List<ThemeItem> innerResList = new ArrayList<ThemeItem>();
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            for (ThemeItem item : localList) {
                if (item.getIsInnerRes()) {
                    innerResList.add(item);//获取本地内置数据
                }
            }
            middleList.addAll(innerResList);
            localList.removeAll(innerResList);//去除本地内置数据
        }

        if (!CommonUtils2.getInstance().isListEmpty(localList)) {//获取本地非内置数据
            headList.addAll(localList);
        }
        final List<ThemeItem> finalList = new ArrayList<ThemeItem>();
        // The only difference from sortThemeListFromSetting is this order of appending the two
        // groups.
        finalList.addAll(headList);
        finalList.addAll(middleList);
        return finalList;
    }

    /**
     * Static accessors let the anonymous observers reach the view model's fields through an
     * explicit instance.
     */
    public static CompositeDisposable getDisposable(StaticWallpaperListViewModel viewModel) {
        return viewModel.compositeDisposable;
    }

    public static MutableLiveData<List<ThemeItem>> getStaticLiveData(StaticWallpaperListViewModel viewModel) {
        return viewModel.staticLiveData;
    }

    public static MutableLiveData<List<ThemeItem>> getSettingLiveData(StaticWallpaperListViewModel viewModel) {
        return viewModel.settingLiveData;
    }

    public static MutableLiveData<List<ThemeItem>> getLocalLiveData(StaticWallpaperListViewModel viewModel) {
        return viewModel.localLiveData;
    }

    public static MutableLiveData<List<ThemeItem>> getRecommendLiveData(StaticWallpaperListViewModel viewModel) {
        return viewModel.recommendLiveData;
    }

    public static void setStaticRequesting(StaticWallpaperListViewModel viewModel, boolean requesting) {
        viewModel.staticRequesting = requesting;
    }

    public static void setSettingRequesting(StaticWallpaperListViewModel viewModel, boolean requesting) {
        viewModel.settingRequesting = requesting;
    }
}
