/*
 * On a service-connection result, asks the service for the online wallpaper list and hands it an
 * OnlineWallpaperListCallback, which later emits the parsed list. Every path that cannot make the
 * request emits an empty list instead, as long as the emitter is still reachable: a failed
 * connection, a missing service interface, or a collected emitter or repository. The listener
 * keeps only weak references, so it never keeps the subscriber or the repository alive.
 */
package app.behavior;

import android.os.RemoteException;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.SwitchSelector;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


public final class StaticWallpaperConnectListener implements BooleanCallback {
    public final WeakReference emitterRef;
    /**
     * A value of zero or less means no scene was given, and the fallback in callback applies.
     */
    public int sceneCode = -1;
    public final WeakReference sourceRef;

    public StaticWallpaperConnectListener(ObservableEmitter emitter, WallpaperListRepository wallpaperListRepository, int sceneCode) {
        emitterRef = new WeakReference(emitter);
        sourceRef = new WeakReference(wallpaperListRepository);
        this.sceneCode = sceneCode;
    }

    @Override
    public void callback(boolean z) {
        IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        WeakReference weakReference = emitterRef;
        if (z && ixtaVoInterface != null && weakReference.get() != null) {
            WeakReference weakReference2 = sourceRef;
            if (weakReference2.get() != null) {
                // For example, a scene code of -1 or 0 becomes 3, while 5 is passed on unchanged.
                int code = this.sceneCode;
                // Falls back to scene code 3 when none was given.
                int urlSceneCode = code > 0 ? code : 3;
                n_2.u("StaticWallpaperServiceConnectListener getOverseasRecommendStaticWallpaperList start, urlSceneCode =",
                        urlSceneCode, ",mSceneCode =", code, "n0");
                try {
                    // This call only starts the request; the list reaches the emitter later
                    // through the callback, which holds its own weak references to the same
                    // emitter and repository.
                    ixtaVoInterface.getOnlineList(9, 0, 30, ThemeConstants.getThemePackageName(), ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), GsonUtil.bean2Json(SwitchSelector.INCLUDED), ThemeUriUtils.getInstance().getThemeWallpaperExtraInfo(), urlSceneCode, null, new OnlineWallpaperListCallback((WallpaperListRepository) weakReference2.get(), (ObservableEmitter) weakReference.get()));
                    return;
                } catch (RemoteException e) {
                    ThemeLog.error("n0", "StaticWallpaperServiceConnectListener getOnlineLWList RemoteException" + e.getMessage());
                    // A failed remote call still emits an empty list, then returns so the fallback
                    // below does not emit a second list.
                    ArrayList arrayList = new ArrayList();
                    if (weakReference.get() != null) {
                        ((ObservableEmitter) weakReference.get()).onNext(arrayList);
                    }
                    return;
                }
            }
        }
        // Reached when the connection failed, when the service interface is null, or when the
        // emitter or repository has already been collected.
        ArrayList arrayList2 = new ArrayList();
        if (weakReference.get() != null) {
            ((ObservableEmitter) weakReference.get()).onNext(arrayList2);
        }
        ThemeLog.debug("n0", "StaticWallpaperServiceConnectListener mController is null ");
    }
}
