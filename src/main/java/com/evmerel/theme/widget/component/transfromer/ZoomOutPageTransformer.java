/*
 * A ViewPager page transformer that shrinks pages beside the centred one vertically and moves them
 * down. The amount grows with distance, up to the margin_12 dimension. transformPage turns the
 * position into a shift of padding times |position|, rounded to two decimals.
 * changePageScaleAndTranslationY turns that shift into a Y scale and a translation. The centred
 * page is reset to full scale with no shift.
 */
package com.evmerel.theme.widget.component.transfromer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import app.price.MathUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ZoomOutPageTransformer implements PageTransformer {
    /**
     * Holds the most recently computed scale. Being static, it is one value shared by every
     * instance.
     */
    private static float MIN_SCALE;
    private BigDecimal scaleDecimal;
    private static final String TAG = "ZoomOutPageTransformer";
    private final int mDefaultPaddingTop = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12);
    /**
     * Used as the page height while the page has not been measured yet and its height is still 0.
     */
    private final int mDefaultHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_150);

    /**
     * Drops the sign and rounds to two decimals, so -0.456 becomes 46 / 100.0 = 0.46; both sides
     * get a positive shift.
     */
    public static double formatToTwoDecimalPlaces(double value) {
        long newValue = Math.round(Math.abs(value) * 100);
        value = newValue / 100.0;
        return value;
    }

    /**
     * Scale is (h - t) / h, rounded half-up to three decimals. With the default centre pivot,
     * scaling alone lowers the top by t/2, and the t/2 translation lowers it again, so the bottom
     * edge stays put. For example, h = 300 and t = 6 give a scale of 0.98 and the top moves down
     * 6.
     */
    public void changePageScaleAndTranslationY(View view, float pageTranslation) {
        int pageHeight = view.getHeight();
        float sHeight = pageHeight > 0 ? pageHeight : mDefaultHeight;
        float scale = (sHeight - pageTranslation) / (sHeight * 1.0f);
        scaleDecimal = BigDecimal.valueOf(scale).setScale(3, RoundingMode.HALF_UP);
        MIN_SCALE = scaleDecimal.floatValue();
        view.setScaleY(MIN_SCALE);
        pageTranslation = pageTranslation / 2;
        view.setTranslationY(pageTranslation);
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        try {
            // Matches positions strictly between -1 and 0 or between 0 and 1, and any position
            // that rounds to -1 or 1. That covers -1.5 up to, but not including, 1.5. Pages
            // further away keep their last transform.
            if ((MathUtils.isFloatLessThanZero((String.valueOf(position))) && MathUtils.isFloatBiggerThanZero(String.valueOf(position + 1)))
                    || (MathUtils.isFloatBiggerThanZero(String.valueOf(position)) && MathUtils.isFloatLessThanZero(String.valueOf(position - 1)))
                    || Math.round(position) == -1 || Math.round(position) == 1) {
                changePageScaleAndTranslationY(page, (float) (mDefaultPaddingTop * formatToTwoDecimalPlaces(position)));
            } else if (Math.round(position) == 0) {
                changePageScaleAndTranslationY(page, 0);
            }
        } catch (NumberFormatException e) {
            ThemeLog.nofe(TAG, " NumberFormatException: ", e);
        }
    }

}
