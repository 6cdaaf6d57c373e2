/*
 * Wraps resource lookups so that bad input yields a fixed fallback instead of an exception. The
 * getters reject resource ids 0 and -1 through isValidResId and catch lookup errors, returning 0,
 * null or an empty string. The rest are small conversions: pixels to dp with the system density,
 * replacing a color's alpha, and a Chinese check on the first configured locale.
 */
package app.dalletec;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.Locale;

import app.settings.scroll.CommonUtils;

public class ResourceHelper {

    /**
     * Hands the argument to CommonUtils.dpToPx and returns its result unchanged.
     */
    public static int getNightModeColor(int px) {
        return CommonUtils.dpToPx(px);
    }

    public static int getColorSafe(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        try {
            if (!isValidResId(resId)) {
                return 0;
            }
            return context.getResources().getColor(resId);
        } catch (Exception unused) {
            return 0;
        }
    }

    public static ColorStateList getColorStateListSafe(Context context, int resLayout) {
        ColorStateList colorStateList = null;
        if (context != null && isValidResId(resLayout)) {
            try {
                colorStateList = context.getResources().getColorStateList(resLayout);
            } catch (Exception unused) {
            }
        }
        return colorStateList;
    }

    public static float getFloatSafe(Context context, int resId) {
        if (context == null) {
            return 0.0f;
        }
        try {
            if (!isValidResId(resId)) {
                return 0.0f;
            }
            TypedValue typedValue = new TypedValue();
            context.getResources().getValue(resId, typedValue, true);
            // Type 5 is TypedValue.TYPE_DIMENSION, converted to its plain number without display
            // metrics. Type 4 is TYPE_FLOAT, stored as raw float bits. Any other type, such as an
            // integer, gives 0.
            if (typedValue.type == 5) {
                return TypedValue.complexToFloat(typedValue.data);
            }
            if (typedValue.type == 4) {
                return Float.intBitsToFloat(typedValue.data);
            }
            return 0.0f;
        } catch (Exception unused) {
            return 0.0f;
        }
    }

    public static int getDimensionPixelSafe(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        try {
            if (!isValidResId(resId)) {
                return 0;
            }
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception unused) {
            return 0;
        }
    }

    public static Drawable getDrawableSafe(Context context, int resId) {
        if (context == null) {
            return null;
        }
        try {
            if (!isValidResId(resId)) {
                return null;
            }
            return context.getDrawable(resId);
        } catch (Exception unused) {
            return null;
        }
    }

    public static int getIdentifierSafe(Context context, String name, String defType, String packageName) {
        try {
            return context.getResources().getIdentifier(name, defType, packageName);
        } catch (Exception ignored) {
            return -1;
        }
    }

    public static int getIntegerSafe(Context context, int resId) {
        // Unlike the other getters there is no null check on context; a null context throws inside
        // the try and gives 0.
        try {
            if (isValidResId(resId)) {
                return context.getResources().getInteger(resId);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static String getStringSafe(Context context, int resId) {
        // A null context gives null, while an invalid id or a failed lookup gives an empty string,
        // so callers may see either.
        if (context == null) {
            return null;
        }
        try {
            if (!isValidResId(resId)) {
                return "";
            }
            return context.getString(resId);
        } catch (Exception unused) {
            return "";
        }
    }

    public static boolean isChineseLocale(Context context) {
        // Only the first locale is checked. Language and country are joined with a dash, so zh
        // with an empty country gives zh-, zh with CN gives zh-CN, and zh-TW matches none of the
        // suffixes.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String str = language + "-" + country;
        return str.endsWith("zh-") || str.endsWith("zh-CN") || str.endsWith("zh-rCN");
    }

    public static int pxToDp(int px) {
        // Uses the system display density, not a context's; at density 3.0, 100 px becomes 33.33
        // and rounds to 33.
        return Math.round(((float) px) / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 color bits and puts alpha in the top byte; 0x80FF0000 with alpha 255
        // gives 0xFFFF0000.
        return (color & 16777215) | (alpha << 24);
    }

    public static boolean isValidResId(int resId) {
        // -1 is also what getIdentifierSafe returns on failure, so its result can go straight into
        // the getters.
        return !(resId == 0 || resId == -1);
    }

}
