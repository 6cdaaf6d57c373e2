/*
 * Receives the online wallpaper list response from the service, parses it through the repository
 * and pushes the result into the waiting RxJava emitter, then records a load report. The device
 * type decides whether the overseas handler or the domestic handler parses the response.
 */
package app.behavior;

import android.text.TextUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import androidx.profileinstaller.c_2;

import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;


public final class OnlineWallpaperListCallback extends ClientCallbackStub {
    /**
     * Both references are weak, so the pending remote call holds neither the emitter nor the
     * repository; if either has been collected, the response is dropped and nothing is reported.
     */
    public final WeakReference callbackRef;
    public final WeakReference sourceRef;

    public OnlineWallpaperListCallback(WallpaperListRepository wallpaperListRepository, ObservableEmitter emitter) {
        callbackRef = new WeakReference(emitter);
        sourceRef = new WeakReference(wallpaperListRepository);
        System.currentTimeMillis();
    }

    @Override
    public void onResponse(String str) {
        WeakReference weakReference = callbackRef;
        if (weakReference.get() != null) {
            WeakReference weakReference2 = sourceRef;
            if (weakReference2.get() != null) {
                ThemeLog.debug("n0", "getOnlineLWList success");
                if (DeviceTypeUtils.isOverseas()) {
                    ((ObservableEmitter) weakReference.get()).onNext(((WallpaperListRepository) weakReference2.get()).handleOverseasOnlineData(str));
                } else {
                    ((ObservableEmitter) weakReference.get()).onNext(((WallpaperListRepository) weakReference2.get()).handleOnlineData(str));
                }
                // The report's start and end times are both read here, after the list has already
                // been emitted.
                long currentTimeMillis = System.currentTimeMillis();
                String networkType = CoreDataPackageUtils.getNetworkType();
                int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
                // The status argument is "0" for a non-empty response and "1" for a null or empty
                // one.
                if (!TextUtils.isEmpty(str)) {
                    CoreDataPackageUtils.onlineURLEndLoadReport("", "officialLiveWallpaper", networkType, c_2.c(signalLevel, ""), "0", currentTimeMillis, System.currentTimeMillis());
                    return;
                }
                CoreDataPackageUtils.onlineURLEndLoadReport("", "officialLiveWallpaper", networkType, c_2.c(signalLevel, ""), "1", currentTimeMillis, System.currentTimeMillis());
            }
        }
    }
}
