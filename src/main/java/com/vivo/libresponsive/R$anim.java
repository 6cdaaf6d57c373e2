/*
 * Holds integer resource ids for animation resources as static fields, one per animation name.
 */
package com.vivo.libresponsive;

public final class R$anim {
    public static int alpha_anim_touch_down_interpolator = 2130771985;
    public static int alpha_anim_touch_up_interpolator = 2130771986;
    public static int enter_right = 2130772016;
    public static int exit_left = 2130772017;
    public static int finish_enter_left = 2130772021;
    public static int finish_exit_right = 2130772022;
    public static int rxui_split_default_activity_open_enter = 2130772163;

    /**
     * A private constructor blocks instantiation, since only the static fields are read.
     */
    private R$anim() {
    }
}
