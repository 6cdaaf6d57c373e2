/*
 * Abstract Binder base for IpcConnection, carrying a VERSION constant of zero.
 */
package app.vision.ipc;

import android.os.Binder;

public abstract class VisionServiceStub extends Binder implements IpcConnection {
    public static final int VERSION;

    static {
        VERSION = 0;
    }
}
