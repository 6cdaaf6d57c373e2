/*
 * Runs one request for the online behavior wallpaper list through the repository's ixtaVo
 * interface, and hands the reply to a BehaviorListResponseHandler. That handler also gets the
 * network type, signal level and start time measured just before the call. The repository and the
 * emitter are held weakly. If the repository is gone, the task ends without emitting; a
 * RemoteException makes it emit an empty list instead.
 */
package app.behavior;

import android.os.RemoteException;

import com.evmerel.theme.SwitchSelector;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;

public final class BehaviorWallpaperListTask implements Runnable {
    public final WeakReference<ObservableEmitter> observerRef;
    public final WeakReference<BehaviorWallpaperListRepository> repositoryRef;
    /**
     * Request type; run() replaces any value of zero or below with 1 before sending it, so -1 goes
     * out as 1.
     */
    public int type = -1;

    public BehaviorWallpaperListTask(BehaviorWallpaperListRepository behaviorWallpaperListRepository, ObservableEmitter observableEmitter, int type) {
        this.observerRef = new WeakReference<>(observableEmitter);
        this.repositoryRef = new WeakReference<>(behaviorWallpaperListRepository);
        this.type = type;
    }

    @Override
    public void run() {
        try {
            ThemeLog.debug("BehaviorWallpaperListRepository", "start getOnlineBehaviorWallpaperList");
            BehaviorWallpaperListRepository behaviorWallpaperListRepository = this.repositoryRef.get();
            // A collected repository ends the task here, and nothing is emitted on this path.
            if (behaviorWallpaperListRepository == null) {
                return;
            }
            // 1 for domestic builds, 0 for overseas builds
            int domestic = !DeviceTypeUtils.isOverseas() ? 1 : 0;
            // The start time, network type and signal level are taken before the call and passed
            // to the response handler.
            long currentTimeMillis = System.currentTimeMillis();
            String networkType = CoreDataPackageUtils.getNetworkType();
            int currentType = this.type;
            // This changes the field itself, so the normalized value persists for later runs of
            // this task.
            if (currentType <= 0) {
                this.type = 1;
            }
            int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
            IxtaVoInterface ixtaVo = behaviorWallpaperListRepository.ixtaVo;
            String themePackageName = ThemeConstants.getThemePackageName();
            String appVersion = ThemeUtils.getAppVersion();
            int appVersionCode = ThemeUtils.getAppVersionCode();
            String bean2Json = GsonUtil.bean2Json(SwitchSelector.INCLUDED);
            String themeWallpaperExtraInfo = ThemeUriUtils.getInstance().getThemeWallpaperExtraInfo();
            int requestType = this.type;
            // The request key is built once and cached on the repository; its string form is
            // {"13":[3]}. If building it throws, the error is logged and requestKey stays null.
            // The null is passed to getOnlineList as is, and the next run tries to build the key
            // again.
            if (behaviorWallpaperListRepository.requestKey == null) {
                try {
                    JSONArray jSONArray = new JSONArray();
                    jSONArray.put(3);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(String.valueOf(13), jSONArray);
                    behaviorWallpaperListRepository.requestKey = jSONObject.toString();
                } catch (Exception e) {
                    ThemeLog.error("BehaviorWallpaperListRepository", "getOnlineBehaviorWallpaperThumbSelector() error", e);
                }
            }
            // No list is returned from this call; the handler, given this task, the repository and
            // the values measured above, deals with the response.
            ixtaVo.getOnlineList(13, domestic, 30, themePackageName, appVersion, appVersionCode, bean2Json, themeWallpaperExtraInfo, requestType, behaviorWallpaperListRepository.requestKey, new BehaviorListResponseHandler(this, behaviorWallpaperListRepository, networkType, signalLevel, currentTimeMillis));
        } catch (RemoteException e) {
            // Only RemoteException is caught, and any other exception leaves run(). An empty list
            // is emitted so the subscriber still gets an answer, unless the emitter has been
            // collected.
            PluginUtils.logError(e, new StringBuilder("getOnlineBehaviorWallpaperList RemoteException, ex:"), "BehaviorWallpaperListRepository");
            if (this.observerRef.get() != null) {
                this.observerRef.get().onNext(new ArrayList());
            }
        }
    }
}
