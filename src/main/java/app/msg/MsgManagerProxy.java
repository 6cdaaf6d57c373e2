/*
 * Client-side Binder proxy for a message manager service. Each method writes the interface token
 * and its arguments into a Parcel, sends them on remote with a fixed transaction code, rethrows
 * any exception the service reported and reads the result. remote must be set before any call.
 * Both parcels are recycled in finally, whether the call succeeds or fails. Codes and argument
 * order must match the service's onTransact exactly.
 */
package app.msg;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.syribex.SkinTokenReceiver;

import com.baidu.shop.Msg;

public final class MsgManagerProxy implements IMsgManager {
    /**
     * asBinder returns this binder, and each transaction is sent through it.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void setStringArrayWithListener(String[] values, SkinTokenReceiver listener) throws RemoteException {
        Parcel data0 = Parcel.obtain();
        Parcel reply0 = Parcel.obtain();
        try {
            data0.writeInterfaceToken("com.baidu.shop.IMsgManager");
            data0.writeStringArray(values);
            // Writes the listener's binder, or a null binder when listener is null, so the service
            // can call back across processes.
            data0.writeStrongInterface(listener);
            // Flags 0 make this a blocking two-way call, so a reply is available to read.
            remote.transact(8, data0, reply0, 0);
            // Must run before any result is read, because it throws if the service wrote an
            // exception.
            reply0.readException();
        } finally {
            reply0.recycle();
            data0.recycle();
        }
    }

    public final boolean sendMsg(Msg msg) throws RemoteException {
        Parcel data0 = Parcel.obtain();
        Parcel reply0 = Parcel.obtain();
        try {
            data0.writeInterfaceToken("com.baidu.shop.IMsgManager");
            // A leading 1 or 0 tells the receiver whether a Msg follows, which is how
            // ReceiveMsgListenerStub reads a message.
            if (msg != null) {
                data0.writeInt(1);
                msg.writeToParcel(data0, 0);
            } else {
                data0.writeInt(0);
            }
            remote.transact(5, data0, reply0, 0);
            reply0.readException();
            // Any nonzero reply counts as true.
            int result = reply0.readInt();
            return result != 0;
        } finally {
            reply0.recycle();
            data0.recycle();
        }
    }

    /** Asks the service to delete the resource of msg; code 9 is a guess (the remote's table is not in the tree). */
    public final boolean deleteMsg(Msg msg) throws RemoteException {
        Parcel data0 = Parcel.obtain();
        Parcel reply0 = Parcel.obtain();
        try {
            data0.writeInterfaceToken("com.baidu.shop.IMsgManager");
            if (msg != null) {
                data0.writeInt(1);
                msg.writeToParcel(data0, 0);
            } else {
                data0.writeInt(0);
            }
            remote.transact(9, data0, reply0, 0);
            reply0.readException();
            // Same rule as sendMsg: a nonzero reply counts as true.
            return reply0.readInt() != 0;
        } finally {
            reply0.recycle();
            data0.recycle();
        }
    }

    public final boolean registerListener(IMsgListener listener) throws RemoteException {
        Parcel data0 = Parcel.obtain();
        Parcel reply0 = Parcel.obtain();
        try {
            data0.writeInterfaceToken("com.baidu.shop.IMsgManager");
            data0.writeStrongInterface(listener);
            remote.transact(6, data0, reply0, 0);
            reply0.readException();
            int result = reply0.readInt();
            return result != 0;
        } finally {
            reply0.recycle();
            data0.recycle();
        }
    }

    public final boolean unregisterListener(IMsgListener listener) throws RemoteException {
        Parcel data0 = Parcel.obtain();
        Parcel reply0 = Parcel.obtain();
        try {
            data0.writeInterfaceToken("com.baidu.shop.IMsgManager");
            data0.writeStrongInterface(listener);
            // Code 7 here, paired with code 6 in registerListener; the listener binder is written
            // the same way in both.
            remote.transact(7, data0, reply0, 0);
            reply0.readException();
            int result = reply0.readInt();
            return result != 0;
        } finally {
            reply0.recycle();
            data0.recycle();
        }
    }
}
