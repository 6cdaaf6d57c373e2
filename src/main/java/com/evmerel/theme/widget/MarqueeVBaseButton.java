/*
 * Button subclass that turns its inner text view into a single-line marquee and reports a stored
 * focus flag in place of real focus. setFocused stores the flag and reapplies the text settings.
 * setMarqueeNum only stores the repeat limit, which applies at the next setFocused.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.grid.ResponsiveState;

import com.torviria.widget.button.VButton;

public class MarqueeVBaseButton extends VButton {
    /**
     * Marquee repeat limit; -1, set in every constructor, repeats forever.
     */
    private int marqueeNum;
    private boolean mIsFocused ;


    public MarqueeVBaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.marqueeNum = -1;
        mIsFocused = false;
        setAttr();
    }

    public MarqueeVBaseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.marqueeNum = -1;
        mIsFocused = false;
        setAttr();
    }

    public MarqueeVBaseButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.marqueeNum = -1;
        mIsFocused = false;
        setAttr();
    }

    public MarqueeVBaseButton(Context context) {
        // Passes null attributes, so only the base defaults apply.
        super(context, null);
        this.marqueeNum = -1;
        mIsFocused = false;
        setAttr();
    }
    @Override
    public boolean filterBreakPoint(int[] curBreakPoints,Configuration newConfig,
            ResponsiveState state, Object visibilityMayChangeState) {
        // Returns false whatever breakpoints, configuration or state are passed.
        return false;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean isFocused() {
        return this.mIsFocused;
    }

    private void setAttr() {
        // Settings go on the text view from getButtonTextView, not on the button itself.
        getButtonTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        getButtonTextView().setMarqueeRepeatLimit(this.marqueeNum);
        getButtonTextView().setSingleLine(true);
    }

    public void setFocused(boolean isFocused) {
        this.mIsFocused = isFocused;
        setAttr();
    }

    public void setMarqueeNum(int num) {
        this.marqueeNum = num;
    }

}
