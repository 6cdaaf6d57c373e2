/*
 * Receives the theme callbacks that VThemeIconUtils.setSystemColorOS4 issues when
 * TagViewHolder.applyThemeColors runs in automatic mode, and recolours tag views in response. The
 * two dynamic-colour methods read a neutral palette tone, overlay it at low alpha on the source
 * holder's item background and use it for the text. The ROM 14 palette methods delegate to
 * TagViewHolder.applySystemColors with a fixed background alpha for day or night. The ROM 13 and
 * default paths delegate to TagViewHolder.applyDefaultColors. The caller of the callbacks decides
 * which method runs.
 */
package search.history;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class SystemColorAdapter implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * The holder whose context, item view and text view are read. The palette methods recolour its
     * background.
     */
    public final TagViewHolder sourceHolder;
    /**
     * Receives background, text and icon colours only on the default paths.
     */
    public final TagViewHolder targetHolder;

    public SystemColorAdapter(final TagViewHolder sourceHolder, final TagViewHolder targetHolder) {
        this.sourceHolder = sourceHolder;
        this.targetHolder = targetHolder;
    }

    @Override
    public final void setMyDynamicColor() {
        if (VLogUtils.sIsDebugOn) {
            int flag = TagViewHolder.DEFAULT_FLAG;
            VLogUtils.d("b", "setMyDynamicColor");
        }
        final TagViewHolder parentHolder = this.sourceHolder;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("b", "setOutDynamicColor");
        }
        // Day mode uses neutral tone index 10; the night variant uses index 90.
        final int index = VThemeIconUtils.MY_INDEX_10;
        final String type = VThemeIconUtils.MY_NEUTRAL;
        final Context context = parentHolder.context;
        final int color = VThemeIconUtils.getMyDynamicColorByType(context, type, index);
        // Throws ClassCastException unless the item background is a GradientDrawable.
        final GradientDrawable drawable = (GradientDrawable) parentHolder.itemView.getBackground();
        if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
            drawable.setCornerRadius(VThemeIconUtils.getFilletByStyle(context, 100, VThemeIconUtils.getFollowSystemFillet()));
        }
        // Math.round(255 × 0.04) = 10, so the background is overlaid with the text colour at alpha
        // 10 of 255.
        drawable.setColorFilter(VResUtils.setAlphaComponent(color, Math.round(255.0f * 0.04f)), PorterDuff.Mode.SRC_ATOP);
        parentHolder.itemView.setBackground(drawable);
        parentHolder.textView.setTextColor(color);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        if (VLogUtils.sIsDebugOn) {
            int flag = TagViewHolder.DEFAULT_FLAG;
            VLogUtils.d("b", "setMyDynamicColorNightMode");
        }
        final TagViewHolder parentHolder = this.sourceHolder;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("b", "setOutDynamicColorNightMode");
        }
        final int index = VThemeIconUtils.MY_INDEX_90;
        final String type = VThemeIconUtils.MY_NEUTRAL;
        final Context context = parentHolder.context;
        final int color = VThemeIconUtils.getMyDynamicColorByType(context, type, index);
        final GradientDrawable drawable = (GradientDrawable) parentHolder.itemView.getBackground();
        if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
            drawable.setCornerRadius(VThemeIconUtils.getFilletByStyle(context, 100, VThemeIconUtils.getFollowSystemFillet()));
        }
        // Math.round(255 × 0.15) = 38, a stronger overlay than the day value of 10.
        drawable.setColorFilter(VResUtils.setAlphaComponent(color, Math.round(255.0f * 0.15f)), PorterDuff.Mode.SRC_ATOP);
        parentHolder.itemView.setBackground(drawable);
        parentHolder.textView.setTextColor(color);
    }

    @Override
    public final void setSystemColorByDayModeRom14(final int[] colorPalette) {
        if (VLogUtils.sIsDebugOn) {
            int flag = TagViewHolder.DEFAULT_FLAG;
            VLogUtils.d("b", "setSystemColorByDayModeRom14");
        }
        // Day mode passes background alpha 0. The palette must hold at least 13 entries because
        // index 12 is read.
        TagViewHolder.applySystemColors(sourceHolder, colorPalette, 0.0f);
    }

    @Override
    public final void setSystemColorNightModeRom14(final int[] colorPalette) {
        if (VLogUtils.sIsDebugOn) {
            int flag = TagViewHolder.DEFAULT_FLAG;
            VLogUtils.d("b", "setSystemColorNightModeRom14");
        }
        // Night mode raises the background alpha to 0.88.
        TagViewHolder.applySystemColors(sourceHolder, colorPalette, 0.88f);
    }

    @Override
    public final void setSystemColorRom13AndLess(final float alpha) {
        if (VLogUtils.sIsDebugOn) {
            int flag = TagViewHolder.DEFAULT_FLAG;
            VLogUtils.d("b", "setSystemColorRom13AndLess");
        }
        // Uses the same default colouring as setViewDefaultColor.
        TagViewHolder.applyDefaultColors(sourceHolder, targetHolder);
    }

    @Override
    public final void setViewDefaultColor() {
        TagViewHolder.applyDefaultColors(sourceHolder, targetHolder);
    }
}
