/*
 * Maps each animation resource name to an integer resource ID stored in a public static int field,
 * so code that needs an animation resource can read its ID from here.
 */
package com.vivo.livetextsdk;

/**
 * The fields are static but not final, so none is a compile-time constant. A read fetches the
 * field's value at run time instead of having a number inlined into the caller, and no field can
 * serve as a switch case label.
 */
public final class R$anim {
    /**
     * IDs rise in field order, and that order is the ASCII order of the names. For example,
     * activity_alpha_in and activity_alpha_out are adjacent, 2130771980 and 2130771981.
     */
    public static int activity_alpha_in = 2130771980;
    public static int activity_alpha_out = 2130771981;
    public static int cm_pop_in_interpolator = 2130772003;
    public static int cm_pop_out_interpolator = 2130772004;
    public static int guide_view_in = 2130772024;
    public static int guide_view_in_center = 2130772025;
    public static int guide_view_in_interpolator = 2130772026;
    public static int guide_view_in_left_center = 2130772027;
    public static int guide_view_in_right_center = 2130772028;
    public static int guide_view_out = 2130772029;
    public static int guide_view_out_center = 2130772030;
    public static int guide_view_out_interpolator = 2130772031;
    public static int guide_view_out_left_center = 2130772032;
    public static int guide_view_out_right_center = 2130772033;
    public static int livetext_close_btn_interpolator = 2130772059;
    public static int livetext_cm_pop_window_in = 2130772060;
    public static int livetext_cm_pop_window_out = 2130772061;
    public static int livetext_common_in_interpolator = 2130772062;
    public static int livetext_normal_bottom_dissmiss = 2130772063;
    public static int livetext_normal_top_dissmiss = 2130772064;
    public static int livetext_normal_top_show = 2130772065;
    public static int livetext_qrcode_dissmiss = 2130772066;
    public static int livetext_qrcode_in_interpolator = 2130772067;
    public static int livetext_qrcode_show = 2130772068;
    public static int livetext_qrcode_show_alpha_in_interpolator = 2130772069;
    public static int livetext_qrcode_show_scale_in_interpolator = 2130772070;
    public static int livetext_qrcode_show_scale_second_in_interpolator = 2130772071;
    public static int pop_window_in = 2130772161;
    public static int pop_window_out = 2130772162;

    /**
     * This private constructor is the only one, and the class is final, so the type can be neither
     * instantiated nor extended; it exists only to group static values.
     */
    private R$anim() {
    }
}
