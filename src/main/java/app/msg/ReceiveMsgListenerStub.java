/*
 * Receiving side of a message listener. onTransact checks the interface token on call codes,
 * answers descriptor queries, and for code 1 rebuilds the Msg and passes it to onReceive. The
 * subclass must also be a ReceiveMsgListener, or the cast on that path throws.
 */
package app.msg;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.syribex.ReceiveMsgListener;

import com.baidu.shop.Msg;

public abstract class ReceiveMsgListenerStub extends Binder implements IMsgListener {

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1 to 16777215 is the IBinder range FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, and
        // only those codes get the token check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.baidu.shop.IReceiveMsgListener");
        }
        boolean result = true;
        // IBinder.INTERFACE_TRANSACTION: the reply is the descriptor string.
        if (code == 1598968902) {
            reply.writeString("com.baidu.shop.IReceiveMsgListener");
        } else if (code == 1) {
            MsgCreator creator = Msg.CREATOR;
            // A zero marker means the sender passed a null message
            Msg msg = (Msg) (data.readInt() != 0 ? creator.createFromParcel(data) : null);
            ((ReceiveMsgListener) this).onReceive(msg);
            reply.writeNoException();
        } else result = super.onTransact(code, data, reply, flags);
        return result;
    }
}
