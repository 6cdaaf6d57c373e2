/*
 * Maps names to integer IDs for dimension resources, one public static int per name, with no
 * methods and no state beyond these fields. Each ID follows the Android resource layout: the top
 * byte 0x7f is the package, the next byte 0x07 is the resource type, and the low 16 bits are the
 * entry index. Where checked here, every field's ID is exactly one above the field before it,
 * running from 0x7f0709fa to 0x7f070b14. Many names come as a base plus suffixed variants, and
 * each variant has its own separate ID.
 */
package com.evmerel.theme.external;

/**
 * The class is final, so it can't be subclassed, and it declares no constructor, so Java gives it
 * a public no-argument one. All members are static, so callers read them through the class name
 * and never need an instance.
 */
public final class R$dimen {
    /**
     * Reading 0x7f0709fa as package, type and entry gives 0x7f, 0x07 and 0x09fa, which is entry
     * 2554 and the lowest entry in this class. The field is not final, so it is not a constant
     * expression: it can't be a switch case label, and any code that reads it gets the current
     * field value at run time, not a value copied in when that code was compiled.
     */
    public static int torviria_dialog_text_main_item_text_size = 0x7f0709fa;

    /**
     * A variant and its base differ by one, 0x7f0709fb against 0x7f0709fa, so reading the wrong
     * name still returns a valid dimension ID without any error. Only the value stored under that
     * name is returned, and nothing here moves from the base to a variant by itself.
     */
    public static int torviria_dialog_text_main_item_text_size_4_flip = 0x7f0709fb;

    public static int torviria_dialog_text_main_item_text_size_4_fold = 0x7f0709fc;

    public static int torviria_dialog_text_main_item_text_size_4_pad = 0x7f0709fd;

    /**
     * This base and its three _4_ variants take four IDs in a row, 0x7f0709fe to 0x7f070a01, and
     * all of them come before the _no_content names.
     */
    public static int torviria_dialog_title_bottom_margin = 0x7f0709fe;

    public static int torviria_dialog_title_bottom_margin_4_flip = 0x7f0709ff;

    public static int torviria_dialog_title_bottom_margin_4_fold = 0x7f070a00;

    public static int torviria_dialog_title_bottom_margin_4_pad = 0x7f070a01;

    /**
     * The _4_ variants sort before _no_content because the digit 4 is 0x34 and n is 0x6E. That is
     * why torviria_dialog_title_bottom_margin_4_pad, at 0x7f070a01, sits just below this field at
     * 0x7f070a02.
     */
    public static int torviria_dialog_title_bottom_margin_no_content = 0x7f070a02;

    public static int torviria_dialog_title_bottom_margin_no_content_4_flip = 0x7f070a03;

    public static int torviria_dialog_title_bottom_margin_no_content_4_fold = 0x7f070a04;

    public static int torviria_dialog_title_bottom_margin_no_content_4_pad = 0x7f070a05;

    /**
     * The with_icon names follow all of the _no_content_4_ variants because 4, at 0x34, sorts
     * below w, at 0x77. So _no_content_4_pad is 0x7f070a05 and this name is 0x7f070a06.
     */
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon = 0x7f070a06;

    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_flip = 0x7f070a07;

    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_fold = 0x7f070a08;

    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_pad = 0x7f070a09;

    /**
     * This group has only fold and pad variants and no _4_flip name. Code that refers to a
     * torviria_dialog_title_description_top_margin_4_flip field won't compile, because this class
     * declares no such field.
     */
    public static int torviria_dialog_title_description_top_margin = 0x7f070a0a;

    public static int torviria_dialog_title_description_top_margin_4_fold = 0x7f070a0b;

    public static int torviria_dialog_title_description_top_margin_4_pad = 0x7f070a0c;

    public static int torviria_dialog_title_icon_bottom_margin = 0x7f070a0d;

    public static int torviria_dialog_title_icon_bottom_margin_4_fold = 0x7f070a0e;

    public static int torviria_dialog_title_icon_bottom_margin_4_pad = 0x7f070a0f;

    public static int torviria_dialog_title_icon_size = 0x7f070a10;

    public static int torviria_dialog_title_icon_size_4_fold = 0x7f070a11;

    public static int torviria_dialog_title_icon_size_4_pad = 0x7f070a12;

    public static int torviria_dialog_title_icon_top_margin = 0x7f070a13;

    public static int torviria_dialog_title_icon_top_margin_4_fold = 0x7f070a14;

    public static int torviria_dialog_title_icon_top_margin_4_pad = 0x7f070a15;

    public static int torviria_dialog_title_margin = 0x7f070a16;

    public static int torviria_dialog_title_margin_4_fold = 0x7f070a17;

    public static int torviria_dialog_title_margin_4_pad = 0x7f070a18;

    /**
     * The IDs rise in the same order as the names sort by character code. The capital H in
     * minHeight is 0x48, which sorts below the underscore at 0x5F. That places this name, at
     * 0x7f070a19, just before torviria_dialog_title_min_height at 0x7f070a1a.
     */
    public static int torviria_dialog_title_minHeight_icon_fos15 = 0x7f070a19;

    public static int torviria_dialog_title_min_height = 0x7f070a1a;

    public static int torviria_dialog_title_min_height_4_flip = 0x7f070a1b;

    public static int torviria_dialog_title_min_height_4_fold = 0x7f070a1c;

    public static int torviria_dialog_title_min_height_4_pad = 0x7f070a1d;

    /**
     * The _for_list names come after the _4_ variants of panel_bottom_stub because 4 is below f in
     * character code. Of the _for_list names, only a _4_fold variant exists, at 0x7f070a22.
     */
    public static int torviria_dialog_title_panel_bottom_stub = 0x7f070a1e;

    public static int torviria_dialog_title_panel_bottom_stub_4_fold = 0x7f070a1f;

    public static int torviria_dialog_title_panel_bottom_stub_4_pad = 0x7f070a20;

    public static int torviria_dialog_title_panel_bottom_stub_for_list = 0x7f070a21;

    public static int torviria_dialog_title_panel_bottom_stub_for_list_4_fold = 0x7f070a22;

    public static int torviria_dialog_title_text_size = 0x7f070a23;

    public static int torviria_dialog_title_text_size_4_flip = 0x7f070a24;

    public static int torviria_dialog_title_text_size_4_fold = 0x7f070a25;

    public static int torviria_dialog_title_text_size_4_pad = 0x7f070a26;

    public static int torviria_dialog_title_top_margin = 0x7f070a27;

    public static int torviria_dialog_title_top_margin_4_flip = 0x7f070a28;

    public static int torviria_dialog_title_top_margin_4_fold = 0x7f070a29;

    public static int torviria_dialog_title_top_margin_4_pad = 0x7f070a2a;

    /**
     * The scrollable names follow the _4_ variants of title_top_margin, which sit at 0x7f070a28 to
     * 0x7f070a2a, and this field takes the next ID, 0x7f070a2b.
     */
    public static int torviria_dialog_title_top_margin_scrollable = 0x7f070a2b;

    public static int torviria_dialog_title_top_margin_scrollable_4_flip = 0x7f070a2c;

    public static int torviria_dialog_title_top_margin_scrollable_4_fold = 0x7f070a2d;

    public static int torviria_dialog_title_top_margin_scrollable_4_pad = 0x7f070a2e;

    /**
     * Unlike the other scrollable names, scrollable_icon has no _4_ variants. It is the last title
     * name, and the transport names start right after it at 0x7f070a30.
     */
    public static int torviria_dialog_title_top_margin_scrollable_icon = 0x7f070a2f;

    /**
     * The transport padding and size names have flip and fold variants but no _4_pad one, so each
     * of these groups spans three IDs and not four.
     */
    public static int torviria_dialog_transport_text_padding_bottom = 0x7f070a30;

    public static int torviria_dialog_transport_text_padding_bottom_4_flip = 0x7f070a31;

    public static int torviria_dialog_transport_text_padding_bottom_4_fold = 0x7f070a32;

    public static int torviria_dialog_transport_text_padding_top = 0x7f070a33;

    public static int torviria_dialog_transport_text_padding_top_4_flip = 0x7f070a34;

    public static int torviria_dialog_transport_text_padding_top_4_fold = 0x7f070a35;

    /**
     * A text size declared as a dimension is read the same way as a margin. In the Android
     * Resources API, getDimension returns a float in pixels, getDimensionPixelSize rounds to a
     * whole pixel and keeps any nonzero size at least one pixel, and getDimensionPixelOffset
     * truncates.
     */
    public static int torviria_dialog_transport_text_size = 0x7f070a36;

    public static int torviria_dialog_transport_text_size_4_flip = 0x7f070a37;

    public static int torviria_dialog_transport_text_size_4_fold = 0x7f070a38;

    public static int torviria_dialog_vigour_item_divider_height = 0x7f070a39;

    public static int torviria_dialog_vigour_item_divider_height_4_flip = 0x7f070a3a;

    public static int torviria_dialog_vigour_item_divider_height_4_fold = 0x7f070a3b;

    public static int torviria_dialog_vigour_item_divider_height_4_pad = 0x7f070a3c;

    /**
     * The width names run in character-code order after the base: _4_flip, _4_fold and _4_pad
     * first, then _flip, _fos, _m, _m_vos, _pad_rom16_0 and _vos. The digit 4 sorts below every
     * letter, and the bare _m comes before _m_vos because it is a prefix of it.
     */
    public static int torviria_dialog_width = 0x7f070a3d;

    public static int torviria_dialog_width_4_flip = 0x7f070a3e;

    public static int torviria_dialog_width_4_fold = 0x7f070a3f;

    public static int torviria_dialog_width_4_pad = 0x7f070a40;

    public static int torviria_dialog_width_flip = 0x7f070a41;

    public static int torviria_dialog_width_fos = 0x7f070a42;

    public static int torviria_dialog_width_m = 0x7f070a43;

    public static int torviria_dialog_width_m_vos = 0x7f070a44;

    public static int torviria_dialog_width_pad_rom16_0 = 0x7f070a45;

    public static int torviria_dialog_width_vos = 0x7f070a46;

    /**
     * These divider heights differ only by their trailing suffix. Each suffix is a separate field
     * with its own ID, from 0x7f070a47 to 0x7f070a4b, and the rom names come before the vos names
     * because r is below v.
     */
    public static int torviria_divider_default_height_rom13_0 = 0x7f070a47;

    public static int torviria_divider_default_height_rom15_0 = 0x7f070a48;

    public static int torviria_divider_default_height_vos5_0 = 0x7f070a49;

    public static int torviria_divider_default_height_vos6_0 = 0x7f070a4a;

    public static int torviria_divider_default_height_vos7_0 = 0x7f070a4b;

    public static int torviria_indicator_corner_rom14_0 = 0x7f070a4c;

    public static int torviria_indicator_height_rom13_0 = 0x7f070a4d;

    public static int torviria_indicator_hot_padding_start_end = 0x7f070a4e;

    public static int torviria_indicator_hot_padding_top_bottom = 0x7f070a4f;

    public static int torviria_indicator_padding_start_end_rom14_0 = 0x7f070a50;

    public static int torviria_indicator_padding_top_bottom_rom14_0 = 0x7f070a51;

    public static int torviria_indicator_radius_rom13_0 = 0x7f070a52;

    public static int torviria_indicator_spacing_rom13_0 = 0x7f070a53;

    public static int torviria_indicator_stroke_width_rom13_0 = 0x7f070a54;

    public static int torviria_indicator_text_size = 0x7f070a55;

    /**
     * large and medium are separate IDs one apart, 0x7f070a56 and 0x7f070a57, and they sort by the
     * first letter after torviria_. That places both of them between the indicator names and the
     * pad names.
     */
    public static int torviria_large_telrirel_width_rom16_0 = 0x7f070a56;

    public static int torviria_medium_telrirel_width_rom16_0 = 0x7f070a57;

    public static int torviria_pad_about_app_icon_width_height_rom13_5 = 0x7f070a58;

    public static int torviria_pad_about_app_info_padding_top_rom13_5 = 0x7f070a59;

    public static int torviria_pad_about_preference_margin_top_rom13_5 = 0x7f070a5a;

    public static int torviria_pad_blank_assist_text_size_rom13_5 = 0x7f070a5b;

    /**
     * These four names differ only in has or no navigation and landscape or portrait. They take
     * 0x7f070a5c to 0x7f070a5f, with has before no and landscape before portrait, in plain letter
     * order.
     */
    public static int torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 = 0x7f070a5c;

    public static int torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 = 0x7f070a5d;

    public static int torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5 = 0x7f070a5e;

    public static int torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5 = 0x7f070a5f;

    public static int torviria_pad_blank_bottom_button_margint_rom13_5 = 0x7f070a60;

    public static int torviria_pad_blank_button_margin_top_rom13_5 = 0x7f070a61;

    public static int torviria_pad_blank_center_button_max_width_rom13_5 = 0x7f070a62;

    public static int torviria_pad_blank_center_button_min_height_rom13_5 = 0x7f070a63;

    public static int torviria_pad_blank_center_button_min_width_rom13_5 = 0x7f070a64;

    public static int torviria_pad_blank_icon_min_rom13_5 = 0x7f070a65;

    public static int torviria_pad_blank_text_margin_top_rom13_5 = 0x7f070a66;

    public static int torviria_pad_blank_text_size_rom13_5 = 0x7f070a67;

    public static int torviria_pad_landscape_about_preference_margin_top_rom13_5 = 0x7f070a68;

    public static int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 = 0x7f070a69;

    public static int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5 = 0x7f070a6a;

    public static int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5 = 0x7f070a6b;

    public static int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 = 0x7f070a6c;

    public static int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5 = 0x7f070a6d;

    public static int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5 = 0x7f070a6e;

    /**
     * The progress names start at 0x7f070a6f, right after the last pad name at 0x7f070a6e, and
     * they run for four IDs through 0x7f070a72.
     */
    public static int torviria_progress_mtrl_progress_indicator_inset = 0x7f070a6f;

    public static int torviria_progress_mtrl_progress_size = 0x7f070a70;

    public static int torviria_progress_mtrl_progress_track_thickness = 0x7f070a71;

    public static int torviria_progress_mtrl_progress_track_trackcorner_radius = 0x7f070a72;

    public static int torviria_recommend_container_corner_radius_rom13_5 = 0x7f070a73;

    public static int torviria_recommend_container_margin_bottom_rom13_5 = 0x7f070a74;

    public static int torviria_recommend_container_margin_start_end_pad_rom13_5 = 0x7f070a75;

    public static int torviria_recommend_container_margin_start_end_rom13_5 = 0x7f070a76;

    public static int torviria_recommend_container_margin_start_end_rom15_0 = 0x7f070a77;

    public static int torviria_recommend_container_margin_top_rom13_5 = 0x7f070a78;

    public static int torviria_recommend_container_margin_top_rom15_0 = 0x7f070a79;

    public static int torviria_recommend_content_padding_bottom_rom13_5 = 0x7f070a7a;

    public static int torviria_recommend_content_padding_top_bottom_rom14_0 = 0x7f070a7b;

    public static int torviria_recommend_content_padding_top_rom13_5 = 0x7f070a7c;

    public static int torviria_recommend_corner_radius_default_rom13_5 = 0x7f070a7d;

    public static int torviria_recommend_corner_radius_large_rom13_5 = 0x7f070a7e;

    public static int torviria_recommend_corner_radius_medium_rom13_5 = 0x7f070a7f;

    public static int torviria_recommend_corner_radius_small_rom13_5 = 0x7f070a80;

    public static int torviria_recommend_list_item_min_height_rom13_5 = 0x7f070a81;

    public static int torviria_recommend_list_item_padding_start_end_rom13_5 = 0x7f070a82;

    public static int torviria_recommend_list_item_padding_start_end_rom15_0 = 0x7f070a83;

    public static int torviria_recommend_list_item_padding_top_bottom_rom13_5 = 0x7f070a84;

    public static int torviria_recommend_list_item_padding_top_bottom_rom14_0 = 0x7f070a85;

    public static int torviria_recommend_list_item_text_line_height_rom13_5 = 0x7f070a86;

    public static int torviria_recommend_list_item_text_size_rom13_5 = 0x7f070a87;

    public static int torviria_recommend_title_margin_top_rom13_5 = 0x7f070a88;

    public static int torviria_recommend_title_padding_start_end_rom13_5 = 0x7f070a89;

    public static int torviria_recommend_title_padding_start_end_rom15_0 = 0x7f070a8a;

    public static int torviria_recommend_title_text_size_rom13_5 = 0x7f070a8b;

    /**
     * The capital X in translationX is 0x58 and the capital S in paddingStart is 0x53. Both sort
     * below lower-case letters and the underscore, and the IDs here follow that order.
     */
    public static int torviria_rxui_sidecontrolbutton_collapsed_width_pad_os6_0 = 0x7f070a8c;

    public static int torviria_rxui_sidecontrolbutton_expanded_width_pad_os6_0 = 0x7f070a8d;

    public static int torviria_rxui_sidecontrolbutton_top_margin_pad_os6_0 = 0x7f070a8e;

    public static int torviria_rxui_sidecontrolbutton_translationX_pad_os6_0 = 0x7f070a8f;

    public static int torviria_rxui_toolbar_paddingStart_max_pad_os6_0 = 0x7f070a90;

    public static int torviria_rxui_toolbar_paddingStart_min_pad_os6_0 = 0x7f070a91;

    public static int torviria_search2_back_padding_end_rom13_5 = 0x7f070a92;

    public static int torviria_search2_back_padding_end_rom16_0 = 0x7f070a93;

    public static int torviria_search2_clear_button_padding_rom13_0 = 0x7f070a94;

    public static int torviria_search2_content_corner_radius_default_rom13_0 = 0x7f070a95;

    public static int torviria_search2_content_corner_radius_default_rom16_0 = 0x7f070a96;

    /**
     * These four fields use the originui prefix, not torviria, yet their IDs, 0x7f070a97 to
     * 0x7f070a9a, continue the one-step run of the torviria_search2 fields around them. Entries
     * 2711 to 2714 can be reached only through these exact names.
     */
    public static int originui_search2_content_corner_radius_level_2_rom13_0 = 0x7f070a97;

    public static int originui_search2_content_corner_radius_level_2_rom16_0 = 0x7f070a98;

    public static int originui_search2_content_corner_radius_level_3_rom13_0 = 0x7f070a99;

    public static int originui_search2_content_corner_radius_level_3_rom16_0 = 0x7f070a9a;

    public static int torviria_search2_content_corner_radius_small_rom14_0 = 0x7f070a9b;

    public static int torviria_search2_content_corner_radius_small_rom16_0 = 0x7f070a9c;

    public static int torviria_search2_content_margin_bottom_rom13_0 = 0x7f070a9d;

    public static int torviria_search2_content_margin_end_active_pad_rom16_0 = 0x7f070a9e;

    public static int torviria_search2_content_margin_end_active_rom13_5 = 0x7f070a9f;

    public static int torviria_search2_content_margin_end_active_rom16_0 = 0x7f070aa0;

    public static int torviria_search2_content_margin_end_normal_rom13_5 = 0x7f070aa1;

    public static int torviria_search2_content_margin_func_icon_start_rom13_5 = 0x7f070aa2;

    public static int torviria_search2_content_margin_func_icon_start_rom16_0 = 0x7f070aa3;

    public static int torviria_search2_content_margin_start_rom13_5 = 0x7f070aa4;

    public static int torviria_search2_content_margin_start_rom16_0 = 0x7f070aa5;

    public static int torviria_search2_content_margin_top_rom13_0 = 0x7f070aa6;

    /**
     * minHeight follows margin_top because a is below i, and within minHeight the suffixes run
     * normal, pad, rom in letter order, at 0x7f070aa7, 0x7f070aa8 and 0x7f070aa9.
     */
    public static int torviria_search2_content_minHeight_normal_vos5_0 = 0x7f070aa7;

    public static int torviria_search2_content_minHeight_pad_rom16_0 = 0x7f070aa8;

    public static int torviria_search2_content_minHeight_rom13_0 = 0x7f070aa9;

    public static int torviria_search2_content_stroke_height_rom16_0 = 0x7f070aaa;

    public static int torviria_search2_first_button_padding_rom13_0 = 0x7f070aab;

    public static int torviria_search2_padding_bottom_rom13_0 = 0x7f070aac;

    public static int torviria_search2_padding_bottom_rom16_0 = 0x7f070aad;

    public static int torviria_search2_padding_end_rom13_0 = 0x7f070aae;

    public static int torviria_search2_padding_start_rom13_0 = 0x7f070aaf;

    public static int torviria_search2_padding_top_rom13_0 = 0x7f070ab0;

    public static int torviria_search2_padding_top_rom16_0 = 0x7f070ab1;

    public static int torviria_search2_search_back_image_margin_top_rom13_0 = 0x7f070ab2;

    public static int torviria_search2_search_back_image_margin_top_rom16_0 = 0x7f070ab3;

    public static int torviria_search2_search_back_image_width_height_rom13_0 = 0x7f070ab4;

    public static int torviria_search2_search_btn_margin_start_rom13_0 = 0x7f070ab5;

    public static int torviria_search2_search_btn_margin_top_rom13_0 = 0x7f070ab6;

    public static int torviria_search2_search_btn_margin_top_rom16_0 = 0x7f070ab7;

    public static int torviria_search2_search_func_btn_margin_top_rom13_0 = 0x7f070ab8;

    public static int torviria_search2_search_func_btn_margin_top_rom16_0 = 0x7f070ab9;

    public static int torviria_search2_search_image_padding_end_rom13_0 = 0x7f070aba;

    public static int torviria_search2_search_image_padding_start_pad_rom13_0 = 0x7f070abb;

    public static int torviria_search2_search_image_padding_start_rom13_0 = 0x7f070abc;

    public static int torviria_search2_second_button_padding_end_normal_vos5_0 = 0x7f070abd;

    public static int torviria_search2_view_button_text_size_rom13_0 = 0x7f070abe;

    public static int torviria_search2_view_min_height_pad_rom16_0 = 0x7f070abf;

    public static int torviria_search2_view_min_height_rom13_0 = 0x7f070ac0;

    public static int torviria_search2_view_min_height_rom16_0 = 0x7f070ac1;

    /**
     * All search2 names come before the plain search names because the digit 2 is 0x32 and the
     * underscore is 0x5F. The last search2 field is 0x7f070ac1, and this first plain search field
     * is 0x7f070ac2.
     */
    public static int torviria_search_back_margin_end_vos6_0 = 0x7f070ac2;

    public static int torviria_search_content_min_height_rom13_0 = 0x7f070ac3;

    /**
     * This name and torviria_search_pressed_alpha_rom13_0 are declared in the dimension type,
     * 0x07, like every other field here. Look them up through the dimension-resource accessors
     * that go with that type.
     */
    public static int torviria_search_disabled_alpha_rom13_0 = 0x7f070ac4;

    public static int torviria_search_divider_height_pad_rom15_0 = 0x7f070ac5;

    public static int torviria_search_divider_height_rom13_0 = 0x7f070ac6;

    public static int torviria_search_facial_right_button_margin_start_rom16_0 = 0x7f070ac7;

    public static int torviria_search_image_margin_end_rom13_0 = 0x7f070ac8;

    public static int torviria_search_line_stroke_width_rom13_0 = 0x7f070ac9;

    /**
     * Between line_stroke_width at 0x7f070ac9 and right_button at 0x7f070acb, this name takes
     * 0x7f070aca, entry 2762. It keeps the dimension type byte 0x07 even though its name ends in
     * alpha.
     */
    public static int torviria_search_pressed_alpha_rom13_0 = 0x7f070aca;

    public static int torviria_search_right_button_margin_start_rom13_0 = 0x7f070acb;

    public static int torviria_search_right_button_padding_end_rom13_0 = 0x7f070acc;

    public static int torviria_search_right_button_padding_start_rom13_0 = 0x7f070acd;

    public static int torviria_search_view_back_icon_size_rom16_0 = 0x7f070ace;

    public static int torviria_search_view_button_max_width_rom13_0 = 0x7f070acf;

    public static int torviria_search_view_button_min_text_size_rom16_0 = 0x7f070ad0;

    public static int torviria_search_view_button_min_width_rom13_0 = 0x7f070ad1;

    public static int torviria_search_view_button_text_size_rom13_0 = 0x7f070ad2;

    public static int torviria_search_view_content_margin_bottom_rom13_0 = 0x7f070ad3;

    public static int torviria_search_view_content_margin_top_rom13_0 = 0x7f070ad4;

    public static int torviria_search_view_edit_padding_end_rom16_0 = 0x7f070ad5;

    public static int torviria_search_view_edit_text_size_pad_rom16_0 = 0x7f070ad6;

    public static int torviria_search_view_edit_text_size_rom13_0 = 0x7f070ad7;

    /**
     * large and medium are separate width IDs, 0x7f070ad8 and 0x7f070ad9. Swapping them reads the
     * other stored width without any error, since both are valid dimension IDs.
     */
    public static int torviria_search_view_edit_text_width_large_rom16_0 = 0x7f070ad8;

    public static int torviria_search_view_edit_text_width_medium_rom16_0 = 0x7f070ad9;

    public static int torviria_search_view_facial_min_height_pad_rom16_0 = 0x7f070ada;

    public static int torviria_search_view_facial_min_height_rom16_0 = 0x7f070adb;

    public static int torviria_search_view_facial_padding_top_rom16_0 = 0x7f070adc;

    public static int torviria_search_view_gap_length_rom13_0 = 0x7f070add;

    public static int torviria_search_view_image_margin_end_rom13_0 = 0x7f070ade;

    public static int torviria_search_view_indicator_size_rom13_0 = 0x7f070adf;

    public static int torviria_search_view_landscape_padding_end_rom13_0 = 0x7f070ae0;

    public static int torviria_search_view_landscape_padding_start_rom13_0 = 0x7f070ae1;

    public static int torviria_search_view_min_height_rom13_0 = 0x7f070ae2;

    public static int torviria_search_view_padding_bottom_rom13_0 = 0x7f070ae3;

    public static int torviria_search_view_padding_end_rom13_0 = 0x7f070ae4;

    public static int torviria_search_view_padding_right_rom13_0 = 0x7f070ae5;

    public static int torviria_search_view_padding_start_rom13_0 = 0x7f070ae6;

    public static int torviria_search_view_padding_top_rom13_0 = 0x7f070ae7;

    public static int torviria_search_view_page_padding_diff_rom16_0 = 0x7f070ae8;

    /**
     * max comes before min here because a is below i. The two bounds are separate IDs, 0x7f070ae9
     * and 0x7f070aea, and nothing in this class links them or checks that one is below the other.
     */
    public static int torviria_search_view_scroll_max_distance_rom13_0 = 0x7f070ae9;

    public static int torviria_search_view_scroll_min_distance_rom13_0 = 0x7f070aea;

    public static int torviria_search_view_search_content_min_height_rom13_0 = 0x7f070aeb;

    public static int torviria_search_view_search_icon_size_rom16_0 = 0x7f070aec;

    public static int torviria_search_view_search_image_padding_rom13_0 = 0x7f070aed;

    public static int torviria_search_view_search_state_margin_top_rom16_0 = 0x7f070aee;

    public static int torviria_search_view_stroke_width_rom13_0 = 0x7f070aef;

    /**
     * The seekbar names start at 0x7f070af0, right after the last search_view name at 0x7f070aef.
     * The effect and thumb names that follow come in blur_radius, offset_x, offset_y triples.
     */
    public static int torviria_seekbar_border_inner_stroke_width = 0x7f070af0;

    public static int torviria_seekbar_clip_circle_stroke_width = 0x7f070af1;

    public static int torviria_seekbar_effect_blur_radius = 0x7f070af2;

    public static int torviria_seekbar_effect_offset_x = 0x7f070af3;

    public static int torviria_seekbar_effect_offset_y = 0x7f070af4;

    public static int torviria_seekbar_incremental = 0x7f070af5;

    /**
     * Each effect triple takes three consecutive IDs. The thumb_active triple at 0x7f070af6 to
     * 0x7f070af8 comes before the plain thumb triple because a is below e in effect.
     */
    public static int torviria_seekbar_thumb_active_effect_blur_radius = 0x7f070af6;

    public static int torviria_seekbar_thumb_active_effect_offset_x = 0x7f070af7;

    public static int torviria_seekbar_thumb_active_effect_offset_y = 0x7f070af8;

    public static int torviria_seekbar_thumb_effect_blur_radius = 0x7f070af9;

    public static int torviria_seekbar_thumb_effect_offset_x = 0x7f070afa;

    public static int torviria_seekbar_thumb_effect_offset_y = 0x7f070afb;

    public static int torviria_sheet_button_center_des_margin_top_rom16_0 = 0x7f070afc;

    public static int torviria_sheet_button_center_des_rom15_0 = 0x7f070afd;

    public static int torviria_sheet_button_center_title_margin_start_rom15_0 = 0x7f070afe;

    public static int torviria_sheet_button_center_title_rom15_0 = 0x7f070aff;

    public static int torviria_sheet_button_close_margin_start_rom15_0 = 0x7f070b00;

    public static int torviria_sheet_button_height_rom16_0 = 0x7f070b01;

    public static int torviria_sheet_button_maxwidth_rom14_0 = 0x7f070b02;

    public static int torviria_sheet_button_top_rom14_0 = 0x7f070b03;

    public static int torviria_sheet_center_close_icon_left_rom16_0 = 0x7f070b04;

    public static int torviria_sheet_center_icon_left_rom16_0 = 0x7f070b05;

    /**
     * leve0 is shown as it stands. The shorter name comes before leve0_fos15_0 because it is a
     * prefix of it. Only levels 0 and 1 have a fos15_0 variant, and levels 2 and 3 have a single
     * ID each, 0x7f070b0a and 0x7f070b0b.
     */
    public static int torviria_sheet_corner_radius_leve0 = 0x7f070b06;

    public static int torviria_sheet_corner_radius_leve0_fos15_0 = 0x7f070b07;

    public static int torviria_sheet_corner_radius_leve1 = 0x7f070b08;

    public static int torviria_sheet_corner_radius_leve1_fos15_0 = 0x7f070b09;

    public static int torviria_sheet_corner_radius_leve2 = 0x7f070b0a;

    public static int torviria_sheet_corner_radius_leve3 = 0x7f070b0b;

    /**
     * The handle_bar names come in height, margin and width order, from 0x7f070b0c to 0x7f070b0e,
     * and the hotspot and image pairs that follow use the same order.
     */
    public static int torviria_sheet_handle_bar_height_rom14_0 = 0x7f070b0c;

    public static int torviria_sheet_handle_bar_margin_rom14_0 = 0x7f070b0d;

    public static int torviria_sheet_handle_bar_width_rom14_0 = 0x7f070b0e;

    public static int torviria_sheet_hotspot_height_rom14_0 = 0x7f070b0f;

    public static int torviria_sheet_hotspot_width_rom14_0 = 0x7f070b10;

    public static int torviria_sheet_image_height_rom14_0 = 0x7f070b11;

    public static int torviria_sheet_image_width_rom14_0 = 0x7f070b12;

    public static int torviria_sheet_margin_top_rom14_0 = 0x7f070b13;

    /**
     * This is the highest ID in the class, 0x7f070b14. Its entry is 0x0b14, which is 2836.
     */
    public static int torviria_sheet_max_width_fos14_0 = 0x7f070b14;

}
