/*
 * Delayed work posted by SexOptionClickListener: passes action 1 and sex tag 1 to
 * SplashGuideManager.sexClick for the parent fragment, then reports the milliseconds since
 * exposeStartTime with value "0".
 */
package com.evmerel.theme.splash;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class MaleSexRunnable implements Runnable {
    public final SexOptionClickListener owner;

    public MaleSexRunnable(SexOptionClickListener sexOptionClickListener) {
        this.owner = sexOptionClickListener;
    }

    @Override
    public final void run() {
        SplashGuideManager.getInstance().sexClick(this.owner.fragment.getParentFragment(), 1, 1);
        VivoDataReporter.getInstance().reportSex(System.currentTimeMillis() - this.owner.fragment.exposeStartTime, "", "0");
    }
}
