/*
 * A pair of result callbacks keyed by request ID; the second is delivered as a one-way binder
 * call.
 */
package com.vivo.vivo3rdalgoservice.callback;

import android.os.IInterface;

import com.vivo.vivo3rdalgoservice.datastruct.VResult;

public interface IResultCallback extends IInterface {
    void onResultCallback(int requestID, VResult result);

    void onResultCallbackAsync(int requestID, VResult result);
}
