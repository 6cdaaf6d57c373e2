/*
 * Maps drawable resource names to the int IDs that Android resource APIs take, with one public
 * static final int per drawable. Each value packs three fields in the platform's resource-ID
 * layout: the top byte 0x7f is the package, the next byte 0x08 is the resource type, and the low
 * 16 bits are the entry index within that type. Fields are listed in name order, and their entry
 * indexes rise in the same order. The indexes have gaps, so neighbouring names do not always have
 * neighbouring IDs. Nothing here holds state or needs a call order, because callers only read the
 * constants.
 */
package com.evmerel.theme.aigc;

/**
 * Holds only static constants, so an instance would carry no data, and code refers to the members
 * through the class name. The initialised fields are constant variables, so under Java's rules
 * each use site stores the value itself. Changing a value here therefore has no effect on classes
 * built earlier against it until those are rebuilt too. The values can also be used as switch case
 * labels.
 */
public final class R$drawable {
    /**
     * The first value works as a decode example: 0x7f080c07 splits into package 0x7f, type 0x08
     * and entry 0x0c07, which is 3079 in decimal. Every other initialised field in this class
     * shares the 0x7f08 prefix and differs only in its entry.
     */
    public static final int splash = 0x7f080c07;
    public static final int splash_arrow = 0x7f080c08;
    public static final int splash_brand = 0x7f080c09;
    public static final int splash_btn_bg = 0x7f080c0a;
    /**
     * Pairs such as splash_btn_bg and splash_btn_bg_monster sit at adjacent entries, here 0x0c0a
     * and 0x0c0b. Code that needs the variant should name it directly rather than add one to the
     * base ID, because the adjacency comes only from name order and the values keep no such rule.
     */
    public static final int splash_btn_bg_monster = 0x7f080c0b;
    public static final int splash_btn_disenable_bg = 0x7f080c0c;
    public static final int splash_btn_disenable_bg_monster = 0x7f080c0d;
    public static final int splash_btn_gift_bg = 0x7f080c0e;
    public static final int splash_btn_gift_disenable_bg = 0x7f080c0f;
    public static final int splash_btn_gift_selector = 0x7f080c10;
    public static final int splash_btn_press_bg = 0x7f080c11;
    public static final int splash_btn_press_bg_monster = 0x7f080c12;
    public static final int splash_btn_selector = 0x7f080c13;
    public static final int splash_edit_line_default_bg = 0x7f080c14;
    public static final int splash_exit_bg = 0x7f080c15;
    public static final int splash_exit_bg_night = 0x7f080c16;
    public static final int splash_exit_default_bg = 0x7f080c17;
    /**
     * Entry indexes jump here from 0x0c17 to 0x0c1a, skipping two values. IDs in this class
     * therefore cannot be computed by counting fields, and a lookup by position in the list would
     * drift past this point.
     */
    public static final int splash_view_jump_bg = 0x7f080c1a;
    public static final int splash_view_jump_tip_bg = 0x7f080c1b;
    public static final int star_preview_empty = 0x7f080c1c;
    public static final int star_preview_full = 0x7f080c1d;
    public static final int star_splash = 0x7f080c1e;
    /**
     * The download status frames interleave a normal and a white entry. For frame n from 0 to 5,
     * the normal ID is 0x7f080c21 plus 2n and the white one is one higher, so n = 3 gives
     * 0x7f080c27 and 0x7f080c28, matching the fields below. Picking frames by field name stays
     * correct if entries are renumbered, while arithmetic on these values does not.
     */
    public static final int stat_sys_download = 0x7f080c20;
    public static final int stat_sys_download_anim0 = 0x7f080c21;
    public static final int stat_sys_download_anim0_white = 0x7f080c22;
    public static final int stat_sys_download_anim1 = 0x7f080c23;
    public static final int stat_sys_download_anim1_white = 0x7f080c24;
    public static final int stat_sys_download_anim2 = 0x7f080c25;
    public static final int stat_sys_download_anim2_white = 0x7f080c26;
    public static final int stat_sys_download_anim3 = 0x7f080c27;
    public static final int stat_sys_download_anim3_white = 0x7f080c28;
    public static final int stat_sys_download_anim4 = 0x7f080c29;
    public static final int stat_sys_download_anim4_white = 0x7f080c2a;
    public static final int stat_sys_download_anim5 = 0x7f080c2b;
    public static final int stat_sys_download_anim5_white = 0x7f080c2c;
    /**
     * The default_failed group and the default_icon group each hold a base name and two suffixed
     * variants at three consecutive entries. This class only supplies the three IDs and holds no
     * logic that chooses among them.
     */
    public static final int stat_sys_download_default_failed = 0x7f080c2d;
    public static final int stat_sys_download_default_failed_ard80 = 0x7f080c2e;
    public static final int stat_sys_download_default_failed_rom30 = 0x7f080c2f;
    public static final int stat_sys_download_default_icon = 0x7f080c30;
    public static final int stat_sys_download_default_icon_ard80 = 0x7f080c31;
    public static final int stat_sys_download_default_icon_rom30 = 0x7f080c32;
    /**
     * stat_sys_download_failed and its white counterpart come right after the default groups.
     * stat_sys_warning follows the same normal-then-white pairing at 0x0c36 and 0x0c37.
     */
    public static final int stat_sys_download_failed = 0x7f080c33;
    public static final int stat_sys_download_failed_white = 0x7f080c34;
    public static final int stat_sys_download_white = 0x7f080c35;
    public static final int stat_sys_warning = 0x7f080c36;
    public static final int stat_sys_warning_white = 0x7f080c37;
    public static final int style3_drawable_0 = 0x7f080c38;
    /**
     * style_next_bg and its default and press variants occupy three consecutive entries, 0x0c39 to
     * 0x0c3b, in name order.
     */
    public static final int style_next_bg = 0x7f080c39;
    public static final int style_next_default_bg = 0x7f080c3a;
    public static final int style_next_press_bg = 0x7f080c3b;
    public static final int subtitle_img_rank = 0x7f080c3c;
    public static final int svg_ai_font_share = 0x7f080c3d;
    public static final int svg_aigc_hint_icon;
    public static final int svg_diy_mask = 0x7f080c3f;
    public static final int svg_diy_mask_new = 0x7f080c40;
    /**
     * A wide gap comes before this field: entries jump from 0x0c40 to 0x0c54, twenty indexes
     * later, so the svg_input_skin_download pair does not follow the diy masks numerically.
     */
    public static final int svg_input_skin_download_normal = 0x7f080c54;
    public static final int svg_input_skin_download_pressed = 0x7f080c55;
    /**
     * The four svg_local_top_icon entries are consecutive from 0x0c56 to 0x0c59, in the
     * alphabetical order of their suffixes.
     */
    public static final int svg_local_top_icon_collect = 0x7f080c56;
    public static final int svg_local_top_icon_diy = 0x7f080c57;
    public static final int svg_local_top_icon_mesage = 0x7f080c58;
    public static final int svg_local_top_icon_payed = 0x7f080c59;
    /**
     * Switch parts come as thumb and track, each with an off and an on form, at 0x0c5b to 0x0c5e.
     * Within each part the off entry comes before the on entry because the names sort that way.
     */
    public static final int switch_custom_thumb_off = 0x7f080c5b;
    public static final int switch_custom_thumb_on = 0x7f080c5c;
    public static final int switch_custom_track_off = 0x7f080c5d;
    public static final int switch_custom_track_on = 0x7f080c5e;
    /**
     * The tab_ group spans 0x0c5f to 0x0c66 with no gaps, and entry 0x0c67 is then skipped before
     * tag_rank_1.
     */
    public static final int tab_indicator = 0x7f080c5f;
    public static final int tab_indicator_text_button = 0x7f080c60;
    public static final int tab_item_head_stroke = 0x7f080c61;
    public static final int tab_line_div = 0x7f080c62;
    public static final int tab_line_div_monster = 0x7f080c63;
    public static final int tab_list_head_img_bg = 0x7f080c64;
    public static final int tab_list_head_img_stroke_bg = 0x7f080c65;
    public static final int tab_titlebar_update_dot = 0x7f080c66;
    /**
     * For ranks 1 to 3 the ID equals 0x7f080c67 plus the rank, so rank 2 gives 0x7f080c69.
     * tag_rank_n sits at the next entry, 0x0c6b, and is the only rank tag without a number.
     */
    public static final int tag_rank_1 = 0x7f080c68;
    public static final int tag_rank_2 = 0x7f080c69;
    public static final int tag_rank_3 = 0x7f080c6a;
    public static final int tag_rank_n = 0x7f080c6b;
    public static final int test_custom_background = 0x7f080c6c;
    public static final int text_bottom_round_bg = 0x7f080c6d;
    public static final int text_cursor_mtrl_alpha = 0x7f080c6e;
    public static final int theme_edit_text_cursor = 0x7f080c6f;
    public static final int theme_guide_enter_arrow = 0x7f080c70;
    public static final int theme_guide_indicator_bg = 0x7f080c71;
    public static final int theme_guide_indicator_item_selected_bg = 0x7f080c72;
    public static final int theme_guide_indicator_item_unselected_bg = 0x7f080c73;
    public static final int theme_guide_loading_border = 0x7f080c74;
    public static final int theme_guide_loading_round = 0x7f080c75;
    public static final int theme_guide_title_back = 0x7f080c76;
    public static final int theme_guide_title_back_new = 0x7f080c77;
    /**
     * The five hot-words labels fill 0x0c78 to 0x0c7c, and the six theme labels follow straight
     * after from 0x0c7d to 0x0c82. Label k of the second set is therefore 0x7f080c7c plus k, so k
     * = 6 gives 0x7f080c82.
     */
    public static final int theme_hot_words_label_01 = 0x7f080c78;
    public static final int theme_hot_words_label_02 = 0x7f080c79;
    public static final int theme_hot_words_label_03 = 0x7f080c7a;
    public static final int theme_hot_words_label_04 = 0x7f080c7b;
    public static final int theme_hot_words_label_05 = 0x7f080c7c;
    public static final int theme_label_01 = 0x7f080c7d;
    public static final int theme_label_02 = 0x7f080c7e;
    public static final int theme_label_03 = 0x7f080c7f;
    public static final int theme_label_04 = 0x7f080c80;
    public static final int theme_label_05 = 0x7f080c81;
    public static final int theme_label_06 = 0x7f080c82;
    public static final int theme_unlock_entry = 0x7f080c83;
    public static final int theme_wallpaper_entry = 0x7f080c84;
    public static final int thumb_flag_bg = 0x7f080c85;
    public static final int thumbnail_price_bg = 0x7f080c86;
    /**
     * Entries skip from 0x0c86 to 0x0c8b here, leaving four indexes out between thumbnail_price_bg
     * and title_refresh_nor.
     */
    public static final int title_refresh_nor = 0x7f080c8b;
    public static final int title_under_line = 0x7f080c8c;
    public static final int title_under_line_light = 0x7f080c8d;
    public static final int title_under_line_local_live_wallpaper = 0x7f080c8e;
    public static final int titlebar_back = 0x7f080c8f;
    public static final int titleview_back_white = 0x7f080c90;
    public static final int titleview_back_white_new;
    /**
     * titleview_back_white_normal and its _alpha variant are adjacent, at 0x0c92 and 0x0c93.
     */
    public static final int titleview_back_white_normal = 0x7f080c92;
    public static final int titleview_back_white_normal_alpha = 0x7f080c93;
    public static final int titleview_back_with_bg = 0x7f080c94;
    public static final int to_open_bg = 0x7f080c95;
    public static final int toast_view_bg = 0x7f080c96;
    /**
     * The dark and light tooltip frames are adjacent, 0x0c97 then 0x0c98, following the
     * dark-before-light order of their names.
     */
    public static final int tooltip_frame_dark = 0x7f080c97;
    public static final int tooltip_frame_light = 0x7f080c98;
    public static final int top_board_music = 0x7f080c99;
    /**
     * The four top_icon entries are consecutive, so top_icon_k equals 0x7f080c99 plus k, and k = 4
     * gives 0x7f080c9d.
     */
    public static final int top_icon_1 = 0x7f080c9a;
    public static final int top_icon_2 = 0x7f080c9b;
    public static final int top_icon_3 = 0x7f080c9c;
    public static final int top_icon_4 = 0x7f080c9d;
    public static final int top_vip_member = 0x7f080c9e;
    public static final int transparent_mask_img = 0x7f080c9f;
    public static final int try_out_flag = 0x7f080ca0;
    public static final int tv_free_orange = 0x7f080ca1;
    /**
     * Entry 0x0ca2 is skipped between tv_free_orange and up_and_down_sliding_gesture.
     */
    public static final int up_and_down_sliding_gesture = 0x7f080ca3;
    /**
     * The upgrade big icon and the upgrade notification icon each come as a base name plus _ard80
     * and _rom30 variants in three consecutive entries. This class holds no logic that chooses
     * among them.
     */
    public static final int upgrade_big_icon = 0x7f080ca4;
    public static final int upgrade_big_icon_ard80 = 0x7f080ca5;
    public static final int upgrade_big_icon_rom30 = 0x7f080ca6;
    public static final int upgrade_icon_black = 0x7f080ca7;
    public static final int upgrade_icon_light = 0x7f080ca8;
    public static final int upgrade_notification_icon = 0x7f080ca9;
    public static final int upgrade_notification_icon_ard80 = 0x7f080caa;
    public static final int upgrade_notification_icon_rom30 = 0x7f080cab;
    public static final int upgrade_progress_horizontal = 0x7f080cac;
    public static final int user_style_select = 0x7f080cad;
    public static final int video_bg_circle = 0x7f080cae;
    public static final int video_error_bg = 0x7f080caf;
    /**
     * The more-arrow trio puts the base name first, then normal, then pressed, at 0x0cb0 to
     * 0x0cb2.
     */
    public static final int video_exchange_group_more_arrow = 0x7f080cb0;
    public static final int video_exchange_group_more_arrow_normal = 0x7f080cb1;
    public static final int video_exchange_group_more_arrow_pressed = 0x7f080cb2;
    /**
     * Entries jump from 0x0cb2 to 0x0cb6 here, so three indexes lie between the arrow trio and
     * video_ringtone_icon.
     */
    public static final int video_ringtone_icon = 0x7f080cb6;
    public static final int video_shaodow_arrow = 0x7f080cb7;
    /**
     * Fields from here to the end share the vigour_ prefix and span 0x0cb8 through 0x0d66. The
     * span crosses from the 0x0c block into the 0x0d block at
     * vigour_btn_check_light_unchecked_custom_mashup, whose entry is 0x0d00.
     */
    public static final int vigour_activity_title_bar_bg_light = 0x7f080cb8;
    public static final int vigour_activity_title_bar_bg_noline = 0x7f080cb9;
    /**
     * Alert dialog buttons come in three groups of three: background at 0x0cba to 0x0cbc, normal
     * at 0x0cbd to 0x0cbf, and pressed at 0x0cc0 to 0x0cc2. Each group lists cancel, del and ok in
     * that same order, so an ok entry is always two above its cancel entry.
     */
    public static final int vigour_alert_dialog_btn_background_cancel = 0x7f080cba;
    public static final int vigour_alert_dialog_btn_background_del = 0x7f080cbb;
    public static final int vigour_alert_dialog_btn_background_ok = 0x7f080cbc;
    public static final int vigour_alert_dialog_btn_normal_cancel = 0x7f080cbd;
    public static final int vigour_alert_dialog_btn_normal_del = 0x7f080cbe;
    public static final int vigour_alert_dialog_btn_normal_ok = 0x7f080cbf;
    public static final int vigour_alert_dialog_btn_pressed_cancel = 0x7f080cc0;
    public static final int vigour_alert_dialog_btn_pressed_del = 0x7f080cc1;
    public static final int vigour_alert_dialog_btn_pressed_ok = 0x7f080cc2;
    /**
     * Nine dark arrows fill 0x0cc3 to 0x0ccb, and nine light arrows follow at 0x0ccc to 0x0cd4.
     * Light arrow k is therefore its dark arrow plus 9, so arrow 01 goes from 0x0cc3 to 0x0ccc.
     */
    public static final int vigour_arrow_dark_01 = 0x7f080cc3;
    public static final int vigour_arrow_dark_02 = 0x7f080cc4;
    public static final int vigour_arrow_dark_03 = 0x7f080cc5;
    public static final int vigour_arrow_dark_04 = 0x7f080cc6;
    public static final int vigour_arrow_dark_05 = 0x7f080cc7;
    public static final int vigour_arrow_dark_06 = 0x7f080cc8;
    public static final int vigour_arrow_dark_07 = 0x7f080cc9;
    public static final int vigour_arrow_dark_08 = 0x7f080cca;
    public static final int vigour_arrow_dark_09 = 0x7f080ccb;
    public static final int vigour_arrow_light_01 = 0x7f080ccc;
    public static final int vigour_arrow_light_02 = 0x7f080ccd;
    public static final int vigour_arrow_light_03 = 0x7f080cce;
    public static final int vigour_arrow_light_04 = 0x7f080ccf;
    public static final int vigour_arrow_light_05 = 0x7f080cd0;
    public static final int vigour_arrow_light_06 = 0x7f080cd1;
    public static final int vigour_arrow_light_07 = 0x7f080cd2;
    public static final int vigour_arrow_light_08 = 0x7f080cd3;
    public static final int vigour_arrow_light_09 = 0x7f080cd4;
    /**
     * Bool-button entries run without gaps from 0x0cd5 to 0x0cec. A name ending in _os9 sits at
     * the entry right after its counterpart without the suffix, as with off_light at 0x0cd8 and
     * its _os9 form at 0x0cd9.
     */
    public static final int vigour_bbkmoveboolbutton_background = 0x7f080cd5;
    public static final int vigour_bool_btn_bg = 0x7f080cd6;
    public static final int vigour_bool_btn_bg_normal = 0x7f080cd7;
    public static final int vigour_bool_btn_bg_off_light = 0x7f080cd8;
    public static final int vigour_bool_btn_bg_off_light_os9 = 0x7f080cd9;
    public static final int vigour_bool_btn_bg_on_light = 0x7f080cda;
    public static final int vigour_bool_btn_bg_on_light_os9 = 0x7f080cdb;
    public static final int vigour_bool_btn_bg_press = 0x7f080cdc;
    public static final int vigour_bool_btn_hand_disabled_light = 0x7f080cdd;
    public static final int vigour_bool_btn_hand_disabled_light_os9 = 0x7f080cde;
    public static final int vigour_bool_btn_hand_normal_light = 0x7f080cdf;
    public static final int vigour_bool_btn_hand_normal_light_os9 = 0x7f080ce0;
    public static final int vigour_bool_btn_handleft_disabled_light = 0x7f080ce1;
    public static final int vigour_bool_btn_handleft_normal_light = 0x7f080ce2;
    public static final int vigour_bool_btn_handright_disabled_light = 0x7f080ce3;
    public static final int vigour_bool_btn_handright_normal_light = 0x7f080ce4;
    /**
     * The two transition entries here and the off_to_loading and on_to_loading entries below are
     * interleaved with static states by name order. The four transitions therefore sit at 0x0ce5,
     * 0x0ce6, 0x0ce9 and 0x0cec, not in one block.
     */
    public static final int vigour_bool_btn_loaindg_to_off = 0x7f080ce5;
    public static final int vigour_bool_btn_loaindg_to_on = 0x7f080ce6;
    public static final int vigour_bool_btn_off_disable_light = 0x7f080ce7;
    public static final int vigour_bool_btn_off_light = 0x7f080ce8;
    public static final int vigour_bool_btn_off_to_loading = 0x7f080ce9;
    public static final int vigour_bool_btn_on_disable_light = 0x7f080cea;
    public static final int vigour_bool_btn_on_light = 0x7f080ceb;
    public static final int vigour_bool_btn_on_to_loading = 0x7f080cec;
    public static final int vigour_bottom_bar_bg_light = 0x7f080ced;
    /**
     * The vigour_btn_check family spans 0x0cee to 0x0d33. In sub-groups such as withoutpart, the
     * base name comes first, then anim_off and anim_on, then the off and on state drawables, as at
     * 0x0d12 through 0x0d18.
     */
    public static final int vigour_btn_check = 0x7f080cee;
    public static final int vigour_btn_check_all_none_picture_light = 0x7f080cef;
    public static final int vigour_btn_check_all_none_picture_light_anim_off = 0x7f080cf0;
    public static final int vigour_btn_check_all_none_picture_light_anim_on = 0x7f080cf1;
    public static final int vigour_btn_check_all_none_picture_off_normal_light = 0x7f080cf2;
    public static final int vigour_btn_check_all_none_picture_on_normal_light = 0x7f080cf3;
    public static final int vigour_btn_check_dialog_light = 0x7f080cf4;
    public static final int vigour_btn_check_dialog_light_anim_off = 0x7f080cf5;
    public static final int vigour_btn_check_dialog_light_anim_on = 0x7f080cf6;
    public static final int vigour_btn_check_icon = 0x7f080cf7;
    public static final int vigour_btn_check_light = 0x7f080cf8;
    public static final int vigour_btn_check_light_anim_off_flip = 0x7f080cf9;
    public static final int vigour_btn_check_light_anim_off_theme = 0x7f080cfa;
    public static final int vigour_btn_check_light_anim_on_flip = 0x7f080cfb;
    public static final int vigour_btn_check_light_anim_on_theme = 0x7f080cfc;
    public static final int vigour_btn_check_light_checked_custom_mashup = 0x7f080cfd;
    public static final int vigour_btn_check_light_custom_mashup = 0x7f080cfe;
    public static final int vigour_btn_check_light_flip = 0x7f080cff;
    public static final int vigour_btn_check_light_unchecked_custom_mashup = 0x7f080d00;
    /**
     * Off and on states come in disable and normal forms, crossed with dark, light, flip and
     * theme. The off-disable set is dark 0x0d01, light 0x0d02, flip 0x0d03 and theme 0x0d04, and
     * the on-disable set repeats that order eight entries later, at 0x0d09 to 0x0d0c.
     */
    public static final int vigour_btn_check_off_disable_dark = 0x7f080d01;
    public static final int vigour_btn_check_off_disable_light = 0x7f080d02;
    public static final int vigour_btn_check_off_disable_light_flip = 0x7f080d03;
    public static final int vigour_btn_check_off_disable_light_theme = 0x7f080d04;
    public static final int vigour_btn_check_off_normal_dialog_light = 0x7f080d05;
    public static final int vigour_btn_check_off_normal_light = 0x7f080d06;
    public static final int vigour_btn_check_off_normal_light_flip = 0x7f080d07;
    public static final int vigour_btn_check_off_normal_light_theme = 0x7f080d08;
    public static final int vigour_btn_check_on_disable_dark = 0x7f080d09;
    public static final int vigour_btn_check_on_disable_light = 0x7f080d0a;
    public static final int vigour_btn_check_on_disable_light_flip = 0x7f080d0b;
    public static final int vigour_btn_check_on_disable_light_theme = 0x7f080d0c;
    public static final int vigour_btn_check_on_normal_dialog_light = 0x7f080d0d;
    public static final int vigour_btn_check_on_normal_light = 0x7f080d0e;
    public static final int vigour_btn_check_on_normal_light_flip = 0x7f080d0f;
    public static final int vigour_btn_check_on_normal_light_theme = 0x7f080d10;
    public static final int vigour_btn_check_vector = 0x7f080d11;
    public static final int vigour_btn_check_withoutpart_light = 0x7f080d12;
    public static final int vigour_btn_check_withoutpart_light_anim_off = 0x7f080d13;
    public static final int vigour_btn_check_withoutpart_light_anim_on = 0x7f080d14;
    public static final int vigour_btn_check_withoutpart_off_disable_light = 0x7f080d15;
    public static final int vigour_btn_check_withoutpart_off_normal_light = 0x7f080d16;
    public static final int vigour_btn_check_withoutpart_on_disable_light = 0x7f080d17;
    public static final int vigour_btn_check_withoutpart_on_normal_light = 0x7f080d18;
    public static final int vigour_btn_check_withoutpartforpicture_light = 0x7f080d19;
    public static final int vigour_btn_check_withoutpartforpicture_light_anim_off = 0x7f080d1a;
    public static final int vigour_btn_check_withoutpartforpicture_light_anim_on = 0x7f080d1b;
    public static final int vigour_btn_check_withoutpartforpicture_off_normal_light = 0x7f080d1c;
    public static final int vigour_btn_check_withoutpartforpicture_on_normal_light = 0x7f080d1d;
    public static final int vigour_btn_check_withpartandselected_light = 0x7f080d1e;
    public static final int vigour_btn_check_withpartandselected_light_anim_off = 0x7f080d1f;
    public static final int vigour_btn_check_withpartandselected_light_anim_on = 0x7f080d20;
    public static final int vigour_btn_check_withpartandselected_off_disable_light = 0x7f080d21;
    public static final int vigour_btn_check_withpartandselected_off_normal_light = 0x7f080d22;
    public static final int vigour_btn_check_withpartandselected_on_disable_light = 0x7f080d23;
    public static final int vigour_btn_check_withpartandselected_on_normal_light = 0x7f080d24;
    public static final int vigour_btn_check_withpartandselectedforpicture_light = 0x7f080d25;
    public static final int vigour_btn_check_withpartandselectedforpicture_light_anim_off = 0x7f080d26;
    public static final int vigour_btn_check_withpartandselectedforpicture_light_anim_on = 0x7f080d27;
    public static final int vigour_btn_check_withpartandselectedforpicture_off_normal_light = 0x7f080d28;
    public static final int vigour_btn_check_withpartandselectedforpicture_on_normal_light = 0x7f080d29;
    public static final int vigour_btn_check_withpartandunselected_light = 0x7f080d2a;
    public static final int vigour_btn_check_withpartandunselected_light_anim_off = 0x7f080d2b;
    public static final int vigour_btn_check_withpartandunselected_light_anim_on = 0x7f080d2c;
    public static final int vigour_btn_check_withpartandunselected_off_normal_light = 0x7f080d2d;
    public static final int vigour_btn_check_withpartandunselected_on_normal_light = 0x7f080d2e;
    public static final int vigour_btn_check_withpartandunselectedforpicture_light = 0x7f080d2f;
    public static final int vigour_btn_check_withpartandunselectedforpicture_light_anim_off = 0x7f080d30;
    public static final int vigour_btn_check_withpartandunselectedforpicture_light_anim_on = 0x7f080d31;
    public static final int vigour_btn_check_withpartandunselectedforpicture_off_normal_light = 0x7f080d32;
    public static final int vigour_btn_check_withpartandunselectedforpicture_on_normal_light = 0x7f080d33;
    /**
     * Default buttons come in a regular size at 0x0d34 to 0x0d37 and a small size at 0x0d38 to
     * 0x0d3b. Name sorting puts the regular base name first, but it puts the small base name
     * second, after its disable form.
     */
    public static final int vigour_btn_default_light = 0x7f080d34;
    public static final int vigour_btn_default_normal_disable_light = 0x7f080d35;
    public static final int vigour_btn_default_normal_light = 0x7f080d36;
    public static final int vigour_btn_default_pressed_light = 0x7f080d37;
    public static final int vigour_btn_default_small_disable_light = 0x7f080d38;
    public static final int vigour_btn_default_small_light = 0x7f080d39;
    public static final int vigour_btn_default_small_normal_light = 0x7f080d3a;
    public static final int vigour_btn_default_small_pressed_light = 0x7f080d3b;
    /**
     * Dialog close states pair dark then light for each of disable, normal and pressed, giving six
     * entries from 0x0d3c to 0x0d41. In each pair the light form is one above its dark form.
     */
    public static final int vigour_btn_dialog_close_disable_dark = 0x7f080d3c;
    public static final int vigour_btn_dialog_close_disable_light = 0x7f080d3d;
    public static final int vigour_btn_dialog_close_normal_dark = 0x7f080d3e;
    public static final int vigour_btn_dialog_close_normal_light = 0x7f080d3f;
    public static final int vigour_btn_dialog_close_pressed_dark = 0x7f080d40;
    public static final int vigour_btn_dialog_close_pressed_light = 0x7f080d41;
    public static final int vigour_btn_hightlight_background = 0x7f080d42;
    public static final int vigour_btn_hightlight_background_normal = 0x7f080d43;
    public static final int vigour_btn_hightlight_background_pressed = 0x7f080d44;
    public static final int vigour_btn_list_search_delete_light = 0x7f080d45;
    public static final int vigour_btn_normal_background = 0x7f080d46;
    public static final int vigour_btn_panel_light = 0x7f080d47;
    /**
     * Each radio drawable with an _os_2_0 counterpart in the anim group has that counterpart at
     * the next entry, as with anim_off at 0x0d49 and its suffixed form at 0x0d4a. The base pair is
     * split, though: the base name is at 0x0d48 and its _os_2_0 form is at 0x0d4d, after both anim
     * pairs.
     */
    public static final int vigour_btn_radio_light = 0x7f080d48;
    public static final int vigour_btn_radio_light_anim_off = 0x7f080d49;
    public static final int vigour_btn_radio_light_anim_off_os_2_0 = 0x7f080d4a;
    public static final int vigour_btn_radio_light_anim_on = 0x7f080d4b;
    public static final int vigour_btn_radio_light_anim_on_os_2_0 = 0x7f080d4c;
    public static final int vigour_btn_radio_light_os_2_0 = 0x7f080d4d;
    public static final int vigour_btn_radio_off_disable_light = 0x7f080d4e;
    public static final int vigour_btn_radio_off_disable_light_os_2_0 = 0x7f080d4f;
    public static final int vigour_btn_radio_off_normal_light = 0x7f080d50;
    public static final int vigour_btn_radio_off_normal_light_os_2_0 = 0x7f080d51;
    public static final int vigour_btn_radio_on_disable_light = 0x7f080d52;
    public static final int vigour_btn_radio_on_disable_light_os_2_0 = 0x7f080d53;
    public static final int vigour_btn_radio_on_normal_light = 0x7f080d54;
    public static final int vigour_btn_radio_on_normal_light_os_2_0 = 0x7f080d55;
    public static final int vigour_btn_search_title_back_center_personal_light = 0x7f080d56;
    public static final int vigour_btn_title_back_center_personal_light = 0x7f080d57;
    /**
     * Entry 0x0d58 is skipped just before this field. From here to the end of the class the
     * entries are consecutive.
     */
    public static final int vigour_btn_title_back_center_personal_light_only_daylight = 0x7f080d59;
    public static final int vigour_btn_title_back_center_personal_normal_light = 0x7f080d5a;
    public static final int vigour_btn_title_back_center_personal_normal_light_alpha = 0x7f080d5b;
    public static final int vigour_btn_title_back_center_white_light = 0x7f080d5c;
    public static final int vigour_btn_title_back_disable_light = 0x7f080d5d;
    public static final int vigour_btn_title_back_white_normal_light = 0x7f080d5e;
    public static final int vigour_btn_title_bar_medium = 0x7f080d5f;
    /**
     * The title-create entries run from the center_personal form and its normal form to disable,
     * normal and pressed, filling 0x0d60 to 0x0d64.
     */
    public static final int vigour_btn_title_create_center_personal_light = 0x7f080d60;
    public static final int vigour_btn_title_create_center_personal_normal_light = 0x7f080d61;
    public static final int vigour_btn_title_create_disable = 0x7f080d62;
    public static final int vigour_btn_title_create_normal = 0x7f080d63;
    public static final int vigour_btn_title_create_pressed = 0x7f080d64;
    public static final int vigour_btn_title_default = 0x7f080d65;
    /**
     * The class ends at entry 0x0d66, which is 3430 in decimal. Together with the first entry,
     * 0x0c07 (3079), this keeps every initialised ID here within a span of 352 indexes inside type
     * 0x08.
     */
    public static final int vigour_btn_title_disable = 0x7f080d66;
}
