/*
 * Abstract hover view that drives its own scale, translation and alpha with one AnimatorSet at a
 * time. drawShadow lays the view over the padding rect and scales it from 1 to scaleCoefficient
 * while fading in. updatePosition scales to scaleCoefficient, updateSize restores full scale and
 * zero translation, and drawPointer does the same while fading out over 117 ms and then hides the
 * view. Each entry point cancels the previous set first, and subclasses supply updateShape, which
 * runs on every size change.
 */
package com.vivo.widget.hover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.vivo.widget.hover.base.AbsHoverView;

import java.util.Objects;

public abstract class RadialView extends AbsHoverView {
    /**
     * The single live set; every animation method replaces it.
     */
    public AnimatorSet animatorSet;
    public static final int ZERO = 0;
    @Override
    public void updateSize(int width, int height) {
        // cancel leaves the properties at their current values, which the new animators then read
        // as their start; removing listeners detaches the old callbacks from the discarded set.
        if(animatorSet!=null){
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
        // Starts from the current values, so a view at scale 0.9 grows from 0.9 back to 1 and any
        // translation returns to 0 over 150 ms.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat (this, "scaleX",this.getScaleX(), 1);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat (this, "scaleY",this.getScaleY(), 1);
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat (this, "translationX",this.getTranslationX(), 0);
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat (this, "translationY",this.getTranslationY(), 0);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX,animatorScaleY,animatorTransX,animatorTransY);
        animatorSet.setDuration(150);
        // A null interpolator gives the child animators linear timing.
        animatorSet.setInterpolator(null);
        animatorSet.addListener(null);
        animatorSet.start();
    }


    @Override
    public void updatePosition(int toX, int toY) {
        if(animatorSet!=null){
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
        // Only scale changes here; translation and alpha keep their values.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat (this, "scaleX", this.getScaleX(), scaleCoefficient);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat (this, "scaleY", this.getScaleY(), scaleCoefficient);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX,animatorScaleY);
        animatorSet.setDuration(150);
        animatorSet.setInterpolator(null);
        animatorSet.addListener(null);
        animatorSet.start();
    }
    @Override
    public void drawShadow(int state, int childID, int orientation, Rect paddingRect, Rect layoutRect){

        // Laying out first makes the scale pivot around the center of the new bounds.
        layout(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        if(animatorSet!=null){
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
        // Scale and alpha start from fixed values (1 and 0), not the current ones, so every call
        // restarts the entrance.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat (this, "scaleX",1, scaleCoefficient);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat (this, "scaleY",1, scaleCoefficient);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat (this, "alpha",0, 1);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX,animatorScaleY, animatorAlpha);
        animatorSet.setDuration(150);
        animatorSet.setInterpolator(null);
        animatorSet.addListener(null);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view becomes visible as the set starts, with alpha already at 0.
                Objects.requireNonNull(RadialView.this).setVisibility(VISIBLE);
            }
        });
        animatorSet.start();

    }

    @Override
    public void drawPointer(int state, int childID, Rect drawingRect){

        if(animatorSet!=null){
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat (this, "scaleX", this.getScaleX(),1);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat (this, "scaleY", this.getScaleY(),1);
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat (this, "translationX",this.getTranslationX(), 0);
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat (this, "translationY", this.getTranslationY(), 0);
        // Fades out from full alpha whatever the current value, in 117 ms rather than 150.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat (this, "alpha",1, 0);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha, animatorTransX, animatorTransY);
        animatorSet.setDuration(117);
        animatorSet.setInterpolator(null);
        animatorSet.addListener(null);
        animatorSet.addListener(new AnimatorListenerAdapter() {//动画结束监听事件
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                // Cancel also reports an end, so a later call that cancels this set mid-way hides
                // the view here too, before drawShadow's start listener can show it again.
                Objects.requireNonNull(RadialView.this).setVisibility(INVISIBLE);
            }
        });
        animatorSet.start();
    }
    @Override
    public void drawHover(Rect mAttachedRect, int radius, Bitmap arg2) {

    }

    @Override
    public boolean canShow() {
        // The radial views never report that they can show.
        return false;
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        throw null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // updateShape runs on every size change, including a change to zero, before the
        // positive-size check.
        updateShape();
        if (getWidth() > 0 && getHeight() > 0) {
            // Centered at the view's origin with a radius equal to the larger side, so a 120x80
            // view gives 120.
            RadialGradient radialGradient = new RadialGradient(
                    0.0F, 0.0F, Math.max(getWidth(), getHeight()),
                    (int[]) null,
                    (float[]) null,
                    Shader.TileMode.CLAMP);
        }
    }
    public void setBgAlpha(int alpha) {
    }
    protected RadialView(){
        // Passes a null context to the superclass.
        super(null);
    }
    // Called whenever the view size changes
    public abstract void updateShape();

}
