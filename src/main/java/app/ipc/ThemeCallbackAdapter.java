/*
 * Client-side binder proxy for the theme callback. Each method writes DESCRIPTOR and any argument
 * into a pooled Parcel, sends a transaction with its code to remote, and rethrows any exception
 * the other side wrote into the reply. remote must be set before any method is called.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmerel.theme.openinterface.ThemeCallback;

/**
 * Proxy of a ThemeCallback that lives in another process: each call goes to remote as a binder
 * transaction.
 */
public class ThemeCallbackAdapter implements ThemeCallback {
    public static final String DESCRIPTOR = "com.evmerel.theme.openinterface.IBbkThemeCallback";
    /**
     * These codes must match the codes the receiving side dispatches on.
     */
    public static final int TRANSACTION_ON_THEME_INIT_COMPLETED = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_ON_THEME_OPERATION_COMPLETED = IBinder.FIRST_CALL_TRANSACTION + 1;

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onThemeInitCompleted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flag 0 makes the call block until the other side replies.
            remote.transact(TRANSACTION_ON_THEME_INIT_COMPLETED, data, reply, 0);
            reply.readException();
        } finally {
            // The finally block returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onThemeOperationCompleted(int resultCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(resultCode);
            remote.transact(TRANSACTION_ON_THEME_OPERATION_COMPLETED, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
