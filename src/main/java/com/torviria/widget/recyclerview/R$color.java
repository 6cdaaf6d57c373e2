/*
 * Holds integer resource ids for two item highlight background colours, as static, non-final
 * fields.
 */
package com.torviria.widget.recyclerview;

public final class R$color {
    public static int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131101248;
    public static int torviria_vrecyclerview_item_high_light_background_rom15_0 = 2131101249;

    private R$color() {
    }
}
