/*
 * Declares 27 public static, non-final int fields on a final class with a private constructor.
 * They hold 0x7f0b0000 through 0x7f0b001a with no gaps, one step per field, and their names sort
 * alphabetically along with the values. The 0x7f0b upper half differs from that of R$integer,
 * R$plurals, R$raw and R$xml, so no value here repeats one of theirs.
 */
package com.evmerel.theme.internal;

public final class R$interpolator {
    public static int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0b0000;
    public static int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0b0001;
    public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0b0002;
    public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0b0003;
    public static int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0b0004;
    public static int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0b0005;
    /**
     * fast_out_slow_in (0x7f0b0006) and mtrl_fast_out_slow_in (0x7f0b000f) are distinct values
     * despite the shared wording.
     */
    public static int fast_out_slow_in = 0x7f0b0006;
    public static int m3_sys_motion_easing_emphasized = 0x7f0b0007;
    public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f0b0008;
    public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f0b0009;
    public static int m3_sys_motion_easing_linear = 0x7f0b000a;
    public static int m3_sys_motion_easing_standard = 0x7f0b000b;
    public static int m3_sys_motion_easing_standard_accelerate = 0x7f0b000c;
    public static int m3_sys_motion_easing_standard_decelerate = 0x7f0b000d;
    public static int mtrl_fast_out_linear_in = 0x7f0b000e;
    public static int mtrl_fast_out_slow_in = 0x7f0b000f;
    public static int mtrl_linear = 0x7f0b0010;
    public static int mtrl_linear_out_slow_in = 0x7f0b0011;
    /**
     * The eight vigour_activity_ fields run from 0x7f0b0012 to 0x7f0b0019 in name order. Close
     * comes before open and enter before exit, and each _alpha_ name precedes its plain twin
     * because 'a' sorts before 'i'.
     */
    public static int vigour_activity_close_enter_alpha_interpolator = 0x7f0b0012;
    public static int vigour_activity_close_enter_interpolator = 0x7f0b0013;
    public static int vigour_activity_close_exit_alpha_interpolator = 0x7f0b0014;
    public static int vigour_activity_close_exit_interpolator = 0x7f0b0015;
    public static int vigour_activity_open_enter_alpha_interpolator = 0x7f0b0016;
    public static int vigour_activity_open_enter_interpolator = 0x7f0b0017;
    public static int vigour_activity_open_exit_alpha_interpolator = 0x7f0b0018;
    public static int vigour_activity_open_exit_interpolator = 0x7f0b0019;
    public static int vigour_smartmultiwindow_accelerate_quad = 0x7f0b001a;

    private R$interpolator() {
    }
}
