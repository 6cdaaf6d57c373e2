/*
 * Client-side VgcCallback that VgcCallbackStub.asInterface builds for a foreign binder; asBinder
 * returns the binder stored in remote.
 */
package vivo.app.vgc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public final class VgcCallbackProxy implements VgcCallback {
    public IBinder remote;

    @Override
    public void onCallback(Bundle bundle) throws RemoteException {
        throw new RuntimeException("This is a RuntimeException");
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
