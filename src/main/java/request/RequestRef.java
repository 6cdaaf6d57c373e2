/*
 * Keeps a weak reference to a request and a copy of its apiType, so holding it does not keep the
 * request alive; a null request leaves them null and 0.
 */
package request;

import java.lang.ref.WeakReference;

public final class RequestRef {

    public WeakReference<BaseRequest> requestRef;
    public int apiType;

    public RequestRef(BaseRequest request) {
        if (request == null) return;
        requestRef = new WeakReference<>(request);
        apiType = request.apiType;
    }
}
