/*
 * Maps names of raw resources to ids of the form 0x7f0fNNNN, with type byte 0x0f on every field. A
 * caller opens one as a byte stream through a lookup such as Resources.openRawResource and
 * interprets the contents itself. This class does not read, parse or cache any of them; it only
 * names the ids.
 */
package com.evmerel.theme.behavior;

/**
 * Public static non-final fields: each use reads the current value, an assignment would redirect
 * every later reader, and none can be a switch case label.
 */
public final class R$raw {
    /**
     * First entry, index 0; for comparison, gradient at 0x7f0f0030 has entry 0x30, which is 48,
     * because the entries before it run without a gap.
     */
    public static int arc_board_light = 0x7f0f0000;
    public static int arc_trans_board_light = 0x7f0f0001;
    public static int background_diffusion_in = 0x7f0f0002;
    public static int base_color_plate_effect = 0x7f0f0003;
    public static int base_color_plate_frag = 0x7f0f0004;
    public static int big_island_diffuse_light = 0x7f0f0005;
    public static int blur_filter_shader_radius = 0x7f0f0006;
    public static int bubble_ambient_light = 0x7f0f0007;
    public static int bubble_gradient_light = 0x7f0f0008;
    public static int cicle_transition_light_gradient_effect = 0x7f0f0009;
    public static int circle_gradient = 0x7f0f000a;
    public static int color_gradient_alpha = 0x7f0f000b;
    /**
     * Each of these twelve _keep entries, 0x000c through 0x0017, has its own id even though the
     * names share a prefix; code that needs all of them has to list the fields one by one.
     */
    public static int com_torviria_core_blur_keep = 0x7f0f000c;
    public static int com_torviria_widget_bririvo_keep = 0x7f0f000d;
    public static int com_torviria_widget_scrollbar_keep = 0x7f0f000e;
    public static int com_torviria_widget_searchhistory_keep = 0x7f0f000f;
    public static int com_torviria_widget_tipscard_keep = 0x7f0f0010;
    public static int com_torviria_widget_vbutton_keep = 0x7f0f0011;
    public static int com_torviria_widget_vcheckbox_keep = 0x7f0f0012;
    public static int com_torviria_widget_vdialog_keep = 0x7f0f0013;
    public static int com_torviria_widget_vmovebutton_keep = 0x7f0f0014;
    public static int com_torviria_widget_vnavigationbar_keep = 0x7f0f0015;
    public static int com_torviria_widget_vsearchview_keep = 0x7f0f0016;
    public static int com_torviria_widget_vtablayout_keep = 0x7f0f0017;
    public static int edge_light_gradient_effect = 0x7f0f0018;
    public static int flow_effect = 0x7f0f0019;
    public static int flow_full = 0x7f0f001a;
    public static int flow_full_random = 0x7f0f001b;
    public static int flow_full_random_shadow = 0x7f0f001c;
    public static int flow_trial = 0x7f0f001d;
    public static int flow_trial2 = 0x7f0f001e;
    public static int flow_trial_color = 0x7f0f001f;
    public static int flow_trial_highlight = 0x7f0f0020;
    public static int fluctuate_board_light = 0x7f0f0021;
    public static int gauss_blur2_frag = 0x7f0f0022;
    public static int gauss_blur_frag = 0x7f0f0023;
    public static int gauss_blur_horizontal_effect = 0x7f0f0024;
    public static int gauss_blur_vertical_effect = 0x7f0f0025;
    public static int generating_ctrl = 0x7f0f0026;
    public static int generating_ctrl_icon = 0x7f0f0027;
    public static int global_color_mask_node_effect = 0x7f0f0028;
    public static int global_light_color_table_frag = 0x7f0f0029;
    public static int global_light_effect = 0x7f0f002a;
    public static int global_light_effect_gl = 0x7f0f002b;
    public static int global_light_inner_node_effect = 0x7f0f002c;
    public static int global_light_node_effect = 0x7f0f002d;
    public static int global_light_wave_effect_gl = 0x7f0f002e;
    public static int global_light_with_warping_effect = 0x7f0f002f;
    public static int gradient = 0x7f0f0030;
    public static int gradient_board_mask_light = 0x7f0f0031;
    public static int gradient_effect = 0x7f0f0032;
    public static int inner_stroke_highlight = 0x7f0f0033;
    public static int live_photo_btn_switch_off = 0x7f0f0034;
    public static int live_photo_btn_switch_on = 0x7f0f0035;
    public static int loading_diffusion_shader = 0x7f0f0036;
    public static int night = 0x7f0f0037;
    public static int outline_gradient_effect = 0x7f0f0038;
    public static int oval_gradient = 0x7f0f0039;
    public static int panel_light_blur_effect = 0x7f0f003a;
    public static int recognition_color_diffusion_effect = 0x7f0f003b;
    public static int recognition_effect = 0x7f0f003c;
    public static int recognition_ripple2_effect = 0x7f0f003d;
    public static int recognition_ripple_effect = 0x7f0f003e;
    public static int scroller_screen_off = 0x7f0f003f;
    public static int scroller_screen_on = 0x7f0f0040;
    public static int shadow_effect = 0x7f0f0041;
    public static int small_island_diffuse_light = 0x7f0f0042;
    public static int smear_glow_gradient_effect = 0x7f0f0043;
    public static int smear_gradient_effect = 0x7f0f0044;
    public static int sprite_frame = 0x7f0f0045;
    public static int square_gradient = 0x7f0f0046;
    public static int test_particle = 0x7f0f0047;
    /**
     * The entry index jumps from 0x0047 on the previous line to 0x004a here, so this last field
     * breaks the position-equals-index match that holds for every field above it.
     */
    public static int waves_scan_light_effect = 0x7f0f004a;

    /**
     * Empty private constructor: the class is never instantiated and serves only as a namespace
     * for the static ids.
     */
    private R$raw() {
    }
}
