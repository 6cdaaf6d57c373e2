/*
 * Holds a flat table of named int values that the rest of the program reads by field name; the
 * class has no methods and no logic of its own. Every field is public, static and non-final, so
 * each value lives in one shared slot per loaded class and any code can overwrite it at run time.
 * The values rise strictly in declaration order, mostly in runs of consecutive integers broken by
 * a few gaps, so each name maps to a distinct number. No call order is needed: the initialisers
 * run during class initialisation, which the first read of any of these fields triggers.
 */
package com.evmerel.theme.internal;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, and instances can be made even though they carry no state. The dollar
 * sign is an ordinary character in this top-level class name, so source code refers to the class
 * as R$color, not as a nested R.color.
 */
public final class R$color {

    /**
     * Thirteen fields follow, from 0x7f0606c6 to 0x7f0606d2; the span 0xd2 − 0xc6 = 0xc = 12 gives
     * exactly thirteen consecutive values, one per field. None of them is final, so javac does not
     * fold them into callers as constants. Each read loads the field, so a reassignment anywhere
     * is seen by every later reader, and none of these names can serve as a switch case label or
     * an annotation value.
     */
    public static int torviria_vtipspopupwindow_help_close_color_rom14_0 = 0x7f0606c6;
    public static int torviria_vtipspopupwindow_help_close_color_rom16_0 = 0x7f0606c7;
    public static int torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 0x7f0606c8;
    public static int torviria_vtipspopupwindow_help_text_color_rom14_0 = 0x7f0606c9;
    public static int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0 = 0x7f0606ca;
    public static int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_vos6_0 = 0x7f0606cb;
    /**
     * Names in this run differ only in trailing suffixes such as rom13_5 and vos6_0. Nothing in
     * this class picks one variant over another, so each suffixed name is simply a separate value,
     * here 0x7f0606cc and 0x7f0606cd.
     */
    public static int torviria_vtipspopupwindow_text_color_rom13_5 = 0x7f0606cc;
    public static int torviria_vtipspopupwindow_text_color_vos6_0 = 0x7f0606cd;
    public static int torviria_vtipspopupwindow_tool_background_color_rom14_0 = 0x7f0606ce;
    public static int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 0x7f0606cf;
    public static int torviria_vtipspopupwindow_tool_close_color_rom16_0 = 0x7f0606d0;
    public static int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 0x7f0606d1;
    public static int torviria_vtipspopupwindow_tool_text_color_rom14_0 = 0x7f0606d2;

    /**
     * Six consecutive values, 0x7f0606d3 through 0x7f0606d8, carry straight on from the run above
     * with no gap, since 0x7f0606d2 + 1 = 0x7f0606d3; the blank line groups names only.
     */
    public static int torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0 = 0x7f0606d3;
    public static int torviria_vtoolbar_background_color_black_style_nonight_rom15_0 = 0x7f0606d4;
    public static int torviria_vtoolbar_background_color_black_style_rom15_0 = 0x7f0606d5;
    public static int torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0 = 0x7f0606d6;
    public static int torviria_vtoolbar_background_color_white_style_nonight_rom15_0 = 0x7f0606d7;
    public static int torviria_vtoolbar_background_color_white_style_rom15_0 = 0x7f0606d8;

    /**
     * Eight fields span 0x7f0606d9 to 0x7f0606e0. Since 0xe0 − 0xd9 = 7 the run is unbroken, and
     * the step from 0xdf to 0xe0 is just the next integer.
     */
    public static int torviria_vtoolbar_circle_color_black_style_nonight_rom14_0 = 0x7f0606d9;
    public static int torviria_vtoolbar_circle_color_black_style_nonight_rom15_0 = 0x7f0606da;
    public static int torviria_vtoolbar_circle_color_black_style_rom14_0 = 0x7f0606db;
    public static int torviria_vtoolbar_circle_color_black_style_rom15_0 = 0x7f0606dc;
    public static int torviria_vtoolbar_circle_color_white_style_nonight_rom14_0 = 0x7f0606dd;
    public static int torviria_vtoolbar_circle_color_white_style_nonight_rom15_0 = 0x7f0606de;
    public static int torviria_vtoolbar_circle_color_white_style_rom14_0 = 0x7f0606df;
    public static int torviria_vtoolbar_circle_color_white_style_rom15_0 = 0x7f0606e0;

    /**
     * Sixteen consecutive values run from 0x7f0606e1 to 0x7f0606f0, since 0xf0 − 0xe1 = 15. Names
     * here that share a prefix but differ in suffix words are still unrelated ints; nothing in
     * this class matches them up by name text.
     */
    public static int torviria_vtoolbar_divider_color_black_style_nonight_rom13_5 = 0x7f0606e1;
    public static int torviria_vtoolbar_divider_color_black_style_nonight_rom15_0 = 0x7f0606e2;
    public static int torviria_vtoolbar_divider_color_black_style_nonight_vos5_0 = 0x7f0606e3;
    public static int torviria_vtoolbar_divider_color_black_style_nonight_vos6_0 = 0x7f0606e4;
    public static int torviria_vtoolbar_divider_color_rom13_5 = 0x7f0606e5;
    public static int torviria_vtoolbar_divider_color_rom15_0 = 0x7f0606e6;
    public static int torviria_vtoolbar_divider_color_vos5_0 = 0x7f0606e7;
    public static int torviria_vtoolbar_divider_color_vos6_0 = 0x7f0606e8;
    public static int torviria_vtoolbar_divider_color_white_style_nonight_rom13_5 = 0x7f0606e9;
    public static int torviria_vtoolbar_divider_color_white_style_nonight_rom15_0 = 0x7f0606ea;
    public static int torviria_vtoolbar_divider_color_white_style_nonight_vos5_0 = 0x7f0606eb;
    public static int torviria_vtoolbar_divider_color_white_style_nonight_vos6_0 = 0x7f0606ec;
    public static int torviria_vtoolbar_divider_color_white_style_rom13_5 = 0x7f0606ed;
    public static int torviria_vtoolbar_divider_color_white_style_rom15_0 = 0x7f0606ee;
    public static int torviria_vtoolbar_divider_color_white_style_vos5_0 = 0x7f0606ef;
    public static int torviria_vtoolbar_divider_color_white_style_vos6_0 = 0x7f0606f0;

    /**
     * Four values, 0x7f0606f1 to 0x7f0606f4, continue the numbering with no gap.
     */
    public static int torviria_vtoolbar_horizontal_line_color_black_style_nonight_rom13_5 = 0x7f0606f1;
    public static int torviria_vtoolbar_horizontal_line_color_light_rom13_5 = 0x7f0606f2;
    public static int torviria_vtoolbar_horizontal_line_color_white_style_nonight_rom13_5 = 0x7f0606f3;
    public static int torviria_vtoolbar_horizontal_line_color_white_style_rom13_5 = 0x7f0606f4;

    /**
     * Twenty-seven fields run from 0x7f0606f5 through 0x7f06070f with no gaps, since 0x70f − 0x6f5
     * = 0x1a = 26. The hex form rolls over from 0x7f0606ff to 0x7f060700 between two names of the
     * same family, so the leading digits alone do not show where a family begins or ends.
     */
    public static int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5 = 0x7f0606f5;
    public static int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom15_0 = 0x7f0606f6;
    public static int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom16_0 = 0x7f0606f7;
    public static int torviria_vtoolbar_menu_icon_color_black_style_nonight_vos5_0 = 0x7f0606f8;
    public static int torviria_vtoolbar_menu_icon_color_rom13_5 = 0x7f0606f9;
    public static int torviria_vtoolbar_menu_icon_color_rom15_0 = 0x7f0606fa;
    public static int torviria_vtoolbar_menu_icon_color_rom16_0 = 0x7f0606fb;
    public static int torviria_vtoolbar_menu_icon_color_vos5_0 = 0x7f0606fc;
    public static int torviria_vtoolbar_menu_icon_color_white_style_nonight_rom13_5 = 0x7f0606fd;
    public static int torviria_vtoolbar_menu_icon_color_white_style_nonight_rom15_0 = 0x7f0606fe;
    public static int torviria_vtoolbar_menu_icon_color_white_style_nonight_rom16_0 = 0x7f0606ff;
    public static int torviria_vtoolbar_menu_icon_color_white_style_nonight_vos5_0 = 0x7f060700;
    public static int torviria_vtoolbar_menu_icon_color_white_style_rom13_5 = 0x7f060701;
    public static int torviria_vtoolbar_menu_icon_color_white_style_rom15_0 = 0x7f060702;
    public static int torviria_vtoolbar_menu_icon_color_white_style_rom16_0 = 0x7f060703;
    public static int torviria_vtoolbar_menu_icon_color_white_style_vos5_0 = 0x7f060704;
    /**
     * The menu_text values continue directly from the menu_icon values at 0x7f060705, so the two
     * families sit in one unbroken range with nothing in the numbering to separate them.
     */
    public static int torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5 = 0x7f060705;
    public static int torviria_vtoolbar_menu_text_color_black_style_nonight_vos5_0 = 0x7f060706;
    public static int torviria_vtoolbar_menu_text_color_ramless_black_style_nonight_vos5_0 = 0x7f060707;
    public static int torviria_vtoolbar_menu_text_color_ramless_vos5_0 = 0x7f060708;
    public static int torviria_vtoolbar_menu_text_color_rom13_5 = 0x7f060709;
    public static int torviria_vtoolbar_menu_text_color_vos5_0 = 0x7f06070a;
    public static int torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5 = 0x7f06070b;
    public static int torviria_vtoolbar_menu_text_color_white_style_nonight_rom13_5 = 0x7f06070c;
    public static int torviria_vtoolbar_menu_text_color_white_style_nonight_vos5_0 = 0x7f06070d;
    public static int torviria_vtoolbar_menu_text_color_white_style_rom13_5 = 0x7f06070e;
    public static int torviria_vtoolbar_menu_text_color_white_style_vos5_0 = 0x7f06070f;

    /**
     * Four values, 0x7f060710 to 0x7f060713, continue with no gap.
     */
    public static int torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5 = 0x7f060710;
    public static int torviria_vtoolbar_padtablet_background_color_black_style_rom13_5 = 0x7f060711;
    public static int torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5 = 0x7f060712;
    public static int torviria_vtoolbar_padtablet_background_color_white_style_rom13_5 = 0x7f060713;

    /**
     * Forty-four fields from 0x7f060714 to 0x7f06073f follow with no gaps, since 0x73f − 0x714 =
     * 0x2b = 43. No blank line separates the point, subtitle, text_icon and title names, and their
     * values share one range.
     */
    public static int torviria_vtoolbar_point_color_black_style_nonight_rom14_0 = 0x7f060714;
    public static int torviria_vtoolbar_point_color_black_style_nonight_rom15_0 = 0x7f060715;
    public static int torviria_vtoolbar_point_color_black_style_rom14_0 = 0x7f060716;
    public static int torviria_vtoolbar_point_color_black_style_rom15_0 = 0x7f060717;
    public static int torviria_vtoolbar_point_color_white_style_nonight_rom14_0 = 0x7f060718;
    public static int torviria_vtoolbar_point_color_white_style_nonight_rom15_0 = 0x7f060719;
    public static int torviria_vtoolbar_point_color_white_style_rom14_0 = 0x7f06071a;
    public static int torviria_vtoolbar_point_color_white_style_rom15_0 = 0x7f06071b;
    /**
     * The subtitle names come in families of black_style_nonight, unprefixed, white_style_nonight
     * and white_style variants across four suffixes. That makes sixteen fields from 0x7f06071c to
     * 0x7f06072b, with 0x72b − 0x71c = 15.
     */
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5 = 0x7f06071c;
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0 = 0x7f06071d;
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom16_0 = 0x7f06071e;
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_vos7_0 = 0x7f06071f;
    public static int torviria_vtoolbar_subtitle_text_color_rom13_5 = 0x7f060720;
    public static int torviria_vtoolbar_subtitle_text_color_rom15_0 = 0x7f060721;
    public static int torviria_vtoolbar_subtitle_text_color_rom16_0 = 0x7f060722;
    public static int torviria_vtoolbar_subtitle_text_color_vos7_0 = 0x7f060723;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5 = 0x7f060724;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0 = 0x7f060725;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom16_0 = 0x7f060726;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_vos7_0 = 0x7f060727;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_rom13_5 = 0x7f060728;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_rom15_0 = 0x7f060729;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_rom16_0 = 0x7f06072a;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_vos7_0 = 0x7f06072b;
    /**
     * This is the only text_icon name in the class. It holds 0x7f06072c, between the last subtitle
     * value 0x7f06072b and the first title value 0x7f06072d.
     */
    public static int torviria_vtoolbar_text_icon_color_vos6_0 = 0x7f06072c;
    /**
     * Eighteen title fields, ramless variants included, run from 0x7f06072d to 0x7f06073e, since
     * 0x73e − 0x72d = 0x11 = 17.
     */
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 = 0x7f06072d;
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0 = 0x7f06072e;
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom16_0 = 0x7f06072f;
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_vos5_0 = 0x7f060730;
    public static int torviria_vtoolbar_title_text_color_ramless_black_style_nonight_vos5_0 = 0x7f060731;
    public static int torviria_vtoolbar_title_text_color_ramless_vos5_0 = 0x7f060732;
    public static int torviria_vtoolbar_title_text_color_rom13_5 = 0x7f060733;
    public static int torviria_vtoolbar_title_text_color_rom15_0 = 0x7f060734;
    public static int torviria_vtoolbar_title_text_color_rom16_0 = 0x7f060735;
    public static int torviria_vtoolbar_title_text_color_vos5_0 = 0x7f060736;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 = 0x7f060737;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0 = 0x7f060738;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom16_0 = 0x7f060739;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_vos5_0 = 0x7f06073a;
    public static int torviria_vtoolbar_title_text_color_white_style_rom13_5 = 0x7f06073b;
    public static int torviria_vtoolbar_title_text_color_white_style_rom15_0 = 0x7f06073c;
    public static int torviria_vtoolbar_title_text_color_white_style_rom16_0 = 0x7f06073d;
    public static int torviria_vtoolbar_title_text_color_white_style_vos5_0 = 0x7f06073e;
    /**
     * 0x7f06073f closes the long run. The next field in order holds 0x7f060741, so no field here
     * holds 0x7f060740.
     */
    public static int torviria_vtoolbar_vertical_line_color_rom13_5 = 0x7f06073f;

    /**
     * From here the values are no longer consecutive throughout, so this table does not support
     * deriving one value from another by arithmetic. pay_dialog_text_color + 1 = 0x7f060743, and
     * no field holds that number, because the next field, perf_splash_vertical_app_background,
     * jumps to 0x7f06074c.
     */
    public static int pay_button = 0x7f060741;
    public static int pay_dialog_text_color = 0x7f060742;
    public static int perf_splash_vertical_app_background = 0x7f06074c;
    public static int picker_text_color_dark = 0x7f06074d;
    public static int picker_text_color_light = 0x7f06074e;
    public static int point_card_bg = 0x7f06074f;
    public static int point_sign_success_tips_color = 0x7f060750;
    public static int point_sign_value_normal_color = 0x7f060751;
    public static int point_signed_value_color = 0x7f060752;
    public static int point_widget_background = 0x7f060753;
    public static int point_widget_sub_text = 0x7f060754;
    public static int point_widget_text = 0x7f060755;
    /**
     * The value 0x7f06075d skips the seven integers 0x7f060756 to 0x7f06075c after
     * point_widget_text. The following field also skips 0x7f06075e.
     */
    public static int popitem_textcolor = 0x7f06075d;
    public static int pre_price_text_color = 0x7f06075f;
    /**
     * From 0x7f060760 onward thirty-four fields run without a gap up to primary_color at
     * 0x7f060781, since 0x781 − 0x760 = 0x21 = 33.
     */
    public static int preference_card_background_rom15_0 = 0x7f060760;
    public static int preference_fallback_accent_color = 0x7f060761;
    public static int preference_selected_background_color = 0x7f060762;
    public static int preference_summary_text_color = 0x7f060763;
    public static int preference_summary_text_color_disabled = 0x7f060764;
    public static int preference_title_text_color = 0x7f060765;
    public static int preference_title_text_color_disabled = 0x7f060766;
    public static int preference_title_text_color_wallpaper = 0x7f060767;
    public static int press_background = 0x7f060768;
    public static int preview_ad_bg_clock = 0x7f060769;
    public static int preview_ad_bg_df = 0x7f06076a;
    public static int preview_ad_bg_stroke = 0x7f06076b;
    public static int preview_ad_bg_theme = 0x7f06076c;
    public static int preview_basicinfo_line_color = 0x7f06076d;
    public static int preview_collect_text_color = 0x7f06076e;
    public static int preview_description_text_color = 0x7f06076f;
    public static int preview_divider_bg = 0x7f060770;
    public static int preview_font_color = 0x7f060771;
    public static int preview_label_color_bg1 = 0x7f060772;
    public static int preview_label_color_bg2 = 0x7f060773;
    public static int preview_label_color_bg3 = 0x7f060774;
    public static int preview_label_color_bg4 = 0x7f060775;
    public static int preview_label_color_bg5 = 0x7f060776;
    public static int preview_label_color_night = 0x7f060777;
    public static int preview_label_text_color_1 = 0x7f060778;
    public static int preview_label_text_color_2 = 0x7f060779;
    public static int preview_label_text_color_3 = 0x7f06077a;
    public static int preview_label_text_color_4 = 0x7f06077b;
    public static int preview_label_text_color_5 = 0x7f06077c;
    public static int preview_secondary_text_color = 0x7f06077d;
    public static int preview_secondary_title_color = 0x7f06077e;
    public static int preview_title_color = 0x7f06077f;
    public static int price_text_normal_color = 0x7f060780;
    public static int primary_color = 0x7f060781;

    /**
     * Values continue from 0x7f060782, right after primary_color, through progressbar_dialog_color
     * at 0x7f06079b. The blank line above only groups names and does not affect the numbering.
     */
    public static int primary_dark_material_dark = 0x7f060782;
    public static int primary_dark_material_light = 0x7f060783;
    public static int primary_material_dark = 0x7f060784;
    public static int primary_material_light = 0x7f060785;
    public static int primary_text_bright_disabled = 0x7f060786;
    public static int primary_text_bright_normal = 0x7f060787;
    public static int primary_text_dark_disable_only = 0x7f060788;
    public static int primary_text_dark_disabled = 0x7f060789;
    public static int primary_text_dark_normal = 0x7f06078a;
    public static int primary_text_default_material_dark = 0x7f06078b;
    public static int primary_text_default_material_light = 0x7f06078c;
    public static int primary_text_disabled_dark = 0x7f06078d;
    public static int primary_text_disabled_light = 0x7f06078e;
    public static int primary_text_disabled_material_dark = 0x7f06078f;
    public static int primary_text_disabled_material_light = 0x7f060790;
    public static int primary_text_inverse_disabled_dark = 0x7f060791;
    public static int primary_text_inverse_disabled_light = 0x7f060792;
    public static int primary_text_inverse_normal_dark = 0x7f060793;
    public static int primary_text_inverse_normal_light = 0x7f060794;
    public static int primary_text_normal_dark = 0x7f060795;
    public static int primary_text_normal_light = 0x7f060796;
    public static int privacy_and_user_parent_title_color = 0x7f060797;
    public static int privacy_and_user_sub_title_color = 0x7f060798;
    public static int privacy_button_fill_color = 0x7f060799;
    /**
     * Java identifiers are case-sensitive, so progressTextColor must be written with this exact
     * mixed case; a lowercase spelling names no field in this class.
     */
    public static int progressTextColor = 0x7f06079a;
    public static int progressbar_dialog_color = 0x7f06079b;
    /**
     * After 0x7f06079b the four integers 0x7f06079c to 0x7f06079f are skipped, and sixteen fields
     * then run from 0x7f0607a0 to 0x7f0607af.
     */
    public static int purchase_pop_up_window_bg = 0x7f0607a0;
    public static int purchase_pop_up_window_bg_color = 0x7f0607a1;
    public static int purchase_popup_window_direct_purchase_bg_color = 0x7f0607a2;
    public static int radio_button_unselect_color = 0x7f0607a3;
    public static int rank_comp_item_title_color = 0x7f0607a4;
    public static int rank_comp_item_title_sub_color = 0x7f0607a5;
    public static int ranking_clock_stroke_color = 0x7f0607a6;
    public static int ranking_name = 0x7f0607a7;
    public static int re_button_color = 0x7f0607a8;
    public static int recharge_border_color = 0x7f0607a9;
    public static int recommend_gift_title_color = 0x7f0607aa;
    public static int recommend_group_more_text_new_color = 0x7f0607ab;
    public static int recommend_reason_layout_bg_color = 0x7f0607ac;
    public static int recommend_sl_ist_texts_color = 0x7f0607ad;
    public static int record_sign_item_num_text_color = 0x7f0607ae;
    public static int records_title_btn_color = 0x7f0607af;
    /**
     * 0x7f0607b0 is skipped. From here twenty-six values run unbroken to
     * res_preview_right_btn_color at 0x7f0607ca, since 0x7ca − 0x7b1 = 0x19 = 25.
     */
    public static int red = 0x7f0607b1;
    public static int remoteview_black = 0x7f0607b2;
    public static int remoteview_text_color = 0x7f0607b3;
    public static int res_browse_black = 0x7f0607b4;
    public static int res_browse_input_skin_bg_color = 0x7f0607b5;
    public static int res_cpd_exchange_app_name_color = 0x7f0607b6;
    public static int res_cpd_exchange_night_color = 0x7f0607b7;
    public static int res_discount_label_center_color = 0x7f0607b8;
    public static int res_discount_label_end_color = 0x7f0607b9;
    public static int res_discount_label_start_color = 0x7f0607ba;
    public static int res_exchange_cancel_normal_bg = 0x7f0607bb;
    public static int res_ic_update = 0x7f0607bc;
    public static int res_list_try_use_btn_txt_color = 0x7f0607bd;
    public static int res_more_select_mask = 0x7f0607be;
    public static int res_orange_button_end_color = 0x7f0607bf;
    public static int res_orange_button_start_color = 0x7f0607c0;
    public static int res_preview_author_text_color = 0x7f0607c1;
    public static int res_preview_center_footer_bg_inner_new_left_color = 0x7f0607c2;
    public static int res_preview_footer_left_bg = 0x7f0607c3;
    /**
     * This name and the one after it mix case inside an otherwise underscored name, and must be
     * spelled exactly that way wherever they are read.
     */
    public static int res_preview_footer_left_textColor = 0x7f0607c4;
    public static int res_preview_footer_left_textColor_cancel_fold = 0x7f0607c5;
    public static int res_preview_footer_line_bg = 0x7f0607c6;
    public static int res_preview_footer_right_bg = 0x7f0607c7;
    public static int res_preview_label_item_text_color = 0x7f0607c8;
    public static int res_preview_new_footer_bg_color_selector = 0x7f0607c9;
    public static int res_preview_right_btn_color = 0x7f0607ca;
    /**
     * A single gap at 0x7f0607cb comes before this field. After it, seventeen values run to
     * 0x7f0607dc.
     */
    public static int restore_default_normal_light_new = 0x7f0607cc;
    public static int reveal_all_the_details_dark_gray = 0x7f0607cd;
    public static int reveal_all_the_details_light_grey = 0x7f0607ce;
    public static int ring_button_text_color = 0x7f0607cf;
    public static int ring_devide_color = 0x7f0607d0;
    public static int ring_down_summary_text_color = 0x7f0607d1;
    public static int ring_item_normal_bg = 0x7f0607d2;
    public static int ring_item_normal_bg_in_setting = 0x7f0607d3;
    public static int ring_item_normal_bg_new = 0x7f0607d4;
    public static int ring_listitem_press_color = 0x7f0607d5;
    public static int ring_loading_color = 0x7f0607d6;
    public static int ring_select_cb = 0x7f0607d7;
    public static int ring_setting_btn_bg = 0x7f0607d8;
    public static int ring_setting_btn_text = 0x7f0607d9;
    public static int ring_title_font_color = 0x7f0607da;
    public static int ring_title_font_color_when_playing = 0x7f0607db;
    public static int ring_user_style_color = 0x7f0607dc;

    /**
     * The numbering continues across the blank line with no gap, from 0x7f0607dc to 0x7f0607dd.
     */
    public static int ripple_material_dark = 0x7f0607dd;
    public static int ripple_material_light = 0x7f0607de;
    public static int rl_select_wallpaper = 0x7f0607df;
    public static int round_edittext_color_dark = 0x7f0607e0;
    public static int round_edittext_color_light = 0x7f0607e1;
    /**
     * This field skips four integers, 0x7f0607e2 to 0x7f0607e5, after the preceding entry at
     * 0x7f0607e1.
     */
    public static int rxui_icon_drag_fillcolor = 0x7f0607e6;

    /**
     * Three more integers, 0x7f0607e7 to 0x7f0607e9, are skipped before this field. Six values
     * then run consecutively to 0x7f0607ef.
     */
    public static int screen_title_text_color = 0x7f0607ea;
    public static int scroll_item_color_dark = 0x7f0607eb;
    public static int scroll_item_color_light = 0x7f0607ec;
    public static int scroll_tab_text_selected_color = 0x7f0607ed;
    public static int scroll_tab_text_unselected_color = 0x7f0607ee;
    public static int search_action_text_color = 0x7f0607ef;
    /**
     * 0x7f0607f0 is skipped, and eighteen fields then run from 0x7f0607f1 to 0x7f060802.
     */
    public static int search_back_color = 0x7f0607f1;
    public static int search_bg_in_class_page_color = 0x7f0607f2;
    public static int search_bg_in_recommend_color = 0x7f0607f3;
    public static int search_btn_text_color = 0x7f0607f4;
    public static int search_designer_name_color = 0x7f0607f5;
    public static int search_flowlayout_item_color = 0x7f0607f6;
    public static int search_hint_color = 0x7f0607f7;
    public static int search_hint_color_in_class_page = 0x7f0607f8;
    public static int search_hot_num_color = 0x7f0607f9;
    public static int search_hot_text_color = 0x7f0607fa;
    public static int search_key_txt_color = 0x7f0607fb;
    public static int search_tab_color = 0x7f0607fc;
    public static int search_text_color = 0x7f0607fd;
    public static int search_title_right_btn_color = 0x7f0607fe;
    public static int searchbox_edit_background_monster = 0x7f0607ff;
    public static int searchtitle_edittext_textcolor = 0x7f060800;
    public static int searchtitle_hint_color = 0x7f060801;
    public static int searchtitle_rightbtn_textcolor = 0x7f060802;
    /**
     * One more gap at 0x7f060803 comes before this field, then sixteen consecutive values run up
     * to see_more_color at 0x7f060813.
     */
    public static int secondary_text_bright_disabled = 0x7f060804;
    public static int secondary_text_bright_normal = 0x7f060805;
    public static int secondary_text_default_material_dark = 0x7f060806;
    public static int secondary_text_default_material_light = 0x7f060807;
    public static int secondary_text_disabled_dark = 0x7f060808;
    public static int secondary_text_disabled_light = 0x7f060809;
    public static int secondary_text_disabled_material_dark = 0x7f06080a;
    public static int secondary_text_disabled_material_light = 0x7f06080b;
    public static int secondary_text_inverse_disabled_dark = 0x7f06080c;
    public static int secondary_text_inverse_disabled_light = 0x7f06080d;
    public static int secondary_text_inverse_normal_dark = 0x7f06080e;
    public static int secondary_text_inverse_normal_light = 0x7f06080f;
    public static int secondary_text_normal_dark = 0x7f060810;
    public static int secondary_text_normal_light = 0x7f060811;
    public static int secondry_color = 0x7f060812;
    public static int see_more_color = 0x7f060813;
    /**
     * A gap at 0x7f060814 comes before this value. Another gap of three integers, 0x7f060816 to
     * 0x7f060818, follows it before the dark and light pair at 0x7f060819 and 0x7f06081a.
     */
    public static int select_color = 0x7f060815;
    public static int selected_item_color_dark = 0x7f060819;
    public static int selected_item_color_light = 0x7f06081a;

    /**
     * After 0x7f06081a three integers are skipped, and five values then run from 0x7f06081e to
     * 0x7f060822.
     */
    public static int selector_mater_select_text_color = 0x7f06081e;
    public static int selector_screen_select_text_color = 0x7f06081f;
    public static int selector_theme_screen_select_text_color = 0x7f060820;
    public static int service_type_unselect_icon_color = 0x7f060821;
    public static int set_dialog_loading_color_new = 0x7f060822;
    /**
     * The largest gap in the class comes before this field: ten integers, 0x7f060823 to
     * 0x7f06082c, have no name here.
     */
    public static int setting_list_background_color = 0x7f06082d;
    public static int setting_local_wallpaper_title = 0x7f06082e;
    public static int setting_main_color = 0x7f06082f;
    public static int setting_main_font_color = 0x7f060830;
    public static int setting_network_color = 0x7f060831;
    public static int setting_network_color_click = 0x7f060832;
    public static int setting_theme_subtitle = 0x7f060833;
    public static int shadow_color_end = 0x7f060834;
    public static int share_app_text_color = 0x7f060835;
    public static int share_qr_bg_white = 0x7f060836;
    public static int share_title_layout_bg_color = 0x7f060837;
    public static int sheep_dialog_bg_color = 0x7f060838;
    public static int sheet_bg_color = 0x7f060839;
    /**
     * The last field holds 0x7f06083a, the highest value in the class. Fourteen fields lead up to
     * it from 0x7f06082d with no gap.
     */
    public static int sheet_content_bg_color = 0x7f06083a;
}
