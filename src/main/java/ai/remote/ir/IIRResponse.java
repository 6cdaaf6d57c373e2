/*
 * Receiving side of the callback that IIRRequest registers: IIRResponseStub is a Binder the remote
 * service calls into. Its onTransact unpacks each incoming transaction into onResponse or
 * onFinished, which subclasses implement.
 */
package ai.remote.ir;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIRResponse extends IInterface {
    void onFinished() throws RemoteException;

    void onResponse(String result, int code) throws RemoteException;

    abstract class IIRResponseStub extends Binder implements IIRResponse {
        public IIRResponseStub() {
            // Attaching under this descriptor lets queryLocalInterface find the object, and it is
            // the same token checked by enforceInterface below.
            attachInterface(this,"com.vivo.aiengine.remote.ir.IIRResponse");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.vivo.aiengine.remote.ir.IIRResponse");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.vivo.aiengine.remote.ir.IIRResponse");
                    // The string is read before the int, so the sender must write them in that
                    // order.
                    onResponse(data.readString(), data.readInt());
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.vivo.aiengine.remote.ir.IIRResponse");
                    onFinished();
                    return true;
                }
            }

            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flag);
        }

    }
}
