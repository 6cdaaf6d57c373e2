package com.vivo.adsdk.ads.immersive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

// Stands in for com.vivo.adsdk.ads.immersive.view.BarrageScrollView of the vendor SDK, which the build lacks:
// the scroll view that holds an immersive ad's bullet chat.
public class BarrageScrollView extends ScrollView {
    public BarrageScrollView(Context context) {
        super(context);
    }

    public BarrageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
