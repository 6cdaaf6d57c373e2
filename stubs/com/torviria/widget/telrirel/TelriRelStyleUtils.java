// Stands in for the UI library's TelriRelView style helper (vendor code that no registry serves):
// picks the item count, corner radius, icon size and background colours by device and ROM.
package com.torviria.widget.telrirel;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import app.grid.ResponsiveState;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import talralin.ToolbarMenuItem;

public final class TelriRelStyleUtils {

    private TelriRelStyleUtils() {
    }

    /** The most items shown before "more": the pad count on a pad, the medium count at break point 1 on ROM 16. */
    public static int getMaxItemCount(Context context, int breakPointLevel, ResponsiveState state) {
        if (state != null && state.device == 2) {
            return context.getResources().getInteger(R.integer.torviria_telrirel_tabletpad_max_itemcount_rom13_5);
        }
        if (breakPointLevel == 1 && VRomVersionUtils.isDomesticStyle16(context)) {
            return context.getResources().getInteger(R.integer.torviria_telrirel_medium_max_itemcount_rom16_0);
        }
        return context.getResources().getInteger(R.integer.torviria_telrirel_max_itemcount_rom13_5);
    }

    /** The corner radius at the system fillet level. */
    public static int getCornerRadius(Context context) {
        return VResUtils.getDimensionPixelSize(context, VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                R.dimen.torviria_telrirel_corner_radius_leve0_rom13_5, R.dimen.torviria_telrirel_corner_radius_leve1_rom13_5,
                R.dimen.torviria_telrirel_corner_radius_leve2_rom13_5, R.dimen.torviria_telrirel_corner_radius_leve3_rom13_5));
    }

    /** The background colour resource: overseas merge ROM, pad, card or ROM 15 style, else ROM 13.5. */
    public static int getSolidColorRes(TelriRelView view) {
        Context context = view.getContext();
        if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            return R.color.torviria_telrirel_background_color_vos5_0;
        }
        if (view.getResponsiveState() != null && view.getResponsiveState().device == 2) {
            return R.color.torviria_telrirel_tabletpad_background_color_rom13_5;
        }
        if (VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getMergedRomVersion(context))) {
            return R.color.torviria_telrirel_background_color_rom13_5;
        }
        return view.cardStyle ? R.color.torviria_telrirel_background_color_card_rom15_0 : R.color.torviria_telrirel_background_color_rom15_0;
    }

    /** The stroke colour resource, chosen as TelriRelView chooses the stroke width. */
    public static int getStrokeColorRes(TelriRelView view) {
        Context context = view.getContext();
        float rom = VRomVersionUtils.getMergedRomVersion(context);
        if (VDeviceUtils.isAarOverSeasMergeRom(rom)) {
            return VRomVersionUtils.isGreaterThanVos6_0(context) ? R.color.torviria_telrirel_background_stroke_color_vos6_0
                    : R.color.torviria_telrirel_background_stroke_color_vos5_0;
        }
        if (view.getResponsiveState() != null && view.getResponsiveState().device == 2) {
            return VRomVersionUtils.isRomLessThanOS5_0(rom) ? R.color.torviria_telrirel_tabletpad_background_stroke_color_rom13_5
                    : R.color.torviria_telrirel_tabletpad_background_stroke_color_rom15_0;
        }
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            return R.color.torviria_telrirel_background_stroke_color_rom16_0;
        }
        return VRomVersionUtils.isRomLessThanOS5_0(rom) ? R.color.torviria_telrirel_background_stroke_color_rom13_5
                : R.color.torviria_telrirel_background_stroke_color_rom15_0;
    }

    /**
     * The item icon size in px: the pad size on a pad, else the normal size for type 0 and the
     * immersive size for type 1; fallback where the size resolves to 0.
     */
    public static int getItemIconSize(Context context, ResponsiveState state, int type, int fallback) {
        int res;
        if (state != null && state.device == 2) {
            res = R.dimen.torviria_telrirel_padtablet_item_icon_size_rom12_0;
        } else if (type == 1) {
            float rom = VRomVersionUtils.getMergedRomVersion(context);
            res = VDeviceUtils.isAarOverSeasMergeRom(rom)
                    ? (VRomVersionUtils.isGreaterThanVos6_0(context) ? R.dimen.torviria_telrirel_item_icon_size_immersive_vos7_0 : R.dimen.torviria_telrirel_item_icon_size_immersive_vos5_0)
                    : (VRomVersionUtils.isDomesticStyle16(context) ? R.dimen.torviria_telrirel_item_icon_size_immersive_rom16_0 : R.dimen.torviria_telrirel_item_icon_size_immersive_rom13_5);
        } else {
            res = R.dimen.torviria_telrirel_item_icon_size_rom13_5;
        }
        int size = VResUtils.getDimensionPixelSize(context, res);
        return size != 0 ? size : fallback;
    }

    /** The gap between icon and title: the immersive one for style 1, else the float one. */
    public static int getTitleMargin(Context context, int style) {
        if (style != 1) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_title_top_margin_float_rom13_5);
        }
        float rom = VRomVersionUtils.getMergedRomVersion(context);
        return VResUtils.getDimensionPixelSize(context, !VDeviceUtils.isAarOverSeasMergeRom(rom)
                ? R.dimen.torviria_telrirel_item_title_top_margin_immersive_rom13_5
                : VRomVersionUtils.isGreaterThanVos6_0(context) ? R.dimen.torviria_telrirel_item_title_top_margin_immersive_vos6_0
                : R.dimen.torviria_telrirel_item_title_top_margin_immersive_vos5_0);
    }

    /** Sets the item title's text size for the ROM (the state is not consulted). */
    public static void applyTitleTextSize(TextView titleView, ResponsiveState state) {
        if (titleView == null) {
            return;
        }
        Context context = titleView.getContext();
        float rom = VRomVersionUtils.getMergedRomVersion(context);
        int res = !VDeviceUtils.isAarOverSeasMergeRom(rom) ? R.dimen.torviria_telrirel_item_text_size_rom13_5
                : VRomVersionUtils.isGreaterThanVos6_0(context) ? R.dimen.torviria_telrirel_item_text_size_vos6_0
                : R.dimen.torviria_telrirel_item_text_size_vos5_0;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(context, res));
    }

    /** The item's title width in the title view's paint, kept between minWidth and maxWidth. */
    public static int getItemTextWidth(ToolbarMenuItem item, TextView titleView, int maxWidth, int minWidth) {
        int width = 0;
        if (item != null && titleView != null && !TextUtils.isEmpty(item.title)) {
            width = (int) Math.ceil(titleView.getPaint().measureText(item.title));
        }
        return Math.max(minWidth, Math.min(maxWidth, width));
    }
}
