/*
 * Binder callback stub that stores a mode and a connection and attaches itself under the
 * ICVResponse descriptor, so in-process queryLocalInterface returns it.
 */
package daltetra.remote;

import android.content.ServiceConnection;

import app.vision.ipc.VisionCallbackStub;

public final class CvResponseStub extends VisionCallbackStub {
    public final int mode;
    public final ServiceConnection connectionRef;

    public CvResponseStub(ServiceConnection connection, int n) {
        super();
        this.mode = n;
        this.connectionRef = connection;
        this.attachInterface(this, "com.vivo.aiservice.cv.ICVResponse");
    }
}
