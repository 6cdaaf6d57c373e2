package com.evmerel.theme;

/**
 * Runnable that starts the guide activity's fade-in animator with a given duration, creating the
 * animator first if the activity has none yet.
 */
public class GuideDurationTask implements Runnable {
    public final GuideActivity activity;
    public final int duration;

    public GuideDurationTask(GuideActivity guideActivity, int duration) {
        this.activity = guideActivity;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (activity.fadeInAnimator == null) {
            activity.createFadeInAnimator();
        }
        // The duration is set on every run, so a reused animator takes this task's value.
        activity.fadeInAnimator.setDuration(duration);
        activity.fadeInAnimator.start();
    }
}
