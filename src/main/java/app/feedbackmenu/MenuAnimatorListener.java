/*
 * Drives the popup's flags and views from animator callbacks, with mode choosing which animation
 * the listener serves. Modes 0 and 1 set the anchor view's alpha, mode 0 at start and mode 1 at
 * end or cancel. Mode 2 handles showing the menu and mode 3 hiding it. The preventShow,
 * useAnimation and animatingOut flags live on FeedbackMenuPopup and are shared with it.
 */
package app.feedbackmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class MenuAnimatorListener extends AnimatorListenerAdapter {
    public final FeedbackMenuPopup target;
    public final int mode;

    public MenuAnimatorListener(FeedbackMenuPopup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1:
                // Mode 1 leaves the anchor at 0.3 alpha whether the animation finishes or is
                // cancelled.
                target.anchorView.setAlpha(0.3f);
                break;
            case 2:
                target.preventShow = false;
                // A cancelled show still forces the menu visible and, before Android 13, restores
                // full root alpha, so the menu ends up shown.
                target.menuLayout.setVisibility(View.VISIBLE);
                if (target.popupRootView != null && FeedbackMenuPopup.isPreAndroid13()) {
                    target.popupRootView.setAlpha(1.0f);
                }
                break;
            case 3:
                target.preventShow = false;
                // A cancelled hide makes the menu invisible but does not call dismissImmediately.
                target.menuLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:
                target.anchorView.setAlpha(0.3f);
                break;
            case 2:
                target.preventShow = false;
                if (target.popupRootView != null && FeedbackMenuPopup.isPreAndroid13()) {
                    target.popupRootView.setAlpha(1.0f);
                }
                break;
            case 3:
                // Only a completed hide dismisses the popup. The menu is then hidden and
                // animatingOut cleared.
                FeedbackMenuPopup.dismissImmediately(target);
                target.menuLayout.setVisibility(View.INVISIBLE);
                target.animatingOut = false;
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                target.anchorView.setAlpha(1.0f);
                break;
            case 2:
                target.useAnimation = true;
                // preventShow stays true for the whole show and is cleared on end or cancel.
                target.preventShow = true;
                target.animatingOut = false;
                target.menuLayout.setVisibility(View.VISIBLE);
                if (target.popupRootView != null && FeedbackMenuPopup.isPreAndroid13()) {
                    target.popupRootView.setAlpha(0.0f);
                }
                break;
            case 3:
                target.useAnimation = false;
                target.animatingOut = true;
                target.preventShow = false;
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
