/*
 * Deferred call that, when run, hands its string, Handler and DataCallback to a DownloadServerImpl
 * method chosen by type: u for 0 and G for any other value.
 */
package download;

import android.os.Handler;


import appstore.callback.DataCallback;

public final class DeferredCallRunnable implements Runnable {

    public final int type;
    public final DownloadServerImpl owner;
    public final String param;
    public final Handler handler;
    public final DataCallback callback;

    /**
     * The type argument comes last here, unlike PackageTaskRunnable, where it comes first.
     */
    public DeferredCallRunnable(DownloadServerImpl dlControl, String str, Handler handler, DataCallback callback, int type) {
        this.type = type;
        this.owner = dlControl;
        this.param = str;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: this.owner.u(this.param, this.handler, this.callback); break;
            default: this.owner.G(this.param, this.handler, this.callback); break;
        }
    }
}
