/*
 * Holds the identifier of the single rom13_5 layout resource for the about view.
 */
package com.torviria.widget.about;

public final class R$layout {
    public static int torviria_about_view_layout_rom13_5 = 2131493403;

    private R$layout() {
    }
}
