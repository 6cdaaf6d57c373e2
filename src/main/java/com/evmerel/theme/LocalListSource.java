/*
 * Carries several RxJava roles for local resource lists, and instances are told apart by
 * sourceType. As an ObservableOnSubscribe it emits one ThemeItem list. Type 2 gives downloading
 * and downloaded behavior wallpapers, type 3 gives inner behavior wallpapers, type 4 gives an
 * empty list followed by completion, and every other type gives scanned local resources with
 * update flags, sorted. As a Function3 it merges three lists into a map keyed by group, and as a
 * BiFunction it pairs two Booleans into a list.
 */
package com.evmerel.theme;

import androidx.core.widget.NestedScrollView;

import app.behavior.util.BehaviorWallpaperUtils;
import app.theme.sort.ThemeListRepository;
import app.theme.sort.WallpaperRepository;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class LocalListSource implements NestedScrollView.OnScrollChangeListener,
                                       io.reactivex.ObservableOnSubscribe, io.reactivex.functions.BiFunction, io.reactivex.functions.Function3 {
    /**
     * Shared instances, one per sourceType. Only types 2, 3 and 4 have their own subscribe branch;
     * types 0, 1 and 5 to 8 all run the default local branch.
     */
    public static final LocalListSource LOCAL_RES_DEFAULT = new LocalListSource(0);

    public static final LocalListSource LOCAL_RES_SECONDARY    = new LocalListSource(1);
    public static final LocalListSource BEHAVIOR_PAPER         = new LocalListSource(2);
    public static final LocalListSource BEHAVIOR_INNER         = new LocalListSource(3);
    public static final LocalListSource EMPTY_LIST             = new LocalListSource(4);
    public static final LocalListSource LOCAL_UPDATE_LIST      = new LocalListSource(5);
    public static final LocalListSource LOCAL_FILTERED_LIST    = new LocalListSource(6);
    public static final LocalListSource LOCAL_EXTRA_LIST       = new LocalListSource(7);
    public static final LocalListSource LOCAL_FALLBACK_LIST    = new LocalListSource(8);

    public final int sourceType;

    public LocalListSource(int sourceType) {
        this.sourceType = sourceType;
    }
    /**
     * Null or empty lists are skipped, so a key exists only when its list has items. For example,
     * 3 locals, no updates and 2 behavior items produce keys 1 and 2 only.
     */
    @Override
    public Object apply(Object itemsObject, Object itemsObject2, Object itemsObject3) {
        ArrayList<ThemeItem> locals = (ArrayList<ThemeItem>) itemsObject;
        ArrayList<ThemeItem> updateLocals = (ArrayList<ThemeItem>) itemsObject2;
        ArrayList<ThemeItem> behaviorLocals = (ArrayList<ThemeItem>) itemsObject3;
        HashMap<Integer, ArrayList<ThemeItem>> combinedItems = new HashMap();
        if (locals != null && locals.size() > 0) {
            combinedItems.put(1, locals);
        }
        if (updateLocals != null && updateLocals.size() > 0) {
            combinedItems.put(14, updateLocals);
        }
        if (behaviorLocals != null && behaviorLocals.size() > 0) {
            combinedItems.put(2, behaviorLocals);
        }
        return combinedItems;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (sourceType) {
            case 2:
                // Both utility calls fill the same list: downloading entries are added first and
                // downloaded ones are appended after them, so the second log shows the combined
                // size.
                ArrayList<ThemeItem> downloadingBehaviorPaperList = new ArrayList();
                BehaviorWallpaperUtils.getDownloadingBehaviorPaper(
                        ThemeApp.getInstance(), downloadingBehaviorPaperList, "");
                ThemeLog.debug("BehaviorWallpaperListRepository",
                        "initLocalData: getDownloadingBehaviorPaper " + downloadingBehaviorPaperList.size());
                BehaviorWallpaperUtils.getDownloadedBehaviorPaper(
                        ThemeApp.getInstance(), downloadingBehaviorPaperList);
                String tag = "BehaviorWallpaperListRepository";
                ThemeLog.debug(tag,
                        "initLocalData: getDownloadedBehaviorPaper " + downloadingBehaviorPaperList.size());
                emitter.onNext(downloadingBehaviorPaperList);
                return;
            case 3:
                ArrayList<ThemeItem> behaviorInnerList
                        = BehaviorWallpaperUtils.loadInnerBehaviorWallpapers("");
                ThemeLog.debug("BehaviorWallpaperListRepository", "initLocalData: getBehaviorInnerList  " + behaviorInnerList.size());
                emitter.onNext(behaviorInnerList);

                return;
            // This is the only branch that calls onComplete after emitting.
            case 4:
                int type = WallpaperRepository.DEFAULT_TYPE;
                ArrayList<ThemeItem> list = new ArrayList();
                emitter.onNext(list);
                emitter.onComplete();

                return;
            default:
                int result = ThemeListRepository.DEFAULT_CATEGORY;
                // A type 1 local scan is started only when hasScan(1) reports that none has run.
                if (!LocalScanManager.hasScan(1)) {
                    LocalScanManager.getInstance().startScanLocalRes(1);
                }
                HashMap<String, Integer> updateEditionList = ResEditionManager.getResEditionMaps(1);
                ArrayList<ThemeItem> localItems = LocalItzLoader.getInstances().getLocalResItems(
                        ThemeApp.getInstance(), 1, 1);

                // Update flags and sorting are applied only when both the item list and the
                // edition map are non-empty; otherwise the items are emitted in loader order.
                if (localItems != null && localItems.size() > 0 && updateEditionList != null
                        && updateEditionList.size() > 0) {
                    for (ThemeItem item : localItems) {
                        String resId = item.getResId();
                        if (updateEditionList.containsKey(resId)) {
                            int updateEdition = updateEditionList.get(resId);
                            // An item at edition 3 with a map value of 4 is flagged as having an
                            // update. An item at edition 4 or higher has its entry removed from
                            // the edition records by package id.
                            if (updateEdition > item.getEdition()) {
                                item.setHasUpdate(true);
                                ThemeLog.debug("n",
                                        "getLocalResItems hasUpdate resId:" + item.getResId());
                            } else {
                                ThemeLog.debug("n", "getLocalResItems local res already updated.");
                                ResEditionManager.removeResEditonEntry(1, item.getPackageId());
                            }
                        }
                    }
                    // If sorting fails, the error is only logged and the list is still emitted.
                    try {
                        Collections.sort(localItems, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                    } catch (Exception e) {
                        androidx.recyclerview.widget.a_2.n(e, new StringBuilder("error on :"), "n");
                    }
                }
                ThemeLog.debug("n",
                        " ===getLocalDownLoadList ===" + localItems.size());
                emitter.onNext(localItems);

                return;
        }
    }

    /**
     * Puts the two Booleans into a two-element list in argument order; a null argument is kept as
     * an element.
     */
    @Override
    public Object apply(Object o1, Object o2) {
        Boolean first = (Boolean) o1;
        Boolean second = (Boolean) o2;
        ArrayList<Boolean> items = new ArrayList<>();
        items.add(first);
        items.add(second);
        return items;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
    }
}
