/*
 * Client-side binder proxy that packs NLP requests into parcels and sends them to the binder held
 * in remote. sendBundleRequest posts a Bundle one-way and returns at once, while sendRequest
 * blocks until the reply arrives and returns the int it carries. Both pass the response stub's
 * binder and a serial number; NlpResponseStub matches results to callbacks by a serial read from
 * each result.
 */
package ai.nlp;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.nlp.NlpResponseNewStub;

public final class NlpRequestProxy implements NlpRequest {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public final void sendBundleRequest(Bundle bundle, NlpResponseNewStub responseStub, int serialNum)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            // The token goes first so the receiver can check it with enforceInterface before
            // reading the later fields, which it must read in exactly this order.
            _data.writeInterfaceToken("com.vivo.aiservice.nlp.INLPRequestNew");
            // marks the bundle as present
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
            // A null stub writes a null binder, so the service gets no object to answer through.
            _data.writeStrongBinder(responseStub != null ? responseStub : (IBinder) null);
            _data.writeInt(serialNum);

            // one-way call, no reply expected
            this.remote.transact(5, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    public final int sendRequest(String packageName, String serviceName, NlpResponseNewStub response, int serialNum)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int returnVal;
        try {
            data.writeInterfaceToken("com.vivo.aiservice.nlp.INLPRequestNew");
            data.writeString(packageName);
            data.writeString(serviceName);
            data.writeStrongBinder(response != null ? response : (IBinder) null);
            data.writeInt(serialNum);

            // Code 3 with flags 0 is a blocking call, and readException rethrows any exception the
            // service wrote into the reply before the int result is read.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            returnVal = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return returnVal;
    }
}
