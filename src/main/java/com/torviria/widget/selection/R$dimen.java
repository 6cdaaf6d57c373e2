/*
 * Dimension resource IDs for checkbox and radio button sizes and for the checkbox text padding,
 * which also has its own pad variant.
 */
package com.torviria.widget.selection;

public final class R$dimen {
    /**
     * Dialog checkboxes use a separate width/height entry from the regular one.
     */
    public static int torviria_vcheckbox_dialog_width_height = 2131168164;
    public static int torviria_vcheckbox_pad_text_padding_start_rom13_0 = 2131168165;
    public static int torviria_vcheckbox_text_padding_start_rom13_0 = 2131168166;
    public static int torviria_vcheckbox_width_height = 2131168167;
    public static int torviria_vradiobutton_width_height = 2131168523;

    private R$dimen() {}
}
