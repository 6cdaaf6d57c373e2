/*
 * Resizes and moves a text view that belongs to a welfare guide dialog, scaling both by a stored
 * factor when run. The dialog's trial-plan flag and context are read when run is called, not at
 * construction.
 */
package com.evmerel.theme.utils;

import android.widget.TextView;

import com.evmerel.theme.richui.R;
import com.torviria.core.utils.VViewUtils;

public final class TextMarginAdjuster implements Runnable {
    public final VipWelfareGuideDialog owner;
    public final boolean applyTopMargin;
    public final float scale;
    public final TextView textView;

    public TextMarginAdjuster(VipWelfareGuideDialog textHolder, TextView textView, float scale, boolean applyTopMargin) {
        this.owner = textHolder;
        this.textView = textView;
        this.scale = scale;
        this.applyTopMargin = applyTopMargin;
    }

    @Override 
    public void run() {
        VipWelfareGuideDialog textHolder = this.owner;
        boolean trialPlan = textHolder.isTrialPlan;
        float f = this.scale;
        TextView textView = this.textView;
        // Outside the trial plan, text longer than two characters gets 10 dp times the factor
        // (unit 1 is dip). With a factor of 1.2 that is 12 dp, and the top margin becomes dimen_84
        // times 1.2.
        if (!trialPlan && textView.getText().length() > 2) {
            textView.setTextSize(1, f != 1.0f ? 10.0f * f : 10.0f);
            int dimensionPixelSize = textHolder.context.getResources().getDimensionPixelSize(R.dimen.dimen_84);
            VViewUtils.setMarginTop(textView, (int) (dimensionPixelSize * f));
        }
        // Runs after the step above, so when both apply, this dimen_92-based margin replaces the
        // dimen_84 one.
        if (this.applyTopMargin) {
            int dimensionPixelSize2 = textHolder.context.getResources().getDimensionPixelSize(R.dimen.dimen_92);
            VViewUtils.setMarginTop(textView, (int) (f * dimensionPixelSize2));
        }
    }
}
