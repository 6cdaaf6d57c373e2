/*
 * Abstract Binder base for the receiving side; it only adds a zero flags constant.
 */
package cytalor.ipc;

import android.os.Binder;

/**
 * Binder 端的抽象实现
 */
public abstract class CytaLorStub extends Binder implements AlgoServiceBinder {

    public static final int NO_FLAGS = 0;

}
