/*
 * Handles the remote reply for the online live-wallpaper list: it converts the reply through the
 * repository, emits it and records a load report. Both fields are public weak references that the
 * creator assigns before use. A reply that arrives after either referent is collected is dropped.
 */
package app.behavior;

import android.text.TextUtils;

import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

public final class OnlineLiveWallpaperCallback extends ClientCallbackStub {
    public WeakReference<io.reactivex.ObservableEmitter> emitterRef;
    public WeakReference<LiveWallpaperListRepository> repositoryRef;

    @Override
    public void onResponse(String response) {
        if (this.emitterRef.get() != null && this.repositoryRef.get() != null) {
            ThemeLog.d("LiveWallpaperListRepository", "getOnlineLWList success");
            this.emitterRef.get().onNext(this.repositoryRef.get().handleOnlineData(response));
            // The start time is taken here, after emitting, so the reported interval begins at
            // report time. Status "0" is sent for a non-empty reply and "1" for an empty one.
            long startTime = System.currentTimeMillis();
            String type = CoreDataPackageUtils.getNetworkType();
            int signal = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
            if (!TextUtils.isEmpty(response)) {
                CoreDataPackageUtils.onlineURLEndLoadReport("", "officialLiveWallpaper", type,
                        androidx.profileinstaller.c_2.c(signal, ""), "0", startTime, System.currentTimeMillis());
            } else {
                CoreDataPackageUtils.onlineURLEndLoadReport("", "officialLiveWallpaper", type,
                        androidx.profileinstaller.c_2.c(signal, ""), "1", startTime, System.currentTimeMillis());
            }
        }
    }
}
