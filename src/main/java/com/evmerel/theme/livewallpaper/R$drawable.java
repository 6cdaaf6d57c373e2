/*
 * Maps each name to a fixed int value and nothing more: the class has no methods and no mutable
 * state, and no call order applies. Every initialized field is a compile-time constant, so Java
 * copies its value into each class that reads it when that class is compiled. Checked entry by
 * entry, the initialized values rise strictly from the first field to the last, so no two of them
 * share a value. Numbered runs of frames and variants therefore sit in a fixed numeric order that
 * can be traced below.
 */
package com.evmerel.theme.livewallpaper;

/*
 * Drawable resource identifiers: constant integers that point at drawable
 * resources by name.
 */
public final class R$drawable {
    /**
     * The sixteen torviria_vtoolbar_icon_*_rom13_5 constants run without a break from 0x7f080a84
     * to 0x7f080a93 (0xa93 minus 0xa84 is 15, so there are 16 values). The rom13_5 suffix is part
     * of every name in this group, and the table has no shorter alias, so a reference must spell
     * out the full name.
     */
    public static final int torviria_vtoolbar_icon_save_rom13_5 = 0x7f080a84;
    public static final int torviria_vtoolbar_icon_scan_card_rom13_5 = 0x7f080a85;
    public static final int torviria_vtoolbar_icon_scan_rom13_5 = 0x7f080a86;
    public static final int torviria_vtoolbar_icon_schedule_rom13_5 = 0x7f080a87;
    public static final int torviria_vtoolbar_icon_search_rom13_5 = 0x7f080a88;
    public static final int torviria_vtoolbar_icon_settings_rom13_5 = 0x7f080a89;
    public static final int torviria_vtoolbar_icon_share_rom13_5 = 0x7f080a8a;
    public static final int torviria_vtoolbar_icon_shop_cart_rom13_5 = 0x7f080a8b;
    public static final int torviria_vtoolbar_icon_sort_rom13_5 = 0x7f080a8c;
    public static final int torviria_vtoolbar_icon_timer_rom13_5 = 0x7f080a8d;
    public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 0x7f080a8e;
    public static final int torviria_vtoolbar_icon_unlock_rom13_5 = 0x7f080a8f;
    public static final int torviria_vtoolbar_icon_video_rom13_5 = 0x7f080a90;
    public static final int torviria_vtoolbar_icon_voice_rom13_5 = 0x7f080a91;
    public static final int torviria_vtoolbar_icon_window_scale_big_rom13_5 = 0x7f080a92;
    public static final int torviria_vtoolbar_icon_window_scale_small_rom13_5 = 0x7f080a93;
    /**
     * Because these fields are static final ints with literal initializers, a class that reads one
     * holds the literal itself and does not reference this field at run time. If a value here is
     * edited, every class that reads it must be recompiled with this file, or those classes keep
     * the old number.
     */
    public static final int other_advertising_module_background = 0x7f080a94;
    public static final int partition_rank_bottom_shape = 0x7f080a97;
    public static final int partition_rank_layout_stroke = 0x7f080a98;
    public static final int partition_rank_top_shape = 0x7f080a99;
    public static final int patch_ad_bottom_shadow_drawable = 0x7f080a9a;
    public static final int patch_ad_countdown_drawable = 0x7f080a9b;
    public static final int patch_ad_download_drawable = 0x7f080a9c;
    public static final int patch_ad_ending_background_drawable = 0x7f080a9d;
    public static final int patch_ad_ending_card_icon_drawable = 0x7f080a9e;
    public static final int patch_ad_ending_download_drawable = 0x7f080a9f;
    public static final int patch_ad_tag_drawable = 0x7f080aa0;
    public static final int patch_ad_top_shadow_drawable = 0x7f080aa1;
    /**
     * The patch_ entries do not pair up by adding one. For example, patch_big_mute is 0x7f080aa3,
     * and 0x7f080aa3 + 1 = 0x7f080aa4, which is patch_big_mute_drawable, not patch_big_not_mute at
     * 0x7f080aa5. Toggling between a mute and a not-mute image therefore means naming both
     * constants.
     */
    public static final int patch_back = 0x7f080aa2;
    public static final int patch_big_mute = 0x7f080aa3;
    public static final int patch_big_mute_drawable = 0x7f080aa4;
    public static final int patch_big_not_mute = 0x7f080aa5;
    public static final int patch_close = 0x7f080aa6;
    public static final int patch_feedback_bottom_arrow = 0x7f080aa7;
    public static final int patch_feedback_top_arrow = 0x7f080aa8;
    public static final int patch_full_screen = 0x7f080aa9;
    public static final int patch_mute = 0x7f080aaa;
    public static final int patch_mute_drawable = 0x7f080aab;
    public static final int patch_not_full_screen = 0x7f080aac;
    /**
     * This small pair uses two different spellings, patch_samll_mute and patch_small_not_mute, so
     * a text search on either prefix finds only one of the two. Both names must be written exactly
     * as declared.
     */
    public static final int patch_samll_mute = 0x7f080aad;
    public static final int patch_small_not_mute = 0x7f080aae;
    public static final int pay_plugin_header_back_normal = 0x7f080aaf;
    public static final int pay_plugin_header_back_pressed = 0x7f080ab0;
    public static final int pay_plugin_web_header_back = 0x7f080ab1;
    public static final int pay_plugin_webview_progressbar_bg = 0x7f080ab2;
    public static final int pic_default = 0x7f080ab3;
    public static final int pic_finish = 0x7f080ab4;
    /**
     * The five pic_font_ constants are consecutive, from 0x7f080ab5 to 0x7f080ab9, so the value
     * for suffix n equals pic_font_01 + (n - 1). For example, 0x7f080ab5 + 2 = 0x7f080ab7, which
     * is pic_font_03. The offset is only valid for n from 1 to 5, because the value after
     * pic_font_05 belongs to pic_online_list_foot.
     */
    public static final int pic_font_01 = 0x7f080ab5;
    public static final int pic_font_02 = 0x7f080ab6;
    public static final int pic_font_03 = 0x7f080ab7;
    public static final int pic_font_04 = 0x7f080ab8;
    public static final int pic_font_05 = 0x7f080ab9;
    public static final int pic_online_list_foot = 0x7f080aba;
    public static final int pic_profile;
    public static final int pic_rank = 0x7f080abc;
    public static final int pic_site_map = 0x7f080abd;
    public static final int pic_undownload_n = 0x7f080abe;
    public static final int play_controls_pause = 0x7f080abf;
    public static final int play_controls_play = 0x7f080ac0;
    public static final int play_pause = 0x7f080ac1;
    public static final int play_volume_close = 0x7f080ac2;
    public static final int play_volume_open = 0x7f080ac3;
    public static final int player_volume_bg = 0x7f080ac4;
    public static final int player_volume_default_bg = 0x7f080ac5;
    public static final int player_volume_press_bg = 0x7f080ac6;
    /**
     * This trio is not ordered normal, pressed, selector. The order is point_icon_bg at
     * 0x7f080ac7, point_icon_bg_selector at 0x7f080ac8, then point_icon_pressed_bg at 0x7f080ac9,
     * so its numeric order follows the names, not the states.
     */
    public static final int point_icon_bg = 0x7f080ac7;
    public static final int point_icon_bg_selector = 0x7f080ac8;
    public static final int point_icon_pressed_bg = 0x7f080ac9;
    public static final int point_sign_dash_line = 0x7f080aca;
    /**
     * The eighteen button flash frames, _000 through _017, occupy 0x7f080acb to 0x7f080adc with no
     * break (0xadc minus 0xacb is 17). Frame i therefore equals galvezo_anim_button_flash_000 + i
     * for i from 0 to 17. For i = 5, 0x7f080acb + 5 = 0x7f080ad0, which is _005.
     */
    public static final int galvezo_anim_button_flash_000 = 0x7f080acb;
    public static final int galvezo_anim_button_flash_001 = 0x7f080acc;
    public static final int galvezo_anim_button_flash_002 = 0x7f080acd;
    public static final int galvezo_anim_button_flash_003 = 0x7f080ace;
    public static final int galvezo_anim_button_flash_004 = 0x7f080acf;
    public static final int galvezo_anim_button_flash_005 = 0x7f080ad0;
    public static final int galvezo_anim_button_flash_006 = 0x7f080ad1;
    public static final int galvezo_anim_button_flash_007 = 0x7f080ad2;
    public static final int galvezo_anim_button_flash_008 = 0x7f080ad3;
    public static final int galvezo_anim_button_flash_009 = 0x7f080ad4;
    public static final int galvezo_anim_button_flash_010 = 0x7f080ad5;
    public static final int galvezo_anim_button_flash_011 = 0x7f080ad6;
    public static final int galvezo_anim_button_flash_012 = 0x7f080ad7;
    public static final int galvezo_anim_button_flash_013 = 0x7f080ad8;
    public static final int galvezo_anim_button_flash_014 = 0x7f080ad9;
    public static final int galvezo_anim_button_flash_015 = 0x7f080ada;
    public static final int galvezo_anim_button_flash_016 = 0x7f080adb;
    public static final int galvezo_anim_button_flash_017 = 0x7f080adc;
    /**
     * This constant comes directly after the last flash frame, at 0x7f080add, which is _000 + 18.
     * Stepping through frames by offset must stop at 17, or the step lands on this constant
     * instead of a frame.
     */
    public static final int galvezo_anim_button_flash_frames = 0x7f080add;
    /**
     * The coin fall frames use two-digit suffixes, 00 to 36, unlike the three-digit button flash
     * suffixes. They fill 0x7f080ade to 0x7f080b02 without a break, which makes 37 values. Frame i
     * equals _00 + i, and the last one checks out: 0x7f080ade + 0x24 (36) = 0x7f080b02, which is
     * _36.
     */
    public static final int galvezo_anim_coin_fall_00 = 0x7f080ade;
    public static final int galvezo_anim_coin_fall_01 = 0x7f080adf;
    public static final int galvezo_anim_coin_fall_02 = 0x7f080ae0;
    public static final int galvezo_anim_coin_fall_03 = 0x7f080ae1;
    public static final int galvezo_anim_coin_fall_04 = 0x7f080ae2;
    public static final int galvezo_anim_coin_fall_05 = 0x7f080ae3;
    public static final int galvezo_anim_coin_fall_06 = 0x7f080ae4;
    public static final int galvezo_anim_coin_fall_07 = 0x7f080ae5;
    public static final int galvezo_anim_coin_fall_08 = 0x7f080ae6;
    public static final int galvezo_anim_coin_fall_09 = 0x7f080ae7;
    public static final int galvezo_anim_coin_fall_10 = 0x7f080ae8;
    public static final int galvezo_anim_coin_fall_11 = 0x7f080ae9;
    public static final int galvezo_anim_coin_fall_12 = 0x7f080aea;
    public static final int galvezo_anim_coin_fall_13 = 0x7f080aeb;
    public static final int galvezo_anim_coin_fall_14 = 0x7f080aec;
    public static final int galvezo_anim_coin_fall_15 = 0x7f080aed;
    public static final int galvezo_anim_coin_fall_16 = 0x7f080aee;
    public static final int galvezo_anim_coin_fall_17 = 0x7f080aef;
    public static final int galvezo_anim_coin_fall_18 = 0x7f080af0;
    public static final int galvezo_anim_coin_fall_19 = 0x7f080af1;
    public static final int galvezo_anim_coin_fall_20 = 0x7f080af2;
    public static final int galvezo_anim_coin_fall_21 = 0x7f080af3;
    public static final int galvezo_anim_coin_fall_22 = 0x7f080af4;
    public static final int galvezo_anim_coin_fall_23 = 0x7f080af5;
    public static final int galvezo_anim_coin_fall_24 = 0x7f080af6;
    public static final int galvezo_anim_coin_fall_25 = 0x7f080af7;
    public static final int galvezo_anim_coin_fall_26 = 0x7f080af8;
    public static final int galvezo_anim_coin_fall_27 = 0x7f080af9;
    public static final int galvezo_anim_coin_fall_28 = 0x7f080afa;
    public static final int galvezo_anim_coin_fall_29 = 0x7f080afb;
    public static final int galvezo_anim_coin_fall_30 = 0x7f080afc;
    public static final int galvezo_anim_coin_fall_31 = 0x7f080afd;
    public static final int galvezo_anim_coin_fall_32 = 0x7f080afe;
    public static final int galvezo_anim_coin_fall_33 = 0x7f080aff;
    public static final int galvezo_anim_coin_fall_34 = 0x7f080b00;
    public static final int galvezo_anim_coin_fall_35 = 0x7f080b01;
    public static final int galvezo_anim_coin_fall_36 = 0x7f080b02;
    /**
     * This value is _00 + 37, one past the final coin frame. Any loop that walks the coin frames
     * by offset has to end at 36 to avoid reading this constant as a frame.
     */
    public static final int galvezo_anim_coin_fall_frames = 0x7f080b03;
    /**
     * The galvezo_ entries from here on have no numeric suffix and do not form a sequence. Each
     * one must be referenced by its own name.
     */
    public static final int galvezo_coin = 0x7f080b04;
    public static final int galvezo_cross = 0x7f080b05;
    public static final int galvezo_cross_wide = 0x7f080b06;
    public static final int galvezo_golden_light = 0x7f080b07;
    public static final int galvezo_shape_button = 0x7f080b08;
    public static final int galvezo_shape_toast = 0x7f080b09;
    public static final int galvezo_shape_video_button = 0x7f080b0a;
    public static final int galvezo_wukong = 0x7f080b0b;
    /**
     * The down mask comes before the up mask, at 0x7f080b0c and 0x7f080b0d. Any pairing of the two
     * follows that order, not alphabetical up-then-down.
     */
    public static final int popin_mask_rectangle_down = 0x7f080b0c;
    public static final int popin_mask_rectangle_up = 0x7f080b0d;
    public static final int popup_bg_light = 0x7f080b0e;
    public static final int popup_layout_bg = 0x7f080b0f;
    public static final int popup_layout_new_bg = 0x7f080b10;
    public static final int popup_top_dark = 0x7f080b11;
    public static final int preference_list_divider_material = 0x7f080b12;
    public static final int preview_bug_tip_bg = 0x7f080b13;
    public static final int preview_classic_image_shadow = 0x7f080b14;
    public static final int preview_label_background = 0x7f080b15;
    public static final int preview_local_online_detail = 0x7f080b16;
    public static final int preview_mask_bottom = 0x7f080b17;
    public static final int preview_mask_top = 0x7f080b18;
    public static final int preview_popup_window_label_background = 0x7f080b19;
    public static final int preview_recommend_thumb_bg = 0x7f080b1a;
    public static final int preview_recover_dash_line = 0x7f080b1b;
    public static final int preview_video_label_background = 0x7f080b1c;
    /**
     * The four price_left_ variants are consecutive, from 0x7f080b1e to 0x7f080b21. Their names
     * set the order: diamond_red, diamond_red_gold, diamond_yellow, then gold.
     */
    public static final int price_left_diamond_red = 0x7f080b1e;
    public static final int price_left_diamond_red_gold = 0x7f080b1f;
    public static final int price_left_diamond_yellow = 0x7f080b20;
    public static final int price_left_gold = 0x7f080b21;
    public static final int privacy_back = 0x7f080b22;
    public static final int privacy_goto = 0x7f080b23;
    public static final int progress_bg = 0x7f080b24;
    public static final int progress_horizontal = 0x7f080b26;
    public static final int progressbar_bg = 0x7f080b2a;
    public static final int progressbar_bg_filling_color = 0x7f080b2b;
    public static final int progressbar_bg_gradient_color = 0x7f080b2c;
    public static final int progressbar_bg_initial = 0x7f080b2d;
    public static final int projection_background_icon = 0x7f080b2e;
    public static final int promotion_chargefree_icon = 0x7f080b2f;
    public static final int promotion_chargefree_icon_selector = 0x7f080b30;
    public static final int purchase_pop_up_window_buy_select = 0x7f080b32;
    public static final int purchase_pop_up_window_buy_select_normal_light = 0x7f080b33;
    public static final int purchase_pop_up_window_vip_select = 0x7f080b34;
    public static final int quick_search_layout_stroke = 0x7f080b35;
    public static final int quick_search_title_center_bg = 0x7f080b36;
    public static final int quick_search_title_normal_bg = 0x7f080b37;
    public static final int quick_search_title_pressed_bg = 0x7f080b38;
    public static final int quick_search_title_selector = 0x7f080b39;
    /**
     * The rank banner text backgrounds are numbered first, three, two, not first, two, three. So
     * rank_banner_first_text_bg + 1 = 0x7f080b3d, which is the three entry. Mapping places 1, 2
     * and 3 to these constants means choosing each by name. rank_comp_*_tips and rank_top_*
     * further down follow the same first, three, two order.
     */
    public static final int rank_banner_first_text_bg = 0x7f080b3c;
    public static final int rank_banner_three_text_bg = 0x7f080b3d;
    public static final int rank_banner_two_text_bg = 0x7f080b3e;
    public static final int rank_comp_first_tips = 0x7f080b3f;
    public static final int rank_comp_three_tips = 0x7f080b40;
    public static final int rank_comp_two_tips = 0x7f080b41;
    /**
     * Unlike the banner group above, rank_item_bg1 to rank_item_bg3 follow their digits. The
     * values 0x7f080b42, 0x7f080b43 and 0x7f080b44 equal rank_item_bg1 + (n - 1).
     */
    public static final int rank_item_bg1 = 0x7f080b42;
    public static final int rank_item_bg2 = 0x7f080b43;
    public static final int rank_item_bg3 = 0x7f080b44;
    public static final int rank_item_shaw_bg = 0x7f080b45;
    public static final int rank_tile_underline_bg = 0x7f080b46;
    /**
     * Here too the order is one, three, two: rank_top_one is 0x7f080b47, rank_top_three is
     * 0x7f080b48 and rank_top_two is 0x7f080b49. Adding one to rank_top_one gives rank_top_three.
     */
    public static final int rank_top_one = 0x7f080b47;
    public static final int rank_top_three = 0x7f080b48;
    public static final int rank_top_two = 0x7f080b49;
    public static final int recommend_gift_icon_bg = 0x7f080b4a;
    public static final int recommend_group_more_arrow = 0x7f080b4b;
    public static final int recommend_group_more_arrow_normal = 0x7f080b4c;
    public static final int recommend_group_more_arrow_pressed = 0x7f080b4d;
    public static final int records_delete_icon_select = 0x7f080b4e;
    public static final int records_select_delete_icon = 0x7f080b4f;
    public static final int records_select_icon = 0x7f080b50;
    public static final int rectangle = 0x7f080b52;
    public static final int red_dot_diy_video_ringtone = 0x7f080b53;
    public static final int refresh_arrow_down = 0x7f080b54;
    public static final int refresh_loading = 0x7f080b55;
    public static final int refresh_loading_icon = 0x7f080b56;
    public static final int request_download_rectangle = 0x7f080b58;
    /**
     * Five res_cpd_ button constants take consecutive values from 0x7f080b5a to 0x7f080b5e. The
     * hasopen entry has a _monster twin at 0x7f080b5c, placed between hasopen_bg and unopen_bg.
     * Any offset arithmetic over the canopen, hasopen and unopen states has to account for that
     * extra value.
     */
    public static final int res_cpd_exchange_btn_canopen_bg = 0x7f080b5a;
    public static final int res_cpd_exchange_btn_hasopen_bg = 0x7f080b5b;
    public static final int res_cpd_exchange_btn_hasopen_bg_monster = 0x7f080b5c;
    public static final int res_cpd_exchange_btn_unopen_bg = 0x7f080b5d;
    public static final int res_cpd_install_btn_bg = 0x7f080b5e;
    public static final int res_detail_collect_img_normal = 0x7f080b5f;
    /**
     * These two names are spelled normal and sellect, exactly as declared. Code that picks between
     * them by state must use those exact identifiers.
     */
    public static final int res_detail_collect_img_sellect = 0x7f080b60;
    public static final int res_end_buy_vip_bg = 0x7f080b61;
    public static final int res_end_buy_vip_buy_bg = 0x7f080b62;
    public static final int res_end_buy_vip_res_tips_bg = 0x7f080b63;
    public static final int res_end_buy_vip_tips_bg = 0x7f080b64;
    public static final int res_fullview_bottom_bg = 0x7f080b65;
    public static final int res_fullview_indicatortext_bg = 0x7f080b66;
    public static final int res_icon_close = 0x7f080b67;
    public static final int res_icon_open = 0x7f080b68;
    public static final int res_livewallpaper_bacground = 0x7f080b69;
    public static final int res_livewallpaper_bought_bg = 0x7f080b6a;
    public static final int res_make_font_footer_bg = 0x7f080b6b;
    /**
     * As with the other _monster entries in this table, the twin has its own value, one above the
     * base name (0x7f080b6b and 0x7f080b6c here). Switching variants means choosing the other
     * constant.
     */
    public static final int res_make_font_footer_bg_monster = 0x7f080b6c;
    public static final int res_preview_author_bg = 0x7f080b6d;
    public static final int res_preview_author_more_bg = 0x7f080b6e;
    public static final int res_preview_cancel = 0x7f080b6f;
    public static final int res_preview_cancel_white = 0x7f080b70;
    public static final int res_preview_center_footer_bg = 0x7f080b71;
    public static final int res_preview_center_footer_bg_inner = 0x7f080b72;
    public static final int res_preview_center_footer_bg_monster = 0x7f080b73;
    public static final int res_preview_comment_selector_bg = 0x7f080b74;
    public static final int res_preview_delete = 0x7f080b75;
    public static final int res_preview_delete_white = 0x7f080b76;
    public static final int res_preview_exchange_bg = 0x7f080b77;
    public static final int res_preview_exchange_gold_coin_icon = 0x7f080b78;
    public static final int res_preview_exchange_icon = 0x7f080b79;
    public static final int res_preview_left_footer_bg = 0x7f080b7a;
    public static final int res_preview_left_footer_bg_monster = 0x7f080b7b;
    public static final int res_preview_left_footer_full_bg = 0x7f080b7c;
    public static final int res_preview_limit_layout_default_bg = 0x7f080b7d;
    public static final int res_preview_limit_layout_press_bg = 0x7f080b7e;
    public static final int res_preview_limit_layout_selector = 0x7f080b7f;
    public static final int res_preview_point_deduction_default_bg = 0x7f080b80;
    public static final int res_preview_point_deduction_press_bg = 0x7f080b81;
    public static final int res_preview_point_deduction_selector = 0x7f080b82;
    /**
     * Three right-footer constants run 0x7f080b83, 0x7f080b84, 0x7f080b85 in the order bg,
     * bg_monster, bg_press. The pressed variant is therefore base + 2, not base + 1.
     */
    public static final int res_preview_right_footer_bg = 0x7f080b83;
    public static final int res_preview_right_footer_bg_monster = 0x7f080b84;
    public static final int res_preview_right_footer_bg_press = 0x7f080b85;
    public static final int res_preview_vip_bottom_tag_bg = 0x7f080b86;
    public static final int res_preview_vip_tag_bg = 0x7f080b87;
    public static final int res_recommend_reason_img = 0x7f080b88;
    public static final int res_use_preview_delete = 0x7f080b89;
    public static final int res_use_preview_delete_white = 0x7f080b8a;
    public static final int res_video_back_arrow = 0x7f080b8b;
    public static final int right_center_bulle = 0x7f080b8c;
    public static final int right_down = 0x7f080b8d;
    public static final int right_up;
    /**
     * This entry has its own value, 0x7f080b8f. It is the only initialized constant whose name
     * starts with right_up.
     */
    public static final int right_up_live_wallpaper = 0x7f080b8f;
    public static final int ring_btn_download = 0x7f080b90;
    public static final int ring_btn_download_monster = 0x7f080b91;
    public static final int ring_delete_layout_bg = 0x7f080b92;
    public static final int ring_download_count_tips = 0x7f080b93;
    public static final int ring_item_bg_mask = 0x7f080b94;
    public static final int ring_more = 0x7f080b95;
    public static final int ring_progress_icon = 0x7f080b96;
    /**
     * The three ring rank digits are consecutive, 0x7f080b97 to 0x7f080b99, so ring_rank_num_n
     * equals ring_rank_num_1 + (n - 1) for n from 1 to 3.
     */
    public static final int ring_rank_num_1 = 0x7f080b97;
    public static final int ring_rank_num_2 = 0x7f080b98;
    public static final int ring_rank_num_3 = 0x7f080b99;
    public static final int ring_setting_btn_bg = 0x7f080b9a;
    public static final int room_rating_bar = 0x7f080b9b;
    public static final int round_rect_background = 0x7f080b9c;
    /**
     * The rtl_ pair sits far from right_down, with values 0x7f080b9d and 0x7f080b9e against
     * 0x7f080b8d. A mirrored variant cannot be reached from the plain one by a fixed offset and
     * must be chosen by name.
     */
    public static final int rtl_right_down = 0x7f080b9d;
    public static final int rtl_right_up = 0x7f080b9e;
    public static final int sale_line_bg = 0x7f080b9f;
    public static final int sale_line_bg_selector = 0x7f080ba0;
    public static final int scroll_banner_item_img_stroke = 0x7f080ba1;
    public static final int search_auto_list_bg = 0x7f080ba2;
    public static final int search_default_bg = 0x7f080ba3;
    public static final int search_history_delete = 0x7f080ba4;
    public static final int search_history_delete_bg = 0x7f080ba5;
    public static final int search_hot_item_background = 0x7f080ba6;
    public static final int search_hot_key_exchange = 0x7f080ba7;
    public static final int search_hotword_item_bg_normal = 0x7f080ba8;
    public static final int search_hotword_item_bg_pressed = 0x7f080ba9;
    public static final int search_icon_bg = 0x7f080baa;
    /**
     * Four search icon states fill 0x7f080bab to 0x7f080bae in the order invisible normal,
     * invisible press, visible normal, visible press. Within each visibility the press state is
     * normal + 1. For example, 0x7f080bad + 1 = 0x7f080bae gives search_icon_visible_press.
     */
    public static final int search_icon_invisible_normal = 0x7f080bab;
    public static final int search_icon_invisible_press = 0x7f080bac;
    public static final int search_icon_visible_normal = 0x7f080bad;
    public static final int search_icon_visible_press = 0x7f080bae;
    public static final int search_invisible = 0x7f080baf;
    public static final int search_key_delete = 0x7f080bb0;
    public static final int search_new_icon_visible_normal = 0x7f080bb1;
    public static final int search_new_icon_visible_press = 0x7f080bb2;
    public static final int search_resoult_bg_light = 0x7f080bb3;
    public static final int search_visible = 0x7f080bb4;
    public static final int searchbox_edit_background = 0x7f080bb5;
    public static final int searchbox_edit_background_monster = 0x7f080bb6;
    public static final int searchbox_list_background = 0x7f080bb7;
    public static final int seek_bar_bg = 0x7f080bb8;
    /**
     * The seek_bar_monstere_ names carry that spelling in every entry, including presed in the
     * pressed background name. References must copy each name exactly, because Java resolves
     * fields only by their exact identifier.
     */
    public static final int seek_bar_monstere_bg = 0x7f080bb9;
    public static final int seek_bar_monstere_normal_bg = 0x7f080bba;
    public static final int seek_bar_monstere_normal_thumb = 0x7f080bbb;
    public static final int seek_bar_monstere_presed_bg = 0x7f080bbc;
    public static final int seek_bar_monstere_pressed_thumb = 0x7f080bbd;
    public static final int seek_bar_monstere_thumb = 0x7f080bbe;
    public static final int seek_bg = 0x7f080bbf;
    public static final int seek_bg_big = 0x7f080bc0;
    public static final int seek_monster_parent_bg = 0x7f080bc1;
    public static final int seekbar_progress_drawable = 0x7f080bc2;
    public static final int seekbar_thumb = 0x7f080bc3;
    public static final int select_woman = 0x7f080bc4;
    public static final int select_woman_btn = 0x7f080bc5;
    public static final int service_type_select_icon = 0x7f080bc6;
    public static final int service_type_unselect_icon = 0x7f080bc7;
    public static final int setting_network_dialog_bg = 0x7f080bcd;
    public static final int sex_jump_bg = 0x7f080bce;
    public static final int sex_jump_default_bg = 0x7f080bcf;
    public static final int sex_jump_press_bg = 0x7f080bd0;
    /**
     * The man and woman entries are not adjacent. sex_man_mask is 0x7f080bd2, while
     * sex_woman_default is 0x7f080bdf, 13 higher. No offset from a man constant reaches its woman
     * counterpart.
     */
    public static final int sex_man_default = 0x7f080bd1;
    public static final int sex_man_mask = 0x7f080bd2;
    public static final int sex_woman_default = 0x7f080bdf;
    public static final int sex_woman_mask = 0x7f080be0;
    public static final int shape_rectangle_splash_big_map = 0x7f080be3;
    public static final int shape_rectangle_splash_icon = 0x7f080be4;
    public static final int shape_round_corner = 0x7f080be5;
    public static final int shape_round_corner_disable = 0x7f080be6;
    public static final int shape_tag_tab_checked = 0x7f080be7;
    public static final int shape_tag_tab_normal = 0x7f080be8;
    public static final int share_dark = 0x7f080bec;
    public static final int share_image_shadow = 0x7f080bed;
    /**
     * The share_sdk_ constants run consecutively from 0x7f080bf0 to 0x7f080bf5, but each stands
     * for a distinct item and not a numbered series. They should be taken by name.
     */
    public static final int share_sdk_copy_link = 0x7f080bf0;
    public static final int share_sdk_default_icon = 0x7f080bf1;
    public static final int share_sdk_pop_up_white = 0x7f080bf2;
    public static final int share_sdk_q_zone = 0x7f080bf3;
    public static final int share_sdk_share_more_dark = 0x7f080bf4;
    public static final int share_sdk_wx_friend = 0x7f080bf5;
    public static final int shopping_dialog_line = 0x7f080bf7;
    /**
     * The sign_ group covers 0x7f080bf8 to 0x7f080c00 in name order. sign_gift, sign_gift_grey and
     * sign_gift_with_boom are three separate values, 0x7f080bfa to 0x7f080bfc.
     */
    public static final int sign_cion = 0x7f080bf8;
    public static final int sign_dot = 0x7f080bf9;
    public static final int sign_gift = 0x7f080bfa;
    public static final int sign_gift_grey = 0x7f080bfb;
    public static final int sign_gift_with_boom = 0x7f080bfc;
    public static final int sign_hook = 0x7f080bfd;
    public static final int sign_in_icon = 0x7f080bfe;
    public static final int sign_in_icon_del = 0x7f080bff;
    public static final int sign_recommend_img_bg = 0x7f080c00;
    public static final int sliding_close;
    public static final int sliding_open;
    public static final int snack_detail_close = 0x7f080c03;
    public static final int span_user_instruction_tips = 0x7f080c04;
    public static final int special_follow_followed_bg_gray = 0x7f080c05;
    public static final int splahs_view_icon = 0x7f080c06;
    public static final int splash = 0x7f080c07;
    public static final int splash_arrow = 0x7f080c08;
    public static final int splash_brand = 0x7f080c09;
    /**
     * Each splash button background has a _monster twin one value above it, and a disenable
     * variant follows with its own twin. splash_btn_bg is 0x7f080c0a, and its disenable form is
     * 0x7f080c0c, which is base + 2.
     */
    public static final int splash_btn_bg = 0x7f080c0a;
    public static final int splash_btn_bg_monster = 0x7f080c0b;
    public static final int splash_btn_disenable_bg = 0x7f080c0c;
    public static final int splash_btn_disenable_bg_monster = 0x7f080c0d;
    /**
     * This is the highest value in the table, 0x7f080c0e. Java does not check these ints against
     * each other, so any field added here must take a value not already used above if every value
     * is to stay distinct.
     */
    public static final int splash_btn_gift_bg = 0x7f080c0e;
}
