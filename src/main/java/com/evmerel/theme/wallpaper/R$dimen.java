/*
 * Maps dimension resource names to integer resource identifiers, one public static int per name,
 * so Java code can hand an identifier to the Android Resources API and get back the real size from
 * the app's resource tables. No sizes are stored here: every value is a lookup key, and the
 * density-dependent number is resolved at run time, for example by getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset on a Resources object. The fields share no
 * behavior and need no call order; their only shared state is the set of static values, all
 * assigned once when the class is initialized. Callers must look entries up by name, because
 * declaration order and value order do not always agree.
 */
package com.evmerel.theme.wallpaper;

/**
 * Declared final so it cannot be subclassed, but with no constructor written the implicit public
 * one still allows instances, which carry no instance state and give nothing beyond the static
 * fields; reading any field triggers class initialization, which assigns every field in
 * declaration order.
 */
public final class R$dimen {
    /**
     * These fields are static but not final, so they are not compile-time constants: they cannot
     * be used as switch case labels or annotation arguments, and every use reads the field at run
     * time. This field holds 2131166383 and m3_timepicker_window_elevation holds 2131166556, so
     * the 174 m3_ fields take 174 consecutive values, each exactly one more than the field
     * declared before it.
     */
    public static int m3_bottomappbar_fab_end_margin = 2131166383;
    public static int m3_bottomappbar_height = 2131166384;
    public static int m3_bottomappbar_horizontal_padding = 2131166385;
    /**
     * Dialog button width and spacing are separate keys; changing either number without a matching
     * entry in the resource table makes a lookup land on another resource or on none, and the
     * Resources dimension getters throw Resources.NotFoundException when no resource has that
     * identifier.
     */
    public static int m3_btn_dialog_btn_min_width = 2131166386;
    public static int m3_btn_dialog_btn_spacing = 2131166387;
    /**
     * Disabled elevation and disabled translation Z are distinct identifiers, so code that reads
     * one never sees the value behind the other; a view that needs both must make two lookups.
     */
    public static int m3_btn_disabled_elevation = 2131166388;
    public static int m3_btn_disabled_translation_z = 2131166389;
    public static int m3_btn_elevated_btn_elevation = 2131166390;
    public static int m3_btn_elevation = 2131166391;
    /**
     * Left and right icon paddings are separate resources, and each identifier names exactly one
     * of them, so any swap between left and right for a right-to-left layout has to be done by the
     * caller choosing the other field.
     */
    public static int m3_btn_icon_btn_padding_left = 2131166392;
    public static int m3_btn_icon_btn_padding_right = 2131166393;
    public static int m3_btn_icon_only_default_padding = 2131166394;
    public static int m3_btn_icon_only_default_size = 2131166395;
    public static int m3_btn_icon_only_icon_padding = 2131166396;
    public static int m3_btn_icon_only_min_width = 2131166397;
    public static int m3_btn_inset = 2131166398;
    public static int m3_btn_max_width = 2131166399;
    /**
     * The four padding keys take values in alphabetical name order rather than screen order:
     * bottom is 2131166400, left 2131166401, right 2131166402 and top 2131166403, so no arithmetic
     * on these numbers yields a side.
     */
    public static int m3_btn_padding_bottom = 2131166400;
    public static int m3_btn_padding_left = 2131166401;
    public static int m3_btn_padding_right = 2131166402;
    public static int m3_btn_padding_top = 2131166403;
    public static int m3_btn_stroke_size = 2131166404;
    public static int m3_btn_text_btn_icon_padding_left = 2131166405;
    public static int m3_btn_text_btn_icon_padding_right = 2131166406;
    public static int m3_btn_text_btn_padding_left = 2131166407;
    public static int m3_btn_text_btn_padding_right = 2131166408;
    /**
     * Base and hovered translation Z are read separately; a caller animating between them resolves
     * both identifiers and interpolates the two returned sizes itself.
     */
    public static int m3_btn_translation_z_base = 2131166409;
    public static int m3_btn_translation_z_hovered = 2131166410;
    /**
     * Card entries split resting elevation from dragged and hovered Z values, and the plain and
     * elevated card variants each get their own key, so a change to one variant's resource leaves
     * the other untouched.
     */
    public static int m3_card_dragged_z = 2131166411;
    public static int m3_card_elevated_dragged_z = 2131166412;
    public static int m3_card_elevated_elevation = 2131166413;
    public static int m3_card_elevated_hovered_z = 2131166414;
    public static int m3_card_elevation = 2131166415;
    public static int m3_card_hovered_z = 2131166416;
    public static int m3_card_stroke_width = 2131166417;
    /**
     * Chip state values such as checked-hovered, disabled and dragged translation Z are each a
     * separate key; the caller picks the field from the chip's current state before the lookup.
     */
    public static int m3_chip_checked_hovered_translation_z = 2131166418;
    public static int m3_chip_corner_size = 2131166419;
    public static int m3_chip_disabled_translation_z = 2131166420;
    public static int m3_chip_dragged_translation_z = 2131166421;
    public static int m3_chip_elevated_elevation = 2131166422;
    public static int m3_chip_hovered_translation_z = 2131166423;
    public static int m3_chip_icon_size = 2131166424;
    /**
     * Entries with comp in the name are grouped by component, then by state; focus, hover and
     * pressed variants each have their own identifier, so nothing here derives one state's value
     * from another.
     */
    public static int m3_comp_bottom_app_bar_container_elevation = 2131166425;
    public static int m3_comp_bottom_app_bar_container_height = 2131166426;
    public static int m3_comp_extended_fab_primary_container_elevation = 2131166427;
    public static int m3_comp_extended_fab_primary_container_height = 2131166428;
    public static int m3_comp_extended_fab_primary_focus_container_elevation = 2131166429;
    /**
     * Names ending in state_layer_opacity describe a ratio, not a length; what the resource
     * actually holds is not shown here, so check it before reading with getDimensionPixelSize or
     * getDimensionPixelOffset, which return whole-number pixel counts.
     */
    public static int m3_comp_extended_fab_primary_focus_state_layer_opacity = 2131166430;
    public static int m3_comp_extended_fab_primary_hover_container_elevation = 2131166431;
    public static int m3_comp_extended_fab_primary_hover_state_layer_opacity = 2131166432;
    public static int m3_comp_extended_fab_primary_icon_size = 2131166433;
    public static int m3_comp_extended_fab_primary_pressed_container_elevation = 2131166434;
    public static int m3_comp_extended_fab_primary_pressed_state_layer_opacity = 2131166435;
    /**
     * Floating button entries come in default, large and small sizes, each with its own container
     * height and icon size key, so a caller must pick the matching pair; mixing a large height
     * with a small icon size is not prevented here.
     */
    public static int m3_comp_fab_primary_container_elevation = 2131166436;
    public static int m3_comp_fab_primary_container_height = 2131166437;
    public static int m3_comp_fab_primary_focus_state_layer_opacity = 2131166438;
    public static int m3_comp_fab_primary_hover_container_elevation = 2131166439;
    public static int m3_comp_fab_primary_hover_state_layer_opacity = 2131166440;
    public static int m3_comp_fab_primary_icon_size = 2131166441;
    public static int m3_comp_fab_primary_large_container_height = 2131166442;
    public static int m3_comp_fab_primary_large_icon_size = 2131166443;
    public static int m3_comp_fab_primary_pressed_container_elevation = 2131166444;
    public static int m3_comp_fab_primary_pressed_state_layer_opacity = 2131166445;
    public static int m3_comp_fab_primary_small_container_height = 2131166446;
    public static int m3_comp_fab_primary_small_icon_size = 2131166447;
    /**
     * Switch entries cover handle elevation and the opacity of handle, icon and track in disabled,
     * selected and unselected states; each combination is one field, so a new state needs a new
     * resource and a new field.
     */
    public static int m3_comp_switch_disabled_handle_elevation = 2131166448;
    public static int m3_comp_switch_disabled_handle_opacity = 2131166449;
    public static int m3_comp_switch_disabled_selected_handle_opacity = 2131166450;
    public static int m3_comp_switch_disabled_selected_icon_opacity = 2131166451;
    public static int m3_comp_switch_disabled_track_opacity = 2131166452;
    public static int m3_comp_switch_disabled_unselected_handle_opacity = 2131166453;
    public static int m3_comp_switch_disabled_unselected_icon_opacity = 2131166454;
    public static int m3_comp_switch_handle_elevation = 2131166455;
    public static int m3_comp_switch_selected_focus_state_layer_opacity = 2131166456;
    public static int m3_comp_switch_selected_hover_state_layer_opacity = 2131166457;
    public static int m3_comp_switch_selected_pressed_state_layer_opacity = 2131166458;
    /**
     * Track height and width are two independent lookups; neither is computed from the other, so
     * changing one resource does not rescale the other.
     */
    public static int m3_comp_switch_track_height = 2131166459;
    public static int m3_comp_switch_track_width = 2131166460;
    public static int m3_comp_switch_unselected_focus_state_layer_opacity = 2131166461;
    public static int m3_comp_switch_unselected_hover_state_layer_opacity = 2131166462;
    public static int m3_comp_switch_unselected_pressed_state_layer_opacity = 2131166463;
    /**
     * Elevation values for several components sit in this class next to paddings, but all are read
     * the same way, through a Resources getter, which scales the stored unit to pixels for the
     * current display density.
     */
    public static int m3_datepicker_elevation = 2131166464;
    public static int m3_divider_heavy_thickness = 2131166465;
    public static int m3_exposed_dropdown_menu_popup_elevation = 2131166466;
    /**
     * The extended floating button has separate start, end, top and bottom padding keys plus an
     * icon padding key; start and end names leave the side choice to layout direction at the point
     * of use.
     */
    public static int m3_extended_fab_bottom_padding = 2131166467;
    public static int m3_extended_fab_end_padding = 2131166468;
    public static int m3_extended_fab_icon_padding = 2131166469;
    public static int m3_extended_fab_min_height = 2131166470;
    public static int m3_extended_fab_start_padding = 2131166471;
    public static int m3_extended_fab_top_padding = 2131166472;
    /**
     * Border width and corner size are both lengths; the corner size value returned by a getter is
     * a pixel radius, not a fraction of the button size.
     */
    public static int m3_fab_border_width = 2131166473;
    public static int m3_fab_corner_size = 2131166474;
    public static int m3_fab_translation_z_hovered_focused = 2131166475;
    public static int m3_fab_translation_z_pressed = 2131166476;
    /**
     * Large and small buttons each pair a size key with a maximum image size key, so callers can
     * bound an image by the size returned for the same button variant.
     */
    public static int m3_large_fab_max_image_size = 2131166477;
    public static int m3_large_fab_size = 2131166478;
    /**
     * Menu elevation is one key shared by every caller that reads it, so a change to its resource
     * affects all of them at once.
     */
    public static int m3_menu_elevation = 2131166479;
    /**
     * Navigation entries cover item padding, shape insets on all four sides and divider and
     * headline padding; each inset side is its own lookup, with no combined inset value here.
     */
    public static int m3_navigation_drawer_layout_corner_size = 2131166480;
    public static int m3_navigation_item_horizontal_padding = 2131166481;
    public static int m3_navigation_item_icon_padding = 2131166482;
    public static int m3_navigation_item_shape_inset_bottom = 2131166483;
    public static int m3_navigation_item_shape_inset_end = 2131166484;
    public static int m3_navigation_item_shape_inset_start = 2131166485;
    public static int m3_navigation_item_shape_inset_top = 2131166486;
    public static int m3_navigation_item_vertical_padding = 2131166487;
    public static int m3_navigation_menu_divider_horizontal_padding = 2131166488;
    public static int m3_navigation_menu_headline_horizontal_padding = 2131166489;
    /**
     * Rail entries hold a default width, active indicator height, width and horizontal margin, and
     * item minimum height and top and bottom padding; each is resolved alone, so keeping the
     * indicator inside the item is up to the code that uses them.
     */
    public static int m3_navigation_rail_default_width = 2131166490;
    public static int m3_navigation_rail_item_active_indicator_height = 2131166491;
    public static int m3_navigation_rail_item_active_indicator_margin_horizontal = 2131166492;
    public static int m3_navigation_rail_item_active_indicator_width = 2131166493;
    public static int m3_navigation_rail_item_min_height = 2131166494;
    public static int m3_navigation_rail_item_padding_bottom = 2131166495;
    public static int m3_navigation_rail_item_padding_top = 2131166496;
    /**
     * Ripple alpha entries run default 2131166497, focused 2131166498, hovered 2131166499, pressed
     * 2131166500; like the opacity entries they name ratios, so read them with a getter that keeps
     * the fractional part.
     */
    public static int m3_ripple_default_alpha = 2131166497;
    public static int m3_ripple_focused_alpha = 2131166498;
    public static int m3_ripple_hovered_alpha = 2131166499;
    public static int m3_ripple_pressed_alpha = 2131166500;
    public static int m3_ripple_selectable_pressed_alpha = 2131166501;
    /**
     * Hovered and selected item color alphas are separate keys, so a caller blending both states
     * makes two lookups and combines the results itself.
     */
    public static int m3_simple_item_color_hovered_alpha = 2131166502;
    public static int m3_simple_item_color_selected_alpha = 2131166503;
    /**
     * Slider thumb elevation stands alone among slider entries shown here, so any other slider
     * dimension comes from elsewhere.
     */
    public static int m3_slider_thumb_elevation = 2131166504;
    public static int m3_small_fab_max_image_size = 2131166505;
    public static int m3_small_fab_size = 2131166506;
    /**
     * Action text color alpha is a ratio key and the margin below it is a length key; both live in
     * the same class because the class groups by resource type, not by meaning.
     */
    public static int m3_snackbar_action_text_color_alpha = 2131166507;
    public static int m3_snackbar_margin = 2131166508;
    /**
     * Six elevation levels run from level0 at 2131166509 to level5 at 2131166514, one apart; the
     * level number in the name is not the elevation itself, which comes from the resource.
     */
    public static int m3_sys_elevation_level0 = 2131166509;
    public static int m3_sys_elevation_level1 = 2131166510;
    public static int m3_sys_elevation_level2 = 2131166511;
    public static int m3_sys_elevation_level3 = 2131166512;
    public static int m3_sys_elevation_level4 = 2131166513;
    public static int m3_sys_elevation_level5 = 2131166514;
    /**
     * Each easing curve has four keys, x1, x2, y1 and y2, the two control points of a cubic Bezier
     * curve whose end points are fixed at zero and one; a caller must read all four of one curve
     * and not mix curves.
     */
    public static int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 2131166515;
    public static int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 2131166516;
    public static int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 2131166517;
    public static int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 2131166518;
    public static int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 2131166519;
    public static int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 2131166520;
    public static int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 2131166521;
    public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2131166522;
    /**
     * Legacy curves come in three variants plus a plain one, four keys each, so that group holds
     * sixteen consecutive identifiers, 2131166523 through 2131166538 once the linear curve's four
     * are counted after them.
     */
    public static int m3_sys_motion_easing_legacy_accelerate_control_x1 = 2131166523;
    public static int m3_sys_motion_easing_legacy_accelerate_control_x2 = 2131166524;
    public static int m3_sys_motion_easing_legacy_accelerate_control_y1 = 2131166525;
    public static int m3_sys_motion_easing_legacy_accelerate_control_y2 = 2131166526;
    public static int m3_sys_motion_easing_legacy_control_x1 = 2131166527;
    public static int m3_sys_motion_easing_legacy_control_x2 = 2131166528;
    public static int m3_sys_motion_easing_legacy_control_y1 = 2131166529;
    public static int m3_sys_motion_easing_legacy_control_y2 = 2131166530;
    public static int m3_sys_motion_easing_legacy_decelerate_control_x1 = 2131166531;
    public static int m3_sys_motion_easing_legacy_decelerate_control_x2 = 2131166532;
    public static int m3_sys_motion_easing_legacy_decelerate_control_y1 = 2131166533;
    public static int m3_sys_motion_easing_legacy_decelerate_control_y2 = 2131166534;
    /**
     * The linear curve also has four keys even though its control points lie on the straight line;
     * callers can still read it through the same four-key path as the other curves.
     */
    public static int m3_sys_motion_easing_linear_control_x1 = 2131166535;
    public static int m3_sys_motion_easing_linear_control_x2 = 2131166536;
    public static int m3_sys_motion_easing_linear_control_y1 = 2131166537;
    public static int m3_sys_motion_easing_linear_control_y2 = 2131166538;
    /**
     * Standard curves repeat the accelerate, plain and decelerate pattern, twelve keys ending at
     * 2131166550, just before the state layer group.
     */
    public static int m3_sys_motion_easing_standard_accelerate_control_x1 = 2131166539;
    public static int m3_sys_motion_easing_standard_accelerate_control_x2 = 2131166540;
    public static int m3_sys_motion_easing_standard_accelerate_control_y1 = 2131166541;
    public static int m3_sys_motion_easing_standard_accelerate_control_y2 = 2131166542;
    public static int m3_sys_motion_easing_standard_control_x1 = 2131166543;
    public static int m3_sys_motion_easing_standard_control_x2 = 2131166544;
    public static int m3_sys_motion_easing_standard_control_y1 = 2131166545;
    public static int m3_sys_motion_easing_standard_control_y2 = 2131166546;
    public static int m3_sys_motion_easing_standard_decelerate_control_x1 = 2131166547;
    public static int m3_sys_motion_easing_standard_decelerate_control_x2 = 2131166548;
    public static int m3_sys_motion_easing_standard_decelerate_control_y1 = 2131166549;
    public static int m3_sys_motion_easing_standard_decelerate_control_y2 = 2131166550;
    /**
     * System state layer opacities for dragged, focus, hover and pressed are global keys, distinct
     * from the per-component opacity keys above, so changing one does not change the other.
     */
    public static int m3_sys_state_dragged_state_layer_opacity = 2131166551;
    public static int m3_sys_state_focus_state_layer_opacity = 2131166552;
    public static int m3_sys_state_hover_state_layer_opacity = 2131166553;
    public static int m3_sys_state_pressed_state_layer_opacity = 2131166554;
    /**
     * Timepicker stroke width and window elevation close the m3_ block; the next field,
     * main_class_header_space, takes 2131166557, one past this block.
     */
    public static int m3_timepicker_display_stroke_width = 2131166555;
    public static int m3_timepicker_window_elevation = 2131166556;
    /**
     * The main header space entries are lengths for this app's own screens, and are read through
     * the same Resources getters as every other key here.
     */
    public static int main_class_header_space = 2131166557;
    public static int main_header_space_height = 2131166558;
    /**
     * The make_font entries cover an item width, a radius, a progress bar width, and a last height
     * paired with a height limit; the limit is a separate resource, so enforcing it against the
     * height is done by the caller.
     */
    public static int make_font_item_width = 2131166559;
    public static int make_font_last_height = 2131166560;
    public static int make_font_last_height_limit = 2131166561;
    public static int make_font_process_bar_width = 2131166562;
    public static int make_font_radius = 2131166563;
    /**
     * The digits in margin_ names are part of the identifier only; the field holds a resource key,
     * not that number of pixels, and the real size is whatever the resource resolves to for the
     * current display.
     */
    public static int margin_0 = 2131166564;
    /**
     * margin_0_7_5 is declared before margin_02 yet holds 2131166567, two more than margin_02's
     * 2131166565, and margin_05 holds 2131166566 between them; the value order follows sorted
     * names while this file's order differs, so never find an entry by position.
     */
    public static int margin_0_7_5 = 2131166567;
    public static int margin_02 = 2131166565;
    public static int margin_05 = 2131166566;
    /**
     * From margin_1 at 2131166568 on, values increase with declaration order to the end of the
     * file, so no two fields in this class share a value.
     */
    public static int margin_1 = 2131166568;
    public static int margin_10 = 2131166569;
    public static int margin_100 = 2131166570;
    public static int margin_102 = 2131166571;
    public static int margin_106 = 2131166573;
    public static int margin_107 = 2131166574;
    public static int margin_108 = 2131166575;
    public static int margin_109 = 2131166576;
    public static int margin_11 = 2131166577;
    public static int margin_110 = 2131166578;
    public static int margin_112 = 2131166579;
    public static int margin_114 = 2131166580;
    public static int margin_115 = 2131166581;
    public static int margin_116 = 2131166582;
    public static int margin_118 = 2131166583;
    public static int margin_119 = 2131166584;
    /**
     * Names such as margin_119_5 and margin_11_5 keep an underscore inside the number; use them
     * exactly as spelled, since a lookup needs the field name and identifier, not an assumed size.
     */
    public static int margin_119_5 = 2131166585;
    public static int margin_11_5 = 2131166586;
    public static int margin_12 = 2131166587;
    public static int margin_120 = 2131166588;
    public static int margin_124 = 2131166590;
    public static int margin_127 = 2131166592;
    /**
     * margin_12_29 holds 2131166594; the underscored digits say nothing the code relies on, and
     * the resource alone decides the size returned.
     */
    public static int margin_12_29 = 2131166594;
    public static int margin_13 = 2131166595;
    public static int margin_130 = 2131166596;
    public static int margin_131_5 = 2131166597;
    public static int margin_134 = 2131166598;
    public static int margin_135 = 2131166599;
    public static int margin_136 = 2131166600;
    public static int margin_138 = 2131166601;
    public static int margin_139 = 2131166602;
    public static int margin_14 = 2131166603;
    public static int margin_140 = 2131166604;
    public static int margin_144 = 2131166607;
    public static int margin_146 = 2131166608;
    public static int margin_148 = 2131166609;
    public static int margin_149 = 2131166610;
    public static int margin_15 = 2131166612;
    public static int margin_150 = 2131166613;
    public static int margin_151 = 2131166614;
    public static int margin_152 = 2131166615;
    public static int margin_154 = 2131166617;
    public static int margin_156 = 2131166619;
    public static int margin_159 = 2131166621;
    public static int margin_16 = 2131166622;
    public static int margin_160 = 2131166623;
    public static int margin_162 = 2131166624;
    public static int margin_163 = 2131166625;
    public static int margin_164 = 2131166626;
    public static int margin_164_5 = 2131166627;
    public static int margin_166 = 2131166629;
    public static int margin_167 = 2131166630;
    public static int margin_168 = 2131166631;
    public static int margin_17 = 2131166632;
    public static int margin_170 = 2131166633;
    public static int margin_173 = 2131166634;
    public static int margin_174 = 2131166635;
    public static int margin_175 = 2131166636;
    public static int margin_176 = 2131166637;
    public static int margin_177 = 2131166638;
    /**
     * margin_17dp carries a unit in its name while margin_17 above does not; they are two distinct
     * keys, 2131166632 and 2131166639, and may resolve to different sizes.
     */
    public static int margin_17dp = 2131166639;
    public static int margin_18 = 2131166640;
    public static int margin_180 = 2131166641;
    public static int margin_181 = 2131166642;
    public static int margin_183 = 2131166643;
    public static int margin_184 = 2131166644;
    public static int margin_185 = 2131166645;
    public static int margin_185_5 = 2131166646;
    public static int margin_186 = 2131166647;
    public static int margin_19 = 2131166649;
    public static int margin_192 = 2131166650;
    public static int margin_194 = 2131166651;
    public static int margin_195 = 2131166652;
    public static int margin_196_8 = 2131166653;
    public static int margin_197 = 2131166654;
    public static int margin_199 = 2131166656;
    public static int margin_19_5 = 2131166657;
    public static int margin_1_3 = 2131166658;
    public static int margin_1_33 = 2131166659;
    public static int margin_2 = 2131166661;
    public static int margin_20 = 2131166662;
    public static int margin_200 = 2131166663;
    public static int margin_203 = 2131166664;
    public static int margin_204 = 2131166665;
    public static int margin_205 = 2131166666;
    /**
     * margin_20_30 sits between margin_205 and margin_21 because entries follow string order,
     * where the character after margin_20 decides placement, not numeric order.
     */
    public static int margin_20_30 = 2131166667;
    public static int margin_21 = 2131166668;
    public static int margin_210_75 = 2131166669;
    public static int margin_215 = 2131166671;
    public static int margin_22 = 2131166672;
    public static int margin_220 = 2131166673;
    public static int margin_222 = 2131166674;
    public static int margin_225 = 2131166675;
    /**
     * margin_227_7 follows margin_225 for the same string-order reason; a search for a margin by
     * size has to read the resources, not compare these names.
     */
    public static int margin_227_7 = 2131166676;
    public static int margin_23 = 2131166677;
    public static int margin_234 = 2131166678;
    public static int margin_235 = 2131166679;
    public static int margin_239 = 2131166680;
    public static int margin_24 = 2131166681;
    public static int margin_240 = 2131166682;
    public static int margin_248 = 2131166683;
    public static int margin_24_30 = 2131166684;
    public static int margin_25 = 2131166685;
    public static int margin_256 = 2131166686;
    public static int margin_26 = 2131166688;
    public static int margin_264 = 2131166689;
    public static int margin_265 = 2131166690;
    public static int margin_268 = 2131166691;
    public static int margin_27 = 2131166692;
    public static int margin_271 = 2131166693;
    public static int margin_278 = 2131166694;
    public static int margin_28 = 2131166695;
    public static int margin_280 = 2131166696;
    public static int margin_282 = 2131166697;
    public static int margin_288 = 2131166699;
    public static int margin_29 = 2131166700;
    public static int margin_290_5 = 2131166701;
    public static int margin_292 = 2131166702;
    public static int margin_295 = 2131166704;
    public static int margin_29_6 = 2131166705;
    public static int margin_3 = 2131166706;
    public static int margin_30 = 2131166707;
    public static int margin_300 = 2131166708;
    public static int margin_306 = 2131166709;
    public static int margin_309 = 2131166710;
    public static int margin_31 = 2131166711;
    public static int margin_310 = 2131166712;
    public static int margin_312 = 2131166713;
    public static int margin_314_6 = 2131166714;
    public static int margin_315 = 2131166715;
    public static int margin_316 = 2131166716;
    public static int margin_32 = 2131166717;
    public static int margin_324 = 2131166718;
    public static int margin_33 = 2131166719;
    public static int margin_337 = 2131166720;
    public static int margin_338 = 2131166721;
    public static int margin_34 = 2131166722;
    public static int margin_343 = 2131166723;
    public static int margin_343_5 = 2131166724;
    public static int margin_35 = 2131166725;
    public static int margin_36 = 2131166726;
    public static int margin_360 = 2131166727;
    public static int margin_361 = 2131166728;
    public static int margin_37 = 2131166729;
    public static int margin_374 = 2131166730;
    public static int margin_378 = 2131166731;
    public static int margin_37_5 = 2131166732;
    public static int margin_38 = 2131166733;
    public static int margin_380 = 2131166734;
    public static int margin_384 = 2131166736;
    public static int margin_388 = 2131166737;
    public static int margin_39 = 2131166738;
    public static int margin_4 = 2131166739;
    public static int margin_40 = 2131166740;
    /**
     * margin_400 and nearby large margins are lookups like the small ones; a getter returns a
     * pixel value scaled for the current display, so the same key can give different pixel counts
     * on different devices.
     */
    public static int margin_400 = 2131166741;
    public static int margin_41 = 2131166743;
    public static int margin_418 = 2131166744;
    public static int margin_42 = 2131166745;
    public static int margin_43 = 2131166746;
    public static int margin_438 = 2131166748;
    public static int margin_44 = 2131166749;
    public static int margin_444 = 2131166750;
    public static int margin_444_4 = 2131166751;
    public static int margin_45 = 2131166752;
    public static int margin_46 = 2131166753;
    public static int margin_468 = 2131166754;
    public static int margin_469 = 2131166755;
    public static int margin_48 = 2131166756;
    public static int margin_5 = 2131166757;
    public static int margin_50 = 2131166758;
    public static int margin_502_2 = 2131166759;
    public static int margin_51 = 2131166760;
    public static int margin_52 = 2131166762;
    public static int margin_53 = 2131166763;
    public static int margin_54 = 2131166764;
    public static int margin_55 = 2131166765;
    /**
     * margin_55_49 holds 2131166766, one past margin_55 at 2131166765, so name prefixes that match
     * sort next to each other.
     */
    public static int margin_55_49 = 2131166766;
    public static int margin_56 = 2131166767;
    public static int margin_58 = 2131166769;
    public static int margin_6 = 2131166770;
    public static int margin_60 = 2131166771;
    public static int margin_61 = 2131166773;
    public static int margin_62 = 2131166774;
    public static int margin_63 = 2131166775;
    public static int margin_64 = 2131166776;
    public static int margin_65 = 2131166777;
    public static int margin_66 = 2131166778;
    public static int margin_67 = 2131166779;
    public static int margin_68 = 2131166780;
    /**
     * margin_6_8 follows margin_68 because the underscore sorts after the digits in these names,
     * so short names can appear well after their numeric neighbours.
     */
    public static int margin_6_8 = 2131166781;
    public static int margin_7 = 2131166782;
    public static int margin_70 = 2131166783;
    public static int margin_71 = 2131166784;
    public static int margin_72 = 2131166785;
    public static int margin_73 = 2131166786;
    public static int margin_74 = 2131166787;
    public static int margin_75 = 2131166788;
    public static int margin_75_35 = 2131166789;
    public static int margin_76 = 2131166790;
    public static int margin_77 = 2131166791;
    /**
     * margin_78 closes the class with 2131166792, the largest value here; reassigning any field at
     * run time changes what every later reader gets, since nothing here restores it.
     */
    public static int margin_78 = 2131166792;
}
