/*
 * Recolors a `VDivider` in response to system color callbacks. The two dynamic-color callbacks
 * derive a translucent neutral color. Each system-color callback falls back to
 * `setViewDefaultColor`, which picks the custom or default color and may then replace the
 * background with a theme drawable. Every path stores its color in `mCurColor` before applying it.
 */
package divider;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dividerline.VDivider;

public final class DividerColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VDivider divider;

    public DividerColorListener(VDivider vDivider) {
        this.divider = vDivider;
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColor() {
        VDivider vDivider = divider;
        // Day mode uses neutral index 10 with alpha component 38; the night variant below uses
        // index 90 with alpha 51.
        vDivider.mCurColor = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(vDivider.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 38);
        vDivider.setBackgroundColor(vDivider.mCurColor);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColorNightMode() {
        VDivider vDivider = divider;
        vDivider.mCurColor = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(vDivider.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 51);
        vDivider.setBackgroundColor(vDivider.mCurColor);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        // The palette array is ignored here, as is the float in the Rom13 callback, so all three
        // system callbacks share the default color logic.
        setViewDefaultColor();
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorNightModeRom14(int[] iArr) {
        setViewDefaultColor();
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorRom13AndLess(float f) {
        setViewDefaultColor();
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setViewDefaultColor() {
        VDivider vDivider = divider;
        // A `cusColorId` of 0 means no resource to resolve, so any `mCusColor` already held is
        // kept.
        if (vDivider.cusColorId != 0) {
            vDivider.mCusColor = vDivider.mContext.getResources().getColor(vDivider.cusColorId);
        }
        vDivider.mCurColor = vDivider.mCusColor != 0 ? vDivider.mCusColor : vDivider.mDefColor;
        vDivider.setBackgroundColor(vDivider.mCurColor);
        // When not VOS and a global theme is active, the drawable set here replaces the plain
        // background color applied just above.
        if (!vDivider.mIsVOS && vDivider.mIsGlobalTheme) {
            vDivider.setBackground(VResUtils.getDrawable(vDivider.mContext, vDivider.globalThemeDividerResId));
        }
    }
}
