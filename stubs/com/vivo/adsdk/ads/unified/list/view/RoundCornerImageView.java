/*
 * A plain View here; its border and bitmap setters do nothing.
 */
package com.vivo.adsdk.ads.unified.list.view;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;

// Stands in for com.vivo.adsdk.ads.unified.list.view.RoundCornerImageView of the vendor SDK, which the build lacks.
public class RoundCornerImageView extends android.view.View {
    public RoundCornerImageView(android.content.Context p0) {
        super(p0);
    }
    public RoundCornerImageView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public RoundCornerImageView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setBorderColor(int p0) {}
    public void setImageBitmap(Bitmap p0) {}
}
