/*
 * Holds a single raw resource ID for the checkbox widget, referenced by field name.
 */
package com.torviria.widget.selection;

public final class R$raw {
    public static int com_torviria_widget_vcheckbox_keep = 2131689490;

    private R$raw() {}
}
