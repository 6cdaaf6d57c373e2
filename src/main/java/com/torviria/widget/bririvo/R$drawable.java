/*
 * Drawable resource ids kept as static int fields of a non-instantiable class.
 */
package com.torviria.widget.bririvo;

public final class R$drawable {
    private R$drawable() {
    }

    public static int torviria_vbannertip_arrow_rom14_0 = 2131233403;
    public static int torviria_vbannertip_close_rom14_0 = 2131233404;
    public static int torviria_vbannertip_scorll_thumb_rom16_0 = 2131233405;
}
