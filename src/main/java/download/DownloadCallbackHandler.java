/*
 * Registers download status callbacks for one package once the app store service is connected. On
 * result 1, it either posts a SwitchRunnable with code 14 to the Handler or calls the server's v
 * and then q directly with the same package, listener and callback type. Any other result is only
 * logged.
 */
package download;

import android.os.Handler;


import appstore.base.AppStoreLogger;

import appstore.callback.ConnectionCallback;
import appstore.PackageStatusCallback;

import app.dispatch.SwitchRunnable;

/**
 * 注册下载回调函数
 */
public final class DownloadCallbackHandler implements ConnectionCallback {
    public final DownloadServerImpl server;

    public final Handler handler;
    public final PackageStatusCallback listener;
    public final String packageName;
    public final int callbackType;

    public DownloadCallbackHandler(int type, Handler handler,DownloadServerImpl server, PackageStatusCallback listener, String packageName) {
        this.server = server;
        this.handler = handler;
        this.packageName = packageName;
        this.listener = listener;
        this.callbackType = type;
    }

    @Override
    public void onConnectResult(int result) {
        // 1 表示服务连接成功
        if (result == 1) {
            if (handler != null) {
                handler.post(new SwitchRunnable(14,this));
            } else {
                // v runs before q, both on the thread that delivered the connection result.
                server.v(packageName, listener, callbackType);
                server.q(packageName, listener, callbackType);
            }
        } else {
            AppStoreLogger.logInfo("DownloadServerImpl", "handleDownloadCallback connectService fail");
        }
    }
}
