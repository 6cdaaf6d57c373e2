/*
 * Prepares and plays the sign-in popup in step with an animator, reading and changing fields of
 * the shared host popup view. When the animation starts, it sets the popup backgrounds, shows the
 * sign layout and asks the callback to hide the sign icon. When the animation ends, it starts the
 * sign record layout's own animation.
 */
package com.evmerel.theme.point;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.R;

public class PopupAnimListener extends AnimatorListenerAdapter {
    public final PointSignInPopupView popupView;

    public PopupAnimListener(PointSignInPopupView host) {
        popupView = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (popupView.popupLayout != null) {
            // The showSignRecommend flag chooses between the two layout backgrounds.
            popupView.popupLayout.setBackgroundResource(popupView.showSignRecommend ? R.drawable.popup_layout_new_bg : R.drawable.popup_layout_bg);
        }
        if (popupView.popupBgLightImg != null) {
            popupView.popupBgLightImg.setBackgroundResource(R.drawable.popup_bg_light);
        }
        if (popupView.signPopupLayout != null) {
            popupView.signPopupLayout.setVisibility(View.VISIBLE);
        }
        if (popupView.callback != null) {
            popupView.callback.hideSignIconView();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // signRecordLayout must be set by the time the animation ends, because this call does not
        // check for null.
        popupView.signRecordLayout.showAnim();
    }
}
