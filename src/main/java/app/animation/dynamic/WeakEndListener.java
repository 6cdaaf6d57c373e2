/*
 * End listener whose type picks its behaviour. Type 0 treats target as a WeakReference to an
 * AnimationController and drops the ended animation from its map. Once that map is empty and the
 * controller has a parent view, it also drops the controller's entry from
 * AnimatorUtils.animatorsByView. Any other type treats target as a SegmentIndicatorState and
 * settles the tab indicator.
 */
package app.animation.dynamic;

import animator.AnimatorUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import app.tabs.anim.SegmentIndicatorState;

public final class WeakEndListener implements OnAnimationEndListener {

    public final int type;
    public final Object target;

    public WeakEndListener(int i, Object obj) {
        type = i;
        target = obj;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean z) {
        if (type != 0) {
            SegmentIndicatorState obj = (SegmentIndicatorState) target;
            int index = obj.tabIndex = obj.selectedIndex;
            // If the animation was canceled while scaled, only tabIndex changes. Otherwise
            // settling ends, and when not scaled the text is reset and the scale animation starts.
            if (!z || !obj.isScaled) {
                obj.isSettling = false;
                if (!obj.isScaled) {
                    obj.tabLayout.resetTextSizeAndColor(index);
                    obj.animateScale();
                }
                return;
            }
            return;
        }
        AnimationController animationController = (AnimationController) ((WeakReference) target).get();
        if (animationController != null) {
            ConcurrentHashMap concurrentHashMap = animationController.animators;
            // ConcurrentHashMap.contains checks values, so this asks whether the animation is
            // mapped, then removes it by its property key.
            if (concurrentHashMap != null && concurrentHashMap.contains(dynamicAnimation)) {
                concurrentHashMap.remove(dynamicAnimation.property);
            }
            if (concurrentHashMap.isEmpty() && animationController.parentView != null) {
                ConcurrentHashMap concurrentHashMap2 = AnimatorUtils.animatorsByView;
                // The same value check, here for the controller, before removing the entry keyed
                // by its target.
                if (concurrentHashMap2 != null && concurrentHashMap2.contains(animationController)) {
                    final ConcurrentHashMap b = concurrentHashMap2;
                    b.remove(animationController.target);
                }
            }
        }
    }
}
