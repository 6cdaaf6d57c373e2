/*
 * Resource ids of the default divider thicknesses read by VDivider.updateDefaults. There is one
 * base height per version branch, and the two non-overseas branches also have fold and pad
 * variants that replace the base value on those devices.
 */
package com.torviria.widget.dividerline;

public final class R$dimen {

    public static int torviria_divider_default_height_rom13_0= 2131167815;

    public static int torviria_divider_default_height_rom15_0= 2131167816;

    public static int torviria_divider_default_height_vos5_0= 2131167817;

    public static int torviria_divider_default_height_vos6_0= 2131167818;

    public static int torviria_divider_default_height_vos7_0= 2131167819;

    public static int torviria_vdividerline_height_fold_rom13_0= 2131168240;

    public static int torviria_vdividerline_height_fold_rom15_0= 2131168241;

    public static int torviria_vdividerline_height_pad_rom13_0= 2131168242;

    public static int torviria_vdividerline_height_pad_rom15_0= 2131168243;

    private R$dimen() {
    }
}
