package com.vivo.adsdk.ads.unified.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.LabelView of the vendor SDK, which the build lacks:
// the row of label texts of a native ad.
public class LabelView extends LinearLayout {
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelData(List<String> labels, boolean clear) {
        if (clear) {
            removeAllViews();
        }
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            android.widget.TextView textView = new android.widget.TextView(getContext());
            textView.setText(label);
            addView(textView);
        }
    }
}
