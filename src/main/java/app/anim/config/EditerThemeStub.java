/*
 * Decodes incoming binder transactions for the theme editor interface and dispatches them to three
 * abstract methods that a subclass implements. The constructor attaches this object under
 * DESCRIPTOR, so a caller in the same process gets it back without a proxy. Each call checks the
 * caller's interface token before any argument is read.
 */
package app.anim.config;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder that the theme editor's service hands to the keyguard editor: it takes the keyguard's
 * method calls and its callback registrations. ThemeEditerBinder implements the three calls.
 */
public abstract class EditerThemeStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "app.anim.config.IEditerTheme";
    /**
     * Codes start at FIRST_CALL_TRANSACTION and rise by one, so a caller's proxy must use the same
     * numbers and argument order.
     */
    static final int TRANSACTION_callMethod = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_unRegisterCallBack = IBinder.FIRST_CALL_TRANSACTION + 2;

    public EditerThemeStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void callMethod(String method, String json) throws RemoteException;

    public abstract void registerCallBack(int category, ThemeEditerCallBack callback) throws RemoteException;

    public abstract void unRegisterCallBack(int category, ThemeEditerCallBack callback) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_callMethod:
                // enforceInterface throws SecurityException when the caller's token differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                callMethod(data.readString(), data.readString());
                break;
            case TRANSACTION_registerCallBack:
                data.enforceInterface(DESCRIPTOR);
                // The category int is read before the binder, in the order the caller wrote them.
                registerCallBack(data.readInt(), ThemeEditerCallBack.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_unRegisterCallBack:
                data.enforceInterface(DESCRIPTOR);
                unRegisterCallBack(data.readInt(), ThemeEditerCallBack.asInterface(data.readStrongBinder()));
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        // reply is null for one-way calls, so only two-way calls get the no-exception marker that
        // the proxy reads.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
