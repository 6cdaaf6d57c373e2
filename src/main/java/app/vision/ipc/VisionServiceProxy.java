/*
 * Sends vision requests to a remote service binder as one-way transactions, each carrying the
 * request and a callback binder that later receives the results.
 */
package app.vision.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.aiservice.cv.VisionInfo;
import com.vivo.aiservice.cv.VisionInfoV2;

import daltetra.remote.CvResponseStub;

public final class VisionServiceProxy implements IpcConnection {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void requestVision(VisionInfo info, CvResponseStub stub) throws RemoteException {
        // The layout is the token, a presence int (1 followed by the parcelable, or 0 alone), a
        // null string, then the callback binder, and the receiver must read it in that order.
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");

            if (info != null) {
                data.writeInt(1);
                info.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            data.writeString(null);
            data.writeStrongBinder(stub == null ? null : stub);

            // FLAG_ONEWAY with no reply parcel returns without waiting, so results arrive only
            // through the callback; the finally recycles the parcel even if transact throws.
            this.remote.transact(6, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void requestVisionV2(VisionInfoV2 info, CvResponseStub stub) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");

            if (info != null) {
                data.writeInt(1);
                info.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            data.writeString(null);
            data.writeStrongBinder(stub == null ? null : stub);

            // Uses the same layout as requestVision, sent as code 8 for the V2 payload.
            this.remote.transact(8, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
