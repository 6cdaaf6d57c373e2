package com.evmerel.theme;

public class GuideDurationTask implements Runnable {
    public final GuideActivity activity;
    public final int duration;

    public GuideDurationTask(GuideActivity guideActivity, int duration) {
        this.activity = guideActivity;
        this.duration = duration;
    }

    /**
     * Creates the enter animator on first use, then sets the duration before every start.
     */
    @Override
    public void run() {
        if (activity.enterAnimator == null) {
            GuideActivity.initEnterAnimator(activity);
        }
        activity.enterAnimator.setDuration(duration);
        activity.enterAnimator.start();
    }
}
