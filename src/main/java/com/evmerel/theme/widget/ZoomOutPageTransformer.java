/*
 * Adjusts the top padding of each ViewPager page as it scrolls. The centred page gets none, pages
 * about one page away get the full sDefaultPaddingTop, and partial offsets are scaled by the
 * distance rounded to two decimals. The default of 36 is replaced by a dimension from the app
 * resources when the class loads.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

import java.math.BigDecimal;
import java.math.RoundingMode;

import vivo.util.VLog;

import log.LogUtils;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final String TAG = ZoomOutPageTransformer.class.getSimpleName();
    private static int sDefaultPaddingTop = 36;

    static {
        // If the dimension cannot be found, the default of 36 is kept and the error is logged.
        try {
            sDefaultPaddingTop = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.theme_ver_wallpaper_padding_top);
        } catch (Resources.NotFoundException ex) {
            LogUtils.e(TAG, "ZoomOutPageTransformer init ex:" + ex.getMessage());
        }
    }

    private boolean mIsRtl = false;

    public void setIsRtl(boolean isRtl) {
        mIsRtl = isRtl;
    }

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View page, float position) {
        try {
            double formattedValue;
            // Both branches yield the absolute position rounded to two places, e.g. -0.456 gives
            // 0.46. In RTL the position itself is also made non-negative, so the later branches
            // only see positive values.
            if (mIsRtl) {
                if (position < 0) {
                    position = -position;
                }
                BigDecimal valueDecimal = BigDecimal.valueOf(position);
                formattedValue = valueDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
                LogUtils.d(TAG, "format formattedValue is " + formattedValue);
            } else {
                // String.format uses the default locale, which is why the separator is replaced
                // below; stripping the minus sign keeps the value positive.
                String formatValue = String.format("%.2f", position);
                formatValue = formatValue.replace("-", "");
                // some locales use a comma as the decimal separator
                formatValue = formatValue.replace(",", ".");
                formattedValue = Double.parseDouble(formatValue);
            }
            LogUtils.d(TAG, "format result is " + formattedValue);

            // Positions strictly inside (-1, 1) scale the padding, e.g. 36 px at 0.46 gives (int)
            // 16.56 = 16. Of the rest, values that round to ±1 (under 1.5 away) get the full
            // padding, exactly 0 gets none, and pages further away keep their current padding.
            if (position < 0 && position > -1) {
                page.setPadding(0, (int) (sDefaultPaddingTop * formattedValue), 0, 0);
            } else if (position > 0 && position < 1) {
                page.setPadding(0, (int) (sDefaultPaddingTop * formattedValue), 0, 0);
            } else if (Math.round(position) == -1) {
                page.setPadding(0, sDefaultPaddingTop, 0, 0);
            } else if (Math.round(position) == 1) {
                page.setPadding(0, sDefaultPaddingTop, 0, 0);
            } else if (Math.round(position) == 0) {
                page.setPadding(0, 0, 0, 0);
            }
        } catch (NumberFormatException e) {
            VLog.d(TAG, " NumberFormatException: " + e.getMessage());
        }

    }
}
