/*
 * RelativeLayout that looks up its load_text TextView and progress VProgressBar children once
 * inflated, and offers setters that forward text, colour, size and progress to them. Both child
 * fields stay null until onFinishInflate runs.
 */
package com.vivo.tipshelper.ui;

import app.format.ColorUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.tipshelper.R;

public class CommonLoadingView extends RelativeLayout {
    public TextView loadingText;
    public VProgressBar progressBar;

    public CommonLoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public CommonLoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, -1);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.loadingText = (TextView) findViewById(R.id.load_text);
        this.progressBar = (VProgressBar) findViewById(R.id.progress);
    }

    public void setLoadingText(int i) {
        // -1 means "leave the text unchanged"; any other value is used as a string resource id.
        if (i != -1) {
            this.loadingText.setText(i);
        }
    }

    public void setLoadingTextColor(int textColorResId) {
        if (textColorResId != -1) {
            // The argument is a colour resource id, resolved to a colour value through
            // ColorUtils.getColor; -1 skips the call.
            this.loadingText.setTextColor(ColorUtils.getColor(getContext(), textColorResId));
        }
    }

    public void setLoadingTextSize(float textSize) {
        TextView textView;
        // A size of zero or below is ignored, and so is a call made before the TextView was found.
        if (textSize > 0.0f && (textView = this.loadingText) != null) {
            textView.setTextSize(textSize);
        }
    }

    public void setProgress(int progress) {
        VProgressBar vProgressBar = this.progressBar;
        if (vProgressBar != null) {
            // Before inflation progressBar is null and the value is dropped.
            vProgressBar.setProgress(progress);
        }
    }
}
