/*
 * Declares the binder contract through which the keyguard editor receives editing events and
 * lifecycle notices: response, follow-unlock, icon color, time style, stop, destroy and resume.
 * asInterface turns a received IBinder into a usable callback, either local or remote. For a
 * remote one, Proxy packs each call into a Parcel headed by DESCRIPTOR and sends it under that
 * method's transaction code. The receiving side must read the same token, code and argument order,
 * so these constants and the write order together form the wire format.
 */
package app.anim.config;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The keyguard editor's callback, registered through EditerThemeStub.registerCallBack: the theme
 * editor sends it editing events. Calls go over the binder through Proxy.
 */
public interface ThemeEditerCallBack extends IInterface {
    /**
     * Written first in every request and checked by the receiver against its own descriptor, so
     * both ends must use the same string.
     */
    String DESCRIPTOR = "app.anim.config.ThemeEditerCallBack";
    /**
     * Codes count up from FIRST_CALL_TRANSACTION in declaration order and the receiver dispatches
     * on these numbers, so adding or reordering a method must keep both sides' numbering equal.
     */
    int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_doFollowUnlockChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_doIconColorChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_doTimestyleChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 4;
    int TRANSACTION_onDestory = IBinder.FIRST_CALL_TRANSACTION + 5;
    int TRANSACTION_onResume = IBinder.FIRST_CALL_TRANSACTION + 6;

    void onResponse(String method, String json) throws RemoteException;

    void doFollowUnlockChanged(int aodFollow) throws RemoteException;

    void doIconColorChanged(String iconInfo) throws RemoteException;

    void doTimestyleChanged(String timeStyleInfo) throws RemoteException;

    void onStop() throws RemoteException;

    void onDestory() throws RemoteException;

    void onResume() throws RemoteException;

    /** The local object when the binder is one, else a Proxy over it; null gives null. */
    static ThemeEditerCallBack asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // A binder living in this process returns the callback object itself, so calls skip
        // parceling; a binder from another process returns null and falls through to Proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof ThemeEditerCallBack) {
            return (ThemeEditerCallBack) iin;
        }
        return new Proxy(obj);
    }

    final class Proxy implements ThemeEditerCallBack {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /** Writes the token and the string arguments, sends code and waits for the reply. */
        private void call(int code, String... args) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                for (String arg : args) {
                    data.writeString(arg);
                }
                // Flags 0 makes the call synchronous: the caller blocks until the other side has
                // run the method and filled the reply.
                remote.transact(code, data, reply, 0);
                // Rethrows here an exception that the receiving side reported in the reply.
                reply.readException();
            } finally {
                // Recycled in finally so both pooled parcels go back even when transact or
                // readException throws.
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void onResponse(String method, String json) throws RemoteException {
            call(TRANSACTION_onResponse, method, json);
        }

        @Override
        public void doFollowUnlockChanged(int aodFollow) throws RemoteException {
            // Written out by hand because call only writes strings; the int follows the token as
            // the single argument.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(aodFollow);
                remote.transact(TRANSACTION_doFollowUnlockChanged, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void doIconColorChanged(String iconInfo) throws RemoteException {
            call(TRANSACTION_doIconColorChanged, iconInfo);
        }

        @Override
        public void doTimestyleChanged(String timeStyleInfo) throws RemoteException {
            call(TRANSACTION_doTimestyleChanged, timeStyleInfo);
        }

        @Override
        public void onStop() throws RemoteException {
            call(TRANSACTION_onStop);
        }

        @Override
        public void onDestory() throws RemoteException {
            call(TRANSACTION_onDestory);
        }

        @Override
        public void onResume() throws RemoteException {
            call(TRANSACTION_onResume);
        }
    }
}
