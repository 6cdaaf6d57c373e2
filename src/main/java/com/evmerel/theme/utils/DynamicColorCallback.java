/*
 * Writes a background color into slot 0 of a caller-owned array, from whichever branch
 * VThemeIconUtils calls back. The dynamic-color branch gives the neutral dynamic color at index
 * 95, and the night-mode and default branches give the wv_bg_color resource. The caller reads the
 * array after the callback, so it needs at least one element.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import com.evmerel.theme.R;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 按系统动态取色写入背景色
 */
public final class DynamicColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final Context context;
    public final int[] colorHolder;

    public DynamicColorCallback(Context context, int[] colorHolder) {
        this.colorHolder = colorHolder;
        this.context = context;
    }

    @Override
    public final void setMyDynamicColor() {
        int[] holder = this.colorHolder;
        String colorType = VThemeIconUtils.MY_NEUTRAL;
        holder[0] = VThemeIconUtils.getMyDynamicColorByType(this.context, colorType, VThemeIconUtils.MY_INDEX_95);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        int[] holder = this.colorHolder;
        // Night mode ignores dynamic color and gives the same resource color as the default
        // branch.
        holder[0] = this.context.getResources().getColor(R.color.wv_bg_color);
    }

    @Override
    public final void setViewDefaultColor() {
        int[] holder = this.colorHolder;
        holder[0] = this.context.getResources().getColor(R.color.wv_bg_color);
    }
}
