/*
 * Tablet preview sizing helpers: one computes what fraction of the screen one preview card takes,
 * gaps included, and the others decide orientation from display rotation or from the
 * configuration. Card sizes come from dimension resources, and the screen extent comes from
 * ScreenUtils, which picks height or width by the rotation check.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.compose.material.ripple.n_2;
import app.format.TextHelper;
import com.evmerel.theme.base.R;

public abstract class PadPreviewUtils {
    public static float getPadPreviewWidthRate(Context context, int cardType, int position, int size) {
        // Without a context, and for card types other than 1, 105 and 4, the rate is 1.0.
        if (context == null) {
            return 1.0f;
        }

        if (cardType == 1
                || cardType == 105
                || cardType == 4) {

            int pad_screen_width;
            if (isScreenLandscape(context)) {
                pad_screen_width = ScreenUtils.realScreenHeight(context);
            } else {
                pad_screen_width = ScreenUtils.realScreenWidth(context);
            }

            int width = context.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
            // Types 1 and 105 switch to the preview height dimension in landscape; type 4 always
            // keeps the width dimension.
            if ((cardType == 1
                    || cardType == 105)
                    && isScreenLandscape(context)) {
                width = context.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
            }

            int space1Width = context.getResources().getDimensionPixelSize(R.dimen.res_preview_space1_width);
            int space2Width = context.getResources().getDimensionPixelSize(R.dimen.res_preview_space2_width);

            int total = width;
            // First card adds space1, last adds both, others add space2. Example with width 300,
            // space1 20, space2 10 on a 1000 px extent: first 0.32, middle 0.31, last 0.33. With
            // size 1 the single card counts as first.
            if (position == 0) {
                total = total + space1Width;
            } else {
                if (position == size - 1) {
                    total = total + space2Width + space1Width;
                } else {
                    total = total + space2Width;
                }
            }

            // Multiplying by 1.0f makes the division floating point instead of integer.
            return total / (pad_screen_width * 1.0f);
        }
        return 1.0f;
    }

    public static boolean isScreenLandscape(Context context) {
        if (context == null) {
            return true;
        }
        boolean isVertical = isVerticalScreen(context);
        ThemeLog.v("PadUtils", "realScreenWidthInPad isPortait = " + isVertical);

        // The result rests only on display rotation; the configuration check above feeds just the
        // log line.
        return !isPadVerticalScreen(context);
    }

    public static boolean isPadVerticalScreen(Context context) {
        int rotation = Surface.ROTATION_0;
        try {
            // On API 30 and up an Activity reads its own display; other contexts use the window
            // manager's default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
                Display display = context.getDisplay();
                rotation = display.getRotation();
            } else {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                rotation = wm.getDefaultDisplay().getRotation();
            }
        } catch (Exception e) {
            n_2.w("isPadVerticalScreen:", e, "PadUtils");
        }
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    /**
     * 判断设备是否处于竖屏状态
     *
     * @return true处于竖屏 false 处于横屏
     */
    public static boolean isVerticalScreen(Context context) {
        if (context == null) {
            return true;
        }

        try {
            int orientation = context.getResources().getConfiguration().orientation;

            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                return false;
            }
            return true;
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("isVerticalScreen error: "), "PadUtils");
        }
        return true;
    }
}
