package com.vivo.vcodeimpl.event.session.duration;

// Stands in for com.vivo.vcodeimpl.event.session.duration.DurationEvent of the vendor SDK, which the build lacks.
public class DurationEvent {
    public static DurationEvent getInstance() { return null; }
    public void end(long p0, long p1) {}
    public void begin(long p0, long p1) {}
}
