/*
 * A plain View here; its image and radius setters do nothing.
 */
package com.vivo.adsdk.ads.view;

import android.graphics.Bitmap;
import com.vivo.adsdk.common.adview.VivoVideoView;

// Stands in for com.vivo.adsdk.ads.view.RoundImageView of the vendor SDK, which the build lacks.
public class RoundImageView extends android.view.View {
    public RoundImageView(android.content.Context p0) {
        super(p0);
    }
    public RoundImageView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public RoundImageView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setImageResource(int p0) {}
    public void setImageBitmap(Bitmap p0) {}
    public void setRoundRadius(Object p0) {}
}
