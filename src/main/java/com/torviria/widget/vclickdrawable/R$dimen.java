/*
 * Static integer ids of the two dimension resources this library declares.
 */
package com.torviria.widget.vclickdrawable;

public final class R$dimen {
    public static int torviria_vclickdrawable_bluetooth_radius = 2131168168;
    public static int torviria_vclickdrawable_radius = 2131168169;

    private R$dimen() {
    }
}
