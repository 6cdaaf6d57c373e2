/*
 * Builds and caches the wallpaper sections for a theme-editing page. Static helpers fetch the
 * downloaded and edit live-wallpaper lists. Each returns the cached LiveData value unless a
 * refresh is forced, and other helpers wrap live, still and behavior wallpaper lists into one
 * section object each. loadSettingList and loadWallpaperList drive a single reused
 * WallpaperLoader, and ask for a remote service connection first when its interface is absent.
 * viewModelCustomMethod lets callers save built sections to the layout cache, and clear or release
 * tears down the repository, the subscriptions and that cache.
 */
package app.behavior;

import app.builder.ResListVO;
import app.dispatch2.DispatchRunnable;
import app.logging.ExceptionLog;
import io.reactivex.Observable;
import app.service.RouteNavigator;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.resmanager.R;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EditWallpaperListViewModel extends BaseListViewModel {

    public final androidx.lifecycle.MutableLiveData editListLiveData;
    public final androidx.lifecycle.MutableLiveData downloadListLiveData;
    public final androidx.lifecycle.MutableLiveData listLiveData;
    public final androidx.lifecycle.MutableLiveData updateListLiveData;
    public final androidx.lifecycle.MutableLiveData settingListLiveData;
    public final androidx.lifecycle.MutableLiveData behaviorListLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData localListLiveData = new androidx.lifecycle.MutableLiveData();

    public final WallpaperListRepository dataSource;

    public final BehaviorWallpaperListRepository listener;
    public final LocalEditThemeManagerService editThemeService;
    /**
     * Set to null by clear(), after which both static list loaders return an empty list instead of
     * querying it.
     */
    public LiveWallpaperListRepository repository;
    public boolean loading;
    public ResListVO resListVO;
    /**
     * Created lazily by loadWallpaperList and then reused, so the forceRefresh flag and ResListVO
     * of the call that created it stay with it until release() nulls it.
     */
    public WallpaperLoader loader;
    /**
     * Maps a per-page key from LayoutCacheUtils to wrapped sections; created on the first cache
     * write, emptied and dropped by clear().
     */
    public Map pageListCache;
    public final Object lock = new Object();
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public boolean localOnly;

    public EditWallpaperListViewModel(LiveWallpaperListRepository repo, WallpaperListRepository dataSource, BehaviorWallpaperListRepository listener) {
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.loader = null;
        this.editListLiveData = new androidx.lifecycle.MutableLiveData();
        this.downloadListLiveData = new androidx.lifecycle.MutableLiveData();
        this.settingListLiveData = new androidx.lifecycle.MutableLiveData();
        new androidx.lifecycle.MutableLiveData();
        this.updateListLiveData = new androidx.lifecycle.MutableLiveData();
        this.listLiveData = new androidx.lifecycle.MutableLiveData();
        this.repository = repo;
        this.listener = listener;
        this.dataSource = dataSource;
        this.editThemeService = RouteNavigator.getService(LocalEditThemeManagerService.class);
        // Only local wallpapers are shown in lite, basic-service or offline mode
        localOnly = CommonUtils2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType() || !SharedPrefUtils.getOnlineSwitchState();
    }

    /**
     * Returns the cached downloaded list when one is set and forceRefresh is false, and otherwise
     * asks the repository. A null LiveData or repository yields an Observable of one empty list
     * rather than an error. Example: a value [a, b] with forceRefresh false gives just([a, b]);
     * the same call with true goes to getLiveWallpaperList.
     */
    public static Observable loadLiveWallpaperList(EditWallpaperListViewModel vm, boolean forceRefresh) {
        androidx.lifecycle.MutableLiveData downloadLive = vm.downloadListLiveData;
        Observable result;
        if (downloadLive == null) {
            ThemeLog.d("EditWallpaperListViewModel", "loadLiveWallpaperList mDownloadEditLiveWallpaperList is null");
            result = Observable.just(new ArrayList<>());
        } else {
            // Locking on the LiveData keeps the null check and the read of its value together for
            // callers synchronized on the same object; subscribing to the returned Observable
            // happens outside the lock.
            synchronized (downloadLive) {
                Object data = vm.downloadListLiveData.getValue();
                if (data != null && !forceRefresh) {
                    result = Observable.just((List) vm.downloadListLiveData.getValue());
                } else {
                    LiveWallpaperListRepository repo = vm.repository;
                    if (repo == null) {
                        ThemeLog.d("EditWallpaperListViewModel", "loadLiveWallpaperList mLiveWallpaperListRepository is null");
                        result = Observable.just(new ArrayList<>());
                    } else {
                        result = repo.getLiveWallpaperList();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same pattern for the edit list. A null repository silently yields an empty list, and the
     * cached value is cast to ArrayList, so any other List type stored in editListLiveData throws
     * ClassCastException here.
     */
    public static Observable loadEditLiveWallpaperList(EditWallpaperListViewModel vm, boolean forceRefresh) {
        Observable result;
        synchronized (vm.editListLiveData) {
            Object data = vm.editListLiveData.getValue();
            if (data != null && !forceRefresh) {
                result = Observable.just((ArrayList) vm.editListLiveData.getValue());
            } else {
                LiveWallpaperListRepository repo = vm.repository;
                if (repo != null) {
                    result = repo.getEditLiveWallpaperList();
                } else {
                    result = Observable.just(new ArrayList<>());
                }
            }
        }
        return result;
    }

    /**
     * Appends one section whose resource list joins localList and then staticList into a new list.
     * Any exception, for example from the resource lookup, is logged, and result is left without
     * the section because the add is the last step.
     */
    public static void addLocalBehaviorWallpaper(List localList, List staticList, ArrayList result) {
        try {
            EditThemeSideslipVo vo = new EditThemeSideslipVo();
            vo.setPosition(102);
            vo.setCategory(13);
            vo.linkResSubType = "0";
            String title = ThemeApp.getInstance().getResources().getString(R.string.behavior_wallpaper);
            vo.setTitle(title);
            List merged = new ArrayList();
            merged.addAll(localList);
            merged.addAll(staticList);
            vo.setResList(merged);
            vo.setHasMore(true);
            result.add(vo);
        } catch (Exception e) {
            ExceptionLog.logExceptionError(e, new StringBuilder("addLocalBehaviorWallpaper ex:"), "EditWallpaperListViewModel");
        }
    }

    /**
     * Unlike the behavior section, liveList itself is handed to setResList rather than a newly
     * built list; the full list is logged first.
     */
    public static void addLocalLiveWallpaper2(ArrayList liveList, ArrayList result) {
        List srcList = liveList;
        ArrayList localList = result;
        ThemeLog.longLog("EditWallpaperListViewModel",
                "addLocalLiveWallpaper() called with: liveWallpaperList = [" + srcList + "]");
        try {
            EditThemeSideslipVo vo = new EditThemeSideslipVo();
            vo.setPosition(100);
            vo.setCategory(2);
            vo.linkResSubType = "0";
            String title = ThemeApp.getInstance().getResources().getString(R.string.live_wallpaper);
            vo.setTitle(title);
            vo.setResList(srcList);
            vo.setHasMore(true);
            localList.add(vo);
        } catch (Exception e) {
            ExceptionLog.logExceptionError(e, new StringBuilder("addLocalLiveWallpaper ex:"), "EditWallpaperListViewModel");
        }
    }

    /**
     * Same section building for the still-wallpaper list, with position 101 and category 9; a
     * failure is logged and no section is added.
     */
    public static void addLocalStaticWallpaper(ArrayList listToAdd, ArrayList resultHost) {
        try {
            EditThemeSideslipVo vo = new EditThemeSideslipVo();
            vo.setPosition(101);
            vo.setCategory(9);
            vo.linkResSubType = "0";
            String title = ThemeApp.getInstance().getResources().getString(R.string.still_wallpaper);
            vo.setTitle(title);
            vo.setResList(listToAdd);
            vo.setHasMore(true);
            resultHost.add(vo);
        } catch (Exception e) {
            ExceptionLog.logExceptionError(e, new StringBuilder("addLocalStaticWallpaper ex:"), "EditWallpaperListViewModel");
        }
    }

    /**
     * Dropping the loader first means the next loadWallpaperList creates a fresh WallpaperLoader
     * with that call's arguments.
     */
    public final void release() {
        loader = null;
        clear();
    }

    @Override
    public void clear() {
        // The isDisposed check makes a repeated clear skip the dispose; a disposed
        // CompositeDisposable also disposes anything added to it later.
        io.reactivex.disposables.CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            disposables.dispose();
        }
        LiveWallpaperListRepository repo = repository;
        if (repo != null) {
            // Destroyed and then nulled, so a second clear skips it and the static list loaders
            // fall back to empty lists.
            repo.destroy();
            repository = null;
        }
        Map cache = pageListCache;
        if (cache != null) {
            cache.clear();
            pageListCache = null;
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * Returns early when the setting list already holds a value, unless forceRefresh is true. If
     * the service interface is missing, a connection is requested with a WeakViewModelCallback and
     * load() is not called in this pass; if the interface is present, the shared loader loads at
     * once.
     */
    public final void loadWallpaperList(boolean forceRefresh, ResListVO resVO) {
        androidx.lifecycle.MutableLiveData liveData = settingListLiveData;
        if (liveData == null) {
            return;
        }
        if (liveData.getValue() == null || forceRefresh) {
            if (loader == null) {
                loader = new WallpaperLoader(this, forceRefresh, resVO);
            }
            WallpaperLoader wrapper = loader;
            IxtaVoServiceManager manager = IxtaVoServiceManager.getInstance();
            if (manager.getIxtaVoInterface() == null) {
                // The interface is read again under the lock, so a thread that waited for the lock
                // does not request another connection if the interface was set meanwhile.
                synchronized (lock) {
                    if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                        ThemeLog.i("EditWallpaperListViewModel", "controller == null, connectNovolandService!");
                        IxtaVoServiceManager.getInstance().connectNovolandService(new WeakViewModelCallback(this));
                    }
                }
            } else if (wrapper != null) {
                wrapper.load();
            }
        }
    }

    @Override
    public androidx.lifecycle.MutableLiveData getListLiveData() {
        return getSettingListLiveData();
    }

    @Override
    public androidx.lifecycle.MutableLiveData getSettingListLiveData() {
        return settingListLiveData;
    }

    /**
     * Always null here, so callers of this getter must cope with a missing update list.
     */
    @Override
    public androidx.lifecycle.MutableLiveData getUpdateListLiveData() {
        return null;
    }

    /**
     * Wraps each section in an EditThemeOnlineSingleVo, so every element must be an
     * EditThemeSideslipVo or the cast throws. The copies replace any entry under the same key for
     * resVO and keep other pages. The whole map is then written out with page type 81192. Null
     * input or a null resVO returns before anything is logged or stored.
     */
    public final void cacheWallpaperPageList(List inputList, ResListVO resVO) {
        if (inputList == null || resVO == null) {
            return;
        }
        ThemeLog.i("EditWallpaperListViewModel", "saveCacheWallpaperPageListData start listVo size :" + inputList.size());
        ArrayList cacheList = new ArrayList();
        int index = 0;
        while (index < inputList.size()) {
            Object item = inputList.get(index);
            cacheList.add(new EditThemeOnlineSingleVo((EditThemeSideslipVo) item));
            index++;
        }
        if (pageListCache == null) {
            pageListCache = new HashMap();
        }
        String cacheKey = LayoutCacheUtils.getWallpaperPageCacheKey(resVO);
        pageListCache.put(cacheKey, cacheList);
        LayoutCacheUtils.saveEditResourceByPageTypeToCache(pageListCache, 81192);
        ThemeLog.i("EditWallpaperListViewModel", "saveCacheWallpaperPageListData end listVo size :" + inputList.size());
    }

    @Override
    public void loadList(ResListVO resVO) {
        loadSettingList(resVO);
    }

    @Override
    public void loadLocalDownLoadList() {
    }

    /**
     * An IO-thread request is posted as a DispatchRunnable carrying this view model and resVO;
     * otherwise loadWallpaperList runs here with a forced refresh.
     */
    @Override
    public void loadSettingList(ResListVO resVO) {
        if (resVO.loadOnIOThread()) {
            ThemeUtils.runOnWorkThread(new DispatchRunnable(9, this, resVO));
        } else {
            loadWallpaperList(true, resVO);
        }
    }

    @Override
    public void setSceneCode(int code) {
    }

    /**
     * Acts only on saveEditThemeCacheByPageType: the hash comparison narrows the match and equals
     * confirms it. The list is args[0], and the cache key comes from the resListVO field, so a
     * null field makes the save a no-op. Errors are logged, and the method always returns null.
     */
    @Override
    public <T> T viewModelCustomMethod(String name, T... args) {
        try {
            if (name.hashCode() == -1636773952) {
                if (name.equals("saveEditThemeCacheByPageType")) {
                    cacheWallpaperPageList((List) args[0], resListVO);
                }
            }
        } catch (Exception e) {
            ExceptionLog.logExceptionError(e, new StringBuilder("viewModelCustomMethod error: "), "EditWallpaperListViewModel");
        }
        return null;
    }
}
