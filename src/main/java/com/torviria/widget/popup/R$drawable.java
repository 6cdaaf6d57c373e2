/*
 * Holds int constants named for the popup's dot, background, vertical scroll handle and the
 * spinner tick.
 */
package com.torviria.widget.popup;

public final class R$drawable {
    public static final int torviria_vlistpopupwindow_dot_rom13_0 = 2131233354;

    public static final int torviria_vlistpopupwindow_popup_background_rom13_0 = 2131233355;

    public static final int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 2131233356;

    public static final int torviria_vspinner_tick_rom13_0 = 2131233368;

    private R$drawable() {
    }
}
