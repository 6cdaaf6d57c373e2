/*
 * Chooses the link color of a VBririVoText for each color mode reported through
 * VThemeIconUtils.ISystemColorRom14. Dynamic colors take the primary palette at index 40 by day
 * and 80 by night. The older system path takes the single system primary color and ignores its
 * float argument. The ROM 14 paths pick an entry from the given palette array.
 */
package bririvo;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.bririvo.VBririVoText;

/**
 * Each callback picks the text color and stores it in currentLinkColor; setViewDefaultColor calls updateColors() instead.
 */
public final class BririVoTextColorAdapter implements VThemeIconUtils.ISystemColorRom14 {

    public final VBririVoText textBanner;

    public BririVoTextColorAdapter(VBririVoText text) {
        this.textBanner = text;
    }

    @Override
    public final void setMyDynamicColor() {
        textBanner.currentLinkColor = VThemeIconUtils.getMyDynamicColorByType(textBanner.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        textBanner.currentLinkColor = VThemeIconUtils.getMyDynamicColorByType(textBanner.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
        int iColor2 = VThemeIconUtils.getSystemPrimaryColor();
        textBanner.currentLinkColor = iColor2;
    }

    @Override
    public final void setViewDefaultColor() {
        // The debug line is logged only while VLogUtils.sIsDebugOn is set.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBririVoText", "VBririVoText----setBannerColor");
        }
        int flag = VBririVoText.DEFAULT_FLAG;
        textBanner.updateColors();
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        int i;
        // A black palette uses entry 3 and any other uses entry 2, so the array needs four entries
        // in the black case and three otherwise.
        if (VThemeIconUtils.isBlackSystemColor(iArr)) {
          i = iArr[3];
        } else {
          i = iArr[2];
        }
        textBanner.currentLinkColor = i;
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] iArr) {
        // At night a black palette uses entry 0 unchanged; otherwise entry 2 goes through
        // overlayColorWhite.
        textBanner.currentLinkColor = VThemeIconUtils.isBlackSystemColor(iArr) ? iArr[0] : VThemeIconUtils.overlayColorWhite(iArr[2]);
    }
}
