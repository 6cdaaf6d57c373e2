package com.vivo.vcodeimpl.event.session.duration;

// Stands in for com.vivo.vcodeimpl.event.session.duration.DurationEvent of the vendor SDK, which the build lacks.
public class DurationEvent {
    private static volatile DurationEvent sInstance;

    public static DurationEvent getInstance() {
        if (sInstance == null) {
            synchronized (DurationEvent.class) {
                if (sInstance == null) sInstance = new DurationEvent();
            }
        }
        return sInstance;
    }
    public void end(long p0, long p1) {}
    public void begin(long p0, long p1) {}
}
