// Stands in for the UI library's VProgressBar (vendor code that no registry serves).
package com.torviria.widget.components.progress;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.grid.ResponsiveState;

public class VProgressBar extends ProgressBar {

    public VProgressBar(Context context) {
        super(context);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Colours in use and the defaults they fall back to when the system colour is not followed. */
    public int indicatorColor = 0xFF579CF8;
    public int trackColor = 0x1F000000;
    public int defaultIndicatorColor = 0xFF579CF8;
    public int defaultTrackColor = 0x1F000000;
    public int indicatorSize;
    public int trackThickness;
    public boolean followSystemColor = true;
    /** The looping loading animation, while one is set. */
    public Drawable mAnimatedDrawable;

    /** Sets the track and the indicator colour of the loading circle. */
    public void setLoaingColor(int trackColor, int indicatorColor) {
        this.trackColor = trackColor;
        this.indicatorColor = indicatorColor;
        this.defaultTrackColor = trackColor;
        this.defaultIndicatorColor = indicatorColor;
        applyColors();
    }

    public void applyColors() {
        setIndeterminateTintList(ColorStateList.valueOf(indicatorColor));
        setProgressTintList(ColorStateList.valueOf(indicatorColor));
        setProgressBackgroundTintList(ColorStateList.valueOf(trackColor));
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
        if (!follow) {
            indicatorColor = defaultIndicatorColor;
            trackColor = defaultTrackColor;
        }
        applyColors();
    }

    /** The diameter of the loading circle in pixels. */
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        setMinimumWidth(size);
        setMinimumHeight(size);
        requestLayout();
    }

    public void setTrackThickness(int thickness) {
        trackThickness = thickness;
        invalidate();
    }

    /** Stops the looping animation; the bar stays where it is. */
    public void closeRepeat() {
        if (mAnimatedDrawable instanceof Animatable) {
            ((Animatable) mAnimatedDrawable).stop();
        }
        Drawable indeterminate = getIndeterminateDrawable();
        if (indeterminate instanceof Animatable) {
            ((Animatable) indeterminate).stop();
        }
    }

    public void hide() {
        closeRepeat();
        setVisibility(GONE);
    }

    /** Stops the indeterminate animation (the loading spinner). */
    public void stop() {
        closeRepeat();
    }

    /** Responsive layout hook: the bar keeps its size at every break point (returns false: not handled). */
    public boolean filterBreakPoint(int[] breakPoints, Configuration newConfig, ResponsiveState state, Object dependencyData) {
        return false;
    }
}
