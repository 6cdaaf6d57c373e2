package com.vivo.common.blur;

// Stands in for com.vivo.common.blur.GLTextureView of the vendor SDK, which the build lacks.
public class GLTextureView extends android.view.View {
    /**
     * This view draws nothing; these statics are plain holders.
     */
    public static int eglContextClientVersion;
    public static boolean DEBUG;
    public static RenderThreadMonitor J;
    public static final int A = 4;
    public GLTextureView(android.content.Context p0) {
        super(p0);
    }
    public GLTextureView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public GLTextureView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public static class RenderThreadMonitor {
    }

}
