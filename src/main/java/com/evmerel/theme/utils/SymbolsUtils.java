/*
 * Fills FontSymbolHelper descriptions of font-glyph icons (code point, weight, size, color,
 * fallback resource) and hands them to FontSymbolSupport, which either draws into an ImageView
 * through loadInto or returns a result from loadDrawable; every getter passes that result back
 * only when it is a Drawable, otherwise null. The loadSymbol methods and the SymbolsType-based
 * getFontSymbolDrawable pair first ask checkSymbolStatus whether the font covers the code point,
 * and loadSymbol then falls back to a plain drawable resource; the other builders call
 * FontSymbolSupport directly. Beyond the instance shared through getInstance, the class holds no
 * state.
 */
package com.evmerel.theme.utils;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import app.format.DrawableLoader;
import com.airbnb.lottie.LottieDrawable;
import com.evmerel.theme.R;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;
import wallpaper2.MiscHelpers;

public final class SymbolsUtils {
    /**
     * Written once by getInstance; volatile so a thread that sees it non-null also sees a fully
     * constructed object.
     */
    public static volatile SymbolsUtils instance;

    /**
     * Loads a helper the caller has already filled, for example one from getFontSymbolHelper; null
     * is returned when FontSymbolSupport yields anything other than a Drawable.
     */
    public Drawable getFontSymbolDrawable(Context context, FontSymbolHelper fontSymbolHelper) {
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false, true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * A null context returns null before any work. relativeColor is fixed at -1, autoRelocate and
     * compatMode are turned on, and a colorRes of -1 skips setColor instead of resolving a
     * resource.
     */
    public Drawable getFontSymbolDrawableHelper(int codePoint, int weight, int fontSize, int resId, Context context, int colorRes) {
        if (context == null) return null;
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = -1;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.autoRelocate = true;
        fontSymbolHelper.compatMode = true;
        if (colorRes != -1) fontSymbolHelper.setColor(context.getColor(colorRes));
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false, true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * Only builds the helper, with no loading and no color; relativeColor is -1 and autoRelocate
     * is off.
     */
    public FontSymbolHelper getFontSymbolHelper(int codePoint, int weight, int fontSize, int resId) {
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.relativeColor = -1;
        fontSymbolHelper.autoRelocate = false;
        fontSymbolHelper.resId = resId;
        return fontSymbolHelper;
    }

    /**
     * Uses R.color.white as the color resource, so a supported glyph is tinted white.
     */
    public void loadSymbol(Context context, ImageView imageView, SymbolsType typeEnum, int relativeColor, int codePoint, int resId) {
        loadSymbol(context, imageView, typeEnum, relativeColor, codePoint, resId, R.color.white);
    }

    public FontSymbolHelper getFontSymbolHelper(int codePoint, int weight, int fontSize, int resId, int relativeColor) {
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.autoRelocate = false;
        return fontSymbolHelper;
    }

    /**
     * On a supported code point, weight, autoRelocate and size come from typeEnum, its size
     * converted from sp to whole pixels; context.getColor runs unconditionally, so context must be
     * non-null here. Otherwise the miss is logged and resId is loaded as an ordinary drawable, and
     * a null context leaves the ImageView unchanged.
     */
    public void loadSymbol(Context context, ImageView imageView, SymbolsType typeEnum, int relativeColor, int codePoint, int resId, int colorRes) {
        if (checkSymbolStatus(codePoint)) {
            FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
            fontSymbolHelper.setColor(context.getColor(colorRes));
            fontSymbolHelper.relativeColor = relativeColor;
            fontSymbolHelper.autoRelocate = typeEnum.isFxIsize();
            fontSymbolHelper.codePoint = codePoint;
            fontSymbolHelper.resId = resId;
            fontSymbolHelper.weight = typeEnum.getWght();
            fontSymbolHelper.size = DensityUtil.sp2pxInt(typeEnum.getSize());
            FontSymbolSupport.getInstance().loadInto(imageView, fontSymbolHelper);
        } else {
            MiscHelpers.logInt("loadSymbol no support codePoint ID=", codePoint, "SymbolsUtils");
            if (context != null) {
                imageView.setImageDrawable(context.getResources().getDrawable(resId, null));
            }
        }
    }

    /**
     * Takes a ready Drawable instead of a resource id; it is stored only when non-null, no resId
     * is set, and autoRelocate is off.
     */
    public FontSymbolHelper getFontSymbolHelper(int codePoint, int weight, int fontSize, Drawable d, int relativeColor) {
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        if (d != null) {
            fontSymbolHelper.drawable = d;
        }
        fontSymbolHelper.autoRelocate = false;
        return fontSymbolHelper;
    }

    /**
     * The only getFontSymbolHelper overload that lets the caller choose autoRelocate; the others
     * force it off.
     */
    public FontSymbolHelper getFontSymbolHelper(int codePoint, int weight, int fontSize, int resId, int relativeColor, boolean autoRelocate) {
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.autoRelocate = autoRelocate;
        return fontSymbolHelper;
    }

    /**
     * The null content description is left unset by the overload below.
     */
    public Drawable getFontSymbolDrawable(Context context, int codePoint, SymbolsType typeEnum, int colorRes, int relativeColor) {
        return getFontSymbolDrawable(context, codePoint, typeEnum, colorRes, relativeColor, null);
    }

    /**
     * Returns null at once when checkSymbolStatus fails, with no fallback drawable. The color is
     * resolved through Resources.getColor rather than Context.getColor, context is not
     * null-checked, and contentDescription is copied only when non-empty, so both null and ""
     * leave the helper's own value.
     */
    public Drawable getFontSymbolDrawable(Context context, int codePoint, SymbolsType typeEnum, int colorRes, int relativeColor, String contentDescription) {
        if (!checkSymbolStatus(codePoint)) return null;
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.setColor(context.getResources().getColor(colorRes));
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = typeEnum.getWght();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.autoRelocate = typeEnum.isFxIsize();
        fontSymbolHelper.size = DensityUtil.sp2pxInt(typeEnum.getSize());
        if (!TextUtils.isEmpty(contentDescription)) {
            fontSymbolHelper.contentDescription = contentDescription;
        }
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false,true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * Matches the six-argument getFontSymbolDrawableHelper except that relativeColor comes from
     * the caller; these two are the only methods that set compatMode.
     */
    public Drawable getFontSymbolDrawableHelper(int codePoint, int weight, int fontSize, int resId, Context context, int colorRes, int relativeColor) {
        if (context == null) return null;
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.autoRelocate = true;
        fontSymbolHelper.compatMode = true;
        if (colorRes != -1) fontSymbolHelper.setColor(context.getColor(colorRes));
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false, true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * Like the overload above but with the caller's autoRelocate and without compatMode; colorRes
     * -1 again skips the color.
     */
    public Drawable getFontSymbolDrawableHelper(Context context, int codePoint, int weight, int fontSize, int colorRes, int relativeColor, boolean autoRelocate, int resId) {
        if (context == null) return null;
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.autoRelocate = autoRelocate;
        if (colorRes != -1) fontSymbolHelper.setColor(context.getColor(colorRes));
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false, true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * The helper is used as given, so its size must already be in pixels. On an unsupported code
     * point only a non-zero resId is loaded, with the ImageView's own context; with resId 0 the
     * view keeps its current image.
     */
    public void loadSymbol(@NonNull ImageView imageView, @NonNull FontSymbolHelper fontSymbolHelper) {
        int codePoint = fontSymbolHelper.codePoint;
        if (checkSymbolStatus(codePoint)) {
            FontSymbolSupport.getInstance().loadInto(imageView, fontSymbolHelper);
        } else {
            MiscHelpers.logInt("loadSymbol no support codePoint ID=", codePoint, "SymbolsUtils");
            int resId = fontSymbolHelper.resId;
            if (resId != 0) {
                imageView.setImageDrawable(DrawableLoader.getDrawable(imageView.getContext(), resId));
            }
        }
    }

    /**
     * color is an already resolved color value, not a resource id, and goes straight to setColor;
     * context and support are not checked and relativeColor stays at the helper's default.
     */
    public Drawable getFontSymbolDrawable(int codePoint, int weight, int fontSize, int resId, Context context, int color) {
        FontSymbolSupport fontSymbolSupport = FontSymbolSupport.getInstance();
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.autoRelocate = false;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.setColor(color);
        Object symbolDrawable = fontSymbolSupport.loadDrawable(context, fontSymbolHelper, false,true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * Sets no color, and copies contentDescription even when null or empty.
     */
    public Drawable getFontSymbolDrawableHelper(Context context, int codePoint, int weight, int fontSize, int relativeColor, String contentDescription, boolean autoRelocate, int resId) {
        if (context == null) return null;
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.contentDescription = contentDescription;
        fontSymbolHelper.autoRelocate = autoRelocate;
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false,true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * Weight and size come from typeEnum, but autoRelocate comes from the argument rather than
     * typeEnum.isFxIsize(); no context, support or color handling.
     */
    public Drawable getFontSymbolDrawableHelper(Context context, int codePoint, int relativeColor, SymbolsType typeEnum, String contentDescription, boolean autoRelocate, int resId) {
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.contentDescription = contentDescription;
        fontSymbolHelper.weight = typeEnum.getWght();
        fontSymbolHelper.size = DensityUtil.sp2pxInt(typeEnum.getSize());
        fontSymbolHelper.autoRelocate = autoRelocate;
        fontSymbolHelper.resId = resId;
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false,true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * colorRes is always resolved with context.getColor, so here -1 does not mean "no color" and
     * context must be non-null.
     */
    public Drawable getFontSymbolDrawableHelper(int codePoint, int weight, int fontSize, int resId, Context context, int colorRes, boolean autoRelocate) {
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.relativeColor = -1;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.autoRelocate = autoRelocate;
        fontSymbolHelper.setColor(context.getColor(colorRes));
        Object symbolDrawable = FontSymbolSupport.getInstance().loadDrawable(context, fontSymbolHelper, false,true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one. The monitor is the
     * FontSymbolSupport class object, so it is shared with any other code synchronizing on that
     * class.
     */
    public static SymbolsUtils getInstance() {
        if (instance == null) {
            synchronized (FontSymbolSupport.class) {
                if (instance == null) {
                    instance = new SymbolsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The font-availability test short-circuits, so no code point is looked up when the symbol
     * font is missing.
     */
    public boolean checkSymbolStatus(int codePoint) {
        if (!FontSymbolSupport.isSymbolFontAvailable()) return false;
        return FontSymbolSupport.isCodePointSupported(codePoint);
    }

    /**
     * Two-color variant: color is the base color, layerColor goes into layerColors under key 0,
     * and mode is "exclusive". Both colors are resolved values, not resource ids; a null context
     * returns null, and support is not checked.
     */
    public Drawable getDynamicFontSymbolDrawable(int codePoint, int weight, int fontSize, int resId, Context context, int color, int layerColor, int relativeColor) {
        if (context == null) return null;
        FontSymbolSupport symbolSupport = FontSymbolSupport.getInstance();
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.autoRelocate = false;
        fontSymbolHelper.resId = resId;
        fontSymbolHelper.setColor(color);
        fontSymbolHelper.layerColors.put(0, layerColor);
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.mode = "exclusive";
        Object symbolDrawable = symbolSupport.loadDrawable(context, fontSymbolHelper, false,true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }

    /**
     * Same setup as getDynamicFontSymbolDrawable, but the helper's drawable is the LottieDrawable
     * instead of a resId, and no layer color is added.
     */
    public Drawable getDynamicFontSymbolIcon(int codePoint, int weight, int fontSize, LottieDrawable lottieDrawable, Context context, int color, int relativeColor) {
        if (context == null) return null;
        FontSymbolSupport symbolSupport = FontSymbolSupport.getInstance();
        FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
        fontSymbolHelper.codePoint = codePoint;
        fontSymbolHelper.size = fontSize;
        fontSymbolHelper.weight = weight;
        fontSymbolHelper.autoRelocate = false;
        fontSymbolHelper.drawable = lottieDrawable;
        fontSymbolHelper.setColor(color);
        fontSymbolHelper.relativeColor = relativeColor;
        fontSymbolHelper.mode = "exclusive";
        Object symbolDrawable = symbolSupport.loadDrawable(context, fontSymbolHelper, false,true);
        if (symbolDrawable instanceof Drawable) return (Drawable) symbolDrawable;
        return null;
    }
}
