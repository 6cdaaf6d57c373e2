/*
 * Draws a hover highlight that morphs between a small inner shape and a larger outer shape, and
 * separately pulses its own scale and alpha. drawHover records the outer shape and places the view
 * over the hovered rect. drawShadow then animates position, size, corner radius, alpha and the
 * color and arrow tracks toward a new inner shape, and drawPointer animates back toward the outer
 * shape. Each morph or scale animation first reads the live values of the opposite running
 * animator and cancels it, so a reversal continues from where the shape is. onDraw paints a circle
 * on the first frame and a rounded rectangle afterwards, with the paint color chosen from the dark
 * and light mode flags.
 */
package com.vivo.widget.hover.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.core.content.ContextCompat;

import com.vivo.widget.hover.R;
import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.core.ShadowConfig;

import hover.anim.HideAnimatorListener;
import hover.anim.PositionUpdateListener;
import anim.ScaleDownListener;
import anim.ScaleUpListener;
import hover.anim.ShadowUpdateListener;
import hover.anim.ShowAnimatorListener;

import hover.anim.ColorTransition;

import app.settings.scroll.SpringEffectHelper2;

import view.cursor.CursorHelper;

public class MultiShadowView extends AbsHoverView {

    /**
     * Passed through the reflection helper in the constructor as the int argument to
     * View.setNightMode.
     */
    public static final int ZERO = 0;
    public final Context context;
    /**
     * Target of drawShadow's morph and start of drawPointer's, replaced on every drawShadow call;
     * its color field serves as the corner radius and its scale field as the alpha.
     */
    public ShadowConfig innerShape;
    /**
     * Set by drawHover from the hovered rect; drawPointer morphs toward it, and onDraw's first
     * frame uses its color field as the circle radius.
     */
    public ShadowConfig outerShape;
    /**
     * Shape onDraw draws after the first frame; setPointerPosition writes its width and height.
     */
    public final ShadowConfig currentShape;
    public Paint paint;
    /**
     * Tells onShow whether hideRunnable may still be queued and must be removed.
     */
    public boolean hidePending;
    /**
     * Scale-down animator built and driven by updateSize; updatePosition reads its live values
     * before reversing.
     */
    public ObjectAnimator showAnimator;
    /**
     * Scale-up animator built and driven by updatePosition; updateSize reads its live values
     * before reversing.
     */
    public ObjectAnimator hideAnimator;
    public final InputManager inputManager;
    public boolean active = false;
    /**
     * Center of the rounded rect in onDraw, in view coordinates; onMove sets it directly and
     * drawShadow sets it to half the original rect's size.
     */
    public int halfWidth;
    public int halfHeight;
    /**
     * Start of the position track, stored by drawPointer from the live inner animation or the rect
     * center.
     */
    public int positionX;
    public int positionY;
    /**
     * Cubic-bezier easing shared by all four animators.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.1f, 0.17f, 0.29f, 1.0f);
    public final HideRunnable hideRunnable = new HideRunnable();
    /**
     * Morph toward innerShape, started by drawShadow and reused across calls with fresh value
     * holders.
     */
    public ValueAnimator innerAnimator;
    /**
     * Morph toward outerShape, started by drawPointer and reused the same way.
     */
    public ValueAnimator outerAnimator;
    /**
     * Latches: once set, drawShadow and drawPointer update the paint and return, so each morph
     * starts at most once until the flag is cleared.
     */
    public boolean innerStarted = false;
    public boolean lightStarted = false;
    /**
     * Color pair for effect 1 in dark mode: drawShadow sets black to white, drawPointer white to
     * black.
     */
    public final ColorTransition darkColors;
    /**
     * Color pair for effect 2, filled in opposite orders by drawShadow and drawPointer.
     */
    public final ColorTransition lightColors;
    /**
     * Latches for updatePosition and updateSize, set before each one animates.
     */
    public boolean showStarted = false;
    public boolean hideStarted = false;

    @Override
    public void updateSize(int width, int height) {
        // Only the first call while the flag is clear animates; later calls return at once.
        if (hideStarted) return;
        hideStarted = true;
        float startScaleX = 1;
        float startScaleY = 1;
        // Defaults assume the view rests at full scale with the shown alpha: shadowAlphaMid in
        // dark mode, shadowAlphaStart otherwise.
        float startAlpha = this.isDarkMode() ? shadowAlphaMid : shadowAlphaStart;
        // Continue from the current values of a running opposite animation
        if (hideAnimator != null && hideAnimator.isRunning()) {
            startScaleX = (float)hideAnimator.getAnimatedValue("scaleX");
            startScaleY = (float)hideAnimator.getAnimatedValue("scaleY");
            startAlpha = (float)hideAnimator.getAnimatedValue("alpha");
            hideAnimator.cancel();
        }
        // Shrinks to 92% of size, so a 100 px wide view draws 92 px wide, while alpha moves to the
        // resting value for the mode.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", startScaleX, 0.92f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", startScaleY, 0.92f);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", startAlpha, isDarkMode() ? shadowAlphaBase : shadowAlphaEnd);
        // The animator and its listener are created once; later calls only swap the value holders,
        // so the listener is never added twice.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holder1, holder2, holder3);
            showAnimator.setInterpolator(interpolator);
            showAnimator.setDuration(150l);
            showAnimator.addListener(new ScaleDownListener(this));
        } else {
            showAnimator.setValues(holder1, holder2, holder3);
        }
        // ObjectAnimator drives the view's scaleX, scaleY and alpha setters by property name.
        showAnimator.start();
    }

    @Override
    public void updatePosition(int toX, int toY) {
        if (showStarted) return;
        showStarted = true;
        // Defaults assume the view rests at the 0.92 scale and resting alpha left by updateSize.
        float startScaleX = 0.92f;
        float startScaleY = 0.92f;
        float startAlpha = this.isDarkMode() ? shadowAlphaBase : shadowAlphaEnd;
        // Continue from the current values of a running opposite animation
        if (showAnimator != null && showAnimator.isRunning()) {
            startScaleX = (float)showAnimator.getAnimatedValue("scaleX");
            startScaleY = (float)showAnimator.getAnimatedValue("scaleY");
            startAlpha = (float)showAnimator.getAnimatedValue("alpha");
            showAnimator.cancel();
        }
        // Grows back to full scale and the shown alpha, the exact reverse of updateSize's targets.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", startScaleX, 1f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", startScaleY, 1f);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", startAlpha, isDarkMode() ? shadowAlphaMid : shadowAlphaStart);
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holder1, holder2, holder3);
            hideAnimator.setInterpolator(interpolator);
            hideAnimator.setDuration(150l);
            hideAnimator.addListener(new ScaleUpListener(this));
        } else {
            hideAnimator.setValues(holder1, holder2, holder3);
        }
        hideAnimator.start();
    }

    @Override
    public void reset() {
        // end() jumps each running morph to its final values, so its listeners see completion
        // rather than a half-finished shape.
        if (innerAnimator != null && innerAnimator.isRunning()) innerAnimator.end();
        if (outerAnimator != null && outerAnimator.isRunning()) outerAnimator.end();
    }

    @Override
    public boolean canShow() {
        return active;
    }

    @Override
    public void onShow() {
        // Cancel a pending hide
        if (hidePending) {
            // Removing the callback keeps the view from turning invisible and the pointer icon
            // from being reset.
            removeCallbacks(hideRunnable);
            hidePending = false;
        }
    }

    @Override
    public void onMove(int x, int y) {
        // onDraw centers the rounded rect on these coordinates.
        this.halfWidth = x;
        this.halfHeight = y;
    }

    @Override
    public void drawShadow(int positionX, int positionY, int angle, Rect originalRect, Rect rect) {
        // The paint is refreshed on every call, even when the latch below skips the animation;
        // effect 1 on a night-mode system with light mode forced overrides it with black.
        paint.setColor(ContextCompat.getColor(context, backgroundColor));
        if (isForcedDark() && CursorHelper.cursorEffect == 1) {
            paint.setColor(Color.parseColor("#000000"));
        }

        // The angle fills the field that the radius track and onDraw use as corner radius; the
        // alpha depends on the mode.
        ShadowConfig innerShape = new ShadowConfig(rect.width(), rect.height(), angle, this.isDarkMode() ? shadowAlphaMid : shadowAlphaStart);
        setInnerShape(innerShape);
        // Centers the view on the pointer with the original rect's size: a 100x40 rect at (200,
        // 200) gives bounds 150,180 to 250,220.
        int w = originalRect.width() / 2;
        int h = originalRect.height() / 2;
        this.halfWidth = w;
        this.halfHeight = h;
        layoutBounds(positionX - w, positionY - h, positionX + w, positionY + h);
        if (innerStarted) return;
        innerStarted = true;
        // Effect 2 runs the background colors from dark to light on the way in.
        if (CursorHelper.cursorEffect == 2) {
            lightColors.setStartColor(context.getColor(R.color.vigour_shadow_dark_background));
            lightColors.setEndColor(context.getColor(R.color.vigour_shadow_light_background));
        }
        if (this.isDarkMode() && CursorHelper.cursorEffect == 1) {
            darkColors.setStartColor(Color.parseColor("#000000"));
            darkColors.setEndColor(Color.parseColor("#FFFFFF"));
        }
        ShadowConfig outerShape = this.outerShape;
        int startWidth = outerShape.width;
        int startHeight = outerShape.height;
        int startRadius = outerShape.color;
        float startAlpha = outerShape.scale;
        int startArrow = 9;
        int effect = CursorHelper.cursorEffect;
        // Effects 3 and 4 skip the size morph: the shape starts at the inner size and radius and
        // only fades in from alpha 0.
        if (effect == 3 || effect == 4) {
            startAlpha = 0;
            startWidth = this.innerShape.width;
            startHeight = this.innerShape.height;
            startRadius = this.innerShape.color;
        }
        // If drawPointer's morph is mid-flight, its live values, including the arrow track, become
        // the start so the shape reverses smoothly.
        if (outerAnimator != null && outerAnimator.isRunning()) {
            startWidth = (int) outerAnimator.getAnimatedValue("width");
            startHeight = (int) outerAnimator.getAnimatedValue("height");
            startRadius = (int) outerAnimator.getAnimatedValue("radius");
            startAlpha = (float) outerAnimator.getAnimatedValue("alpha");
            startArrow = (int) outerAnimator.getAnimatedValue("arrow");
            outerAnimator.cancel();
        }
        // Position runs from the pointer to the target rect's center, color is a 0-to-1 progress
        // track, and arrow counts down from 9 to 1.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofInt("positionX", positionX, rect.centerX());
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofInt("positionY", positionY, rect.centerY());
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofInt("width", startWidth, this.innerShape.width);
        PropertyValuesHolder holder4 = PropertyValuesHolder.ofInt("height", startHeight, this.innerShape.height);
        PropertyValuesHolder holder5 = PropertyValuesHolder.ofInt("radius", startRadius, this.innerShape.color);
        PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat("alpha", startAlpha, this.innerShape.scale);
        PropertyValuesHolder holder7 = PropertyValuesHolder.ofFloat("color", 0, 1);
        PropertyValuesHolder holder8 = PropertyValuesHolder.ofInt("arrow", startArrow, 1);
        int startLeft = rect.centerX();
        int startTop = rect.centerY();
        int endWidth = this.innerShape.width;
        // Built once, so the update listener keeps the originalRect of the first call while later
        // calls only replace the eight holders.
        if (innerAnimator == null) {
            innerAnimator = new ValueAnimator();
            innerAnimator.setInterpolator(interpolator);
            innerAnimator.setDuration(150l);
            innerAnimator.addUpdateListener(new ShadowUpdateListener(this, originalRect));
            innerAnimator.addListener(new ShowAnimatorListener(this));
        }
        innerAnimator.setValues(holder1, holder2, holder3, holder4, holder5, holder6, holder7, holder8);
        innerAnimator.start();
    }

    @Override
    public void drawPointer(int positionX, int positionY, Rect rect) {
        // Same paint refresh as drawShadow, done before the latch check.
        paint.setColor(ContextCompat.getColor(context, backgroundColor));
        if (isForcedDark() && CursorHelper.cursorEffect == 1) {
            paint.setColor(Color.parseColor("#000000"));
        }
        // Starts the outward morph at most once until the flag is cleared.
        if (lightStarted) return;
        lightStarted = true;
        if (CursorHelper.cursorEffect == 2) {
            lightColors.setStartColor(context.getColor(R.color.vigour_shadow_light_background));
            lightColors.setEndColor(context.getColor(R.color.vigour_shadow_dark_background));
        }
        if (this.isDarkMode() && CursorHelper.cursorEffect == 1) {
            darkColors.setStartColor(Color.parseColor("#FFFFFF"));
            darkColors.setEndColor(Color.parseColor("#000000"));
        }
        int startLeft = rect.centerX();
        int startTop = rect.centerY();
        int startWidth = innerShape.width;
        int startHeight = innerShape.height;
        int startRadius = innerShape.color;
        float startAlpha = innerShape.scale;
        int startArrow = 1;
        // A running drawShadow morph supplies the live values and is cancelled, so the reverse
        // starts where the shape is.
        if (innerAnimator != null && innerAnimator.isRunning()) {
            startLeft = (int) innerAnimator.getAnimatedValue("positionX");
            startTop = (int) innerAnimator.getAnimatedValue("positionY");
            startWidth = (int) innerAnimator.getAnimatedValue("width");
            startHeight = (int) innerAnimator.getAnimatedValue("height");
            startRadius = (int)innerAnimator.getAnimatedValue("radius");
            startAlpha = (float)innerAnimator.getAnimatedValue("alpha");
            startArrow = (int) innerAnimator.getAnimatedValue("arrow");
            innerAnimator.cancel();
        }
        // The field is stored here; the position track below ends at the parameter positionX,
        // which shadows this field.
        this.positionX = startLeft;
        this.positionY = startTop;
        int endWidth;
        int endHeight;
        int endRadius;
        float endAlpha;
        endWidth = outerShape.width;
        endHeight = outerShape.height;
        endRadius = outerShape.color;
        endAlpha = outerShape.scale;
        int effect = CursorHelper.cursorEffect;
        // Effects 3 and 4 keep the inner size and radius and fade alpha to 0 instead of growing to
        // the outer shape.
        if (effect == 3 || effect == 4) {
            endWidth = innerShape.width;
            endHeight = innerShape.height;
            endRadius = innerShape.color;
            endAlpha = 0;
        }
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofInt("positionX", startLeft, positionX);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofInt("positionY", startTop, positionY);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofInt("width", startWidth, endWidth);
        PropertyValuesHolder holder4 = PropertyValuesHolder.ofInt("height", startHeight, endHeight);
        PropertyValuesHolder holder5 = PropertyValuesHolder.ofInt("radius", startRadius, endRadius);
        PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);
        PropertyValuesHolder holder7 = PropertyValuesHolder.ofFloat("color", 0, 1);
        // Arrow returns to 9, the value drawShadow's track starts from.
        PropertyValuesHolder holder8 = PropertyValuesHolder.ofInt("arrow", startArrow, 9);
        // Built once, so the PositionUpdateListener keeps the rect from the first call.
        if (outerAnimator == null) {
            outerAnimator = new ValueAnimator();
            outerAnimator.setInterpolator(interpolator);
            outerAnimator.setDuration(150l);
            outerAnimator.addUpdateListener(new PositionUpdateListener(this, rect));
            outerAnimator.addListener(new HideAnimatorListener(this));
        }
        outerAnimator.setValues(holder1, holder2, holder3, holder4, holder5, holder6, holder7, holder8);
        outerAnimator.start();
    }

    @Override
    public void drawHover(Rect rect, int angle, Bitmap anchor) {
        // The angle fills the corner-radius field, and the fixed alpha becomes the view's alpha
        // below.
        ShadowConfig shape = new ShadowConfig(rect.width(), rect.height(), angle, 0.5546577f);
        setOuterShape(shape);
        // Lays the view exactly over the hovered rect.
        layoutBounds(rect.left, rect.top, rect.right, rect.bottom);
        setAlpha(outerShape.scale);
    }

    @Override
    public void invalidateShadow() {
        // Only re-reads the background color; there is no invalidate here, so the change shows on
        // the next redraw.
        paint.setColor(ContextCompat.getColor(context, backgroundColor));
    }

    @Override
    public void setPointerPosition(int x, int y) {
        // x and y become the width and height of the rounded rect that onDraw draws.
        currentShape.width = x;
        currentShape.height = y;
    }

    public void setInnerShape(ShadowConfig innerShape) {
        this.innerShape = innerShape;
    }

    public void setOuterShape(ShadowConfig outerShape) {
        this.outerShape = outerShape;
    }

    @Override
    public void onDarkModeChanged() {
        // Dark mode draws white at shadowAlphaMid, otherwise black at shadowAlphaStart; invalidate
        // repaints with the new paint.
        if (useDarkMode) {
            paint.setColor(Color.parseColor("#FFFFFF"));
            setAlpha(shadowAlphaMid);
        } else {
            paint.setColor(Color.parseColor("#000000"));
            setAlpha(shadowAlphaStart);
        }
        invalidate();
    }

    @Override
    public void onLightModeChanged() {
        // Light mode draws black at shadowAlphaStart, otherwise white at shadowAlphaMid, the
        // inverse of onDarkModeChanged.
        if (useLightMode) {
            paint.setColor(Color.parseColor("#000000"));
            setAlpha(shadowAlphaStart);
        } else {
            paint.setColor(Color.parseColor("#FFFFFF"));
            setAlpha(shadowAlphaMid);
        }
        invalidate();
    }

    // System night mode is on while light mode is forced
    public final boolean isForcedDark() {
        // Keeps only the night bits of uiMode before comparing.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean DARK = (uiMode == Configuration.UI_MODE_NIGHT_YES);
        return DARK && useLightMode;
    }

    /**
     * True when useDarkMode is set; otherwise true only when the system is in night mode and
     * useLightMode is not set, so night mode with useLightMode gives false.
     */
    public final boolean isDarkMode() {
        if (useDarkMode) {
            return true;
        } else {
            int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean DARK = (uiMode == Configuration.UI_MODE_NIGHT_YES);
            if (DARK) {
                return !useLightMode;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first frame draws a circle of radius outerShape.color whose bounding box touches the
        // view's top-left corner, then clears first so later frames draw the rounded rect.
        if (first) {
            int arcR = outerShape.color;
            canvas.drawCircle(arcR, arcR, arcR, paint);
            first = false;
        } else {
            // Rounded rect centered on halfWidth/halfHeight: a center of 50 and width of 60 span
            // 20 to 80, with currentShape.color as both corner radii.
            canvas.drawRoundRect(
                    halfWidth - currentShape.width / 2.0f,
                    halfHeight - currentShape.height / 2.0f,
                    halfWidth + currentShape.width / 2.0f,
                    halfHeight + currentShape.height / 2.0f,
                    currentShape.color,
                    currentShape.color,
                    paint);
        }
    }

    public MultiShadowView(Context context) {
        super(context);
        this.context = context;
        innerShape = new ShadowConfig();
        outerShape = new ShadowConfig();
        currentShape = new ShadowConfig();
        // Anti-aliased, dithered fill paint that starts at the background color resource.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, backgroundColor));
        // Reflectively calls View.setNightMode on this view with ZERO.
        SpringEffectHelper2.invokeDeclaredMethod("android.view.View", "setNightMode", int.class,
                this, ZERO);
        // Kept for HideRunnable, which resets the pointer icon through it.
        inputManager = context.getSystemService(InputManager.class);
        darkColors = new ColorTransition();
        lightColors = new ColorTransition();
    }

    /**
     * Hides the view; onShow removes it through removeCallbacks while hidePending is set.
     */
    public class HideRunnable implements Runnable {
        @Override
        public void run() {
            // Cleared first so a later onShow does not try to remove a callback that has already
            // run.
            hidePending = false;
            setVisibility(View.INVISIBLE);
            // Restore the system arrow pointer once the view is hidden
            post(new Runnable() {
                @Override
                public void run() {
                    SpringEffectHelper2.setInterceptPointerIcon(decor, false);
                    // The icon is reset in three places: the decor's interception flag, the input
                    // manager and the decor's own pointer icon.
                    SpringEffectHelper2.setPointerIcon(inputManager, 1000);
                    decor.setPointerIcon(PointerIcon.getSystemIcon(context, 1000));
                }
            });
        }
    }
}
