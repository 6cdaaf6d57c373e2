/*
 * Produces the locally installed theme list as an RxJava source and also maps that list in a later
 * step. subscribe makes sure the type-1 local resources have been scanned and loads the installed
 * theme items. It flags items for which the edition map holds a newer edition, sorts the list and
 * hands it to the emitter once. apply gives the same containInnerTheme flag and the emitted list
 * to SettingEntranceUtil.doConcatPlaceHolderList. One instance can therefore act as both the
 * source and the map step.
 */
package com.evmerel.theme.entrance.util;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.format.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.Function;

public final class LocalThemeListSource implements Function, ObservableOnSubscribe {
    public final boolean containInnerTheme;

    public LocalThemeListSource(boolean containInnerTheme) {
        this.containInnerTheme = containInnerTheme;
    }

    @Override
    public Object apply(Object obj) {
        return SettingEntranceUtil.doConcatPlaceHolderList(this.containInnerTheme, (List) obj);
    }

    @Override
    public void subscribe(ObservableEmitter couponEmitter) {
        ArrayList<ThemeItem> allThemeList;
        String tag = "ThemeListRepository";
        // The scan for resource type 1 is started only when LocalScanManager reports none yet, so
        // repeated subscriptions do not rescan.
        if (!LocalScanManager.hasScan(1)) {
            LocalScanManager.getInstance().startScanLocalRes(1);
        }
        HashMap<String, Integer> resEditionMaps = ResEditionManager.getResEditionMaps(1);
        LocalItzLoader instances = LocalItzLoader.getInstances();
        boolean isContainInnerTheme = this.containInnerTheme;
        ThemeLog.d(tag, "getLocalDownLoadList isContainInnerTheme:" + isContainInnerTheme);
        // On a pad that excludes inner themes, the query adds the selection "type!=?" with
        // argument "1003" and drops rows of that type; otherwise every local type-1 item is
        // loaded.
        if (CommonUtils2.getInstance().isPad() && !isContainInnerTheme) {
            String[] selectionArgs = {String.valueOf(1003)};
            allThemeList = instances.getLocalResItems(ThemeApp.getInstance(), 1, 1, "type!=?", selectionArgs);
        } else {
            allThemeList = instances.getLocalResItems(ThemeApp.getInstance(), 1, 1);
        }
        // Update marking and sorting run only when both the list and the edition map are
        // non-empty; otherwise the list is emitted in query order.
        if (!(CommonUtils2.getInstance().isListEmpty(allThemeList) || CommonUtils2.getInstance().isMapEmpty(resEditionMaps))) {
            Iterator<ThemeItem> it = allThemeList.iterator();
            while (it.hasNext()) {
                ThemeItem next = it.next();
                String resId = next.getResId();
                // Only items whose resId is a key in the edition map are checked.
                if (resEditionMaps.containsKey(resId)) {
                    Integer num = resEditionMaps.get(resId);
                    // Example: local edition 3 and map value 5 mark the item as updatable; a local
                    // edition of 5 or more instead removes the map entry, keyed by the item's
                    // package id.
                    if (next.getEdition() < num.intValue()) {
                        next.setHasUpdate(true);
                        ThemeLog.d(tag, "getLocalResItems hasUpdate resId:" + next.getResId());
                    } else {
                        ThemeLog.d(tag, "getLocalResItems local res already updated.");
                        ResEditionManager.removeResEditonEntry(1, next.getPackageId());
                    }
                }
            }
            // A comparator failure is only logged, and the list is still emitted in its current
            // order.
            try {
                Collections.sort(allThemeList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("error on :"), tag);
            }
        }
        ThemeLog.d(tag, "getLocalDownLoadList finish, size =" + allThemeList.size());
        // Emits exactly one value per subscription.
        couponEmitter.onNext(allThemeList);
    }
}
