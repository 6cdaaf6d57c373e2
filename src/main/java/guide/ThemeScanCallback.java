/*
 * Passes a scan's success flag across a binder: Stub takes incoming onThemeScanned transactions
 * and calls its subclass, and Proxy turns a local call into a transaction on the remote binder.
 * Both sides depend on DESCRIPTOR, TRANSACTION_onThemeScanned and the parcel layout, an interface
 * token followed by the flag as an int, so the proxy's writes and the stub's reads have to change
 * together.
 */
package guide;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that a theme guide client passes in to hear whether a theme scan succeeded.
 */
public interface ThemeScanCallback extends IInterface {

    void onThemeScanned(boolean success) throws RemoteException;

    abstract class Stub extends Binder implements ThemeScanCallback {

        public static final String DESCRIPTOR = "guide.ThemeScanCallback";

        public static final int TRANSACTION_onThemeScanned = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching the descriptor lets asInterface hand back this same object, with no
            // parcel, when the binder comes from this process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process returns the object itself; any
         * other binder is wrapped in a proxy.
         */
        public static ThemeScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ThemeScanCallback) {
                return (ThemeScanCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onThemeScanned) {
                // Throws SecurityException when the parcel's token is not this descriptor, before
                // the flag is read.
                data.enforceInterface(DESCRIPTOR);
                // Any non-zero int counts as success; the proxy writes 1 or 0.
                onThemeScanned(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ThemeScanCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onThemeScanned(boolean success) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(success ? 1 : 0);
                    // A two-way call: flags 0 block the caller until the stub has handled it and
                    // replied.
                    remote.transact(TRANSACTION_onThemeScanned, data, reply, 0);
                    // Rethrows an exception the stub side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
