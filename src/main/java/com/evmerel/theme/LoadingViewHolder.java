/*
 * ViewPager item holder that shows a loading placeholder for a preview image. The constructor
 * builds a centred spinner with a label only when the view is a FrameLayout, no cached preview
 * image exists for the item, and the 500 time-limit check in isViewTimeLimitClick passes;
 * upDateView later makes the stored layout visible.
 */
package com.evmerel.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.components.progress.VProgressBar;

import app.format.ColorUtils;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null when the item view is not a FrameLayout, in which case upDateView does nothing.
     */
    public FrameLayout layout; // 整体布局

    public LoadingViewHolder(ReviewImageViewPaperAdapter reviewImageViewPaperAdapter, final View view) {
        super(view);
        layout = null;
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            layout = frameLayout;

            boolean hasPackageId = !TextUtils.isEmpty(reviewImageViewPaperAdapter.themeItem.getPackageId());
            // Key is the package id, or the res id when that is empty, then an underscore and the
            // category; e.g. package p1 with category 5 gives p1_5.
            String previewKey = (hasPackageId ? reviewImageViewPaperAdapter.themeItem.getPackageId() : reviewImageViewPaperAdapter.themeItem.getResId()) + "_" + reviewImageViewPaperAdapter.themeItem.getCategory();

            // A non-empty cached preview string skips the placeholder entirely.
            if (TextUtils.isEmpty(SharedPrefUtils.getPreviewImg(previewKey, "")) && ThemeUtils.isViewTimeLimitClick(500, "")) {
                Context context = reviewImageViewPaperAdapter.context;
                if (frameLayout != null) {
                    // OS5 system font items get a dedicated footer background colour; others stay
                    // transparent.
                    frameLayout.setBackgroundColor(ThemeUtils.isOS5SystemFont(reviewImageViewPaperAdapter.themeItem)
                            ? ColorUtils.getColor(context, R.color.make_font_footer_os5_bg_color)
                            : ThemeApp.getInstance().getColor(R.color.transparent));
                }
                RelativeLayout relativeLayout = new RelativeLayout(context);
                // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so the group sits in the
                // middle of the frame.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                layoutParams.gravity = 17;
                relativeLayout.setGravity(17);
                VProgressBar vProgressBar = new VProgressBar(context);
                // The fixed id 101 lets the label anchor below the spinner.
                vProgressBar.setId(101);
                RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(-2, -2);
                // Rule 14 is CENTER_HORIZONTAL.
                progressParams.addRule(14);
                vProgressBar.setIndeterminateDrawable(context.getDrawable(R.drawable.vigour_progress_anim));
                relativeLayout.addView(vProgressBar, progressParams);
                TextView textView = new TextView(context);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
                textView.setText(R.string.loading);
                textView.setTextColor(Color.parseColor("#B2B2B2"));
                // Unit 2 is scaled pixels, so size 14 follows the user's font scale.
                textView.setTextSize(2, 14.0f);
                // Rule 3 is BELOW, placing the label under view 101 with a margin_3 top gap.
                textParams.addRule(3, 101);
                textParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.margin_3), 0, 0);
                relativeLayout.addView(textView, textParams);
                frameLayout.addView(relativeLayout, layoutParams);
            }
        }
    }

    public void upDateView() {
        ThemeLog.i("ReviewImageViewPaperAdapter", " LoadingViewHolder : upDateView");
        View view = layout;
        if (view != null) {
            ThemeLog.i("ReviewImageViewPaperAdapter", " LoadingViewHolder : start load");
            // Visibility 0 is VISIBLE; this runs whether or not the constructor added a
            // placeholder.
            view.setVisibility(0);
        }
    }
}
