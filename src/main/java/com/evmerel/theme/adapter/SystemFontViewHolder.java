/*
 * Shows a sample of the system font in five TextViews found in the item layout. The constructor
 * sets the first line's text, gives all five one shared typeface and resets their font size. For
 * an overseas system font it also re-centres the views on inner fold screens and pads, then
 * recolors the container and reverses the density scale. upDateView later applies the theme's own
 * font by resId, so it relies on the views the constructor found.
 */
package com.evmerel.theme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;

import app.fold.FoldScreenUtils;
import app.task.FontSizeUtils;

import java.util.Locale;

public final class SystemFontViewHolder extends RecyclerView.ViewHolder {
    /**
     * Theme whose resId upDateView uses to pick the font.
     */
    public final ThemeItem themeItem;
    public final TextView fontCapital;
    public final TextView fontFirst;
    public final TextView fontLowerCase;
    public final TextView fontNumber;
    public final TextView fontTwo;

    public SystemFontViewHolder(View view, ThemeItem themeItem, Context context) {
        super(view);
        this.themeItem = themeItem;
        this.fontFirst = (TextView) view.findViewById(R.id.system_font_first);
        this.fontTwo = (TextView) view.findViewById(R.id.system_font_two);
        this.fontCapital = (TextView) view.findViewById(R.id.system_font_first_half_of_capital);
        this.fontLowerCase = (TextView) view.findViewById(R.id.system_font_lower_case_first_half);
        this.fontNumber = (TextView) view.findViewById(R.id.system_font_number);
        String string = ThemeApp.getInstance().getString(R.string.ex_system_font_first_line);
        // 0 is VISIBLE and 8 is GONE. Chinese locales hide the second line and end the first line
        // with a full stop in place of the full-width semicolon; a null sLocale keeps both lines.
        this.fontTwo.setVisibility(0);
        Locale locale = ThemeUtils.sLocale;
        if (locale != null && TextUtils.equals(locale.getLanguage(), "zh")) {
            this.fontTwo.setVisibility(8);
            string = string.replace("；", "。");
        }
        this.fontFirst.setText(string);
        // The same Typeface object goes on all five views until upDateView sets the theme's font.
        Typeface hanYiTypeface = FontUtils.getHanYiTypeface(50, 0, true, true);
        this.fontFirst.setTypeface(hanYiTypeface);
        this.fontTwo.setTypeface(hanYiTypeface);
        this.fontCapital.setTypeface(hanYiTypeface);
        this.fontLowerCase.setTypeface(hanYiTypeface);
        this.fontNumber.setTypeface(hanYiTypeface);
        FontSizeUtils.resetFontsizeIfneeded(context, this.fontFirst, 5);
        FontSizeUtils.resetFontsizeIfneeded(context, this.fontTwo, 5);
        FontSizeUtils.resetFontsizeIfneeded(context, this.fontCapital, 5);
        FontSizeUtils.resetFontsizeIfneeded(context, this.fontLowerCase, 5);
        FontSizeUtils.resetFontsizeIfneeded(context, this.fontNumber, 5);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.preview_layout);
        if (ThemeUtils.isOverseasRom16SystemFont(themeItem)) {
            if (relativeLayout != null) {
                // The horizontal padding is read before the background change and put back with
                // zero top and bottom padding.
                int paddingStart = relativeLayout.getPaddingStart();
                int paddingEnd = relativeLayout.getPaddingEnd();
                // Inner fold screens and pads differ only in the side margins of the two sentence
                // lines, 140 and 160 dp against 40 dp. 17 is Gravity.CENTER, and any other device
                // keeps the margins from its layout.
                if (FoldScreenUtils.isInnerScreen()) {
                    this.fontCapital.setGravity(17);
                    this.fontLowerCase.setGravity(17);
                    this.fontFirst.setGravity(17);
                    this.fontTwo.setGravity(17);
                    adjustTextLayout(this.fontFirst, 0, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 140.0f));
                    adjustTextLayout(this.fontTwo, 0, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 160.0f));
                    adjustTextLayout(this.fontCapital, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 20.0f), 0);
                    adjustTextLayout(this.fontLowerCase, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 4.0f), 0);
                    adjustTextLayout(this.fontNumber, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 4.0f), 0);
                } else if (DeviceTypeUtils.getInstance().isPad()) {
                    this.fontCapital.setGravity(17);
                    this.fontLowerCase.setGravity(17);
                    this.fontFirst.setGravity(17);
                    this.fontTwo.setGravity(17);
                    adjustTextLayout(this.fontFirst, 0, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 40.0f));
                    adjustTextLayout(this.fontTwo, 0, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 40.0f));
                    adjustTextLayout(this.fontCapital, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 20.0f), 0);
                    adjustTextLayout(this.fontLowerCase, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 4.0f), 0);
                    adjustTextLayout(this.fontNumber, ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 4.0f), 0);
                }
                relativeLayout.setBackgroundResource(R.color.make_font_footer_os5_bg_color);
                ViewCompat.setPaddingRelative(relativeLayout, paddingStart, 0, paddingEnd, 0);
                // 16 is Gravity.CENTER_VERTICAL.
                relativeLayout.setGravity(16);
            }
            DensityUtil.reverDensityScale(relativeLayout);
            DensityUtil.reverDensityScale(this.fontFirst);
            DensityUtil.reverDensityScale(this.fontTwo);
            DensityUtil.reverDensityScale(this.fontCapital);
            DensityUtil.reverDensityScale(this.fontLowerCase);
            DensityUtil.reverDensityScale(this.fontNumber);
        }
    }

    /**
     * The view's parent must be a RelativeLayout, since its layout params are cast to that type.
     * Rule 18, ALIGN_START, gives way to rule 14, CENTER_HORIZONTAL, and the side margin goes on
     * both start and end with no bottom margin. Flag 128 is Paint.SUBPIXEL_TEXT_FLAG.
     */
    public static void adjustTextLayout(TextView textView, int topMargin, int sideMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textView.setPaintFlags(textView.getPaintFlags() | 128);
        layoutParams.setMarginsRelative(sideMargin, topMargin, sideMargin, 0);
        layoutParams.removeRule(18);
        layoutParams.addRule(14);
    }

    /**
     * A NumberFormatException from setFontTypeface for this resId is logged, so binding goes on
     * instead of failing.
     */
    @SuppressLint({"SecDev_Quality_DR_6"})
    public void upDateView() {
        ThemeItem themeItem = this.themeItem;
        try {
            FontUtils.setFontTypeface(themeItem.getResId(), this.fontFirst, this.fontTwo, this.fontCapital, this.fontLowerCase, this.fontNumber);
        } catch (NumberFormatException e) {
            ThemeLog.e("FontLoader", "font id error : " + themeItem.getResId(), e);
        }
    }
}
