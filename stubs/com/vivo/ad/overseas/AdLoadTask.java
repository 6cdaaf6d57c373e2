package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdLoadTask of the vendor SDK, which the build lacks.
public class AdLoadTask {
    public AdLoadTask() {
    }
    public AdLoadTask(Object p0) {
    }
}
