package com.torviria.widget.vgearseekbar;

import android.graphics.Canvas;
import android.graphics.drawable.VectorDrawable;

public final class SafeVectorDrawable extends VectorDrawable{
    public static final int nightModeOff = 0;

    @Override
    public void draw(Canvas canvas) {
        try {
            // NoSuchMethodError is an Error, not an Exception, so it is caught explicitly. Drawing
            // still happens.
            canvas.setNightMode(nightModeOff);
        } catch (NoSuchMethodError | Exception e) {/*Ignore*/}
        super.draw(canvas);
    }
}
