package util;

import android.view.View;

/**
 * Entry animations of the footer buttons: a button that the layout left GONE fades in beside the
 * main one, and a button's label fades in from transparent.
 */
public class ButtonAnimationUtils {
    private static final long DURATION = 300;

    private ButtonAnimationUtils() {
    }

    /** Brings in leftButton beside button; the caller fades the label separately. */
    public static void startAnimatorTry(View button, View leftButton, View textView) {
        fadeIn(leftButton);
    }

    /** Three-button form: brings in leftButton beside the center button. */
    public static void startCenterAnimatorTryUse(View centerButton, View leftButton, View textView) {
        fadeIn(leftButton);
    }

    /** Three-button form: the right button fades in. */
    public static void startRightAnimatorTryUse(View rightButton, View textView) {
        fadeIn(rightButton);
    }

    /** The label fades in from transparent. */
    public static void freeButtonAnimationAlphaInVisible(View textView) {
        fadeIn(textView);
    }

    private static void fadeIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }
}
