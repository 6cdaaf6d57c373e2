package com.vivo.vcodeimpl.event.session.duration;

// Stands in for com.vivo.vcodeimpl.event.session.duration.DurationEvent of the vendor SDK, which the build lacks.
public class DurationEvent {
    public static DurationEvent getInstance() { return null; }
}
