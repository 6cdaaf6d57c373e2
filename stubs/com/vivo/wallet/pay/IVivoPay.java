package com.vivo.wallet.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

// Stands in for the AIDL interface com.vivo.wallet.pay.IVivoPay of the vendor SDK, which the build
// lacks: the pay service's binder interface. The pay service is not part of this build.
public interface IVivoPay extends IInterface {
    void registerCallback(IVivoPayRemoteServiceCallback callback) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IVivoPay {
        public static final String DESCRIPTOR = "com.vivo.wallet.pay.IVivoPay";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's interface when it lives in this process, else null: no remote proxy here. */
        public static IVivoPay asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IVivoPay ? (IVivoPay) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
