/*
 * Runs one action when an animation ends, and actionType picks it and the class target is cast to.
 * Type 0 invokes the InsertButton's end listener if one is set. Type 1 dismisses a
 * LanguageChoosePopWindow. Any other value moves pending text and QR data into a MantleView and
 * marks its animation as no longer started.
 */
package com.vivo.livetextsdk.widget;

import android.view.animation.Animation;

import app.callback.ActionCallback;
import app.geometry.OfflineOcrResultWrap;
import java.util.List;

public final class AnimationEndHandler implements Animation.AnimationListener {
    public final int actionType;
    /**
     * Must be an InsertButton, LanguageChoosePopWindow or MantleView to match actionType, or the
     * cast in onAnimationEnd throws ClassCastException.
     */
    public final Object target;

    public AnimationEndHandler(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int actionType = this.actionType;
        Object target = this.target;
        switch (actionType) {
            case 0:
                ActionCallback actionCallback = ((InsertButton) target).getAnimationEndListener();
                if (actionCallback != null) {
                    actionCallback.invoke();
                    return;
                }
                return;
            case 1:
                LanguageChoosePopWindow.dismissBase((LanguageChoosePopWindow) target);
                return;
            default:
                MantleView mantleView = (MantleView) target;
                OfflineOcrResultWrap offlineOcrResultWrap = mantleView.getPendingTextData();
                if (offlineOcrResultWrap != null) {
                    mantleView.setTextData(offlineOcrResultWrap);
                    // Clearing each pending value after applying it keeps a later end event from
                    // applying the same data again.
                    mantleView.setPendingTextData(null);
                }
                List list = mantleView.getPendingQrData();
                if (list != null) {
                    mantleView.setQrData(list);
                    mantleView.setPendingQrData(null);
                }
                mantleView.setAnimationStarted(false);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
