package cytalor.ipc;

import android.os.IInterface;

/**
 * The binder interface of the algorithm service, which CytaLorStub and CytaLorProxy implement.
 */
public interface AlgoServiceBinder extends IInterface {
}
