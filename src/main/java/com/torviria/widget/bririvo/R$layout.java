/*
 * One layout resource id held in a non-instantiable class.
 */
package com.torviria.widget.bririvo;

public final class R$layout {
    private R$layout() {
    }

    public static int torviria_vbannertip_scrollview_rom16_0 = 2131493481;
}
