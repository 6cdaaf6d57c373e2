package com.vivo.adsdk.common.adview;

// Stands in for com.vivo.adsdk.common.adview.TextProgressBar of the vendor SDK, which the build lacks.
public class TextProgressBar extends android.view.View {
    public TextProgressBar(android.content.Context p0) {
        super(p0);
    }
    public TextProgressBar(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public TextProgressBar(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setText(String p0) {}
}
