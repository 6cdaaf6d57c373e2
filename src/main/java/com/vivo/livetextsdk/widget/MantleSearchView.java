/*
 * A view that sets up a translucent mask paint and a fade-in animation, draws inside an offscreen
 * layer, and reports visibility changes to a registered listener. initPaints, called by both
 * constructors, prepares the paint, bounds and animation. setRectF stores a rectangle in bounds
 * and originalBounds. onDraw stops after saving the layer when wrapDataHolder holds no value on
 * the drawing thread. setVisibility ignores unchanged values, notifies the listener, then applies
 * the change and starts or clears the fade.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.vivo.livetextsdk.presenter.PresenterCutoutCallback;
import app.util2.LiveTextLog;
import app.geometry.OfflineOcrResultWrap;

import java.util.ArrayList;

public class MantleSearchView extends View {
    public GestureListener visibleListener;

    /**
     * ARGB color whose high byte, 0x33, gives about 20% opacity.
     */
    public final int maskColor = 0x33F8DB57;

    public Paint maskPaint;

    public RectF bounds;

    public RectF originalBounds;

    private final Matrix mMatrix = new Matrix();

    private final Path mPath = new Path();

    public final AlphaAnimation fadeAnimation = new AlphaAnimation(0f, 1f);

    private final ArrayList<Object> mUiElementList = new ArrayList<>();

    private final ArrayList<Object> mIconfontElementList = new ArrayList<>();

    /**
     * A ThreadLocal, so onDraw sees only a value that was set on the thread doing the drawing.
     */
    public final ThreadLocal<OfflineOcrResultWrap> wrapDataHolder = new ThreadLocal<>();

    /**
     * Holds the count returned by saveLayer in onDraw; it stays Integer.MIN_VALUE until the first
     * draw.
     */
    public int saveLayerId = Integer.MIN_VALUE;

    public MantleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MantleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);
        // SRC mode replaces destination pixels, alpha included, instead of blending over them.
        PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        maskPaint.setXfermode(mPorterDuffXfermode);
        final Path mPath = new Path();

        bounds = new RectF();
        originalBounds = new RectF();
        // A 200 ms fade from transparent to opaque; fillAfter keeps the final alpha once the fade
        // ends.
        fadeAnimation.setDuration(200);
        fadeAnimation.setFillAfter(true);
    }

    public void setData(OfflineOcrResultWrap ocrData) {
        LiveTextLog.debug("MantleSearchView", "setData ocrData = ");
    }

    public void setRectF(final RectF b) {
        bounds.set(b.left, b.top, b.right, b.bottom);
        // RectF.set copies the values, so originalBounds keeps this rectangle when bounds is
        // edited later; b must not be null.
        originalBounds.set(bounds);
        final float cw = bounds.right - bounds.left;
        final float ch = bounds.bottom - bounds.top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing goes into an offscreen layer the size of the view, with a null paint, until
        // restoreToCount composes it back.
        saveLayerId = canvas.saveLayer(
                0,
                0,
                getWidth(),
                getHeight(), null);
        if (wrapDataHolder.get() == null) {
            LiveTextLog.debug("MantleSearchView", "wrapData = null");
            return;
        }
        canvas.rotate(0, getWidth() / 2, getHeight() / 2);

        // Returns the canvas to its state before saveLayer, drawing the layer onto it.
        canvas.restoreToCount(saveLayerId);
    }

    @Override
    public void setVisibility(int visibility) {
        // 非有效变化，直接返回
        if (visibility == getVisibility()) {
            return;
        }
        // visibility有效变化，通知PresenterCutoutCallback状态变化
        if (getVisibility() != visibility && null != visibleListener) {
            ((selection.OnMantleChangeListener) visibleListener).onStateChanged(visibility);
        }

        // The listener runs before this line, so getVisibility inside it still returns the old
        // value; it must be a selection.OnMantleChangeListener, or the cast above throws
        // ClassCastException.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Replays the fade from fully transparent each time the view becomes visible; any
            // other state clears it.
            startAnimation(fadeAnimation);
        } else {
            clearAnimation();
        }
    }

    public void setVisibleListener(GestureListener listener) {
        visibleListener = listener;
    }
}
