/*
 * Scans the built-in resource directories for several categories in parallel on the io scheduler
 * and publishes one map from category number to found items. scanAllInternalResDir builds one
 * Single per category with createScanObservable and zips them. It then merges the lists with
 * mergeScanResults3 or mergeScanResults4 and posts the map to internalScanLiveData. Categories 1,
 * 14 and 2 are always scanned, and 7 is added when AOD is supported. Observers must obtain the
 * LiveData through getInternalScanLiveData before results arrive, because the post methods use the
 * field without creating it.
 */
package com.evmerel.theme.viewmodle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import aod.DisplayModeUtils;

import io.reactivex.schedulers.Schedulers;

import com.evmerel.theme.base.InternalScanManager;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

public class InternalFragmentViewModel extends ViewModel {
    public static final String TAG = "InternalFragmentViewModel";
    public MutableLiveData<Map<Integer, ArrayList<ThemeItem>>> internalScanLiveData;

    public MutableLiveData<Map<Integer, ArrayList<ThemeItem>>> getInternalScanLiveData() {
        // Lazy creation returns the same instance on every later call, so all observers share one
        // stream.
        if (internalScanLiveData == null) {
            internalScanLiveData = new MutableLiveData<>();
        }
        return internalScanLiveData;
    }

    /**
     * 扫描各类内置资源目录，全部结果到达后合并发送一次
     */
    public void scanAllInternalResDir() {
        Single<ArrayList<ThemeItem>> fontList = createScanObservable(1);
        Single<ArrayList<ThemeItem>> lockScreenList = createScanObservable(14);
        Single<ArrayList<ThemeItem>> wallpaperList = createScanObservable(2);



        // The zip waits until every scan has produced its list, then posts one merged map. The
        // clock (AOD) scan under key 7 is included only when supported.
        if (DisplayModeUtils.isAodSupported()) {
            Single<ArrayList<ThemeItem>> fontLargeList = createScanObservable(7);

            Single.zip(fontList, fontLargeList, lockScreenList, wallpaperList, (fontListItem, fontLargeListItem, lockScreenListItem, wallpaperListItem) -> {
                return mergeScanResults4(fontListItem, fontLargeListItem, lockScreenListItem, wallpaperListItem);
            }).subscribe(internalResult -> {
                postMergedScan(internalResult);
            });
        } else {

            Single.zip(fontList, lockScreenList, wallpaperList, (fontListItem, lockScreenListItem, wallpaperListItem) -> {
                return mergeScanResults3(fontListItem, lockScreenListItem, wallpaperListItem);
            }).subscribe(internalResult -> {
                postMergedScanLegacy(internalResult);
            });
        }

    }


    public final Single<ArrayList<ThemeItem>> createScanObservable(int category) {
        // Observable.create runs emitInternalScan on subscription. singleOrError turns its single
        // emission into a Single, and subscribeOn(io) moves the blocking directory scan off the
        // subscribing thread.
        return Observable.create((ObservableEmitter<ArrayList<ThemeItem>> emitter) -> {
            emitInternalScan(category, emitter);
        }).singleOrError().subscribeOn(Schedulers.io());
    }

    public static void emitInternalScan(int category, Emitter<ArrayList<ThemeItem>> emitter) throws Exception {
        // Emits exactly one list and then completes, which is what singleOrError needs to succeed.
        ArrayList<ThemeItem> res = InternalScanManager.getInstance().scanInternalResDir(category);
        emitter.onNext(res);
        emitter.onComplete();
    }

    public static Map mergeScanResults3(
            ArrayList<ThemeItem> fontListItem,
            ArrayList<ThemeItem> lockScreenListItem,
            ArrayList<ThemeItem> wallpaperListItem
    ) throws Exception {
        Map<Integer, ArrayList<ThemeItem>> internalResult = new HashMap<>();
        // Null or empty lists are left out, so a missing key means no items. For example, an empty
        // lock screen scan yields a map with at most keys 1 and 2.
        if (null != fontListItem && fontListItem.size() > 0) {
            internalResult.put(1, fontListItem);
        }
        if (null != lockScreenListItem && lockScreenListItem.size() > 0) {
            internalResult.put(14, lockScreenListItem);
        }
        if (null != wallpaperListItem && wallpaperListItem.size() > 0) {
            internalResult.put(2, wallpaperListItem);
        }
        return internalResult;
    }

    public static Map mergeScanResults4(
            ArrayList<ThemeItem> fontListItem,
            ArrayList<ThemeItem> fontLargeListItem,
            ArrayList<ThemeItem> lockScreenListItem,
            ArrayList<ThemeItem> wallpaperListItem
    ) throws Exception {
        Map<Integer, ArrayList<ThemeItem>> internalResult = new HashMap<>();
        if (null != fontListItem && fontListItem.size() > 0) {
            internalResult.put(1, fontListItem);
        }
        // Key 7 appears only on this four-way path, and only when its scan found items.
        if (null != fontLargeListItem && fontLargeListItem.size() > 0) {
            internalResult.put(7, fontLargeListItem);
        }
        if (null != lockScreenListItem && lockScreenListItem.size() > 0) {
            internalResult.put(14, lockScreenListItem);
        }
        if (null != wallpaperListItem && wallpaperListItem.size() > 0) {
            internalResult.put(2, wallpaperListItem);
        }
        return internalResult;
    }

    public final void postMergedScan(Map result) throws Exception {
        // postValue is used because the zip result arrives on an io thread; observers receive the
        // value on the main thread.
        internalScanLiveData.postValue(result);
    }

    public final void postMergedScanLegacy(Map result) throws Exception {
        internalScanLiveData.postValue(result);
    }
}
