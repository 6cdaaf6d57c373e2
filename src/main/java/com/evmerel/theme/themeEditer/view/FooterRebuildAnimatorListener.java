/*
 * Guards the footer view while an animation runs and rebuilds it when the animation stops. Start
 * marks the footer animating, disables it and stores false under the deep-animate-end key. End or
 * cancel reverses that: it strips listeners from the animators, resets every child and calls
 * rebuildUI with the render list, map and two flags held since construction.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.evmerel.theme.themeEditer.utils.EditThemePaths;
import com.evmerel.theme.utils.MmkvUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FooterRebuildAnimatorListener extends AnimatorListenerAdapter {
    public final ThemeEditerFooterView footerView;
    /**
     * Animators whose listeners are cleared at the end; only ObjectAnimator entries are touched,
     * other entries are skipped.
     */
    public final List animators;
    public final List renderList;
    public final Map renderMap;
    public final boolean firstRebuildFlag;
    public final boolean secondRebuildFlag;

    public FooterRebuildAnimatorListener(ThemeEditerFooterView footerView,
                                         ArrayList arrayList, List list,
                                         Map map, boolean firstRebuildFlag, boolean secondRebuildFlag) {
        this.footerView = footerView;
        this.animators = arrayList;
        this.renderList = list;
        this.renderMap = map;
        this.firstRebuildFlag = firstRebuildFlag;
        this.secondRebuildFlag = secondRebuildFlag;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel is routed to the end handler, so a cancelled animation still re-enables and
        // rebuilds the footer.
        onAnimationEnd(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ThemeEditerFooterView themeEditerFooterView = footerView;
        themeEditerFooterView.isAnimating = false;
        themeEditerFooterView.setEnabled(true);
        for (Animator objectAnimator : (List<Animator>) animators) {
            if (objectAnimator instanceof ObjectAnimator) {
                objectAnimator.removeAllListeners();
                ((ObjectAnimator) objectAnimator).removeAllUpdateListeners();
            }
        }

        // Each child goes through resetViewProperties before rebuildUI runs with the stored data.
        for (int i = 0; i < themeEditerFooterView.getChildCount(); i++) {
            View childAt = themeEditerFooterView.getChildAt(i);
            themeEditerFooterView.resetViewProperties(childAt);
        }
        themeEditerFooterView.rebuildUI(renderList, false, renderMap, firstRebuildFlag, secondRebuildFlag);
        // True is written last, after the rebuild, as the counterpart of the false written at
        // start.
        MmkvUtils.putBooleanValue(EditThemePaths.deepAnimateEndKey, true);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        MmkvUtils.putBooleanValue(EditThemePaths.deepAnimateEndKey, false);
        ThemeEditerFooterView themeEditerFooterView = footerView;
        themeEditerFooterView.isAnimating = true;
        themeEditerFooterView.setEnabled(false);
    }
}
