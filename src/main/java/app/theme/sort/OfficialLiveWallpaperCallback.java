/*
 * Receives the reply to the official live-wallpaper request sent by LiveWallpaperListSource, emits
 * the parsed list and then reports the request's access record. Parsing and caching are left to
 * LiveWallpaperRepository.handleOnlineData, which stores the reply in slot 2 only after a full
 * conversion. The record under "officialLiveWallpaper2" was started before the request. Here it
 * gets the elapsed time and fresh network fields, then it is logged, sent to the data reporter and
 * cleared.
 */
package app.theme.sort;

import android.os.RemoteException;
import io.reactivex.Observable;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DownloadStatusUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ixtavo.IxtaVoClientCallback;

public class OfficialLiveWallpaperCallback extends IxtaVoClientCallback.ClientCallbackStub {
    public final LiveWallpaperRepository repository;
    public final ObservableEmitter<List<ThemeItem>> emitter;
    public final long requestStartTime;

    public OfficialLiveWallpaperCallback(LiveWallpaperRepository repository, ObservableEmitter<List<ThemeItem>> emitter, String key, long requestStartTime) {
        this.repository = repository;
        this.emitter = emitter;
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void onResponse(String onlineListResponse) throws RemoteException {
        // Emission comes first, so subscribers get the list even if a reporting step after it
        // throws.
        emitter.onNext(repository.handleOnlineData(onlineListResponse));

        // Track timing
        long now = System.currentTimeMillis();
        DownloadStatusUtils.setOnlineUrlTypeTime("officialLiveWallpaper2", String.valueOf(now - requestStartTime));
        String downloadInformation = DownloadStatusUtils.getResourceDownloadResultInformation("officialLiveWallpaper2");
        Map<String, String> isDetaList = DownloadStatusUtils.mapToMap(downloadInformation);
        // A null from mapToMap is replaced with an empty map so the four fields below are still
        // reported.
        if (isDetaList == null) {
            isDetaList = new HashMap<String, String>();
        }

        DownloadStatusUtils.pushThoroughCheck(isDetaList, "urlType", "officialLiveWallpaper");
        DownloadStatusUtils.pushThoroughCheck(isDetaList, "networkType", DownloadStatusUtils.getNetworkType());
        DownloadStatusUtils.pushThoroughCheck(isDetaList, "networkStrengths", String.valueOf(DownloadStatusUtils.getSignalLevel(DownloadStatusUtils.getSignalStrength())));
        DownloadStatusUtils.pushThoroughCheck(isDetaList, "urlTypeTime", String.valueOf(now - requestStartTime));

        ThemeLog.i("e", "broadcastResDownloaded  : " + downloadInformation);

        VivoDataReporter.getInstance().onlineInterfaceAccessEvent(isDetaList);
        DownloadStatusUtils.clearSharedPreferences("officialLiveWallpaper2");
    }
}
