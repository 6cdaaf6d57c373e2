package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobLoadTask of the vendor SDK, which the build lacks: the
// task that loads an AdMob reward video, a plain ad stand-in that loads nothing.
public class AdMobLoadTask implements Runnable {
    public AdMobLoadTask(AdMobRewardVideoWrap wrap) {
    }

    @Override
    public void run() {}
}
