/*
 * Shows a loading state for a preview item: the constructor fills the item's FrameLayout with a
 * centred spinner and a loading label, and upDateView makes that frame visible. The spinner and
 * label are added only when no preview image is stored for the theme and
 * ThemeUtils.isViewTimeLimitClick(500, "") returns true. In every other case the frame is left
 * without them.
 */
package com.evmerel.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.components.progress.VProgressBar;

import app.format.ColorUtils;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stays null when the item view is not a FrameLayout, and then upDateView only logs.
     */
    public FrameLayout loadingLayout = null;

    public LoadingViewHolder(CutePreviewImageAdapter cutePreviewImageAdapter, View view) {
        super(view);
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            this.loadingLayout = frameLayout;
            // The stored-preview key is packageId when that is non-empty, else resId, followed by
            // an underscore and the category, so an empty packageId with resId r9 in category 4
            // reads r9_4.
            if (TextUtils.isEmpty(SharedPrefUtils.getPreviewImg((TextUtils.isEmpty(cutePreviewImageAdapter.themeItem.getPackageId()) ? cutePreviewImageAdapter.themeItem.getResId() : cutePreviewImageAdapter.themeItem.getPackageId()) + "_" + cutePreviewImageAdapter.themeItem.getCategory(), "")) && ThemeUtils.isViewTimeLimitClick(500, "")) {
                Context context = cutePreviewImageAdapter.context;
                if (frameLayout != null) {
                    // The background is the font footer color for overseas system fonts and black
                    // for all others.
                    if (ThemeUtils.isOverseasRom16SystemFont(cutePreviewImageAdapter.themeItem)) {
                        frameLayout.setBackgroundColor(ColorUtils.getColor(context, R.color.make_font_footer_os5_bg_color));
                    } else {
                        frameLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.black));
                    }
                }
                RelativeLayout relativeLayout = new RelativeLayout(context);
                // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the spinner and label sit
                // together in the middle of the frame.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                layoutParams.gravity = 17;
                relativeLayout.setGravity(17);
                VProgressBar vProgressBar = new VProgressBar(context);
                // The fixed id lets the label's rule 3, BELOW, refer to the spinner; rule 14
                // centres the spinner horizontally.
                vProgressBar.setId(101);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams2.addRule(14);
                vProgressBar.setIndeterminateDrawable(context.getDrawable(R.drawable.vigour_progress_anim));
                relativeLayout.addView(vProgressBar, layoutParams2);
                TextView loadingText = new TextView(context);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                loadingText.setText(R.string.loading);
                loadingText.setTextColor(Color.parseColor("#B2B2B2"));
                // Unit 2 is COMPLEX_UNIT_SP, so the label is 14 sp and follows the user's font
                // size setting.
                loadingText.setTextSize(2, 14.0f);
                layoutParams3.addRule(3, vProgressBar.getId());
                layoutParams3.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.margin_3), 0, 0);
                relativeLayout.addView(loadingText, layoutParams3);
                frameLayout.addView(relativeLayout, layoutParams);
            }
        }
    }

    public void upDateView() {
        View view = this.loadingLayout;
        ThemeLog.i("CutePreviewImageAdapter", " LoadingViewHolder : upDateView");
        if (view != null) {
            ThemeLog.i("CutePreviewImageAdapter", " LoadingViewHolder : start load");
            // 0 is View.VISIBLE; the frame is made visible even when no spinner was added to it.
            view.setVisibility(0);
        }
    }
}
