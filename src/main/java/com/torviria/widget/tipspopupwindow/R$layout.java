/*
 * Holds layout resource ids for the tips popup window variants as static integer fields.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$layout {
    public static final int torviria_tipspopupwindow_button_text_rom13_5 = 2131493290;
    public static final int torviria_tipspopupwindow_content_text_rom13_5 = 2131493291;
    public static final int torviria_tipspopupwindow_help_text_button_rom14_0;
    public static final int torviria_tipspopupwindow_help_text_image_rom14_0;
    public static final int torviria_tipspopupwindow_layout_rom13_5;
    public static final int torviria_tipspopupwindow_text_rom14_0;

    private R$layout() {
    }

    static {
        // These four ids follow the two inline constants consecutively, 2131493292 to 2131493295,
        // and are read from the fields at runtime.
        torviria_tipspopupwindow_help_text_button_rom14_0 = 2131493292;
        torviria_tipspopupwindow_help_text_image_rom14_0 = 2131493293;
        torviria_tipspopupwindow_layout_rom13_5 = 2131493294;
        torviria_tipspopupwindow_text_rom14_0 = 2131493295;
    }
}
