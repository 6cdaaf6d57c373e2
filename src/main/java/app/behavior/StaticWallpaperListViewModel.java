/*
 * Supplies static-wallpaper lists to a list page and a settings page and keeps them in step with
 * resource-change events. Both loaders zip the repository's local and recommended observables
 * through ListMergeFunction on the subscribe scheduler and hand the result to a dedicated
 * observer. The static helpers order local items by install time, move inner resources into a
 * recommended group ahead of the online items, and handle official items separately on pads.
 * handleResChange and updateListForChange patch the existing LiveData lists in place, including
 * usage changes and insertions. viewModelCustomMethod exposes those handlers and the page-cache
 * update by name.
 */
package app.behavior;

import android.text.TextUtils;

import app.builder.ResListVO;
import app.logging.ExceptionLog;
import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.FunctionSwitch;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import livewallpaper.ThemeItemMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StaticWallpaperListViewModel extends BaseListViewModel {

    public final androidx.lifecycle.MutableLiveData localListLiveData;
    public final androidx.lifecycle.MutableLiveData recommendListLiveData;
    public final androidx.lifecycle.MutableLiveData listLiveData;
    public final androidx.lifecycle.MutableLiveData updateListLiveData;
    public final androidx.lifecycle.MutableLiveData settingListLiveData;

    public final WallpaperListRepository dataSource;
    /**
     * Disposed by clear(); once disposed, a CompositeDisposable disposes anything added to it
     * afterwards.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * One of the two page caches is chosen by the updateListPageCache custom method, depending on
     * whether the request came from settings.
     */
    public List listPageCache;
    public List settingPageCache;
    /**
     * Passed to the recommended-list query; stays -1 until setSceneCode stores a caller's value.
     */
    public int sceneCode;
    public boolean initialized;
    public boolean dirty;

    /**
     * updateListLiveData starts with an empty ArrayList because updateListForChange clears and
     * fills that list in place without a null check. Calling setValue here means the constructor
     * must run on the main thread, as LiveData requires.
     */
    public StaticWallpaperListViewModel(WallpaperListRepository repo) {
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.listPageCache = null;
        this.settingPageCache = null;
        this.sceneCode = -1;
        this.localListLiveData = new androidx.lifecycle.MutableLiveData();
        this.recommendListLiveData = new androidx.lifecycle.MutableLiveData();
        this.settingListLiveData = new androidx.lifecycle.MutableLiveData();
        this.updateListLiveData = new androidx.lifecycle.MutableLiveData();
        this.listLiveData = new androidx.lifecycle.MutableLiveData();
        this.dataSource = repo;
        updateListLiveData.setValue(new ArrayList());
    }

    /**
     * Overseas builds delegate to sortWallpaperList with the other items first. Otherwise, local
     * items without secondary subtype 1 are sorted by install time. Inner resources then move into
     * a recommended group ahead of staticList, and the rest form an other group placed first.
     * Example: local [A inner, B, C] and staticList [S] give [B, C, A, S], with B and C in
     * comparator order.
     */
    public static ArrayList mergeWallpaperLists(StaticWallpaperListViewModel vm, List localList, List staticList) {
        ArrayList result;
        if (ThemeUtils.isOverseas()) {
            List filtered = vm.filterEditWallpaper(localList);
            result = sortWallpaperList(filtered, staticList, false);
        } else {
            List filtered = vm.filterEditWallpaper(localList);
            if (!CommonUtils2.getInstance().isListEmpty(filtered) && ThemeUtils.isAndroidPorLater()) {
                String localStr = GsonUtil.bean2Json(filtered);
                ThemeLog.d("StaticWallpaperListViewModel", "sortThemeList--before--localList:" + localStr);
            }
            if (!CommonUtils2.getInstance().isListEmpty(staticList) && ThemeUtils.isAndroidPorLater()) {
                String onlineStr = GsonUtil.bean2Json(staticList);
                ThemeLog.d("StaticWallpaperListViewModel", "sortThemeList--before--onlineList:" + onlineStr);
            }
            ArrayList recommendList = new ArrayList();
            ArrayList otherList = new ArrayList();
            Comparator comparator = ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR;
            // Sorting before the split keeps both groups in comparator order, because each later
            // pass copies items in list order.
            Collections.sort((List) filtered, comparator);
            ArrayList uniqueList = new ArrayList();
            if (!CommonUtils2.getInstance().isListEmpty(filtered)) {
                List filteredList = filtered;
                List resultList = uniqueList;
                for (Object item : filteredList) {
                    ThemeItem themeItem = (ThemeItem) item;
                    boolean isInner = themeItem.getIsInnerRes();
                    if (isInner) {
                        resultList.add(item);
                    }
                }
                recommendList.addAll((List) uniqueList);
                // After this removal, filtered holds only the non-inner items, which both the
                // other group and the pad step below draw on.
                filtered.removeAll((List) uniqueList);
            }
            if (!CommonUtils2.getInstance().isListEmpty(filtered)) {
                List selectedList = filtered;
                otherList.addAll((List) selectedList);
            }
            boolean isPad = CommonUtils2.getInstance().isPad();
            if (isPad) {
                ArrayList overseasList = new ArrayList();
                // On pads, a comma-separated preference of resIds marks matching local items as
                // downloaded and official, moves them from the other group into the caller's
                // staticList, and skips any already contained. Example: "a,b" with local non-inner
                // items a and c leaves otherList [c] and adds a to staticList. A repeated resId
                // adds an item twice to the match list, but removeAll drops every occurrence and
                // the contains check adds it only once.
                String dounixDate = LogHelper.getPreferenceString("resourceOffcialWallpaperOS40List", "");
                if (!TextUtils.isEmpty(dounixDate)) {
                    String[] dounixArray = dounixDate.split(",");
                    List dounixList = Arrays.asList(dounixArray);
                    if (!CommonUtils2.getInstance().isListEmpty(dounixList) && !CommonUtils2.getInstance().isListEmpty(filtered)) {
                        List filteredList2 = filtered;
                        List uniqueList2 = overseasList;
                        for (Object local : filteredList2) {
                            ThemeItem themeItem = (ThemeItem) local;
                            for (Object dounix : dounixList) {
                                String resId = (String) dounix;
                                String target = themeItem.getResId();
                                boolean equals = TextUtils.equals((CharSequence) resId, (CharSequence) target);
                                if (equals) {
                                    themeItem.setFlagDownload(true);
                                    themeItem.setOfficial(true);
                                    uniqueList2.add(themeItem);
                                }
                            }
                        }
                        if (!CommonUtils2.getInstance().isListEmpty(uniqueList2)) {
                            otherList.removeAll(uniqueList2);
                            List iterList = uniqueList2;
                            for (Object item2 : iterList) {
                                ThemeItem themeItem = (ThemeItem) item2;
                                boolean contains = staticList.contains(themeItem);
                                if (!contains) {
                                    ((List) staticList).add(themeItem);
                                }
                            }
                        }
                    }
                }
            }
            // The recommended group ends as inner local items followed by staticList, including
            // any items promoted on pads.
            recommendList.addAll((List) staticList);
            ArrayList merged = new ArrayList();
            merged.addAll(otherList);
            merged.addAll(recommendList);
            result = merged;
        }
        return result;
    }

    // isReverse puts the recommended items before the other local items
    public static ArrayList sortWallpaperList(List item2Sort, List mOnLineRes, boolean isReverse) {
        if (!CommonUtils2.getInstance().isListEmpty(item2Sort) && ThemeUtils.isAndroidPorLater()) {
            String serverList = GsonUtil.bean2Json(item2Sort);
            ThemeLog.longLog("StaticWallpaperListViewModel", "sortThemeList--before--localList:" + serverList);
        }
        if (!CommonUtils2.getInstance().isListEmpty(mOnLineRes) && ThemeUtils.isAndroidPorLater()) {
            String str = GsonUtil.bean2Json(mOnLineRes);
            ThemeLog.longLog("StaticWallpaperListViewModel", "sortThemeList--before--onlineList:" + str);
        }
        // Done first so that every item placed in either group carries the state read from the
        // database.
        fillDownloadState(item2Sort);
        ArrayList recommendList = new ArrayList();
        ArrayList otherList = new ArrayList();
        Comparator comparator = ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR;
        Collections.sort((List) item2Sort, comparator);
        ArrayList uniqueList = new ArrayList();
        Stream stream = item2Sort.stream();
        FunctionSwitch local3 = new FunctionSwitch(21);
        FunctionSwitch usage4 = new FunctionSwitch(22);
        // Collectors.toMap throws IllegalStateException on a duplicate key, so the key function
        // must give each local item a distinct key or the whole sort aborts.
        java.util.stream.Collector collector = Collectors.toMap(local3, usage4);
        Map dd = (Map) stream.collect(collector);
        ItemStateSyncConsumer dd2 = new ItemStateSyncConsumer(dd, 1);
        mOnLineRes.forEach(dd2);
        Stream stream2 = mOnLineRes.stream();
        FunctionSwitch var12 = new FunctionSwitch(23);
        java.util.stream.Collector collectorSet = Collectors.toSet();
        // Holds one mapped value per online item; this set feeds the filter that builds the
        // local-only list.
        Set finalData = (Set) stream2.map(var12).collect(collectorSet);
        Stream stream3 = item2Sort.stream();
        ResIdNotInSetPredicate lamdba11 = new ResIdNotInSetPredicate(finalData, 1);
        Predicate lambda = lamdba11;
        Stream predicate = stream3.filter(lambda);
        java.util.stream.Collector collectorList = Collectors.toList();
        Object localCollect = predicate.collect(collectorList);
        // A new list from Collectors.toList, so removing inner items from it below leaves
        // item2Sort itself unchanged.
        List localOnlyList = (List) localCollect;
        if (!CommonUtils2.getInstance().isListEmpty(localOnlyList)) {
            List localOnlyList2 = localOnlyList;
            List temp = uniqueList;
            for (Object item2 : localOnlyList2) {
                ThemeItem themeItem = (ThemeItem) item2;
                boolean isInnerRes = themeItem.getIsInnerRes();
                if (isInnerRes) {
                    ((List) temp).add(item2);
                }
            }
            recommendList.addAll((List) temp);
            localOnlyList.removeAll((List) temp);
        }
        recommendList.addAll(mOnLineRes);
        if (!CommonUtils2.getInstance().isListEmpty(localOnlyList)) {
            otherList.addAll((List) localOnlyList);
        }
        ThemeLog.d("StaticWallpaperListViewModel", "sortThemeList--end--recommendList:" + recommendList);
        ThemeLog.d("StaticWallpaperListViewModel", "sortThemeList--end--otherList:" + otherList);
        ArrayList localAndOnlineList = new ArrayList();
        if (isReverse) {
            localAndOnlineList.addAll(recommendList);
            localAndOnlineList.addAll(otherList);
        } else {
            localAndOnlineList.addAll(otherList);
            localAndOnlineList.addAll(recommendList);
        }
        return localAndOnlineList;
    }

    /**
     * Looks up only category 9 items, with one database query per item by resId. When the stored
     * record is still downloading, its state, progress, booking flag and downloading flag
     * overwrite the in-memory item. Otherwise the item is left as it is, including when no record
     * exists.
     */
    public static void fillDownloadState(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ThemeItem item = (ThemeItem) next;
            int category = item.getCategory();
            if (category == 9) {
                ThemeApp app = ThemeApp.getInstance();
                String resId = item.getResId();
                ThemeItem dbItem = ResDbUtils.queryThemeItemByResId(app, 9, resId);
                if (dbItem != null) {
                    boolean downloading = dbItem.getFlagDownloading();
                    if (downloading) {
                        item.setDownloadState(dbItem.getDownloadState());
                        item.setDownloadingProgress(dbItem.getDownloadingProgress());
                        item.setBookingDownload(dbItem.isBookingDownload());
                        item.setFlagDownloading(dbItem.getFlagDownloading());
                    }
                }
            }
        }
    }

    public final void release() {
        clear();
        dataSource.clear();
    }

    public final Observable getLocalWallpapers() {
        synchronized (localListLiveData) {
            localListLiveData.getValue();
            return dataSource.getLocalWallpaperList();
        }
    }

    @Override
    public void clear() {
        io.reactivex.disposables.CompositeDisposable nullCheckObj = disposables;
        if (nullCheckObj != null && !nullCheckObj.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Recommendations are queried for the current sceneCode, so setSceneCode must come before a
     * load for its value to apply.
     */
    public final Observable getRecommendWallpapers() {
        synchronized (recommendListLiveData) {
            recommendListLiveData.getValue();
            return dataSource.getRecommendStaticWallpaperList(sceneCode);
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * Zip pairs the first local emission with the first recommended one, so nothing is merged if
     * either source completes without emitting. The merge function gets 1 here and 0 in
     * loadStaticWallpaperList. The lock covers only assembly and subscription, not the
     * asynchronous work.
     */
    public final void loadSettingWallpaperList() {
        if (settingListLiveData == null) {
            return;
        }
        synchronized (settingListLiveData) {
            settingListLiveData.getValue();
            Observable localWallpapers = getLocalWallpapers();
            Observable recommendWallpapers = getRecommendWallpapers();
            ListMergeFunction lambda = new ListMergeFunction(this, 1);
            Observable.zip(localWallpapers, recommendWallpapers, lambda)
                .subscribeOn(SchedulerConstants.SUBSCRIBE_SCHEDULER)
                .observeOn(SchedulerConstants.OBSERVE_SCHEDULER)
                .subscribe(new StaticWallpaperSettingObserver(this));
        }
    }

    /**
     * The same zip as the setting load, but with merge argument 0 and the list observer; it always
     * reloads, as the isForce=true log states.
     */
    public final void loadStaticWallpaperList() {
        if (listLiveData == null) {
            return;
        }
        ThemeLog.i("StaticWallpaperListViewModel", "loadStaticWallpaperListData, isForce=true");
        listLiveData.getValue();
        synchronized (listLiveData) {
            listLiveData.getValue();
            ThemeLog.i("StaticWallpaperListViewModel", "start load static wallpaper listData");
            Observable localWallpapers = getLocalWallpapers();
            Observable recommendWallpapers = getRecommendWallpapers();
            ListMergeFunction lambda = new ListMergeFunction(this, 0);
            Observable.zip(localWallpapers, recommendWallpapers, lambda)
                .subscribeOn(SchedulerConstants.SUBSCRIBE_SCHEDULER)
                .observeOn(SchedulerConstants.OBSERVE_SCHEDULER)
                .subscribe(new StaticWallpaperListObserver(this));
        }
    }

    /**
     * Returns a new list without nulls and without items whose secondary subtype is 1. Input that
     * isListEmpty reports as empty gives an empty list, never null. Example: [A with subtype 0,
     * null, B with subtype 1] gives [A].
     */
    public List<ThemeItem> filterEditWallpaper(List<ThemeItem> localList) {
        ArrayList<ThemeItem> resultList = new ArrayList<>();
        if (CommonUtils2.getInstance().isListEmpty(localList)) {
            return resultList;
        }
        int index = 0;
        while (index < localList.size()) {
            ThemeItem current = localList.get(index);
            if (current != null && current.getSecondarySubtype() != 1) {
                resultList.add(current);
            }
            index++;
        }
        return resultList;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getListLiveData() {
        return listLiveData;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getSettingListLiveData() {
        return settingListLiveData;
    }

    @Override
    public androidx.lifecycle.MutableLiveData getUpdateListLiveData() {
        return updateListLiveData;
    }

    /**
     * Dispatches on the change type: 3, 1 and 8 go to updateListForChange for both lists, 14 moves
     * the usage flag, and 2 inserts an item that is neither inner nor official. Other types change
     * nothing.
     */
    public void handleResChange(ResChangedEventMessage eventMsg) {
        androidx.lifecycle.MutableLiveData settingLive = settingListLiveData;
        if (eventMsg.getChangedType() == 3 || eventMsg.getChangedType() == 1 || eventMsg.getChangedType() == 8) {
            ThemeLog.d("StaticWallpaperListViewModel", "changeType:" + eventMsg.getChangedType());
            updateListForChange(settingLive, eventMsg);
            updateListForChange(listLiveData, eventMsg);
            return;
        }
        int type = eventMsg.getChangedType();
        if (type == 14) {
            ThemeItem item = eventMsg.getItem();
            // Every item is first marked unused and then each one equal to the event's item is
            // marked used, so with no match the whole list ends up unused.
            if (settingLive != null && settingLive.getValue() != null) {
                Object rawList = settingLive.getValue();
                List byteArr = (List) rawList;
                for (Object objItem : byteArr) {
                    ThemeItem resItemLocal = (ThemeItem) objItem;
                    resItemLocal.setUsage(false);
                    boolean isItem = resItemLocal.equals(item);
                    if (isItem) {
                        resItemLocal.setUsage(true);
                    }
                }
            }
            androidx.lifecycle.MutableLiveData liveData = listLiveData;
            if (liveData != null && listLiveData.getValue() != null) {
                Object rawList = listLiveData.getValue();
                List byteArr = (List) rawList;
                for (Object objItem : byteArr) {
                    ThemeItem resItemLocal = (ThemeItem) objItem;
                    resItemLocal.setUsage(false);
                    boolean isItem = resItemLocal.equals(item);
                    if (isItem) {
                        resItemLocal.setUsage(true);
                    }
                }
            }
            return;
        }
        if (eventMsg.getChangedType() == 2) {
            List listData2;
            // The setting list gets the item appended without looking for an existing entry by
            // resId. It is then re-sorted by a chain of four keys: the first ascending, the next
            // three descending.
            if (settingLive != null && settingLive.getValue() != null) {
                ThemeItem resItem2 = eventMsg.getItem();
                boolean isInner1 = resItem2.getIsInnerRes();
                if (!isInner1) {
                    boolean isOfficial = resItem2.isOfficial();
                    if (!isOfficial) {
                        listData2 = (List) settingLive.getValue();
                        listData2.add(resItem2);
                        Function functionHigh = new FunctionSwitch(17);
                        Comparator temp1 = Comparator.comparing(functionHigh);
                        Function functionInstall = new FunctionSwitch(18);
                        Comparator temp2 = Comparator.comparing(functionInstall);
                        Comparator temp3 = temp1.thenComparing(temp2.reversed());
                        Function functionUse = new FunctionSwitch(19);
                        Comparator temp4 = Comparator.comparing(functionUse);
                        Comparator temp5 = temp3.thenComparing(temp4.reversed());
                        Function functionOrder = new FunctionSwitch(20);
                        Comparator temp6 = Comparator.comparing(functionOrder);
                        Comparator comparatorHigh = temp5.thenComparing(temp6.reversed());
                        Collections.sort((List) listData2, (Comparator) comparatorHigh);
                        // postValue queues the update for the main thread, so this branch works
                        // from a background thread and observers see the change later.
                        settingLive.postValue(listData2);
                    }
                }
            }
            // The list branch replaces an entry with the same resId at its index, or appends when
            // none matches. Example: [x, y] and an event item with y's resId give [x, item] before
            // the re-sort by install time.
            androidx.lifecycle.MutableLiveData liveData = listLiveData;
            if (liveData != null && listLiveData.getValue() != null) {
                ThemeItem resItem2 = eventMsg.getItem();
                boolean isInner2 = resItem2.getIsInnerRes();
                if (!isInner2) {
                    boolean isOfficial2 = resItem2.isOfficial();
                    if (!isOfficial2) {
                        listData2 = (List) listLiveData.getValue();
                        int finalPosition = -1;
                        int i = 0;
                        while (i < listData2.size()) {
                            ThemeItem innerItem = (ThemeItem) listData2.get(i);
                            String finalID1 = innerItem.getResId();
                            String finalID2 = resItem2.getResId();
                            boolean isTheSameId = TextUtils.equals((CharSequence) finalID1, (CharSequence) finalID2);
                            if (isTheSameId) {
                                finalPosition = i;
                                break;
                            }
                            i++;
                        }
                        int finalPositionLeft = finalPosition;
                        boolean isPositionValid = finalPositionLeft != -1;
                        if (isPositionValid) {
                            listData2.remove(finalPosition);
                            listData2.add(finalPosition, resItem2);
                        } else {
                            listData2.add(resItem2);
                        }
                        Comparator comparatorLow = ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR;
                        Collections.sort((List) listData2, (Comparator) comparatorLow);
                        // Unlike the postValue above, setValue must be called on the main thread.
                        listLiveData.setValue(listData2);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty list. For type 1, the first item matched by
     * ThemeItemMatcher goes to MultiArgConsumer, together with the event item, the list and the
     * LiveData. For any other type, the shared update list is cleared and then filled with each
     * item for which adjustItemWithResChangedEvent returns true.
     */
    public final void updateListForChange(androidx.lifecycle.MutableLiveData listLiveData2, ResChangedEventMessage eventMsg2) {
        List listData2 = (List) listLiveData2.getValue();
        // True when the list holds at least one item.
        boolean listIsEmpty = listData2 != null && !listData2.isEmpty();
        if (listIsEmpty) {
            ThemeLog.d("StaticWallpaperListViewModel", "size:" + listData2.size());
            if (eventMsg2.getChangedType() == 1) {
                ThemeItem item = eventMsg2.getItem();
                Predicate lambda = new ThemeItemMatcher(item, 1);
                listData2.stream().filter(lambda).findFirst().ifPresent(new MultiArgConsumer(0, item, listData2, listLiveData2));
            } else {
                androidx.lifecycle.MutableLiveData updateLive = this.updateListLiveData;
                // The list set in the constructor is reused, so it is rebuilt in place without a
                // new setValue.
                Object deprecatedResult = updateLive.getValue();
                ((List) deprecatedResult).clear();
                for (Object item : (List) listData2) {
                    ThemeItem themeItem2 = (ThemeItem) item;
                    boolean adjustItemWithResChangedEvent = ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem2, eventMsg2);
                    if (adjustItemWithResChangedEvent) {
                        Object deprecatedResult2 = updateLive.getValue();
                        ((List) deprecatedResult2).add(themeItem2);
                    }
                }
            }
        }
    }

    /**
     * An IO-thread request runs LoadCacheRunnable with argument 1 on a work thread; otherwise the
     * list loads directly.
     */
    @Override
    public void loadList(ResListVO resVO) {
        if (resVO.loadOnIOThread()) {
            LoadCacheRunnable typeSwitch = new LoadCacheRunnable(this, 1);
            ThemeUtils.runOnWorkThread(typeSwitch);
        } else {
            loadStaticWallpaperList();
        }
    }

    @Override
    public void loadLocalDownLoadList() {
    }

    @Override
    public void loadSettingList(ResListVO resVO) {
        if (resVO.loadOnIOThread()) {
            LoadCacheRunnable typeSwitch = new LoadCacheRunnable(this, 0);
            ThemeUtils.runOnWorkThread(typeSwitch);
        } else {
            loadSettingWallpaperList();
        }
    }

    @Override
    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    /**
     * Names are matched by hash first and confirmed with equals. handleResChange takes the event
     * as params[0]. updateListPageCache needs exactly two params, the event and a ResListInfo; it
     * picks the settings or list page cache from fromSetting and passes it to LayoutCacheUtils
     * with that flag and resType. Wrong types or counts end in a logged exception, and the method
     * always returns null.
     */
    @Override
    public <T> T viewModelCustomMethod(String name, T... params) {
        try {
            int hashcode1 = name.hashCode();
            int typeSwitch = -1;
            switch (hashcode1) {
                case 43132140:
                    if (name.equals("updateListPageCache")) {
                        typeSwitch = 1;
                    }
                    break;
                case 2059263784:
                    if (name.equals("handleResChange")) {
                        typeSwitch = 0;
                    }
                    break;
            }
            switch (typeSwitch) {
                case 0: {
                    this.handleResChange((ResChangedEventMessage) params[0]);
                    break;
                }
                case 1: {
                    // True for a non-null array with at least one element; with the length check
                    // below, only two-element calls go on.
                    boolean subType = params != null && (params == null || params.length != 0);
                    if (subType && params.length == 2) {
                        ResListUtils.ResListInfo listInfo = (ResListUtils.ResListInfo) params[1];
                        ResChangedEventMessage eventMsg1 = (ResChangedEventMessage) params[0];
                        List pageListCache1;
                        boolean fromSetting = listInfo.fromSetting;
                        if (fromSetting) {
                            pageListCache1 = this.settingPageCache;
                        } else {
                            pageListCache1 = listPageCache;
                        }
                        List pageListCache = pageListCache1;
                        boolean currentFragment = fromSetting;
                        int fragmentType = listInfo.resType;
                        LayoutCacheUtils.updateDataToCache(pageListCache, currentFragment, fragmentType, eventMsg1);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Exception exception = e;
            String tag = "StaticWallpaperListViewModel";
            StringBuilder trace = new StringBuilder("viewModelCustomMethod error =");
            ExceptionLog.logExceptionError(exception, trace, tag);
        }
        return null;
    }
}
