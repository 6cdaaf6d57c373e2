/*
 * Maps dimension resource names to integer IDs in static, non-final fields ordered by ascending
 * ID.
 */
package com.vivo.livetextsdk;

public final class R$dimen {
    public static int choose_image_scale_radius = 2131165460;
    public static int crop_corner_size = 2131165585;
    public static int crop_picture_min_size = 2131165586;
    /**
     * dp_0 and dp_5 are resource IDs, 2131165853 and 2131165854, not sizes in pixels or dp. The
     * size they name comes from resolving the ID, for example with Resources.getDimension.
     */
    public static int dp_0 = 2131165853;
    public static int dp_5 = 2131165854;
    public static int live_text_taskbar_total_height = 2131166261;
    /**
     * This field is placed by its ID, 2131168479, between live_text_taskbar_total_height and the
     * rise_ fields, not by its name.
     */
    public static int torviria_vlistpopupwindow_elevation_rom13_5 = 2131168479;
    /**
     * The rise_ run is consecutive, 2131169360 through 2131169376, which is seventeen fields with
     * one ID each.
     */
    public static int rise_input_fold_first_max_height = 2131169360;
    public static int rise_input_fold_first_max_width = 2131169361;
    public static int rise_input_height_marginbottom = 2131169362;
    public static int rise_input_height_margintop_max = 2131169363;
    public static int rise_input_height_margintop_min = 2131169364;
    public static int rise_input_margin_width = 2131169365;
    public static int rise_input_max_height = 2131169366;
    public static int rise_input_max_height_os4 = 2131169367;
    public static int rise_input_max_width = 2131169368;
    public static int rise_input_maxwidth_height = 2131169369;
    public static int rise_input_maxwidth_height_os4 = 2131169370;
    public static int rise_width = 2131169371;
    public static int rise_width_margin_left_fold = 2131169372;
    public static int rise_width_margin_left_pad = 2131169373;
    public static int rise_width_margin_right_fold = 2131169374;
    public static int rise_width_margin_right_pad = 2131169375;
    public static int rise_width_margin_top = 2131169376;
    public static int scroll_indicator_size = 2131169388;
    public static int scroll_item_space = 2131169389;
    public static int scroll_item_text_space = 2131169392;
    public static int scroll_unit_text_gap = 2131169396;
    public static int select_stick_height = 2131169462;

    /**
     * The private constructor keeps this holder uninstantiable.
     */
    private R$dimen() {
    }
}
