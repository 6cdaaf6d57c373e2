/*
 * Configures a TextView's marquee and ellipsizing from stored focus and single-line flags rather
 * than from real input focus. setFocused and setFocusedAndSingleLine store the flags and reapply
 * the settings. When overflow checking is requested, scrolling is used only if the text is wider
 * than the content area. Before the first measure, that check waits for a global layout pass, and
 * onMeasure records when measuring has happened.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class MarqueeTextView extends TextView {
    /**
     * Repeat limit passed to setMarqueeRepeatLimit; -1, the value every constructor sets, repeats
     * forever.
     */
    private int marqueeNum;
    private boolean mIsFocused;
    private boolean mSingleLine;
    /**
     * Set by onMeasure or by the layout listener; until then the width cannot be relied on for the
     * overflow check.
     */
    private boolean mIsMeasured;

    public MarqueeTextView(Context context) {
        super(context);
        this.marqueeNum = -1;
        this.mIsFocused = false;
        this.mSingleLine = true;
        this.mIsMeasured = false;
        setAttr();
    }

    public void setFocused(boolean isFocused) {
        setFocused(isFocused, false);
    }

    public void setFocused(boolean isFocused, boolean isCheckOverflow) {
        mIsFocused = isFocused;
        if (mIsFocused && isCheckOverflow) {
            if (mIsMeasured) {
                setAttrWithCheck();
                return;
            }
            // Wait for the first layout pass so the overflow check sees the real width.
            WeakReference<View> viewRef = new WeakReference<View>(this);
            ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
            // If the observer is missing or not alive, no listener is added: the flag is stored,
            // but the attributes stay as they were until another call.
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View view = viewRef.get();
                        if (view != null) {
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                                // Removing itself makes the listener one-shot, so later layout
                                // passes do not rerun the check.
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        }
                        mIsMeasured = true;
                        setAttrWithCheck();
                    }
                });
            }
        } else {
            setAttr();
        }
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.marqueeNum = -1;
        this.mIsFocused = false;
        this.mSingleLine = true;
        this.mIsMeasured = false;
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.marqueeNum = -1;
        this.mIsFocused = false;
        this.mSingleLine = true;
        this.mIsMeasured = false;
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.marqueeNum = -1;
        this.mIsFocused = false;
        this.mSingleLine = true;
        this.mIsMeasured = false;
        setAttr();
    }

    private boolean isTextOverflow() {
        // Before the first layout getLayout is null, so the text counts as fitting.
        if (getText() == null || getLayout() == null) {
            return false;
        }
        float textWidth = getPaint().measureText(getText().toString());
        // Measures the whole text as one line against the inner width; e.g. width 300 with 20 px
        // padding on each side leaves 260, so a 280 px text overflows.
        return textWidth > getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void setAttrWithCheck() {
        if (mIsFocused && isTextOverflow()) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(marqueeNum);
            setSingleLine(true);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
            setSingleLine(mSingleLine);
            if (!mSingleLine) {
                setMaxLines(2);
            }
        }
    }

    @Override
    public boolean isFocused() {
        return this.mIsFocused;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mIsMeasured = true;
    }

    public void setAttr() {
        // MARQUEE is set first, then replaced by END in multi-line mode, so only single-line mode
        // scrolls; no width check is made here.
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(this.marqueeNum);
        setSingleLine(this.mSingleLine);
        if (!this.mSingleLine) {
            setMaxLines(2);
            setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    public void setFocusedAndSingleLine(boolean isFocused, boolean isSingleLine) {
        this.mIsFocused = isFocused;
        this.mSingleLine = isSingleLine;
        setAttr();
    }

    public void setMarqueeNum(int num) {
        // Only stored; it takes effect on the next setAttr or overflow check.
        this.marqueeNum = num;
    }

    public void stop() {
        setVisibility(View.GONE);
    }
}
