/*
 * Builds the ordered list of side-slip rows shown by the edit-theme gallery and publishes it
 * through editThemeLiveData. loadList can first show rows read from the layout cache, then posts a
 * forced reload to a worker thread, guarded by the loading flag. loadGalleBex creates one LoadTask
 * and passes it to connectAndLoad. That method either starts the service connection, whose
 * callback re-enters loadGalleBex, or runs load() right away. load() zips four sources (local
 * downloads, local official items, online rows and local edit items) and merges them in
 * sortEditThemeMap. The result is posted and saved to the cache only when it differs from the
 * cached rows. The from field changes which sources are empty and which rows are built.
 */
package com.evmerel.theme.resmanager.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;

import app.builder.ResListVO;

import router.ServiceLocator;

import display.DisplayModeUtils;

import annotations.ContextAnnotation;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import repository.ThemeRepository;

/**
 * View model whose fields are shared between the main thread, the io scheduler and ThreadManager
 * runnables; the LiveData objects also serve as monitors for the fetch methods.
 */
public class GalleBexViewModel extends BaseViewModel {
    public static final String TAG = "GalleBexViewModel";

    public final ThemeRepository repository;
    /**
     * Monitor for the double-checked service connection in connectAndLoad.
     */
    public final Object lock = new Object();
    /**
     * Holds the subscription from each load() run; clear() cancels them and keeps the container
     * usable, while dispose() makes any later add be disposed at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Root folder for downloaded preview images; downloadPreviewImages appends the resource id
     * directly to this string, with no separator added.
     */
    public String previewCachePath;
    public LocalEditThemeManagerService localService;
    /**
     * Rows read from the layout cache by loadList; onNext compares each fresh result against it to
     * skip posting and caching unchanged data.
     */
    public ArrayList<EditThemeOnlineSingleVo> cachedList;
    /**
     * True while a reload started by loadList is in flight; reset by each onNext, onError and
     * onComplete and by clear and dispose, so loadList starts at most one reload until then.
     */
    public boolean loading;
    /**
     * Entry mode: 2 empties the download, local-edit and classic lists, 4 omits the downloaded
     * row, and 1 or 5 set the flag passed to the layout cache when reading and writing.
     */
    public int from = 1;
    /**
     * String form of the last boolean passed to setLocalEditThemeChange, starting as "false";
     * isLocalEditThemeChange returns it unchanged.
     */
    public String localEditThemeChange = "false";

    /**
     * Final row list; a null value means nothing has been loaded yet, which lets a non-forced
     * loadGalleBex go ahead and makes the fetch methods go to the repository.
     */
    public final MutableLiveData<ArrayList<EditThemeSideslipVo>> editThemeLiveData = new MutableLiveData();
    /**
     * Read by fetchLocalDownloadList both as a cached value and as its lock; while its value is
     * null, that fetch always goes to the repository.
     */
    public final MutableLiveData<List<ThemeItem>> localLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> localOfficialLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeItem>> localEditLiveData = new MutableLiveData<>();

    /**
     * Created by the first loadGalleBex call and reused afterwards, so it keeps the isForce of the
     * call that created it until onCleared sets it back to null.
     */
    public LoadTask pendingLoad = null;

    /**
     * connect() restarts the whole loadGalleBex entry after the service connects; load() does the
     * fetching and merging.
     */
    public interface LoadTask {
        void connect();
        void load();
    }

    /**
     * Holds the task only weakly, so a pending service connection does not keep the task, and
     * through it the view model, reachable.
     */
    public static class NovolandConnectCallback implements BooleanCallback {
        public final WeakReference<LoadTask> loadTaskRef;

        public NovolandConnectCallback(LoadTask loadTask) {
            this.loadTaskRef = new WeakReference<>(loadTask);
        }

        @Override
        public void callback(boolean isSuccess) {
            ThemeLog.d(TAG, "Novoland Service Connect callback connected? " + isSuccess);
            // A failed connection, or a task already collected, ends here and nothing retries.
            if (!isSuccess || loadTaskRef.get() == null) {
                return;
            }

            // connect() re-enters loadGalleBex, which finds the service connected this time
            // and calls load().
            loadTaskRef.get().connect();
        }
    }

    /**
     * Resolves the preview cache root once; loadFromCache checks for a null localService before
     * using it.
     */
    public GalleBexViewModel(ThemeRepository repository) {
        this.repository = repository;
        localService = ServiceLocator.getService(LocalEditThemeManagerService.class);

        ThemeLog.d(TAG, "GalleBexViewModel create.");
        if (TextUtils.isEmpty(previewCachePath)) {
            previewCachePath = StorageManagerWrapper.getInstance().getEditThemePreviewCachePath();
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLocalEditThemeChange(boolean localEditThemeChange) {
        this.localEditThemeChange = String.valueOf(localEditThemeChange);
    }

    public String isLocalEditThemeChange() {
        return localEditThemeChange;
    }

    /**
     * Returns early when rows already exist and isForce is false; otherwise it makes sure the
     * service is connected and then runs the zip in load().
     */
    public final void loadGalleBex(final boolean isForce) {
        ThemeLog.d(TAG, "start loadGalleBex isForce:" + isForce);
        if (editThemeLiveData.getValue() != null && !isForce) {
            return;
        }
        if (pendingLoad == null) {
            pendingLoad = new LoadTask() {
                @Override
                public void connect() {
                    loadGalleBex(isForce);
                }

                @Override
                public void load() {
                    // Rechecks under the monitor because the state may have changed between the
                    // call and the connection callback; when isForce is false the value here is
                    // null, so every fetch below goes to the repository.
                    synchronized (editThemeLiveData) {
                        if (editThemeLiveData.getValue() == null || isForce) {
                            Observable<List<ThemeItem>> localDownLoadSingle = fetchLocalDownloadList(isForce);
                            Observable<List<ThemeItem>> localOfficialSingle = fetchLocalOfficialThemeList(isForce);
                            Observable<ArrayList<EditThemeSideslipVo>> onlineEditThemeSource = fetchOnlineEditThemes(isForce);
                            // Always forced, with 8 passed as the count argument to the
                            // repository.
                            Observable<List<ThemeItem>> localEditThemeSource = loadLocalGalleBex(8, true);

                            // zip takes the first item of each source, so the merge runs only
                            // after all four have emitted; an error in any source goes to onError
                            // and leaves editThemeLiveData unchanged.
                            Observable.zip(localDownLoadSingle, localOfficialSingle, onlineEditThemeSource, localEditThemeSource, (localList, officialLocalList, onlineList, editList) -> {
                                return sortEditThemeMap(localList, officialLocalList, onlineList, editList);
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<ArrayList<EditThemeSideslipVo>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                             disposables.add(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull ArrayList<EditThemeSideslipVo> editThemes) {
                                            // A null cachedList never matches, so the first result
                                            // is always published.
                                            if(!isSameListData(cachedList, editThemes)) {
                                                if (editThemeLiveData.getValue() != null) {
                                                    // Empties the previous list in place before the new
                                                    // one is posted, so observers still holding the old
                                                    // list see it empty.
                                                    editThemeLiveData.getValue().clear();
                                                }
                                                editThemeLiveData.postValue(editThemes);
                                                // Resource type 105 is the same value loadList uses
                                                // when reading this cache back.
                                                LayoutCacheUtils.saveEditResourceToCache(editThemes, from == 1
                                                        || from == 5, 105);
                                            }
                                            // Reset on every emission, so loadList may start
                                            // another reload after the first result arrives.
                                            loading = false;
                                            if (!CommonUtils2.getInstance().isListEmpty(editThemes)) {
                                                ThemeLog.d(TAG, "getSettingThemeList======onNext======" + "size:" + editThemes.size());
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            ThemeLog.d(TAG, "getSettingThemeList======onError======" + e.getMessage());
                                            loading = false;
                                        }

                                        @Override
                                        public void onComplete() {
                                            ThemeLog.d(TAG, "getSettingThemeList======onComplete======");
                                            loading = false;
                                        }
                                    });
                        }
                    }
                }
            };
        }
        connectAndLoad(pendingLoad);
    }

    /**
     * When rows already exist and force is false, it re-emits the current full row list in place
     * of the repository result.
     */
    public final Observable<ArrayList<EditThemeSideslipVo>> fetchOnlineEditThemes(boolean force) {
        synchronized (editThemeLiveData) {
            if(editThemeLiveData.getValue() == null || force) {
                return repository.getOnlineEditThemeMap();
            } else {
                return Observable.just(editThemeLiveData.getValue());
            }
        }
    }

    /**
     * Mode 2 gets a list that emits once and is empty, which still lets the zip fire.
     */
    public final Observable<List<ThemeItem>> fetchLocalDownloadList(boolean force) {
        synchronized (localLiveData) {
            if (from == 2) {
                return getEmptyList();
            }

            if (localLiveData.getValue() == null || force) {
                return repository.getLocalDownLoadList(true);
            }

            return Observable.just(localLiveData.getValue());
        }
    }

    public final Observable<List<ThemeItem>> fetchLocalOfficialThemeList(boolean force) {
        synchronized (localOfficialLiveData) {
            if (localOfficialLiveData.getValue() == null || force) {
                // The status string is passed to the repository as is.
                return repository.getLocalOfficialThemeList("downloading,edit_download");
            }

            return Observable.just(localOfficialLiveData.getValue());
        }
    }

    public final boolean isNormalFrom () {
        return from != 2;
    }

    /**
     * Builds the rows in this order: local row at index 0, "more" row at index 1, then either one
     * classic row (no online data) or every online row with type 10002, and last a downloaded row.
     * For example, three online rows plus a non-empty download list give [local, more, o1, o2, o3,
     * downloaded], six rows. It changes its inputs: on a pad it moves items between the two local
     * lists, and the trim methods edit the online items and remove matched local official items.
     */
    @ContextAnnotation
    public final ArrayList<EditThemeSideslipVo> sortEditThemeMap(final List<ThemeItem> mLocalList, final List<ThemeItem> localOfficialList,
                                                            final ArrayList<EditThemeSideslipVo> onlineList, final List<ThemeItem> mGalleBex) {
        ThemeLog.d(TAG, "start sortEditThemeMap");

        if (!CommonUtils2.getInstance().isListEmpty(mLocalList)) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--mLocalList:" + mLocalList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--localOfficialList:" + localOfficialList.size());
        }

        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--onlineList:" + onlineList.size());
        }
        if (!CommonUtils2.getInstance().isListEmpty(mGalleBex)) {
            ThemeLog.d(TAG, "sortThemeListFromSetting--before--mGalleBex:" + mGalleBex.size());
        }

        ArrayList<EditThemeSideslipVo> resultGalleBex = new ArrayList<>();

        EditThemeSideslipVo localSideSlipVo = createLocalVo(mGalleBex);
        // createLocalVo sets position 0, so this inserts at the head of the empty list.
        resultGalleBex.add(localSideSlipVo.getPosition(), localSideSlipVo);

        EditThemeSideslipVo moreSideSlipVo = createMoreVo();
        resultGalleBex.add(1, moreSideSlipVo);   //在local的后面添加更多

        // On a pad, built-in resources move from the download list to the official list, so they
        // show in the classic rows and not in the downloaded row; both lists must be mutable.
        if (!CommonUtils2.getInstance().isListEmpty(mLocalList) && CommonUtils2.getInstance().isPad()) {
            List<ThemeItem> innerResList = new ArrayList<>();
            for (ThemeItem themeItem : mLocalList) {
                if (themeItem.getIsInnerRes()) {
                    innerResList.add(themeItem);
                }
            }

            if (!CommonUtils2.getInstance().isListEmpty(innerResList)) {
                localOfficialList.addAll(innerResList);
                mLocalList.removeAll(innerResList);
            }
        }

        if (onlineList.size() == 0) {  //没有来自在线的数据
            EditThemeSideslipVo classicVo = createClassicVo(localOfficialList);
            resultGalleBex.add(2, classicVo);
        } else {
            // For a basic service type, with the online switch off, or in lite mode, online rows
            // keep only items already present locally; otherwise the online items are annotated
            // with local data.
            if (SharedPrefUtils.isBasicServiceType() || !SharedPrefUtils.getOnlineSwitchState() || CommonUtils2.getInstance().isLite()) {  //在线列表只保留已下载的资源
                trimOnlineEditThemes(onlineList, localOfficialList);
            } else {
                trimLocalEditThemes(localOfficialList, onlineList);
            }

            for (int i = 0; i < onlineList.size(); i++) {
                EditThemeSideslipVo sideSlipVo = onlineList.get(i);
                if (ThemeUtils.isClassicList(sideSlipVo.getLinkResSubType())) {
                    // Local official items still left after trimming are placed in front of each
                    // classic online row.
                    mergeLocalResList(localOfficialList, sideSlipVo);
                }
                // Each row's preview download runs as its own ThreadManager task, concurrently
                // with the rest of the merge.
                ThreadManager.getInstance().postRunnable(() -> { downloadPreviewImagesAsync(sideSlipVo); });

                sideSlipVo.setType(10002);

                try {
                    resultGalleBex.add(sideSlipVo);
                } catch (Exception e) {
                    ThemeLog.d(TAG, "sortEditThemeMap error: " + e.getMessage());
                }
            }
        }

        // mLocalList may have been emptied by the pad step above, and then no downloaded row is
        // added.
        if (!mLocalList.isEmpty() && from != 4) {
            EditThemeSideslipVo downloadedVo = createDownloadedVo(mLocalList);
            resultGalleBex.add(downloadedVo);
        }
        ThemeLog.d(TAG, "sortEditThemeMap finish");
        return resultGalleBex;
    }

    /**
     * For each online item that equals a local official item, copies the thumbnail, thumb path,
     * usage and related items, and copies the download flag and integrity only when the local copy
     * is downloaded. The matched local item is then removed, so mergeLocalResList does not add it
     * again; a failure on one item is logged and the loop goes on.
     */
    public final void trimLocalEditThemes(List<ThemeItem> localOfficialList, List<EditThemeSideslipVo> onlineList) {
        for (int i = 0; i < onlineList.size(); i++) {
            EditThemeSideslipVo sideSlipVo = onlineList.get(i);
            List<ThemeItem> listTheme = sideSlipVo.getResList();
            for (int j = 0; j < listTheme.size(); j++) {
                ThemeItem themeItem = listTheme.get(j);
                try {
                    if (localOfficialList.contains(themeItem)) {
                        ThemeItem localThemeItem = localOfficialList.get(localOfficialList.indexOf(themeItem));
                        if (localThemeItem.getFlagDownload()) {
                            themeItem.setOfficialIntegrity(localThemeItem.isOfficialIntegrity());
                            themeItem.setFlagDownload(true);
                        }
                        themeItem.setThumbnail(localThemeItem.getThumbnail());
                        themeItem.setThumbPath(localThemeItem.getThumbPath());
                        themeItem.setUsage(localThemeItem.getUsage());
                        themeItem.setRelatedResItems(localThemeItem.getRelatedResItems());
                        localOfficialList.remove(themeItem);
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "trimLocalEditTheme error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Keeps only online items that match a local official item, marks them downloaded and copies
     * their integrity and thumbnails. For example, a row [A, B, C] with local [B, D] becomes [B]
     * and the local list becomes [D]. Unmatched items are removed through the iterator, so each
     * row's list must support removal.
     */
    public final void trimOnlineEditThemes(List<EditThemeSideslipVo> onlineList, List<ThemeItem> localOfficialList) {
        for (EditThemeSideslipVo sideSlipVo : onlineList) {
            List<ThemeItem> listTheme = sideSlipVo.getResList();
            for (Iterator<ThemeItem> iterator = listTheme.iterator(); iterator.hasNext(); ) {
                ThemeItem themeItem = iterator.next();
                if (localOfficialList.contains(themeItem)) {
                    try {
                        ThemeItem localThemeItem = localOfficialList.get(localOfficialList.indexOf(themeItem));
                        themeItem.setFlagDownload(true);
                        themeItem.setOfficialIntegrity(localThemeItem.isOfficialIntegrity());
                        themeItem.setThumbnail(localThemeItem.getThumbnail());
                        themeItem.setThumbPath(localThemeItem.getThumbPath());
                        localOfficialList.remove(themeItem);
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
     * Type 10004 is the marker loadFromCache looks for to decide whether a "more" row exists.
     */
    @NonNull
    public static EditThemeSideslipVo createMoreVo() {
        EditThemeSideslipVo moreSideSlipVo = new EditThemeSideslipVo();
        moreSideSlipVo.setType(10004);
        moreSideSlipVo.setResList(new ArrayList<>());
        moreSideSlipVo.setHasMore(false);
        return moreSideSlipVo;
    }

    public final EditThemeSideslipVo createLocalVo(List<ThemeItem> localThemeList) {
        EditThemeSideslipVo localSideSlipVo = new EditThemeSideslipVo();
        localSideSlipVo.setPosition(0);
        localSideSlipVo.setTitle(ResourceUtils.getString(R.string.edit_theme_local_title));
        // AOD mode selects a different description string.
        localSideSlipVo.setDescription(ResourceUtils.getString(DisplayModeUtils.isAodMode() ? R.string.edit_theme_local_description_aod : R.string.edit_theme_local_description));
        localSideSlipVo.setResList(localThemeList);
        localSideSlipVo.setType(10001);
        return localSideSlipVo;
    }

    /**
     * In normal modes the row gets a new list holding the local items first and then its own
     * items, so each classic row gets its own copy; in mode 2 the row is emptied.
     */
    public final void mergeLocalResList(List<ThemeItem> localList, EditThemeSideslipVo classicVo) {
        ArrayList<ThemeItem> classicList = new ArrayList<>();
        if (isNormalFrom()) {
            classicList.addAll(localList);
            // The index equals classicList's current size, so this appends after the local items.
            classicList.addAll(localList.size(), classicVo.getResList());
            classicVo.setResList(classicList);
        } else {
            classicVo.setResList(classicList);
        }
    }

    /**
     * In mode 2 this clears the caller's list itself, so the same localOfficialList is empty for
     * the caller afterwards.
     */
    public final EditThemeSideslipVo createClassicVo(List<ThemeItem> localThemeList) {
        EditThemeSideslipVo classicVo = new EditThemeSideslipVo();
        classicVo.setPosition(1);
        classicVo.setTitle(ResourceUtils.getString(R.string.style_classic));
        if (from == 2) {
            localThemeList.clear();
        }
        classicVo.setResList(localThemeList);
        classicVo.setType(10002);
        return classicVo;
    }

    public final EditThemeSideslipVo createDownloadedVo(List<ThemeItem> localList) {
        EditThemeSideslipVo sideslipVo = new EditThemeSideslipVo();
        sideslipVo.setTitle(ResourceUtils.getString(R.string.downloaded));
        sideslipVo.setHasMore(true);
        sideslipVo.setResList(localList);
        sideslipVo.setType(10003);
        return sideslipVo;
    }

    /**
     * Cancels running loads but leaves the container able to take new subscriptions.
     */
    @Override
    public void clear() {
        if (disposables != null) {
            disposables.clear();
        }
        loading = false;
    }

    /**
     * After this, any later load() subscription is disposed as soon as it is added.
     */
    @Override
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        loading = false;
    }

    public MutableLiveData<ArrayList<EditThemeSideslipVo>> getEditThemeData() {
        return editThemeLiveData;
    }

    @Override
    public MutableLiveData<ArrayList<EditThemeSideslipVo>> getListLiveData() {
        return editThemeLiveData;
    }

    @Override
    public MutableLiveData<ArrayList<EditThemeSideslipVo>> getSettingListLiveData() {
        return editThemeLiveData;
    }

    /**
     * For each item it picks the first preview URL that is non-null, contains "/", starts with
     * "http" and contains "lockscreen". That image is saved under previewCachePath + resId + "/" +
     * the URL's last segment; for example, resId 42 and a last segment lockscreen_1.jpg give
     * previewCachePath + "42/lockscreen_1.jpg". The image is downloaded when the file is missing
     * or the item has an update, and at most one image is handled per item.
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
            ThemeItem res = resList.get(i);
            List<String> previewUrlList = res.getPreviewUrlList();
            if (CommonUtils2.getInstance().isListEmpty(previewUrlList)) {
                continue;
            }
            String fileRootPath = previewCachePath + res.getResId();
            for (int j = 0; j < previewUrlList.size(); j++) {
                if (previewUrlList.get(j) != null && previewUrlList.get(j).contains("/") && previewUrlList.get(j).startsWith("http")) {
                // 只下载锁屏预览图
                if (!previewUrlList.get(j).contains("lockscreen")) {
                    continue;
                }
                    String fileName = previewUrlList.get(j).substring(previewUrlList.get(j).lastIndexOf("/") + 1);
                    String filePreviewPath = fileRootPath + "/" + fileName;
                    File file = new File(filePreviewPath);
                    if (!file.exists()) {
                        // Creates the per-resource folder; the path always contains "/", so it has
                        // a parent.
                        file.getParentFile().mkdirs();
                        ThemeUtils.downloadImage(previewUrlList.get(j), file.getAbsolutePath());
                        break;
                    } else if (res.getHasUpdate()) {
                        ThemeUtils.downloadImage(previewUrlList.get(j),file.getAbsolutePath());
                        break;
                    }
                    // An existing, up-to-date file also ends the search for this item.
                    break;
                }
            }
        }
    }

    /**
     * Mode 2 gets a single empty list; otherwise it uses the repository when forced or when
     * nothing is cached.
     */
    public Observable<List<ThemeItem>> loadLocalGalleBex(int numbers, boolean isForce) {
        synchronized (localEditLiveData) {
            if (from == 2) {
                return getEmptyList();
            }
            if (localEditLiveData.getValue() == null || isForce) {
                return repository.getLocalGalleBex(numbers);
            }
            return Observable.just(localEditLiveData.getValue());
        }
    }

    @Override
    public void loadLocalDownLoadList() {
    }

    /**
     * With loadCache set, it reads the cached rows into cachedList and shows them at once through
     * setValue, so this branch must run on the main thread. It then starts a reload unless one is
     * already in flight.
     */
    @Override
    public void loadList(ResListVO params) {
        if (params.loadCache()) {
            int resType = 105;
            cachedList = LayoutCacheUtils.loadEditResourceFromCache(from == 1
                    || from == 5, resType, null);
            loadFromCache(cachedList);

            ThemeLog.d(TAG, "loadGalleBex mEditThemeLoading:" + loading);
        } else {
            ThemeLog.d(TAG, "start loadGalleBexWithOutCache , mEditThemeLoading =" + loading);
        }
        if (!loading) {
            loading = true;
            // The reload runs loadGalleBex(true) off the main thread, and results still arrive on
            // the main thread through observeOn.
            ThreadManager.getInstance().postRunnable(this::reloadGalleBex);
        }
    }

    /**
     * Compares row by row on title, position and items (cached items converted to ThemeItem
     * first); any null argument or row, or a size difference, counts as different.
     */
    public final boolean isSameListData(ArrayList<EditThemeOnlineSingleVo> cachedList, ArrayList<EditThemeSideslipVo> editThemes) {
        if (cachedList == null || editThemes == null) {
            return false;
        }

        int size = cachedList.size();

        if (size != editThemes.size()) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            EditThemeOnlineSingleVo oldOnlineSingleVo = cachedList.get(i);
            EditThemeSideslipVo newSideSlipVo = editThemes.get(i);
            if (oldOnlineSingleVo == null || newSideSlipVo == null) {
                return false;
            }

            if (!oldOnlineSingleVo.getTitle().equals(newSideSlipVo.getTitle())) {
                return false;
            }

            if (oldOnlineSingleVo.getPosition() != newSideSlipVo.getPosition()) {
                return false;
            }

            List<ThemeItem> oldNewSize = ThemeResUtils.resItemToThemeItem(oldOnlineSingleVo.getResList());
            List<ThemeItem> newNewSize = newSideSlipVo.getResList();
            if (!ThemeUtils.compareData(oldNewSize, newNewSize)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Converts cached rows through the local service and adds a "more" row at index 0 when none of
     * type 10004 is present; sortEditThemeMap puts that row at index 1.
     */
    public final void loadFromCache(ArrayList<EditThemeOnlineSingleVo> cachedList) {
        if (cachedList == null || cachedList.isEmpty()) {
            return;
        }

        ThemeLog.d(TAG, "=======loadDataFromCache=======" + ",size =" + cachedList.size());
        ArrayList<EditThemeSideslipVo> resultVo = new ArrayList<>();

        if (localService != null) {
            resultVo.addAll(localService.loadDataFromCacheForEditTheme(from, cachedList));
        }

        if (!resultVo.isEmpty()) {
            boolean hasMoreVo = false;
            for (EditThemeSideslipVo vo : resultVo) {
                if (vo.getType() == 10004) {
                    hasMoreVo = true;
                    break;
                }
            }

            if (!hasMoreVo) {
                resultVo.add(0, createMoreVo());
            }

            editThemeLiveData.setValue(resultVo);
            ThemeLog.d(TAG, "loadDataFromCache final result , resultVo size = " + resultVo.size());
        } else {
            ThemeLog.d(TAG, "loadDataFromCache final result , resultVo size is 0.");
        }

    }

    public final void reloadGalleBex() {
        loadGalleBex(true);
    }

    /**
     * Runs synchronously; the caller posts it to ThreadManager.
     */
    public final void downloadPreviewImagesAsync(EditThemeSideslipVo sideSlipVo) {
        downloadPreviewImages(sideSlipVo);
    }

    @Override
    public void loadSettingList(ResListVO params) {
        loadList(params);
    }

    /**
     * Dropping the task leaves it reachable only through the connection callback's weak reference,
     * so a late callback may find nothing to run.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        pendingLoad = null;
        clear();
    }

    /**
     * Emits one empty list and never completes, which is enough for zip, since it needs one item
     * from each source.
     */
    public Observable<List<ThemeItem>> getEmptyList() {
        return Observable.create(emitter -> {
            emitEmptyList(emitter);
        });
    }

    public static void emitEmptyList(ObservableEmitter<List<ThemeItem>> emitter) throws Exception {
        emitter.onNext(new ArrayList<>());
    }

    /**
     * When the service interface is missing, it rechecks under the lock and starts a connection.
     * The connection callback calls connect(), which goes back through loadGalleBex and reaches
     * load() once the interface is present. When the service is already connected, it runs load()
     * directly.
     */
    public final void connectAndLoad(LoadTask loadTask) {
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (lock) {
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.i(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(new NovolandConnectCallback(loadTask));
                }
            }
        } else {
            if (loadTask != null) {
                loadTask.load();
            }
        }
    }

    /**
     * Dispatches by name: only isLocalEditThemeChange returns a value, and every other path
     * returns null. A wrong argument type or an empty args array throws, and the exception is
     * caught and logged.
     */
    @Override
    public <T> T viewModelCustomMethod(String methodName, T... args) {
        try {
            switch (methodName) {
                case "setFrom":
                    setFrom((Integer) args[0]);
                    break;
                case "setLocalEditThemeChange":
                    setLocalEditThemeChange((Boolean) args[0]);
                    break;
                case "isLocalEditThemeChange":
                    return (T) isLocalEditThemeChange();
                default:
                    ThemeLog.d(TAG, "viewModelCustomMethod 404 not found!");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "viewModelCustomMethod error: " + e.getMessage());
        }
        return null;
    }
}
