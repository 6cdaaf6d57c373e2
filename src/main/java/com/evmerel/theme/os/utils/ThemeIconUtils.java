/*
 * Static helpers that apply the system-themed corner radius and system colors to views and
 * drawables. Overloads that take originRadius and oRoundLevel resolve the radius through
 * ThemeAppIconManager.getInstance().getRadius, so they follow the current system fillet level; the
 * float overloads use the given radius as is. The color helpers choose a system color index for
 * day or night mode when ROM 14.0 and system color mode are both on, and fall back to a caller
 * default when the result is 0. The alpha helpers either replace or composite ARGB alpha channels.
 */
package com.evmerel.theme.os.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;

public class ThemeIconUtils {

    /**
     * The view's width and height are read on each outline request, so the rounded rect follows
     * size changes.
     */
    public static ViewOutlineProvider createOutLineProvider(float radius) {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
    }

    /**
     * The radius is looked up on every getOutline call, so a re-requested outline picks up a
     * changed fillet level.
     */
    public static ViewOutlineProvider createOutLineProvider(int originRadius, int oRoundLevel) {

        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        ThemeAppIconManager.getInstance().getRadius(originRadius, oRoundLevel));
            }
        };
    }

    /**
     * The radius is resolved once, when the drawable is created; a later level change needs a new
     * drawable.
     */
    public static GradientDrawable createRoundCornerFilledDrawable(int originRadius, int oRoundLevel, int color) {
        float r = ThemeAppIconManager.getInstance().getRadius(originRadius, oRoundLevel);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(r);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static GradientDrawable createRoundCornerFilledDrawable(int originRadius, int oRoundLevel, ColorStateList color) {
        float r = ThemeAppIconManager.getInstance().getRadius(originRadius, oRoundLevel);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(r);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static GradientDrawable createRoundCornerFrameDrawable(int originRadius, int borderWidth, int oRoundLevel, int borderColor) {
        float r = ThemeAppIconManager.getInstance().getRadius(originRadius, oRoundLevel);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(r);
        gradientDrawable.setStroke(borderWidth, borderColor);
        return gradientDrawable;
    }

    public static GradientDrawable createRoundCornerFrameDrawable(int originRadius, int borderWidth, int oRoundLevel, int borderColor, int filledColor) {
        float r = ThemeAppIconManager.getInstance().getRadius(originRadius, oRoundLevel);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(r);
        gradientDrawable.setStroke(borderWidth, borderColor);
        gradientDrawable.setColor(filledColor);
        return gradientDrawable;
    }

    /**
     * Clipping is turned on so the view's content is cut to the rounded outline, not just its
     * shadow.
     */
    public static void setOutlineProvider(View iconView, float radius) {
        if (iconView == null) {
            return;
        }
        iconView.setOutlineProvider(createOutLineProvider(radius));
        iconView.setClipToOutline(true);
    }

    public static void setOutlineProvider(View iconView, int originRadius, int oRoundLevel) {
        if (iconView == null) {
            return;
        }
        iconView.setOutlineProvider(createOutLineProvider(originRadius, oRoundLevel));
        iconView.setClipToOutline(true);
    }

    public static void setViewRoundCornerFilledBackground(View targetView, int originRadius, int oRoundLevel, int color) {
        if (targetView == null) {
            return;
        }

        targetView.setBackground(createRoundCornerFilledDrawable(originRadius, oRoundLevel, color));
        targetView.invalidate();
    }

    public static void setViewRoundCornerFilledBackground(View targetView, int originRadius, int oRoundLevel, ColorStateList color) {
        if (targetView == null) {
            return;
        }
        // A FilterTagTextView whose text equals the search_hot_exchange string gets a fixed
        // drawable resource, and the themed radius and color are not applied to it.
        if (targetView instanceof FilterTagTextView
                && TextUtils.equals(((FilterTagTextView)targetView).getText(), ThemeApp.getInstance().getString(R.string.search_hot_exchange))) {
            targetView.setBackgroundResource(R.drawable.shape_tag_tab_change);
        } else {
            targetView.setBackground(createRoundCornerFilledDrawable(originRadius, oRoundLevel, color));
            targetView.invalidate();
        }
    }

    public static void setViewRoundCornerFrameBackground(View targetView, int originRadius, int borderWidth, int oRoundLevel, int borderColor) {
        if (targetView == null) {
            return;
        }

        targetView.setBackground(createRoundCornerFrameDrawable(originRadius, borderWidth, oRoundLevel, borderColor));
    }

    public static void setViewRoundCornerFrameBackground(View targetView, int originRadius, int borderWidth, int oRoundLevel, int borderColor, int filledColor) {
        if (targetView == null) {
            return;
        }

        targetView.setBackground(createRoundCornerFrameDrawable(originRadius, borderWidth, oRoundLevel, borderColor, filledColor));
    }

    public static Drawable getDrawableByTintColor(Drawable drawable, int tintColor) {
        if (drawable != null) {
            drawable.setTint(tintColor);
        }
        return drawable;
    }

    public static Drawable getDrawableByTintColor(int drawableId, int tintColor) {
        Drawable drawable = ThemeApp.getInstance().getApplicationContext().getDrawable(drawableId);
        if (drawable != null) {
            drawable.setTint(tintColor);
        }
        return drawable;
    }

    /**
     * The first color, fetched with argument 2, sits at the bottom of the gradient and the second,
     * fetched with 4, at the top, both at full alpha.
     */
    public static GradientDrawable getGradientDrawable(String key) {
        int[] iArr = {ThemeColorUtils.newInstance().getPureColors(key, 2, 1.0f), ThemeColorUtils.newInstance().getPureColors(key, 4, 1.0f)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, iArr);
        return gradientDrawable;
    }

    /**
     * i is the day index, i2 the night index and i3 the fallback. Example: ROM 14.0, color mode on
     * and night mode, but colors are null, so getSysColor(i2) returns 0 and i3 is returned.
     */
    public static int getOS4SysColor(int i, int i2, int i3) {
        int defaultColor = i3;
        if (OsVersionUtils.isSystemRom140Version() && ThemeAppIconManager.isSysTemColorOpen()) {
            defaultColor = !ThemeUtils.isNightMode() ? ThemeAppIconManager.getSysColor(i) : ThemeAppIconManager.getSysColor(i2);
        }
        if (defaultColor == 0) {
            return i3;
        }
        return defaultColor;
    }

    /**
     * Alpha is applied before the zero check. So a missing system color with f = 0.5 gives
     * 0x7F000000 rather than i3; only a missing color with an alpha that rounds to 0 falls back.
     */
    public static int getOS4SysColor(int i, float f, int i2, float f2, int i3) {
        int colorWithAlpha = i3;
        if (OsVersionUtils.isSystemRom140Version() && ThemeAppIconManager.isSysTemColorOpen()) {
            if (!ThemeUtils.isNightMode()) {
                colorWithAlpha = getColorWithAlpha(f, ThemeAppIconManager.getSysColor(i));
            } else {
                colorWithAlpha = getColorWithAlpha(f2, ThemeAppIconManager.getSysColor(i2));
            }
        }
        if (colorWithAlpha == 0) {
            return i3;
        }
        return colorWithAlpha;
    }

    public static boolean is0S4SysColorOpenDefaultMode() {
        return OsVersionUtils.isSystemRom140Version() && ThemeAppIconManager.isSysTemColorOpen() && !ThemeUtils.isNightMode();
    }

    public static boolean isOS4SysColorOpenNightMode() {
        return OsVersionUtils.isSystemRom140Version() && ThemeAppIconManager.isSysTemColorOpen() && ThemeUtils.isNightMode();
    }

    /**
     * There is no ROM check here, but getSysColor returns 0 below ROM 14.0, so the comparison with
     * -1 fails there.
     */
    public static boolean isSysBlackAndWhiteColor() {
        return ThemeAppIconManager.isSysTemColorOpen() && ThemeAppIconManager.getSysColor(1) == -1;
    }

    public static boolean isSysBlackAndWhiteColorInNightMode() {
        // getSysColor is static, yet calling it through getInstance() still evaluates that call,
        // so the singleton is created if it isn't yet.
        return ThemeAppIconManager.isSysTemColorOpen() && ThemeUtils.isNightMode()
                && ThemeAppIconManager.getInstance().getSysColor(1) == -1 ;
    }

    public static void setTextViewColorWithPressEffect(TextView view, int stateColor) {
        if (view == null) {
            return;
        }

        // The pressed spec comes first because ColorStateList uses the first spec that matches,
        // and the empty spec matches every state. Example: stateColor 0xFF3366FF gives a pressed
        // color of 0x7F3366FF.
        int[][] states = {
                {android.R.attr.state_pressed},
                {}
        };
        int[] colors = {
                getColorWithAlpha(0.5f, stateColor),
                stateColor
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        view.setTextColor(colorStateList);
    }

    /**
     * Only an existing GradientDrawable background has its radius changed in place; any other
     * background, or none, is left as it is.
     */
    public static void setViewRoundCornerStrokeBackground(View v, int originRadius, int oRoundLevel) {
        if (v == null) return;
        Drawable drawable = v.getBackground();
        if (!(drawable instanceof GradientDrawable)) return;
        GradientDrawable shape = (GradientDrawable) drawable;
        float radius = ThemeAppIconManager.getInstance().getRadius(originRadius, oRoundLevel);
        shape.setCornerRadius(radius);
        v.setBackground(shape);
    }

    /**
     * The pressed layer has a half-alpha border and an explicit transparent fill. As with the text
     * colors, the pressed state is added before the catch-all empty state.
     */
    public static void setViewRoundCornerFrameBackgroundWithPressEffect(View targetView, int originRadius, int borderWidth, int oRoundLevel, int borderColor) {
        if (targetView == null) {
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        float r = ThemeAppIconManager.getInstance().getRadius(originRadius, oRoundLevel);
        int pressedBorderColor = getColorWithAlpha(0.5f, borderColor);

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setCornerRadius(r);
        pressDrawable.setColor(Color.TRANSPARENT);
        pressDrawable.setStroke(borderWidth, pressedBorderColor);

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(r);
        defaultDrawable.setStroke(borderWidth, borderColor);

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        targetView.setBackground(stateListDrawable);
    }

    /**
     * Replaces the alpha channel rather than scaling it, clamping to 0..255; adding works like OR
     * because the bits don't overlap. Example: alpha 0.5 with 0x80112233 gives 127 << 24, so
     * 0x7F112233, and alpha 1.2 clamps to 255.
     */
    public static int getColorWithAlpha(float alpha, int color) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & color;
        return a + rgb;
    }

    /**
     * Source-over compositing of unpremultiplied colors, dividing each channel by the combined
     * alpha. Example: 0x80FF0000 over opaque 0xFF0000FF gives alpha 1 with red and blue each about
     * 128. Two fully transparent inputs give 0/0 = NaN, which casts to 0, so the result is 0.
     */
    public static int alphaBlend(int foreground, int background) {
        float foregroundAlpha = Color.alpha(foreground) / 255f;
        int foregroundRed = Color.red(foreground);
        int foregroundGreen = Color.green(foreground);
        int foregroundBlue = Color.blue(foreground);

        float backgroundAlpha = Color.alpha(background) / 255f;
        int backgroundRed = Color.red(background);
        int backgroundGreen = Color.green(background);
        int backgroundBlue = Color.blue(background);

        float alpha = foregroundAlpha + backgroundAlpha * (1 - foregroundAlpha);
        int red = (int) ((foregroundRed * foregroundAlpha + backgroundRed * backgroundAlpha * (1 - foregroundAlpha)) / alpha);
        int green = (int) ((foregroundGreen * foregroundAlpha + backgroundGreen * backgroundAlpha * (1 - foregroundAlpha)) / alpha);
        int blue = (int) ((foregroundBlue * foregroundAlpha + backgroundBlue * backgroundAlpha * (1 - foregroundAlpha)) / alpha);

        return Color.argb((int) (alpha * 255), red, green, blue);
    }
}
