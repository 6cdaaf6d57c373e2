/*
 * A binder interface with no methods, shared by the algorithm callback stub and proxy.
 */
package com.vivo.vivo3rdalgoservice.callback;

import android.os.IInterface;

public interface IVivoAlgoCallbackInterface extends IInterface {
}
