/*
 * Acts on the outcome of binding the app store service: type 0 is the download path and any other
 * type the resume path for packageData. Result 1 means connected. With a Handler, the work is
 * posted to it as a SwitchRunnable carrying this callback, code 12 for download and 13 for resume.
 * Without one, the static DownloadServerImpl method runs on the calling thread. Any other result
 * is only logged.
 */
package download;

import android.os.Handler;


import appstore.base.AppStoreLogger;

import appstore.callback.ConnectionCallback;

import com.evmerel.appstore.openinterface.PackageData;

import app.dispatch.SwitchRunnable;

/**
 * 绑定服务连接结果，执行对应实际的业务：下载应用或恢复应用
 */
public final class AppActionCallback implements ConnectionCallback {
    public final int actionType;
    public final DownloadServerImpl server;
    public final Handler handler;
    public final PackageData packageData;
    public AppActionCallback(int type, Handler handler,DownloadServerImpl server, PackageData data) {
        this.actionType = type;
        this.server = server;
        this.handler = handler;
        this.packageData = data;
    }
    @Override
    public void onConnectResult(int result) {
        switch (actionType) {
            case 0:
                // 1 表示服务连接成功
                if (result == 1) {
                    if (handler != null) {
                        handler.post(new SwitchRunnable(12,this));
                    } else {
                        DownloadServerImpl.l(packageData);
                    }
                } else {
                    AppStoreLogger.logInfo("DownloadServerImpl", "downloadApp connectService fail");
                }
                break;
            // Reached for every type other than 0.
            default:
                if (result == 1) {
                    if (handler != null) {
                        handler.post(new SwitchRunnable(13,this));
                    } else {
                        DownloadServerImpl.F(packageData);
                    }
                } else {
                    AppStoreLogger.logInfo("DownloadServerImpl", "resumeSingleForceStopApp connectService fail");
                }
                break;
        }
    }
}
