/*
 * Supplies the VBririVoBase background for each theme color mode. By day the dynamic color is the
 * neutral palette at index 90. At night it is a resource color chosen by cardStyle. In both cases
 * the color is stored in backgroundColor and then applied with setBackgroundColor. The remaining
 * four callbacks do nothing, so in those modes the banner keeps its current background.
 */
package bririvo;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.bririvo.R;
import com.torviria.widget.bririvo.VBririVoBase;

public final class BririVoColorAdapter implements VThemeIconUtils.ISystemColorRom14 {

    public final VBririVoBase bririVo;

    public BririVoColorAdapter(VBririVoBase p) {
        this.bririVo = p;
    }

    @Override
    public final void setMyDynamicColor() {
        VBririVoBase vBririVoBase = this.bririVo;
        // backgroundColor keeps a copy of exactly the color applied on the next line.
        vBririVoBase.backgroundColor= VThemeIconUtils.getMyDynamicColorByType(vBririVoBase.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        vBririVoBase.setBackgroundColor(vBririVoBase.backgroundColor);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VBririVoBase vBririVoBase = this.bririVo;
        // When cardStyle is set, the card variant of the background color is used.
        if (vBririVoBase.cardStyle) {
            vBririVoBase.backgroundColor = vBririVoBase.contextBridge.getResources()
                  .getColor(R.color.torviria_vbannertip_background_color_card_rom14_0);
          } else {
            vBririVoBase.backgroundColor = vBririVoBase.contextBridge.getResources()
                  .getColor(R.color.torviria_vbannertip_background_color);
          }
        vBririVoBase.setBackgroundColor(vBririVoBase.backgroundColor);
    }

    /**
     * The ROM 14 palette arrays are not used for the background.
     */
    @Override
    public final void setSystemColorByDayModeRom14(int[] iArr) {
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] iArr) {
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
    }

    @Override
    public final void setViewDefaultColor() {
    }
}
