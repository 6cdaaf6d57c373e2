/*
 * Receiving side of LauncherCallback. A subclass implements onLauncherFinishLoading, and each
 * incoming transaction is checked against the descriptor and dispatched to that method.
 * asInterface wraps foreign binders in LauncherCallbackProxy.
 */
package com.evmerel.theme.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LauncherCallbackStub extends Binder implements LauncherCallback {
    static final int TRANSACTION_onLauncherFinishLoading = FIRST_CALL_TRANSACTION;

    public LauncherCallbackStub() {
        // Registering this object under the descriptor lets queryLocalInterface in the same
        // process return it, so asInterface hands back the stub itself rather than a proxy.
        this.attachInterface(this, "com.evmerel.theme.launcher.ILauncherCallback");
    }

    public static LauncherCallback asInterface(IBinder iBinder) {
        if (iBinder == null) return null;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.evmerel.theme.launcher.ILauncherCallback");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof LauncherCallback)) {
            LauncherCallbackProxy proxy = new LauncherCallbackProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (LauncherCallback) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            // enforceInterface throws a SecurityException when the caller's interface token
            // differs, so such calls never reach the handler.
            data.enforceInterface("com.evmerel.theme.launcher.ILauncherCallback");
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("com.evmerel.theme.launcher.ILauncherCallback");
            return true;
        }
        switch (code) {
            case TRANSACTION_onLauncherFinishLoading:
                this.onLauncherFinishLoading();
                reply.writeNoException();
                return true;
        }
        // Other codes go to Binder.onTransact, which handles the system codes and returns false
        // for the rest.
        return super.onTransact(code, data, reply, flags);
    }
}
