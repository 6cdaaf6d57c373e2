package app.webbridge2;


/**
 * A request waiting to be retried, stamped with its creation time for the 30-second timeout.
 */
public final class PendingRequest {
    public final long createdAt = System.currentTimeMillis();
    public final RetryRequest request;
    public final Object params;

    public PendingRequest(Object obj, RetryRequest request) {
        // params must be non-null.
        if (obj == null) {
            throw new NullPointerException("params should not be null!");
        }
        this.params = obj;
        this.request = request;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PendingRequest)) {
            return false;
        }
        // Equality compares only the request's type and request, so a newer copy with different
        // params or createdAt equals the older one.
        RetryRequest other = ((PendingRequest) obj).request;
        RetryRequest own = this.request;
        return own.type.equals(other.type) && own.request.equals(other.request);
    }

    @Override
    public final String toString() {
        return "class = " + this.request.getClass().getSimpleName();
    }
}
