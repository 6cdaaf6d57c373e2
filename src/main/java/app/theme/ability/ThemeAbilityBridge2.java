/*
 * Defines a cross-process binder interface for theme resource operations and both ends of its
 * transport. Callers get an instance through ThemeAbilityBridgeStub.asInterface: inside the owning
 * process that is the stub itself, elsewhere a ThemeAbilityBridgeProxy that wraps the remote
 * binder. Each proxy method writes the descriptor token and its arguments into a Parcel and
 * transacts with a fixed code. The stub's onTransact checks the token, reads the arguments back in
 * the same order and calls the method the service implements. Every call blocks until the reply
 * arrives and returns nothing but a possible exception.
 */
package app.theme.ability;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;

/**
 * Each method declares RemoteException because, through the proxy, the call crosses a process
 * boundary and the binder transaction itself can fail.
 */
public interface ThemeAbilityBridge2 extends IInterface {

    /**
     * Sent as code 1; showSuccDialog travels as an int, 1 for true and 0 for false.
     */
    void download(String resPackId, boolean showSuccDialog, String scenes, int timeOut) throws RemoteException ;

    /**
     * Code 2; the callback is sent as a strong binder reference after the two strings.
     */
    void doApply(String resPackId, String clickMode, IxtaVoClientCallback callback) throws RemoteException;

    /**
     * Codes 3, 4 and 5 for pause, resume and cancel; each sends only the resource pack id.
     */
    void pauseDownloadResItem(String resPackId) throws RemoteException;

    void resumeDownloadResItem(String resPackId) throws RemoteException;

    void cancelDownloadResItem(String resPackId) throws RemoteException;

    /**
     * Code 6; the resource pack id followed by the callback binder.
     */
    void deleteResItem(String resPackId, IxtaVoClientCallback callback) throws RemoteException;

    /**
     * Code 7; category is written before mode, and the stub must read them in that order.
     */
    void getAndBackupUsingRes(int category, String mode, IxtaVoClientCallback callback) throws RemoteException;

    /**
     * Code 8, the largest request: an int, two strings, then the callback.
     */
    void restoreBackupRes(int category, String resPackId, String mode, IxtaVoClientCallback callback) throws RemoteException;

    /**
     * Code 9; action and params are passed through as plain strings without being interpreted at
     * this layer.
     */
    void callCommonMethod(String action, String params, IxtaVoClientCallback callback) throws RemoteException;

    /**
     * Code 10; the only request that carries nothing but a callback.
     */
    void addMessageCallback(IxtaVoClientCallback msgCallBack) throws RemoteException;

    /**
     * The service subclasses this and implements the ten methods; the nested proxy is the calling
     * side.
     */
    abstract class ThemeAbilityBridgeStub extends Binder implements ThemeAbilityBridge2{
        /**
         * Written first in every request and checked by enforceInterface, so both ends must use
         * exactly this string; it is also the key for attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.evmerel.theme.ability.IThemeAbilityBridge";
        /**
         * Codes start at 1, the first value binder leaves for user calls, and must match on both
         * sides; renumbering one makes an older caller reach a different method.
         */
        static final int TRANSACTIION_download = 1;
        static final int TRANSACTIION_doApply = 2;
        static final int TRANSACTIION_pauseDownloadResItem = 3;
        static final int TRANSACTIION_resumeDownloadResItem = 4;
        static final int TRANSACTIION_cancelDownloadResItem = 5;
        static final int TRANSACTIION_deleteResItem = 6;
        static final int TRANSACTIION_getAndBackupUsingRes = 7;
        static final int TRANSACTIION_restoreBackupRes = 8;
        static final int TRANSACTIION_callCommonMethod = 9;
        static final int TRANSACTIION_addMessageCallback = 10;

        /**
         * Forwards each call over the remote binder, which asBinder also returns.
         */
        public static class ThemeAbilityBridgeProxy implements ThemeAbilityBridge2{
            public IBinder remote;


            public ThemeAbilityBridgeProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Every proxy method below uses this same pattern; only the arguments and the code
             * differ.
             */
            @Override
            public void download(String resPackId, boolean showSuccDialog, String scenes, int timeOut) throws RemoteException {
                // Parcels come from a pool and go back through recycle, which runs in the finally
                // block so a failed transact does not keep them.
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come before the arguments because the stub's enforceInterface
                    // reads it first.
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(resPackId);
                    request.writeInt(showSuccDialog ? 1 : 0);
                    request.writeString(scenes);
                    request.writeInt(timeOut);
                    // Flags 0 makes this a blocking call: the thread waits until the remote
                    // onTransact has filled the reply.
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_download, request, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; after
                    // writeNoException it returns quietly.
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void doApply(String resPackId, String clickMode, IxtaVoClientCallback callback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(resPackId);
                    request.writeString(clickMode);
                    request.writeStrongInterface(callback);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_doApply, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void pauseDownloadResItem(String resPackId) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(resPackId);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_pauseDownloadResItem, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void resumeDownloadResItem(String resPackId) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(resPackId);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_resumeDownloadResItem, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void cancelDownloadResItem(String resPackId) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(resPackId);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_cancelDownloadResItem, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void deleteResItem(String resPackId, IxtaVoClientCallback callback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(resPackId);
                    request.writeStrongInterface(callback);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_deleteResItem, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void getAndBackupUsingRes(int category, String mode, IxtaVoClientCallback callback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The field order here (int, string, binder) must match the reads in
                    // onTransact for code 7.
                    request.writeInt(category);
                    request.writeString(mode);
                    request.writeStrongInterface(callback);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_getAndBackupUsingRes, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void restoreBackupRes(int category, String resPackId, String mode, IxtaVoClientCallback callback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(category);
                    request.writeString(resPackId);
                    request.writeString(mode);
                    request.writeStrongInterface(callback);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_restoreBackupRes, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void callCommonMethod(String action, String params, IxtaVoClientCallback callback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(action);
                    request.writeString(params);
                    request.writeStrongInterface(callback);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_callCommonMethod, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void addMessageCallback(IxtaVoClientCallback msgCallBack) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeStrongInterface(msgCallBack);
                    this.remote.transact(ThemeAbilityBridgeStub.TRANSACTIION_addMessageCallback, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Returning the wrapped remote binder means that writing this proxy into a Parcel
             * sends the original reference.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Registering this object under the descriptor lets queryLocalInterface find it inside the
         * same process.
         */
        public ThemeAbilityBridgeStub() {
            this.attachInterface(ThemeAbilityBridgeStub.this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder from this process yields the stub itself, so calls
         * become direct method calls with no parceling; any other binder is wrapped in a new proxy
         * on every call.
         */
        public static ThemeAbilityBridge2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iI = obj.queryLocalInterface(DESCRIPTOR);
            if (iI != null && iI instanceof ThemeAbilityBridge2) {
                return (ThemeAbilityBridge2) iI;
            }
            return new ThemeAbilityBridgeProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel request, Parcel reply, int flags) throws RemoteException {
            // Only codes 1 through 16777215, the user range, carry the token, so system codes such
            // as INTERFACE_TRANSACTION skip the check; enforceInterface throws when the token
            // differs.
            if (code >= 1 && code <= 16777215) {
                request.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTIION_download:
                    // Java evaluates arguments left to right, so the reads follow the proxy's
                    // write order: string, int, string, int. The second int becomes a boolean by
                    // comparing it with 0.
                    download(request.readString(),request.readInt() != 0, request.readString(),request.readInt());
                    // Marks success so that the proxy's readException returns normally; an
                    // exception from the implementation leaves onTransact before this line runs.
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_doApply:
                    // Each callback binder is turned back into an IxtaVoClientCallback through
                    // that type's stub asInterface before the call.
                    doApply(request.readString(), request.readString(), IxtaVoClientCallback.ClientCallbackStub.asInterface(request.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_pauseDownloadResItem:
                    pauseDownloadResItem(request.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_resumeDownloadResItem:
                    resumeDownloadResItem(request.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_cancelDownloadResItem:
                    cancelDownloadResItem(request.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_deleteResItem:
                    deleteResItem(request.readString(), IxtaVoClientCallback.ClientCallbackStub.asInterface(request.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_getAndBackupUsingRes:
                    getAndBackupUsingRes(request.readInt(), request.readString(), IxtaVoClientCallback.ClientCallbackStub.asInterface(request.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_restoreBackupRes:
                    restoreBackupRes(request.readInt(), request.readString(), request.readString(), IxtaVoClientCallback.ClientCallbackStub.asInterface(request.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_callCommonMethod:
                    callCommonMethod(request.readString(), request.readString(), IxtaVoClientCallback.ClientCallbackStub.asInterface(request.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTIION_addMessageCallback:
                    addMessageCallback(IxtaVoClientCallback.ClientCallbackStub.asInterface(request.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query without reaching the implementation.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, request, reply, flags);
        }

        /**
         * The stub is its own binder.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
