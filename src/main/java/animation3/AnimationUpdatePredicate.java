/*
 * Acts as a Predicate over groups or threads. In mode 0, frameTime is the current frame timestamp,
 * and each test advances one AnimationGroup's clock, pushes new progress to its running animations
 * and reports whether all of them have finished. Any other mode matches a Thread by id.
 */
package animation3;

import java.util.function.Predicate;


public final class AnimationUpdatePredicate implements Predicate {
    public final long frameTime;
    public final int mode;

    public AnimationUpdatePredicate(long frameTime, int mode) {
        this.mode = mode;
        this.frameTime = frameTime;
    }

    /*
     * 模式 0：推进动画组的时间并分发回调，组内所有运行中的动画都已结束时返回 true
     * */
    @Override
    public final boolean test(Object group) {
        switch(mode) {
            case 0: {
                AnimationGroup animationGroup = (AnimationGroup) group;
                long lastUpdateTime = animationGroup.lastUpdateTime;
                int timeDiff;
                if (lastUpdateTime != 0L) {
                    // The difference is divided by 1e6 and truncated to int, so with nanosecond
                    // timestamps a gap of 16,700,000 adds 16 ms; when lastUpdateTime is still 0,
                    // nothing is added and only the timestamp is recorded.
                    timeDiff = (int) ((frameTime - lastUpdateTime) / 1E06);
                    animationGroup.elapsedTime += (long) timeDiff;
                } else {
                    timeDiff = 0;
                }
                animationGroup.lastUpdateTime = frameTime;
                boolean allFinished = true;
                for (Animation2 animation : animationGroup.animations) {
                    if (animation.running) {
                        long elapsedTime = animationGroup.elapsedTime;
                        long startTime = animation.startTime;
                        float progress;
                        // Before startTime, progress stays 0; after it, for example, elapsed 500,
                        // startTime 100 and duration 400 give 1.0.
                        if (elapsedTime < startTime) {
                            progress = 0.0F;
                        } else {
                            progress = (elapsedTime - startTime) * 1.0F / animation.duration;
                        }
                        ValueUpdateListener valueListener = animation.valueListener;
                        if (valueListener != null) {
                            // A value listener takes precedence; the tick listener runs only when
                            // none is set, and it receives the raw millisecond step rather than
                            // progress.
                            valueListener.update(animation.interpolator.getInterpolation(AnimationGroup.applyRepeat(animation, progress)));
                        } else {
                            TimeUpdateListener tickListener = animation.tickListener;
                            if (tickListener != null) {
                                animation.interpolator.getInterpolation(AnimationGroup.applyRepeat(animation, progress));
                                tickListener.onTick(timeDiff);
                            }
                        }
                        if (!(progress < 1.0F)) {
                            int repeatCount = animation.repeatCount;
                            // Past one pass, repeatCount 0 or any negative value other than -1
                            // stops now, -1 never stops, and a positive count stops once progress
                            // reaches it, e.g. 2 stops at twice the duration after start.
                            if (repeatCount > 0 ? progress >= repeatCount : repeatCount != -1) {
                                animation.running = false;
                                AnimationEndListener endListener = animation.endListener;
                                if (endListener != null) {
                                    endListener.onEnd();
                                }
                                // Skipping the reset of allFinished means a group with no running
                                // animations, including an empty one, reports true.
                                continue;
                            }
                        }
                        allFinished = false;
                    }
                }
                return allFinished;
            }
            default:
                // True only for a non-null Thread whose getId() equals frameTime.
                return group != null && ((Thread) group).getId() == frameTime;
        }
    }
}
