// Stands in for the vendor framework's binder interface vivo.app.vgc.IVgcCallback, which the
// tree's VgcCallbackStub and VgcCallbackProxy implement under the name VgcCallback.
package vivo.app.vgc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface VgcCallback extends IInterface {
    void onCallback(Bundle bundle) throws RemoteException;
}
