// Stands in for the UI core's VResUtils (vendor library that no registry serves): resource look-ups with safe fallbacks.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

public class VResUtils {
    private static final String TAG = "VResUtils";

    public static int dp2Px(float dp) {
        return VPixelUtils.dp2Px(dp);
    }

    public static int px2Dp(int px) {
        return VPixelUtils.px2dp(px);
    }

    public static boolean isAvailableResId(int resId) {
        return resId != 0 && resId != -1 && (resId >>> 24) != 0;
    }

    public static int getColor(Context context, int resId) {
        try {
            return context.getResources().getColor(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColor: " + e);
            return 0;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        try {
            return context.getResources().getColorStateList(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColorStateList: " + e);
            return null;
        }
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelSize: " + e);
            return 0;
        }
    }

    public static int getDimensionPixelOffset(Context context, int resId) {
        try {
            return context.getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelOffset: " + e);
            return 0;
        }
    }

    /** The dimension as written in the resource, without the display metrics applied. */
    public static int getDimensionNoMetrics(Context context, int resId) {
        try {
            TypedValue value = new TypedValue();
            context.getResources().getValue(resId, value, true);
            return (int) TypedValue.complexToFloat(value.data);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionNoMetrics: " + e);
            return 0;
        }
    }

    public static int getInteger(Context context, int resId) {
        try {
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getInteger: " + e);
            return 0;
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDrawable: " + e);
            return null;
        }
    }

    public static String getString(Context context, int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getString: " + e);
            return "";
        }
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        try {
            return context.getResources().getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getString: " + e);
            return "";
        }
    }

    public static int getIdentifier(Context context, String name, String type) {
        return getIdentifier(context, name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String name, String type, String packageName) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static String getIdResNameByValue(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return "no-id";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    public static boolean isLanguageBurmese(Context context) {
        return "my".equals(locale(context).getLanguage());
    }

    public static boolean isLanguageArabicSimple(Context context) {
        return "ar".equals(locale(context).getLanguage());
    }

    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** The dimension's raw value as the resource writes it. */
    public static TypedValue getDimensionTypeValue(Context context, int resId) {
        TypedValue value = new TypedValue();
        try {
            context.getResources().getValue(resId, value, true);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionTypeValue: " + e);
        }
        return value;
    }

    /** The unit (TypedValue.COMPLEX_UNIT_...) of a dimension value. */
    public static int getTypedValueComplexUnit(TypedValue value) {
        return value.getComplexUnit();
    }

    /** The number of a dimension value in its own unit. */
    public static float getTypedValueNoMetricsValue(TypedValue value) {
        return TypedValue.complexToFloat(value.data);
    }

    public static boolean isLanguageChinaSimple(Context context) {
        Locale locale = locale(context);
        return "zh".equals(locale.getLanguage()) && !"TW".equals(locale.getCountry()) && !"HK".equals(locale.getCountry());
    }
}
