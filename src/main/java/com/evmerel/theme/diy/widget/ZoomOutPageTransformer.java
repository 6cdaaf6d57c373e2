/*
 * Gives each ViewPager page top padding in proportion to its distance from the centre. The centred
 * page sits highest, and neighbours drop by up to one full default padding. The distance is
 * rounded to two decimals, with a separate path for right-to-left layouts chosen through setIsRtl.
 */
package com.evmerel.theme.diy.widget;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

import vivo.util.VLog;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final String TAG = "ZoomOutPageTransformer";
    /**
     * Fallback in pixels; the static block replaces it once, at class load, unless the dimension
     * resource is missing.
     */
    private static int sDefaultPaddingTop = 36;
    private boolean mIsRtl = false;

    static {
        try {
            sDefaultPaddingTop = ThemeApp.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.margin_12);
        } catch (Resources.NotFoundException e) {
            ThemeLog.e(TAG, "ZoomOutPageTransformer init ex:" + e.getMessage());
        }
    }

    public void setIsRtl(boolean isRtl) {
        mIsRtl = isRtl;
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        try {
                double currentPosition = 0;
                // The right-to-left path makes position non-negative in place, so only the
                // positive and rounding branches below can match it.
                if (mIsRtl) {
                    if (position < 0) {
                        position = -position;
                    }
                    currentPosition = BigDecimal.valueOf(position).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    // Formatting uses the default locale. Stripping the minus sign and mapping a
                    // comma to a dot lets parseDouble read output such as "-0,46" as 0.46, and
                    // text it still cannot parse ends in the catch.
                    currentPosition = Double.parseDouble(
                                String.format("%.2f", position)
                                        .replace("-", "")
                                        .replace(",", "."));

                }

                // Inside one page width the padding scales: 36 px at position -0.456 uses 0.46,
                // and (int) 16.56 gives 16 px. Positions that round to ±1 get the full padding,
                // and those that round to 0 get none.
                if (position < 0 && position > -1) {
                    view.setPadding(0, (int) (sDefaultPaddingTop * currentPosition), 0, 0);
                } else if (position > 0 && position < 1) {
                    view.setPadding(0, (int) (sDefaultPaddingTop * currentPosition), 0, 0);
                } else if (Math.round(position) == -1) {
                    view.setPadding(0, sDefaultPaddingTop, 0, 0);
                } else if (Math.round(position) == 1) {
                    view.setPadding(0, sDefaultPaddingTop, 0, 0);
                } else if (Math.round(position) == 0) {
                    view.setPadding(0, 0, 0, 0);
                }

        } catch (NumberFormatException e) {
            VLog.d(TAG, " NumberFormatException: " + e.getMessage());
        }
    }
}
