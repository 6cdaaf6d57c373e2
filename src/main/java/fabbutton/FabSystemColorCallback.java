/*
 * Receives theme color callbacks for a VFabButton. In each of the five cases it sets fillColor and
 * shadowColor to one chosen color and then calls VFabButton.applyColors. The day and night system
 * modes take entry 2 of the given array, and night mode passes it through overlayColorWhite. The
 * two dynamic modes use the primary color at index 40 by day and at index 80 by night. The default
 * case restores the button's normal colors. In every case both fields are assigned before
 * applyColors is called.
 */
package fabbutton;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.fab.VFabButton;

public final class FabSystemColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VFabButton vFabButton;

    public FabSystemColorCallback(VFabButton vFabButton) {
        this.vFabButton = vFabButton;
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "fabButton setSystemColorByDayModeRom14");
        }
        // The array needs at least three entries; entry 2 supplies both colors unchanged.
        int i = iArr[2];
        this.vFabButton.fillColor = i;
        this.vFabButton.shadowColor = i;
        VFabButton.applyColors(this.vFabButton);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorNightModeRom14(int[] iArr) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "fabButton setSystemColorNightModeRom14");
        }
        // Both colors come from the same entry, each through overlayColorWhite.
        int overlayColorWhite = VThemeIconUtils.overlayColorWhite(iArr[2]);
        this.vFabButton.fillColor = overlayColorWhite;
        this.vFabButton.shadowColor = VThemeIconUtils.overlayColorWhite(iArr[2]);
        VFabButton.applyColors(this.vFabButton);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "fabButton setMyDynamicColor");
        }
        VFabButton vFabButton = this.vFabButton;
        // Day mode uses MY_INDEX_40, while the night callback below uses MY_INDEX_80 for the same
        // primary color.
        vFabButton.fillColor = VThemeIconUtils.getMyDynamicColorByType(vFabButton.contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        VFabButton vFabButton2 = this.vFabButton;
        vFabButton2.shadowColor = VThemeIconUtils.getMyDynamicColorByType(vFabButton2.contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        VFabButton.applyColors(this.vFabButton);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColorNightMode() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "fabButton setMyDynamicColorNightMode");
        }
        VFabButton vFabButton = this.vFabButton;
        vFabButton.fillColor = VThemeIconUtils.getMyDynamicColorByType(vFabButton.contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        VFabButton vFabButton2 = this.vFabButton;
        vFabButton2.shadowColor = VThemeIconUtils.getMyDynamicColorByType(vFabButton2.contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        VFabButton.applyColors(this.vFabButton);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setViewDefaultColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "fabButton setViewDefaultColor");
        }
        // Restores the stored normal colors, undoing any themed color set by the other callbacks.
        this.vFabButton.fillColor = this.vFabButton.fillColorNormal;
        this.vFabButton.shadowColor = this.vFabButton.shadowColorNormal;
        VFabButton.applyColors(this.vFabButton);
    }
}
