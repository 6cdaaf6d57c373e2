/*
 * Delayed work from a SexTabClickListener click: passes action 1 and sex tag 2 to
 * SplashGuideManager.sexClick for the parent fragment, then reports the milliseconds since the
 * fragment's exposeStartTime with value "1".
 */
package com.evmerel.theme.splash;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class FemaleSexRunnable implements Runnable {
    public final SexTabClickListener owner;

    public FemaleSexRunnable(SexTabClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        SplashGuideManager.getInstance().sexClick(this.owner.fragment.getParentFragment(), 1, 2);
        VivoDataReporter.getInstance().reportSex(System.currentTimeMillis() - this.owner.fragment.exposeStartTime, "", "1");
    }
}
