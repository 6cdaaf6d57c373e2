package com.vivo.common.blur;

import android.graphics.Bitmap;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

// Stands in for com.vivo.common.blur.BlurRenderView of the vendor SDK, which the build lacks.
public class BlurRenderView extends android.view.View {
    public RenderThread t;
    public BlurRenderView(android.content.Context p0) {
        super(p0);
    }
    public BlurRenderView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public BlurRenderView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    /**
     * Every method here has an empty body, so no blur is rendered and OnRenderListener callbacks
     * never fire.
     */
    public static void e(Bitmap p0, int p1, int p2, int p3) {}
    public static void d(BlurRenderView p0) {}
    public void setRenderListener(OnRenderListener p0) {}
    public void create() {}
    public void setBright(float p0, float p1) {}
    public void setRenderScript(RenderScript p0, ScriptIntrinsicBlur p1) {}
    public void onPause() {}
    public void setRenderSource(Bitmap p0, int p1, int p2, float p3) {}
    public void onResume() {}
    public void setBlurRadius(int p0) {}
    public void release() {}
    public static interface OnRenderListener {
        void onRenderReady();
        void onFirstFrameFinished();
        void onBlurRadiusChanged(int radius);
    }

    public static class RenderThread {
        public boolean renderRequested;
    }

    public static class RenderListener {
    }

}
