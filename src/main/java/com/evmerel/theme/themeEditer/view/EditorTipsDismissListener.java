package com.evmerel.theme.themeEditer.view;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Cancels the editor tips Lottie animation when the dialog closes, so it does not keep playing.
 */
public final class EditorTipsDismissListener implements DialogInterface.OnDismissListener {
    public final LottieAnimationView animationView;

    public EditorTipsDismissListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ThemeLog.d("EditorTipsDialogUtils", "onDismiss");
        animationView.cancelAnimation();
    }
}
