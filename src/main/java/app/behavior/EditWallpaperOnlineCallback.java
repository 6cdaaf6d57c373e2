/*
 * Receives the remote reply for the editable online live-wallpaper list, emits the repository's
 * conversion of it and records a load report. LiveWallpaperListSubscriber fills all three public
 * fields before it makes the remote call.
 */
package app.behavior;

import android.text.TextUtils;

import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

public final class EditWallpaperOnlineCallback extends ClientCallbackStub {
    public WeakReference<io.reactivex.ObservableEmitter> emitterRef;
    public WeakReference<LiveWallpaperListRepository> repositoryRef;
    public long startTime;

    @Override
    public void onResponse(String response) {
        // If the emitter or repository has been collected, the reply is dropped and not reported.
        // Otherwise status "0" is reported for a non-empty reply and "1" for an empty one, timed
        // from startTime.
        if (this.emitterRef.get() != null && this.repositoryRef.get() != null) {
            ThemeLog.d("LiveWallpaperListRepository", "getEditWallpaperOnlineList success");
            this.emitterRef.get().onNext(this.repositoryRef.get().handleEditOnlineData(response, true));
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
