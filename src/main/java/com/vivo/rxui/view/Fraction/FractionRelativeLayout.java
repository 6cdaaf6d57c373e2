/*
 * Lets a RelativeLayout serve as a FractionView: it inflates like a plain RelativeLayout, and
 * getView hands back this same instance.
 */
package com.vivo.rxui.view.Fraction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import dl.FractionView;

public class FractionRelativeLayout extends RelativeLayout implements FractionView {
    /**
     * Only constructors that take an AttributeSet exist, so the view suits XML inflation.
     */
    public FractionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FractionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }
}
