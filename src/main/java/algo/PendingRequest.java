/*
 * Holds an asynchronous request and its callback while they wait in the client's queue until the
 * service connects.
 */
package algo;

import com.vivo.vivo3rdalgoservice.callback.CallbackStub;
import com.vivo.vivo3rdalgoservice.datastruct.VRequest;

public final class PendingRequest {
    public VRequest request;
    public CallbackStub callback;
}
