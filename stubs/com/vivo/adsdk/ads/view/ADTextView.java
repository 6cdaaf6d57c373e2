package com.vivo.adsdk.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// Stands in for com.vivo.adsdk.ads.view.ADTextView of the vendor SDK, which the build lacks:
// the text view of an ad card.
public class ADTextView extends TextView {
    public ADTextView(Context context) {
        super(context);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentText(String text) {
        setText(text);
    }
}
