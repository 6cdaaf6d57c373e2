package com.vivo.vcodeimpl.db.trace;

// Stands in for com.vivo.vcodeimpl.db.trace.TraceDbManager of the vendor SDK, which the build lacks.
public class TraceDbManager {
    private static volatile TraceDbManager sInstance;

    public static TraceDbManager getInstance() {
        if (sInstance == null) {
            synchronized (TraceDbManager.class) {
                if (sInstance == null) sInstance = new TraceDbManager();
            }
        }
        return sInstance;
    }
    public void saveEvent(TraceDbEntity p0) {}
}
