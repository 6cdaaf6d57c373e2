/*
 * Handles the reply to an online behavior-wallpaper list request. When the task still holds an
 * emitter, the reply is converted by the data handler and pushed to it. In every case the end of
 * the load is then reported with the request URL, the load type, a status flag and the start and
 * end times.
 */
package app.behavior;

import android.text.TextUtils;

import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.ObservableEmitter;

public final class BehaviorListResponseHandler extends ClientCallbackStub {
    public final BehaviorWallpaperListTask repository;
    public final BehaviorWallpaperListRepository dataHandler;
    public final String requestUrl;
    public final int loadType;
    /**
     * Wall-clock time the request began, paired with the time of the reply in the end-of-load
     * report.
     */
    public final long startTime;

    public BehaviorListResponseHandler(BehaviorWallpaperListTask observer, BehaviorWallpaperListRepository dataHandler, String requestUrl, int loadType, long startTime) {
        super();
        this.repository = observer;
        this.dataHandler = dataHandler;
        this.requestUrl = requestUrl;
        this.loadType = loadType;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(String response) {
        BehaviorWallpaperListTask repo = this.repository;
        // With no emitter held there is nobody to receive the list, so conversion is skipped, but
        // the report below still runs.
        if (repo.observerRef.get() != null) {
            ThemeLog.d("BehaviorWallpaperListRepository", "getOnlineBehaviorWallpaperList from novoland service success");
            BehaviorWallpaperListTask emitter = this.repository;
            BehaviorWallpaperListRepository dh = this.dataHandler;
            ObservableEmitter emitter2 = (ObservableEmitter) emitter.observerRef.get();
            // The reply is converted and emitted even when it is empty or null, so
            // handleOnlineData must cope with that input.
            emitter2.onNext(dh.handleOnlineData(response, true));
        }
        // TextUtils.isEmpty is true for null and for "", so both count as a failed load and are
        // reported with status "1", any other text with "0".
        if (!TextUtils.isEmpty(response)) {
            CoreDataPackageUtils.onlineURLEndLoadReport(
                "",
                "behavioralWallpaper",
                this.requestUrl,
                androidx.profileinstaller.c_2.c(this.loadType, ""),
                "0",
                this.startTime,
                System.currentTimeMillis()
            );
        } else {
            CoreDataPackageUtils.onlineURLEndLoadReport(
                "",
                "behavioralWallpaper",
                this.requestUrl,
                androidx.profileinstaller.c_2.c(this.loadType, ""),
                "1",
                this.startTime,
                System.currentTimeMillis()
            );
        }
    }
}
