/*
 * Runnable that passes its Handler and DataCallback to owner.E when type is 0, and to owner.K
 * otherwise.
 */
package download;

import android.os.Handler;


import appstore.callback.DataCallback;

public final class SupportTaskRunnable implements Runnable{

    public final int type;
    public final DownloadServerImpl owner;
    public final Handler handler;
    public final DataCallback callback;

    public SupportTaskRunnable(DownloadServerImpl dlControl, Handler handler, DataCallback callback, int type) {
        this.type = type;
        this.owner = dlControl;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Every type except 0, negatives included, takes the K branch.
        switch (type) {
            case 0: this.owner.E(this.handler, this.callback); break;
            default: this.owner.K(this.handler, this.callback); break;
        }
    }
}
