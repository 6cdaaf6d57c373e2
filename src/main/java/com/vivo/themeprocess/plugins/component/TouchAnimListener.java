/*
 * Ends a rect animation much like TouchAnimEndListener: the four final animated values go into
 * formRect, the rect goes to the layer and the image dump is flagged for id and slot. It then
 * clears the native mediate status and asks the views in viewList to render once through MgrUtils
 * with the component's state, instead of rendering a single view. Start and cancel are only
 * logged. The platform follows a cancel with onAnimationEnd, so the reset and the render still
 * happen after a cancel.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.util.List;

public final class TouchAnimListener implements Animator.AnimatorListener {
    private static final String TAG = "TouchAnimComponent";
    public final TouchAnimComponent component;
    public final Rect formRect;
    public final int viewType;
    public final VAGUserImageLayer layer;
    public final VAGBaseView view;
    public final int dumpId;
    public final int dumpSlot;
    /**
     * Raw list passed unchanged to MgrUtils.viewsRequestRenderOnce; its element type is not
     * checked here.
     */
    public final List viewList;

    public TouchAnimListener(TouchAnimComponent touchAnimComponent, Rect rect, int formRectType, VAGUserImageLayer image,
                      VAGBaseView baseView, int id, int slot, List list) {
        this.component = touchAnimComponent;
        formRect = rect;
        viewType = formRectType;
        layer = image;
        view = baseView;
        dumpId = id;
        dumpSlot = slot;
        this.viewList = list;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        MgrVLog.i(TAG, "TOUCH_EVENT_ANIM onAnimationStart");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        MgrVLog.i(TAG, "TOUCH_EVENT_ANIM onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ValueAnimator valueAnimator = (ValueAnimator) animator;
        formRect.left = (int) valueAnimator.getAnimatedValue("left");
        formRect.top = (int) valueAnimator.getAnimatedValue("top");
        formRect.right = (int) valueAnimator.getAnimatedValue("right");
        formRect.bottom = (int) valueAnimator.getAnimatedValue("bottom");
        MgrVLog.i(TAG, "TOUCH_EVENT_ANIM onAnimationEnd viewType:" + viewType +
                ", formRectAnim:[" + formRect.left + ", " + formRect.top + ", " + formRect.right + ", " + formRect.bottom + "]");
        layer.setFormRect(formRect);
        view.setNeedDumpSuckImg(dumpId, dumpSlot, true);
        // The extra current-image dump flag is set only for this template and raster type pair;
        // any other pair gets just the regular dump flag.
        if (view.getTemplateType() == 7 && view.getRasterType() == 0) {
            view.setNeedDumpSuckCurrImg(dumpId, dumpSlot, true);
        }

        //Reset mediate status
        NativeResMgr.nativeSetMediateStatus(false);
        MgrVLog.d(TAG, "TOUCH_EVENT_ANIM viewsRequestRenderOnce onAnimationEnd");
        MgrUtils.viewsRequestRenderOnce(component.mState, viewList);
    }
}
