/*
 * A FrameLayout subclass with no behaviour of its own. Its three constructors pass straight to
 * FrameLayout's, so it can be created in code or inflated from XML with attributes and a default
 * style.
 */
package com.vivo.ad.overseas.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BannerView extends FrameLayout {
    public BannerView(@NonNull Context context) {
        super(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
