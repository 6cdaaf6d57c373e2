/*
 * Binds 343 colour key names to int values, each held in a public static field of one final class
 * that has no methods, so callers read an entry directly, as in R$color.orange. Names run in plain
 * character-code order, and values rise strictly with them, from 0x7f06034b on the first field to
 * 0x7f0604ba on the last. As a result, no two fields share a value, and any value here maps back
 * to exactly one name. Nothing is computed, checked or converted; the only state is the fields
 * themselves, set when the class initialises.
 */
package com.evmerel.theme.commonui;

/*
 * Excerpt of a class that holds colour resource identifiers. This part declares
 * the fields from main_page_div_color through torviria_dialog_scrollbar_color_rom13_5.
 * It uses no members declared in other parts of the class.
 */
public final class R$color {
    /**
     * The fields are static but not final, so they are not compile-time constants. A reader gets
     * the value at run time rather than having it copied into its own code, and none of these
     * fields can serve as a case label in a switch statement. Any code that can see the class can
     * also assign a new value, and every other reader then sees that new value.
     */
    public static int main_page_div_color=0x7f06034b;
	/**
	 * Values rise by one per field from 0x7f06034b here through 0x7f060353 on
	 * makrup_view_text_normal_light. These are nine consecutive values with no gaps, matching the
	 * nine fields in that run.
	 */
	public static int main_title_text_color_from_editor=0x7f06034c;
	public static int make_font_footer=0x7f06034d;
	public static int make_font_footer_bg_color=0x7f06034e;
	public static int make_font_footer_os5_bg_color=0x7f06034f;
	/**
	 * The makrup stem is spelled as it stands, and code that looks a field up by name must use
	 * exactly this spelling. The dark and light forms of the disabled and normal text colours are
	 * four separate fields, each with its own value.
	 */
	public static int makrup_view_text_disabled_dark=0x7f060350;
	public static int makrup_view_text_disabled_light=0x7f060351;
	public static int makrup_view_text_normal_dark=0x7f060352;
	public static int makrup_view_text_normal_light=0x7f060353;
	/**
	 * The value jumps from 0x7f060353 to 0x7f060355, so 0x7f060354 belongs to no field in the
	 * class. From here on, values are only unique and rising; they are not a dense range, and code
	 * must not find a neighbour by adding one to a value.
	 */
	public static int mask_dialog_text_color=0x7f060355;
	/**
	 * The material block runs in character order, not numeric order, from here to
	 * material_timepicker_modebutton_tint at 0x7f0603cd. Numbers inside names sort digit by digit,
	 * so blue_grey_800, 900 and 950 happen to come out in numeric order.
	 */
	public static int material_blue_grey_800=0x7f060356;
	public static int material_blue_grey_900=0x7f060357;
	public static int material_blue_grey_950=0x7f060358;
	public static int material_cursor_color=0x7f060359;
	public static int material_deep_teal_200=0x7f06035a;
	public static int material_deep_teal_500=0x7f06035b;
	public static int material_divider_color=0x7f06035c;
	/**
	 * The _dark_ forms such as n10_dark_n90 sort straight after the shorter name they extend. That
	 * is because a name that is a prefix of another comes first, so n10 gets 0x7f06035d and
	 * n10_dark_n90 gets 0x7f06035e.
	 */
	public static int material_dynamic_color_n10=0x7f06035d;
	public static int material_dynamic_color_n10_dark_n90=0x7f06035e;
	public static int material_dynamic_color_n10_dark_n99=0x7f06035f;
	public static int material_dynamic_color_n30=0x7f060360;
	public static int material_dynamic_color_n50=0x7f060361;
	public static int material_dynamic_color_n70=0x7f060362;
	public static int material_dynamic_color_n70_dark_n50=0x7f060363;
	public static int material_dynamic_color_n80=0x7f060364;
	public static int material_dynamic_color_n90=0x7f060365;
	public static int material_dynamic_color_n99=0x7f060366;
	public static int material_dynamic_color_p100=0x7f060367;
	public static int material_dynamic_color_p100_dark_p20=0x7f060368;
	public static int material_dynamic_color_p40=0x7f060369;
	public static int material_dynamic_color_p40_dark_p80=0x7f06036a;
	public static int material_dynamic_color_p90_dark_p99=0x7f06036b;
	/**
	 * Character order puts neutral100 (0x7f06036e) before neutral20 (0x7f06036f), because the
	 * strings are compared one character at a time. The same holds for every tone run below. To
	 * find the entry for a given tone, match its name, not its position.
	 */
	public static int material_dynamic_neutral0=0x7f06036c;
	public static int material_dynamic_neutral10=0x7f06036d;
	public static int material_dynamic_neutral100=0x7f06036e;
	public static int material_dynamic_neutral20=0x7f06036f;
	public static int material_dynamic_neutral30=0x7f060370;
	public static int material_dynamic_neutral40=0x7f060371;
	public static int material_dynamic_neutral50=0x7f060372;
	public static int material_dynamic_neutral60=0x7f060373;
	public static int material_dynamic_neutral70=0x7f060374;
	public static int material_dynamic_neutral80=0x7f060375;
	public static int material_dynamic_neutral90=0x7f060376;
	public static int material_dynamic_neutral95=0x7f060377;
	public static int material_dynamic_neutral99=0x7f060378;
	/**
	 * The neutral_variant names sort after neutral99, because the underscore (0x5f) comes after
	 * the digit 9 (0x39). The variant run therefore starts at 0x7f060379, right after neutral99 at
	 * 0x7f060378.
	 */
	public static int material_dynamic_neutral_variant0=0x7f060379;
	public static int material_dynamic_neutral_variant10=0x7f06037a;
	public static int material_dynamic_neutral_variant100=0x7f06037b;
	public static int material_dynamic_neutral_variant20=0x7f06037c;
	public static int material_dynamic_neutral_variant30=0x7f06037d;
	public static int material_dynamic_neutral_variant40=0x7f06037e;
	public static int material_dynamic_neutral_variant50=0x7f06037f;
	public static int material_dynamic_neutral_variant60=0x7f060380;
	public static int material_dynamic_neutral_variant70=0x7f060381;
	public static int material_dynamic_neutral_variant80=0x7f060382;
	public static int material_dynamic_neutral_variant90=0x7f060383;
	public static int material_dynamic_neutral_variant95=0x7f060384;
	public static int material_dynamic_neutral_variant99=0x7f060385;
	/**
	 * The primary, secondary and tertiary runs each hold thirteen tones in the same character
	 * order: 0, 10, 100, 20 through 90, 95 and 99. For example, primary0 is 0x7f060386 and
	 * secondary0 is 0x7f060393, thirteen apart.
	 */
	public static int material_dynamic_primary0=0x7f060386;
	public static int material_dynamic_primary10=0x7f060387;
	public static int material_dynamic_primary100=0x7f060388;
	public static int material_dynamic_primary20=0x7f060389;
	public static int material_dynamic_primary30=0x7f06038a;
	public static int material_dynamic_primary40=0x7f06038b;
	public static int material_dynamic_primary50=0x7f06038c;
	public static int material_dynamic_primary60=0x7f06038d;
	public static int material_dynamic_primary70=0x7f06038e;
	public static int material_dynamic_primary80=0x7f06038f;
	public static int material_dynamic_primary90=0x7f060390;
	public static int material_dynamic_primary95=0x7f060391;
	public static int material_dynamic_primary99=0x7f060392;
	public static int material_dynamic_secondary0=0x7f060393;
	public static int material_dynamic_secondary10=0x7f060394;
	public static int material_dynamic_secondary100=0x7f060395;
	public static int material_dynamic_secondary20=0x7f060396;
	public static int material_dynamic_secondary30=0x7f060397;
	public static int material_dynamic_secondary40=0x7f060398;
	public static int material_dynamic_secondary50=0x7f060399;
	public static int material_dynamic_secondary60=0x7f06039a;
	public static int material_dynamic_secondary70=0x7f06039b;
	public static int material_dynamic_secondary80=0x7f06039c;
	public static int material_dynamic_secondary90=0x7f06039d;
	public static int material_dynamic_secondary95=0x7f06039e;
	public static int material_dynamic_secondary99=0x7f06039f;
	public static int material_dynamic_tertiary0=0x7f0603a0;
	public static int material_dynamic_tertiary10=0x7f0603a1;
	public static int material_dynamic_tertiary100=0x7f0603a2;
	public static int material_dynamic_tertiary20=0x7f0603a3;
	public static int material_dynamic_tertiary30=0x7f0603a4;
	public static int material_dynamic_tertiary40=0x7f0603a5;
	public static int material_dynamic_tertiary50=0x7f0603a6;
	public static int material_dynamic_tertiary60=0x7f0603a7;
	public static int material_dynamic_tertiary70=0x7f0603a8;
	public static int material_dynamic_tertiary80=0x7f0603a9;
	public static int material_dynamic_tertiary90=0x7f0603aa;
	public static int material_dynamic_tertiary95=0x7f0603ab;
	public static int material_dynamic_tertiary99=0x7f0603ac;
	/**
	 * The grey entries show the same digit-by-digit order. grey_50 gets 0x7f0603af, after grey_300
	 * at 0x7f0603ae, because the character 5 sorts after 3, even though 50 is the smaller number.
	 */
	public static int material_grey_100=0x7f0603ad;
	public static int material_grey_300=0x7f0603ae;
	public static int material_grey_50=0x7f0603af;
	public static int material_grey_600=0x7f0603b0;
	public static int material_grey_800=0x7f0603b1;
	public static int material_grey_850=0x7f0603b2;
	public static int material_grey_900=0x7f0603b3;
	/**
	 * The four harmonized error names are separate fields with consecutive values, from 0x7f0603b4
	 * to 0x7f0603b7. Nothing in the class ties the on_ forms to their base forms, so each must be
	 * read on its own.
	 */
	public static int material_harmonized_color_error=0x7f0603b4;
	public static int material_harmonized_color_error_container=0x7f0603b5;
	public static int material_harmonized_color_on_error=0x7f0603b6;
	public static int material_harmonized_color_on_error_container=0x7f0603b7;
	/**
	 * The background, primary and surface groups each have disabled, emphasis_high_type and
	 * emphasis_medium fields, in that order. The order holds because "d" sorts before "e", and
	 * "high" before "medium".
	 */
	public static int material_on_background_disabled=0x7f0603b8;
	public static int material_on_background_emphasis_high_type=0x7f0603b9;
	public static int material_on_background_emphasis_medium=0x7f0603ba;
	public static int material_on_primary_disabled=0x7f0603bb;
	public static int material_on_primary_emphasis_high_type=0x7f0603bc;
	public static int material_on_primary_emphasis_medium=0x7f0603bd;
	public static int material_on_surface_disabled=0x7f0603be;
	public static int material_on_surface_emphasis_high_type=0x7f0603bf;
	public static int material_on_surface_emphasis_medium=0x7f0603c0;
	public static int material_on_surface_stroke=0x7f0603c1;
	/**
	 * The slider and timepicker names continue the same run without gaps, up to 0x7f0603cd. The
	 * next stem, member_coupons_back_color, follows directly at 0x7f0603ce.
	 */
	public static int material_slider_active_tick_marks_color=0x7f0603c2;
	public static int material_slider_active_track_color=0x7f0603c3;
	public static int material_slider_halo_color=0x7f0603c4;
	public static int material_slider_inactive_tick_marks_color=0x7f0603c5;
	public static int material_slider_inactive_track_color=0x7f0603c6;
	public static int material_slider_thumb_color=0x7f0603c7;
	public static int material_theme_bg=0x7f0603c8;
	public static int material_timepicker_button_background=0x7f0603c9;
	public static int material_timepicker_button_stroke=0x7f0603ca;
	public static int material_timepicker_clock_text_color=0x7f0603cb;
	public static int material_timepicker_clockface=0x7f0603cc;
	public static int material_timepicker_modebutton_tint=0x7f0603cd;
	public static int member_coupons_back_color=0x7f0603ce;
	public static int menu_text_color=0x7f0603cf;
	public static int mine_bottom_tabbar_bg_color=0x7f0603d0;
	/**
	 * Java names are case-sensitive, so moveBoolButton_bg_beginColor (0x7f0603d1) and
	 * moveboolbutton_bg_beginColor (0x7f0603df) are two distinct fields with different values. The
	 * upper-case stem sorts first because B (0x42) comes before b (0x62). A lookup that ignores
	 * case would mix the two up.
	 */
	public static int moveBoolButton_bg_beginColor=0x7f0603d1;
	public static int moveBoolButton_bg_endColor=0x7f0603d2;
	public static int moveBoolButton_bg_endColor_blue=0x7f0603d3;
	public static int moveBoolButton_high_light_Color=0x7f0603d4;
	public static int moveBoolButton_ring_beginColor=0x7f0603d5;
	public static int moveBoolButton_ring_beginColor_blue=0x7f0603d6;
	/**
	 * The disable and blue forms add suffixes to the ring colours: ring_beginColor_blue_disable
	 * sorts before ring_beginColor_disable because "b" comes before "d". Each combination is its
	 * own field; nothing is derived from a base colour here.
	 */
	public static int moveBoolButton_ring_beginColor_blue_disable=0x7f0603d7;
	public static int moveBoolButton_ring_beginColor_disable=0x7f0603d8;
	public static int moveBoolButton_ring_endColor=0x7f0603d9;
	public static int moveBoolButton_ring_endColor_blue=0x7f0603da;
	public static int moveBoolButton_ring_endColor_blue_disable=0x7f0603db;
	public static int moveBoolButton_ring_endColor_disable=0x7f0603dc;
	public static int moveBoolButton_thumb_endColor=0x7f0603dd;
	public static int moveBoolButton_thumb_endColor_disable=0x7f0603de;
	/**
	 * The lower-case moveboolbutton stem has thumb_beginColor entries, at 0x7f0603e5 and
	 * 0x7f0603e6. The upper-case stem has only thumb_endColor forms, so the two stems do not pair
	 * up one to one.
	 */
	public static int moveboolbutton_bg_beginColor=0x7f0603df;
	public static int moveboolbutton_bg_endColor=0x7f0603e0;
	public static int moveboolbutton_ring_beginColor=0x7f0603e1;
	public static int moveboolbutton_ring_beginColor_disable=0x7f0603e2;
	public static int moveboolbutton_ring_endColor=0x7f0603e3;
	public static int moveboolbutton_ring_endColor_disable=0x7f0603e4;
	public static int moveboolbutton_thumb_beginColor=0x7f0603e5;
	public static int moveboolbutton_thumb_beginColor_disable=0x7f0603e6;
	public static int moveboolbutton_thumb_endColor=0x7f0603e7;
	public static int moveboolbutton_thumb_endColor_disable=0x7f0603e8;
	/**
	 * msg_box_ names sort before msgbox_ names because the underscore (0x5f) comes before "b"
	 * (0x62). The msg_ run is consecutive from 0x7f0603e9 to 0x7f0603ec.
	 */
	public static int msg_box_button_text_color=0x7f0603e9;
	public static int msg_box_title_color=0x7f0603ea;
	public static int msg_content_text_color=0x7f0603eb;
	public static int msg_item_time_color_rx_ui=0x7f0603ec;
	/**
	 * From here values skip: 0x7f0603ec, then 0x7f0603ee, then 0x7f0603f0, then 0x7f0603f4, then
	 * 0x7f0603f6. That is 0x7f0603ed, 0x7f0603ef, 0x7f0603f1 to 0x7f0603f3 and 0x7f0603f5 left
	 * unassigned, six values in all.
	 */
	public static int msgbox_autoupdate_item_title_new_textcolor=0x7f0603ee;
	public static int msgbox_body_bg_color=0x7f0603f0;
	public static int msgbox_time_new_textcolor=0x7f0603f4;
	/**
	 * The mtrl_ run is consecutive for 56 fields, from 0x7f0603f6 here to 0x7f06042d at the end of
	 * the m names. Selector and plain colour names share one numbering, so a value alone does not
	 * show which kind of entry it is.
	 */
	public static int mtrl_btn_bg_color_selector=0x7f0603f6;
	public static int mtrl_btn_ripple_color=0x7f0603f7;
	public static int mtrl_btn_stroke_color_selector=0x7f0603f8;
	public static int mtrl_btn_text_btn_bg_color_selector=0x7f0603f9;
	public static int mtrl_btn_text_btn_ripple_color=0x7f0603fa;
	public static int mtrl_btn_text_color_disabled=0x7f0603fb;
	public static int mtrl_btn_text_color_selector=0x7f0603fc;
	public static int mtrl_btn_transparent_bg_color=0x7f0603fd;
	public static int mtrl_calendar_item_stroke_color=0x7f0603fe;
	public static int mtrl_calendar_selected_range=0x7f0603ff;
	public static int mtrl_card_view_foreground=0x7f060400;
	public static int mtrl_card_view_ripple=0x7f060401;
	public static int mtrl_chip_background_color=0x7f060402;
	public static int mtrl_chip_close_icon_tint=0x7f060403;
	public static int mtrl_chip_surface_color=0x7f060404;
	public static int mtrl_chip_text_color=0x7f060405;
	public static int mtrl_choice_chip_background_color=0x7f060406;
	public static int mtrl_choice_chip_ripple_color=0x7f060407;
	public static int mtrl_choice_chip_text_color=0x7f060408;
	public static int mtrl_error=0x7f060409;
	public static int mtrl_fab_bg_color_selector=0x7f06040a;
	public static int mtrl_fab_icon_text_color_selector=0x7f06040b;
	public static int mtrl_fab_ripple_color=0x7f06040c;
	public static int mtrl_filled_background_color=0x7f06040d;
	public static int mtrl_filled_icon_tint=0x7f06040e;
	public static int mtrl_filled_stroke_color=0x7f06040f;
	public static int mtrl_indicator_text_color=0x7f060410;
	public static int mtrl_navigation_bar_colored_item_tint=0x7f060411;
	public static int mtrl_navigation_bar_colored_ripple_color=0x7f060412;
	public static int mtrl_navigation_bar_item_tint=0x7f060413;
	public static int mtrl_navigation_bar_ripple_color=0x7f060414;
	public static int mtrl_navigation_item_background_color=0x7f060415;
	public static int mtrl_navigation_item_icon_tint=0x7f060416;
	public static int mtrl_navigation_item_text_color=0x7f060417;
	public static int mtrl_on_primary_text_btn_text_color_selector=0x7f060418;
	public static int mtrl_on_surface_ripple_color=0x7f060419;
	public static int mtrl_outlined_icon_tint=0x7f06041a;
	public static int mtrl_outlined_stroke_color=0x7f06041b;
	public static int mtrl_popupmenu_overlay_color=0x7f06041c;
	public static int mtrl_scrim_color=0x7f06041d;
	public static int mtrl_switch_thumb_icon_tint=0x7f06041e;
	public static int mtrl_switch_thumb_tint=0x7f06041f;
	public static int mtrl_switch_track_decoration_tint=0x7f060420;
	public static int mtrl_switch_track_tint=0x7f060421;
	public static int mtrl_tabs_colored_ripple_color=0x7f060422;
	public static int mtrl_tabs_icon_color_selector=0x7f060423;
	public static int mtrl_tabs_icon_color_selector_colored=0x7f060424;
	/**
	 * mtrl_tabs_icon_color_selector_colored comes straight after mtrl_tabs_icon_color_selector
	 * because it extends that name. Further on, text_btn sorts before textinput because the
	 * underscore comes before "i".
	 */
	public static int mtrl_tabs_legacy_text_color_selector=0x7f060425;
	public static int mtrl_tabs_ripple_color=0x7f060426;
	public static int mtrl_text_btn_text_color_selector=0x7f060427;
	public static int mtrl_textinput_default_box_stroke_color=0x7f060428;
	public static int mtrl_textinput_disabled_color=0x7f060429;
	public static int mtrl_textinput_filled_box_default_background_color=0x7f06042a;
	public static int mtrl_textinput_focused_box_stroke_color=0x7f06042b;
	public static int mtrl_textinput_hovered_box_stroke_color=0x7f06042c;
	public static int my_google_blue=0x7f06042d;
	/**
	 * The n names have gaps again: 0x7f06042d to 0x7f06042f, then to 0x7f060433, 0x7f06043b,
	 * 0x7f060441 and 0x7f06044e. Fourteen values between 0x7f06042e and 0x7f06044d belong to no
	 * field.
	 */
	public static int negative_button_text_color=0x7f06042f;
	public static int new_preview_title_color=0x7f060433;
	public static int new_vip_res_orange_text_enable_color=0x7f060434;
	public static int night_status_barcolor=0x7f06043b;
	/**
	 * The three no_oval_preview_default_color fields differ only by suffix and hold consecutive
	 * values, 0x7f060441 to 0x7f060443. no_oval sorts before normal because the underscore comes
	 * before "r".
	 */
	public static int no_oval_preview_default_color=0x7f060441;
	public static int no_oval_preview_default_color_night=0x7f060442;
	public static int no_oval_preview_default_color_normal=0x7f060443;
	public static int normal_content_null_color_light=0x7f060444;
	public static int normal_listitem_press_color=0x7f060445;
	public static int normal_price_text_color=0x7f060446;
	public static int not_support_night_black=0x7f060447;
	public static int notification_action_color_filter=0x7f060448;
	public static int notification_icon_bg_color=0x7f060449;
	public static int notification_material_background_media_default_color=0x7f06044a;
	/**
	 * From online_icon_title_color at 0x7f06044e to the last field at 0x7f0604ba, there are 109
	 * fields and 109 consecutive values, with no gap.
	 */
	public static int online_icon_title_color=0x7f06044e;
	public static int online_list_background_color=0x7f06044f;
	public static int online_list_foot_text_color=0x7f060450;
	public static int online_wallpaper_normal_color=0x7f060451;
	public static int open_now_text_color=0x7f060452;
	public static int orange=0x7f060453;
	/**
	 * Most origin_ names end in a suffix such as rom13_5, vos5_0 or os_6_0. Each suffix spelling
	 * is a separate field, so code that picks an entry by building its name must match the exact
	 * suffix spelling.
	 */
	public static int origin_privacy_dialog_app_name_color_rom13_5=0x7f060454;
	public static int origin_privacy_dialog_negative_button_color_rom13_5=0x7f060455;
	public static int origin_privacy_view_app_name_color_rom13_5=0x7f060456;
	public static int origin_privacy_view_app_slogan_color_rom13_5=0x7f060457;
	public static int origin_privacy_view_background_color_rom13_5=0x7f060458;
	public static int origin_privacy_view_checkbox_frame_color_os_6_0=0x7f060459;
	/**
	 * accessibilityhightext sorts before rom13_5 and rom16_0, because "a" comes before "r". That
	 * gives the checkbox hint colours the values 0x7f06045a to 0x7f06045c.
	 */
	public static int origin_privacy_view_checkbox_hint_color_accessibilityhightext_vos_7_0=0x7f06045a;
	public static int origin_privacy_view_checkbox_hint_color_rom13_5=0x7f06045b;
	public static int origin_privacy_view_checkbox_hint_color_rom16_0=0x7f06045c;
	public static int origin_privacy_view_negative_button_color_rom13_5=0x7f06045d;
	public static int origin_privacy_view_positive_button_alpha_color_rom13_5=0x7f06045e;
	public static int origin_privacy_view_positive_button_color_rom13_5=0x7f06045f;
	public static int origin_privacy_view_state_color_rom13_5=0x7f060460;
	public static int origin_privacy_view_state_color_vos5_0=0x7f060461;
	public static int origin_privacy_view_state_color_vos6_0=0x7f060462;
	public static int origin_retain_dialog_func_desc_color_rom13_5=0x7f060463;
	public static int origin_retain_dialog_func_title_color_rom13_5=0x7f060464;
	public static int origin_retain_dialog_privacy_state_color_rom13_5=0x7f060465;
	/**
	 * Among the torviria names, a stem can appear with several suffixes or with just one. For
	 * example, the red badge has rom13_5, rom15_0 and vos5_0, but the text colour has only
	 * rom13_5. Code that looks for a suffix the class lacks will find no field.
	 */
	public static int torviria_badgedrawable_colortype_blue_rom13_5=0x7f060466;
	public static int torviria_badgedrawable_colortype_blue_rom15_0=0x7f060467;
	public static int torviria_badgedrawable_colortype_red_rom13_5=0x7f060468;
	public static int torviria_badgedrawable_colortype_red_rom15_0=0x7f060469;
	public static int torviria_badgedrawable_colortype_red_vos5_0=0x7f06046a;
	public static int torviria_badgedrawable_textcolor_rom13_5=0x7f06046b;
	/**
	 * bottomnavigation_view names sort before bottomnavigationview names because the underscore
	 * comes before "v". So the two spellings form separate runs, at 0x7f06046c to 0x7f06046f and
	 * from 0x7f060470 on.
	 */
	public static int torviria_bottomnavigation_view_item_color_rom13_5=0x7f06046c;
	public static int torviria_bottomnavigation_view_item_color_rom15_0=0x7f06046d;
	public static int torviria_bottomnavigation_view_item_color_vos5_0=0x7f06046e;
	public static int torviria_bottomnavigation_view_item_color_vos6_0=0x7f06046f;
	public static int torviria_bottomnavigationview_background_color_cardstyle_rom15_0=0x7f060470;
	public static int torviria_bottomnavigationview_background_color_rom13_5=0x7f060471;
	public static int torviria_bottomnavigationview_background_color_vos6_0=0x7f060472;
	public static int torviria_bottomnavigationview_divider_color_rom13_5=0x7f060473;
	public static int torviria_bottomnavigationview_divider_color_rom15_0=0x7f060474;
	public static int torviria_bottomnavigationview_divider_color_vos5_0=0x7f060475;
	public static int torviria_bottomnavigationview_divider_color_vos6_0=0x7f060476;
	public static int torviria_bottomnavigationview_divider_shadow_color_rom13_5=0x7f060477;
	/**
	 * Here the suffixes end in rom13 or rom15, not rom13_5 or rom15_0. The item_normal and
	 * item_select text colours each carry four suffixes, and the short rom forms sort first.
	 */
	public static int torviria_bottomnavigationview_item_badge_color_rom13=0x7f060478;
	public static int torviria_bottomnavigationview_item_badge_text_color_rom13=0x7f060479;
	public static int torviria_bottomnavigationview_item_normal_text_color_rom13=0x7f06047a;
	public static int torviria_bottomnavigationview_item_normal_text_color_rom15=0x7f06047b;
	public static int torviria_bottomnavigationview_item_normal_text_color_vos5_0=0x7f06047c;
	public static int torviria_bottomnavigationview_item_normal_text_color_vos6_0=0x7f06047d;
	public static int torviria_bottomnavigationview_item_select_text_color_rom13=0x7f06047e;
	public static int torviria_bottomnavigationview_item_select_text_color_rom15=0x7f06047f;
	public static int torviria_bottomnavigationview_item_select_text_color_vos5_0=0x7f060480;
	public static int torviria_bottomnavigationview_item_select_text_color_vos6_0=0x7f060481;
	public static int torviria_button_down_default_sub_text_status_color_rom16_0=0x7f060482;
	public static int torviria_button_down_default_text_status_color_rom16_0=0x7f060483;
	public static int torviria_button_fab_default_shadow_color=0x7f060484;
	public static int torviria_button_fab_fill_main_color_rom16_0=0x7f060485;
	public static int torviria_button_fab_fill_white_color_rom16_0=0x7f060486;
	public static int torviria_button_fab_fill_white_shadow_color_rom16_0=0x7f060487;
	/**
	 * The torviria_button fill entries pair colour and text_color fields by suffix. Fill_blue has
	 * a text colour only for rom13_0, and fill_color has no text colour at all, so the pairing is
	 * not complete.
	 */
	public static int torviria_button_fill_alpha_blue_color_rom13_0=0x7f060488;
	public static int torviria_button_fill_alpha_blue_color_rom15_0=0x7f060489;
	public static int torviria_button_fill_alpha_blue_text_color_rom13_0=0x7f06048a;
	public static int torviria_button_fill_alpha_blue_text_color_rom15_0=0x7f06048b;
	public static int torviria_button_fill_blue_color_rom13_0=0x7f06048c;
	public static int torviria_button_fill_blue_color_rom15_0=0x7f06048d;
	public static int torviria_button_fill_blue_text_color_rom13_0=0x7f06048e;
	public static int torviria_button_fill_color_rom13_0=0x7f06048f;
	public static int torviria_button_fill_color_rom15_0=0x7f060490;
	/**
	 * fill_gray_color_4_pad sorts before fill_gray_color_rom13_0 because the digit 4 comes before
	 * "r". It takes 0x7f060491, just before the rom forms.
	 */
	public static int torviria_button_fill_gray_color_4_pad=0x7f060491;
	public static int torviria_button_fill_gray_color_rom13_0=0x7f060492;
	public static int torviria_button_fill_gray_color_rom15_0=0x7f060493;
	public static int torviria_button_fill_gray_text_color_rom13_0=0x7f060494;
	public static int torviria_button_fill_gray_text_color_rom15_0=0x7f060495;
	public static int torviria_button_line_color_rom13_0=0x7f060496;
	public static int torviria_button_line_color_rom15_0=0x7f060497;
	public static int torviria_button_multiline_main_title_text_color_rom15_0=0x7f060498;
	public static int torviria_button_multiline_main_title_text_color_rom16_0=0x7f060499;
	public static int torviria_button_multiline_sub_title_text_color_rom15_0=0x7f06049a;
	public static int torviria_button_multiline_sub_title_text_color_rom16_0=0x7f06049b;
	/**
	 * shadow_color_end_rom13_0 has no matching start field here. Each state, stroke and sub_title
	 * entry stands alone with its own consecutive value, up to 0x7f0604a5.
	 */
	public static int torviria_button_shadow_color_end_rom13_0=0x7f06049c;
	public static int torviria_button_state_default_text_color_rom16_0=0x7f06049d;
	public static int torviria_button_state_fill_color_rom14_0=0x7f06049e;
	public static int torviria_button_state_fill_color_rom15_0=0x7f06049f;
	public static int torviria_button_state_fill_color_rom16_0=0x7f0604a0;
	public static int torviria_button_stroke_color_rom13_0=0x7f0604a1;
	public static int torviria_button_stroke_color_rom15_0=0x7f0604a2;
	public static int torviria_button_sub_title_rom15_0=0x7f0604a3;
	public static int torviria_button_vivo_blue_rom13_0=0x7f0604a4;
	public static int torviria_button_vivo_blue_rom15_0=0x7f0604a5;
	/**
	 * Between the button and dialog runs there are two stems, torviria_color and torviria_control,
	 * at 0x7f0604a6 and 0x7f0604a7. They sort before dialog because "c" comes before "d".
	 */
	public static int torviria_color_track_gradient_startcolor_rom13_5=0x7f0604a6;
	public static int torviria_control_highlight_material=0x7f0604a7;
	public static int torviria_dialog_background=0x7f0604a8;
	public static int torviria_dialog_btn_default_text_color=0x7f0604a9;
	/**
	 * btn_ names sort before button_divider because "t" comes before "u". btn_del and
	 * btn_del_no_fill are adjacent at 0x7f0604aa and 0x7f0604ab.
	 */
	public static int torviria_dialog_btn_del=0x7f0604aa;
	public static int torviria_dialog_btn_del_no_fill=0x7f0604ab;
	public static int torviria_dialog_btn_text_color=0x7f0604ac;
	public static int torviria_dialog_button_divider=0x7f0604ad;
	public static int torviria_dialog_content_description_rom13_5=0x7f0604ae;
	public static int torviria_dialog_content_description_rom15_0=0x7f0604af;
	public static int torviria_dialog_divider_default_rom13_0=0x7f0604b0;
	public static int torviria_dialog_item_background_selector_color_rom15_0=0x7f0604b1;
	public static int torviria_dialog_list_item_background_pressed=0x7f0604b2;
	/**
	 * The dialog list text colours give main items two suffixes and sub items three, adding
	 * rom16_0 at 0x7f0604b7.
	 */
	public static int torviria_dialog_list_main_item_text_color_rom13_5=0x7f0604b3;
	public static int torviria_dialog_list_main_item_text_color_rom15_0=0x7f0604b4;
	public static int torviria_dialog_list_sub_item_text_color_rom13_5=0x7f0604b5;
	public static int torviria_dialog_list_sub_item_text_color_rom15_0=0x7f0604b6;
	public static int torviria_dialog_list_sub_item_text_color_rom16_0=0x7f0604b7;
	public static int torviria_dialog_message_text_color=0x7f0604b8;
	public static int torviria_dialog_progress_text=0x7f0604b9;
	/**
	 * This field holds the largest value, 0x7f0604ba. Any value above it, or in one of the gaps
	 * listed above, matches no field of this class.
	 */
	public static int torviria_dialog_scrollbar_color_rom13_5=0x7f0604ba;
	
}
