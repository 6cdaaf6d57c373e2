package com.evmerel.theme.crop;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PrefsUtils;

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
        // Type 0 stops the animation and stores false for the scroll-desk tip preference. All
        // other types hand off to the media crop activity.
        switch (i2) {
            case 0:
                int i3 = ImageCropNewActivity.DATA_RESULT_OK;
                ThemeLog.d("ImageCropNewActivity_TAG", "scroll desk onDismiss");
                // The animation view may be null; the preference is saved either way.
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }
                PrefsUtils.saveImageCropViewNeedScrollDeskTipsDialog(false);
                break;
            case 1:
                MediaCropActivity.onScrollDeskTipsDismissed(lottieAnimationView, dialogInterface);
                break;
            default:
                MediaCropActivity.cancelAnimationOnDismiss(lottieAnimationView, dialogInterface);
                break;
        }
    }
}
