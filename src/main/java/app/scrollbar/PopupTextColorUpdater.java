/*
 * Sets the text colour of a VPopupTextView for each system-colour callback, pairing with
 * PopupColorUpdater, which sets the background on the same hooks. The dynamic-colour modes read
 * tones of the primary colour from the popup's context. The ROM 14 modes use a fixed resource
 * colour. The default case reads a themed colour whose fallback resource depends on whether the
 * device is overseas.
 */
package app.scrollbar;

import android.content.Context;
import android.graphics.Color;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VPopupTextView;

public final class PopupTextColorUpdater implements VThemeIconUtils.ISystemColorRom14 {
    public final VPopupTextView textView;

    public PopupTextColorUpdater(VPopupTextView vPopupTextView) {
        this.textView = vPopupTextView;
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColor() {
        VPopupTextView vPopupTextView = this.textView;
        vPopupTextView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(vPopupTextView.popupContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100));
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColorNightMode() {
        VPopupTextView vPopupTextView = this.textView;
        vPopupTextView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(vPopupTextView.popupContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20));
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        VPopupTextView vPopupTextView = this.textView;
        // The colour array is ignored here; day mode always uses the same resource colour.
        vPopupTextView.setTextColor(vPopupTextView.popupContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorNightModeRom14(int[] iArr) {
        VPopupTextView vPopupTextView = this.textView;
        vPopupTextView.setTextColor(vPopupTextView.popupContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
        // After the resource colour is applied, a black system colour set overrides it with opaque
        // black (-16777216 is 0xFF000000).
        if (VThemeIconUtils.isBlackSystemColor(iArr)) {
            vPopupTextView.setTextColor(-16777216);
        }
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorRom13AndLess(float f) {
        boolean z;
        VPopupTextView vPopupTextView = this.textView;
        // Below 13.0 nothing is changed, so the text keeps whatever colour an earlier call set.
        if (f >= 13.0f) {
            boolean isSystemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
            int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
            // When system colour mode is off or the primary reads as -1, the text colour is left
            // untouched.
            if (!isSystemColorModeEnable || systemPrimaryColor == -1) {
                return;
            }
            int red = Color.red(systemPrimaryColor);
            int green = Color.green(systemPrimaryColor);
            int blue = Color.blue(systemPrimaryColor);
            // Each channel must be at most 70. For primary 0xFF203040, red is 32, green 48 and
            // blue 64, so in day mode the text turns white. For 0xFF204880, blue is 128, so the
            // colour is left as is.
            if (green <= 70) {
                z = true;
            } else {
                z = false;
            }
            // Very dark primary color in day mode: use white text
            if (red <= 70 & z & (blue <= 70) && !VThemeIconUtils.isNightMode(vPopupTextView.popupContext)) {
                // -1 is opaque white, chosen for contrast against the dark primary.
                vPopupTextView.setTextColor(-1);
            }
        }
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setViewDefaultColor() {
        VPopupTextView vPopupTextView = this.textView;
        // Both branches look up the same theme key; only the fallback resource differs when the
        // theme does not supply the key.
        if (VReflectionUtils.isOverSeas()) {
            Context context = vPopupTextView.popupContext;
            vPopupTextView.setTextColor(VThemeIconUtils.getThemeColor(context, "torviria.scrollbar.popupview.text_color", context.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_vos6_0)));
            return;
        }
        Context context2 = vPopupTextView.popupContext;
        vPopupTextView.setTextColor(VThemeIconUtils.getThemeColor(context2, "torviria.scrollbar.popupview.text_color", context2.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom13_5)));
    }
}
