// Stands in for the vendor framework's client side of IVivoFreeformCallback: each call is written
// to the remote binder with the transaction codes of VivoFreeformCallbackStub.
package vivo.app.vivofreeform;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public final class VivoFreeformCallbackProxy implements IVivoFreeformCallback {
    /**
     * The binder every call goes to; it must be set before any notification, because call()
     * transacts on it directly.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private interface Writer {
        void write(Parcel data);
    }

    /**
     * Writes the interface token and then the caller's arguments, makes a two-way transaction on
     * remote, and rethrows any exception the reply carries; both parcels are recycled even when
     * that throws.
     */
    private void call(int code, Writer writer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writer.write(data);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes 1 and then the parcelable, or only 0 for null, so the reading side can tell whether a
     * value follows.
     */
    private static void writeOptional(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    @Override
    public void getMaxVivoFreeformNum(int i) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_getMaxVivoFreeformNum, data -> data.writeInt(i));
    }

    @Override
    public void notifyVivoFreeFormMinimizeStatus(Bundle bundle) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_notifyVivoFreeFormMinimizeStatus, data -> writeOptional(data, bundle));
    }

    @Override
    public void onMovableIconShowOrHideDescriptions(boolean z) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onMovableIconShowOrHideDescriptions, data -> data.writeInt(z ? 1 : 0));
    }

    @Override
    public void onVivoFreeformAdded(boolean z, int i) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onVivoFreeformAdded, data -> {
            data.writeInt(z ? 1 : 0);
            data.writeInt(i);
        });
    }

    @Override
    public void onVivoFreeformFocusChanged(int i) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onVivoFreeformFocusChanged, data -> data.writeInt(i));
    }

    @Override
    public void onVivoFreeformMinimized(ComponentName componentName, int i, int i2) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onVivoFreeformMinimized, data -> {
            writeOptional(data, componentName);
            data.writeInt(i);
            data.writeInt(i2);
        });
    }

    @Override
    public void onVivoFreeformPersistenceMapChanged(List<Bundle> list) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onVivoFreeformPersistenceMapChanged, data -> data.writeTypedList(list));
    }

    @Override
    public void onVivoFreeformRemoved(boolean z, int i) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onVivoFreeformRemoved, data -> {
            data.writeInt(z ? 1 : 0);
            data.writeInt(i);
        });
    }

    @Override
    public void onVivoFreeformStateChanged(int i, VivoFreeformTaskInfo vivoFreeformTaskInfo) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onVivoFreeformStateChanged, data -> {
            data.writeInt(i);
            writeOptional(data, vivoFreeformTaskInfo);
        });
    }

    @Override
    public void onVivoFreeformUnMinimized(int i) throws RemoteException {
        call(VivoFreeformCallbackStub.TRANSACTION_onVivoFreeformUnMinimized, data -> data.writeInt(i));
    }
}
