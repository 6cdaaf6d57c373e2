/*
 * Receives the recommended-theme response and forwards the parsed list to the waiting Observable
 * emitter. It then reports the load result with network type, signal level and timing. The
 * repository and emitter are held only through weak references, so a pending response does not
 * keep a closed page alive.
 */
package app.behavior;

import android.text.TextUtils;

import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeLog;
import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;

public final class RecommendThemeResponseCallback extends ClientCallbackStub {
    public final WeakReference callbackRef;
    public final WeakReference repositoryRef;
    public final long startTime;

    public RecommendThemeResponseCallback(ThemeListRepository themeListRepository, ObservableEmitter emitter, long startTime) {
        this.repositoryRef = new WeakReference(themeListRepository);
        this.callbackRef = new WeakReference(emitter);
        this.startTime = startTime;
    }

    @Override // com.evmerel.theme.ixtavo.ClientCallbackStub
    public void onResponse(String response) {
        WeakReference emitterReference;
        String resultCode;
        WeakReference repositoryReference = this.repositoryRef;
        // If either referent has been collected, the response is dropped with no emission and no
        // report.
        if (repositoryReference.get() == null || (emitterReference = this.callbackRef).get() == null) {
            ThemeLog.d("ThemeListRepository", "getRecommendThemeList end but page is destroyed");
            return;
        }
        ThemeLog.d("ThemeListRepository", "getRecommendThemeList success");
        ((ObservableEmitter) emitterReference.get()).onNext(((ThemeListRepository) repositoryReference.get()).handleOnlineData(response));
        String networkType = CoreDataPackageUtils.getNetworkType();
        int signalStrength = CoreDataPackageUtils.getSignalStrength();
        int signalLevel = CoreDataPackageUtils.getSignalLevel(signalStrength);
        // An empty response is reported as "1" and any other as "0"; the duration runs from the
        // constructor's startTime to now.
        if (TextUtils.isEmpty(response)) {
            resultCode = "1";
        } else {
            resultCode = "0";
        }
        CoreDataPackageUtils.onlineURLEndLoadReport("", "officialTheme", networkType, androidx.profileinstaller.c_2.c(signalLevel, ""), resultCode, this.startTime, System.currentTimeMillis());
    }
}
