package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdTimeoutTask of the vendor SDK, which the build lacks: the
// timeout of one ad load. The stand-in SDK loads no ads, so there is no load for it to end.
public class AdTimeoutTask implements Runnable {
    public AdTimeoutTask() {
    }
    public AdTimeoutTask(Object p0, String p1) {
    }

    @Override
    public void run() {}
}
