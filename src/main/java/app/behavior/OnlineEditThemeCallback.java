/*
 * Handles the remote reply for the online editable theme map: it emits the repository's converted
 * data, then builds and sends an access report. The report merges the values stored under
 * "officialTheme105", which ThemeListSubscriber writes before the call, with the elapsed time,
 * network type and signal level. Those stored values are cleared after the event is sent.
 */
package app.behavior;

import com.evmerel.theme.DataGather.VivoDataReporter;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class OnlineEditThemeCallback extends ClientCallbackStub {
    public final WeakReference<ThemeListRepository> repositoryRef;
    public final WeakReference<io.reactivex.ObservableEmitter> emitterRef;
    /**
     * Wall-clock milliseconds captured just before the remote call. The reported duration is the
     * reply arrival time minus this value.
     */
    public final long startTime;

    public OnlineEditThemeCallback(ThemeListRepository repository, io.reactivex.ObservableEmitter emitter, long startTime) {
        this.repositoryRef = new WeakReference<>(repository);
        this.emitterRef = new WeakReference<>(emitter);
        this.startTime = startTime;
    }

    @Override
    public void onResponse(String response) {
        // When the repository or emitter has been collected, nothing is emitted or reported, and
        // the stored values for the key stay in place.
        if (this.repositoryRef.get() != null && this.emitterRef.get() != null) {
            ThemeLog.d("ThemeListRepository", "getOnlineEditThemeMap success");
            this.emitterRef.get().onNext(this.repositoryRef.get().handleEditThemeOnlineData(response, true));
            long endTime = System.currentTimeMillis();
            long currTime = endTime - startTime;
            // The elapsed time is stored before the stored information is read back, so the report
            // string includes it.
            CoreDataPackageUtils.setOnlineUrlTypeTime("officialTheme105", String.valueOf(currTime));
            String stringResult = CoreDataPackageUtils.getResourceDownloadResultInformation("officialTheme105");
            Map<String, String> urlReport = CoreDataPackageUtils.mapToMap(stringResult);
            CoreDataPackageUtils.pushThoroughCheck(urlReport, "urlType", "officialTheme");
            CoreDataPackageUtils.pushThoroughCheck(urlReport, "networkType",
                    CoreDataPackageUtils.getNetworkType());
            CoreDataPackageUtils.pushThoroughCheck(urlReport, "networkStrengths",
                    String.valueOf(CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength())));
            CoreDataPackageUtils.pushThoroughCheck(urlReport, "urlTypeTime", String.valueOf(currTime));
            ThemeLog.i("ThemeListRepository", "broadcastResDownloaded  : " + stringResult);
            VivoDataReporter.getInstance().onlineInterfaceAccessEvent(urlReport);
            CoreDataPackageUtils.clearSharedPreferences("officialTheme105");
        } else {
            ThemeLog.d("ThemeListRepository", "getOnlineEditThemeMap end but page is destroyed");
        }
    }
}
