/*
 * A dialog dismiss listener that holds a Lottie animation view and a type set at construction. The
 * switch in onDismiss acts on that type, and it defines only type 0.
 */
package com.evmerel.theme.crop;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class MediaCropDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final LottieAnimationView animationView;

    public MediaCropDismissListener(LottieAnimationView lottieAnimationView, int i2) {
        this.type = i2;
        this.animationView = lottieAnimationView;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i2 = this.type;
        LottieAnimationView lottieAnimationView = this.animationView;
        // Type 0 stops the animation and stores false for the scroll-desk tip preference. Other
        // types do nothing.
        switch (i2) {
            case 0:
                int i3 = ImageCropNewActivity.DATA_RESULT_OK;
                ThemeLog.d("ImageCropNewActivity_TAG", "scroll desk onDismiss");
                // The animation view may be null; the preference below is saved either way.
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }
                // Written after the cancel on every type 0 dismiss, so later reads of this
                // preference return false.
                SharedPrefUtils.saveImageCropViewNeedScrollDeskTipsDialog(false);
                break;
        }
    }
}
