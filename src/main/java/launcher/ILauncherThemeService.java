/*
 * Binder plumbing for the launcher's theme service. A caller gets the interface through
 * Stub.asInterface, and its Proxy puts each call into a parcel for the launcher. The launcher's
 * Stub.onTransact unpacks each call by its transaction code and runs its own implementation.
 * forceReloadLauncherV2 also passes an ILauncherLoadingCallback binder, so the launcher can call
 * back when loading ends, and it returns whether the launcher took that callback.
 */
package launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the launcher's theme service: asks the launcher to reload after a theme
 * change, with or without a callback that tells when loading has finished.
 */
public interface ILauncherThemeService extends IInterface {

    void forceReloadLauncher() throws RemoteException;

    /** Returns false when the launcher does not take a callback; the caller then reloads plainly. */
    boolean forceReloadLauncherV2(ILauncherLoadingCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ILauncherThemeService {
        static final String DESCRIPTOR = "launcher.ILauncherThemeService";
        /**
         * Transaction codes pair each method across processes, so both sides must number them the
         * same way: the first call code for forceReloadLauncher and the next one for the V2
         * variant.
         */
        static final int TRANSACTION_forceReloadLauncher = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_forceReloadLauncherV2 = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process returns the local Stub, any other binder is wrapped in a
         * Proxy, and null gives null.
         */
        public static ILauncherThemeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILauncherThemeService) {
                return (ILauncherThemeService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_forceReloadLauncher:
                    data.enforceInterface(DESCRIPTOR);
                    forceReloadLauncher();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_forceReloadLauncherV2:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback's binder is turned back into an interface here, and a null
                    // binder gives a null callback.
                    boolean result = forceReloadLauncherV2(ILauncherLoadingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, after the
                    // no-exception marker. The Proxy reads these two values in the same order.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements ILauncherThemeService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void forceReloadLauncher() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_forceReloadLauncher, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean forceReloadLauncherV2(ILauncherLoadingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, which the Stub reads back as a
                    // null callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_forceReloadLauncherV2, data, reply, 0);
                    reply.readException();
                    // readException must come before readInt because the Stub writes the exception
                    // marker first. Any nonzero int counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
