/*
 * Produces the live-wallpaper list for an RxJava Observable and picks the source by type. Type 0
 * asks the remote service for the editable online list, which is answered later through
 * EditWallpaperOnlineCallback, or falls back to a cached response or an empty list. Every other
 * type scans and loads local live wallpapers synchronously and emits them at once. The
 * repository's service-manager and interface fields are shared state that this class fills in
 * lazily.
 */
package app.behavior;

import android.os.RemoteException;
import android.text.TextUtils;

import app.model.OnlineResCache;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.WallpaperHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LiveWallpaperListSubscriber implements io.reactivex.ObservableOnSubscribe {
    /**
     * 0 selects the online edit list; 1 and every other value select the local list.
     */
    public final int type;
    public final LiveWallpaperListRepository repository;

    public LiveWallpaperListSubscriber(LiveWallpaperListRepository repository, int type) {
        this.type = type;
        this.repository = repository;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (type) {
            case 0: {
                ArrayList<ThemeItem> list = new ArrayList<>();
                // Java precedence groups this as (isSystemRom130Version() and not edit list) or
                // overseas, so overseas devices take this path even in edit mode. All other
                // devices get an empty list.
                if (OsVersionUtils.isSystemRom130Version() && !repository.isEditList || DeviceTypeUtils.isOverseas()) {
                    // The remote call is tried only with a network connection, a non-lite build, a
                    // non-basic service type and the online switch on. Failing any of these uses
                    // the cached response instead.
                    if (!NetworkUtilities.isNetworkDisConnect(2)
                            && !CommonUtils2.getInstance().isLite() && !SharedPrefUtils.isBasicServiceType()
                            && SharedPrefUtils.getOnlineSwitchState()) {
                        if (repository.ixtaVoServiceManager == null) {
                            repository.ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
                        }
                        // The interface is stored on the repository before the null test. When it
                        // is absent a connection is started, but the field is not read again, so
                        // this subscription emits an empty list below.
                        if ((repository.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface()) == null) {
                            repository.ixtaVoServiceManager.connectNovolandService();
                        }
                        if (repository.ixtaVoInterface != null) {
                            try {
                                ThemeLog.d("LiveWallpaperListRepository", "getEditWallpaperOnlineList start");
                                IxtaVoInterface ixtaVoInterface = repository.ixtaVoInterface;
                                String editWallpaperParma = repository.getEditWallpaperParma();
                                // The callback's fields are public and assigned here rather than
                                // in a constructor. The start time is taken just before the call,
                                // so the callback's report spans the remote round trip.
                                EditWallpaperOnlineCallback callback = new EditWallpaperOnlineCallback();
                                callback.emitterRef = new WeakReference<>(emitter);
                                callback.repositoryRef = new WeakReference<>(repository);
                                callback.startTime = System.currentTimeMillis();
                                ixtaVoInterface.callCommonMethod("getEditWallpaperOnlineList", editWallpaperParma, callback);
                            } catch (RemoteException e) {
                                com.vivo.wallet.pay.plugin.model.PluginUtils.appendRemoteMessageAndError(e,
                                        new StringBuilder("getEditWallpaperOnlineList RemoteException"),
                                        "LiveWallpaperListRepository");
                            }
                        } else {
                            emitter.onNext(list);
                            ThemeLog.d("LiveWallpaperListRepository",
                                    "getRecommendLiveWallpaperList, controller is null");
                        }
                    } else {
                        // false marks data that comes from the cache, while the callback passes
                        // true for a live reply.
                        emitter.onNext(repository.handleEditOnlineData(OnlineResCache.INSTANCE.getRequestCache(81192), false));
                    }
                } else {
                    emitter.onNext(list);
                }
                break;
            }
            case 1:
            default: {
                ThemeLog.d("LiveWallpaperListRepository", "start getLiveWallpaperList");
                LocalScanManager.getInstance().scanLocalResIfNeed(2);
                ArrayList<ThemeItem> list = new ArrayList<>();
                ArrayList<ThemeItem> localResItems = LoadLocalDataTask.getLocalResItems(2, 1);
                LiveWallpaperListRepository.checkThumbPath(localResItems);
                if (CommonUtils2.getInstance().isFold()) {
                    WallpaperHelper.refreshCurrentWallpaperInfo();
                }
                // In edit mode only downloaded items whose package type is "mp4" are kept.
                // Otherwise a non-empty local list is copied whole, after other live wallpapers
                // are removed when listCategory is 4.
                if (repository.isEditList) {
                    ArrayList<ThemeItem> mediaList = new ArrayList<>();
                    for (ThemeItem item : localResItems) {
                        if (!TextUtils.isEmpty(item.getLWPackageType())
                                && TextUtils.equals(item.getLWPackageType(), "mp4") && item.getFlagDownload()) {
                            mediaList.add(item);
                        }
                    }
                    list.addAll(mediaList);
                } else if (!CommonUtils2.getInstance().isListEmpty(localResItems)) {
                    if (repository.listCategory == 4) {
                        LiveWallpaperListRepository.filterOtherLiveWallpapers(localResItems);
                    }
                    list.addAll(localResItems);
                }
                ThemeLog.d("LiveWallpaperListRepository",
                        "getLiveWallpaperList finish size =" + list.size() + ", " + list);
                emitter.onNext(list);
            }
        }
    }
}
