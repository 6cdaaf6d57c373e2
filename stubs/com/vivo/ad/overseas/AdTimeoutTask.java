package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdTimeoutTask of the vendor SDK, which the build lacks.
public class AdTimeoutTask {
    public AdTimeoutTask() {
    }
    public AdTimeoutTask(Object p0, String p1) {
    }
}
