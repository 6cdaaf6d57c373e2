/*
 * Runs one step after a service connection result, chosen by type: 0 passes the owner's param, as
 * PackageData, and its callback to DownloadServerImpl.n; any other type sends data type 8 with
 * i(-1) to the callback.
 */
package download;


import com.evmerel.appstore.openinterface.PackageData;

/**
 * 结果回调周期
 */
public final class ResponseRunnable implements Runnable{
    public final int type;
    public final ServiceConnectCallback owner;
    public ResponseRunnable(ServiceConnectCallback callback, int type){
        this.type = type;
        this.owner = callback;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                DownloadServerImpl.n((PackageData) owner.param, owner.callback);
                break;
            default:
                // Skipped when the owner has no callback.
                if (owner.callback != null) {
                    owner.callback.onDataResponse(8, DownloadServerImpl.i(-1));
                }
                break;
        }
    }
}
