/*
 * Toolbar subclass that can draw a thin divider drawable along its bottom edge and resize its
 * title text for an expanded or collapsed state. The divider is loaded at construction, replaced
 * through setDivider, toggled by showDivider, and painted in onDraw after the toolbar's own
 * content. Title resizing goes through enableTitleTextAutoSize. That method fetches the toolbar's
 * internal title TextView once, caches it, and applies a dip size chosen from the current locale
 * and the requested state.
 */
package com.torviria.widget.immersivetoobar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import util.ReflectUtils;

/**
 * Toolbar that can show custom divider
 */

public class VOSToolBar extends Toolbar {

    private static final String TAG = "VToolBar";
    private static final boolean DEBUG = false;

    private boolean mShowDivider = false;
    private Drawable mDivider = null;
    private TextView mTitleView;
    private int mTextSize = 18;
    private int mFirstSmallTextSize = 30;
    private int mFirstLargeTextSize = 44;

    public VOSToolBar(Context context) {
        this(context, null);
    }

    public VOSToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Toolbar is a ViewGroup, and a ViewGroup skips onDraw by default, so without this the
        // divider would never be painted.
        setWillNotDraw(false);
    }

    private void init(Context context) {
        mDivider = getResources().getDrawable(R.drawable.vigour_toolbar_divider);
    }

    /**
     * True for Russian, German, Greek, Ukrainian and Spanish locales, which get the smaller
     * expanded title size of 30 dip instead of 44.
     */
    private boolean isLongText() {
        String language = Locale.getDefault().getLanguage();
        if ("ru".equals(language) || "de".equals(language) || "el".equals(language) || "uk".equals(language) || "es".equals(language)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no title view has been cached. isSimple wins over open and gives 18 dip.
     * Open picks 30 or 44 dip by locale, and closed always picks 44, so outside the long-text
     * locales both states look the same.
     */
    private void autoChangeTitleTextSize(TextView textView, boolean open, boolean isSimple) {
        if (mTitleView == null) {
            return;
        }
        if (isSimple) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
        } else if (open) {
            if (isLongText()) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFirstSmallTextSize);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFirstLargeTextSize);
            }
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFirstLargeTextSize);
        }
    }

    public void enableTitleTextAutoSize(boolean enable) {
        enableTitleTextAutoSize(enable, false);
    }

    public void enableTitleTextAutoSize(boolean enable, boolean isSimple) {
        mTitleView = getTitleView();
        autoChangeTitleTextSize(mTitleView, enable, isSimple);
    }

    /**
     * Once a view is cached it is returned directly, without reading Toolbar's mTitleTextView
     * field again through ReflectUtils.
     */
    private TextView getTitleView() {
        if (mTitleView != null) {
            return mTitleView;
        }
        return (TextView) ReflectUtils.getFieldValue(Toolbar.class, "mTitleTextView", this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowDivider && mDivider != null) {
            // Example: a height of 100 gives (int) 98.5 = 98, so the divider fills rows 98 to 100
            // across the full width.
            int bottom = (int) (getHeight() - 1 - 0.5f);
            mDivider.setBounds(0, bottom, getWidth(), getHeight());
            mDivider.draw(canvas);
        }
    }

    /**
     * Passing null stops the divider from being drawn, since onDraw checks for it before drawing.
     */
    public void setDivider(Drawable drawable) {
        mDivider = drawable;
        invalidate();
    }

    /**
     * Redraws only when the state actually changes.
     */
    public void showDivider(boolean show) {
        if (mShowDivider != show) {
            mShowDivider = show;
            invalidate();
        }
    }
}
