package com.torviria.widget.vgearseekbar;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.bridge.ContextBridge;

/**
 * Handles dynamic-color updates for VBaseSeekbar.
 */
public final class DynamicColorUpdater implements VThemeIconUtils.ISystemColorRom14 {
    public final VBaseSeekbar seekbar;

    public DynamicColorUpdater(VBaseSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    /**
     * Day-mode dynamic colours. When isRomVersion(5.0F) is false and useSimpleDynamicColor is set,
     * only the progress fill and the thumb are recoloured. Otherwise the full palette is applied
     * to progress, toast, ticks and thumb.
     */
    @Override
    public void setMyDynamicColor() {
        VLogUtils.d("VBaseSeekbar_6.0.2.2", " setDynamicColor");
        ContextBridge context = seekbar.contextBridge;
        // The simple path keeps the stored background colour (minColor) and swaps only the fill colour,
        // so a caller-set background survives.
        if (!SeekbarStyleUtils.isRomVersion(5.0F, context) && seekbar.useSimpleDynamicColor) {
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_40);
            seekbar.applyBackgroundColors(seekbar.minColor, primaryColor);
            seekbar.changeThumbColor(primaryColor, -1);
        } else {
            int primaryIndex = VThemeIconUtils.MY_INDEX_40;
            int neutralIndex = VThemeIconUtils.MY_INDEX_10;
            // This callback also checks night mode. Primary moves from index 40 to 80 and neutral
            // from 10 to 90, but neutralDarkColor below stays at index 10 in both themes.
            if (VThemeIconUtils.isNightMode(context)) {
                primaryIndex = VThemeIconUtils.MY_INDEX_80;
                neutralIndex = VThemeIconUtils.MY_INDEX_90;
            }
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, primaryIndex);
            int neutralColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, neutralIndex);
            int primaryLightColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_100);
            int neutralDarkColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,
                    VThemeIconUtils.MY_INDEX_10);
            // The tick pair uses the same index-10 neutral twice: once with a 0.25 alpha factor
            // and once as-is.
            int neutralDarkAlphaColor = VViewUtils.colorPlusAlpha(neutralDarkColor, 0.25F);
            // An explicit progress colour from the caller wins over the palette. Its stored
            // background is reused with it.
            if (seekbar.hasCustomProgressColor) {
                seekbar.applyBackgroundColors(seekbar.minColor, seekbar.progressColor);
            } else {
                seekbar.applyBackgroundColors(VViewUtils.colorPlusAlpha(neutralColor, 0.1F), primaryColor);
            }
            seekbar.applyToastColors(primaryColor, primaryLightColor, false);
            seekbar.applyTickMarkColor(neutralDarkAlphaColor, neutralDarkColor);
            // The same rule applies to the thumb: caller colours win, and only the fill falls back
            // to primary.
            if (seekbar.hasCustomThumbColor) {
                seekbar.changeThumbColor(seekbar.thumbColor, seekbar.customThumbSecondaryColor);
            } else {
                seekbar.setThumbColor(primaryColor);
            }
        }
    }

    /**
     * Night variant with fixed indices (primary 80 and 20, neutral 90) that don't depend on
     * isNightMode. The simple path and the caller-colour precedence match setMyDynamicColor.
     */
    @Override
    public void setMyDynamicColorNightMode() {
        VLogUtils.d("VBaseSeekbar_6.0.2.2", " setDynamicColorNightMode");
        ContextBridge context = seekbar.contextBridge;
        if (!SeekbarStyleUtils.isRomVersion(5.0F, context) && seekbar.useSimpleDynamicColor) {
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_80);
            seekbar.applyBackgroundColors(seekbar.minColor, primaryColor);
            seekbar.changeThumbColor(primaryColor, -1);
        } else {
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_80);
            int neutralColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,
                    VThemeIconUtils.MY_INDEX_90);
            int primaryDarkColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_20);
            int neutralAlphaColor = VViewUtils.colorPlusAlpha(neutralColor, 0.35F);
            int primaryDarkAlphaColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(context,
                    VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20), 0.4F);
            if (seekbar.hasCustomProgressColor) {
                seekbar.applyBackgroundColors(seekbar.minColor, seekbar.progressColor);
            } else {
                // The background alpha factor is 0.2 here, against 0.1 in day mode.
                seekbar.applyBackgroundColors(VViewUtils.colorPlusAlpha(neutralColor, 0.2F), primaryColor);
            }
            seekbar.applyToastColors(primaryColor, primaryDarkColor, false);
            seekbar.applyTickMarkColor(neutralAlphaColor, primaryDarkAlphaColor);
            if (seekbar.hasCustomThumbColor) {
                seekbar.changeThumbColor(seekbar.thumbColor, seekbar.customThumbSecondaryColor);
            } else {
                seekbar.setThumbColor(primaryColor);
            }
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] ints) {
        VBaseSeekbar.setSeekbarDayColorFromHost(seekbar, ints);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] ints) {
        VBaseSeekbar.setSeekbarNightColorFromHost(seekbar, ints);
    }

    @Override
    public void setSystemColorRom13AndLess(float v) {
        VBaseSeekbar.setSeekbarColorRom13FromHost(seekbar, v);
    }

    /**
     * Restores non-dynamic defaults. For each part the priority is: caller colour, then caller
     * drawable, then theme main colour. A theme main colour of 0 leaves that part as it was,
     * except the non-Vos6 toast.
     */
    @Override
    public void setViewDefaultColor() {
        boolean isVos6 = SeekbarStyleUtils.isVos6;
        ContextBridge context = seekbar.contextBridge;
        if (isVos6) {
            int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
            if (seekbar.hasCustomProgressColor) {
                // saveProgressColors takes (progress, background), while the drawable factory
                // takes (background, progress, second). Keep the argument orders apart.
                seekbar.saveProgressColors(seekbar.progressColor, seekbar.minColor);
                seekbar.setProgressDrawableInternal(seekbar.currentProgressDrawable = SeekbarStyleUtils.createProgressDrawableVos6(
                        context, seekbar.minColor, seekbar.progressColor, seekbar.progressSecondColor,
                        seekbar.progressHeight, seekbar.progressCornerRadius));
            } else {
                Drawable drawable;
                if (seekbar.hasCustomProgressDrawable && (drawable = seekbar.userProgressDrawable) != null) {
                    seekbar.setProgressDrawableInternal(drawable);
                } else if (themeMainColor != 0) {
                    // isVos6 is already true here, so simpleStyle depends only on the ROM check
                    // and useSimpleDynamicColor. The simple style takes the vos5 background
                    // colour.
                    boolean simpleStyle = isVos6 && !SeekbarStyleUtils.isRomVersion(5.0F, context)
                            && seekbar.useSimpleDynamicColor;
                    int vos6BackgroundColor = context.getResources()
                            .getColor(R.color.torviria_seekbar_progress_background_color_vos6_0);
                    int vos5BackgroundColor = context.getResources()
                            .getColor(R.color.torviria_seekbar_background_color_vos_5);
                    seekbar.saveProgressColors(themeMainColor, simpleStyle ? vos5BackgroundColor : vos6BackgroundColor);
                    // When shouldShowProgressColor() is false, 0 is passed for both fill colours,
                    // so only the background colour reaches the drawable.
                    seekbar.setProgressDrawableInternal(seekbar.currentProgressDrawable = SeekbarStyleUtils.createProgressDrawableVos6(
                            context, !simpleStyle ? vos6BackgroundColor : vos5BackgroundColor,
                            seekbar.shouldShowProgressColor() ? themeMainColor : 0,
                            seekbar.shouldShowProgressColor()
                                    ? context.getResources().getColor(R.color.torviria_seekbar_progress_color_vos6_0) : 0,
                            seekbar.progressHeight, seekbar.progressCornerRadius));
                }
            }
            if (seekbar.hasCustomThumbColor) {
                seekbar.changeThumbColor(seekbar.thumbColor, seekbar.customThumbSecondaryColor);
            } else {
                Drawable drawable;
                if (seekbar.hasCustomThumb && (drawable = seekbar.userThumbDrawable) != null) {
                    seekbar.setThumbInternal(drawable);
                } else if (themeMainColor != 0) {
                    seekbar.changeThumbColor(themeMainColor, -1);
                }
            }
            if (seekbar.isCustomToastColor) {
                seekbar.applyToastColors(seekbar.customToastColor, -1, false);
            } else if (themeMainColor != 0) {
                seekbar.applyToastColors(themeMainColor, -1, false);
            }
            seekbar.applyTickMarkColor(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            // The non-Vos6 path builds with progressCornerRadiusRom13 and doesn't update
            // currentProgressDrawable. With useDefaultProgressDrawable set, a non-null
            // defaultProgressDrawable takes priority over the theme colour.
            boolean useDefaultProgressDrawable = seekbar.useDefaultProgressDrawable;
            VLogUtils.d("VBaseSeekbar_6.0.2.2",
                    "setSeekbarViewDefaultColor:" + useDefaultProgressDrawable + ",isSetProgressColor:"
                            + seekbar.hasCustomProgressColor + ",isProgressDrawableFromUser:"
                            + seekbar.hasCustomProgressDrawable + ",mUserProgressDrawable:"
                            + seekbar.userProgressDrawable);
            if (seekbar.hasCustomProgressColor) {
                seekbar.setProgressDrawableInternal(SeekbarStyleUtils.createProgressDrawable(context,
                        seekbar.minColor, seekbar.progressColor, seekbar.progressSecondColor,
                        seekbar.progressHeight, seekbar.progressCornerRadiusRom13));
            } else {
                Drawable drawable;
                if (seekbar.hasCustomProgressDrawable && (drawable = seekbar.userProgressDrawable) != null) {
                    seekbar.setProgressDrawableInternal(drawable);
                } else {
                    LayerDrawable defaultDrawable;
                    if (useDefaultProgressDrawable && (defaultDrawable = seekbar.defaultProgressDrawable) != null) {
                        seekbar.setProgressDrawableInternal(defaultDrawable);
                    } else {
                        int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
                        if (themeMainColor != 0) {
                            VLogUtils.d("VBaseSeekbar_6.0.2.2",
                                    "setSeekbarViewDefaultColor:mainThemeColor:" + Integer.toHexString(themeMainColor));
                            seekbar.setProgressDrawableInternal(SeekbarStyleUtils.createProgressDrawable(context,
                                    context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                                    seekbar.shouldShowProgressColor() ? themeMainColor : 0,
                                    seekbar.shouldShowProgressColor()
                                            ? VResUtils.getColor(context,
                                            R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5) : 0,
                                    seekbar.progressHeight, seekbar.progressCornerRadiusRom13));
                            // Colours are saved only after the drawable is set, and only when the
                            // theme colour is non-zero. The Vos6 branch saves them first.
                            seekbar.saveProgressColors(themeMainColor,
                                    context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5));
                        }
                    }
                }
            }
            if (seekbar.hasCustomThumbColor) {
                seekbar.changeThumbColor(seekbar.thumbColor, seekbar.customThumbSecondaryColor);
            } else {
                Drawable drawable;
                if (seekbar.hasCustomThumb && (drawable = seekbar.userThumbDrawable) != null) {
                    seekbar.setThumbInternal(drawable);
                } else {
                    int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
                    if (themeMainColor != 0) {
                        seekbar.setThumbColor(themeMainColor);
                    }
                }
            }
            if (seekbar.isCustomToastColor) {
                seekbar.applyToastColors(seekbar.customToastColor, -1, false);
            } else {
                int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
                // Unlike the Vos6 branch, the toast always gets a colour here. It falls back to
                // the resource colour when the theme main colour is 0.
                seekbar.applyToastColors(themeMainColor == 0
                        ? context.getResources().getColor(R.color.torviria_vseekbar_toast_color_rom14_0)
                        : themeMainColor, -1, false);
            }
            seekbar.applyTickMarkColor(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }
}
