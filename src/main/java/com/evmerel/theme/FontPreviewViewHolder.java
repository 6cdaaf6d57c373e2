/*
 * Builds a RecyclerView row that previews a font on four text views. The constructor finds the
 * views and gives them all one typeface and the same size adjustment. For OS5 system font items it
 * also restyles the preview layout and the text through the shared applyOs5TextStyle helper.
 * upDateView can later swap the typeface for one of two system font files, picked by the item's
 * resource id. release does nothing.
 */
package com.evmerel.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;

import app.task.FontSizeUtils;
import app.fold.FoldScreenUtils;

public final class FontPreviewViewHolder extends RecyclerView.ViewHolder {
    public final TextView fontFirst;
    public final TextView fontFirstHalfCapital;
    public final TextView fontLowerCaseFirstHalf;
    public final TextView fontNumber;
    public final ThemeItem themeItem;

    public FontPreviewViewHolder(View view, ThemeItem themeItem, Context context) {
        super(view);
        this.themeItem = themeItem;
        fontFirst = view.findViewById(R.id.system_font_first);
        fontFirstHalfCapital = view.findViewById(R.id.system_font_first_half_of_capital);
        fontLowerCaseFirstHalf = view.findViewById(R.id.system_font_lower_case_first_half);
        fontNumber = view.findViewById(R.id.system_font_number);
        // One typeface object is built once and shared by all four views, so every line shows the
        // same face until upDateView replaces it.
        Typeface typface = FontUtils.getHanYiTypeface(50, 0, true, true);
        fontFirst.setTypeface(typface);
        fontFirstHalfCapital.setTypeface(typface);
        fontLowerCaseFirstHalf.setTypeface(typface);
        fontNumber.setTypeface(typface);
        // Every view gets the same size check with argument 5, before any OS5 layout change below.
        FontSizeUtils.resetFontsizeIfneeded(context, fontFirst, 5);
        FontSizeUtils.resetFontsizeIfneeded(context, fontFirstHalfCapital, 5);
        FontSizeUtils.resetFontsizeIfneeded(context, fontLowerCaseFirstHalf, 5);
        FontSizeUtils.resetFontsizeIfneeded(context, fontNumber, 5);

        RelativeLayout relativeLayout = view.findViewById(R.id.preview_layout);
        // The whole OS5 branch, density reverts included, runs only for OS5 system font items;
        // other items keep the inflated layout as it is.
        if (ThemeUtils.isOS5SystemFont(themeItem)) {
            if (relativeLayout != null) {
                // Bottom padding defaults to 53dp at default density; the inner fold screen or pad
                // case lowers it to 20dp and sets the start padding to 0.
                int footerPadding = ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 53.0f);
                int paddingStart = relativeLayout.getPaddingStart();
                // On an inner fold screen or a pad the text is centred: the first line gets 1.4x
                // line spacing and a 2dp start margin, the capital line a 20dp top margin, the
                // other two 4dp.
                if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()) {
                    float lineSpacingFont = 1.4f;
                    paddingStart = 0;
                    int widgetFirstMarginTop = 0;
                    footerPadding = ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 20.0f);
                    int widgetFirstMarginStart = ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 2.0f);
                    int widgetCapitalFirstHalfMarginTop = ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 20.0f);
                    int widgetElseMarginTop = ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 4.0f);
                    fontFirstHalfCapital.setGravity(Gravity.CENTER);
                    fontLowerCaseFirstHalf.setGravity(Gravity.CENTER);
                    fontFirst.setLineSpacing(0f, lineSpacingFont);
                    applyOs5TextStyle(fontFirst, widgetFirstMarginTop, widgetFirstMarginStart, true);
                    applyOs5TextStyle(fontFirstHalfCapital, widgetCapitalFirstHalfMarginTop, 0, false);
                    applyOs5TextStyle(fontLowerCaseFirstHalf, widgetElseMarginTop, 0, false);
                    applyOs5TextStyle(fontNumber, widgetElseMarginTop, 0, false);
                }
                // Background, padding and vertical centring apply to every OS5 item on any screen;
                // the top padding becomes 0 and the end padding is kept.
                relativeLayout.setBackgroundResource(R.color.make_font_footer_os5_bg_color);
                ViewCompat.setPaddingRelative(relativeLayout, paddingStart, 0, relativeLayout.getPaddingEnd(), footerPadding);
                relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
            }

            DensityUtil.reverDensityScale(relativeLayout);
            DensityUtil.reverDensityScale(fontFirst);
            DensityUtil.reverDensityScale(fontFirstHalfCapital);
            DensityUtil.reverDensityScale(fontLowerCaseFirstHalf);
            DensityUtil.reverDensityScale(fontNumber);
        }
    }
    
    /**
     * tv's layout params must be RelativeLayout.LayoutParams or the cast throws; the margins are
     * set on those params, with end and bottom forced to 0.
     */
    public static void applyOs5TextStyle(@NonNull TextView tv, int widgetMarginTop,
                                         int widgetMarginStart, boolean isFirst) {
        RelativeLayout.LayoutParams firstParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();

        if (isFirst) {
            // The first line gets wider letter spacing (0.16 em) than the others (0.145 em).
            tv.setLetterSpacing(0.16f);
        } else {
            tv.setLetterSpacing(0.145f);
        }
        // OR-ing the flag in keeps any paint flags already set on the view.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        firstParams.setMarginsRelative(widgetMarginStart, widgetMarginTop, 0, 0);
        firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    public void release() {
    }

    @SuppressLint("SecDev_Quality_DR_6")
    public void upDateView() {
        // A change happens only if both font files load; then resource id 1 keeps the first font,
        // 2 switches to the Roboto file, and any other id leaves the typeface alone. parseInt
        // throws if the resource id is not numeric.
        Typeface defaultTypeFace = FontUtils.getTypefaceByType("/system/fonts/DroidSansFallbackBBK.ttf");
        Typeface robotoTypeFace = FontUtils.getTypefaceByType("/system/fonts/Roboto-Regular.ttf");
        if (defaultTypeFace != null && robotoTypeFace != null) {
            int resId = Integer.parseInt(themeItem.getResId());
            switch (resId) {
                case 1:
                    break;
                case 2:
                    defaultTypeFace = robotoTypeFace;
                    break;
                default:
                    defaultTypeFace = null;
            }
        } else {
            defaultTypeFace = null;
        }

        // A null typeface means no change, so the views keep the typeface they already have.
        if (defaultTypeFace != null) {
            fontFirst.setTypeface(defaultTypeFace);
            fontFirstHalfCapital.setTypeface(defaultTypeFace);
            fontLowerCaseFirstHalf.setTypeface(defaultTypeFace);
            fontNumber.setTypeface(defaultTypeFace);
        }
    }
}
