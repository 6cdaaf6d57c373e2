/*
 * Defines the binder protocol of the theme guide service in both directions. A client gets a
 * ThemeGuideAidl from asInterface, and each call on the private Proxy is written into a parcel and
 * sent under its transaction code; ThemeGuideStub.onTransact reads it back and dispatches to the
 * service's own implementation. Callbacks travel as strong binders and are rebuilt on the service
 * side through ThemeApplyCallback.Stub.asInterface or ThemeScanCallback.Stub.asInterface, so the
 * service can call the client back. Only getThemeInfoByType returns data; every other call replies
 * with the no-exception status alone.
 */
package guide;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the theme guide service: scans the local themes, answers their info by
 * type and applies one of them.
 */
public interface ThemeGuideAidl extends IInterface {

    void registerCallback(ThemeApplyCallback callback) throws RemoteException;

    void unregisterCallback(ThemeApplyCallback callback) throws RemoteException;

    void applyTheme(String type, ThemeApplyCallback callback) throws RemoteException;

    String getThemeInfoByType(String type) throws RemoteException;

    void scanThemeResources() throws RemoteException;

    void registerScanCallback(ThemeScanCallback callback) throws RemoteException;

    void unregisterScanCallback(ThemeScanCallback callback) throws RemoteException;

    /**
     * Service side: reads each call in the order the methods are declared above.
     */
    abstract class ThemeGuideStub extends Binder implements ThemeGuideAidl {

        public static final String DESCRIPTOR = "guide.ThemeGuideAidl";

        /**
         * The codes run one after another from FIRST_CALL_TRANSACTION; onTransact checks the
         * interface token only for codes from the first up to TRANSACTION_unregisterScanCallback,
         * so that code has to stay the highest.
         */
        public static final int TRANSACTION_registerCallback = Binder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_unregisterCallback = Binder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_applyTheme = Binder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_getThemeInfoByType = Binder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_scanThemeResources = Binder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_registerScanCallback = Binder.FIRST_CALL_TRANSACTION + 5;
        public static final int TRANSACTION_unregisterScanCallback = Binder.FIRST_CALL_TRANSACTION + 6;

        public ThemeGuideStub() {
            // Lets queryLocalInterface find this stub, so a client in the same process calls the
            // service directly.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service when in this process, otherwise a proxy that calls it through the binder. */
        public static ThemeGuideAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ThemeGuideAidl) {
                return (ThemeGuideAidl) local;
            }
            // Any other binder, such as one from another process, is wrapped in a new Proxy on
            // each call.
            return new Proxy(obj);
        }

        /** Client side: writes each call in the order onTransact reads it. */
        private static class Proxy implements ThemeGuideAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** A call whose only argument is a callback binder, or that has no argument when noArgs is set. */
            private void call(int code, IInterface callback, boolean noArgs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // scanThemeResources passes noArgs, so its parcel carries only the token; with
                    // noArgs false a null callback is still written, as a null binder, which the
                    // stub turns back into a null callback.
                    if (!noArgs) {
                        data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    }
                    // Flags 0: each call waits until the service's method has returned and the
                    // reply has been written.
                    remote.transact(code, data, reply, 0);
                    // An exception the service wrote into the reply is rethrown here in the
                    // client.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(ThemeApplyCallback callback) throws RemoteException {
                call(TRANSACTION_registerCallback, callback, false);
            }

            @Override
            public void unregisterCallback(ThemeApplyCallback callback) throws RemoteException {
                call(TRANSACTION_unregisterCallback, callback, false);
            }

            @Override
            public void applyTheme(String type, ThemeApplyCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The type string goes before the callback binder, the order the applyTheme
                    // case reads them in.
                    data.writeString(type);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(TRANSACTION_applyTheme, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getThemeInfoByType(String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    remote.transact(TRANSACTION_getThemeInfoByType, data, reply, 0);
                    // The stub writes the exception status before the string, so the status is
                    // read first.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void scanThemeResources() throws RemoteException {
                call(TRANSACTION_scanThemeResources, null, true);
            }

            @Override
            public void registerScanCallback(ThemeScanCallback callback) throws RemoteException {
                call(TRANSACTION_registerScanCallback, callback, false);
            }

            @Override
            public void unregisterScanCallback(ThemeScanCallback callback) throws RemoteException {
                call(TRANSACTION_unregisterScanCallback, callback, false);
            }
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
            // Codes outside this range skip the token check and go on to the default case.
            if (code >= FIRST_CALL_TRANSACTION && code <= TRANSACTION_unregisterScanCallback) {
                // Throws SecurityException when the token does not match, before any argument is
                // read.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_registerCallback:
                    // A null binder, as the proxy writes for a null callback, arrives here as a
                    // null callback.
                    registerCallback(ThemeApplyCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(ThemeApplyCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_applyTheme: {
                    String type = data.readString();
                    applyTheme(type, ThemeApplyCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                // The only case that returns early, because its reply needs the string after
                // writeNoException; the shared tail would write the status alone.
                case TRANSACTION_getThemeInfoByType: {
                    String info = getThemeInfoByType(data.readString());
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
                }
                case TRANSACTION_scanThemeResources:
                    scanThemeResources();
                    break;
                case TRANSACTION_registerScanCallback:
                    registerScanCallback(ThemeScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterScanCallback:
                    unregisterScanCallback(ThemeScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    // Codes this interface does not define go to Binder's default handling, which
                    // returns false for ones it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
            // Every void call ends here with a reply that carries only the no-exception status.
            reply.writeNoException();
            return true;
        }
    }
}
