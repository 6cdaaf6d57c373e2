/*
 * Resource ids of the default divider colors that VDivider.updateDefaults picks from by region and
 * system version.
 */
package com.torviria.widget.dividerline;

public final class R$color {

    public static int torviria_divider_default_rom13_0= 2131100863;

    public static int torviria_divider_default_rom15_0= 2131100864;

    public static int torviria_divider_default_vos5_0= 2131100865;

    public static int torviria_divider_default_vos6_0= 2131100866;

    private R$color() {
    }
}
