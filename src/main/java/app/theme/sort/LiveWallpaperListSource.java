/*
 * Rx source behind LiveWallpaperRepository's two live-wallpaper lists; the mode fixed at
 * construction picks its job. Mode 0, the recommended list, runs a chain of device and setting
 * checks, and any failing check emits an empty list. When online, it sends a request whose reply
 * arrives later through OfficialLiveWallpaperCallback; when offline, it reparses the reply kept in
 * cache slot 2. Any other mode reads the locally stored items, narrowed to downloaded mp4
 * wallpapers when the repository's downloadedOnly flag is set.
 */
package app.theme.sort;

import android.os.RemoteException;
import io.reactivex.Observable;
import android.text.TextUtils;

import com.evmerel.theme.ixtavo.IxtaVoInterface;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.SwitchSelector;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.DownloadStatusUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import theme.onlinecache.OnlineResCache;

public final class LiveWallpaperListSource implements ObservableOnSubscribe {
    public final int mode;
    public final LiveWallpaperRepository repository;

    public LiveWallpaperListSource(LiveWallpaperRepository liveWallpaperRepository, int i) {
        this.mode = i;
        this.repository = liveWallpaperRepository;
    }

    @Override
    public final void subscribe(ObservableEmitter Emitter) {
        switch (this.mode) {
            case 0:
                LiveWallpaperRepository liveWallpaperRepository = this.repository;
                // A null repository throws here; inside subscribe, ObservableCreate passes that to
                // the subscriber as onError.
                Objects.requireNonNull(liveWallpaperRepository);
                if (DeviceInfo2.getInstance().isPad()) {
                    Emitter.onNext(new ArrayList());
                    return;
                }
                // downloadedOnly disables the online list: with it set, this branch emits an empty
                // list even on a matching ROM.
                boolean z = OsVersionUtils.isSystemRom130Version() && !liveWallpaperRepository.downloadedOnly;
                if (!z) {
                    Emitter.onNext(new ArrayList());
                    return;
                } else if (DeviceInfo2.getInstance().isLite()) {
                    Emitter.onNext(new ArrayList());
                    return;
                } else if (SharedPrefUtils.isBasicServiceType()) {
                    Emitter.onNext(new ArrayList());
                    return;
                } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                    Emitter.onNext(new ArrayList());
                    return;
                } else if (!NetworkUtilities.isNetworkDisConnect(2)) {
                    if (liveWallpaperRepository.controller == null) {
                        liveWallpaperRepository.controller = IxtaVoServiceManager.getInstance();
                    }
                    IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    if (ixtaVoInterface == null) {
                        // Connecting is only started here; this subscription still holds the null
                        // interface and emits an empty list below, so only a later subscription
                        // can use the connection.
                        liveWallpaperRepository.controller.connectNovolandService();
                    }
                    if (ixtaVoInterface != null) {
                        try {
                            // These writes start the access record under "officialLiveWallpaper2",
                            // the key the callback later completes, reports and clears.
                            DownloadStatusUtils.setOnlineUrlType("officialLiveWallpaper2", "officialLiveWallpaper");
                            DownloadStatusUtils.setOnlineNetworkType("officialLiveWallpaper2");
                            DownloadStatusUtils.setOnlineNetworkStrengths("officialLiveWallpaper2");
                            long currentTimeMillis = System.currentTimeMillis();
                            // Returns without emitting; the list is delivered by the callback's
                            // onResponse, which gets the start time to compute the elapsed time.
                            ixtaVoInterface.getOnlineList(2, 1, 30, ThemeUtils.THEME_PACKAGE, ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), GsonUtil.bean2Json(SwitchSelector.INCLUDED), ThemeUriUtils.getInstance().getThemeWallpaperExtraInfo(), 6, null, new OfficialLiveWallpaperCallback(liveWallpaperRepository, Emitter, "officialLiveWallpaper2", currentTimeMillis));
                            return;
                        } catch (RemoteException e) {
                            // On RemoteException the error is only logged, and this path passes no
                            // list or error to the emitter.
                            ThemeLog.e("e", "updateOfficialRecommendData RemoteException" + e.getMessage());
                            return;
                        }
                    } else {
                        Emitter.onNext(new ArrayList());
                        ThemeLog.d("e", "getRecommendLiveWallpaperList, controller is null");
                        return;
                    }
                } else {
                    Emitter.onNext(liveWallpaperRepository.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(2)));
                    return;
                }
            default:
                LiveWallpaperRepository liveWallpaperRepository2 = this.repository;
                Objects.requireNonNull(liveWallpaperRepository2);
                ArrayList arrayList = new ArrayList();
                List localResItems = LoadLocalDataTask.getLocalResItems(2, 1);
                if (localResItems != null && localResItems.size() > 0) {
                    arrayList.addAll(localResItems);
                }
                // With downloadedOnly, only items whose LW package type is exactly "mp4" and whose
                // download flag is set are kept, refilled into the same list.
                if (liveWallpaperRepository2.downloadedOnly) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ThemeItem themeItem = (ThemeItem) it.next();
                        if (!TextUtils.isEmpty(themeItem.getLWPackageType()) && TextUtils.equals(themeItem.getLWPackageType(), "mp4") && themeItem.getFlagDownload()) {
                            arrayList2.add(themeItem);
                        }
                    }
                    arrayList.clear();
                    arrayList.addAll(arrayList2);
                }
                ThemeLog.d("e", "getLocalLiveWallpaperList" + arrayList.toString());
                Emitter.onNext(arrayList);
                return;
        }
    }
}
