/*
 * RelativeLayout that, once inflated, pushes its progress bar down by the height of the system
 * status bar; setProgress then forwards values to that bar.
 */
package com.vivo.tipshelper.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.tipshelper.R;

public class LoadingView extends RelativeLayout {
    public VProgressBar progressBar;

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        TextView textView = (TextView) findViewById(R.id.load_text);
        VProgressBar vProgressBar = (VProgressBar) findViewById(R.id.progress);
        this.progressBar = vProgressBar;
        // The cast needs the progress view to be a direct child of a RelativeLayout, and
        // findViewById must find it, or this line throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vProgressBar.getLayoutParams();
        int dimensionPixelSize = 0;
        // Offset the progress bar below the status bar
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            // Looks the platform dimen up by name. getIdentifier returns 0 when the resource is
            // absent, so the margin stays 0, as it also does when there is no context.
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            }
        }
        layoutParams.topMargin = dimensionPixelSize;
        // The edited params are set back on the view so the new top margin takes effect on the
        // next layout pass.
        this.progressBar.setLayoutParams(layoutParams);
    }

    public void setProgress(int progress) {
        VProgressBar vProgressBar = this.progressBar;
        if (vProgressBar != null) {
            vProgressBar.setProgress(progress);
        }
    }

    public LoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
