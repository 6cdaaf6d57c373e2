/*
 * Lets a FrameLayout serve as a FractionView: it inflates like a plain FrameLayout, and getView
 * hands back this same instance.
 */
package com.vivo.rxui.view.Fraction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import dl.FractionView;

public class FractionFrameLayout extends FrameLayout implements FractionView {
    /**
     * Only constructors that take an AttributeSet exist, so the view suits XML inflation.
     */
    public FractionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FractionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }
}
