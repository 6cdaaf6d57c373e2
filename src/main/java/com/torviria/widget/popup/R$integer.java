/*
 * Holds int constants named for the popup animation step durations and the item line limit.
 */
package com.torviria.widget.popup;

public final class R$integer {
    public static final int torviria_vlistpopupwindow_animation_step_duration_exit_rom13_5 = 2131361857;

    public static final int torviria_vlistpopupwindow_animation_step_duration_rom13_5 = 2131361858;

    public static final int torviria_vlistpopupwindow_item_maxlines_rom13_5 = 2131361859;

    private R$integer() {
    }
}
