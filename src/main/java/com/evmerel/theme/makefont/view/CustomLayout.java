/*
 * Builds a three-button panel: at construction it inflates custom_makefont_layout into itself,
 * gives each button its own click listener class bound to this layout, and keeps the local_div2
 * view in localDivView. FullPreviewClickListener declares one callback per button.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evmerel.theme.makefont.R;

import makefont.handwriting.CustomLayoutClickListener;
import makefont.handwriting.CustomLayoutClickListenerB;
import makefont.handwriting.CustomLayoutClickListenerC;

public class CustomLayout extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    public View localDivView;

    public CustomLayout(Context context, AttributeSet attributeSet) {
        // Passes -1 as the default style attribute for inflation from XML.
        this(context, attributeSet, -1);
    }

    public CustomLayout(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setUpViews(context);
    }

    private void setUpViews(Context context) {
        // Inflating with this view as the root attaches the children directly, so findViewById
        // works on the lines that follow.
        LayoutInflater.from(context).inflate(R.layout.custom_makefont_layout, this);
        ((Button) findViewById(R.id.button1)).setOnClickListener(new CustomLayoutClickListener(this));
        ((Button) findViewById(R.id.button2)).setOnClickListener(new CustomLayoutClickListenerB(this));
        ((Button) findViewById(R.id.button3)).setOnClickListener(new CustomLayoutClickListenerC(this));
        this.localDivView = findViewById(R.id.local_div2);
    }

    /** Receives the three buttons of the full preview's delete dialog. */
    public interface FullPreviewClickListener {
        void hanleOneClick();

        void handleTwoClick();

        void handleThreeClick();
    }
}
