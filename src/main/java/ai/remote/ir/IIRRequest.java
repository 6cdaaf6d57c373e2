/*
 * Binder interface through which a client registers and unregisters an IIRResponse callback with a
 * remote service. asInterface returns the local object when the binder lives in the same process.
 * Otherwise it wraps the binder in IIRRequestProxy, whose methods write the interface token and
 * the callback binder into a Parcel. They send it as a one-way transaction: code 1 registers and
 * code 2 unregisters.
 */
package ai.remote.ir;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIRRequest extends IInterface {
    void registerCallback(IIRResponse callback) throws RemoteException;

    void unregisterCallback(IIRResponse callback) throws RemoteException;

    abstract class IIRRequestStub extends Binder implements IIRRequest {

        /**
         * When queryLocalInterface finds an implementation under the descriptor string, it is
         * returned directly, so same-process calls skip parceling; otherwise calls go through a
         * proxy.
         */
        public static IIRRequest asInterface(IBinder binder) {
            IInterface proxy = binder.queryLocalInterface("com.vivo.aiengine.remote.ir.IIRRequest");
            if (proxy != null && proxy instanceof IIRRequest) {
                return (IIRRequest) proxy;
            }
            return new IIRRequestProxy(binder);
        }

        public static class IIRRequestProxy implements IIRRequest {
            public IBinder binder;

            public IIRRequestProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void registerCallback(IIRResponse callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiengine.remote.ir.IIRRequest");
                    // The callback is cast to IIRResponseStub, which is itself a Binder, so the
                    // remote side gets a handle it can call back on; a null callback is written as
                    // a null binder.
                    data.writeStrongBinder((callback != null ? (IIRResponse.IIRResponseStub) callback : null));
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no
                    // reply Parcel is needed.
                    binder.transact(1, data, null, 1);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IIRResponse callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiengine.remote.ir.IIRRequest");
                    data.writeStrongBinder((callback != null ? (IIRResponse.IIRResponseStub) callback : null));
                    // Same one-way form as registerCallback, told apart only by transaction code
                    // 2.
                    binder.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
