/*
 * One raw resource id held in a non-instantiable class.
 */
package com.torviria.widget.bririvo;

public final class R$raw {
    private R$raw() {
    }

    public static int com_torviria_widget_bririvo_keep = 2131689485;
}
