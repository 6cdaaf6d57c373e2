package com.vivo.adsdk.common.adview;

import android.view.MotionEvent;
import android.view.View;

// Stands in for com.vivo.adsdk.common.adview.OnTouchListener of the vendor SDK, which the build lacks.
public class OnTouchListener {
    public boolean onTouch(View p0, MotionEvent p1) { return false; }
}
