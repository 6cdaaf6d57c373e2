/*
 * Routes theme resource downloads through a remote IxtaVo service interface, serializing each
 * ThemeItem with Gson as a resource item before handing it over. A lazily created singleton holds
 * that interface. Start, pause, resume and cancel each call the base class first, then reacquire
 * the interface if it is null or its binder is gone. Start and resume also push a change
 * notification, while cancel hands the work to a background task that receives this manager.
 */
package app.download2;

import android.content.Context;
import android.os.RemoteException;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.google.gson.Gson;

import app.builder.DownloadVO;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResNotificationMgr;
import app.resmgr.ResMgrFactoryProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfficialDownloadManager extends BaseDownloadMgr {
    /**
     * Shared by all calls and replaced whenever its binder is missing or dead, so a restarted
     * service is picked up on the next operation.
     */
    public IxtaVoInterface controller;
    public static volatile OfficialDownloadManager instance;

    /**
     * Double-checked locking on the class with a volatile field; the interface is looked up before
     * the instance is published, so other threads never see the manager before that lookup has
     * run.
     */
    public static OfficialDownloadManager getInstance() {
        if (instance == null) {
            synchronized (OfficialDownloadManager.class) {
                if (instance == null) {
                    OfficialDownloadManager manager = new OfficialDownloadManager();
                    manager.controller = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    @Override
    public <S,T> T callCustomMethod(String methodName,S... args) {
        return null;
    }

    @Override
    public void cancelDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.cancelDownload(context, themeItem, downloadVO);
        // If the lookup still yields null, the cancel is abandoned after logging, with the
        // base-class cancel already done.
        if(null == controller || null == controller.asBinder() || !controller.asBinder().isBinderAlive()) {
            controller = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        }
        if (controller == null) {
            ThemeLog.e("OfficialThemeDownloadMgrImpl", "cancelDownload: mController is null, service not connected");
            return;
        }
        // The cancel itself runs through the thread manager, so this method returns before the
        // cancel task has run.
        ThreadManager.getInstance().postRunnable(new OfficialThemeCancelTask(this,themeItem));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pauseDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.pauseDownload(context, themeItem, downloadVO);
        if(null == controller || null == controller.asBinder() || !controller.asBinder().isBinderAlive()) {
            controller = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        }
        if (controller == null) {
            ThemeLog.e("OfficialThemeDownloadMgrImpl", "pauseDownload: controller is null, service not connected");
            return;
        }
        try {
            // The item's network-change type and download state 1 are set before the remote pause,
            // so the local item reflects the pause even if the remote call throws.
            themeItem.setDownloadNetChangedType(-1);
            themeItem.setDownloadState(1);
            controller.pauseDownloadResItem(new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem)));
        } catch (RemoteException e) {
            ThemeLog.e("OfficialThemeDownloadMgrImpl", "OfficialThemeDownloadManagerImpl pauseDownload: error = ", e);
        }
    }

    @Override
    public void resumeDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.resumeDownload(context, themeItem, downloadVO);
        if(null == controller || null == controller.asBinder() || !controller.asBinder().isBinderAlive()) {
            controller = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        }
        if (controller == null) {
            ThemeLog.e("OfficialThemeDownloadMgrImpl", "resumeDownload: controller is null, service not connected");
            return;
        }
        try {
            // State 0 is set before the remote call; the event 6 notification follows only if
            // resumeDownloadResItem returns without a RemoteException.
            themeItem.setDownloadState(0);
            controller.resumeDownloadResItem(new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem)));

            ResNotificationMgr notificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
            DownloadTaskWrapper wrapper = new ThemeNotificationBuilder().setResChangeEvent(6,themeItem).build();
            notificationMgr.sendNotification(wrapper);
        } catch (RemoteException e) {
            ThemeLog.e("OfficialThemeDownloadMgrImpl", "startResumeDownloadRes: error = ", e);
        }
    }

    @Override
    public boolean startDownloadRes(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.startDownloadRes(context, themeItem, downloadVO);
        // Unlike pause and resume, there is no early return here; a still-missing controller is
        // handled further down.
        if(null == controller || null == controller.asBinder() || !controller.asBinder().isBinderAlive()) {
            controller = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        }
        try {
            // The extra parameters stay an empty string unless the request is a booking, in which
            // case they become {"downloadFlag":2}. A null downloadVO counts as non-booking.
            String params = "";
            if (null != downloadVO && downloadVO.isBooking()) {
                JSONObject bookingJson = new JSONObject();
                try {
                    bookingJson.put("downloadFlag",2);
                } catch (JSONException e) {
                    ThemeLog.e("OfficialThemeDownloadMgrImpl", "startDownloadRes: error = ", e);
                }
                params = bookingJson.toString();
            }
            themeItem.setDownloadState(0);
            // The event 2 notification is sent before the remote call, so listeners see the start
            // even if the controller is null or the call fails.
            ResNotificationMgr notificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
            DownloadTaskWrapper wrapper = new ThemeNotificationBuilder().setResChangeEvent(2,themeItem).build();
            notificationMgr.sendNotification(wrapper);
            if (controller != null) {
                controller.downloadResItem(new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem)),
                        ThemeConstants.getThemePackageName(),
                        ThemeUtils.getAppVersion(),
                        ThemeUtils.getAppVersionCode(),
                        params);
            } else {
                ThemeLog.e("OfficialThemeDownloadMgrImpl", "OfficialThemeDownloadManagerImpl startDownloadRes: controller is null");
            }
            // Returns true whenever no RemoteException occurred, including when the controller was
            // null and nothing was sent; false only when the remote call throws.
            return true;
         } catch (RemoteException e) {
            ThemeLog.e("OfficialThemeDownloadMgrImpl", "OfficialThemeDownloadManagerImpl startDownloadRes: error = ", e);
        }
        return false;
    }

}
