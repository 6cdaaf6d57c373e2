package app.webbridge2;

import androidx.appcompat.app.u0_2;

/**
 * A request waiting to be retried, stamped with its creation time for the 30-second timeout.
 */
public final class PendingRequest {
    public final long createdAt = System.currentTimeMillis();
    public final u0_2 request;
    public final Object params;

    public PendingRequest(Object obj, u0_2 request) {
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
        // Equality compares only the request's s and u_2, so a newer copy with different params or
        // createdAt equals the older one.
        u0_2 other = ((PendingRequest) obj).request;
        u0_2 own = this.request;
        return ((String) own.s).equals((String) other.s) && own.u_2.equals(other.u_2);
    }

    @Override
    public final String toString() {
        return "class = " + this.request.getClass().getSimpleName();
    }
}
