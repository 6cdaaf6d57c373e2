/*
 * Receiving side of an update callback. After the token check, code 1 reads a string array and
 * hands it to onReceive; descriptor queries get the descriptor, and other codes go to Binder. The
 * subclass must be a SkinTokenReceiver for the cast to succeed.
 */
package app.msg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.syribex.SkinTokenReceiver;

public abstract class UpdateCallbackStub extends Binder implements IInterface {


    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.baidu.shop.IUpdateCallback");
        }

        boolean result = true;
        if (code == 1598968902) {
            reply.writeString("com.baidu.shop.IUpdateCallback");
        } else if (code == 1) {
            // createStringArray returns null when the sender wrote a null array, and onReceive
            // then receives that null.
            String[] values = data.createStringArray();
            ((SkinTokenReceiver) this).onReceive(values);
            reply.writeNoException();
        } else {
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }

}
