/*
 * Produces the wallpaper list for an RxJava Observable, chosen by kind: kind 0 gathers local
 * wallpapers on the subscribing thread, and any other kind fetches the online list. The local path
 * refreshes the current wallpaper info, scans local resources and appends inner, downloading,
 * downloaded and local wallpapers before filtering and sorting. The online path emits an empty
 * list unless CommonUtils2 reports a pad with online content allowed, parses the cached response
 * when offline, and otherwise binds the service asynchronously and leaves the emission to
 * StaticWallpaperConnectListener.
 */
package app.behavior;

import app.model.OnlineResCache;
import io.reactivex.Single;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import logging.ExceptionLogger;
import wallpaper2.WallpaperHelper;

public final class WallpaperListOnSubscribe implements ObservableOnSubscribe {

    public final int kind;

    public final WallpaperListRepository repository;

    public WallpaperListOnSubscribe(WallpaperListRepository wallpaperListRepository, int kind) {
        this.kind = kind;
        this.repository = wallpaperListRepository;
    }

    // kind 0 emits the local wallpaper list, any other kind the online one.
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (this.kind) {
            case 0:
                WallpaperListRepository wallpaperListRepository = this.repository;
                WallpaperHelper.refreshCurrentWallpaperInfo();
                ArrayList wallpaperList = new ArrayList();
                try {
                    LocalScanManager.getInstance().scanLocalResIfNeed(9);
                    wallpaperList.addAll(WallpaperHelper.loadInnerWallpaperItems());
                    ThemeLog.info("n0", "load inner paper size: " + wallpaperList.size() + ", data's:" + wallpaperList);
                    // enabled decides two things: downloading wallpapers are added only when it is
                    // false, and when it is true only inner or downloaded items are kept after
                    // sorting.
                    boolean enabled = wallpaperListRepository.enabled;
                    if (!enabled) {
                        WallpaperHelper.addDownloadingPapers(ThemeApp.getInstance(), wallpaperList);
                        ThemeLog.info("n0", "loadDownloadingFromDb paper size: " + wallpaperList.size() + ", data's:" + wallpaperList);
                    }
                    WallpaperHelper.addDownloadedPapers(ThemeApp.getInstance(), wallpaperList);
                    ThemeLog.info("n0", "getDownloadedPaper paper size: " + wallpaperList.size() + ", data's:" + wallpaperList);
                    WallpaperHelper.addLocalPapers(ThemeApp.getInstance(), wallpaperList);
                    ThemeLog.info("n0", "getPaperDownloadedFromDb paper size: " + wallpaperList.size() + ", data's:" + wallpaperList);
                    if (wallpaperListRepository.listType == 4) {
                        wallpaperList.removeIf(new FilterPredicate(21));
                    }
                    // Sorting runs before the enabled filter, which keeps the sorted order.
                    Collections.sort(wallpaperList, LiveWallpaperHelper.stateHolder);
                    if (enabled) {
                        ArrayList arrayList = new ArrayList();
                        Iterator it = wallpaperList.iterator();
                        while (it.hasNext()) {
                            ThemeItem themeItem = (ThemeItem) it.next();
                            if (themeItem.getIsInnerRes() || themeItem.getFlagDownload()) {
                                arrayList.add(themeItem);
                            }
                        }
                        wallpaperList.clear();
                        wallpaperList.addAll(arrayList);
                    }
                } catch (Exception e) {
                    // A failure is logged, and the items gathered so far are still emitted, so a
                    // scan or load error yields a partial or empty list instead of an error.
                    ExceptionLogger.log(e, new StringBuilder("getLocalWallpaperList ex:"), "n0");
                }
                emitter.onNext(wallpaperList);
                return;
            default:
                WallpaperListRepository wallpaperListRepository2 = this.repository;
                ArrayList arrayList2 = new ArrayList();
                if (CommonUtils2.getInstance().isPad()) {
                    // Each of these three exits emits an empty list and completes: lite mode,
                    // basic service type, or the online switch turned off.
                    if (CommonUtils2.getInstance().isLite()) {
                        emitter.onNext(new ArrayList());
                        emitter.onComplete();
                    } else if (SharedPrefUtils.isBasicServiceType()) {
                        emitter.onNext(new ArrayList());
                        emitter.onComplete();
                    } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                        emitter.onNext(new ArrayList());
                        emitter.onComplete();
                    } else if (NetworkUtilities.isNetworkDisConnect(9)) {
                        // With no network, the cached response stored under 9 is parsed; this is
                        // the same value the connect listener passes to getOnlineList.
                        emitter.onNext(wallpaperListRepository2.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(9)));
                        emitter.onComplete();
                    } else {
                        // The repository's controller is filled in only if it is still missing.
                        if (wallpaperListRepository2.themeController == null) {
                            wallpaperListRepository2.themeController = IxtaVoServiceManager.getInstance();
                        }
                        Single connectSingle = IxtaVoServiceManager.getInstance().connectNovolandServiceAsync();
                        // The connect listener requests the online list; a failed connection emits an empty list.
                        StaticWallpaperConnectListener connectListener = new StaticWallpaperConnectListener(emitter, wallpaperListRepository2, -1);
                        ConsumerSingleObserver<Boolean> observer = new ConsumerSingleObserver<>(connectListener::callback, error -> connectListener.callback(false));
                        connectSingle.subscribe(observer);
                        // Handing the observer to the emitter means disposing the downstream
                        // subscription also disposes the pending connection.
                        emitter.setDisposable(observer);
                    }
                } else {
                    // Devices not reported as a pad get an empty list.
                    emitter.onNext(arrayList2);
                    emitter.onComplete();
                }
                return;
        }
    }
}
