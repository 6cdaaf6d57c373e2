/*
 * Reuses 0-to-1 ValueAnimators keyed by duration and plays all the animators gathered for a
 * transition together. obtainAnimator looks in executingAnimators first, then in cachedAnimators,
 * and only then builds a new animator; a reused or new animator is registered in
 * executingAnimators through cacheAnimator. playAll merges the executing animators into the
 * caller's list and starts everything as one AnimatorSet. Both maps must be assigned before use,
 * since nothing here creates them. The class also holds shared easing curves and spring settings.
 */
package app.searchview;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import anim.spring.SpringInterpolator;
import app.animation.dynamic.SpringForce;
import app.navmenu.NavAnimatorListener;

import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SearchAnimManager {
    // 插值器初始化
    public static final PathInterpolator emphasizeInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
    /**
     * Each curve is a cubic bezier given as control points (x1, y1, x2, y2), running from (0,0) to
     * (1,1).
     */
    public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.2f, 0.15f, 0.0f, 1.0f);
    public static final PathInterpolator standardInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    public static final PathInterpolator easeInOutInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);

    public static final int shortDuration = 100;
    public static final int longDuration = 200;

    /**
     * Maps a Long duration to the animators picked for the transition being built; playAll
     * collects every list in it.
     */
    public HashMap executingAnimators;
    /**
     * Maps a duration to every animator this manager has created, so a later request with the same
     * delay and interpolator can reuse one.
     */
    public HashMap cachedAnimators;
    public SpringInterpolator springInterpolator;
    public SpringInterpolator secondSpringInterpolator;

    /**
     * Appends the animator to the executing list for its duration and creates that list on first
     * use; duplicates are not filtered out.
     */
    public final void cacheAnimator(long duration, ValueAnimator animator) {
        List list = (List) this.executingAnimators.get(Long.valueOf(duration));
        if (list == null) {
            list = new ArrayList();
        }
        list.add(animator);
        this.executingAnimators.put(Long.valueOf(duration), list);
    }

    public final ValueAnimator obtainAnimator(long duration, long delay, Interpolator interpolator) {
        // Log strings are only built while the debug flag is on.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchAnimManager", "checkExecuteAnim duration=" + duration + ",startDelay=" + delay + ",interpolator=" + interpolator);
        }
        List executeAnimatorList = (List) this.executingAnimators.get(Long.valueOf(duration));
        if (!(executeAnimatorList == null || executeAnimatorList.isEmpty())) {
            Iterator it = executeAnimatorList.iterator();
            while (it.hasNext()) {
                ValueAnimator animator = (ValueAnimator) it.next();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vsearchview_6.1.0.5_VSearchAnimManager", "executeAnimatorList duration=" + animator.getStartDelay() + ",interpolator=" + animator.getInterpolator());
                }
                // Start delay is compared by value but the interpolator by identity, so an equal
                // but distinct interpolator instance does not match.
                if (delay == animator.getStartDelay() && interpolator == animator.getInterpolator()) {
                    return animator;
                }
            }
        }
        List cachesAnimatorList = (List) this.cachedAnimators.get(Long.valueOf(duration));
        if (!(cachesAnimatorList == null || cachesAnimatorList.isEmpty())) {
            Iterator it2 = cachesAnimatorList.iterator();
            while (it2.hasNext()) {
                ValueAnimator animator2 = (ValueAnimator) it2.next();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vsearchview_6.1.0.5_VSearchAnimManager", "cachesAnimatorList duration=" + animator2.getStartDelay() + ",interpolator=" + animator2.getInterpolator());
                }
                if (delay == animator2.getStartDelay() && interpolator == animator2.getInterpolator()) {
                    // A cached match is added to the executing set for this transition before it
                    // is returned.
                    cacheAnimator(duration, animator2);
                    return animator2;
                }
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchAnimManager", "checkExecuteAnim create new  ValueAnimator");
        }
        // New animators always run from 0 to 1, and callers derive their real values from that
        // fraction.
        ValueAnimator animator3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator3.setDuration(duration);
        animator3.setStartDelay(delay);
        animator3.setInterpolator(interpolator);
        // The new animator goes into both maps: into the cache for later reuse and into the
        // executing set for the current play.
        List newCachesAnimatorList = (List) this.cachedAnimators.get(Long.valueOf(duration));
        if (newCachesAnimatorList == null) {
            newCachesAnimatorList = new ArrayList();
        }
        newCachesAnimatorList.add(animator3);
        this.cachedAnimators.put(Long.valueOf(duration), newCachesAnimatorList);
        cacheAnimator(duration, animator3);
        return animator3;
    }

    /**
     * Builds the spring curve on the first call and returns the same instance on every later call.
     */
    public final SpringInterpolator getSpring() {
        if (this.springInterpolator == null) {
            SpringInterpolator interpolator = new SpringInterpolator(
                    0.5f,
                    0.0f
            );

            // The model is created here when it is absent so that its thresholds can be set.
            if (interpolator.mSpringModel == null) {
                interpolator.mSpringModel = new SpringForce();
            }

            // 设置默认的阈值参数
            double threshold = 1.0000000116860974E-7d;

            // 设置 SpringForce 模型的阈值
            SpringForce springModel = interpolator.mSpringModel;
            springModel.valueThreshold = Math.abs(threshold);
            // The velocity threshold is 62.5 times the value threshold, about 6.25e-6 here.
            springModel.velocityThreshold = springModel.valueThreshold * 62.5d;

            this.springInterpolator = interpolator;
        }
        return this.springInterpolator;
    }

    /**
     * The list passed in is modified: every executing animator is added to it before the whole
     * list plays at once.
     */
    public final void playAll(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (List list : (Collection<List>) this.executingAnimators.values()) {
            if (list != null) {
                arrayList2.addAll(list);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        arrayList.addAll(arrayList2);
        animatorSet.playTogether(arrayList);
        // The listener receives the executing animators separately from the merged list.
        animatorSet.addListener(new NavAnimatorListener(this, null, arrayList2, 1));
        animatorSet.start();
    }
}
