/*
 * Handles the online recommended-list reply. It emits the items parsed by the repository, then
 * reports how long the request took together with network details. The stored download-status
 * record for key officialTheme105 is read, completed and passed to the data reporter, then
 * cleared. startTime must be the time captured just before the remote call was made.
 */
package app.theme.sort;

import android.os.RemoteException;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.DownloadStatusUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.ixtavo.IxtaVoClientCallback;

import java.util.HashMap;
import java.util.Map;

public class OnlineOfficialResponse extends IxtaVoClientCallback.ClientCallbackStub {
    public final ThemeListRepository repository;
    public final io.reactivex.ObservableEmitter emitter;
    /**
     * Time in milliseconds at which the request was sent; the elapsed time is the current time
     * minus this value.
     */
    public final long startTime;

    public OnlineOfficialResponse( ThemeListRepository repo, io.reactivex.ObservableEmitter emitter, String urlType, long startTime) {
        this.repository = repo;
        this.emitter = emitter;
        this.startTime =startTime;
    }

    @Override
    public void onResponse(String s) throws RemoteException {
        // handleOnlineData also rewrites the offline cache with this response when it parses, so a
        // later offline load replays it.
        emitter.onNext(this.repository.handleOnlineData(s));
        long currentTimeMillis = System.currentTimeMillis();
        DownloadStatusUtils.setOnlineUrlTypeTime("officialTheme105", String.valueOf(currentTimeMillis - startTime));
        String resourceDownloadResultInformation = DownloadStatusUtils.getResourceDownloadResultInformation("officialTheme105");
        Map<String, String> mapToMap = DownloadStatusUtils.mapToMap(resourceDownloadResultInformation);
        // A missing or unparsable stored record gives null, which is replaced by an empty map so
        // the values below still have somewhere to go.
        if (mapToMap == null) {
            mapToMap = new HashMap<>();
        }
        DownloadStatusUtils.pushThoroughCheck(mapToMap, "urlType", "officialTheme");
        DownloadStatusUtils.pushThoroughCheck(mapToMap, "networkType", DownloadStatusUtils.getNetworkType());
        DownloadStatusUtils.pushThoroughCheck(mapToMap, "networkStrengths", String.valueOf(DownloadStatusUtils.getSignalLevel(DownloadStatusUtils.getSignalStrength())));
        DownloadStatusUtils.pushThoroughCheck(mapToMap, "urlTypeTime", String.valueOf(currentTimeMillis - startTime));
        ThemeLog.i("n", "broadcastResDownloaded  : " + resourceDownloadResultInformation);
        VivoDataReporter.getInstance().onlineInterfaceAccessEvent(mapToMap);
        // Clearing after the report means the next request's record starts out empty.
        DownloadStatusUtils.clearSharedPreferences("officialTheme105");
    }
}
