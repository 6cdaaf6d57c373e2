/*
 * A Runnable that cancels one theme download: it converts the item to a resource item, serializes
 * it to JSON with Gson, and passes that string to the download service's controller. Only after
 * that cancel returns does it send a notification with resource change event 21 for the item.
 */
package app.download2;

import android.os.RemoteException;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.google.gson.Gson;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResNotificationMgr;
import app.resmgr.ResMgrFactoryProvider;

public final class OfficialThemeCancelTask implements Runnable {
    public final OfficialDownloadManager downloadService;
    public final ThemeItem item;

    public OfficialThemeCancelTask(OfficialDownloadManager downloadService, ThemeItem item) {
        this.downloadService = downloadService;
        this.item = item;
    }

    @Override
    public void run() {
        String resStr = new Gson().toJson(ThemeResUtils.themeItemToResItem(item));
        try {
            downloadService.controller.cancelDownloadResItem(resStr);
            ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
            DownloadTaskWrapper downloadTaskWrapper = new ThemeNotificationBuilder().setResChangeEvent(21, item).build();
            resNotificationMgr.sendNotification(downloadTaskWrapper);
        } catch (RemoteException e) {
            ThemeLog.e("OfficialThemeDownloadMgrImpl", "OfficialThemeDownloadManagerImpl cancelDownload: error = ", e);
        }
    }
}
