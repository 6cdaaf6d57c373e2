/*
 * Receiving side of the VgcCallback binder interface: subclasses implement onCallback, and
 * onTransact unpacks the incoming transaction into that call. asInterface chooses between a
 * same-process object and a VgcCallbackProxy that wraps the binder.
 */
package vivo.app.vgc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VgcCallbackStub extends Binder implements VgcCallback {
    private static final String DESCRIPTOR = "vivo.app.vgc.IVgcCallback";
    static final int TRANSACTION_onCallback = 1;

    /**
     * Null yields null, and a local interface matching DESCRIPTOR that is a VgcCallback is
     * returned directly. Anything else is wrapped in a new proxy.
     */
    public static VgcCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof VgcCallback) {
            return (VgcCallback) iin;
        }
        VgcCallbackProxy proxy = new VgcCallbackProxy();
        proxy.remote = obj;
        return proxy;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_onCallback) {
            if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        // A nonzero int precedes a Bundle and zero stands for null, so this read order must match
        // the sender's writes.
        onCallback(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
