/*
 * When a rect animation finishes, copies its final "left", "top", "right" and "bottom" values into
 * formRect, hands that rect to the image layer, flags the view to dump its image for the given id
 * and slot, and renders the view once. The start, cancel and repeat callbacks do nothing; the
 * platform still calls onAnimationEnd after a cancel, so the rect then takes the values current at
 * cancel time.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

public final class TouchAnimEndListener implements Animator.AnimatorListener {
    private static final String TAG = "TouchAnimComponent";
    public final Rect formRect;
    public final int viewType;
    public final VAGUserImageLayer layer;
    public final VAGBaseView view;
    public final int dumpId;
    public final int dumpSlot;

    public TouchAnimEndListener(Rect rect, int formRectType, VAGUserImageLayer image, VAGBaseView
            baseView, int id, int slot) {
        formRect = rect;
        viewType = formRectType;
        layer = image;
        view = baseView;
        dumpId = id;
        dumpSlot = slot;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The cast and the int unboxing below require a ValueAnimator built with integer
        // PropertyValuesHolders under exactly these four names; a missing name yields null and
        // fails on unboxing.
        ValueAnimator valueAnimator = (ValueAnimator) animator;
        formRect.left = (int) valueAnimator.getAnimatedValue("left");
        formRect.top = (int) valueAnimator.getAnimatedValue("top");
        formRect.right = (int) valueAnimator.getAnimatedValue("right");
        formRect.bottom = (int) valueAnimator.getAnimatedValue("bottom");
        MgrVLog.i(TAG, "TOUCH_EVENT_ANIM onAnimationEnd viewType:" + viewType +
                ", formRectAnim:[" + formRect.left + ", " + formRect.top + ", " + formRect.right + ", " + formRect.bottom + "]");
        layer.setFormRect(formRect);
        view.setNeedDumpSuckImg(dumpId, dumpSlot, true);
        if (view.getTemplateType() == 7 && view.getRasterType() == 0) {
            view.setNeedDumpSuckCurrImg(dumpId, dumpSlot, true);
        }
        view.render(0L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
