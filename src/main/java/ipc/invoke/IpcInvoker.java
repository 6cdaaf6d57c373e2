/*
 * Declares a Binder interface with one call, invoke, and a client-side proxy that sends that call
 * across processes. The proxy fills a Parcel with the interface token, a 1 or 0 presence flag
 * (followed by the Bundle when one is present) and a null binder. It then transacts with code 1
 * and rethrows any exception the remote side wrote. Finally it reads an optional Bundle back using
 * the same flag scheme.
 */
package ipc.invoke;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcInvoker extends IInterface {
    abstract class InvokeStub extends Binder implements IpcInvoker {
        public static final int DEFAULT_CODE = 0;

        public static class InvokeProxy implements IpcInvoker {

            public IBinder remote;

            public InvokeProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle invoke(Bundle bundle, InvokeCallback InvokeCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result = null;
                try {
                    data.writeInterfaceToken("com.vivo.vms.IPCInvoke");
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(null);
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int defaultCode = InvokeStub.DEFAULT_CODE;
                    }
                    // readException must run before the payload is read, because it consumes the
                    // reply's status and rethrows a remote exception.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    // Both parcels are recycled even when transact or reading throws; the returned
                    // Bundle is already built from reply by then.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

    Bundle invoke(Bundle bundle, InvokeCallback InvokeCallback) throws RemoteException;
}
