/*
 * Every loader here resolves to a plain drawable or null. getSupportLevel is fixed at 0, so each
 * support check reports false, and the checks for whether a drawable is a symbol drawable do too.
 * The Context-based loaders hand the helper to fallbackOf, which picks the first drawable or
 * non-zero resource id the helper holds. The View-based loaders return a null handle, so isLoaded
 * is false for their results. The tint, progress and animation calls work on any Drawable they are
 * given, without needing a symbol first.
 */
package fontsymbol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.SizeF;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Method;

/**
 * Loads icons from the system's symbol font. Where the system has no symbol font (support level
 * 0), no symbol loads: loaders give the helper's fallback drawable or null, and tints apply to
 * plain drawables.
 */
public final class FontSymbolSupport {
    /**
     * One shared instance; it holds no state, and every other member is static.
     */
    private static final FontSymbolSupport INSTANCE = new FontSymbolSupport();

    /** setRenderType(int) of a symbol drawable and of a symbol span, looked up once by callers. */
    public static Method drawableRenderTypeMethod;
    public static Method spanRenderTypeMethod;

    private FontSymbolSupport() {
    }

    public static FontSymbolSupport getInstance() {
        return INSTANCE;
    }

    /** 0: no symbol font; 1 and up: the font's feature level. */
    public static int getSupportLevel() {
        // Every support check below derives from this value: isSupported and its aliases need more
        // than 0, and isDynamicSymbolEnabled needs 2 or more, so all of them are false here.
        return 0;
    }

    public static int getLoadedCount() {
        return 0;
    }

    public static boolean isSupported() {
        return getSupportLevel() > 0;
    }

    public static boolean isSymbolFontAvailable() {
        return isSupported();
    }

    public static boolean isCodePointSupported(int codePoint) {
        // A code point of 0 counts as no symbol even where the font is supported;
        // isSymbolSupported applies the same rule to a resource id.
        return isSupported() && codePoint != 0;
    }

    public static boolean isAvailable() {
        return isSupported();
    }

    public static boolean isSymbolEnabled() {
        return isSupported();
    }

    public static boolean isFontSymbolEnabled() {
        return isSupported();
    }

    public static boolean isEnabled() {
        return isSupported();
    }

    public static boolean isDynamicSymbolEnabled() {
        return getSupportLevel() > 1;
    }

    public static boolean isSymbolSupported(int symbolRes) {
        return isSupported() && symbolRes != 0;
    }

    /** The drawn size of a symbol at a size and weight; null when no symbol font is loaded. */
    public static SizeF getSymbolSize(int symbolRes, float size, int weight) {
        return null;
    }

    public static Object loadSymbol(Context context, FontSymbolHelper helper, boolean fastDraw, boolean autoRefresh) {
        // fastDraw and autoRefresh are ignored by each Context-based loader; the result is
        // fallbackOf's drawable or null.
        return fallbackOf(context, helper);
    }

    public static Object getSymbolDrawable(Context context, FontSymbolHelper helper, boolean fastDraw, boolean autoRefresh) {
        return fallbackOf(context, helper);
    }

    public static Object loadDrawable(Context context, FontSymbolHelper helper, boolean fastDraw, boolean autoRefresh) {
        return fallbackOf(context, helper);
    }

    public static Object getFontSymbolDrawable(Context context, FontSymbolHelper helper, boolean fastDraw, boolean autoRefresh) {
        return fallbackOf(context, helper);
    }

    /**
     * Takes its two flags as Object rather than boolean, but ignores them in the same way.
     */
    public static Object createDrawable(Context context, FontSymbolHelper helper, Object fastDraw, Object autoRefresh) {
        return fallbackOf(context, helper);
    }

    /** Symbols load into views only from the symbol font; the handle is null without it. */
    public static Object loadSymbol(View view, FontSymbolHelper helper) {
        return null;
    }

    public static Object applySymbol(View view, FontSymbolHelper helper) {
        return loadSymbol(view, helper);
    }

    public static Object loadInto(ImageView view, FontSymbolHelper helper) {
        return loadSymbol(view, helper);
    }

    public static Object apply(View view, FontSymbolHelper helper) {
        return loadSymbol(view, helper);
    }

    public static Object setSymbolBackground(View view, FontSymbolHelper helper) {
        return loadSymbol(view, helper);
    }

    public static Object applyTo(View view, FontSymbolHelper helper) {
        return loadSymbol(view, helper);
    }

    public static Object setSymbol(View view, FontSymbolHelper helper) {
        return loadSymbol(view, helper);
    }

    /**
     * Handles from the View-based loaders are null, so this is false for them; any non-null object
     * passes.
     */
    public static boolean isLoaded(Object handle) {
        return handle != null;
    }

    public static boolean isSymbolLoaded(Object handle) {
        return isLoaded(handle);
    }

    public static boolean isValidSymbol(Object handle) {
        return isLoaded(handle);
    }

    public static void setSymbolColor(int index, int color, Object handle) {
        // The index is ignored and the whole drawable is tinted; mutate() keeps the tint from
        // reaching other drawables loaded from the same resource. A handle that is not a Drawable,
        // null included, is left alone.
        if (handle instanceof Drawable) {
            ((Drawable) handle).mutate().setTint(color);
        }
    }

    /** Symbol drawables come only from the symbol font, so none is one without it. */
    public static boolean isSymbolDrawable(Object drawable) {
        return false;
    }

    public static boolean isFontSymbol(Object drawable) {
        return isSymbolDrawable(drawable);
    }

    public static boolean isDrawableAvailable(Object drawable) {
        return isSymbolDrawable(drawable);
    }

    public static boolean isDrawableValid(Object drawable) {
        return isSymbolDrawable(drawable);
    }

    public static boolean isValidDrawable(Object drawable) {
        return isSymbolDrawable(drawable);
    }

    public static boolean isExtendFeature(Object drawable) {
        return isSymbolDrawable(drawable);
    }

    /**
     * Same as setSymbolColor but typed to Drawable; applyColor forwards here.
     */
    public static void applyTint(int index, int color, Drawable drawable) {
        if (drawable != null) {
            drawable.mutate().setTint(color);
        }
    }

    public static void setTint(Drawable drawable, int index, ColorStateList tint) {
        if (drawable != null) {
            // A null tint list passes through to setTintList, which clears any earlier tint list.
            drawable.mutate().setTintList(tint);
        }
    }

    public static void setSymbolTintList(Drawable drawable, int index, ColorStateList tint) {
        setTint(drawable, index, tint);
    }

    public static void applyColor(int index, int color, Drawable drawable) {
        applyTint(index, color, drawable);
    }

    public static void setAnimationEnabled(Drawable drawable, boolean enabled) {
        // Only disabling has an effect, by stopping an Animatable; enabling does not start it,
        // which is left to startAnim.
        if (!enabled && drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    public static void setProgress(Drawable drawable, float progress) {
        if (drawable != null) {
            // Progress 0 to 1 maps onto the drawable level 0 to 10000, truncated: 0.25 gives 2500
            // and 0.33333 gives 3333. Values outside 0 to 1 are passed on scaled, without
            // clamping.
            drawable.setLevel((int) (progress * 10000));
        }
    }

    public static void startAnim(Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public static void startAnimation(Drawable drawable) {
        startAnim(drawable);
    }

    /**
     * Precedence: an AttributeBuilder's defaultDrawable, then fallbackDrawable, iconDrawable and
     * drawable, then a resource id. A null helper gives null.
     */
    private static Drawable fallbackOf(Context context, FontSymbolHelper helper) {
        if (helper == null) {
            return null;
        }
        if (helper instanceof AttributeBuilder && ((AttributeBuilder) helper).defaultDrawable != null) {
            return ((AttributeBuilder) helper).defaultDrawable;
        }
        if (helper.fallbackDrawable != null) {
            return helper.fallbackDrawable;
        }
        if (helper.iconDrawable != null) {
            return helper.iconDrawable;
        }
        if (helper.drawable != null) {
            return helper.drawable;
        }
        // The first non-zero id in the order fallbackResId, fallbackRes, defIconResId,
        // drawableRes, iconRes wins, and resId is used when all five are 0. For example, with
        // fallbackResId and fallbackRes 0 and defIconResId set, defIconResId is loaded even if
        // iconRes is also set.
        int res = helper.fallbackResId != 0 ? helper.fallbackResId : helper.fallbackRes != 0 ? helper.fallbackRes
                : helper.defIconResId != 0 ? helper.defIconResId : helper.drawableRes != 0 ? helper.drawableRes
                : helper.iconRes != 0 ? helper.iconRes : helper.resId;
        // An id of 0 or a null context gives null, even when the other is present.
        return res != 0 && context != null ? context.getDrawable(res) : null;
    }
}
