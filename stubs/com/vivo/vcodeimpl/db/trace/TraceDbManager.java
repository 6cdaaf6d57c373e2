package com.vivo.vcodeimpl.db.trace;

// Stands in for com.vivo.vcodeimpl.db.trace.TraceDbManager of the vendor SDK, which the build lacks.
public class TraceDbManager {
    public static TraceDbManager getInstance() { return null; }
    public void saveEvent(TraceDbEntity p0) {}
}
