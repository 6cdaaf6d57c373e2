/*
 * When the dialog it is attached to is dismissed, logs a depth dismiss message and cancels the
 * held Lottie animation, so the animation stops once the dialog is gone.
 */
package com.evmerel.theme.themeEditer.view;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.utils.ThemeLog;

public final class DepthTipsDismissListener implements DialogInterface.OnDismissListener {
    public final LottieAnimationView animationView;

    public DepthTipsDismissListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ThemeLog.d("EditorTipsDialogUtils", "Depth onDismiss");
        animationView.cancelAnimation();
    }
}
