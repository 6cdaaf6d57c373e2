/*
 * A plain View here; every image, movie and playback setter does nothing.
 */
package com.vivo.adsdk.common.adview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

// Stands in for com.vivo.adsdk.common.adview.GifView of the vendor SDK, which the build lacks.
public class GifView extends android.view.View {
    public GifView(android.content.Context p0) {
        super(p0);
    }
    public GifView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public GifView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setScaleType(Object p0) {}
    public void setPaused(boolean p0) {}
    public void setIsStatic(boolean p0) {}
    public void setImageBitmap(Bitmap p0) {}
    public void setImageDrawable(Drawable p0) {}
    public void setMovieResource(byte[] p0) {}
}
