/*
 * Abstract AppCompatImageView base whose subclasses supply canShow, reset, invalidateShadow and
 * the draw, size and position methods. This class only keeps shared state: follow parameters, move
 * and scale coefficients, shadow alpha levels, the light and dark mode flags, the decor container
 * and an animator listener. Most setters just store their value. setBackgroundColor also calls
 * invalidateShadow when the value changes, and the mode setters call their change hooks. The
 * remaining hooks are empty here for subclasses to override.
 */
package com.vivo.widget.hover.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.vivo.widget.hover.R;

public abstract class AbsHoverView extends AppCompatImageView
{
    public AnimatorListener animatorListener;
    public int backgroundColor;
    public ViewGroup decor;
    public float followParam1;
    public float followParam2;
    public boolean hasDecor;
    public boolean useDarkMode;
    public boolean useLightMode;
    public boolean first;
    public float moveCoefficientX;
    public float moveCoefficientY;
    public float scaleCoefficient;
    public float shadowAlphaBase;
    public float shadowAlphaEnd;
    public float shadowAlphaMid;
    public float shadowAlphaStart;
    
    public AbsHoverView(final Context context) {
        super(context);
        // Starting tuning values: followParam1 3, followParam2 1200, move coefficients 0.1 on each
        // axis, and scale 1. Subclasses read them through the getters and fields.
        this.scaleCoefficient = 1.0f;
        this.followParam1 = 3.0f;
        this.followParam2 = 1200.0f;
        // Holds the R.color constant itself, and setBackgroundColor compares new values against
        // whatever is stored here.
        this.backgroundColor = R.color.vigour_shadow_light_background;
        // Shadow alpha defaults: start and base 0.08, mid 0.12, end 0.15. This class only stores
        // them.
        this.shadowAlphaStart = 0.08f;
        this.shadowAlphaEnd = 0.15f;
        this.shadowAlphaMid = 0.12f;
        this.shadowAlphaBase = 0.08f;
        this.hasDecor = false;
        this.moveCoefficientX = 0.1f;
        this.moveCoefficientY = 0.1f;
        this.first = false;
        this.useDarkMode = false;
        this.useLightMode = false;
    }
    
    public float getFollowParam1() {
        return this.followParam1;
    }
    
    public float getFollowParam2() {
        return this.followParam2;
    }
    
    public float getMoveCoefficientX() {
        return this.moveCoefficientX;
    }
    
    public float getMoveCoefficientY() {
        return this.moveCoefficientY;
    }
    
    public abstract void invalidateShadow();
    
    public void layoutBounds(final int left, final int top, final int right, final int bottom) {
        // setLeftTopRightBottom is only available from API 29
        if (Build.VERSION.SDK_INT >= 29) {
            this.setLeftTopRightBottom(left, top, right, bottom);
        }
        else {
            // Below API 29 the full layout pass is used, which also runs onLayout and
            // layout-change listeners, while setLeftTopRightBottom only sets the four bounds.
            this.layout(left, top, right, bottom);
        }
    }
    
    public void onDarkModeChanged() {
    }
    
    public void onLightModeChanged() {
    }
    
    /**
     * onMove, onShow, setCurrentX, setCurrentY and setExit are empty here, so calling them on a
     * subclass that does not override them has no effect.
     */
    public void onMove(final int x, final int y) {
    }
    
    public void onShow() {
    }
    
    public abstract void reset();
    
    public void setAnimatorListener(final AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }
    
    @Override
    public void setBackgroundColor(final int backgroundColor) {
        // Redraw work happens only when the value changes; repeating the same value is a no-op.
        // super is never called, so the View's own background is left unchanged.
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            this.invalidateShadow();
        }
    }
    
    public void setCurrentX(final int x) {
    }
    
    public void setCurrentY(final int y) {
    }
    
    public void setDecor(final ViewGroup decor) {
        this.decor = decor;
        // hasDecor becomes true on any call, including one passing null. Only the constructor sets
        // it false.
        this.hasDecor = true;
    }
    
    public void setExit(final boolean exit) {
    }
    
    public void setFirst(final boolean first) {
        this.first = first;
    }
    
    public void setFollowParam1(final float followParam1) {
        this.followParam1 = followParam1;
    }
    
    public void setFollowParam2(final float followParam2) {
        this.followParam2 = followParam2;
    }
    
    public void setMoveCoefficientX(final float moveCoefficientX) {
        this.moveCoefficientX = moveCoefficientX;
    }
    
    public void setMoveCoefficientY(final float moveCoefficientY) {
        this.moveCoefficientY = moveCoefficientY;
    }
    
    public abstract void setPointerPosition(final int p0, final int p1);
    
    public void setScaleCoefficient(final float scaleCoefficient) {
        this.scaleCoefficient = scaleCoefficient;
    }
    
    public void setUseDarkMode(final boolean useDarkMode) {
        // Unlike setBackgroundColor, the hook runs on every call, even if the flag is unchanged.
        this.useDarkMode = useDarkMode;
        this.onDarkModeChanged();
    }
    
    public void setUseLightMode(final boolean useLightMode) {
        // The hook fires on every call; the two mode flags are separate and setting one does not
        // clear the other.
        this.useLightMode = useLightMode;
        this.onLightModeChanged();
    }
    
    public abstract boolean canShow();
    
    public abstract void drawHover(final Rect p0, final int p1, final Bitmap p2);
    
    public abstract void drawPointer(final int p0, final int p1, final Rect p2);
    
    public abstract void drawShadow(final int p0, final int p1, final int p2, final Rect p3, final Rect p4);
    
    public abstract void updatePosition(final int p0, final int p1);
    
    public abstract void updateSize(final int p0, final int p1);
    
    /**
     * Has no methods. setAnimatorListener only stores it, and this class never calls it.
     */
    public interface AnimatorListener
    {
    }
}
