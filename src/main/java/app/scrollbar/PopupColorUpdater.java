package app.scrollbar;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.scrollbar.VPopupTextView;

/**
 * Writes the background colour of VPopupTextView for each system color mode; PopupTextColorUpdater sets the text
 * color on the same hooks.
 */
public final class PopupColorUpdater implements VThemeIconUtils.ISystemColorRom14 {
    public final VPopupTextView textView;

    public PopupColorUpdater(VPopupTextView vPopupTextView) {
        this.textView = vPopupTextView;
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColor() {
        VPopupTextView vPopupTextView = this.textView;
        // Day mode takes primary tone 40; night mode takes tone 80.
        vPopupTextView.backgroundColor = VThemeIconUtils.getMyDynamicColorByType(vPopupTextView.popupContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColorNightMode() {
        VPopupTextView vPopupTextView = this.textView;
        vPopupTextView.backgroundColor = VThemeIconUtils.getMyDynamicColorByType(vPopupTextView.popupContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        // Day mode reads index 2 of the system color array and night mode index 1, so the array
        // needs at least three entries in day mode.
        this.textView.backgroundColor = iArr[2];
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorNightModeRom14(int[] iArr) {
        this.textView.backgroundColor = iArr[1];
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorRom13AndLess(float f) {
        VPopupTextView vPopupTextView = this.textView;
        // updateBackgroundColor runs first, so backgroundColor keeps whatever it set unless the ROM is 13.0 or above,
        // system color mode is on and the primary is not -1. As -1 is also opaque white, a pure
        // white primary counts as unset.
        VPopupTextView.updateBackgroundColor(vPopupTextView);
        if (f >= 13.0f) {
            boolean isSystemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
            int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
            if (!isSystemColorModeEnable || systemPrimaryColor == -1) {
                return;
            }
            vPopupTextView.backgroundColor = systemPrimaryColor;
        }
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setViewDefaultColor() {
        VPopupTextView.updateBackgroundColor(this.textView);
    }
}
