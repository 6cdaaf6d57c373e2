/*
 * Draws a ring of twelve rounded bars with rising opacity and turns it in 30° steps, producing a
 * stepping spinner. The animator feeds onAnimationUpdate, which stores the rotation and
 * invalidates the drawable; draw then reads that rotation. Nothing moves until start is called,
 * and stop detaches the listeners and cancels.
 */
package app.ui.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends FilledShapeDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;

    public Path dotPath = new Path();

    public SpinnerDrawable() {
        // Values run from 30 to 3600 over 10 s, linear because a null interpolator means linear,
        // and restart forever: ten full turns every ten seconds.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        rotation = (int)valueAnimator.getAnimatedValue();

        // Integer division snaps the value to multiples of 30, so the ring jumps one whole bar at
        // a time: 47 becomes 30, and 89 becomes 60.
        rotation = (rotation / 30) * 30;

        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        // Bar half-thickness, never below 1 pixel; a width of 220 gives r = 10.
        final float r = Math.max(1.f, width / 22.f);

        if (lastWidth != width || lastHeight != height) {
            dotPath.reset();
            // A capsule from width−6r to width, centred vertically; with a width of 220 it spans x
            // = 160 to 220.
            dotPath.addCircle(width - r, height/2.f, r, Path.Direction.CW);
            dotPath.addRect(width - 5*r, height/2.f - r, width - r, height/2.f + r, Path.Direction.CW);
            dotPath.addCircle(width - 5*r, height/2.f, r, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        // The base rotation is applied first, then each loop step turns a further 30°, so the
        // twelve bars cover the full circle and the first is drawn at rotation + 30.
        canvas.rotate(rotation, width/2.f, height/2.f);
        for (int i = 0; i < 12; ++i) {
            // Opacity starts at 85 and grows by 17 per bar, giving a fading tail.
            paint.setAlpha((5 + i) * 17);
            canvas.rotate(30, width/2.f, height/2.f);
            canvas.drawPath(dotPath, paint);
        }
        canvas.restore();
    }

    @Override
    public void start() {
        // The listener is added only when starting, because stop removes every listener.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
