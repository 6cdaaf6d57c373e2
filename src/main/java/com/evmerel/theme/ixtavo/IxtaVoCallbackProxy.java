/*
 * Binder proxy for a client callback: onResponse writes the interface token and the response
 * string into a Parcel, sends transaction code 1 through binder and reads any exception from the
 * reply. binder must be set before either method is used.
 */
package com.evmerel.theme.ixtavo;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;

public final class IxtaVoCallbackProxy implements IxtaVoClientCallback {

    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onResponse(String response) {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.evmerel.theme.ixtavo.IIxtaVoClientCallback");
            _data.writeString(response);
            binder.transact(1, _data, _reply, 0);
            _reply.readException();
        } catch (RemoteException e) {
            // RemoteException is checked and onResponse declares none, so it is rethrown
            // unchecked; sneakyThrow throws before returning, so this throw only ends the branch.
            throw sneakyThrow(e);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
