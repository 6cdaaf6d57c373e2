/*
 * Binder callback that forwards each package status change pushed by the store as a
 * CpdDownloadStatus event on the event bus. Unlike ClientCallbackStub, the event carries the
 * package name and real progress from the store's data.
 */
package app.cpd;

import app.eventbus.EventBusHelper;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.theme.utils.ThemeLog;

public final class DownloadStatusCallback2 extends IDownloadCallback.Stub {

    @Override
    public void onPackageStatusChange(int packageStatus, DownloadPackageData data) {
        ThemeLog.d("BannerCpdAidlManage", "registerDownloadCallback syncPackageStatus: " +
                "packageStatus = " + packageStatus + "; data = " + data);
        CpdDownloadStatus downloadEvent = new CpdDownloadStatus();
        downloadEvent.appPackageName = data.mPackageName;
        downloadEvent.downLoadStatus = packageStatus;
        downloadEvent.downLoadProgress = data.mProgress;
        EventBusHelper.getDefault().post(downloadEvent);
    }
}
