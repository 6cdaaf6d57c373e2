/*
 * Receives the reply to the online behavior-wallpaper list request, turns it into list items and
 * then reports timing for the request. The raw reply is first stored in cache slot 13. It is then
 * parsed by BehaviorWallpaperRepository.handleOnlineData and pushed to the waiting Rx emitter.
 * Only after that is the access record kept under "behavioralWallpaper13" completed with network
 * and elapsed-time fields, reported and cleared.
 */
package app.theme.sort;

import android.os.RemoteException;
import io.reactivex.Observable;

import app.ixtavo.IxtaVoClientCallback;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DownloadStatusUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme.onlinecache.OnlineResCache;

public class BehaviorOnlineCallback extends IxtaVoClientCallback.ClientCallbackStub {
    public final BehaviorWallpaperRepository repository;
    public final ObservableEmitter<List<ThemeItem>> emitter;
    /**
     * Wall-clock milliseconds taken before the request was sent; e.g. sent at 1000 and answered at
     * 1350 gives an urlTypeTime of 350.
     */
    public final long requestStartTime;

    public BehaviorOnlineCallback(BehaviorWallpaperRepository repository, ObservableEmitter<List<ThemeItem>> emitter, String key, long requestStartTime) {
        this.repository = repository;
        this.emitter = emitter;
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void onResponse(String onlineListResponse) throws RemoteException {
        // The reply is cached as received, before any parsing, so an empty or unparsable reply
        // also replaces what slot 13 held.
        OnlineResCache.INSTANCE.updateRequestCache(13, onlineListResponse);
        emitter.onNext(repository.handleOnlineData(onlineListResponse));

        // Track timing
        long now = System.currentTimeMillis();
        DownloadStatusUtils.setOnlineUrlTypeTime("behavioralWallpaper13", String.valueOf(now - requestStartTime));
        String downloadInformation = DownloadStatusUtils.getResourceDownloadResultInformation("behavioralWallpaper13");
        Map<String, String> isDetaList = DownloadStatusUtils.mapToMap(downloadInformation);
        // When mapToMap gives null, an empty map is used so the four fields below are still
        // reported.
        if (isDetaList == null) {
            isDetaList = new HashMap<String, String>();
        }

        DownloadStatusUtils.pushThoroughCheck(isDetaList, "urlType", "behavioralWallpaper");
        DownloadStatusUtils.pushThoroughCheck(isDetaList, "networkType", DownloadStatusUtils.getNetworkType());
        DownloadStatusUtils.pushThoroughCheck(isDetaList, "networkStrengths", String.valueOf(DownloadStatusUtils.getSignalLevel(DownloadStatusUtils.getSignalStrength())));
        DownloadStatusUtils.pushThoroughCheck(isDetaList, "urlTypeTime", String.valueOf(now - requestStartTime));

        ThemeLog.i("BehaviorWallpaperListRepository", "broadcastResDownloaded  : " + downloadInformation);

        VivoDataReporter.getInstance().onlineInterfaceAccessEvent(isDetaList);
        // Clearing comes after the report, so the next request starts its record under this key
        // from nothing.
        DownloadStatusUtils.clearSharedPreferences("behavioralWallpaper13");
    }
}
