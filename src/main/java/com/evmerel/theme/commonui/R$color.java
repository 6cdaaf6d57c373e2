/*
 * Maps names to int identifiers for a run of color-style entries, as one table of public static
 * int fields with no methods and no instance state. Callers read a field by name; nothing in the
 * class turns the number into a color value. Values climb by one in the same order as the names
 * sort, from 0x7f0601f9 to 0x7f06034a, with a single break of two unused values after
 * local_title_color. Because the fields are static and not final, all readers share one copy per
 * loaded class, and any code with access could overwrite it.
 */
package com.evmerel.theme.commonui;

/** @noinspection all*/
public final class R$color {
    /**
     * These fields lack final, so they are not compile-time constants. Java rejects them as case
     * labels in a switch, and javac does not inline their values into other classes, so each read
     * fetches the field at run time. Code that branches on one of these ids has to compare with
     * if/else instead. The local_ group starts the table at 0x7f0601f9, and local_title_color
     * follows at 0x7f0601fa, one higher.
     */
    public static int local_resource_stroke_v3 = 0x7f0601f9;
    public static int local_title_color = 0x7f0601fa;
    /**
     * The sequence jumps from 0x7f0601fa to 0x7f0601fd here, so 0x7f0601fb and 0x7f0601fc belong
     * to no field in this class. It is the only break in the whole table. Code that treats the ids
     * as one contiguous range is off by two across this spot: 0x34a minus 0x1f9 plus one gives
     * 338, while the class declares 336 fields.
     */
    public static int local_wallpaper_tab_select_color = 0x7f0601fd;
    /**
     * The _new entry is a separate field with its own id, 0x7f0601fe, one above the plain select
     * color at 0x7f0601fd. Switching a caller from one name to the other changes which entry it
     * refers to, and nothing in this class chooses between them.
     */
    public static int local_wallpaper_tab_select_color_new = 0x7f0601fe;
    /**
     * From here the ids again rise by exactly one per field. The low byte wraps from 0xff to 0x00
     * inside the logout_ pair (0x7f0601ff, then 0x7f060200), so name groups do not line up with
     * byte boundaries. lose_vip_text_color sorts after both logout_ fields because g precedes s.
     */
    public static int logout_btn_bg = 0x7f0601ff;
    public static int logout_text = 0x7f060200;
    public static int lose_vip_text_color = 0x7f060201;
    /**
     * The m3_ block begins here at 0x7f060202 and runs without a gap to
     * m3_tonal_button_ripple_color_selector at 0x7f060348. It holds 327 fields, and 0x348 minus
     * 0x202 is 326, so each step in between is exactly one. Names inside it sort by plain
     * character order, which is why appbar precedes assist_chip, and assist_chip precedes button.
     */
    public static int m3_appbar_overlay_color = 0x7f060202;
    public static int m3_assist_chip_icon_tint_color = 0x7f060203;
    public static int m3_assist_chip_stroke_color = 0x7f060204;
    public static int m3_button_background_color_selector = 0x7f060205;
    public static int m3_button_foreground_color_selector = 0x7f060206;
    public static int m3_button_outline_color_selector = 0x7f060207;
    /**
     * m3_button_ripple_color (0x7f060208) and m3_button_ripple_color_selector (0x7f060209) are
     * distinct fields with adjacent ids. The shorter name sorts first because it is a prefix of
     * the longer one. Nothing ties one field to the other, so code must name the one it means
     * rather than add one to the other's value.
     */
    public static int m3_button_ripple_color = 0x7f060208;
    public static int m3_button_ripple_color_selector = 0x7f060209;
    public static int m3_calendar_item_disabled_text = 0x7f06020a;
    public static int m3_calendar_item_stroke_color = 0x7f06020b;
    public static int m3_card_foreground_color = 0x7f06020c;
    public static int m3_card_ripple_color = 0x7f06020d;
    public static int m3_card_stroke_color = 0x7f06020e;
    public static int m3_checkbox_button_icon_tint = 0x7f06020f;
    public static int m3_checkbox_button_tint = 0x7f060210;
    public static int m3_chip_assist_text_color = 0x7f060211;
    public static int m3_chip_background_color = 0x7f060212;
    public static int m3_chip_ripple_color = 0x7f060213;
    public static int m3_chip_stroke_color = 0x7f060214;
    public static int m3_chip_text_color = 0x7f060215;
    /**
     * Text roles appear in up to four forms whose names differ only by dark_ and dynamic_ markers.
     * m3_default_color_primary_text is 0x7f06021b; its dark_ form is 0x7f060216, its dynamic_dark_
     * form 0x7f06021d and its dynamic_ form 0x7f060222. Sorting puts dark_ ahead of default_ and
     * dynamic_, so the forms are scattered rather than side by side. No single offset maps every
     * role to its variant: primary text differs by 5 from its dark_ form, highlighted text by
     * 0x15.
     */
    public static int m3_dark_default_color_primary_text = 0x7f060216;
    public static int m3_dark_default_color_secondary_text = 0x7f060217;
    public static int m3_dark_highlighted_text = 0x7f060218;
    public static int m3_dark_hint_foreground = 0x7f060219;
    public static int m3_dark_primary_text_disable_only = 0x7f06021a;
    public static int m3_default_color_primary_text = 0x7f06021b;
    public static int m3_default_color_secondary_text = 0x7f06021c;
    public static int m3_dynamic_dark_default_color_primary_text = 0x7f06021d;
    public static int m3_dynamic_dark_default_color_secondary_text = 0x7f06021e;
    public static int m3_dynamic_dark_highlighted_text = 0x7f06021f;
    public static int m3_dynamic_dark_hint_foreground = 0x7f060220;
    public static int m3_dynamic_dark_primary_text_disable_only = 0x7f060221;
    public static int m3_dynamic_default_color_primary_text = 0x7f060222;
    public static int m3_dynamic_default_color_secondary_text = 0x7f060223;
    public static int m3_dynamic_highlighted_text = 0x7f060224;
    public static int m3_dynamic_hint_foreground = 0x7f060225;
    public static int m3_dynamic_primary_text_disable_only = 0x7f060226;
    public static int m3_efab_ripple_color_selector = 0x7f060227;
    public static int m3_elevated_chip_background_color = 0x7f060228;
    public static int m3_fab_efab_background_color_selector = 0x7f060229;
    public static int m3_fab_efab_foreground_color_selector = 0x7f06022a;
    public static int m3_fab_ripple_color_selector = 0x7f06022b;
    public static int m3_filled_icon_button_container_color_selector = 0x7f06022c;
    public static int m3_highlighted_text = 0x7f06022d;
    public static int m3_hint_foreground = 0x7f06022e;
    public static int m3_icon_button_icon_color_selector = 0x7f06022f;
    /**
     * navigation_bar_ entries precede navigation_item_ entries because b sorts before i. The bar's
     * ripple selector, at 0x7f060232, lies between the two bar item tints and the four item
     * fields.
     */
    public static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060230;
    public static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060231;
    public static int m3_navigation_bar_ripple_color_selector = 0x7f060232;
    public static int m3_navigation_item_background_color = 0x7f060233;
    public static int m3_navigation_item_icon_tint = 0x7f060234;
    public static int m3_navigation_item_ripple_color = 0x7f060235;
    public static int m3_navigation_item_text_color = 0x7f060236;
    public static int m3_popupmenu_overlay_color = 0x7f060237;
    public static int m3_primary_text_disable_only = 0x7f060238;
    public static int m3_radiobutton_button_tint = 0x7f060239;
    public static int m3_radiobutton_ripple_tint = 0x7f06023a;
    /**
     * The ref_palette entries sort by text, not by number, so tone 100 lands between 10 and 20.
     * dynamic_neutral10 is 0x7f06023d, dynamic_neutral100 is 0x7f06023e and dynamic_neutral20 is
     * 0x7f06023f. Stepping an id up by one therefore visits tones in the order 0, 10, 100, 20, 30,
     * not in ascending tone. black opens the run because b sorts before d.
     */
    public static int m3_ref_palette_black = 0x7f06023b;
    public static int m3_ref_palette_dynamic_neutral0 = 0x7f06023c;
    public static int m3_ref_palette_dynamic_neutral10 = 0x7f06023d;
    public static int m3_ref_palette_dynamic_neutral100 = 0x7f06023e;
    public static int m3_ref_palette_dynamic_neutral20 = 0x7f06023f;
    public static int m3_ref_palette_dynamic_neutral30 = 0x7f060240;
    public static int m3_ref_palette_dynamic_neutral40 = 0x7f060241;
    public static int m3_ref_palette_dynamic_neutral50 = 0x7f060242;
    public static int m3_ref_palette_dynamic_neutral60 = 0x7f060243;
    public static int m3_ref_palette_dynamic_neutral70 = 0x7f060244;
    public static int m3_ref_palette_dynamic_neutral80 = 0x7f060245;
    public static int m3_ref_palette_dynamic_neutral90 = 0x7f060246;
    public static int m3_ref_palette_dynamic_neutral95 = 0x7f060247;
    public static int m3_ref_palette_dynamic_neutral99 = 0x7f060248;
    /**
     * All neutral_variant tones come after every plain neutral tone because the character 9 sorts
     * before an underscore. dynamic_neutral99 is 0x7f060248, and dynamic_neutral_variant0 follows
     * it at 0x7f060249.
     */
    public static int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060249;
    public static int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06024a;
    public static int m3_ref_palette_dynamic_neutral_variant100 = 0x7f06024b;
    public static int m3_ref_palette_dynamic_neutral_variant20 = 0x7f06024c;
    public static int m3_ref_palette_dynamic_neutral_variant30 = 0x7f06024d;
    public static int m3_ref_palette_dynamic_neutral_variant40 = 0x7f06024e;
    public static int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06024f;
    public static int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060250;
    public static int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060251;
    public static int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060252;
    public static int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060253;
    public static int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060254;
    public static int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060255;
    /**
     * Each dynamic palette group holds thirteen tones on thirteen consecutive ids: 0, 10, 100, 20
     * through 90, 95 and 99. dynamic_primary0 is 0x7f060256 and dynamic_primary99 is 0x7f060262,
     * twelve steps later. The same thirteen-tone layout repeats for secondary and tertiary below.
     */
    public static int m3_ref_palette_dynamic_primary0 = 0x7f060256;
    public static int m3_ref_palette_dynamic_primary10 = 0x7f060257;
    public static int m3_ref_palette_dynamic_primary100 = 0x7f060258;
    public static int m3_ref_palette_dynamic_primary20 = 0x7f060259;
    public static int m3_ref_palette_dynamic_primary30 = 0x7f06025a;
    public static int m3_ref_palette_dynamic_primary40 = 0x7f06025b;
    public static int m3_ref_palette_dynamic_primary50 = 0x7f06025c;
    public static int m3_ref_palette_dynamic_primary60 = 0x7f06025d;
    public static int m3_ref_palette_dynamic_primary70 = 0x7f06025e;
    public static int m3_ref_palette_dynamic_primary80 = 0x7f06025f;
    public static int m3_ref_palette_dynamic_primary90 = 0x7f060260;
    public static int m3_ref_palette_dynamic_primary95 = 0x7f060261;
    public static int m3_ref_palette_dynamic_primary99 = 0x7f060262;
    public static int m3_ref_palette_dynamic_secondary0 = 0x7f060263;
    public static int m3_ref_palette_dynamic_secondary10 = 0x7f060264;
    public static int m3_ref_palette_dynamic_secondary100 = 0x7f060265;
    public static int m3_ref_palette_dynamic_secondary20 = 0x7f060266;
    public static int m3_ref_palette_dynamic_secondary30 = 0x7f060267;
    public static int m3_ref_palette_dynamic_secondary40 = 0x7f060268;
    public static int m3_ref_palette_dynamic_secondary50 = 0x7f060269;
    public static int m3_ref_palette_dynamic_secondary60 = 0x7f06026a;
    public static int m3_ref_palette_dynamic_secondary70 = 0x7f06026b;
    public static int m3_ref_palette_dynamic_secondary80 = 0x7f06026c;
    public static int m3_ref_palette_dynamic_secondary90 = 0x7f06026d;
    public static int m3_ref_palette_dynamic_secondary95 = 0x7f06026e;
    public static int m3_ref_palette_dynamic_secondary99 = 0x7f06026f;
    public static int m3_ref_palette_dynamic_tertiary0 = 0x7f060270;
    public static int m3_ref_palette_dynamic_tertiary10 = 0x7f060271;
    public static int m3_ref_palette_dynamic_tertiary100 = 0x7f060272;
    public static int m3_ref_palette_dynamic_tertiary20 = 0x7f060273;
    public static int m3_ref_palette_dynamic_tertiary30 = 0x7f060274;
    public static int m3_ref_palette_dynamic_tertiary40 = 0x7f060275;
    public static int m3_ref_palette_dynamic_tertiary50 = 0x7f060276;
    public static int m3_ref_palette_dynamic_tertiary60 = 0x7f060277;
    public static int m3_ref_palette_dynamic_tertiary70 = 0x7f060278;
    public static int m3_ref_palette_dynamic_tertiary80 = 0x7f060279;
    public static int m3_ref_palette_dynamic_tertiary90 = 0x7f06027a;
    public static int m3_ref_palette_dynamic_tertiary95 = 0x7f06027b;
    public static int m3_ref_palette_dynamic_tertiary99 = 0x7f06027c;
    /**
     * Error tones exist only without the dynamic_ marker; none of these fields holds a dynamic
     * error palette. Code that chooses between a dynamic and a fixed palette by name finds no
     * dynamic field to pick for error tones.
     */
    public static int m3_ref_palette_error0 = 0x7f06027d;
    public static int m3_ref_palette_error10 = 0x7f06027e;
    public static int m3_ref_palette_error100 = 0x7f06027f;
    public static int m3_ref_palette_error20 = 0x7f060280;
    public static int m3_ref_palette_error30 = 0x7f060281;
    public static int m3_ref_palette_error40 = 0x7f060282;
    public static int m3_ref_palette_error50 = 0x7f060283;
    public static int m3_ref_palette_error60 = 0x7f060284;
    public static int m3_ref_palette_error70 = 0x7f060285;
    public static int m3_ref_palette_error80 = 0x7f060286;
    public static int m3_ref_palette_error90 = 0x7f060287;
    public static int m3_ref_palette_error95 = 0x7f060288;
    public static int m3_ref_palette_error99 = 0x7f060289;
    public static int m3_ref_palette_neutral0 = 0x7f06028a;
    public static int m3_ref_palette_neutral10 = 0x7f06028b;
    public static int m3_ref_palette_neutral100 = 0x7f06028c;
    public static int m3_ref_palette_neutral20 = 0x7f06028d;
    public static int m3_ref_palette_neutral30 = 0x7f06028e;
    public static int m3_ref_palette_neutral40 = 0x7f06028f;
    public static int m3_ref_palette_neutral50 = 0x7f060290;
    public static int m3_ref_palette_neutral60 = 0x7f060291;
    public static int m3_ref_palette_neutral70 = 0x7f060292;
    public static int m3_ref_palette_neutral80 = 0x7f060293;
    public static int m3_ref_palette_neutral90 = 0x7f060294;
    public static int m3_ref_palette_neutral95 = 0x7f060295;
    public static int m3_ref_palette_neutral99 = 0x7f060296;
    public static int m3_ref_palette_neutral_variant0 = 0x7f060297;
    public static int m3_ref_palette_neutral_variant10 = 0x7f060298;
    public static int m3_ref_palette_neutral_variant100 = 0x7f060299;
    public static int m3_ref_palette_neutral_variant20 = 0x7f06029a;
    public static int m3_ref_palette_neutral_variant30 = 0x7f06029b;
    public static int m3_ref_palette_neutral_variant40 = 0x7f06029c;
    public static int m3_ref_palette_neutral_variant50 = 0x7f06029d;
    public static int m3_ref_palette_neutral_variant60 = 0x7f06029e;
    public static int m3_ref_palette_neutral_variant70 = 0x7f06029f;
    public static int m3_ref_palette_neutral_variant80 = 0x7f0602a0;
    public static int m3_ref_palette_neutral_variant90 = 0x7f0602a1;
    public static int m3_ref_palette_neutral_variant95 = 0x7f0602a2;
    public static int m3_ref_palette_neutral_variant99 = 0x7f0602a3;
    public static int m3_ref_palette_primary0 = 0x7f0602a4;
    public static int m3_ref_palette_primary10 = 0x7f0602a5;
    public static int m3_ref_palette_primary100 = 0x7f0602a6;
    public static int m3_ref_palette_primary20 = 0x7f0602a7;
    public static int m3_ref_palette_primary30 = 0x7f0602a8;
    public static int m3_ref_palette_primary40 = 0x7f0602a9;
    public static int m3_ref_palette_primary50 = 0x7f0602aa;
    public static int m3_ref_palette_primary60 = 0x7f0602ab;
    public static int m3_ref_palette_primary70 = 0x7f0602ac;
    public static int m3_ref_palette_primary80 = 0x7f0602ad;
    public static int m3_ref_palette_primary90 = 0x7f0602ae;
    public static int m3_ref_palette_primary95 = 0x7f0602af;
    public static int m3_ref_palette_primary99 = 0x7f0602b0;
    public static int m3_ref_palette_secondary0 = 0x7f0602b1;
    public static int m3_ref_palette_secondary10 = 0x7f0602b2;
    public static int m3_ref_palette_secondary100 = 0x7f0602b3;
    public static int m3_ref_palette_secondary20 = 0x7f0602b4;
    public static int m3_ref_palette_secondary30 = 0x7f0602b5;
    public static int m3_ref_palette_secondary40 = 0x7f0602b6;
    public static int m3_ref_palette_secondary50 = 0x7f0602b7;
    public static int m3_ref_palette_secondary60 = 0x7f0602b8;
    public static int m3_ref_palette_secondary70 = 0x7f0602b9;
    public static int m3_ref_palette_secondary80 = 0x7f0602ba;
    public static int m3_ref_palette_secondary90 = 0x7f0602bb;
    public static int m3_ref_palette_secondary95 = 0x7f0602bc;
    public static int m3_ref_palette_secondary99 = 0x7f0602bd;
    public static int m3_ref_palette_tertiary0 = 0x7f0602be;
    public static int m3_ref_palette_tertiary10 = 0x7f0602bf;
    public static int m3_ref_palette_tertiary100 = 0x7f0602c0;
    public static int m3_ref_palette_tertiary20 = 0x7f0602c1;
    public static int m3_ref_palette_tertiary30 = 0x7f0602c2;
    public static int m3_ref_palette_tertiary40 = 0x7f0602c3;
    public static int m3_ref_palette_tertiary50 = 0x7f0602c4;
    public static int m3_ref_palette_tertiary60 = 0x7f0602c5;
    public static int m3_ref_palette_tertiary70 = 0x7f0602c6;
    public static int m3_ref_palette_tertiary80 = 0x7f0602c7;
    public static int m3_ref_palette_tertiary90 = 0x7f0602c8;
    public static int m3_ref_palette_tertiary95 = 0x7f0602c9;
    public static int m3_ref_palette_tertiary99 = 0x7f0602ca;
    /**
     * white closes the palette run after tertiary99, because w sorts after t, while black sits at
     * its start. The two plain colors are therefore 0x90 ids apart (0x7f06023b and 0x7f0602cb)
     * rather than adjacent.
     */
    public static int m3_ref_palette_white = 0x7f0602cb;
    public static int m3_selection_control_ripple_color_selector = 0x7f0602cc;
    public static int m3_simple_item_ripple_color = 0x7f0602cd;
    public static int m3_slider_active_track_color = 0x7f0602ce;
    public static int m3_slider_halo_color = 0x7f0602cf;
    public static int m3_slider_inactive_track_color = 0x7f0602d0;
    public static int m3_slider_thumb_color = 0x7f0602d1;
    public static int m3_switch_thumb_tint = 0x7f0602d2;
    public static int m3_switch_track_tint = 0x7f0602d3;
    /**
     * The sys_color_dark_ set has 26 fields, including four error roles: error, error_container,
     * on_error and on_error_container. The dynamic_dark_ set that follows has 22 fields and no
     * error roles. Code mapping a fixed dark role to its dynamic counterpart by name finds no
     * field for those four.
     */
    public static int m3_sys_color_dark_background = 0x7f0602d4;
    public static int m3_sys_color_dark_error = 0x7f0602d5;
    public static int m3_sys_color_dark_error_container = 0x7f0602d6;
    public static int m3_sys_color_dark_inverse_on_surface = 0x7f0602d7;
    public static int m3_sys_color_dark_inverse_primary = 0x7f0602d8;
    public static int m3_sys_color_dark_inverse_surface = 0x7f0602d9;
    public static int m3_sys_color_dark_on_background = 0x7f0602da;
    public static int m3_sys_color_dark_on_error = 0x7f0602db;
    public static int m3_sys_color_dark_on_error_container = 0x7f0602dc;
    public static int m3_sys_color_dark_on_primary = 0x7f0602dd;
    public static int m3_sys_color_dark_on_primary_container = 0x7f0602de;
    public static int m3_sys_color_dark_on_secondary = 0x7f0602df;
    public static int m3_sys_color_dark_on_secondary_container = 0x7f0602e0;
    public static int m3_sys_color_dark_on_surface = 0x7f0602e1;
    public static int m3_sys_color_dark_on_surface_variant = 0x7f0602e2;
    public static int m3_sys_color_dark_on_tertiary = 0x7f0602e3;
    public static int m3_sys_color_dark_on_tertiary_container = 0x7f0602e4;
    public static int m3_sys_color_dark_outline = 0x7f0602e5;
    public static int m3_sys_color_dark_primary = 0x7f0602e6;
    public static int m3_sys_color_dark_primary_container = 0x7f0602e7;
    public static int m3_sys_color_dark_secondary = 0x7f0602e8;
    public static int m3_sys_color_dark_secondary_container = 0x7f0602e9;
    public static int m3_sys_color_dark_surface = 0x7f0602ea;
    public static int m3_sys_color_dark_surface_variant = 0x7f0602eb;
    public static int m3_sys_color_dark_tertiary = 0x7f0602ec;
    public static int m3_sys_color_dark_tertiary_container = 0x7f0602ed;
    public static int m3_sys_color_dynamic_dark_background = 0x7f0602ee;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0602ef;
    public static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0602f0;
    public static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0602f1;
    public static int m3_sys_color_dynamic_dark_on_background = 0x7f0602f2;
    public static int m3_sys_color_dynamic_dark_on_primary = 0x7f0602f3;
    public static int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0602f4;
    public static int m3_sys_color_dynamic_dark_on_secondary = 0x7f0602f5;
    public static int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0602f6;
    public static int m3_sys_color_dynamic_dark_on_surface = 0x7f0602f7;
    public static int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0602f8;
    public static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0602f9;
    public static int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0602fa;
    public static int m3_sys_color_dynamic_dark_outline = 0x7f0602fb;
    public static int m3_sys_color_dynamic_dark_primary = 0x7f0602fc;
    public static int m3_sys_color_dynamic_dark_primary_container = 0x7f0602fd;
    public static int m3_sys_color_dynamic_dark_secondary = 0x7f0602fe;
    public static int m3_sys_color_dynamic_dark_secondary_container = 0x7f0602ff;
    public static int m3_sys_color_dynamic_dark_surface = 0x7f060300;
    public static int m3_sys_color_dynamic_dark_surface_variant = 0x7f060301;
    public static int m3_sys_color_dynamic_dark_tertiary = 0x7f060302;
    public static int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060303;
    /**
     * The dynamic_light_ set mirrors dynamic_dark_, with 22 fields from 0x7f060304 to 0x7f060319.
     * The plain light_ set after it mirrors dark_, with 26 fields from 0x7f06031a to 0x7f060333.
     * Again the four error roles appear only in the plain set.
     */
    public static int m3_sys_color_dynamic_light_background = 0x7f060304;
    public static int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f060305;
    public static int m3_sys_color_dynamic_light_inverse_primary = 0x7f060306;
    public static int m3_sys_color_dynamic_light_inverse_surface = 0x7f060307;
    public static int m3_sys_color_dynamic_light_on_background = 0x7f060308;
    public static int m3_sys_color_dynamic_light_on_primary = 0x7f060309;
    public static int m3_sys_color_dynamic_light_on_primary_container = 0x7f06030a;
    public static int m3_sys_color_dynamic_light_on_secondary = 0x7f06030b;
    public static int m3_sys_color_dynamic_light_on_secondary_container = 0x7f06030c;
    public static int m3_sys_color_dynamic_light_on_surface = 0x7f06030d;
    public static int m3_sys_color_dynamic_light_on_surface_variant = 0x7f06030e;
    public static int m3_sys_color_dynamic_light_on_tertiary = 0x7f06030f;
    public static int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060310;
    public static int m3_sys_color_dynamic_light_outline = 0x7f060311;
    public static int m3_sys_color_dynamic_light_primary = 0x7f060312;
    public static int m3_sys_color_dynamic_light_primary_container = 0x7f060313;
    public static int m3_sys_color_dynamic_light_secondary = 0x7f060314;
    public static int m3_sys_color_dynamic_light_secondary_container = 0x7f060315;
    public static int m3_sys_color_dynamic_light_surface = 0x7f060316;
    public static int m3_sys_color_dynamic_light_surface_variant = 0x7f060317;
    public static int m3_sys_color_dynamic_light_tertiary = 0x7f060318;
    public static int m3_sys_color_dynamic_light_tertiary_container = 0x7f060319;
    public static int m3_sys_color_light_background = 0x7f06031a;
    public static int m3_sys_color_light_error = 0x7f06031b;
    public static int m3_sys_color_light_error_container = 0x7f06031c;
    public static int m3_sys_color_light_inverse_on_surface = 0x7f06031d;
    public static int m3_sys_color_light_inverse_primary = 0x7f06031e;
    public static int m3_sys_color_light_inverse_surface = 0x7f06031f;
    public static int m3_sys_color_light_on_background = 0x7f060320;
    public static int m3_sys_color_light_on_error = 0x7f060321;
    public static int m3_sys_color_light_on_error_container = 0x7f060322;
    public static int m3_sys_color_light_on_primary = 0x7f060323;
    public static int m3_sys_color_light_on_primary_container = 0x7f060324;
    public static int m3_sys_color_light_on_secondary = 0x7f060325;
    public static int m3_sys_color_light_on_secondary_container = 0x7f060326;
    public static int m3_sys_color_light_on_surface = 0x7f060327;
    public static int m3_sys_color_light_on_surface_variant = 0x7f060328;
    public static int m3_sys_color_light_on_tertiary = 0x7f060329;
    public static int m3_sys_color_light_on_tertiary_container = 0x7f06032a;
    public static int m3_sys_color_light_outline = 0x7f06032b;
    public static int m3_sys_color_light_primary = 0x7f06032c;
    public static int m3_sys_color_light_primary_container = 0x7f06032d;
    public static int m3_sys_color_light_secondary = 0x7f06032e;
    public static int m3_sys_color_light_secondary_container = 0x7f06032f;
    public static int m3_sys_color_light_surface = 0x7f060330;
    public static int m3_sys_color_light_surface_variant = 0x7f060331;
    public static int m3_sys_color_light_tertiary = 0x7f060332;
    public static int m3_sys_color_light_tertiary_container = 0x7f060333;
    public static int m3_tabs_icon_color = 0x7f060334;
    public static int m3_tabs_ripple_color = 0x7f060335;
    /**
     * Component entries resume after the sys_color sets. Names that differ only by background,
     * foreground or ripple each get their own id: for text_button these are 0x7f060336, 0x7f060337
     * and 0x7f060338, in that sorted order.
     */
    public static int m3_text_button_background_color_selector = 0x7f060336;
    public static int m3_text_button_foreground_color_selector = 0x7f060337;
    public static int m3_text_button_ripple_color_selector = 0x7f060338;
    public static int m3_textfield_filled_background_color = 0x7f060339;
    public static int m3_textfield_indicator_text_color = 0x7f06033a;
    public static int m3_textfield_input_text_color = 0x7f06033b;
    public static int m3_textfield_label_color = 0x7f06033c;
    public static int m3_textfield_stroke_color = 0x7f06033d;
    /**
     * The timepicker_ group spans ten consecutive ids, 0x7f06033e through 0x7f060347. The
     * secondary_text_button pair sorts last within it because s follows d in display.
     */
    public static int m3_timepicker_button_background_color = 0x7f06033e;
    public static int m3_timepicker_button_ripple_color = 0x7f06033f;
    public static int m3_timepicker_button_text_color = 0x7f060340;
    public static int m3_timepicker_clock_text_color = 0x7f060341;
    public static int m3_timepicker_display_background_color = 0x7f060342;
    public static int m3_timepicker_display_ripple_color = 0x7f060343;
    public static int m3_timepicker_display_stroke_color = 0x7f060344;
    public static int m3_timepicker_display_text_color = 0x7f060345;
    public static int m3_timepicker_secondary_text_button_ripple_color = 0x7f060346;
    public static int m3_timepicker_secondary_text_button_text_color = 0x7f060347;
    public static int m3_tonal_button_ripple_color_selector = 0x7f060348;
    /**
     * The main_ entries close the table. main_div_color, at 0x7f06034a, is the highest id in the
     * class, and main_bar_bg_color sits one below it because b sorts before d.
     */
    public static int main_bar_bg_color = 0x7f060349;
    public static int main_div_color = 0x7f06034a;
}
