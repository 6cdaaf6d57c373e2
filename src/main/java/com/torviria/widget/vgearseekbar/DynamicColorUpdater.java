/*
 * Pushes theme colours into a VBaseSeekbar by reading palette colours from VThemeIconUtils and
 * handing them to the seekbar's colour setters: applyBackgroundColors, changeThumbColor,
 * setThumbColor, applyToastColors and applyTickMarkColor. The updater keeps no state besides the
 * seekbar reference, and reads the seekbar's public fields (contextBridge, minColor and the
 * custom-colour flags). The two dynamic-colour methods pick palette indices for day or night. The
 * three system-colour methods forward their argument to static VBaseSeekbar helpers, and
 * setViewDefaultColor falls back to user drawables or the theme main colour. Outside the
 * simple-track branches, caller-set progress and thumb colours win over palette colours.
 */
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
    /**
     * The seekbar that every callback reads from and writes to; it is fixed at construction, so
     * one updater serves exactly one seekbar.
     */
    public final VBaseSeekbar seekbar;

    public DynamicColorUpdater(VBaseSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    /**
     * Day-mode dynamic colours. When the seekbar uses the simple track (shouldUseSimpleTrack),
     * only the progress fill and the thumb are recoloured. Otherwise the full palette is applied
     * to progress, toast, ticks and thumb.
     */
    @Override
    public void setMyDynamicColor() {
        VLogUtils.d("VBaseSeekbar_6.0.2.2", " setDynamicColor");
        ContextBridge context = seekbar.contextBridge;
        // The simple path keeps the stored background colour (minColor) and swaps only the fill colour,
        // so a caller-set background survives.
        if (seekbar.shouldUseSimpleTrack()) {
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_40);
            seekbar.applyBackgroundColors(seekbar.minColor, primaryColor);
            seekbar.changeThumbColor(primaryColor, -1);
        } else {
            // Indices start at the day values (primary 40, neutral 10) and move to 80 and 90 when
            // isNightMode reports night, so this method also adapts to a night context. The
            // primary index 100 and neutral index 10 fetched below stay fixed either way.
            int primaryIndex = VThemeIconUtils.MY_INDEX_40;
            int neutralIndex = VThemeIconUtils.MY_INDEX_10;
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
            // The tick colours are the dark neutral scaled by a 0.25 alpha factor through
            // colorPlusAlpha and the solid dark neutral, passed to applyTickMarkColor in that
            // order.
            int neutralDarkAlphaColor = VViewUtils.colorPlusAlpha(neutralDarkColor, 0.25F);
            // A caller-set progress colour keeps minColor as the background as well, so no palette
            // colour reaches the track in that case.
            if (seekbar.hasCustomProgressColor) {
                seekbar.applyBackgroundColors(seekbar.minColor, seekbar.progressColor);
            } else {
                // The default background is the neutral colour at a 0.1 alpha factor, drawn under
                // the primary fill.
                seekbar.applyBackgroundColors(VViewUtils.colorPlusAlpha(neutralColor, 0.1F), primaryColor);
            }
            // The toast takes the primary colour plus the index-100 primary as its second colour;
            // every applyToastColors call in this class passes false as the third argument.
            seekbar.applyToastColors(primaryColor, primaryLightColor, false);
            seekbar.applyTickMarkColor(neutralDarkAlphaColor, neutralDarkColor);
            // The caller's thumbColor and customThumbSecondaryColor pair wins. Otherwise
            // setThumbColor takes the single primary colour, unlike the simple-track branch, which
            // calls changeThumbColor with -1 as the second colour.
            if (seekbar.hasCustomThumbColor) {
                seekbar.changeThumbColor(seekbar.thumbColor, seekbar.customThumbSecondaryColor);
            } else {
                seekbar.setThumbColor(primaryColor);
            }
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        VLogUtils.d("VBaseSeekbar_6.0.2.2", " setDynamicColorNightMode");
        ContextBridge context = seekbar.contextBridge;
        // The simple track here matches the day method's simple path, but always at primary index
        // 80, without asking isNightMode.
        if (seekbar.shouldUseSimpleTrack()) {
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
            // The night tick colours are neutral index 90 at a 0.35 alpha factor and primary index
            // 20 at a 0.4 alpha factor. Primary index 20 is fetched twice: plain for the toast,
            // and again for this alpha colour.
            int neutralAlphaColor = VViewUtils.colorPlusAlpha(neutralColor, 0.35F);
            int primaryDarkAlphaColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(context,
                    VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20), 0.4F);
            if (seekbar.hasCustomProgressColor) {
                seekbar.applyBackgroundColors(seekbar.minColor, seekbar.progressColor);
            } else {
                // The default night background is neutral index 90 at a 0.2 alpha factor, twice
                // the 0.1 used by setMyDynamicColor.
                seekbar.applyBackgroundColors(VViewUtils.colorPlusAlpha(neutralColor, 0.2F), primaryColor);
            }
            // The second toast colour is the dark primary at index 20, where the day method uses
            // index 100.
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
        // The day colour array goes unchanged to the static VBaseSeekbar helper together with this
        // updater's seekbar.
        VBaseSeekbar.setSeekbarDayColorFromHost(seekbar, ints);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] ints) {
        // The night colour array is forwarded the same way as the day array, to its own static
        // helper.
        VBaseSeekbar.setSeekbarNightColorFromHost(seekbar, ints);
    }

    @Override
    public void setSystemColorRom13AndLess(float v) {
        // The single float is forwarded unchanged to the static helper for this case.
        VBaseSeekbar.setSeekbarColorRom13FromHost(seekbar, v);
    }

    @Override
    public void setViewDefaultColor() {
        ContextBridge context = seekbar.contextBridge;
        // When gear style is enabled, the theme main colour is read once and reused for progress,
        // thumb and toast; the other branch fetches it again at each use.
        boolean isVos6 = SeekBarGearDrawableUtil.isGearStyleEnabled(context);
        if (isVos6) {
            int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
            if (seekbar.hasCustomProgressColor) {
                // applyBackgroundColors takes (background, progress) and builds the drawable.
                seekbar.applyBackgroundColors(seekbar.minColor, seekbar.progressColor);
            } else {
                Drawable drawable;
                // The user progress drawable is restored only when its flag is set and the stored
                // drawable is non-null. If that fails and the theme colour is 0, the progress
                // drawable is left as it is.
                if (seekbar.hasCustomProgressDrawable && (drawable = seekbar.userProgressDrawable) != null) {
                    seekbar.setProgressDrawableInternal(drawable);
                } else if (themeMainColor != 0) {
                    // The simple track style takes the vos5 background colour.
                    boolean simpleStyle = seekbar.shouldUseSimpleTrack();
                    int vos6BackgroundColor = context.getResources()
                            .getColor(R.color.torviria_seekbar_progress_background_color_vos6_0);
                    int vos5BackgroundColor = context.getResources()
                            .getColor(R.color.torviria_seekbar_background_color_vos_5);
                    // Outside the vigour thumb style only the background colour reaches the
                    // drawable that applyBackgroundColors builds.
                    seekbar.applyBackgroundColors(simpleStyle ? vos5BackgroundColor : vos6BackgroundColor, themeMainColor);
                }
            }
            // The thumb follows the same order as progress: the caller's colour pair, then the
            // user thumb drawable, then the theme colour with -1 as the second colour. A theme
            // colour of 0 leaves the thumb unchanged.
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
            // The toast takes the custom colour when isCustomToastColor is set, else a non-zero
            // theme colour. Here a theme colour of 0 leaves the toast untouched, whereas the other
            // branch falls back to a resource colour.
            if (seekbar.isCustomToastColor) {
                seekbar.applyToastColors(seekbar.customToastColor, -1, false);
            } else if (themeMainColor != 0) {
                seekbar.applyToastColors(themeMainColor, -1, false);
            }
            // Both branches pass Integer.MIN_VALUE for both tick colours, whatever colours were
            // chosen above.
            seekbar.applyTickMarkColor(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            // Under a global theme, a non-null defaultProgressDrawable takes priority over the
            // theme colour.
            boolean useDefaultProgressDrawable = seekbar.applyGlobalTheme;
            VLogUtils.d("VBaseSeekbar_6.0.2.2",
                    "setSeekbarViewDefaultColor:" + useDefaultProgressDrawable + ",isSetProgressColor:"
                            + seekbar.hasCustomProgressColor + ",isProgressDrawableFromUser:"
                            + seekbar.hasCustomProgressDrawable + ",mUserProgressDrawable:"
                            + seekbar.userProgressDrawable);
            if (seekbar.hasCustomProgressColor) {
                seekbar.applyBackgroundColors(seekbar.minColor, seekbar.progressColor);
            } else {
                Drawable drawable;
                if (seekbar.hasCustomProgressDrawable && (drawable = seekbar.userProgressDrawable) != null) {
                    seekbar.setProgressDrawableInternal(drawable);
                } else {
                    LayerDrawable defaultDrawable;
                    // The default drawable is used only when applyGlobalTheme is true and
                    // defaultProgressDrawable is non-null. Otherwise the theme colour is tried,
                    // and a value of 0 leaves the progress unchanged.
                    if (useDefaultProgressDrawable && (defaultDrawable = seekbar.defaultProgressDrawable) != null) {
                        seekbar.setProgressDrawableInternal(defaultDrawable);
                    } else {
                        int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
                        if (themeMainColor != 0) {
                            VLogUtils.d("VBaseSeekbar_6.0.2.2",
                                    "setSeekbarViewDefaultColor:mainThemeColor:" + Integer.toHexString(themeMainColor));
                            // The background here is one fixed resource colour, not the pair the
                            // gear-style branch chooses between by track style.
                            seekbar.applyBackgroundColors(
                                    context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                                    themeMainColor);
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
                        // This branch calls setThumbColor with one colour, while the gear-style
                        // branch calls changeThumbColor with -1 as the second colour.
                        seekbar.setThumbColor(themeMainColor);
                    }
                }
            }
            if (seekbar.isCustomToastColor) {
                seekbar.applyToastColors(seekbar.customToastColor, -1, false);
            } else {
                int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
                // A theme colour of 0 falls back to a resource colour, so in this branch the toast
                // always receives a colour.
                seekbar.applyToastColors(themeMainColor == 0
                        ? context.getResources().getColor(R.color.torviria_vseekbar_toast_color_rom14_0)
                        : themeMainColor, -1, false);
            }
            seekbar.applyTickMarkColor(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }
}
