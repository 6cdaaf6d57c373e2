/*
 * Client-side Binder proxy: sendRequest packs the request into a Parcel, sends it to the remote
 * object as transaction 3, and returns the int that the remote side replies with. The remote field
 * must be set before any call, and asBinder returns it unchanged.
 */
package aiengine.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NmtRequestProxy implements INmtRequest {

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public int sendRequest(String bizId, int isOpenRiskDefense, String protocal, INmtResponse response, int statusCode) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.vivo.aiengine.remote.nmt.INmtRequest");
            obtain.writeString(bizId);
            obtain.writeInt(isOpenRiskDefense);
            obtain.writeString(protocal);
            // The cast means only NmtResponseStub callbacks are accepted, so the remote side can
            // call back into this process.
            obtain.writeStrongBinder((NmtResponseStub) response);
            obtain.writeInt(statusCode);
            this.remote.transact(3, obtain, obtain2, 0);
            // Any exception raised on the remote side is rethrown here, before the result int is
            // read.
            obtain2.readException();
            return obtain2.readInt();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
