/*
 * Applies theme colours to a VListHeading. The two dynamic-colour modes set the text colour of
 * heading.u from the neutral palette, index 70 by day and 50 at night. The system-colour modes
 * pass one colour through VListHeading.A and give the result to z. The default mode gives z
 * heading.l1 and, when isOverSeas is true, sets heading.u to colour resource G0.
 */
package listitem.theme;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.listitem.VListHeading;

public final class ListHeadingColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public ListHeadingColorCallback(VListHeading vListHeading) {
        this.heading = vListHeading;
    }

    public final VListHeading heading;

    @Override
    public final void setMyDynamicColor() {
        this.heading.u.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.heading.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        this.heading.u.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.heading.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        VListHeading vListHeading = this.heading;
        // Day mode uses colors[2]; the night mode below uses colors[1].
        VListHeading.z(vListHeading, VListHeading.A(vListHeading, colors[2]));
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        VListHeading vListHeading = this.heading;
        VListHeading.z(vListHeading, VListHeading.A(vListHeading, colors[1]));
    }

    @Override
    public final void setSystemColorRom13AndLess(float value) {
        VListHeading vListHeading = this.heading;
        // The float argument is ignored; the system primary colour is used instead.
        VListHeading.z(vListHeading, VListHeading.A(vListHeading, VThemeIconUtils.getSystemPrimaryColor()));
    }

    @Override
    public final void setViewDefaultColor() {
        var heading = this.heading;
        VListHeading.z(heading, heading.l1);
        if (VReflectionUtils.isOverSeas()) {
            heading.u.setTextColor(heading.r.getResources().getColor(heading.G0));
        }
    }
}
