/*
 * Animator frame listener for one of two views, chosen by kind and fixed with the target and
 * amount at construction. Kind 0 hands each frame to DownloadPercentView.updateAnimation. Every
 * other kind treats the target as a MantleView: it places a nine-stop linear gradient around the
 * animated value, installs it as both the view's flowing-light gradient and its paint shader, and
 * invalidates to redraw.
 */
package com.evmerel.theme.widget.custompercentview;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;

import com.vivo.livetextsdk.widget.MantleView;

public final class ViewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View target;
    public final float amount;

    public ViewAnimationUpdateListener(final View target, final float amount, final int kind) {
        this.kind = kind;
        this.target = target;
        this.amount = amount;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final int kind = this.kind;
        final float amount = this.amount;
        final View target = this.target;
        switch (kind) {
            default: {
                // Moves a diagonal light band across the mantle view.
                final MantleView mantleView = (MantleView) target;
                final int default_STATE = MantleView.DEFAULT_STATE;
                final MantleView mantleView2 = mantleView;
                // The animated value must be a Float and is used as the band's centre in gradient
                // fraction units, with the stops clamped into 0 to 1.
                final float float1 = (float) valueAnimator.getAnimatedValue();
                // Band width as a gradient fraction: amount divided by twice the measured width.
                // For example, amount 100 and width 500 give n = 0.1, so the band spans ±0.05
                // around the centre.
                final float n = amount / (2 * mantleView2.getMeasuredWidth());
                final float n2 = -n;
                // The gradient line runs diagonally from (-n, -n) to (height + n, height + n),
                // using the measured height for both end coordinates.
                final float n3 = mantleView2.getMeasuredHeight() + n;
                final float n4 = mantleView2.getMeasuredHeight() + n;
                final int[] array = {Color.parseColor("#00000000"), Color.parseColor("#00FFFFFF"), Color.parseColor("#20FFFFFF"), Color.parseColor("#50FFFFFF"), Color.parseColor("#80FFFFFF"), Color.parseColor("#50FFFFFF"), Color.parseColor("#20FFFFFF"), Color.parseColor("#00FFFFFF"), Color.parseColor("#00000000")};
                final float[] array2 = new float[9];
                final float n5 = n / 2.0f;
                // Stops sit at the centre ±n/2, with outer edges 0.01 beyond, and at ±3n/8 and
                // ±n/4. With centre 0.5 and n = 0.1 they are 0.44, 0.45, 0.4625, 0.475, 0.5,
                // 0.525, 0.5375, 0.55 and 0.56. Stops below the centre are floored at 0, and only
                // the last two are capped at 1.
                array2[0] = Math.max(float1 - n5 - 0.01f, 0.0f);
                array2[1] = Math.max(float1 - n5, 0.0f);
                array2[2] = Math.max(float1 - 3.0f * n / 8.0f, 0.0f);
                array2[3] = Math.max(float1 - n / 4.0f, 0.0f);
                array2[4] = float1;
                array2[5] = Math.max(float1 + n / 4.0f, 0.0f);
                array2[6] = Math.max(float1 + 3.0f * n / 8.0f, 0.0f);
                array2[7] = Math.min(float1 + n5, 1.0f);
                array2[8] = Math.min(float1 + n5 + 0.01f, 1.0f);
                // CLAMP repeats the end colours beyond the gradient line, so the view outside the
                // band gets the first and last colours.
                final LinearGradient flowingLightGradient = new LinearGradient(n2, n2, n3, n4, array, array2, Shader.TileMode.CLAMP);
                mantleView2.setFlowingLightGradient(flowingLightGradient);
                mantleView2.getFlowingLightPaint().setShader((Shader) flowingLightGradient);
                mantleView2.invalidate();
                break;
            }
            case 0:
                // Kind 0 passes the stored amount and the animator itself, so DownloadPercentView
                // reads the frame value.
                DownloadPercentView.updateAnimation((DownloadPercentView) target, amount, valueAnimator);
        }
    }
}
