/*
 * String resource IDs for two checkbox accessibility texts, one for the all-selected state and one
 * for the partial state.
 */
package com.torviria.widget.selection;

public final class R$string {
    public static int torviria_checkbox_accessibility_all_selected_rom13_0 = 2131757297;
    public static int torviria_checkbox_accessibility_part_rom13_0 = 2131757298;

    private R$string() {}
}
