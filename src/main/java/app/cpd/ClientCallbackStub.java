/*
 * Binder callback that turns each package status push from the store into a CpdDownloadStatus
 * event on the event bus. Progress is set to 0 because this call carries none. The browser variant
 * of the push is ignored.
 */
package app.cpd;

import app.eventbus.EventBusHelper;

import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.theme.utils.ThemeLog;

public final class ClientCallbackStub extends IClientInterface.Stub {
    @Override
    public void syncPackageStatus(String packageName, int packageStatus) {
        ThemeLog.d("BannerCpdAidlManage", "registerClientCallBack syncPackageStatus: " +
                "packageName = " + packageName + "; packageStatus = " + packageStatus);
        CpdDownloadStatus downloadEvent = new CpdDownloadStatus();
        downloadEvent.appPackageName = packageName;
        downloadEvent.downLoadStatus = packageStatus;
        downloadEvent.downLoadProgress = 0;
        EventBusHelper.getDefault().post(downloadEvent);
    }

    @Override
    public void syncPackageStatusBrowser(String packageName, int packageStatus, String extra) {

    }
}
