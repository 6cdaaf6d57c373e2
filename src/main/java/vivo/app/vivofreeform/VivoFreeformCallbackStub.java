/*
 * Receiving side of IVivoFreeformCallback: a subclass implements the callbacks, and onTransact
 * maps each transaction code to one of them. It reads the arguments from the Parcel in the
 * sender's write order and writes an empty success reply. asInterface gives same-process callers
 * the registered object itself and wraps other binders in a VivoFreeformCallbackProxy.
 */
package vivo.app.vivofreeform;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VivoFreeformCallbackStub extends Binder implements IVivoFreeformCallback {
    /**
     * Transaction codes 1 to 10, one per callback; a sender must use the same number for each
     * method, since onTransact dispatches on the code alone.
     */
    static final int TRANSACTION_getMaxVivoFreeformNum = 3;
    static final int TRANSACTION_notifyVivoFreeFormMinimizeStatus = 7;
    static final int TRANSACTION_onMovableIconShowOrHideDescriptions = 6;
    static final int TRANSACTION_onVivoFreeformAdded = 4;
    static final int TRANSACTION_onVivoFreeformFocusChanged = 8;
    static final int TRANSACTION_onVivoFreeformMinimized = 1;
    static final int TRANSACTION_onVivoFreeformPersistenceMapChanged = 10;
    static final int TRANSACTION_onVivoFreeformRemoved = 5;
    static final int TRANSACTION_onVivoFreeformStateChanged = 9;
    static final int TRANSACTION_onVivoFreeformUnMinimized = 2;

    public VivoFreeformCallbackStub() {
        // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
        // it when caller and callee share a process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the local object when the binder holds an
     * IVivoFreeformCallback in this process. Otherwise it returns a new proxy holding the binder.
     */
    public static IVivoFreeformCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof IVivoFreeformCallback) {
            return (IVivoFreeformCallback) iin;
        }
        VivoFreeformCallbackProxy proxy = new VivoFreeformCallbackProxy();
        proxy.remote = obj;
        return proxy;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // All ten callback codes fall inside this range, so each has its token checked before any
        // argument is read; INTERFACE_TRANSACTION lies outside it and is answered without the
        // check.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case TRANSACTION_onVivoFreeformMinimized:
                // Java evaluates arguments left to right, so the presence flag and ComponentName
                // are read before the two ints, matching the write order.
                onVivoFreeformMinimized(data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null,
                        data.readInt(), data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_onVivoFreeformUnMinimized:
                onVivoFreeformUnMinimized(data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_getMaxVivoFreeformNum:
                getMaxVivoFreeformNum(data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_onVivoFreeformAdded:
                onVivoFreeformAdded(data.readInt() != 0, data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_onVivoFreeformRemoved:
                onVivoFreeformRemoved(data.readInt() != 0, data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_onMovableIconShowOrHideDescriptions:
                onMovableIconShowOrHideDescriptions(data.readInt() != 0);
                reply.writeNoException();
                break;
            case TRANSACTION_notifyVivoFreeFormMinimizeStatus:
                notifyVivoFreeFormMinimizeStatus(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                break;
            case TRANSACTION_onVivoFreeformFocusChanged:
                onVivoFreeformFocusChanged(data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_onVivoFreeformStateChanged: {
                // The state int precedes the task info in the Parcel, so it is read first into a
                // local.
                int state = data.readInt();
                onVivoFreeformStateChanged(state,
                        data.readInt() != 0 ? VivoFreeformTaskInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_onVivoFreeformPersistenceMapChanged:
                // The list arrives as a typed list of Bundles rebuilt with the Bundle creator; a
                // negative length written for a null list gives null here.
                onVivoFreeformPersistenceMapChanged(data.createTypedArrayList(Bundle.CREATOR));
                reply.writeNoException();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
