package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestRegistry of the vendor SDK, which the build lacks:
// the ids of the ad requests in flight.
public class AdRequestRegistry {
    public static java.util.Map<String, Object> requests = new java.util.HashMap<>();
    private static volatile AdRequestRegistry sInstance;

    public static AdRequestRegistry getInstance() {
        if (sInstance == null) {
            synchronized (AdRequestRegistry.class) {
                if (sInstance == null) sInstance = new AdRequestRegistry();
            }
        }
        return sInstance;
    }
    // Records the request id and tells whether it was not recorded before.
    public boolean isNewRequest(String reqId) {
        synchronized (requests) {
            return requests.put(reqId, Boolean.TRUE) == null;
        }
    }
    public void remove(String reqId) {
        synchronized (requests) {
            requests.remove(reqId);
        }
    }
    public void removeRequest(String reqId) {
        remove(reqId);
    }
}
