/*
 * A FrameLayout slot that carries an ImageView scale type for images placed inside it; all three
 * constructors default it to FIT_XY, and VivoNativeAdView copies it onto the main image's
 * ImageView when it fills a media view.
 */
package com.vivo.ad.overseas.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VivoMediaView extends FrameLayout {
    public ImageView.ScaleType scaleType;

    public VivoMediaView(Context context) {
        super(context);
        this.scaleType = ImageView.ScaleType.FIT_XY;
    }

    public VivoMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scaleType = ImageView.ScaleType.FIT_XY;
    }

    public VivoMediaView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.scaleType = ImageView.ScaleType.FIT_XY;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
