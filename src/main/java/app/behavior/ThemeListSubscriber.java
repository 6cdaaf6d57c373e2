/*
 * Produces theme lists for an RxJava Observable with one source per type: 0 is the online editable
 * theme map, 1 is the local editable list, and any other value gives recommended online themes.
 * Each remote path lazily fills the repository's service manager and asks for the remote
 * interface, starting a connection when it is missing. It then hands the emitter to a callback
 * that emits when the reply arrives. Checks on ROM version, device type, lite build, service type
 * and the online switch decide whether to call the service, use a cached response or emit an empty
 * list.
 */
package app.behavior;

import android.os.RemoteException;

import app.model.OnlineResCache;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.SwitchSelector;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public final class ThemeListSubscriber implements io.reactivex.ObservableOnSubscribe {
    /**
     * 0 and 1 select their own sources; 2 and every other value take the recommendation path.
     */
    public final int type;
    public final ThemeListRepository repository;

    public ThemeListSubscriber(ThemeListRepository repository, int type) {
        this.type = type;
        this.repository = repository;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws Exception {
        switch (type) {
            case 0: {
                ThemeLog.d("ThemeListRepository", "start getOnlineEditThemeMap");
                ArrayList<ThemeItem> list = new ArrayList<>();
                // The online path is considered when isSystemRom130Version() is true, when related
                // resources are supported, or on overseas devices. Everywhere else an empty list
                // is emitted.
                if (OsVersionUtils.isSystemRom130Version() || ThemeUtils.relatedResSupportOrNot()
                        || DeviceTypeUtils.isOverseas()) {
                    // When isDisableDecorateDeepBlur() is true the list is empty, and no service
                    // or cache check is made.
                    if (CommonUtils2.isDisableDecorateDeepBlur()) {
                        emitter.onNext(list);
                    } else if (!SharedPrefUtils.isBasicServiceType() && SharedPrefUtils.getOnlineSwitchState()
                            && !CommonUtils2.getInstance().isLite()) {
                        // Offline, the cached response for 105 is converted with false to mark it
                        // as cached data. The same happens when the basic service type, the online
                        // switch being off or a lite build blocks remote access.
                        if (NetworkUtilities.isNetworkDisConnect()) {
                            emitter.onNext(repository.handleEditThemeOnlineData(OnlineResCache.INSTANCE.getRequestCache(105), Boolean.FALSE));
                        } else {
                            if (repository.ixtaVoServiceManager == null) {
                                repository.ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
                            }
                            // The interface is read once into a local. If it is null a connection
                            // is started, but this subscription still emits an empty list rather
                            // than waiting for the connection.
                            IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance()
                                    .getIxtaVoInterface();
                            if (ixtaVoInterface == null) {
                                repository.ixtaVoServiceManager.connectNovolandService();
                            }
                            if (ixtaVoInterface != null) {
                                try {
                                    // These three values go under the same key that
                                    // OnlineEditThemeCallback later reads, adds the elapsed time
                                    // to and clears, so they must be written before the call.
                                    CoreDataPackageUtils.setOnlineUrlType("officialTheme105", "officialTheme");
                                    CoreDataPackageUtils.setOnlineNetworkType("officialTheme105");
                                    CoreDataPackageUtils.setOnlineNetworkStrengths("officialTheme105");
                                    long startTime = System.currentTimeMillis();
                                    ixtaVoInterface.getEditResourceOnlineList(repository.getEditThemeParma(),
                                            new OnlineEditThemeCallback(repository, emitter, startTime));
                                } catch (RemoteException e) {
                                    com.vivo.wallet.pay.plugin.model.PluginUtils.appendRemoteMessageAndError(e,
                                            new StringBuilder("getOnlineEditThemeMap RemoteException"),
                                            "ThemeListRepository");
                                }
                            } else {
                                emitter.onNext(list);
                                ThemeLog.d("ThemeListRepository", "getOnlineEditThemeMap, controller is null");
                            }
                            // This end log is written whether or not the remote call was made, and
                            // before any reply arrives.
                            ThemeLog.d("ThemeListRepository", "====getOnlineEditThemeMap===end");
                        }
                    } else {
                        emitter.onNext(repository.handleEditThemeOnlineData(OnlineResCache.INSTANCE.getRequestCache(105), Boolean.FALSE));
                    }
                } else {
                    emitter.onNext(list);
                }
                break;
            }
            // Case 1 has no version, network or switch checks. The remote local-list call replies
            // through LocalEditThemeCallback.
            case 1: {
                ThemeLog.d("ThemeListRepository", "start getLocalGalleBex start");
                if (repository.ixtaVoServiceManager == null) {
                    repository.ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
                }
                IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance()
                        .getIxtaVoInterface();
                if (ixtaVoInterface == null) {
                    repository.ixtaVoServiceManager.connectNovolandService();
                }
                if (ixtaVoInterface != null) {
                    // A RemoteException here is not caught; subscribe declares throws Exception,
                    // and RxJava's create operator routes a thrown exception to the downstream
                    // onError.
                    ixtaVoInterface.getLocalList(105, "local_edit_list", new LocalEditThemeCallback(emitter));
                } else {
                    emitter.onNext(new ArrayList<>());
                    ThemeLog.d("ThemeListRepository", "getLocalGalleBex finish, controller is null");
                }
                break;
            }
            case 2:
            default: {
                ThemeLog.d("ThemeListRepository", "====getRecommendThemeList===start");
                // When isPad() is true the recommendation list is always empty.
                if (CommonUtils2.getInstance().isPad()) {
                    emitter.onNext(new ArrayList<>());
                } else {
                    boolean overseas = ThemeUtils.isOverseas();
                    // Overseas builds need only isOverseasSystemRom15Version(). Domestic builds
                    // must also pass the version check, not be lite, not use the basic service
                    // type and have the online switch on. Each failed check emits an empty list
                    // and returns.
                    if (overseas) {
                        if (!OsVersionUtils.isOverseasSystemRom15Version()) {
                            emitter.onNext(new ArrayList<>());
                            return;
                        }
                    } else {
                        if (!OsVersionUtils.isSystemRom130Version() && !ThemeUtils.relatedResSupportOrNot()
                                && !DeviceTypeUtils.isOverseas()) {
                            emitter.onNext(new ArrayList<>());
                            return;
                        }
                        if (CommonUtils2.getInstance().isLite()) {
                            emitter.onNext(new ArrayList<>());
                            return;
                        }
                        if (SharedPrefUtils.isBasicServiceType()) {
                            emitter.onNext(new ArrayList<>());
                            return;
                        }
                        if (!SharedPrefUtils.getOnlineSwitchState()) {
                            emitter.onNext(new ArrayList<>());
                            return;
                        }
                    }
                    // When the network check reports a disconnect, the cached response for 1 is
                    // converted instead of calling the service.
                    if (NetworkUtilities.isNetworkDisConnect(1)) {
                        emitter.onNext(repository.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(1)));
                    } else {
                        if (repository.ixtaVoServiceManager == null) {
                            repository.ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
                        }
                        IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance()
                                .getIxtaVoInterface();
                        if (ixtaVoInterface == null) {
                            repository.ixtaVoServiceManager.connectNovolandService();
                        }
                        if (ixtaVoInterface != null) {
                            // Both values follow the overseas result: overseas gives domestic 0
                            // and sourceType 4, and otherwise they are 1 and 3.
                            int domestic = overseas ? 0 : 1;
                            int sourceType = overseas ? 4 : 3;
                            try {
                                long startTime = System.currentTimeMillis();
                                ixtaVoInterface.getOnlineList(105, domestic, 30,
                                        ThemeConstants.getThemePackageName(), ThemeUtils.getAppVersion(),
                                        ThemeUtils.getAppVersionCode(), GsonUtil.bean2Json(SwitchSelector.DEFAULT),
                                        null, sourceType, null, new RecommendThemeResponseCallback(repository, emitter, startTime));
                            } catch (RemoteException e) {
                                com.vivo.wallet.pay.plugin.model.PluginUtils.appendRemoteMessageAndError(e,
                                        new StringBuilder("updateOfficialRecommendData RemoteException"),
                                        "ThemeListRepository");
                            }
                        } else {
                            emitter.onNext(new ArrayList<>());
                            ThemeLog.d("ThemeListRepository", "getRecommendThemeList, controller is null");
                        }
                        ThemeLog.d("ThemeListRepository", "====getRecommendThemeList===end");
                    }
                }
            }
        }
    }
}
