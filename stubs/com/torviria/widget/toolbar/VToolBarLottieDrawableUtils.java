// Stands in for the UI library's VToolBarLottieDrawableUtils (vendor code that no registry serves): the
// Lottie icon of a toolbar menu item.
package com.torviria.widget.toolbar;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class VToolBarLottieDrawableUtils {

    /** Loads the Lottie file into the item's view where it is a Lottie view; the land style uses the same file here. */
    public static void updateLottieDrawableLandstyle(View menuItemView, String lottieFileName, boolean landStyle) {
        if (menuItemView instanceof LottieAnimationView && lottieFileName != null && !lottieFileName.isEmpty()) {
            ((LottieAnimationView) menuItemView).setAnimation(lottieFileName);
        }
    }
}
