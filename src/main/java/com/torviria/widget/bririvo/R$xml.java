/*
 * One XML resource id held in a non-instantiable class.
 */
package com.torviria.widget.bririvo;

public final class R$xml {
    private R$xml() {
    }

    public static int vbanner_tip_global_theme_color = 2131951644;
}
