/*
 * Maps dimension resource names to int ids, one public static field per name, with no methods or
 * behaviour of its own. Each value follows the Android resource id layout of package byte, type
 * byte and 16-bit entry index. Every field here has package byte 0x7f and type byte 0x07, so only
 * the low four hex digits differ. Names run in ASCII order and ids rise strictly with them, from
 * 0x7f070e73 to 0x7f070fa2, so no two fields share an id. Because the fields are static and not
 * final, each holds one shared value that is read at run time rather than folded into the code
 * that uses it.
 */
package com.evmerel.theme.internal;

// Dimension resource ids.
public final class R$dimen {

        /**
         * Lowest id in the class, entry index 0x0e73. The torviria_vtoolbar group runs from here
         * to 0x7f070ef4 with no holes: 0xef4 - 0xe73 + 1 = 130 ids for the group's 130 fields.
         * Within the group each next name is exactly one higher, as with iconsize_vos7_0 at
         * 0x7f070e74.
         */
        public static int torviria_vtoolbar_menu_item_iconsize_rom16_0 = 0x7f070e73;

        /**
         * The rom16_0 and vos7_0 forms of the icon size are separate entries with their own ids.
         * Nothing in this class chooses between them, so the caller must name the one it wants.
         */
        public static int torviria_vtoolbar_menu_item_iconsize_vos7_0 = 0x7f070e74;

        /**
         * margin_parent_rom13_5 sorts before margin_rom13_5 because 'p' (0x70) is lower than 'r'
         * (0x72), which is why it holds the smaller id, 0x7f070e75.
         */
        public static int torviria_vtoolbar_menu_item_margin_parent_rom13_5 = 0x7f070e75;

        public static int torviria_vtoolbar_menu_item_margin_rom13_5 = 0x7f070e76;

        public static int torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5 = 0x7f070e77;

        public static int torviria_vtoolbar_menu_item_text_padding_start_end_vos5_0 = 0x7f070e78;

        public static int torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5 = 0x7f070e79;

        public static int torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0 = 0x7f070e7a;

        public static int torviria_vtoolbar_menu_item_width_rom13_5 = 0x7f070e7b;

        /**
         * This name ends in rom16 with no _0, unlike several siblings. A reference must match the
         * name as written, because no field here is named width_rom16_0.
         */
        public static int torviria_vtoolbar_menu_item_width_rom16 = 0x7f070e7c;

        /**
         * Like every field in the class, this one is static but not final, so it is not a constant
         * expression. It cannot serve as a case label in a switch, and any assignment to it
         * changes the id that all code in the process sees.
         */
        public static int torviria_vtoolbar_menu_item_width_vos5_0 = 0x7f070e7d;

        public static int torviria_vtoolbar_menu_item_width_vos7_0 = 0x7f070e7e;

        public static int torviria_vtoolbar_menu_text_linespacingextra_rom13_5 = 0x7f070e7f;

        public static int torviria_vtoolbar_menu_text_linespacingextra_vos5_0 = 0x7f070e80;

        public static int torviria_vtoolbar_menu_txt_marqueen_fade_length_rom16_0 = 0x7f070e81;

        /**
         * romvos7_0 sorts after rom16_0 because, at the first position where the names differ, '1'
         * (0x31) is lower than 'v' (0x76). That places this entry at 0x7f070e82.
         */
        public static int torviria_vtoolbar_menu_txt_marqueen_fade_length_romvos7_0 = 0x7f070e82;

        public static int torviria_vtoolbar_menu_uimode_bg_padding_bottom_vos5_0 = 0x7f070e83;

        public static int torviria_vtoolbar_menu_uimode_bg_padding_startend_vos5_0 = 0x7f070e84;

        public static int torviria_vtoolbar_menu_uimode_bg_padding_top_vos5_0 = 0x7f070e85;

        /**
         * bg_strokewidth_rom14_0 is the only uimode entry without padding in its name. The rest of
         * the uimode group has one vos5_0 set of bg paddings, and pairs each icon and txt padding
         * side with rom14_0 and vos7_0 forms.
         */
        public static int torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0 = 0x7f070e86;

        public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_rom14_0 = 0x7f070e87;

        public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_vos7_0 = 0x7f070e88;

        public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_rom14_0 = 0x7f070e89;

        public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_vos7_0 = 0x7f070e8a;

        public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_top_rom14_0 = 0x7f070e8b;

        public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_top_vos7_0 = 0x7f070e8c;

        public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_rom14_0 = 0x7f070e8d;

        public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_vos7_0 = 0x7f070e8e;

        public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_rom14_0 = 0x7f070e8f;

        public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_vos7_0 = 0x7f070e90;

        public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_top_rom14_0 = 0x7f070e91;

        public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_top_vos7_0 = 0x7f070e92;

        public static int torviria_vtoolbar_menu_view_vertical_offset_rom13_5 = 0x7f070e93;

        /**
         * navigation_menuview sorts ahead of navigationview because '_' (0x5f) is lower than 'v'
         * (0x76), so its id, 0x7f070e94, comes first even though the name is longer.
         */
        public static int torviria_vtoolbar_navigation_menuview_button_maxheight_rom13_5 = 0x7f070e94;

        /**
         * The navigationview size entries form a grid: minheight and minwidth, each with and
         * without landstyle, each in rom13_5 and vos5_0. That gives 2 x 2 x 2 = 8 consecutive ids,
         * from 0x7f070e95 to 0x7f070e9c.
         */
        public static int torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5 = 0x7f070e95;

        public static int torviria_vtoolbar_navigationview_minheight_landstyle_vos5_0 = 0x7f070e96;

        public static int torviria_vtoolbar_navigationview_minheight_rom13_5 = 0x7f070e97;

        public static int torviria_vtoolbar_navigationview_minheight_vos5_0 = 0x7f070e98;

        public static int torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5 = 0x7f070e99;

        public static int torviria_vtoolbar_navigationview_minwidth_landstyle_vos5_0 = 0x7f070e9a;

        public static int torviria_vtoolbar_navigationview_minwidth_rom13_5 = 0x7f070e9b;

        public static int torviria_vtoolbar_navigationview_minwidth_vos5_0 = 0x7f070e9c;

        /**
         * Both editmode forms precede the plain offset_title_and_subtitle entries. At the first
         * differing position, 'e' (0x65) is lower than 'r' (0x72) and 'v' (0x76).
         */
        public static int torviria_vtoolbar_offset_title_and_subtitle_editmode_vos6_0 = 0x7f070e9d;

        public static int torviria_vtoolbar_offset_title_and_subtitle_editmode_vos7_0 = 0x7f070e9e;

        public static int torviria_vtoolbar_offset_title_and_subtitle_rom13_5 = 0x7f070e9f;

        public static int torviria_vtoolbar_offset_title_and_subtitle_vos7_0 = 0x7f070ea0;

        /**
         * offset_title_no_subtitle follows all offset_title_and entries because 'n' comes after
         * 'a'. It has only this one rom13_5 form.
         */
        public static int torviria_vtoolbar_offset_title_no_subtitle_rom13_5 = 0x7f070ea1;

        public static int torviria_vtoolbar_padding_end_rom13_5 = 0x7f070ea2;

        public static int torviria_vtoolbar_padding_end_vos5_0 = 0x7f070ea3;

        public static int torviria_vtoolbar_padding_end_vos6_0 = 0x7f070ea4;

        public static int torviria_vtoolbar_padding_start_rom13_5 = 0x7f070ea5;

        public static int torviria_vtoolbar_padding_start_vos5_0 = 0x7f070ea6;

        public static int torviria_vtoolbar_padding_start_vos6_0 = 0x7f070ea7;

        /**
         * The padtablet block starts here at 0x7f070ea8 and runs to subtitle_text_size_vos7_0 at
         * 0x7f070ed7, 48 ids in a row with no holes.
         */
        public static int torviria_vtoolbar_padtablet_button_text_size_max_vos7_0 = 0x7f070ea8;

        public static int torviria_vtoolbar_padtablet_button_text_size_min_vos7_0 = 0x7f070ea9;

        public static int torviria_vtoolbar_padtablet_collapsed_menuitem_icon_size_vos7_0 = 0x7f070eaa;

        public static int torviria_vtoolbar_padtablet_collapsed_subtitle_text_size_vos7_0 = 0x7f070eab;

        public static int torviria_vtoolbar_padtablet_collapsed_symbol_font_size_vos7_0 = 0x7f070eac;

        public static int torviria_vtoolbar_padtablet_collapsed_title_text_size_vos7_0 = 0x7f070ead;

        public static int torviria_vtoolbar_padtablet_default_height_rom14_0 = 0x7f070eae;

        public static int torviria_vtoolbar_padtablet_default_height_rom16_0 = 0x7f070eaf;

        public static int torviria_vtoolbar_padtablet_default_height_vos5_0 = 0x7f070eb0;

        public static int torviria_vtoolbar_padtablet_default_height_vos7_0 = 0x7f070eb1;

        public static int torviria_vtoolbar_padtablet_editbtn_delta_veroffset_rom13_5 = 0x7f070eb2;

        public static int torviria_vtoolbar_padtablet_expanded_menuitem_icon_size_vos7_0 = 0x7f070eb3;

        public static int torviria_vtoolbar_padtablet_expanded_subtitle_text_size_vos7_0 = 0x7f070eb4;

        public static int torviria_vtoolbar_padtablet_expanded_symbol_font_size_vos7_0 = 0x7f070eb5;

        /**
         * In every max and min pair in the class, the max id is lower than the min id with the
         * same suffix, because 'a' (0x61) sorts before 'i' (0x69). Here, for example, 0x7f070eb6
         * comes before 0x7f070eb7.
         */
        public static int torviria_vtoolbar_padtablet_expanded_title_text_size_max_vos7_0 = 0x7f070eb6;

        public static int torviria_vtoolbar_padtablet_expanded_title_text_size_min_vos7_0 = 0x7f070eb7;

        /**
         * first_title_and_subtitle_offset has rom14_0, rom16_0 and vos7_0 forms in that order.
         * Within rom, '4' sorts before '6', and all digits sort before 'v'.
         */
        public static int torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0 = 0x7f070eb8;

        public static int torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom16_0 = 0x7f070eb9;

        public static int torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_vos7_0 = 0x7f070eba;

        public static int torviria_vtoolbar_padtablet_first_title_text_size_max_rom16_0 = 0x7f070ebb;

        public static int torviria_vtoolbar_padtablet_first_title_text_size_max_vos7_0 = 0x7f070ebc;

        public static int torviria_vtoolbar_padtablet_first_title_text_size_min_rom16_0 = 0x7f070ebd;

        public static int torviria_vtoolbar_padtablet_first_title_text_size_min_vos7_0 = 0x7f070ebe;

        public static int torviria_vtoolbar_padtablet_first_title_text_size_rom13_5 = 0x7f070ebf;

        public static int torviria_vtoolbar_padtablet_first_title_text_size_rom14_0 = 0x7f070ec0;

        public static int torviria_vtoolbar_padtablet_first_title_text_size_rom15_0 = 0x7f070ec1;

        /**
         * horizontal_divider_height has only rom13_5 and rom15_0 forms, so a reference with any
         * other suffix names no field.
         */
        public static int torviria_vtoolbar_padtablet_horizontal_divider_height_rom13_5 = 0x7f070ec2;

        public static int torviria_vtoolbar_padtablet_horizontal_divider_height_rom15_0 = 0x7f070ec3;

        public static int torviria_vtoolbar_padtablet_internaltoolbar_marginend_base_vos7_0 = 0x7f070ec4;

        public static int torviria_vtoolbar_padtablet_logo_widthheight_rom13_5 = 0x7f070ec5;

        public static int torviria_vtoolbar_padtablet_menu_item_height_vos7_0 = 0x7f070ec6;

        public static int torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5 = 0x7f070ec7;

        public static int torviria_vtoolbar_padtablet_menu_item_margin_rom13_5 = 0x7f070ec8;

        public static int torviria_vtoolbar_padtablet_menu_item_margin_rom16_0 = 0x7f070ec9;

        public static int torviria_vtoolbar_padtablet_menu_item_text_padding_start_end_vos7_0 = 0x7f070eca;

        public static int torviria_vtoolbar_padtablet_menu_item_width_vos7_0 = 0x7f070ecb;

        public static int torviria_vtoolbar_padtablet_second_title_text_size_max_rom16_0 = 0x7f070ecc;

        public static int torviria_vtoolbar_padtablet_second_title_text_size_max_vos7_0 = 0x7f070ecd;

        public static int torviria_vtoolbar_padtablet_second_title_text_size_min_rom16_0 = 0x7f070ece;

        public static int torviria_vtoolbar_padtablet_second_title_text_size_min_vos7_0 = 0x7f070ecf;

        public static int torviria_vtoolbar_padtablet_second_title_text_size_rom13_5 = 0x7f070ed0;

        public static int torviria_vtoolbar_padtablet_second_title_text_size_rom14_0 = 0x7f070ed1;

        /**
         * The with_subtitle form sorts after second_title_text_size_rom14_0 because 'w' comes
         * after 'r', so it takes the next id, 0x7f070ed2.
         */
        public static int torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 = 0x7f070ed2;

        public static int torviria_vtoolbar_padtablet_subtitle_text_size_max_rom16_0 = 0x7f070ed3;

        public static int torviria_vtoolbar_padtablet_subtitle_text_size_max_vos7_0 = 0x7f070ed4;

        public static int torviria_vtoolbar_padtablet_subtitle_text_size_min_rom16_0 = 0x7f070ed5;

        public static int torviria_vtoolbar_padtablet_subtitle_text_size_min_vos7_0 = 0x7f070ed6;

        public static int torviria_vtoolbar_padtablet_subtitle_text_size_vos7_0 = 0x7f070ed7;

        /**
         * The second_title entries without padtablet begin here, at 0x7f070ed8, right after the
         * padtablet block closes at 0x7f070ed7. The two groups mirror many names but share no ids.
         */
        public static int torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5 = 0x7f070ed8;

        public static int torviria_vtoolbar_second_title_and_subtitle_offset_rom16_0 = 0x7f070ed9;

        public static int torviria_vtoolbar_second_title_and_subtitle_offset_vos5_0 = 0x7f070eda;

        /**
         * The second_title max and min sizes repeat the padtablet pattern, with rom16_0 and vos7_0
         * forms: max ids 0x7f070edb and 0x7f070edc, then min ids 0x7f070edd and 0x7f070ede.
         */
        public static int torviria_vtoolbar_second_title_text_size_max_rom16_0 = 0x7f070edb;

        public static int torviria_vtoolbar_second_title_text_size_max_vos7_0 = 0x7f070edc;

        public static int torviria_vtoolbar_second_title_text_size_min_rom16_0 = 0x7f070edd;

        public static int torviria_vtoolbar_second_title_text_size_min_vos7_0 = 0x7f070ede;

        public static int torviria_vtoolbar_second_title_text_size_rom13_5 = 0x7f070edf;

        public static int torviria_vtoolbar_second_title_text_size_rom14_0 = 0x7f070ee0;

        public static int torviria_vtoolbar_second_title_text_size_vos5_0 = 0x7f070ee1;

        public static int torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 = 0x7f070ee2;

        public static int torviria_vtoolbar_subtitle_text_size_max_rom13_5 = 0x7f070ee3;

        public static int torviria_vtoolbar_subtitle_text_size_max_vos5_0 = 0x7f070ee4;

        public static int torviria_vtoolbar_subtitle_text_size_min_rom13_5 = 0x7f070ee5;

        public static int torviria_vtoolbar_subtitle_text_size_min_vos5_0 = 0x7f070ee6;

        /**
         * The titieview entries sort ahead of title_view and titleview because, at the fourth
         * letter, 'i' (0x69) is lower than 'l' (0x6c). The vos5 and vos6 forms below carry no _0.
         */
        public static int torviria_vtoolbar_titieview_delta_veroffset_rom13_5 = 0x7f070ee7;

        public static int torviria_vtoolbar_titieview_delta_veroffset_vos5 = 0x7f070ee8;

        public static int torviria_vtoolbar_titieview_delta_veroffset_vos6 = 0x7f070ee9;

        public static int torviria_vtoolbar_titieview_first_delta_veroffset_rom13_5 = 0x7f070eea;

        /**
         * title_view_vertical_offset sorts before the titleview_nonavigation entries because '_'
         * (0x5f) is lower than 'v' (0x76).
         */
        public static int torviria_vtoolbar_title_view_vertical_offset_rom13_5 = 0x7f070eeb;

        public static int torviria_vtoolbar_titleview_nonavigation_inset_start_landstyle_rom13_5 = 0x7f070eec;

        public static int torviria_vtoolbar_titleview_nonavigation_inset_start_rom13_5 = 0x7f070eed;

        public static int torviria_vtoolbar_titleview_nonavigation_inset_start_vos5_0 = 0x7f070eee;

        public static int torviria_vtoolbar_titleview_nonavigation_inset_start_vos6_0 = 0x7f070eef;

        public static int torviria_vtoolbar_touch_area_min_height_rom13_5 = 0x7f070ef0;

        public static int torviria_vtoolbar_touch_area_min_width_rom13_5 = 0x7f070ef1;

        public static int torviria_vtoolbar_vertical_line_width_rom13_5 = 0x7f070ef2;

        public static int torviria_vtoolbar_vertical_translation_x_rom13_5 = 0x7f070ef3;

        /**
         * xflip sorts last in the group because 'x' comes after the 'v' of vertical_line_width and
         * vertical_translation_x.
         */
        public static int torviria_vtoolbar_xflip_fold_default_height_rom13_5 = 0x7f070ef4;

        /**
         * The torviria_vtoolbar group ends at 0x7f070ef4 and the unprefixed entries begin here.
         * os40_behavior sorts before os_first because '4' (0x34) is lower than '_' (0x5f).
         */
        public static int os40_behavior_listitem_height = 0x7f070ef5;

        /**
         * The width entry follows the height entry because 'h' precedes 'w', so the two
         * os40_behavior ids are 0x7f070ef5 and 0x7f070ef6.
         */
        public static int os40_behavior_listitem_width = 0x7f070ef6;

        public static int os_first_second_fold_double_button_width = 0x7f070ef7;

        public static int os_first_second_fold_single_button_width = 0x7f070ef8;

        /**
         * The os_ fold widths come as double and single pairs for first_second and third_fouth.
         * That makes four consecutive ids, from 0x7f070ef7 to 0x7f070efa.
         */
        public static int os_third_fouth_fold_double_button_width = 0x7f070ef9;

        public static int os_third_fouth_fold_single_button_width = 0x7f070efa;

        /**
         * A hole opens here. The field before this one is 0x7f070efa, so 0x7f070efb matches no
         * field in the class. Code must not reach a name by adding an offset to a neighbouring id.
         */
        public static int pad_desktop_64_icon_radius = 0x7f070efc;

        public static int pad_desktop_64_icon_space_horizontal = 0x7f070efd;

        public static int pad_desktop_64_icon_space_vertical = 0x7f070efe;

        public static int pad_desktop_64_margin_screen_horizontal = 0x7f070eff;

        public static int pad_desktop_64_margin_screen_top = 0x7f070f00;

        public static int pad_desktop_64_single_icon_size = 0x7f070f01;

        /**
         * pad_desktop_64 and pad_desktop_65 hold the same six names in the same order, from
         * icon_radius to single_icon_size. Each 65 entry is therefore six ids above its 64
         * counterpart: for icon_radius, 0x7f070f02 - 0x7f070efc = 6.
         */
        public static int pad_desktop_65_icon_radius = 0x7f070f02;

        public static int pad_desktop_65_icon_space_horizontal = 0x7f070f03;

        public static int pad_desktop_65_icon_space_vertical = 0x7f070f04;

        public static int pad_desktop_65_margin_screen_horizontal = 0x7f070f05;

        public static int pad_desktop_65_margin_screen_top = 0x7f070f06;

        public static int pad_desktop_65_single_icon_size = 0x7f070f07;

        /**
         * pad_dialog sorts between the desktop and dock entries because, after pad_d, 'e' < 'i' <
         * 'o'.
         */
        public static int pad_dialog_width = 0x7f070f08;

        public static int pad_dock_icon_radius = 0x7f070f09;

        public static int pad_dock_item_size = 0x7f070f0a;

        public static int pad_dock_item_space = 0x7f070f0b;

        public static int pad_dock_margin_bottom = 0x7f070f0c;

        /**
         * Two ids, 0x7f070f0d and 0x7f070f0e, are skipped before this field, since the field
         * before it holds 0x7f070f0c.
         */
        public static int pad_reslist_thumb_theme_land_height = 0x7f070f0f;

        public static int pad_reslist_thumb_theme_land_width = 0x7f070f10;

        public static int pad_wallpaper_aggregation_full_screen = 0x7f070f11;

        public static int pad_wallpaper_full_screen_gap12 = 0x7f070f12;

        /**
         * padding_top_msg_time comes after every pad_ name because, at the fourth character, '_'
         * (0x5f) sorts before 'd' (0x64). The _10 form follows it as a longer string with the same
         * prefix.
         */
        public static int padding_top_msg_time = 0x7f070f13;

        public static int padding_top_msg_time_10 = 0x7f070f14;

        public static int panel_menu_list_width = 0x7f070f15;

        public static int partition_item_img_height = 0x7f070f16;

        public static int partition_item_img_width = 0x7f070f17;

        public static int pay_dialog_item_height = 0x7f070f18;

        public static int pay_dialog_shopping_car_item_img_height = 0x7f070f19;

        public static int pay_dialog_shopping_car_item_img_width = 0x7f070f1a;

        /**
         * Six ids, 0x7f070f1b to 0x7f070f20, lie between pay_dialog_shopping_car_item_img_width
         * and this field and belong to no field here.
         */
        public static int point_icon_textsize = 0x7f070f21;

        public static int point_popup_sign_margin_top = 0x7f070f22;

        public static int point_popup_sign_solidline_lenght = 0x7f070f23;

        /**
         * The largest hole in the class comes before this field: fourteen ids, 0x7f070f24 to
         * 0x7f070f31, separate it from point_popup_sign_solidline_lenght. pop_up sorts ahead of
         * popup because '_' is lower than 'u'.
         */
        public static int pop_up_height = 0x7f070f32;

        public static int pop_up_width = 0x7f070f33;

        public static int popup_bg_light_img_h = 0x7f070f34;

        public static int popup_root_layout_margin_t = 0x7f070f35;

        public static int popup_up_layout_margin_t = 0x7f070f36;

        public static int popup_up_layout_w = 0x7f070f37;

        public static int popup_window_height = 0x7f070f38;

        /**
         * Each suffixed name directly follows the name it extends, so the popup_window ids go
         * height, height1, width, width1, from 0x7f070f38 to 0x7f070f3b.
         */
        public static int popup_window_height1 = 0x7f070f39;

        public static int popup_window_width = 0x7f070f3a;

        public static int popup_window_width1 = 0x7f070f3b;

        public static int port_land_margin_24_40 = 0x7f070f3c;

        /**
         * preferenceRightMargin sorts before every preference_ name because uppercase 'R' (0x52)
         * is lower than '_' (0x5f). It is a separate field from preference_right_margin, and the
         * two ids are seven apart: 0x7f070f44 - 0x7f070f3d = 7.
         */
        public static int preferenceRightMargin = 0x7f070f3d;

        public static int preference_category_minHeight = 0x7f070f3e;

        public static int preference_divider_height = 0x7f070f3f;

        public static int preference_dropdown_padding_start = 0x7f070f40;

        public static int preference_explain_category_minHeight = 0x7f070f41;

        public static int preference_icon_minWidth = 0x7f070f42;

        public static int preference_left_margin = 0x7f070f43;

        public static int preference_right_margin = 0x7f070f44;

        public static int preference_seekbar_padding_horizontal = 0x7f070f45;

        public static int preference_seekbar_padding_vertical = 0x7f070f46;

        public static int preference_seekbar_value_minWidth = 0x7f070f47;

        public static int preference_title_margin_start = 0x7f070f48;

        /**
         * The preferences_ fields sort after all preference_ fields because '_' (0x5f) is lower
         * than 's' (0x73).
         */
        public static int preferences_detail_width = 0x7f070f49;

        public static int preferences_header_width = 0x7f070f4a;

        public static int preview_collect_str_size = 0x7f070f4b;

        public static int preview_font_size = 0x7f070f4c;

        public static int preview_input_img_height_fold = 0x7f070f4d;

        public static int preview_input_img_width_fold = 0x7f070f4e;

        public static int preview_theme_fold_height = 0x7f070f4f;

        public static int preview_theme_fold_width = 0x7f070f50;

        public static int price_layout_max_width_fold = 0x7f070f51;

        public static int privacy_policy_text_size = 0x7f070f52;

        public static int progress_text_size = 0x7f070f53;

        public static int promcard_height = 0x7f070f54;

        public static int promcard_hide_tranlation_offset = 0x7f070f55;

        public static int promcard_show_tranlation_offset = 0x7f070f56;

        public static int promcard_width = 0x7f070f57;

        /**
         * Two ids, 0x7f070f58 and 0x7f070f59, are skipped before this field. Four more, 0x7f070f5b
         * to 0x7f070f5e, are skipped before publish_comment_score_text_size.
         */
        public static int publish_comment_edit_layout_margin_top = 0x7f070f5a;

        public static int publish_comment_score_text_size = 0x7f070f5f;

        public static int push_notify_cover_height = 0x7f070f60;

        public static int push_notify_icon_height = 0x7f070f61;

        /**
         * push_notify_icon_height has rom20 and rom30 forms after the plain one. As everywhere in
         * this class, choosing among them is left to the code that reads the ids.
         */
        public static int push_notify_icon_height_rom20 = 0x7f070f62;

        public static int push_notify_icon_height_rom30 = 0x7f070f63;

        public static int push_notify_icon_marginLeft = 0x7f070f64;

        public static int push_notify_icon_marginRight = 0x7f070f65;

        public static int push_notify_icon_padding = 0x7f070f66;

        public static int quick_search_title_bg_radius = 0x7f070f67;

        public static int radius_footer_btn = 0x7f070f68;

        public static int radius_res_card = 0x7f070f69;

        public static int radius_share_iv = 0x7f070f6a;

        public static int rank_comp_item_img_height = 0x7f070f6b;

        public static int rank_comp_item_img_width = 0x7f070f6c;

        /**
         * The rank_comp_item margins sort by letter as one_bottom, right, three_bottom,
         * two_bottom, not by the number words, so id order does not follow the number order.
         */
        public static int rank_comp_item_margin_one_bottom = 0x7f070f6d;

        public static int rank_comp_item_margin_right = 0x7f070f6e;

        public static int rank_comp_item_margin_three_bottom = 0x7f070f6f;

        public static int rank_comp_item_margin_two_bottom = 0x7f070f70;

        public static int rank_comp_item_one_margin_right = 0x7f070f71;

        public static int rank_comp_item_title_size = 0x7f070f72;

        /**
         * The _new forms of title_size and title_sub_size each take the id right after their plain
         * form, for example 0x7f070f72 then 0x7f070f73.
         */
        public static int rank_comp_item_title_size_new = 0x7f070f73;

        public static int rank_comp_item_title_sub_size = 0x7f070f74;

        public static int rank_comp_item_title_sub_size_new = 0x7f070f75;

        public static int rank_comp_top_next_height = 0x7f070f76;

        public static int rank_comp_top_next_width = 0x7f070f77;

        public static int rank_comp_top_one_height = 0x7f070f78;

        public static int rank_comp_top_one_width = 0x7f070f79;

        public static int rank_inside_item_radius = 0x7f070f7a;

        public static int rank_item_width = 0x7f070f7b;

        public static int rank_sub_title_underline_height = 0x7f070f7c;

        public static int rank_sub_title_underline_width = 0x7f070f7d;

        public static int rank_title_margin_start = 0x7f070f7e;

        public static int rank_underline_margin_bottom = 0x7f070f7f;

        public static int rank_underline_margin_top = 0x7f070f80;

        public static int raster_theme_description_text_size = 0x7f070f81;

        public static int recommend_font_radius = 0x7f070f82;

        public static int recommend_gift_bottom = 0x7f070f83;

        public static int recommend_gift_img_h = 0x7f070f84;

        public static int recommend_group_more_size = 0x7f070f85;

        public static int recommend_group_text_size = 0x7f070f86;

        public static int recommend_grouptitle_margin_left = 0x7f070f87;

        public static int recommend_title_margin = 0x7f070f88;

        /**
         * The record_layout group holds 17 consecutive ids, from 0x7f070f89 to 0x7f070f99. Six
         * record_sign_item ids follow, ending at 0x7f070f9f.
         */
        public static int record_layout_dash_line_h = 0x7f070f89;

        public static int record_layout_dash_margin_w = 0x7f070f8a;

        public static int record_layout_h = 0x7f070f8b;

        public static int record_layout_item_h = 0x7f070f8c;

        public static int record_layout_item_margin_s = 0x7f070f8d;

        public static int record_layout_item_w = 0x7f070f8e;

        public static int record_layout_line_h = 0x7f070f8f;

        public static int record_layout_line_margin_t = 0x7f070f90;

        public static int record_layout_padding_s_e = 0x7f070f91;

        public static int record_layout_sign_furture_info_h = 0x7f070f92;

        public static int record_layout_sign_furture_info_margin_t = 0x7f070f93;

        public static int record_layout_sign_furture_info_textsize = 0x7f070f94;

        public static int record_layout_sign_instruction_h = 0x7f070f95;

        public static int record_layout_sign_instruction_margin_t = 0x7f070f96;

        public static int record_layout_sign_instruction_textsize = 0x7f070f97;

        public static int record_layout_solid_line_w = 0x7f070f98;

        public static int record_layout_solid_margin_s = 0x7f070f99;

        public static int record_sign_item_cion_img_w_h = 0x7f070f9a;

        public static int record_sign_item_num_text_margin_t = 0x7f070f9b;

        public static int record_sign_item_status_img_margin_t = 0x7f070f9c;

        public static int record_sign_item_status_img_w_h = 0x7f070f9d;

        public static int record_sign_item_value_text_w_h = 0x7f070f9e;

        public static int record_sign_item_value_textsize = 0x7f070f9f;

        /**
         * records_delete_btn_height follows every record_ name because 's' (0x73) is higher than
         * '_' (0x5f).
         */
        public static int records_delete_btn_height = 0x7f070fa0;

        public static int recyclerview_horizontal_margin = 0x7f070fa1;

        /**
         * Highest id in the class, 0x7f070fa2. The unprefixed run from 0x7f070ef5 to here spans
         * 174 ids, but its six holes skip 29 of them, leaving 145 fields.
         */
        public static int recyclerview_item_margin = 0x7f070fa2;

    }
