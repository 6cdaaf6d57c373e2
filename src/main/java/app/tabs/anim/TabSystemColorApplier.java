/*
 * Supplies the color callbacks of VThemeIconUtils.ISystemColorRom14, each writing colors into the
 * given VTabLayout. Every callback branches on r1 == 12. That case sets p1, S0 and T0, the tab
 * background and the item color state list together, while other values mainly pass one color to
 * y0. The dynamic-color callbacks look up neutral and primary tones for E1, using different tone
 * indices for day and night. The r1 == 12 branches of the other system-color callbacks fall back
 * to setViewDefaultColor.
 */
package app.tabs.anim;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/// Applies system-dynamic/Material-You colors to the tab's indicator, text and
// background.
public final class TabSystemColorApplier implements VThemeIconUtils.ISystemColorRom14 {
    public final VTabLayout tabLayout;

    public TabSystemColorApplier(VTabLayout tabLayout2) {
        this.tabLayout = tabLayout2;
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColor() {
        VTabLayout vTabLayout = this.tabLayout;
        if (vTabLayout.r1 == 12) {
            int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
            // p1 and y0 receive the same neutral tone. S0 and T0 then share a second neutral tone,
            // so createColorStateList gets two equal colors.
            vTabLayout.p1 = myDynamicColorByType;
            vTabLayout.y0(myDynamicColorByType);
            int myDynamicColorByType2 = VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
            vTabLayout.S0 = myDynamicColorByType2;
            vTabLayout.T0 = myDynamicColorByType2;
            // The tab background is S0 with alpha component 13. The night variant uses 38 on its
            // own S0.
            vTabLayout.setTabBackgroundColor(VResUtils.setAlphaComponent(vTabLayout.S0, 13));
            vTabLayout.setTabItemColors(VTabLayoutInternal.createColorStateList(vTabLayout.T0, vTabLayout.S0));
            return;
        }
        vTabLayout.y0(VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40));
        // r0 takes two neutral tones for E1: indices 10 and 70 in day mode, and 90 and 50 at
        // night.
        VTabLayout.r0(vTabLayout, VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
        // With c3 set, A0 receives neutral tone 99, or tone 95 when V2 is also set.
        if (vTabLayout.c3) {
            int color = VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
            int myDynamicColorByType3 = VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
            if (vTabLayout.V2) {
                color = myDynamicColorByType3;
            }
            vTabLayout.A0(color);
        }
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setMyDynamicColorNightMode() {
        VTabLayout vTabLayout = this.tabLayout;
        if (vTabLayout.r1 == 12) {
            int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
            vTabLayout.p1 = myDynamicColorByType;
            vTabLayout.y0(myDynamicColorByType);
            int myDynamicColorByType2 = VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
            vTabLayout.S0 = myDynamicColorByType2;
            vTabLayout.T0 = myDynamicColorByType2;
            vTabLayout.setTabBackgroundColor(VResUtils.setAlphaComponent(vTabLayout.S0, 38));
            vTabLayout.setTabItemColors(VTabLayoutInternal.createColorStateList(vTabLayout.T0, vTabLayout.S0));
            return;
        }
        vTabLayout.y0(VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80));
        VTabLayout.r0(vTabLayout, VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), VThemeIconUtils.getMyDynamicColorByType(vTabLayout.E1, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorNightModeRom14(int[] iArr) {
        VTabLayout vTabLayout = this.tabLayout;
        if (vTabLayout.r1 == 12) {
            setViewDefaultColor();
        } else {
            // iArr must have at least three entries. Its third entry goes to y0 directly by day
            // and through overlayColorWhite at night.
            vTabLayout.y0(VThemeIconUtils.overlayColorWhite(iArr[2]));
        }
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        VTabLayout vTabLayout = this.tabLayout;
        if (vTabLayout.r1 == 12) {
            setViewDefaultColor();
        } else {
            vTabLayout.y0(iArr[2]);
        }
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorRom13AndLess(float f2) {
        VTabLayout vTabLayout = this.tabLayout;
        if (vTabLayout.r1 == 12) {
            setViewDefaultColor();
            return;
        }
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        // A result of -1 leaves the current color unchanged. The f2 argument is not used.
        if (systemPrimaryColor != -1) {
            vTabLayout.y0(systemPrimaryColor);
        }
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setViewDefaultColor() {
        VTabLayout vTabLayout = this.tabLayout;
        if (vTabLayout.r1 == 12) {
            // Resets p1 from q1 and the background from the Z2 color resource. The item colors
            // reuse the current T0 and S0.
            int color = vTabLayout.q1;
            vTabLayout.p1 = color;
            vTabLayout.y0(color);
            vTabLayout.setTabBackgroundColor(vTabLayout.getResources().getColor(vTabLayout.Z2));
            vTabLayout.setTabItemColors(VTabLayoutInternal.createColorStateList(vTabLayout.T0, vTabLayout.S0));
            return;
        }
        // When v1 is set, o1 is reloaded from a theme color resource looked up by name before it
        // is passed to y0.
        if (vTabLayout.v1) {
            vTabLayout.o1 = VResUtils.getColor(vTabLayout.E1, VGlobalThemeUtils.getGlobalIdentifier(vTabLayout.E1, "title_btn_text_defualt_normal_light", "color", "vivo"));
        }
        vTabLayout.y0(vTabLayout.o1);
        // Item colors and the background resource are only reapplied when c3 is set and U2 is
        // nonzero.
        if (vTabLayout.c3 && vTabLayout.U2 != 0) {
            vTabLayout.setTabItemColors(VTabLayoutInternal.createColorStateList(vTabLayout.T0, vTabLayout.S0));
            vTabLayout.setBackgroundColorResId(vTabLayout.U2);
        }
    }
}
