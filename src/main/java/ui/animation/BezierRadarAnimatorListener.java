/*
 * Drives one field of a BezierRadarHeader from a ValueAnimator, with the field chosen by type, and
 * redraws the header on each frame.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.header.BezierRadarHeader;

public final class BezierRadarAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    public final   BezierRadarHeader header;

    public final  byte type;

    public BezierRadarAnimatorListener(BezierRadarHeader header , byte type) {
        this.header = header;
        this.type = type;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Types 0, 2 and 3 cast to float and need a float animator; 1 and 4 cast to int and need
        // an int animator, or the cast throws ClassCastException. Any other type changes nothing
        // but still invalidates.
        if (type == 0) {
            header.mRadarScale = (float) animation.getAnimatedValue();
        } else if (1 == type) {
            // When header.mWavePulling is true, this animator cancels itself and returns without a redraw.
            if (header.mWavePulling) {
                animation.cancel();
                return;
            }
            // Wave height is half the animated value by integer division, so 101 gives 50.
            header.mWaveHeight = (int) animation.getAnimatedValue() / 2;

        } else if (2 == type) {
            header.mDotAlpha = (float) animation.getAnimatedValue();
        } else if (3 == type) {
            header.mRippleRadius = (float) animation.getAnimatedValue();
        } else if (4 == type) {
            header.mRadarAngle = (int) animation.getAnimatedValue();
        }
        header.invalidate();
    }
}
