/*
 * Holds drawable resource ids for the tips popup window's exit icons.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$drawable {
    public static final int torviria_vtipspopupwindow_exit_rom13_5 = 2131233371;
    public static final int torviria_vtipspopupwindow_help_exit_rom14_0 = 2131233372;
    public static final int torviria_vtipspopupwindow_tool_exit_rom14_0;

    private R$drawable() {
    }

    static {
        // Set here, one after the two inline ids.
        torviria_vtipspopupwindow_tool_exit_rom14_0 = 2131233373;
    }
}
