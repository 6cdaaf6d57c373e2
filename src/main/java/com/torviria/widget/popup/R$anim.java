/*
 * Holds int constants named for the popup list window's enter and exit animations (up and down, at
 * left, centre and right) and for its enter and exit interpolators. Because they are static final
 * int literals, Java copies their values into every class that uses them, so those classes must be
 * rebuilt if a value here changes.
 */
package com.torviria.widget.popup;

public final class R$anim {
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 2130772099;

    public static final int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 2130772100;

    public static final int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 2130772101;

    public static final int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 2130772102;

    public static final int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 2130772103;

    public static final int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 2130772104;

    public static final int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 2130772105;

    public static final int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 2130772106;

    public static final int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 2130772107;

    public static final int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 2130772108;

    public static final int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 2130772109;

    public static final int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 2130772110;

    public static final int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 2130772111;

    public static final int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 2130772112;

    public static final int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 2130772113;

    public static final int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 2130772114;

    /**
     * The private constructor keeps the class from being instantiated; it is only a holder for
     * constants.
     */
    private R$anim() {
    }
}
