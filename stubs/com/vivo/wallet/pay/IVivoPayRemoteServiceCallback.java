package com.vivo.wallet.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

// Stands in for the AIDL interface com.vivo.wallet.pay.IVivoPayRemoteServiceCallback of the vendor
// SDK, which the build lacks: the pay service's callback into the paying app.
public interface IVivoPayRemoteServiceCallback extends IInterface {
    String getAppPackageName() throws RemoteException;

    String getIdentityContent() throws RemoteException;

    boolean isHideLoadingScreen() throws RemoteException;

    void startActivity(String action, String data) throws RemoteException;

    void payEnd(String payResultInfo) throws RemoteException;

    abstract class Stub extends Binder implements IVivoPayRemoteServiceCallback {
        public static final String DESCRIPTOR = "com.vivo.wallet.pay.IVivoPayRemoteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
