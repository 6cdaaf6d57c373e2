/*
 * Client-side Binder proxy that sends calls to a remote request service over the IBinder held in
 * remote. Each method obtains a Parcel, writes the interface token and then its arguments in a
 * fixed order, and transacts with a numeric code. Code 3 starts a request and waits for an int
 * reply; codes 1, 2 and 5 register, unregister and report events as one-way calls. Listeners
 * travel as binders, so the remote side can call back into them later.
 */
package app.ir.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IIRRequestProxy implements IIRRequest {

    /**
     * Must be assigned before any call; every transaction goes through it, and asBinder returns it
     * as is.
     */
    public IBinder remote;

    /**
     * Synchronous call: flag 0 blocks until the remote side replies. The serial is sent with the
     * listener so that a later callback can be matched to this request.
     */
    public final int startRequest(String service, String action, IIRResponse listener, int serial) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
            data.writeInterfaceToken("com.vivo.aiengine.remote.ir.IIRRequest");
            data.writeString(service);
            data.writeString(action);
            // The listener must be null or an IIRResponseStub; any other implementation fails this
            // cast with ClassCastException before anything is sent.
            data.writeStrongBinder(listener != null ? (IIRResponseStub) listener : null);
            data.writeInt(serial);
            remote.transact(3, data, reply, 0);
            // readException must come first: it rethrows an exception reported by the remote side
            // before the int result is read.
            reply.readException();
            result = reply.readInt();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public final void reportEvent(String s, String s2) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.aiengine.remote.ir.IIRRequest");
            data.writeString(s);
            data.writeString(s2);
            // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call returns without
            // waiting for the remote side.
            remote.transact(5, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void registerListener(IIRResponse listener) {
        try {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.vivo.aiengine.remote.ir.IIRRequest");
                data.writeStrongBinder(listener != null ? (IIRResponseStub) listener : null);
                remote.transact(1, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original Throwable, such as RemoteException, propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final void unregisterListener(IIRResponse listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.aiengine.remote.ir.IIRRequest");
            data.writeStrongBinder(listener != null ? (IIRResponseStub) listener : null);
            remote.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
