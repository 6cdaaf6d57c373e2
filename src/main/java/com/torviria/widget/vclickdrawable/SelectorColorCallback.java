/*
 * Applies the system-color mode chosen by VThemeIconUtils to a VListItemSelectorDrawable. Each
 * callback sets the drawable's normal color list through setColor and then recomputes
 * mDefaultHightColor, the highlight color. The dynamic and Rom14 callbacks derive the highlight
 * from a theme color with its alpha scaled to 15% or 20%, while the other paths take it from
 * gerMergeDefaultHighLightColor. The Rom14 callbacks first run setViewDefaultColor and then
 * overwrite the highlight it set.
 */
package com.torviria.widget.vclickdrawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class SelectorColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VListItemSelectorDrawable drawable;

    public final Context context;

    public SelectorColorCallback(VListItemSelectorDrawable vListItemSelectorDrawable, Context context) {
        this.drawable = vListItemSelectorDrawable;
        this.context = context;
    }

    @Override
    public final void setSystemColorRom13AndLess(float pxWidth) {
        // pxWidth is not used; the drawable returns to its default list and merged highlight.
        drawable.setColor(drawable.mDefaultColorList);
        drawable.mDefaultHightColor = drawable.gerMergeDefaultHighLightColor();
    }

    @Override
    public final void setMyDynamicColor() {
        if (VListItemSelectorDrawable.isVos6(drawable.mContext)) {
            // On Vos6, card mode or radius types 1 to 3 also get a card background from neutral
            // index 99, while the list itself uses neutral 90; otherwise neutral 80 is used.
            if (drawable.isCardMode || drawable.mRadiusType == 1 || drawable.mRadiusType == 2 || drawable.mRadiusType == 3) {
                drawable.mCardColorList = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
                drawable.setBackgroundDrawableColor(drawable.mCardColorList);
            }
            drawable.setColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90)));
        } else {
            drawable.setColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_80)));
        }
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(drawable.mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        // Scales only the alpha and keeps the RGB: primary 0xFF3366CC gives 255 * 0.15 = 38.25,
        // truncated to 38 (0x26), so the highlight is 0x263366CC.
        drawable.mDefaultHightColor = (((int) (((float) Color.alpha(primaryColor)) * 0.15f)) << 24) | (primaryColor & 16777215);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        // Night mode uses neutral 30 on Vos6 and the default list otherwise.
        if (VListItemSelectorDrawable.isVos6(drawable.mContext)) {
            drawable.setColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_30)));
        } else {
            drawable.setColor(drawable.mDefaultColorList);
        }
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(drawable.mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        // The night highlight uses 20%: an opaque color gets alpha 51 (0x33).
        drawable.mDefaultHightColor = (((int) (((float) Color.alpha(primaryColor)) * 0.2f)) << 24) | (primaryColor & 16777215);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] color) {
        setViewDefaultColor();
        // The array must hold at least three entries; entry 2 is blended through overlayColorWhite
        // before its alpha is cut to 15%.
        int textColor = VThemeIconUtils.overlayColorWhite(color[2]);
        drawable.mDefaultHightColor = (((int) (((float) Color.alpha(textColor)) * 0.15f)) << 24) | (16777215 & textColor);
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] color) {
        setViewDefaultColor();
        // Day mode uses entry 2 as is, with the same 15% alpha scaling.
        int textColor = color[2];
        drawable.mDefaultHightColor = (((int) (((float) Color.alpha(textColor)) * 0.15f)) << 24) | (16777215 & textColor);
    }

    @Override
    public final void setViewDefaultColor() {
        // With a global theme applied, the list color is the central pixel of a themed bitmap; any
        // exception in lookup, decoding or the pixel read falls back to a color state list
        // resolved from themeColorResId.
        if (VGlobalThemeUtils.isApplyGlobalTheme(this.context)) {
            int themeColorResId = R.color.torviria_vclickdrawable_background_rom13_5;
            if (!drawable.mIsOS4_0) {
                themeColorResId = R.color.torviria_vclickdrawable_background_rom15_0;
            }
            try {
                // The decoded bitmap is cached on the drawable, so later calls skip decoding.
                if (drawable.mGlobalThemeBitmap == null) {
                    drawable.mGlobalThemeBitmap = BitmapFactory.decodeResource(drawable.mContext.getResources(), VGlobalThemeUtils.getGlobalIdentifier(drawable.mContext, R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_bg_selected_light", "drawable", "vivo"));
                }
                drawable.setColor(ColorStateList.valueOf(drawable.getCentralPixelColorFromBitmap(drawable.mGlobalThemeBitmap)));
            } catch (Exception e) {
                VLogUtils.e("vclickdrawable_6.0.0.5", "vigour_preference_unround_light not found:", e);
                ColorStateList colorList = VResUtils.getColorStateList(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, themeColorResId, true, "vigour_color_list_selector_background"));
                drawable.setColor(colorList);
            }
        } else if (drawable.mClickedBackgroundColorResId != 0) {
            // When the lookup yields 0, the field's own value is used as the color, so it can hold
            // either a resource id or a raw color.
            int textColor = VResUtils.getColor(this.context, drawable.mClickedBackgroundColorResId);
            if (textColor == 0) {
                textColor = drawable.mClickedBackgroundColorResId;
            }
            drawable.setColor(ColorStateList.valueOf(textColor));
        } else {
            drawable.setColor(drawable.mDefaultColorList);
        }
        // Every branch ends here, so the highlight always follows the merged default after this
        // call.
        drawable.mDefaultHightColor = drawable.gerMergeDefaultHighLightColor();
    }
}
