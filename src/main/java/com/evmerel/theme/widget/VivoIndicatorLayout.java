package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.os.indicator.VivoAnimIndicator;

public class VivoIndicatorLayout extends FrameLayout {
    private VivoAnimIndicator mBbkAnimIndicator = null;

    public VivoIndicatorLayout(Context context) {
        super(context);
        setupViews();
    }

    public VivoIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        // Inflating with a null parent means the root layout params from the XML are not applied,
        // and addView gives the child default FrameLayout params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.vivo_indicator_layout, null));
        this.mBbkAnimIndicator = findViewById(R.id.indicator);
    }

    public VivoAnimIndicator getVivoAnimIndicator() {
        return this.mBbkAnimIndicator;
    }

    public boolean setLevel(int level, int views) {
        // Relies on setupViews having found the indicator id in the inflated layout; otherwise
        // mBbkAnimIndicator is null here.
        return mBbkAnimIndicator.setLevel(level, views);
    }
}
