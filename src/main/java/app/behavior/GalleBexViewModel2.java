/*
 * Builds the section list for an edit-theme page and exposes it through LiveData. loadList posts
 * background work once per loading cycle, and loadGalleBex reuses a single ThemeListLoader3,
 * connecting the remote service first when its interface is absent. loadDataFromCache turns cached
 * entries into EditThemeSideslipVo sections through the local edit-theme service, adds or removes
 * leading sections depending on `from`, OS version and lever-merge support, then posts the result
 * to the UI and records it in cacheMap. Cache entries are keyed by `from` plus the recommended
 * theme types. The official, download and local-edit observables reuse their LiveData value unless
 * forced.
 */
package app.behavior;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.resmanager.R;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import app.clock.NightPearlUtils;
import app.builder.ResListVO;
import app.dispatch2.DispatchRunnable;
import io.reactivex.Observable;
import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class GalleBexViewModel2 extends BaseListViewModel {
    private static final String TAG = "GalleBexViewModel";
    public final ThemeListRepository repository;
    public final LocalEditThemeManagerService localEditThemeManager;
    /**
     * Starts true but is replaced in the constructor; when true, cached entries are filtered, the
     * first type 10001 section is dropped and loadLocalGalleBex emits an empty list.
     */
    public boolean supportLeverMerge = true;

    /**
     * Source mode of the page; values 2 and 7 (and 8 for downloads) empty or skip several
     * sections, and the value is the first part of every cache key.
     */
    public int from = 1;
    /**
     * Guard for loadList; only clear and dispose reset it here.
     */
    public boolean editThemeLoading;
    /**
     * Maps a cache key to a list of EditThemeOnlineSingleVo; replaced by whatever LayoutCacheUtils
     * returns on each loadEditResourceFromCache call and created lazily when saving.
     */
    public Map cacheMap;
    /**
     * Used with a re-check of the service interface so callers that waited on the lock skip
     * connecting if the interface appeared meanwhile.
     */
    public final Object connectLock = new Object();
    public ThemeListLoader3 loadTask = null;
    public int[] recommendThemeTypes = null;
    /**
     * Held as the text "true" or "false" because isLocalEditThemeChange returns it through the
     * generic dispatcher.
     */
    public String localEditThemeChange = "false";
    /**
     * Becomes null after dispose, which is why clear and dispose both check for null.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public GalleBexViewModel2(ThemeListRepository repository) {
        this.repository = repository;
        // May resolve to null; loadDataFromCache logs that case and continues with no local
        // sections.
        localEditThemeManager = RouteNavigator.getService(LocalEditThemeManagerService.class);
        ThemeLog.debug(TAG, "GalleBexViewModel create.");
        supportLeverMerge = ThemeUtils.isSupportLeverMerge();
    }

    /**
     * Emits a single empty list, used wherever the current `from` excludes a source.
     */
    public Observable getEmptyList() {
        return Observable.just(new java.util.ArrayList<>());
    }

    /**
     * Backs both getSettingListLiveData and getListLiveData, and a non-null value makes
     * loadGalleBex return early unless forced; the other three LiveData objects also act as locks
     * for their observables.
     */
    public final androidx.lifecycle.MutableLiveData listLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData downloadListLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData officialListLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData localEditListLiveData = new androidx.lifecycle.MutableLiveData();

    @Override
    public androidx.lifecycle.MutableLiveData getSettingListLiveData() {
        return listLiveData;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getListLiveData() {
        return listLiveData;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getUpdateListLiveData() {
        return null;
    }



    @Override
    public final void onCleared() {
        // Dropping the task lets the next loadGalleBex build a new one with that call's
        // isForce.
        loadTask = null;
        clear();
    }

    /**
     * Unlike dispose, this keeps the composite usable; resetting the flag lets the next loadList
     * post again.
     */
    @Override
    public void clear() {
        if (disposables != null) {
            disposables.clear();
        }
        editThemeLoading = false;
    }

    /**
     * After this the composite is null, so later clear calls skip it and new subscriptions cannot
     * be added to it.
     */
    @Override
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
        editThemeLoading = false;
    }

    @Override
    public void loadLocalDownLoadList() {

    }

    @Override
    public void loadSettingList(ResListVO renovo) {
        loadList(renovo);
    }

    @Override
    public void loadList(ResListVO renovo) {
        ThemeLog.debug(TAG, "loadList start, mEditThemeLoading:" + editThemeLoading);
        // The flag is set before posting, so any call made while it is still true only logs and
        // returns.
        if (!editThemeLoading) {
            editThemeLoading = true;
            // Runs on a ThreadManager thread as a DispatchRunnable tagged 7 that carries this view
            // model and renovo.
            ThreadManager.getInstance().postRunnable(new DispatchRunnable(7, this, renovo));
        }
        else {
            ThemeLog.debug(TAG, "loadList skipped, mEditThemeLoading is true");
        }
    }

    /**
     * Returns at once when the list already has a value and isForce is false; otherwise the
     * existing loadTask is kept with the isForce it was created with.
     */
    public final void loadGalleBex(boolean isForce) {
        ThemeLog.debug(TAG, "start loadGalleBex isForce:" + isForce);
        Object resList = this.listLiveData.getValue();
        if (resList != null && !isForce) {
            return;
        }
        if (loadTask == null) {
            loadTask = new ThemeListLoader3(this, isForce);
        }
        ThemeListLoader3 taskDelegate = loadTask;
        // Without a service interface the task is handed to an EditThemeServiceConnectListener
        // instead of being loaded now.
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
            synchronized (connectLock) {
                if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() == null) {
                    ThemeLog.info(TAG, "controller == null, connectNovolandService!");
                    IxtaVoServiceManager.getInstance().connectNovolandService(new EditThemeServiceConnectListener(taskDelegate));
                }
            }

        } else {
            if (taskDelegate != null) {
                taskDelegate.load();
            }
        }


    }

    /**
     * Type 10006 section holding one blank GalleBexQuickAccessVo; its presence stops
     * loadDataFromCache from inserting another leading section.
     */
    public static EditThemeSideslipVo buildQuickAccessSection() {
        EditThemeSideslipVo quickAccessSection = new EditThemeSideslipVo();
        quickAccessSection.setType(10006);
        ArrayList itemList = new ArrayList<>();
        itemList.add(new GalleBexQuickAccessVo("", "", "", 2, -1, "", null, null, 0));
        quickAccessSection.setItemList(itemList);
        quickAccessSection.setHasMore(false);
        return quickAccessSection;

    }

    /**
     * Type 10004 section with an empty list; it plays the same blocking role as the quick-access
     * section.
     */
    public static EditThemeSideslipVo buildPlaceholderSection() {
        EditThemeSideslipVo placeholderSection = new EditThemeSideslipVo();
        placeholderSection.setType(10004);
        placeholderSection.setResList(new ArrayList());
        placeholderSection.setHasMore(false);
        return placeholderSection;

    }

    /**
     * Position is 1 on Rom16 systems and 0 otherwise, and the description switches to the AOD
     * variant when smart AOD is supported for the screen.
     */
    public static EditThemeSideslipVo buildLocalEditThemeSection(List resItem) {
        EditThemeSideslipVo localEditThemeSection = new EditThemeSideslipVo();
        localEditThemeSection.setPosition(OsVersionUtils.isSystemRom16Version() ? 1 : 0);
        localEditThemeSection.setTitle(StringResUtils.getString(R.string.edit_theme_local_title));
        int description = NightPearlUtils.isSmartAodSupportedForScreen()
                ? R.string.edit_theme_local_description_aod : R.string.edit_theme_local_description;
        localEditThemeSection.setDescription(StringResUtils.getString(description));
        localEditThemeSection.setResList(resItem);
        localEditThemeSection.setType(10001);
        return localEditThemeSection;
    }

    /**
     * For `from` 2 or 7 the caller's list is cleared in place, so the caller also sees it emptied.
     */
    public final EditThemeSideslipVo buildClassicStyleSection(List resItem) {
        EditThemeSideslipVo classicStyleSection = new EditThemeSideslipVo();
        classicStyleSection.setPosition(1);
        classicStyleSection.setTitle(StringResUtils.getString(R.string.style_classic));
        if (from == 2 || from == 7) {
            resItem.clear();
        }
        classicStyleSection.setResList(resItem);
        classicStyleSection.setType(10002);
        return classicStyleSection;
    }

    /**
     * Type 0 gives a 10009 section with listType 0; any other type, e.g. 3, gives a 10007 section
     * with listType 3.
     */
    public static EditThemeSideslipVo buildEmptySection(int type, boolean isOverTheMe) {
        EditThemeSideslipVo emptySection = new EditThemeSideslipVo();
        emptySection.setResList(new ArrayList());
        emptySection.setHasMore(false);
        if (type == 0) {
            emptySection.setType(10009);
            emptySection.setListType(0);
        }
        else {
            emptySection.setType(10007);
            emptySection.setListType(type);
        }
        emptySection.setOverTheme(isOverTheMe);
        return emptySection;
    }

    @Override
    public void setSceneCode(int sceneCode) {
    }

    /**
     * Maps the name to an index, then calls the target with unchecked casts of args[0]; a wrong
     * type, null Integer/Boolean or missing argument throws inside the try, is logged, and null is
     * returned, as for unknown names.
     */
    @Override
    public  <T> T viewModelCustomMethod(String className, T... args) {
        char methodIndex = 65535;
        try {
            switch (className) {
                case "setFrom":
                    methodIndex = 0;
                    break;
                case "setLocalEditThemeChange":
                    methodIndex = 1;
                    break;
                case "setRecommendOfficialThemeTypes":
                    methodIndex = 2;
                    break;
                case "saveEditThemeCacheByPageType":
                    methodIndex = 3;

                    break;
                case "isLocalEditThemeChange":
                    methodIndex = 4;

                    break;
                case "updateListLiveData":
                    methodIndex = 5;
                    break;
                default:
                    break;
            }
            switch (methodIndex) {
                case 0:
                    setFrom((Integer) args[0]);
                    return null;
                case 1:
                    setLocalEditThemeChange((Boolean) args[0]);
                    return null;
                case 2:
                    setRecommendOfficialThemeTypes((int[]) args[0]);
                    return null;
                case 3:
                    // Unlike loadDataFromCache, this path also writes the cache to storage.
                    saveCacheEditThemeData((List) args[0], true);
                    return null;
                case 4:
                    // Only this entry returns a value, the String "true" or "false".
                    return (T) isLocalEditThemeChange();
                case 5:
                    // Posts to listLiveData, because getSettingListLiveData returns it.
                    getSettingListLiveData().postValue((ArrayList) args[0]);
                    return null;
                default:

                    ThemeLog.debug(TAG, "viewModelCustomMethod 404 not found!");
                    break;
            }

        } catch (Exception e) {
            ThemeLog.debug(TAG, "viewModelCustomMethod error: " + e.getMessage());
        }

        return null;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Reloads the stored map for page type 81193 into cacheMap and picks the list under the
     * current key; it returns an empty list when the map or entry is absent.
     */
    public final ArrayList loadEditResourceFromCache( ) {
        ArrayList listVo = new ArrayList<>();
        cacheMap = LayoutCacheUtils.loadEditThemeCacheByPageType(81193);
        if (cacheMap != null) {
            List<EditThemeOnlineSingleVo> cacheList = (List) cacheMap.get(buildCacheKey());
            if (cacheList != null) {
                // Copying keeps the filtering below from changing the list held in cacheMap.
                ArrayList dataList = new ArrayList(cacheList);
                if ((this.from == 2 || this.from == 7) || this.supportLeverMerge) {
                    dataList.removeIf(new FilterPredicate(17));
                }
                listVo.addAll(dataList);
            }
        }
        ThemeLog.debugNoFormat(TAG, "loadEditResourceFromCache listVo size :" + listVo.size());
        return listVo;
    }
    /**
     * For from 1 and types {3, 5} the key is "1_3_5"; with null or empty types it is just "1", so
     * changing either value afterwards addresses a different entry.
     */
    public final String buildCacheKey() {
        StringBuilder key = new StringBuilder();
        key.append(from);
        if (this.recommendThemeTypes != null && this.recommendThemeTypes.length > 0) {
            key.append("_");
            StringJoiner joiner = new StringJoiner("_");
            for (int type : this.recommendThemeTypes) {
                joiner.add(Integer.toString(type));
            }
            key.append(joiner);
        }
        return key.toString();
    }

    public final void loadDataFromCache(ArrayList listVo) {
        // Empty input produces no UI update and no cache write.
        if(listVo.isEmpty()) {
            return;
        }
        
        ThemeLog.debug(TAG, "=======loadDataFromCache=======,size =" + listVo.size() + ", mFrom:" + this.from);
        ArrayList resultVo = new ArrayList();
        // For `from` 2 before Baklava a placeholder is put first, and that in turn suppresses the
        // leading section added below.
        if (this.from == 2 && !ThemeUtils.isAndroidBaklavaOrLater()) {
            resultVo.add(buildPlaceholderSection());
        }
        if (this.localEditThemeManager != null) {
            ArrayList localVo = this.localEditThemeManager.loadDataFromCacheForEditTheme(this.from, listVo);
            ThemeLog.debug(TAG, "loadDataFromCache localEditThemeManager, size:" + (localVo != null ? localVo.size() : 0));
            resultVo.addAll(localVo);
        } else {
            ThemeLog.debug(TAG, "loadDataFromCache localEditThemeManager is null");
        }
        
        ThemeLog.debug(TAG, "loadDataFromCache resultVo.isEmpty:" + resultVo.isEmpty() + ", size:" + resultVo.size());
        

        if (!resultVo.isEmpty()) {
            boolean needAddSelectWallpaper = true;
            Iterator sectionIterator = resultVo.iterator();

            // Stops at the first quick-access (10006) or placeholder (10004) section; either means
            // a leading section already exists.
            while(sectionIterator.hasNext()) {
                EditThemeSideslipVo itemVo = (EditThemeSideslipVo)sectionIterator.next();
                if (itemVo.getType() == 10006) {
                    needAddSelectWallpaper = false;
                    break;
                }

                if (itemVo.getType() == 10004) {
                    needAddSelectWallpaper = false;
                    break;
                }
            }

            ThemeLog.debug(TAG,
                    "loadDataFromCache needAddSelectWallpaper:" + needAddSelectWallpaper + " ,mSupportLeverMerge:"
                            + this.supportLeverMerge);

            EditThemeSideslipVo resListType;

            if (needAddSelectWallpaper) {

                // `from` 7 or 2 gets no leading section; otherwise Rom16 gets quick access and
                // other versions a placeholder, inserted at index 0.
                if (from == 7 || from == 2) {
                    resListType = null;
                } else if (OsVersionUtils.isSystemRom16Version()) {
                    resListType = buildQuickAccessSection();
                } else {
                    resListType = buildPlaceholderSection();
                }

                if (resListType != null) {
                    resultVo.add(0, resListType);
                }
            }

            // Only the first type 10001 section is removed.
            if (this.supportLeverMerge) {
                Iterator iterator = resultVo.iterator();

                while (iterator.hasNext()) {
                    if (((EditThemeSideslipVo)iterator.next()).getType() == 10001) {
                        iterator.remove();
                        break;
                    }
                }
            }

            ThemeLog.debug(TAG, "loadDataFromCache final result , resultVo size = " + resultVo.size());
            // The UI update is posted first; the cache is then updated in memory only (isSave
            // false), and storage waits for saveEditThemeCacheByPageType.
            ThemeUtils.runOnUiThread(new DispatchRunnable(8, this, resultVo));
            this.saveCacheEditThemeData(resultVo, false);
            ThemeLog.debug(TAG, "loadDataFromCache complete");
        } else {
            ThemeLog.debug(TAG, "loadDataFromCache final result , resultVo size is 0.");
        }

    }



    /**
     * Both branches add a 10002 section at position 1 and clear the list for `from` 2 or 7;
     * overseas devices get the tab_feature title, others the classic-style section.
     */
    public final void addLocalThemeSection(List localThemeList, ArrayList resultList) {
        if (DeviceTypeUtils.isOverseas()) {
            EditThemeSideslipVo unfoldThemeSection = new EditThemeSideslipVo();
            unfoldThemeSection.setPosition(1);
            unfoldThemeSection.setTitle(StringResUtils.getString(R.string.tab_feature));
            if (from == 2 || from == 7) {
                localThemeList.clear();
            }
            unfoldThemeSection.setResList(localThemeList);
            unfoldThemeSection.setType(10002);
            resultList.add(unfoldThemeSection);
            return;
        }
        EditThemeSideslipVo classicStyleSection = buildClassicStyleSection(localThemeList);
        resultList.add(classicStyleSection);
    }



    public String isLocalEditThemeChange() {
        return localEditThemeChange;
    }

    public void setLocalEditThemeChange(boolean localEditThemeChange) {
        this.localEditThemeChange = String.valueOf(localEditThemeChange);
    }

    /**
     * Each element must be an EditThemeSideslipVo or the cast throws; the converted list replaces
     * any earlier entry under the current key.
     */
    public final void saveCacheEditThemeData(List listVo, boolean isSave) {
        if (listVo != null) {
            ThemeLog.debugNoFormat(TAG, "saveCacheEditThemeData start listVo size :" + listVo.size());
            List<EditThemeOnlineSingleVo> cacheList = new ArrayList();
            for (int i = 0; i < listVo.size(); i++) {
                cacheList.add(new EditThemeOnlineSingleVo((EditThemeSideslipVo) listVo.get(i)));
            }

            if (this.cacheMap == null) {
                this.cacheMap = new HashMap();
            }

            this.cacheMap.put(this.buildCacheKey(), cacheList);
            if (isSave) {
                LayoutCacheUtils.saveEditResourceByPageTypeToCache(this.cacheMap, 81193);
            }
        } else {
            ThemeLog.debugNoFormat(TAG, "saveCacheEditThemeData listVo is null");
        }
    }

    public static Observable localOfficialThemeListObservable(GalleBexViewModel2 model, boolean isForce) {
        // Locking on the LiveData serialises readers of its value; a stored list is re-emitted
        // unless forced, otherwise the repository is queried.
        synchronized (model.officialListLiveData) {
            Observable localObservable;

            List resList = (List) model.officialListLiveData.getValue();
            if (resList != null && !isForce) {
                localObservable = Observable.just(resList);
            }
            else {
                localObservable = model.repository.getLocalOfficialThemeList("downloading,edit_download");
            }
            return localObservable;
        }
    }

    public static Observable localDownloadListObservable(GalleBexViewModel2 model, boolean isForce) {
        synchronized (model.downloadListLiveData) {
            // `from` 7, 8 and 2 get an empty list without touching the repository.
            switch (model.from) {
                case 7:
                case 8:
                case 2: {
                    return model.getEmptyList();
                }
            }
            Observable localObservable;
            List resList = (List) model.downloadListLiveData.getValue();
            if (resList == null || isForce) {
                localObservable = model.repository.getLocalDownLoadList(true);
            }
            else {
                localObservable = Observable.just(resList);
            }
            return localObservable;
        }
    }

    public void setRecommendOfficialThemeTypes(int[] ids) {
        this.recommendThemeTypes = ids;
    }

    /**
     * Emits an empty list for `from` 7 or 2 and whenever lever merge is supported; otherwise it
     * reuses the stored list unless forced, then falls back to the repository with i.
     */
    public Observable loadLocalGalleBex(int i, boolean isForce) {
        synchronized (localEditListLiveData) {
            switch (from) {
                case 7:
                case 2:
                     return this.getEmptyList();
            }

            if (supportLeverMerge) {
                return this.getEmptyList();
            }

            List resList = (List) localEditListLiveData.getValue();
            if (resList != null) {
                if (!isForce) {
                    return Observable.just(resList);
                }
            }

            return repository.getLocalGalleBex(i);
        }
    }

}
