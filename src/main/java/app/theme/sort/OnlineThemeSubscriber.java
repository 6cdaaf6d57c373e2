/*
 * Runs as the body of an RxJava Observable, in one of two modes. Mode 0 loads the recommended
 * official list: it emits an empty list when any device or settings gate fails. When the gates
 * pass and the network is connected, it asks the remote service, and OnlineOfficialResponse emits
 * the result later; when disconnected, it replays the cached online response. Any other mode
 * requests the local official list, with LocalOfficialResponse as the callback. In both modes, if
 * the service interface is not available yet, a connection is started and an empty list is emitted
 * at once instead of waiting.
 */
package app.theme.sort;

import android.os.RemoteException;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.SwitchSelector;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.DownloadStatusUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import com.evmerel.theme.ixtavo.IxtaVoInterface;

import theme.onlinecache.OnlineResCache;

import java.util.ArrayList;
import java.util.Objects;

public final class OnlineThemeSubscriber implements io.reactivex.ObservableOnSubscribe {
    public final int mode;
    public final ThemeListRepository repository;

    public OnlineThemeSubscriber(ThemeListRepository themelistrepository, int mode) {
        this.mode = mode;
        repository = themelistrepository;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter2) throws RemoteException {
        switch(mode) {
            case 0:
                // loads the recommended official theme list
                ThemeListRepository themeListRepository = this.repository;
                Objects.requireNonNull(themeListRepository);
                ThemeLog.d("n", "====getRecommendThemeList===start");
                // Pads, lite devices, the basic service type and a switched-off online setting all
                // get an empty list without any request.
                if (DeviceInfo2.getInstance().isPad()) {
                    emitter2.onNext(new ArrayList());
                } else {
                    // The double negation means the request goes on only if
                    // isSystemRom130Version() or relatedResSupportOrNot() is true.
                    if (!(!OsVersionUtils.isSystemRom130Version() && !ThemeUtils.relatedResSupportOrNot())) {
                        if (DeviceInfo2.getInstance().isLite()) {
                            emitter2.onNext(new ArrayList());
                        } else if (SharedPrefUtils.isBasicServiceType()) {
                            emitter2.onNext(new ArrayList());
                        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                            emitter2.onNext(new ArrayList());
                        } else if (!NetworkUtilities.isNetworkDisConnect(Integer.valueOf(1))) {
                            IxtaVoInterface curinterface = null;
                            // resController is filled in lazily from the singleton, which it needs
                            // only to start the connection below.
                            if (themeListRepository.resController == null) {
                                themeListRepository.resController = IxtaVoServiceManager.getInstance();
                            }
                            curinterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                            if (curinterface == null) {
                                themeListRepository.resController.connectNovolandService();
                            }
                            if (curinterface != null) {
                                try {
                                    // The stored record under officialTheme105 is filled in before
                                    // the call, so OnlineOfficialResponse can read it and complete
                                    // it.
                                    DownloadStatusUtils.setOnlineUrlType("officialTheme105", "officialTheme");
                                    DownloadStatusUtils.setOnlineNetworkType("officialTheme105");
                                    DownloadStatusUtils.setOnlineNetworkStrengths("officialTheme105");
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // The result arrives through the callback and not as a return
                                    // value, so the emitter is used there. If a RemoteException is
                                    // thrown, only a warning is logged and nothing is emitted.
                                    curinterface.getOnlineList(105, 1, 30,
                                            ThemeUtils.THEME_PACKAGE, ThemeUtils.getAppVersion(),
                                            ThemeUtils.getAppVersionCode(),
                                            GsonUtil.bean2Json(SwitchSelector.DEFAULT),
                                            null, 3, null, new OnlineOfficialResponse(themeListRepository, emitter2, "officialTheme105", currentTimeMillis));
                                } catch (RemoteException e) {
                                    ThemeLog.w("n", "updateOfficialRecommendData RemoteException" + e.getMessage());
                                }
                            } else {
                                emitter2.onNext(new ArrayList());
                                ThemeLog.d("n", "getRecommendThemeList, controller is null");
                            }
                            ThemeLog.d("n", "====getRecommendThemeList===end");
                        } else {
                            // Reads the response cached under key 1, which handleOnlineData and
                            // updateCacheData write. An empty cache gives an empty list.
                            emitter2.onNext(themeListRepository.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(1)));
                        }
                    } else {
                        emitter2.onNext(new ArrayList());
                    }
                }
                break;
            default:
                if (this.repository.resController == null) {
                    this.repository.resController = IxtaVoServiceManager.getInstance();
                }
                IxtaVoInterface anInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                if (anInterface == null) {
                    this.repository.resController.connectNovolandService();
                }

                if (anInterface != null) {
                    // The callback replaces the repository's cachedList and emits it once the
                    // reply comes back.
                    anInterface.getLocalList(105, "downloading", new LocalOfficialResponse(this.repository, emitter2));
                } else {
                    emitter2.onNext(new ArrayList());
                    ThemeLog.d("n", "getLocalOfficialThemeList, controller is null");
                }
                break;
        }
    }
}
