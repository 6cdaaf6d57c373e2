package com.torviria.widget.vgearseekbar;

import android.graphics.Canvas;
import android.graphics.drawable.VectorDrawable;

import com.torviria.core.utils.VReflectionUtils;

public final class SafeVectorDrawable extends VectorDrawable{
    public static final int nightModeOff = 0;

    @Override
    public void draw(Canvas canvas) {
        try {
            // Canvas.setNightMode is hidden, so it is called by reflection. Drawing still happens.
            VReflectionUtils.setCanvasNightMode(canvas, nightModeOff);
        } catch (NoSuchMethodError | Exception e) {/*Ignore*/}
        super.draw(canvas);
    }
}
