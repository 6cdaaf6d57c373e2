/*
 * Receives Binder transactions for a download callback and turns each into a call on the subclass.
 * asInterface turns an IBinder into a DownloadCallback: it returns null for null, returns the
 * local object when one is registered under the descriptor, and otherwise wraps the binder in
 * DownloadCallbackProxy.
 */
package com.vivo.client.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadCallbackStub extends Binder implements DownloadCallback {
    public static DownloadCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        // Succeeds only when the binder's local object was registered under this exact descriptor
        // string, so the string must match on both sides.
        IInterface iInterface = iBinder.queryLocalInterface("com.vivo.client.download.IDownloadCallBack");
        if (iInterface != null && (iInterface instanceof DownloadCallback)) {
            return (DownloadCallback) iInterface;
        }

        DownloadCallbackProxy downloadCallbackProxy = new DownloadCallbackProxy();
        downloadCallbackProxy.remote = iBinder;
        return downloadCallbackProxy;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Call codes from 1 to 0x00FFFFFF must carry the descriptor token first; enforceInterface
        // checks it before the string argument is read.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.vivo.client.download.IDownloadCallBack");
        }

        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
            reply.writeString("com.vivo.client.download.IDownloadCallBack");
            return true;
        }

        // For example, code 3 passes the token check, reads one string, calls
        // onUpdateDownloadProgress with it and writes an empty success reply. Unknown codes go to
        // Binder's default handling.
        switch (code) {
            case 1:
                onQueryPackageStatus(data.readString());
                reply.writeNoException();
                return true;
            case 2:
                onPackageStatusChanged(data.readString());
                reply.writeNoException();
                return true;
            case 3:
                onUpdateDownloadProgress(data.readString());
                reply.writeNoException();
                return true;
            case 4:
                onForbidNet(data.readString());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * These values must match the switch cases above and the codes the sending side uses.
     */
    static final int TRANSACTION_onForbidNet = 4;
    static final int TRANSACTION_onPackageStatusChanged = 2;
    static final int TRANSACTION_onQueryPackageStatus = 1;
    static final int TRANSACTION_onUpdateDownloadProgress = 3;
}
