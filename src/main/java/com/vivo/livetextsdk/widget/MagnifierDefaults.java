/*
 * Works out the magnifier's width, height and corner radius in pixels once, in the constructor.
 * When isRomAtLeast14 and isOverseas are both false, it reads the framework's default_magnifier
 * dimensions. Otherwise it uses 76 by 49 dp with a 13 dp radius. Any exception falls back to 300
 * by 144 px with radius 6, and every radius passes through getThemeCustomRadius.
 */
package com.vivo.livetextsdk.widget;

import android.content.res.Resources;

import app.util2.LiveTextLog;
import app.util2.LiveTextUtils2;
import app.util2.ScreenUtils;
import app.util2.ScreenUtils2;
import app.util2.VersionUtils;

public final class MagnifierDefaults {
    public final int height;
    public final float radius;
    public final int width;

    public MagnifierDefaults(MagnifierSurfaceView magnifierSurfaceView) {
        Resources resources = magnifierSurfaceView.getContext().getResources();
        int w;
        int h;
        float r;
        try {
            if (!VersionUtils.INSTANCE.isRomAtLeast14() && !LiveTextUtils2.INSTANCE.isOverseas()) {
                // An unknown name makes getIdentifier return 0, and getDimensionPixelSize then
                // throws Resources.NotFoundException, which lands in the catch below.
                w = resources.getDimensionPixelSize(Resources.getSystem().getIdentifier("default_magnifier_width", "dimen", "android"));
                h = resources.getDimensionPixelSize(Resources.getSystem().getIdentifier("default_magnifier_height", "dimen", "android"));
                r = ScreenUtils2.INSTANCE.getThemeCustomRadius(resources.getDimensionPixelSize(Resources.getSystem().getIdentifier("default_magnifier_corner_radius", "dimen", "android")));
            } else {
                w = ScreenUtils.INSTANCE.dpToPx(76.0f);
                h = ScreenUtils.INSTANCE.dpToPx(49.0f);
                r = ScreenUtils2.INSTANCE.getThemeCustomRadius(ScreenUtils.INSTANCE.dpToPx(13.0f));
            }
        } catch (Exception unused) {
            int flag = MagnifierSurfaceView.DEFAULT_FLAG;
            LiveTextLog.debug("MagnifierSurfaceView", "applyDefaults not getIdentifier");
            w = 300;
            h = 144;
            r = ScreenUtils2.INSTANCE.getThemeCustomRadius(6.0f);
        }
        this.width = w;
        this.height = h;
        this.radius = r;
    }
}
