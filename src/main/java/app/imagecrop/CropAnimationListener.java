package app.imagecrop;

import android.view.animation.Animation;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Listens to the fade-in of the crop source image once it has loaded. The callers set up the views
 * themselves, so this only logs the fade's start and end for the owner that started it.
 */
public final class CropAnimationListener implements Animation.AnimationListener {
    public final Object owner;

    public CropAnimationListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ThemeLog.debug("CropAnimationListener", "crop image fade-in start: " + this.owner);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ThemeLog.debug("CropAnimationListener", "crop image fade-in end: " + this.owner);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
