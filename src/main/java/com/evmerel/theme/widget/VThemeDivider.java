/*
 * A VDivider that sets its height and color from resources chosen by
 * OsVersionUtils.isSystemRom15Version(). Every constructor does this through init. Resources are
 * read through the ThemeApp instance rather than the view's own context. setDarkModeDividerColor
 * swaps in a separate color pair on demand. filterBreakPoint returns false for any arguments.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.widget.dividerline.VDivider;

import app.grid.ResponsiveState;

public class VThemeDivider extends VDivider {
    @Override
    public boolean filterBreakPoint(int[] iArr, Configuration configuration, ResponsiveState responsiveState, Object obj) {
        return false;
    }

    private Context mContext;
    private int mDividerHeight;

    public VThemeDivider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public VThemeDivider(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public VThemeDivider(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        ThemeUtils.setNightMode(this, 0);
        // Both the height here and the color below use the rom15 resource when
        // isSystemRom15Version is true and the rom13_5 resource otherwise.
        int dimensionPixelSize = OsVersionUtils.isSystemRom15Version() ? R.dimen.torviria_vtoolbar_horizontal_divider_height_rom15_0 : R.dimen.torviria_vtoolbar_horizontal_divider_height_rom13_5;
        this.mDividerHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(dimensionPixelSize);
        setDividerHeight(this.mDividerHeight);
        int color = OsVersionUtils.isSystemRom15Version() ? R.color.torviria_vtoolbar_divider_color_rom15_0 : R.color.torviria_vtoolbar_divider_color_rom13_5;
        setDividerColor(ThemeApp.getInstance().getColor(color));
    }

    /**
     * Uses the theme_ color pair, with rom13_0 rather than rom13_5 as the fallback. It changes
     * only the color and leaves the height set in init.
     */
    public void setDarkModeDividerColor() {
        int color = OsVersionUtils.isSystemRom15Version() ? R.color.theme_torviria_vtoolbar_divider_color_rom15_0 : R.color.theme_torviria_vtoolbar_divider_color_rom13_0;
        setDividerColor(ThemeApp.getInstance().getColor(color));
    }
}
