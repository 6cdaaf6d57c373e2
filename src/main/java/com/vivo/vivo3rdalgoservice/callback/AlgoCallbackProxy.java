/*
 * Client-side wrapper that only returns the remote binder it holds and defines no calls.
 */
package com.vivo.vivo3rdalgoservice.callback;

import android.os.IBinder;

public final class AlgoCallbackProxy implements IVivoAlgoCallbackInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
