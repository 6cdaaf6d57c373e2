/*
 * Holds integer identifiers for the SDK's animation resources. The private constructor means no
 * instance is ever made, so the class serves only as a static lookup table.
 */
package com.vivo.tipshelper;

public final class R$anim {
    public static int dialog_enter_interpolator = 2130772012;
    public static int dialog_exit_interpolator = 2130772013;
    public static int dialog_window_enter_bottom = 2130772014;
    public static int dialog_window_exit_bottom = 2130772015;
    public static int vigour_menu_window_enter_2236 = 2130772213;
    public static int vigour_menu_window_exit_2236 = 2130772217;

    private R$anim() {
    }
}
