/*
 * Client-side Binder proxy that turns calls into Parcels and sends them through the held binder
 * under one interface token. processRequest and setTimestamp block for a reply and rethrow any
 * remote exception. sendRequestAsync is one-way and reads nothing back. unregister is built on
 * processRequest.
 */
package cytalor.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.vivo3rdalgoservice.callback.IResultCallback;
import com.vivo.vivo3rdalgoservice.datastruct.VRequest;
import com.vivo.vivo3rdalgoservice.datastruct.VResult;

/**
 * 代理实现类
 */
public final class CytaLorProxy implements AlgoServiceBinder {

    /**
     * Remote binder that every call transacts on; it must be assigned before any method is called.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public VResult processRequest(IResultCallback callback, VRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.vivo3rdalgoservice.ICytaLorInterface");
            data.writeStrongInterface(callback);
            // A 1 or 0 marker comes before the request, so the receiver can tell a null request
            // from a present one; the reply's result uses the same scheme.
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 20 with flags 0 waits for the remote side to finish and fill the reply.
            binder.transact(20, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before any result
            // is read.
            reply.readException();
            return reply.readInt() != 0 ? (VResult) VResult.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void sendRequestAsync(IResultCallback callback, VRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.vivo3rdalgoservice.ICytaLorInterface");
            data.writeStrongInterface(callback);
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flag 1 is FLAG_ONEWAY, so transact returns without waiting and no reply Parcel is
            // passed.
            binder.transact(21, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    public void setTimestamp(long timestamp) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.vivo3rdalgoservice.ICytaLorInterface");
            data.writeLong(timestamp);
            // Code 14 carries only the timestamp; the reply is read just to surface a remote
            // exception.
            binder.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Ends the client's registration: an "unregister" command for the id that "register" gave,
     * sent as a blocking request.
     */
    public void unregister(long clientId) throws RemoteException {
        VRequest request = new VRequest();
        request.cmdType = "unregister";
        request.clientId = clientId;
        request.assignRequestId();
        // Sent with no callback; the returned result is dropped.
        processRequest(null, request);
    }
}
