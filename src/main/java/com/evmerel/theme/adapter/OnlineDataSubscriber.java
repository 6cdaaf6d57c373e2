/*
 * Bundles three callbacks around one source object whose type depends on the call: an adapter for
 * item clicks, a Kotlin two-argument function for install results, and a wallpaper repository when
 * used as an RxJava ObservableOnSubscribe. As a subscriber, type picks the behavior list (2), the
 * live wallpaper list (3) or the overseas static list (any other value). Each branch emits an
 * empty list when the feature is gated off and the cached result when the network is disconnected.
 * Otherwise it requests the list through IxtaVoInterface, connecting the service first when no
 * interface is available. Remote results reach the emitter through the callback object passed with
 * the request.
 */
package com.evmerel.theme.adapter;

import android.os.RemoteException;

import app.model.OnlineResCache;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.SwitchSelector;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.fragment.WallpaperItemClickListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.behavior.BehaviorWallpaperListRepository;
import app.behavior.LiveWallpaperListRepository;
import app.behavior.OnlineLiveWallpaperCallback;
import app.behavior.OnlineWallpaperListCallback;
import app.behavior.ServiceConnectCallback;
import app.behavior.StaticWallpaperConnectListener;
import app.behavior.WallpaperListRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public final class OnlineDataSubscriber implements ApplyThemeUtils.InstallCallback, io.reactivex.ObservableOnSubscribe, OnItemClickCallback {
    /**
     * Read only by subscribe; the click and install callbacks ignore it.
     */
    public final int type;
    /**
     * Cast to a different type in each method, so a source built for one role throws
     * ClassCastException if another role's method is called.
     */
    public final Object source;
    public final int sceneCode;

    /**
     * Argument order differs from field order: the first value is the scene code and the second is
     * the type.
     */
    public OnlineDataSubscriber(int i, int i2, Object obj) {
        type = i2;
        source = obj;
        sceneCode = i;
    }

    @Override
    public final void onItemClick(int position, List list) {
        // Reads the adapter's listener on each click, so a listener set after this object was
        // built is used; a null listener means the click is ignored.
        AdapterMarker itemClickListener =
                ((CuteSettingWallpaperAggregationAdapter) source).iOnItemOnClick;
        if (itemClickListener != null) {
            ((WallpaperItemClickListener) itemClickListener).onImageViewClick(sceneCode,
                    position, list);
        }
    }

    @Override
    public final void installResult(ThemeConstants.InstallApkResult installResult) {
        // The install result is not inspected; the function always receives the scene code and
        // false.
        kotlin.jvm.functions.Function2 applyCallback = (kotlin.jvm.functions.Function2) source;
        applyCallback.invoke(sceneCode, Boolean.FALSE);
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Default scene code for the live wallpaper request in case 3; the other branches do not
        // read it.
        int i = 1;
        switch (type) {
            case 2:
                BehaviorWallpaperListRepository behaviorWallpaperListRepository = (BehaviorWallpaperListRepository) source;
                // Outside overseas builds, lite mode, basic service mode or a disabled online
                // switch each end the subscription with one empty list.
                if (!DeviceTypeUtils.isOverseas()) {
                    RestrictedUsageLogUtils.logRestrictedUsage(1);
                    if (CommonUtils2.getInstance().isLite()) {
                        ArrayList arrayList = new ArrayList();
                        emitter.onNext(arrayList);
                        return;
                    } else if (SharedPrefUtils.isBasicServiceType()) {
                        ArrayList arrayList2 = new ArrayList();
                        emitter.onNext(arrayList2);
                        return;
                    } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                        ArrayList arrayList3 = new ArrayList();
                        emitter.onNext(arrayList3);
                        return;
                    }
                }
                // With no network, the cached response stored under key 13 is converted instead of
                // making a remote call.
                if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(13))) {
                    emitter.onNext(behaviorWallpaperListRepository.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(13), false));
                    return;
                } else {
                    if (behaviorWallpaperListRepository.controller == null) {
                        behaviorWallpaperListRepository.controller = IxtaVoServiceManager.getInstance();
                    }
                    // The interface is reread from the manager on every subscription, so a
                    // reference from an earlier connection is replaced.
                    behaviorWallpaperListRepository.ixtaVo = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    if (behaviorWallpaperListRepository.ixtaVo == null) {
                        // With no interface yet, the emitter and scene code go to the connection
                        // callback and nothing is emitted here.
                        behaviorWallpaperListRepository.controller.connectNovolandService(new ServiceConnectCallback(behaviorWallpaperListRepository, emitter, sceneCode));
                        return;
                    }
                    behaviorWallpaperListRepository.doGetOnlineBehaviorList(sceneCode, emitter);
                    return;
                }
            case 3:
                LiveWallpaperListRepository liveWallpaperListRepository = (LiveWallpaperListRepository) source;
                if (!DeviceTypeUtils.isOverseas()) {
                    RestrictedUsageLogUtils.logRestrictedUsage(1);
                    // Here the ROM version check and the repository's edit-list flag also gate the
                    // list, ahead of the same three checks as case 2.
                    if (!OsVersionUtils.isSystemRom130Version() || liveWallpaperListRepository.isEditList) {
                        ArrayList arrayList4 = new ArrayList();
                        emitter.onNext(arrayList4);
                        return;
                    } else if (CommonUtils2.getInstance().isLite()) {
                        ArrayList arrayList5 = new ArrayList();
                        emitter.onNext(arrayList5);
                        return;
                    } else if (SharedPrefUtils.isBasicServiceType()) {
                        ArrayList arrayList6 = new ArrayList();
                        emitter.onNext(arrayList6);
                        return;
                    } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                        ArrayList arrayList7 = new ArrayList();
                        emitter.onNext(arrayList7);
                        return;
                    }
                }
                if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(2))) {
                    // The live list handler takes only the cache, unlike case 2, which also passes
                    // false.
                    emitter.onNext(liveWallpaperListRepository.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(2)));
                    return;
                }
                if (liveWallpaperListRepository.ixtaVoServiceManager == null) {
                    liveWallpaperListRepository.ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
                }
                liveWallpaperListRepository.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                // This connect call takes no callback, so the request below runs only if the field
                // is non-null at that check; otherwise the else branch emits an empty list.
                if (liveWallpaperListRepository.ixtaVoInterface == null) {
                    liveWallpaperListRepository.ixtaVoServiceManager.connectNovolandService();
                }
                if (liveWallpaperListRepository.ixtaVoInterface != null) {
                    // Worked values: overseas gives requestType 0 and scene code 1; domestic gives
                    // requestType 1 and 6, or 8 on a pad. Any positive sceneCode replaces these,
                    // so a domestic pad with sceneCode 5 sends 5.
                    int overseas = DeviceTypeUtils.isOverseas() ? 1 : 0;
                    int requestType = overseas ^ 1;
                    if (overseas == 0) {
                        i = 6;
                    }
                    try {
                        if (CommonUtils2.getInstance().isPad() && overseas == 0) {
                            i = 8;
                        }
                        if (sceneCode > 0) {
                            i = sceneCode;
                        }
                        ThemeLog.d("LiveWallpaperListRepository", "getOnlineLWList start urlSceneCode =" + i + ", sceneCode =" + sceneCode);
                        IxtaVoInterface ixtaVoInterface = liveWallpaperListRepository.ixtaVoInterface;
                        String packageName = ThemeConstants.getThemePackageName();
                        String appVersion = ThemeUtils.getAppVersion();
                        int appVersionCode = ThemeUtils.getAppVersionCode();
                        String bean2Json = GsonUtil.bean2Json(SwitchSelector.INCLUDED);
                        String extraInfo = ThemeUriUtils.getInstance().getThemeWallpaperExtraInfo();
                        // The callback holds the emitter and repository through weak references,
                        // so the pending remote call does not keep either reachable.
                        OnlineLiveWallpaperCallback onlineLiveWallpaperCallback = new OnlineLiveWallpaperCallback();
                        onlineLiveWallpaperCallback.emitterRef = new WeakReference<>(emitter);
                        onlineLiveWallpaperCallback.repositoryRef = new WeakReference<>(liveWallpaperListRepository);
                        System.currentTimeMillis();
                        ixtaVoInterface.getOnlineList(2, requestType, 30, packageName, appVersion, appVersionCode, bean2Json, extraInfo, i, null, onlineLiveWallpaperCallback);
                        return;
                    } catch (RemoteException e) {
                        PluginUtils.appendRemoteMessageAndError(e, new StringBuilder("updateOfficialRecommendData getOnlineLWList RemoteException"), "LiveWallpaperListRepository");
                        return;
                    }
                } else {
                    ArrayList arrayList8 = new ArrayList();
                    emitter.onNext(arrayList8);
                    ThemeLog.d("LiveWallpaperListRepository", "getRecommendLiveWallpaperList, controller is null");
                    return;
                }
            default:
                WallpaperListRepository wallpaperListRepository = (WallpaperListRepository) source;
                // This gate is the inverse of the others: the list is fetched only on overseas
                // builds passing the ROM 15 check with enabled false, and every other combination
                // emits an empty list.
                if (!ThemeUtils.isOverseas() || !OsVersionUtils.isSystemRom15Version() || wallpaperListRepository.enabled) {
                    ArrayList arrayList9 = new ArrayList();
                    emitter.onNext(arrayList9);
                    return;
                } else if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(9))) {
                    // Disconnected overseas devices convert the cached response under key 9 with
                    // the overseas handler.
                    emitter.onNext(wallpaperListRepository.handleOverseasOnlineData(OnlineResCache.INSTANCE.getRequestCache(9)));
                    return;
                } else {
                    if (wallpaperListRepository.themeController == null) {
                        wallpaperListRepository.themeController = IxtaVoServiceManager.getInstance();
                    }
                    wallpaperListRepository.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    if (wallpaperListRepository.ixtaVoInterface == null) {
                        wallpaperListRepository.themeController.connectNovolandService();
                    }
                    if (wallpaperListRepository.ixtaVoInterface != null) {
                        // A positive sceneCode wins, otherwise 3 is used; sceneCode 0 and -1 both
                        // send 3.
                        int i2 = sceneCode > 0 ? sceneCode : 3;
                        try {
                            ThemeLog.d("n0", "getOverseasRecommendStaticWallpaperList start, urlSceneCode =" + i2 + ",sceneCode =" + sceneCode);
                            wallpaperListRepository.ixtaVoInterface.getOnlineList(9,
                                    0,
                                    30,
                                    ThemeConstants.getThemePackageName(),
                                    ThemeUtils.getAppVersion(),
                                    ThemeUtils.getAppVersionCode(),
                                    GsonUtil.bean2Json(SwitchSelector.INCLUDED),
                                    ThemeUriUtils.getInstance().getThemeWallpaperExtraInfo(),
                                    i2,
                                    null,
                                    new OnlineWallpaperListCallback(wallpaperListRepository, emitter));
                            return;
                        } catch (RemoteException e2) {
                            PluginUtils.appendRemoteMessageAndError(e2, new StringBuilder("getOverseasRecommendStaticWallpaperList getOnlineLWList RemoteException"), "n0");
                            return;
                        }
                    } else {
                        // The connect listener is created once and then reused, so later
                        // subscriptions made while disconnected keep the emitter and scene code of
                        // the first one.
                        if (wallpaperListRepository.dataSource == null) {
                            wallpaperListRepository.dataSource = new StaticWallpaperConnectListener(emitter, wallpaperListRepository, sceneCode);
                        }
                        wallpaperListRepository.themeController.connectNovolandService(wallpaperListRepository.dataSource);
                        return;
                    }
                }
        }
    }

}
