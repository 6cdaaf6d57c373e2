/*
 * Receives the IResultCallback binder interface: onTransact verifies the token, rebuilds the
 * optional VResult and calls the callback method that a subclass supplies. asInterface turns a
 * binder into a callable IResultCallback. Code 1 is the two-way call, answered with a no-exception
 * reply; code 2 is the one-way call and gets no reply.
 */
package com.vivo.vivo3rdalgoservice.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.vivo3rdalgoservice.datastruct.VResult;

public abstract class CallbackStub extends Binder implements IResultCallback {
    static final int TRANSACTION_onResultCallback = 1;
    static final int TRANSACTION_onResultCallbackAsync = 2;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface("com.vivo.vivo3rdalgoservice.callback.IResultCallback");
        }
        // INTERFACE_TRANSACTION
        if(code == 0x5F4E5446) {
            reply.writeString("com.vivo.vivo3rdalgoservice.callback.IResultCallback");
            return true;
        }
        VResult result = null;
        switch(code) {
            case 1: {
                int requestID = data.readInt();
                // A non-zero flag means the sender wrote a VResult; a zero flag leaves result
                // null, so callbacks must accept null.
                if(data.readInt() != 0) {
                    result = VResult.CREATOR.createFromParcel(data);
                }
                onResultCallback(requestID, result);
                reply.writeNoException();
                return true;
            }
            case 2: {
                int requestID = data.readInt();
                if(data.readInt() != 0) {
                    result = VResult.CREATOR.createFromParcel(data);
                }
                // No reply is written, because the sender makes a one-way call without a reply
                // parcel.
                onResultCallbackAsync(requestID, result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    public static IResultCallback asInterface(IBinder binder) {
        IInterface iInterface;
        if(binder == null) {
            return null;
        }
        // When the binder lives in this process, its own object is returned and calls skip
        // parceling; otherwise a CallbackProxy forwards them.
        iInterface = binder.queryLocalInterface("com.vivo.vivo3rdalgoservice.callback.IResultCallback");
        if(iInterface != null && iInterface instanceof IResultCallback) {
            return (IResultCallback)iInterface;
        }
        CallbackProxy proxy = new CallbackProxy();
        proxy.remote = binder;
        return proxy;
    }
}
