/*
 * Names the thread that download callbacks are delivered on; the constants MAIN and IO cover the
 * two named schedulers.
 */
package com.vivo.ad.overseas.downLoad;

public class Schedulers {

    public static final Schedulers MAIN = new Schedulers("main");
    public static final Schedulers IO   = new Schedulers("io");

    public final String scheduler;

    public Schedulers(String scheduler) {
        this.scheduler = scheduler;
    }

    public String getScheduler() {
        return scheduler;
    }
}
