/*
 * Builds the list of sections for the edit-theme side-slip page and publishes it through
 * editThemeLiveData. loadGalleBex first shows cached data and then starts a background refresh.
 * Both the cached and uncached paths end in loadOnlineGalleBex, which goes through connectAndLoad
 * to the IxtaVo service and then zips four observables into sortEditThemeMap. The loading flag
 * stops a second refresh from being posted while one is running. The from field should be set
 * before loading, because it picks the cache entry, empties the local lists when 2 and drops the
 * downloaded section when 4. A refreshed list is posted and saved to cache only when it differs
 * from the cached one.
 */
package com.evmerel.theme.reslist.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.R;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.common.EditThemeSideslipVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.service.LocalEditThemeManagerService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import io.reactivex.Observer;
import io.reactivex.Observable;
import dh.w_2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import aod.AodUtils;

import ph.a_2;

import rk.d_2;

import servicemanager.ServiceManager;

import repository.EditThemeRepository;

public class GalleBexViewModel extends ViewModel {
    public static final String TAG = "GalleBexViewModel";

    /**
     * The sections list the page observes. A null value means nothing has been published yet,
     * which is the only case a non-forced load goes ahead. It is also the monitor that load and
     * fetchOnlineEditThemeMap synchronize on.
     */
    public final MutableLiveData<ArrayList<EditThemeSideslipVo>> editThemeLiveData;
    /**
     * This and the next two holders are only read in this class: on a non-forced fetch their
     * current value is re-emitted instead of asking the repository. Each is also the monitor for
     * its own fetch method.
     */
    public final MutableLiveData<List<ThemeItem>> localListLiveData;
    public final MutableLiveData<List<ThemeItem>> officialLiveData;
    public final MutableLiveData<List<ThemeItem>> localEditLiveData;

    public final EditThemeRepository repository;
    /**
     * Holds the subscription of each zip load so that clear or dispose can cancel it.
     */
    public CompositeDisposable disposables;
    /**
     * Created on the first call to loadOnlineGalleBex and reused after that, so it keeps the
     * forceReload value captured by that first call. onCleared sets it back to null.
     */
    public EditThemeLoader loader = null;
    /**
     * Set to true before a refresh is posted. It is reset by onNext, onError, onComplete, clear
     * and dispose.
     */
    public boolean loading;
    /**
     * Snapshot read from the cache by loadGalleBex. onNext compares each new result against it.
     */
    public ArrayList<EditThemeOnlineSingleVo> onlineGalleBex;
    /**
     * Entry code, default 1. The values 1 and 5 turn on the cache flag. The value 2 replaces the
     * downloaded and local edit lists with empty ones and clears the classic lists. The value 4
     * leaves out the downloaded section.
     */
    public int from = 1;
    /**
     * Only stored and returned here, for callers to read and reset.
     */
    public boolean localChanged = false;
    /**
     * Looked up once. loadEditThemeFromCache checks it for null before use.
     */
    public LocalEditThemeManagerService localManagerService;
    /**
     * Base path for preview images. downloadPreviewImages appends the item's resId to it with no
     * separator in between.
     */
    public String previewCachePath;
    /**
     * Monitor for the service-connection check in connectAndLoad.
     */
    public final Object lock = new Object();

    public GalleBexViewModel(EditThemeRepository repository) {
        this.editThemeLiveData = new MutableLiveData<>();
        this.localListLiveData = new MutableLiveData<>();
        this.officialLiveData = new MutableLiveData<>();
        this.localEditLiveData = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
        this.repository = repository;
        localManagerService = ServiceManager.getService(LocalEditThemeManagerService.class);
        ThemeLog.d(TAG, "GalleBexViewModel create.");
        // The field has no initializer, so at this point it is still null and the path is fetched
        // once per instance.
        if(TextUtils.isEmpty(previewCachePath)) {
            previewCachePath = StorageManagerWrapper.getInstance().getEditThemePreviewCachePath();
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isLocalEditThemeChange() {
        return localChanged;
    }

    public void setLocalEditThemeChange(boolean changed) {
        localChanged = changed;
    }

    public MutableLiveData<ArrayList<EditThemeSideslipVo>> getEditThemeData() {
        return editThemeLiveData;
    }

    /**
     * Publishes cached data synchronously, then posts a forced online refresh unless one is
     * already running. The existing setValue note means the caller must be on the main thread.
     */
    public void loadGalleBex() {
        // load cache data at first, then request again;
        onlineGalleBex = ThemeCacheUtils.loadEditResourceFromCache(from == 1 || from == 5, 105);
        loadEditThemeFromCache(onlineGalleBex);
        ThemeLog.d(TAG, "loadGalleBex mEditThemeLoading:" + loading);
        // Check and set happen on the calling thread before the runnable is posted. A second call
        // made while the refresh is still running only republishes the cache.
        if (!loading) {
            loading = true;
            ThreadManager.getInstance().postRunnable(() -> refreshGalleBex());
        }
    }

    /**
     * Runs on the ThreadManager thread and always forces the reload.
     */
    public final void refreshGalleBex() {
        loadOnlineGalleBex(true);
    }

    /**
     * Converts the cached online entries through the local service, makes sure there is a
     * placeholder entry, and publishes the list. Nothing is published when the input is null or
     * empty, when the service is null, or when the conversion gives no entries.
     */
    public final void loadEditThemeFromCache(ArrayList<EditThemeOnlineSingleVo> galleBex) {
        if (galleBex != null && !galleBex.isEmpty()) {
            ThemeLog.d(TAG, "=======loadDataFromCache=======,size =" + galleBex.size());
              ArrayList<EditThemeSideslipVo> resultVo = new ArrayList<>();
            if(localManagerService != null) {
                resultVo.addAll(localManagerService.loadDataFromCacheForEditTheme(from,
                        galleBex));
            }
            if(!resultVo.isEmpty()) {
                boolean emptyExist = false;
                // add the empty placeholder vo if none is in the list
                for (EditThemeSideslipVo vo : resultVo) {
                    if (vo.getType() == 10004) {
                        emptyExist = true;
                    }
                }
                if (!emptyExist) {
                    // The cache path puts the placeholder first. For example, [A, B] becomes
                    // [empty, A, B], whereas sortEditThemeMap places its placeholder at index 1.
                    resultVo.add(0, createEmptyVo());
                }
                // setValue must run on the main thread, so loadGalleBex has to be called from
                // it.
                editThemeLiveData.setValue(resultVo);
                ThemeLog.d(TAG, "loadDataFromCache final result , resultVo size = " + resultVo.size());
            } else {
                ThemeLog.d(TAG, "loadDataFromCache final result , resultVo size is 0.");
            }
        }
    }

    /**
     * Same guarded refresh as loadGalleBex but without publishing the cache first, so
     * onlineGalleBex keeps whatever value it already had.
     */
    public void loadGalleBexWithOutCache() {
        ThemeLog.d(TAG, "start loadGalleBexWithOutCache , mEditThemeLoading =" + loading);
        // load data.
        if (!loading) {
            loading = true;
            ThreadManager.getInstance().postRunnable(() -> refreshGalleBexWithoutCache());
        }
    }

    public final void refreshGalleBexWithoutCache() {
        loadOnlineGalleBex(true);
    }

    /**
     * A non-forced call returns at once when a list has already been published. Otherwise the
     * loader is built lazily and handed to connectAndLoad, which either loads now or waits for the
     * service.
     */
    public final void loadOnlineGalleBex(boolean forceReload) {
        ThemeLog.d(TAG, "start loadGalleBex isForce:" + forceReload);
        if (editThemeLiveData.getValue() != null && !forceReload) {
            return;
        }
        if(loader == null) {
            loader = new EditThemeLoader() {
                @Override
                public void connect() {
                    // Called from ServiceCallback once the service has connected. It re-enters
                    // this method so that the published-data check and connectAndLoad run again.
                    loadOnlineGalleBex(forceReload);
                }

                @Override
                public void load() {
                    // Same monitor as fetchOnlineEditThemeMap, which is called inside this block.
                    // Java monitors are reentrant, so that nested call does not block.
                    synchronized (editThemeLiveData) {
                        if(editThemeLiveData.getValue() == null || forceReload) {
                            Observable<List<ThemeItem>> localObservable = fetchLocalDownloadedList(forceReload);
                            Observable<List<ThemeItem>> localOfficialObservable = fetchLocalOfficialList(forceReload);
                            Observable<ArrayList<EditThemeSideslipVo>> onlineObservable = fetchOnlineEditThemeMap(forceReload);
                            // The 8 is passed unchanged to repository.getLocalGalleBex.
                            Observable<List<ThemeItem>> localEditObservable = loadLocalGalleBex(8, true);
                            // zip waits for one item from each of the four sources and combines
                            // the first of each in this argument order. If any source fails,
                            // onError is called instead.
                            Observable.zip(localObservable, localOfficialObservable, onlineObservable, localEditObservable,
                                            (mLocalList, localOfficialList, onlineList, galleBex) ->
                                                sortEditThemeMap(mLocalList, localOfficialList, onlineList, galleBex))
                                    .subscribeOn(a_2.c())
                                    .observeOn(a_2.a())
                                    .subscribe(new Observer<ArrayList<EditThemeSideslipVo>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Registering the subscription lets clear or dispose cancel a
                                    // load that is still in flight.
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(ArrayList<EditThemeSideslipVo> result) {
                                    // onlineGalleBex is only set by loadGalleBex. On the
                                    // without-cache path it may be null, which makes the result
                                    // always count as changed.
                                    boolean isSameData = isSameEditThemeDataList(onlineGalleBex, result);
                                    if (!isSameData) {
                                        if (editThemeLiveData.getValue() != null) {
                                            // The previous list is emptied in place before the new
                                            // one is posted, so any observer still holding the old
                                            // reference sees it become empty. postValue can be
                                            // called from any thread.
                                            editThemeLiveData.getValue().clear();
                                        }
                                        editThemeLiveData.postValue(result);

                                        // save data to cache.
                                        ThemeCacheUtils.saveEditResourceToCache(result,
                                                from == 1 || from == 5, 105);
                                    }
                                    // Reset on the first result so that the next load is allowed
                                    // even if onComplete does not follow.
                                    loading = false;
                                    if(!CommonUtils2.getInstance().isListEmpty(result)) {
                                        ThemeLog.d(TAG, "getSettingThemeList======onNext======" + "size:" + result.size());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ThemeLog.d(TAG, "getSettingThemeList======onError======" + e.getMessage());
                                    loading = false;
                                }

                                @Override public void onComplete() {
                                    ThemeLog.d(TAG, "getSettingThemeList======onComplete======");
                                    loading = false;
                                }
                            });
                        }

                    }
                }
            };
        }
        connectAndLoad(loader);
    }

    /**
     * A forced call or a call with nothing published asks the repository. Otherwise the current
     * list is re-emitted through Observable.just.
     */
    public final Observable<ArrayList<EditThemeSideslipVo>> fetchOnlineEditThemeMap(boolean forceReload) {
        Observable<ArrayList<EditThemeSideslipVo>> onlineObservable;
        synchronized (editThemeLiveData) {
            if (editThemeLiveData.getValue() == null || forceReload) {
                onlineObservable = repository.getOnlineEditThemeMap();
            } else {
                onlineObservable = Observable.just(editThemeLiveData.getValue());
            }
        }
       return onlineObservable;
    }

    public final Observable<List<ThemeItem>> fetchLocalOfficialList(boolean forceReload) {
        Observable<List<ThemeItem>> localObservable;
        synchronized (officialLiveData) {
            if (officialLiveData.getValue() == null || forceReload) {
                // The filter string is passed unchanged to the repository.
                localObservable = repository.getLocalOfficialThemeList("downloading,edit_download");
            } else {
                localObservable = Observable.just(officialLiveData.getValue());
            }
        }
        return localObservable;
    }

    public final Observable<List<ThemeItem>> fetchLocalDownloadedList(boolean forceReload) {
        Observable<List<ThemeItem>> localObservable;
        synchronized (localListLiveData) {
            // For from == 2 the repository is not queried and one empty list is emitted.
            if(from == 2) {
                localObservable = getEmptyList();
            } else {
                if (localListLiveData.getValue() == null || forceReload) {
                    localObservable = repository.getLocalDownLoadList();
                } else {
                    localObservable = Observable.just(localListLiveData.getValue());
                }
            }
        }
        return localObservable;
    }

    /**
     * Follows the same rules as fetchLocalDownloadedList: an empty list for from == 2, otherwise
     * the repository unless a cached value exists and forceReload is false.
     */
    public Observable<List<ThemeItem>> loadLocalGalleBex(int type, boolean forceReload) {
        Observable<List<ThemeItem>> localObservable;
        synchronized (localEditLiveData) {
            if(from == 2) {
                localObservable = getEmptyList();
            } else {
                if (localEditLiveData.getValue() == null || forceReload) {
                    localObservable = repository.getLocalGalleBex(type);
                } else {
                    localObservable = Observable.just(localEditLiveData.getValue());
                }
            }
        }
        return localObservable;
   }

    /**
     * Each subscription gets a new empty ArrayList. emitEmptyList emits once and does not call
     * onComplete.
     */
    public Observable<List<ThemeItem>> getEmptyList() {
        return Observable.create(emitter -> emitEmptyList(emitter));
    }

    public static void emitEmptyList(w_2 emitter) throws Exception {
        List<ThemeItem> localDownloadList = new ArrayList<>();
        emitter.onNext(localDownloadList);
    }

    /**
     * The result order is: the local section at index 0, the placeholder at index 1, then either
     * the classic fallback or every online section, then the downloaded section when there are
     * downloaded items and from is not 4. For example, with 3 online sections, downloaded items
     * present and from == 1, the result has 6 entries.
     */
    @d_2
    public final ArrayList<EditThemeSideslipVo> sortEditThemeMap(List<ThemeItem> mLocalList,
                       List<ThemeItem> localOfficialList, ArrayList<EditThemeSideslipVo> onlineList,
                                                            List<ThemeItem> mGalleBex) {
        ThemeLog.d(TAG, "start sortEditThemeMap");
        if(!CommonUtils2.getInstance().isListEmpty(mLocalList)) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--mLocalList:" + mLocalList.size());
        }
        if(!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--localOfficialList:" + localOfficialList.size());
        }
        if(!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--onlineList:" + onlineList.size());
        }
        if(!CommonUtils2.getInstance().isListEmpty(mGalleBex)) {
          ThemeLog.d(TAG, "sortThemeListFromSetting--before--mGalleBex:" + mGalleBex.size());
        }
        ArrayList<EditThemeSideslipVo> data = new ArrayList<>();
        // add local sideslip vo.
        EditThemeSideslipVo localVo = createLocalVo(mGalleBex);
        // createLocalVo sets position 0, so this is add(0) on an empty list. Any other position
        // would throw IndexOutOfBoundsException here.
        data.add(localVo.getPosition(), localVo);

        // add empty vo to holder the place
        data.add(1, createEmptyVo());
        //如果在线接口没有返回数据，则用客户端本地fallback数据
        if(onlineList.size() == 0) {
            EditThemeSideslipVo classicVo = createClassicVo(localOfficialList);
            // The fallback always lands at index 2, right after the placeholder, whatever position
            // createClassicVo sets.
            data.add(2, classicVo);

        } else {
            // mergeLocalThemeInfo keeps every online item and copies local data onto the matches.
            // trimOnlineThemes drops online items that have no local match. Both remove matched
            // items from localOfficialList, so updateClassicResList later puts only the unmatched
            // local items in front. Example: with local [A, B, C] and online classic [B, D],
            // merging gives classic [A, C, B, D] and trimming gives [A, C, B].
            if (!SharedPrefUtils.isBasicServiceType() && SharedPrefUtils.getOnlineSwitchState() && !CommonUtils2.getInstance().isLite()) {
                mergeLocalThemeInfo(localOfficialList, onlineList);
            } else {
                trimOnlineThemes(onlineList, localOfficialList);
            }
            for (int i = 0; i < onlineList.size(); i++) {
                EditThemeSideslipVo vo = onlineList.get(i);
                // about classic, we should merge it with the local official theme items.
                if (ThemeUtils.isClassicList(vo.getLinkResSubType())) {
                    updateClassicResList(localOfficialList, vo);
                }
                // Each section's preview images are fetched on a separate background runnable and
                // are not awaited.
                ThreadManager.getInstance().postRunnable(() -> preloadPreviewImages(vo));
                // Every online section is given type 10002, the same type createClassicVo sets,
                // whatever type it arrived with.
                vo.setType(10002);
                try {
                    data.add(vo);
                } catch (Exception e) {
                    ThemeLog.d(TAG, "sortEditThemeMap error: " + e.getMessage());
                }
            }
        }

        // make sure downloaded are added.
        if(!mLocalList.isEmpty() && from != 4) {
            EditThemeSideslipVo downloadVo = createDownloadedVo(mLocalList);
            data.add(downloadVo);
        }

        ThemeLog.d(TAG,  "sortEditThemeMap finish");
        return data;
    }

    // false only when the page was opened with from == 2
    public final boolean isFromRegularEntry() {
        return from != 2;
    }

    @NonNull
    public static EditThemeSideslipVo createEmptyVo() {
        EditThemeSideslipVo emptyVo = new EditThemeSideslipVo();
        emptyVo.setType(10004);
        emptyVo.setResList(new ArrayList<>());
        emptyVo.setHasMore(false);
        return emptyVo;
    }

    /**
     * The section title comes from resources. Position 1 is stored on the section but does not
     * decide where sortEditThemeMap inserts it.
     */
    public final EditThemeSideslipVo createClassicVo(List<ThemeItem> localOfficialList) {
        EditThemeSideslipVo classicVo = new EditThemeSideslipVo();
        classicVo.setPosition(1);
        classicVo.setTitle(ResourceUtils.getString(R.string.style_classic));
        // no local official themes when from == 2
        if(from == 2) {
            // This clears the list passed in by the caller, not a copy.
            localOfficialList.clear();
        }
        classicVo.setResList(localOfficialList);
        classicVo.setType(10002);
        return classicVo;
    }

    /**
     * sortEditThemeMap uses position 0 as the insert index. The description changes depending on
     * whether AodUtils reports AOD support.
     */
    public final EditThemeSideslipVo createLocalVo(List<ThemeItem> mGalleBex) {
        EditThemeSideslipVo localVo = new EditThemeSideslipVo();
        localVo.setPosition(0);
        localVo.setTitle(ResourceUtils.getString(R.string.edit_theme_local_title));
        String description = AodUtils.isAodSupported() ? ResourceUtils.getString(R.string.edit_theme_local_description_aod) :
                ResourceUtils.getString(R.string.edit_theme_local_description);
        localVo.setDescription(description);
        localVo.setResList(mGalleBex);
        localVo.setType(10001);
        return localVo;
    }

    /**
     * Appended last by sortEditThemeMap, with hasMore set to true and no position set.
     */
    public final EditThemeSideslipVo createDownloadedVo(List<ThemeItem> mLocalList) {
        EditThemeSideslipVo downloadVo = new EditThemeSideslipVo();
        downloadVo.setTitle(ResourceUtils.getString(R.string.downloaded));
        downloadVo.setHasMore(true);
        downloadVo.setResList(mLocalList);
        downloadVo.setType(10003);
        return downloadVo;
    }

    public final void updateClassicResList(List<ThemeItem> localOfficialList, EditThemeSideslipVo vo) {
        // local official themes followed by the online ones; empty when from == 2
        ArrayList<ThemeItem> classicResList = new ArrayList<>();
        if(isFromRegularEntry()) {
            classicResList.addAll(localOfficialList);
            // Inserting at localOfficialList.size() is the same as appending after the local
            // items. The section's list is then replaced by this new list.
            classicResList.addAll(localOfficialList.size(), vo.getResList());
        }
        vo.setResList(classicResList);
    }

    /**
     * Runs on a ThreadManager thread posted by sortEditThemeMap.
     */
    public final void preloadPreviewImages(EditThemeSideslipVo vo) {
        downloadPreviewImages(vo);
    }

    /**
     * Matching relies on ThemeItem equality through contains and indexOf. The download flag and
     * integrity are copied only when the local item is downloaded, while the thumbnail, thumbnail
     * path, usage and related items are always copied. Each matched local item is removed, so an
     * equal item in a later section finds no match. An exception is logged and the loop moves on
     * to the next item.
     */
    public final void mergeLocalThemeInfo(List<ThemeItem> localOfficialList,
                                     List<EditThemeSideslipVo> onlineList) {
        for(int i = 0; i < onlineList.size(); i++) {
            EditThemeSideslipVo vo = onlineList.get(i);
            List<ThemeItem> resListTemp = vo.getResList();
            for(int j = 0; j < resListTemp.size(); j++) {
                ThemeItem item = resListTemp.get(j);
                try {
                    if (localOfficialList.contains(item)) {
                        ThemeItem tempItem = localOfficialList.get(localOfficialList.indexOf(item));
                        if(tempItem.getFlagDownload()) {
                            item.setOfficialIntegrity(tempItem.isOfficialIntegrity());
                            item.setFlagDownload(true);
                        }
                        item.setThumbnail(tempItem.getThumbnail());
                        item.setThumbPath(tempItem.getThumbPath());
                        item.setUsage(tempItem.getUsage());
                        item.setRelatedResItems(tempItem.getRelatedResItems());
                        localOfficialList.remove(item);
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "trimLocalEditTheme error: " + e.getMessage());
                }
            }

        }
    }

    /**
     * Changes each section's item list in place. A section can end up empty and is still added by
     * sortEditThemeMap. Because matches are removed from localOfficialList, a second equal item in
     * another section is dropped.
     */
    public final void trimOnlineThemes(List<EditThemeSideslipVo> onlineList,
                                  List<ThemeItem> localOfficialList) {
        // keep only the online items that are also in the local official list.
        for(EditThemeSideslipVo vo : onlineList) {
            List<ThemeItem> itemList = vo.getResList();
            Iterator<ThemeItem> iterator = itemList.iterator();
            while(iterator.hasNext()) {
                ThemeItem item = iterator.next();
                if (localOfficialList.contains(item)) {
                    try {
                        ThemeItem tempItem = localOfficialList.get(localOfficialList.indexOf(item));
                        item.setFlagDownload(true);
                        item.setOfficialIntegrity(tempItem.isOfficialIntegrity());
                        item.setThumbnail(tempItem.getThumbnail());
                        item.setThumbPath(tempItem.getThumbPath());
                        localOfficialList.remove(item);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "trimOnLineEditTheme error:" + e.getMessage());
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * For each item, only the first valid URL that contains "lockscreen" is used. It is saved as
     * previewCachePath plus resId, a slash and the URL's last path segment. For example, resId 42
     * and a URL ending in /lockscreen_1.jpg give previewCachePath + "42/lockscreen_1.jpg".
     */
    public final void downloadPreviewImages(EditThemeSideslipVo vo) {
        if (vo == null) {
            return;
        }

        List<ThemeItem> resList = vo.getResList();
        if (CommonUtils2.getInstance().isListEmpty(resList)) {
            return;
        }

        for (int i = 0; i < resList.size(); i++) {
            ThemeItem item = resList.get(i);
            List<String> previewUrlList = item.getPreviewUrlList();
            if(CommonUtils2.getInstance().isListEmpty(previewUrlList)) {
                continue;
            }
            String cachePath = previewCachePath + item.getResId();
            for (int j = 0; j < previewUrlList.size(); j++) {
                // The URL must be non-null, contain a slash and start with "http", so https URLs
                // also pass.
                if (previewUrlList.get(j) == null || !previewUrlList.get(j).contains("/")
                        || !previewUrlList.get(j).startsWith("http")) {
                    continue;
                }

                if (previewUrlList.get(j).contains("lockscreen")) {
                    String path = previewUrlList.get(j).substring(previewUrlList.get(j).lastIndexOf("/") + 1);
                    path = cachePath + "/" + path;
                    File previewFile = new File(path);
                    // A file that already exists is downloaded again only when the item reports an
                    // update.
                    if (!previewFile.exists()) {
                        previewFile.getParentFile().mkdirs();
                        ThemeUtils.downloadImage(previewUrlList.get(j), previewFile.getAbsolutePath());
                    } else if(item.getHasUpdate()) {
                        ThemeUtils.downloadImage(previewUrlList.get(j), previewFile.getAbsolutePath());
                    }
                    // Stops after the first lockscreen URL, even when the file was already on disk
                    // and nothing was downloaded.
                    break;
                }
            }
        }
    }
    // 在线接口请求到的数据与本地缓存是否一致的比较
    public final boolean isSameEditThemeDataList(ArrayList<EditThemeOnlineSingleVo> cacheList, ArrayList<EditThemeSideslipVo> newList) {
        if (cacheList == null || newList == null) {
            return false;
        }
        int size = cacheList.size();
        if (size != newList.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            EditThemeOnlineSingleVo cacheVo = cacheList.get(i);
            EditThemeSideslipVo newVo = newList.get(i);
            if (cacheVo == null || newVo == null) {
                return false;
            }
            if (!cacheVo.getTitle().equals(newVo.getTitle())) {
                return false;
            }
            if (cacheVo.getPosition() != newVo.getPosition()) {
                return false;
            }

            List<ThemeItem> cacheVoList = ThemeResUtils.resItemToThemeItem(cacheVo.getResList());
            List<ThemeItem> newVoList = newVo.getResList();

            if (!ThemeUtils.compareData(cacheVoList, newVoList)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Double-checked under lock. When the service interface is missing, the call only starts a
     * connection, and load runs later through ServiceCallback, loader.connect and
     * loadOnlineGalleBex. When the interface is present, load runs at once on the calling thread.
     * A null loader does nothing.
     */
    public final void connectAndLoad(final EditThemeLoader loader) {
        if(IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (lock) {
                if(IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(new ServiceCallback(loader));
                }
            }
        } else {
            if(loader != null) {
                loader.load();
            }
        }
    }

    /**
     * connect restarts the load after the service connects, and load does the actual fetch.
     */
    public interface EditThemeLoader {
        void connect();

        void load();
    }

    /**
     * Holds the loader weakly, so a pending connection does not keep it alive once onCleared has
     * dropped the field. The callback then does nothing if the loader has been collected.
     */
    public static class ServiceCallback implements BooleanCallback {
        public final WeakReference<EditThemeLoader> listenerRef;
        public ServiceCallback(EditThemeLoader loader) {
            listenerRef = new WeakReference<EditThemeLoader>(loader);
        }

        @Override
        public void callback(boolean connectResult) {
            ThemeLog.d(TAG, "Novoland Service Connect callback connected? " + connectResult);
            // On a failed connection the result is only logged.
            if (connectResult && listenerRef.get() != null) {
                listenerRef.get().connect();
            }
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        loader = null;
        clear();
    }

    /**
     * Cancels the current subscriptions but leaves the container usable for later loads.
     */
    public void clear() {
        if (disposables != null) {
            disposables.clear();
        }
        loading = false;
    }

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added to it right away, so a
     * later load is cancelled at onSubscribe and never delivers a result.
     */
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        loading = false;
    }
}
