// Stands in for the UI library's VImageDrawableButton (vendor code that no registry serves): a text button
// that can show a (possibly animated, e.g. loading) drawable in place of its text.
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class VImageDrawableButton extends Button {

    /** Where the drawable sits and whether it scales to the button. */
    public enum ScaleType {
        FIT_START_CENTER_NOSCALE,
        FIT_END_CENTER_NOSCALE
    }

    private Drawable imageDrawable;
    private ScaleType scaleType = ScaleType.FIT_START_CENTER_NOSCALE;
    private int imageWidth = -1;
    private int imageHeight = -1;
    private CharSequence savedText;

    public VImageDrawableButton(Context context) {
        super(context);
    }

    public VImageDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VImageDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setImageDrawableWidth(int width) {
        imageWidth = width;
        invalidate();
    }

    public void setImageDrawableHeight(int height) {
        imageHeight = height;
        invalidate();
    }

    /** Shows the drawable in place of the text and starts it where it animates. */
    public void setImageDrawableByAnim(Drawable drawable) {
        if (imageDrawable == null) {
            savedText = getText();
        }
        imageDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            setText("");
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
        invalidate();
    }

    /** Shows text again in place of the drawable. */
    public void setTextByAnim(CharSequence text) {
        stopDrawableLoading();
        imageDrawable = null;
        setText(text);
    }

    public boolean isDrawableAnimationRunning() {
        return imageDrawable instanceof Animatable && ((Animatable) imageDrawable).isRunning();
    }

    public void restartDrawableAnimationRunning() {
        if (imageDrawable instanceof Animatable) {
            ((Animatable) imageDrawable).stop();
            ((Animatable) imageDrawable).start();
        }
    }

    /** Stops the drawable's animation and brings the text back. */
    public void stopDrawableLoading() {
        if (imageDrawable instanceof Animatable) {
            ((Animatable) imageDrawable).stop();
        }
        if (imageDrawable != null && savedText != null) {
            setText(savedText);
        }
        imageDrawable = null;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == imageDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageDrawable != null) {
            int w = imageWidth > 0 ? imageWidth : imageDrawable.getIntrinsicWidth();
            int h = imageHeight > 0 ? imageHeight : imageDrawable.getIntrinsicHeight();
            int top = (getHeight() - h) / 2;
            int left = scaleType == ScaleType.FIT_END_CENTER_NOSCALE ? getWidth() - getPaddingEnd() - w : getPaddingStart();
            imageDrawable.setBounds(left, top, left + w, top + h);
            imageDrawable.draw(canvas);
        }
    }
}
