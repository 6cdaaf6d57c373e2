/*
 * Maps color names to integer IDs, one public static int field per name, with no methods and no
 * logic. Other code reads a field by name and uses its int as an ID; nothing here turns an ID into
 * an actual color. Fields are listed in ascending order of both name and value, so sorting by
 * either gives the same sequence. The fields are not final, so they are not compile-time
 * constants: they cannot serve as switch case labels, and javac does not inline them, so readers
 * get whatever value the field holds at run time.
 */
package com.evmerel.theme.entrance;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default one, but an instance would hold nothing because every field is static.
 */
public final class R$color {
    /**
     * This is the lowest value in the table, and each later field is larger than the one before
     * it. Code can rely on that order, for example to binary-search a value back to its name.
     */
    public static int get_gray_code = 0x7f06019c;
    public static int gold_exchange_res_tag_bg_color = 0x7f06019d;
    public static int guide_prompt_experience_fill_color = 0x7f06019e;
    public static int highlighted_text_material_dark = 0x7f06019f;
    public static int highlighted_text_material_light = 0x7f0601a0;
    public static int hightlight_background_color = 0x7f0601a1;
    public static int horizontal_title = 0x7f0601a2;
    /**
     * The four label groups sort by the spelled-out word, not by its numeric meaning: four, one,
     * three, two. So four gets 0x7f0601a3 and one gets 0x7f0601a4. Code that walks these IDs by
     * position gets them in that spelled order, not 1 to 4.
     */
    public static int hot_words_label_bg_color_four = 0x7f0601a3;
    public static int hot_words_label_bg_color_one = 0x7f0601a4;
    public static int hot_words_label_bg_color_three = 0x7f0601a5;
    public static int hot_words_label_bg_color_two = 0x7f0601a6;
    /**
     * The text-color set follows the same four, one, three, two order as the background set above.
     * Each text ID is exactly four above its background partner: four is 0x7f0601a7 against
     * 0x7f0601a3, and two is 0x7f0601aa against 0x7f0601a6.
     */
    public static int hot_words_label_tv_color_four = 0x7f0601a7;
    public static int hot_words_label_tv_color_one = 0x7f0601a8;
    public static int hot_words_label_tv_color_three = 0x7f0601a9;
    public static int hot_words_label_tv_color_two = 0x7f0601aa;
    public static int ic_cancel_download_black = 0x7f0601ab;
    public static int ic_ring_select_color = 0x7f0601ac;
    /**
     * Alphabetical order puts end before start, so the end ID 0x7f0601ad is smaller than the start
     * ID 0x7f0601ae. Code must not assume the start ID is the lower one.
     */
    public static int ic_vip_bg_end = 0x7f0601ad;
    public static int ic_vip_bg_start = 0x7f0601ae;
    public static int icon_color_black33 = 0x7f0601af;
    /**
     * Values are not contiguous here: icon_color_black33 is 0x7f0601af and this one is 0x7f0601b1.
     * An ID computed as a neighbour plus one can land on a value that no field in this table
     * holds.
     */
    public static int icon_title_color = 0x7f0601b1;
    /**
     * The jump to 0x7f0601b3, then on to 0x7f0601b7 and 0x7f0601ba, leaves more unused values
     * between neighbours. Only names, never arithmetic on values, give a reliable way to reach a
     * given field.
     */
    public static int input_apply_success_edit_text_bg_color = 0x7f0601b3;
    public static int input_apply_success_edit_text_stoke_color = 0x7f0601b4;
    public static int input_skin_preview_right_footer_bg_color_selector = 0x7f0601b7;
    public static int interspersed_list_more_text_color = 0x7f0601ba;
    public static int item_card_back_color = 0x7f0601bb;
    public static int item_press_color = 0x7f0601bc;
    public static int item_title_light = 0x7f0601bd;
    public static int jovime_input_method_dialog = 0x7f0601be;
    /**
     * Sorting is by character code. In "lightT" the 'T' (0x54) is below the '_' (0x5F) in
     * "light_", so this camel-case name comes before light_background and gets the smaller value,
     * 0x7f0601bf against 0x7f0601c0.
     */
    public static int lightTextCursorColor = 0x7f0601bf;
    public static int light_background = 0x7f0601c0;
    public static int light_grey = 0x7f0601c1;
    public static int light_status_barcolor = 0x7f0601c2;
    /**
     * This value follows light_status_barcolor at 0x7f0601c2 with a gap of two, so 0x7f0601c3
     * belongs to no name in this table.
     */
    public static int linearmenuview_background_color = 0x7f0601c4;
    public static int linearmenuview_background_stroke = 0x7f0601c5;
    public static int linearmenuview_icon_color_select = 0x7f0601c6;
    public static int linearmenuview_icon_normal = 0x7f0601c7;
    public static int linearmenuview_icon_selected = 0x7f0601c8;
    public static int linearmenuview_icon_spot_shadow = 0x7f0601c9;
    /**
     * The navgationbar name is longer than the one before it but shares its whole prefix, so it
     * sorts directly after it and takes the next value, 0x7f0601ca.
     */
    public static int linearmenuview_icon_spot_shadow_navgationbar = 0x7f0601ca;
    public static int linearmenuview_text_normal = 0x7f0601cb;
    public static int linearmenuview_text_selected = 0x7f0601cc;
    public static int linearmenuview_title_color_select = 0x7f0601cd;
    public static int list_bg_color = 0x7f0601ce;
    public static int list_bg_color_transport = 0x7f0601cf;
    public static int list_fold_font_bg = 0x7f0601d0;
    public static int list_fold_font_stroke = 0x7f0601d1;
    public static int listitem_content_icon_arrow_right_normal_rom15_0 = 0x7f0601d2;
    /**
     * This is the widest gap in the table: the previous field is 0x7f0601d2 and this one is
     * 0x7f0601db, nine apart.
     */
    public static int live_wallpaper_tips_bg = 0x7f0601db;
    public static int local_bg_color = 0x7f0601dc;
    /**
     * The local_ entries skip values throughout, for example 0x7f0601dc then 0x7f0601de, and
     * 0x7f0601e4 then 0x7f0601e7. Any table indexed by value minus a base needs unused slots for
     * these.
     */
    public static int local_divider_line_color = 0x7f0601de;
    public static int local_divider_line_color_vertical = 0x7f0601df;
    public static int local_download_item_title = 0x7f0601e1;
    public static int local_font_item_color = 0x7f0601e3;
    public static int local_footer_color = 0x7f0601e4;
    public static int local_item_list_color_normal = 0x7f0601e7;
    public static int local_item_list_color_pressed = 0x7f0601e8;
    public static int local_item_list_div_color = 0x7f0601e9;
    public static int local_item_list_div_color_new = 0x7f0601ea;
    public static int local_layout_bg_color = 0x7f0601ec;
    public static int local_main_user_name = 0x7f0601f2;
    public static int local_main_user_num = 0x7f0601f3;
    public static int local_mine_title_my_pad = 0x7f0601f6;
    public static int local_resource_stroke = 0x7f0601f7;
    public static int local_resource_stroke_v2 = 0x7f0601f8;
    public static int local_resource_stroke_v3 = 0x7f0601f9;
    public static int local_title_color = 0x7f0601fa;
    public static int local_wallpaper_tab_select_color = 0x7f0601fd;
    public static int local_wallpaper_tab_select_color_new = 0x7f0601fe;
    public static int logout_btn_bg = 0x7f0601ff;
    public static int logout_text = 0x7f060200;
    public static int lose_vip_text_color = 0x7f060201;
    /**
     * From here to the last field, the values have no gaps. There are 240 fields from 0x7f060202
     * to 0x7f0602f1, and 0x2f1 minus 0x202 is 239, so each value in that range belongs to exactly
     * one field.
     */
    public static int m3_appbar_overlay_color = 0x7f060202;
    public static int m3_assist_chip_icon_tint_color = 0x7f060203;
    public static int m3_assist_chip_stroke_color = 0x7f060204;
    public static int m3_button_background_color_selector = 0x7f060205;
    public static int m3_button_foreground_color_selector = 0x7f060206;
    public static int m3_button_outline_color_selector = 0x7f060207;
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
    /**
     * This and the next line belong to the plain m3_ set begun at the default_color lines above.
     * They sort here only because "highlighted" and "hint" come after "fab" and "filled".
     */
    public static int m3_highlighted_text = 0x7f06022d;
    public static int m3_hint_foreground = 0x7f06022e;
    public static int m3_icon_button_icon_color_selector = 0x7f06022f;
    public static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060230;
    public static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060231;
    public static int m3_navigation_bar_ripple_color_selector = 0x7f060232;
    public static int m3_navigation_item_background_color = 0x7f060233;
    public static int m3_navigation_item_icon_tint = 0x7f060234;
    public static int m3_navigation_item_ripple_color = 0x7f060235;
    public static int m3_navigation_item_text_color = 0x7f060236;
    public static int m3_popupmenu_overlay_color = 0x7f060237;
    /**
     * This is the last member of the plain m3_ set, placed after popupmenu by alphabetical order.
     */
    public static int m3_primary_text_disable_only = 0x7f060238;
    public static int m3_radiobutton_button_tint = 0x7f060239;
    public static int m3_radiobutton_ripple_tint = 0x7f06023a;
    /**
     * Black and white are single entries that bracket the palette block. "black" sorts before
     * "dynamic", and "white" sorts after every "tertiary" name, at 0x7f0602cb.
     */
    public static int m3_ref_palette_black = 0x7f06023b;
    /**
     * Tone suffixes sort as text, not numbers, so 100 falls between 10 and 20. Here neutral10 is
     * 0x7f06023d, neutral100 is 0x7f06023e and neutral20 is 0x7f06023f. Code that needs tones in
     * numeric order must sort them itself.
     */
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
     * Each tonal family has 13 entries: 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95 and 99. For
     * primary, 0x7f060256 through 0x7f060262 gives 0x262 minus 0x256 plus one, which is 13 values.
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
     * The error family appears only among the non-dynamic palette names. No dynamic_error name
     * exists in this table, so code that builds a name from "dynamic" plus "error" finds no field.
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
    /**
     * The non-dynamic families repeat the dynamic ones in the same 13-step text order. Neutral
     * spans 0x7f06028a to 0x7f060296.
     */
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
     * The dark system-color set has 26 entries, from 0x7f0602d4 to 0x7f0602ed. Each "on_" name
     * sorts right after "inverse_" and before "outline", so on-colors sit apart from the colors
     * they pair with.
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
    /**
     * The dynamic dark system set starts here. Only background and three inverse names follow,
     * ending the table.
     */
    public static int m3_sys_color_dynamic_dark_background = 0x7f0602ee;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0602ef;
    public static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0602f0;
    /**
     * This is the highest value in the table, 0x7f0602f1. A search for any value above it finds no
     * field here.
     */
    public static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0602f1;
}
