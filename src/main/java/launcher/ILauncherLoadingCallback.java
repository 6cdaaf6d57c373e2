/*
 * Binder plumbing for a callback with one method. The launcher side holds a Proxy that puts the
 * call into a parcel. The app side implements Stub, whose onTransact unpacks the call and runs
 * onLauncherFinishLoading. The call carries no arguments and brings back nothing but a possible
 * exception.
 */
package launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the launcher calls once it has finished loading after a forced reload.
 */
public interface ILauncherLoadingCallback extends IInterface {

    void onLauncherFinishLoading() throws RemoteException;

    abstract class Stub extends Binder implements ILauncherLoadingCallback {
        static final String DESCRIPTOR = "launcher.ILauncherLoadingCallback";
        static final int TRANSACTION_onLauncherFinishLoading = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process returns its own Stub object, so calls skip parceling. A
         * remote binder is wrapped in a Proxy, and null stays null.
         */
        public static ILauncherLoadingCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILauncherLoadingCallback) {
                return (ILauncherLoadingCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onLauncherFinishLoading) {
                // Checks that the caller wrote this interface's descriptor, so a transaction meant
                // for another interface is refused.
                data.enforceInterface(DESCRIPTOR);
                onLauncherFinishLoading();
                // A one-way transaction may arrive without a reply parcel. The Proxy here always
                // passes flags 0, so its calls wait for a reply and receive one.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements ILauncherLoadingCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onLauncherFinishLoading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call wait for the other side. readException rethrows any
                    // exception the Stub side wrote, and the finally block recycles both parcels
                    // even when it throws.
                    remote.transact(TRANSACTION_onLauncherFinishLoading, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
