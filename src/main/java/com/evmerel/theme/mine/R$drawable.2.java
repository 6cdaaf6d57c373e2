/*
 * Maps drawable resource names to the integer IDs Android uses to look them up, as a holder of
 * public static final int constants with no behaviour. Every value shares the 0x7f08 high half, so
 * in the platform's 0xPPTTEEEE resource ID layout only the low 16-bit entry number differs. IDs
 * ascend in the same order as the names are declared. Most constants carry their value in the
 * declaration, while the rest are blank finals that the static initializer at the end fills in
 * once, when the class is initialized. Nothing here changes after class initialization; other code
 * only reads these fields.
 */
package com.evmerel.theme.mine;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated. The dollar sign is part of the identifier, so source refers to the class as
 * R$drawable and to a constant as, for example, R$drawable.bg_vip.
 */
public final class R$drawable {

    /**
     * This field and the other declarations without an initializer, down to
     * vigour_ic_btn_arrow_normal_light plus vigour_window_bg_light, are blank finals. Java
     * requires each to be assigned exactly once in the static block. Because the value is not a
     * constant expression, callers read it from this class at run time and cannot use it as a
     * switch case label. Here the static block sets 0x7f0805e9.
     */
    public static final int account_bg_overseas;

    /**
     * The static block assigns in declaration order, so the account_ group gets low halves 0x5e9,
     * 0x5eb, 0x5ec and 0x5ed, still ascending in name order.
     */
    public static final int account_icon_default_monster;

    public static final int account_icon_default_overseas;

    public static final int account_icon_frame;

    /**
     * bg_normal and bg_vip take adjacent entries, 0x628 and 0x629. Adjacency is only a property of
     * the assigned IDs, so reference each field directly rather than deriving one ID from another
     * by arithmetic.
     */
    public static final int bg_normal;

    public static final int bg_vip;

    public static final int btn_theme_settings;

    public static final int btn_theme_settings_nor;

    public static final int empty_pic_no_mixture_svg;

    public static final int exchange_record;

    public static final int ic_choose;

    public static final int ic_default_avatar_back;

    /**
     * For ic_delete_icon the value is 0x7f0807b1, and its low half, 0x07b1, is decimal 1969. Only
     * this 16-bit entry part varies inside the class.
     */
    public static final int ic_delete_icon;

    public static final int ic_gift_certificate_local_fragment;

    public static final int ic_gold_local_fragment;

    public static final int ic_local_list_icon_collect_svg_back;

    public static final int ic_local_list_icon_exchange_svg_back;

    public static final int ic_local_list_icon_payed_svg_back;

    /**
     * The three monster_svg icons, for font, theme and wallpaper, hold consecutive entries 0x820,
     * 0x821 and 0x822 in the alphabetical order of their names.
     */
    public static final int ic_local_list_item_font_normal_monster_svg;

    public static final int ic_local_list_item_theme_normal_monster_svg;

    public static final int ic_local_list_item_wallpaper_normal_monster_svg;

    public static final int ic_points_local_fragment;

    public static final int ic_question_prompt_diagram;

    public static final int ic_resource_exchange_local_fragment;

    public static final int ic_select_icon;

    public static final int ic_video_sound_n;

    public static final int ic_vip_18dp_f;

    public static final int ic_vip_18dp_n;

    public static final int ic_vip_exchange_local_fragment;

    public static final int img_bar_vip_bg;

    public static final int local_bg_normal;

    public static final int local_info_bg_monster;

    /**
     * Each local_item_ constant has a plain form and a _monster form, such as clock at 0x942 and
     * 0x943. Every form is a separate resource with its own ID, so a caller chooses between them
     * only by which field it passes.
     */
    public static final int local_item_clock_normal;

    public static final int local_item_clock_normal_monster;

    public static final int local_item_font_normal;

    public static final int local_item_font_normal_monster;

    public static final int local_item_gold_points_merge_background_vip;

    public static final int local_item_layout_background_vip;

    public static final int local_item_ring_normal;

    public static final int local_item_ring_normal_monster;

    public static final int local_item_skin_normal;

    public static final int local_item_skin_normal_svg;

    public static final int local_item_theme_normal;

    public static final int local_item_theme_normal_monster;

    public static final int local_item_unlock_normal;

    public static final int local_item_unlock_normal_monster;

    public static final int local_item_wallpaper_normal;

    public static final int local_item_wallpaper_normal_monster;

    /**
     * The local_list_icon_ entries ascend with their names, from aifont at 0x958 to vfans_card at
     * 0x969. A new field still compiles even if its value breaks this order, because nothing here
     * checks it.
     */
    public static final int local_list_icon_aifont;

    public static final int local_list_icon_browse;

    public static final int local_list_icon_collect;

    public static final int local_list_icon_diy;

    public static final int local_list_icon_event_prizes;

    public static final int local_list_icon_exchange;

    public static final int local_list_icon_follow;

    public static final int local_list_icon_game;

    public static final int local_list_icon_payed;

    public static final int local_list_icon_usb;

    public static final int local_list_icon_vfans_card;

    public static final int local_list_item_layout_arrow_right;

    /**
     * msg_box_empty (0x9ab) and msgbox_infostate_bg (0x9b1) differ in spelling by one underscore.
     * Both spellings exist only as separate fields, so a mistyped reference fails to compile
     * rather than selecting the wrong image.
     */
    public static final int msg_box_empty;

    public static final int msgbox_infostate_bg;

    public static final int network_anomaly_icon_svg;

    public static final int network_not_connected_icon_svg;

    /**
     * The four svg_local_top_icon_ IDs run from 0xc56 to 0xc59, one apart. The name mesage is used
     * as it stands, and renaming it means changing every reference, because references bind to the
     * field name.
     */
    public static final int svg_local_top_icon_collect;

    public static final int svg_local_top_icon_diy;

    public static final int svg_local_top_icon_mesage;

    public static final int svg_local_top_icon_payed;

    /**
     * These two values, 0xd57 and 0xda9, are the last blank finals in declaration order. 0xda9 is
     * below the 0xee7 that starts the initialized run, so the ascending order holds across the
     * switch from blank to initialized declarations.
     */
    public static final int vigour_btn_title_back_center_personal_light;

    public static final int vigour_ic_btn_arrow_normal_light;

    /**
     * From here on, declarations carry their initializer, which makes each one a compile-time
     * constant. javac copies 0x7f080ee7 directly into every class that reads it, so changing the
     * value here without recompiling those classes leaves them using the old number. Such a
     * constant can also serve as a switch case label.
     */
    public static final int vigour_switch_state_uncheck_disable_os2_0=0x7f080ee7;

    public static final int vigour_switch_state_uncheck_os2_0=0x7f080ee8;

    public static final int vigour_switch_thumb_os2_0=0x7f080ee9;

    public static final int vigour_switch_thumb_state_off_os2_0=0x7f080eea;

    public static final int vigour_switch_thumb_state_on_os2_0=0x7f080eeb;

    public static final int vigour_switch_track_os2_0=0x7f080eec;

    public static final int vigour_switch_track_state_disable_light_os2_0=0x7f080eed;

    public static final int vigour_switch_track_state_off_light_os2_0=0x7f080eee;

    public static final int vigour_switch_track_state_on_light_os2_0=0x7f080eef;

    /**
     * vigour_text_cursor, at 0xef0, follows the nine vigour_switch_ constants that occupy 0xee7
     * through 0xeef one entry apart.
     */
    public static final int vigour_text_cursor=0x7f080ef0;

    public static final int vigour_textfield_default_fullscreen=0x7f080ef1;

    public static final int vigour_textfield_disabled_light=0x7f080ef2;

    public static final int vigour_textfield_normal_light=0x7f080ef3;

    public static final int vigour_textfield_selected_light=0x7f080ef4;

    public static final int vigour_tips_background=0x7f080ef5;

    public static final int vigour_title_back_white_light=0x7f080ef6;

    public static final int vigour_toolbar_background=0x7f080ef7;

    public static final int vigour_uncheck=0x7f080ef8;

    public static final int vigour_uncheck_vector=0x7f080ef9;

    public static final int vigour_wallpaper_title_back_center_white_light=0x7f080efa;

    public static final int vigour_wallpaper_title_right_white_light=0x7f080efb;

    /**
     * This is the one blank final in the middle of the initialized run. The static block gives it
     * 0x7f080efc, exactly between vigour_wallpaper_title_right_white_light at 0x7f080efb and
     * vip_area_tab_bg at 0x7f080efd, which keeps the ascending order. Unlike its neighbours, it is
     * not a compile-time constant and is read from this class at run time.
     */
    public static final int vigour_window_bg_light;

    public static final int vip_area_tab_bg=0x7f080efd;

    public static final int vip_bg=0x7f080efe;

    public static final int vip_look_bg=0x7f080eff;

    /**
     * The three vip_retain_ IDs are consecutive, from 0x7f080f02 to 0x7f080f04. Like every value
     * here, they are positive ints, because the high byte 0x7f is below 0x80.
     */
    public static final int vip_retain_card_bottom_half=0x7f080f02;

    public static final int vip_retain_card_top_half=0x7f080f03;

    public static final int vip_retain_renew_btn_bg=0x7f080f04;

    /**
     * The six vip_select_ radio drawables take 0xf05 through 0xf0a. After radio_, light sorts
     * before off and on, so the two anim entries come first at 0xf05 and 0xf06, followed by the
     * off pair and then the on pair.
     */
    public static final int vip_select_vigour_btn_radio_light_anim_off_os_2_0=0x7f080f05;

    public static final int vip_select_vigour_btn_radio_light_anim_on_os_2_0=0x7f080f06;

    public static final int vip_select_vigour_btn_radio_off_disable_light_os_2_0=0x7f080f07;

    public static final int vip_select_vigour_btn_radio_off_normal_light_os_2_0=0x7f080f08;

    public static final int vip_select_vigour_btn_radio_on_disable_light_os_2_0=0x7f080f09;

    public static final int vip_select_vigour_btn_radio_on_normal_light_os_2_0=0x7f080f0a;

    public static final int vip_service_type_select_icon=0x7f080f0b;

    public static final int vip_seven_fold_label_background=0x7f080f0c;

    /**
     * The vivo_ad_ run spans 0x7f080f0d to 0x7f080f48: 60 constants in 60 consecutive entries,
     * from 0x48 minus 0x0d plus one.
     */
    public static final int vivo_ad_barrage_text_drawable=0x7f080f0d;

    public static final int vivo_ad_big_button_background_drawable=0x7f080f0e;

    public static final int vivo_ad_bottom_button_wipes=0x7f080f0f;

    public static final int vivo_ad_close=0x7f080f10;

    public static final int vivo_ad_download_progress=0x7f080f11;

    public static final int vivo_ad_ending_button_download_drawable=0x7f080f12;

    public static final int vivo_ad_ending_replay=0x7f080f13;

    public static final int vivo_ad_ending_replay_drawable=0x7f080f14;

    public static final int vivo_ad_feed_big_no_image_background_dark_mode_drawable=0x7f080f15;

    public static final int vivo_ad_feed_big_no_image_background_drawable=0x7f080f16;

    public static final int vivo_ad_feed_no_image_background_drawable=0x7f080f17;

    public static final int vivo_ad_goto_download=0x7f080f18;

    /**
     * Base, _day and _night variants sit side by side at 0xf19, 0xf1a and 0xf1b, with labe_bottoml
     * spelled as it stands. Each variant is its own ID, so day or night is selected only by the
     * field a caller picks.
     */
    public static final int vivo_ad_labe_bottoml_drawable=0x7f080f19;

    public static final int vivo_ad_labe_bottoml_drawable_day=0x7f080f1a;

    public static final int vivo_ad_labe_bottoml_drawable_night=0x7f080f1b;

    public static final int vivo_ad_label_drawable=0x7f080f1c;

    public static final int vivo_ad_list_big_no_image_background_dark_mode_drawable=0x7f080f1d;

    public static final int vivo_ad_list_big_no_image_background_drawable=0x7f080f1e;

    public static final int vivo_ad_list_dislike_dark_icon=0x7f080f1f;

    public static final int vivo_ad_list_dislike_icon=0x7f080f20;

    public static final int vivo_ad_list_dsp_name_border=0x7f080f21;

    public static final int vivo_ad_list_dsp_name_dark_mode_border=0x7f080f22;

    public static final int vivo_ad_list_ending_button_download_drawable=0x7f080f23;

    public static final int vivo_ad_list_no_silent_icon=0x7f080f24;

    public static final int vivo_ad_list_silent_icon=0x7f080f25;

    public static final int vivo_ad_list_small_no_image_background_dark_mode_drawable=0x7f080f26;

    public static final int vivo_ad_list_small_no_image_background_drawable=0x7f080f27;

    public static final int vivo_ad_list_video_rectangle=0x7f080f28;

    public static final int vivo_ad_load_native_video_progress=0x7f080f29;

    public static final int vivo_ad_load_video_progress=0x7f080f2a;

    public static final int vivo_ad_loading=0x7f080f2b;

    public static final int vivo_ad_loading_video=0x7f080f2c;

    public static final int vivo_ad_logo_img=0x7f080f2d;

    public static final int vivo_ad_no_net_drawable=0x7f080f2e;

    public static final int vivo_ad_no_network_drawable=0x7f080f2f;

    public static final int vivo_ad_pause=0x7f080f30;

    public static final int vivo_ad_pkg_default_icon=0x7f080f31;

    public static final int vivo_ad_play=0x7f080f32;

    public static final int vivo_ad_point_description_background_drawable=0x7f080f33;

    public static final int vivo_ad_popular=0x7f080f34;

    public static final int vivo_ad_popular_day=0x7f080f35;

    public static final int vivo_ad_popular_night=0x7f080f36;

    public static final int vivo_ad_rating_dark_new=0x7f080f37;

    public static final int vivo_ad_rating_light_new=0x7f080f38;

    public static final int vivo_ad_replay=0x7f080f39;

    public static final int vivo_ad_scaling=0x7f080f3a;

    /**
     * skip_btn_click, skip_btn_normal and skip_btn_selector take 0xf3b, 0xf3c and 0xf3d, each a
     * separate ID.
     */
    public static final int vivo_ad_sdk_skip_btn_click=0x7f080f3b;

    public static final int vivo_ad_sdk_skip_btn_normal=0x7f080f3c;

    public static final int vivo_ad_sdk_skip_btn_selector=0x7f080f3d;

    public static final int vivo_ad_shape_round_6=0x7f080f3e;

    public static final int vivo_ad_small_button_download_drawable=0x7f080f3f;

    public static final int vivo_ad_small_button_wipes=0x7f080f40;

    public static final int vivo_ad_tag_drawable=0x7f080f41;

    public static final int vivo_ad_tag_drawable_day=0x7f080f42;

    public static final int vivo_ad_tag_drawable_night=0x7f080f43;

    public static final int vivo_ad_total_time_drawable=0x7f080f44;

    public static final int vivo_ad_vbarrage_text_drawable=0x7f080f45;

    public static final int vivo_ad_video_btn_round_bg=0x7f080f46;

    public static final int vivo_ad_video_pause=0x7f080f47;

    public static final int vivo_ad_webview_progress=0x7f080f48;

    public static final int vivo_btn_default_small=0x7f080f49;

    public static final int vivo_btn_default_small_normal=0x7f080f4a;

    public static final int vivo_btn_default_small_normal_disable=0x7f080f4b;

    public static final int vivo_btn_default_small_pressed=0x7f080f4c;

    public static final int vivo_btn_title_tab_right_orange_normal=0x7f080f4d;

    public static final int vivo_btn_title_tab_right_orange_pressed=0x7f080f4e;

    public static final int vivo_button_orange_background=0x7f080f4f;

    public static final int vivo_button_orange_rounded_corners_background=0x7f080f50;

    public static final int vivo_dialog_black=0x7f080f51;

    public static final int vivo_divider_horizontal_light=0x7f080f52;

    public static final int vivo_goto_download=0x7f080f53;

    public static final int vivo_goto_eye=0x7f080f54;

    public static final int vivo_goto_grid=0x7f080f55;

    public static final int vivo_goto_web=0x7f080f56;

    public static final int vivo_list_search_bar_bg=0x7f080f57;

    public static final int vivo_list_search_delete_image=0x7f080f58;

    public static final int vivo_list_search_edit_bg=0x7f080f59;

    public static final int vivo_list_search_image=0x7f080f5a;

    public static final int vivo_list_selector_background_transition=0x7f080f5b;

    /**
     * The five _ard80 frames, numbered 0 to 4, take 0xf5c to 0xf60, so frame n has entry 0xf5c
     * plus n. That holds only because of how these IDs fell, so index a list of the fields rather
     * than adding n to an ID.
     */
    public static final int vivo_noti_download_anim_0_ard80=0x7f080f5c;

    public static final int vivo_noti_download_anim_1_ard80=0x7f080f5d;

    public static final int vivo_noti_download_anim_2_ard80=0x7f080f5e;

    public static final int vivo_noti_download_anim_3_ard80=0x7f080f5f;

    public static final int vivo_noti_download_anim_4_ard80=0x7f080f60;

    /**
     * In the color_ and white_ groups, each numbered frame is directly followed by its _rom3
     * variant. For example, color_1 is 0xf63 and color_1_rom3 is 0xf64. Together the two groups
     * take 20 consecutive entries, 0xf61 through 0xf74.
     */
    public static final int vivo_noti_download_anim_color_0=0x7f080f61;

    public static final int vivo_noti_download_anim_color_0_rom3=0x7f080f62;

    public static final int vivo_noti_download_anim_color_1=0x7f080f63;

    public static final int vivo_noti_download_anim_color_1_rom3=0x7f080f64;

    public static final int vivo_noti_download_anim_color_2=0x7f080f65;

    public static final int vivo_noti_download_anim_color_2_rom3=0x7f080f66;

    public static final int vivo_noti_download_anim_color_3=0x7f080f67;

    public static final int vivo_noti_download_anim_color_3_rom3=0x7f080f68;

    public static final int vivo_noti_download_anim_color_4=0x7f080f69;

    public static final int vivo_noti_download_anim_color_4_rom3=0x7f080f6a;

    public static final int vivo_noti_download_anim_white_0=0x7f080f6b;

    public static final int vivo_noti_download_anim_white_0_rom3=0x7f080f6c;

    public static final int vivo_noti_download_anim_white_1=0x7f080f6d;

    public static final int vivo_noti_download_anim_white_1_rom3=0x7f080f6e;

    public static final int vivo_noti_download_anim_white_2=0x7f080f6f;

    public static final int vivo_noti_download_anim_white_2_rom3=0x7f080f70;

    public static final int vivo_noti_download_anim_white_3=0x7f080f71;

    public static final int vivo_noti_download_anim_white_3_rom3=0x7f080f72;

    public static final int vivo_noti_download_anim_white_4=0x7f080f73;

    public static final int vivo_noti_download_anim_white_4_rom3=0x7f080f74;

    public static final int vivo_popup_inline_error_above=0x7f080f75;

    public static final int vivo_popup_inline_error_above_am=0x7f080f76;

    public static final int vivo_preference_background_color=0x7f080f77;

    /**
     * The vivo_push_ icons, 0xf78 to 0xf84, mostly pair an icon with a notifyicon per suffix, such
     * as ard8_icon at 0xf78 with ard8_notifyicon at 0xf79. The icon_ard8 colour variants sit
     * between them in name order.
     */
    public static final int vivo_push_ard8_icon=0x7f080f78;

    public static final int vivo_push_ard8_notifyicon=0x7f080f79;

    public static final int vivo_push_ard9_icon=0x7f080f7a;

    public static final int vivo_push_ard9_notifyicon=0x7f080f7b;

    public static final int vivo_push_icon=0x7f080f7c;

    public static final int vivo_push_icon_ard8=0x7f080f7d;

    public static final int vivo_push_icon_black_ard8=0x7f080f7e;

    public static final int vivo_push_icon_white_ard8=0x7f080f7f;

    public static final int vivo_push_notifyicon=0x7f080f80;

    public static final int vivo_push_rom25_icon=0x7f080f81;

    public static final int vivo_push_rom25_notifyicon=0x7f080f82;

    public static final int vivo_push_rom3_icon=0x7f080f83;

    public static final int vivo_push_rom3_notifyicon=0x7f080f84;

    public static final int vivo_ring_download_normal=0x7f080f85;

    public static final int vivo_titlebar_right=0x7f080f86;

    /**
     * Within the vivo_upgrade_ constants the IDs ascend but step by more than one in places. For
     * example, checkbox_press is 0xf89 and dialog_cancel_normal is 0xf94, so no value here can be
     * inferred from its neighbours.
     */
    public static final int vivo_upgrade_checkbox_normal=0x7f080f88;

    public static final int vivo_upgrade_checkbox_press=0x7f080f89;

    public static final int vivo_upgrade_dialog_cancel_normal=0x7f080f94;

    public static final int vivo_upgrade_dialog_cancel_press=0x7f080f95;

    public static final int vivo_upgrade_dialog_ok_normal=0x7f080f96;

    public static final int vivo_upgrade_dialog_ok_press=0x7f080f97;

    public static final int vivo_upgrade_download_notification_icon=0x7f080f9d;

    public static final int vivo_upgrade_download_notification_icon_1=0x7f080f9e;

    public static final int vivo_upgrade_download_notification_icon_black=0x7f080fa0;

    public static final int vivo_upgrade_download_notification_icon_image=0x7f080fa1;

    public static final int vivo_upgrade_download_notification_icon_white=0x7f080fa3;

    /**
     * The three indeterminate progress frames are consecutive at 0xfb8, 0xfb9 and 0xfba. Their
     * names number them 1 to 3, not from 0 as the download animation frames are.
     */
    public static final int vivo_upgrade_progressbar_indeterminate1=0x7f080fb8;

    public static final int vivo_upgrade_progressbar_indeterminate2=0x7f080fb9;

    public static final int vivo_upgrade_progressbar_indeterminate3=0x7f080fba;

    public static final int vivo_upgrade_stat_sys_download_android8=0x7f080fbb;

    /**
     * The wallpaper_ constants run from 0xfc1 to 0xfe5 with no step larger than one: 37 entries.
     * Paired _black names, such as foot_view_bg at 0xfc7 and foot_view_black_bg at 0xfc8, are
     * distinct IDs.
     */
    public static final int wallpaper_bbkstyle_bg=0x7f080fc1;

    public static final int wallpaper_bottom_bg=0x7f080fc2;

    public static final int wallpaper_bottom_mask_bg=0x7f080fc3;

    public static final int wallpaper_category_cover=0x7f080fc4;

    public static final int wallpaper_category_live=0x7f080fc5;

    public static final int wallpaper_cover_preview_default=0x7f080fc6;

    public static final int wallpaper_foot_view_bg=0x7f080fc7;

    public static final int wallpaper_foot_view_black_bg=0x7f080fc8;

    public static final int wallpaper_foot_view_left_bg=0x7f080fc9;

    public static final int wallpaper_foot_view_left_black_bg=0x7f080fca;

    public static final int wallpaper_foot_view_right_bg=0x7f080fcb;

    public static final int wallpaper_foot_view_right_black_bg=0x7f080fcc;

    public static final int wallpaper_makupview_bottom_bg=0x7f080fcd;

    /**
     * Each markup action has its own ID, and the _black variants directly follow their plain
     * names. For example, cancel is 0xfcf and cancel_black is 0xfd0.
     */
    public static final int wallpaper_markup_apply=0x7f080fce;

    public static final int wallpaper_markup_cancel=0x7f080fcf;

    public static final int wallpaper_markup_cancel_black=0x7f080fd0;

    public static final int wallpaper_markup_collected=0x7f080fd1;

    public static final int wallpaper_markup_continue=0x7f080fd2;

    public static final int wallpaper_markup_delete=0x7f080fd3;

    public static final int wallpaper_markup_delete_black=0x7f080fd4;

    public static final int wallpaper_markup_download=0x7f080fd5;

    public static final int wallpaper_markup_download_cancel=0x7f080fd6;

    public static final int wallpaper_markup_notcollect=0x7f080fd7;

    public static final int wallpaper_markup_notcollect_black=0x7f080fd8;

    public static final int wallpaper_markup_pause=0x7f080fd9;

    public static final int wallpaper_markup_preview=0x7f080fda;

    public static final int wallpaper_markup_preview_black=0x7f080fdb;

    public static final int wallpaper_markup_update=0x7f080fdc;

    public static final int wallpaper_price_tag_background=0x7f080fdd;

    /**
     * The slider, slider_bg, slider_n and slider_p constants take 0xfde to 0xfe1 in that name
     * order.
     */
    public static final int wallpaper_slider=0x7f080fde;

    public static final int wallpaper_slider_bg=0x7f080fdf;

    public static final int wallpaper_slider_n=0x7f080fe0;

    public static final int wallpaper_slider_p=0x7f080fe1;

    public static final int wallpaper_title_background=0x7f080fe2;

    public static final int wallpaper_title_bg=0x7f080fe3;

    public static final int wallpaper_vip_seven_fold_label_background=0x7f080fe4;

    public static final int wallpaper_voucher_label_background=0x7f080fe5;

    /**
     * water_dark_mode_clock_frame (0xfe6) and waterfall_item_img_stroke (0xfe7) keep the order
     * because water_ sorts before waterfall.
     */
    public static final int water_dark_mode_clock_frame=0x7f080fe6;

    public static final int waterfall_item_img_stroke=0x7f080fe7;

    /**
     * The webview_sdk_ IDs span 0xfe9 to 0xffa: 18 consecutive entries, matching the 18
     * declarations.
     */
    public static final int webview_sdk_default_icon=0x7f080fe9;

    public static final int webview_sdk_error_blue_textview_bg_pressed=0x7f080fea;

    public static final int webview_sdk_error_blue_textview_round_border_selector=0x7f080feb;

    public static final int webview_sdk_ic_invalid_url=0x7f080fec;

    public static final int webview_sdk_ic_title_back_arrow_white=0x7f080fed;

    public static final int webview_sdk_network_abnormal_status_error_image=0x7f080fee;

    public static final int webview_sdk_network_abnormal_status_slow_image=0x7f080fef;

    public static final int webview_sdk_network_abnormal_status_wlan_not_confirm_image=0x7f080ff0;

    public static final int webview_sdk_network_abnormal_status_wlan_not_work_image=0x7f080ff1;

    public static final int webview_sdk_network_abnormal_status_wlan_signal_weak_image=0x7f080ff2;

    public static final int webview_sdk_network_error_svg=0x7f080ff3;

    public static final int webview_sdk_news_detail_error_blue_textview_bg=0x7f080ff4;

    public static final int webview_sdk_round_both_end_bg_blue=0x7f080ff5;

    public static final int webview_sdk_share=0x7f080ff6;

    public static final int webview_sdk_share_icon=0x7f080ff7;

    public static final int webview_sdk_webprogress_head=0x7f080ff8;

    public static final int webview_sdk_webprogress_highlight=0x7f080ff9;

    public static final int webview_sdk_webprogress_tail=0x7f080ffa;

    /**
     * This is the highest value in the class, 0x7f080ffb, whose entry number 0xffb is 4091 in
     * decimal.
     */
    public static final int white_rounded_background=0x7f080ffb;

    static {
        // Runs once, when the class is first initialized and before any of these fields can be
        // read through R$drawable. Each assignment is the only one its field receives, and
        // removing one is a compile error, because a blank static final must be definitely
        // assigned. The lowest value in the class, 0x7f0805e9, comes first.
        account_bg_overseas=0x7f0805e9;
        account_icon_default_monster=0x7f0805eb;
        account_icon_default_overseas=0x7f0805ec;
        account_icon_frame=0x7f0805ed;
        bg_normal=0x7f080628;
        bg_vip=0x7f080629;
        btn_theme_settings=0x7f080646;
        btn_theme_settings_nor=0x7f080647;
        empty_pic_no_mixture_svg=0x7f0806ed;
        exchange_record=0x7f0806f9;
        ic_choose=0x7f080799;
        ic_default_avatar_back=0x7f0807ac;
        ic_delete_icon=0x7f0807b1;
        ic_gift_certificate_local_fragment=0x7f0807e5;
        ic_gold_local_fragment=0x7f0807e7;
        ic_local_list_icon_collect_svg_back=0x7f08081d;
        ic_local_list_icon_exchange_svg_back=0x7f08081e;
        ic_local_list_icon_payed_svg_back=0x7f08081f;
        ic_local_list_item_font_normal_monster_svg=0x7f080820;
        ic_local_list_item_theme_normal_monster_svg=0x7f080821;
        ic_local_list_item_wallpaper_normal_monster_svg=0x7f080822;
        ic_points_local_fragment=0x7f080840;
        ic_question_prompt_diagram=0x7f080845;
        ic_resource_exchange_local_fragment=0x7f080850;
        ic_select_icon=0x7f08085a;
        ic_video_sound_n=0x7f0808b8;
        ic_vip_18dp_f=0x7f0808bb;
        ic_vip_18dp_n=0x7f0808bc;
        ic_vip_exchange_local_fragment=0x7f0808c2;
        img_bar_vip_bg=0x7f0808e8;
        local_bg_normal=0x7f080939;
        local_info_bg_monster=0x7f080940;
        local_item_clock_normal=0x7f080942;
        local_item_clock_normal_monster=0x7f080943;
        local_item_font_normal=0x7f080945;
        local_item_font_normal_monster=0x7f080946;
        local_item_gold_points_merge_background_vip=0x7f080947;
        local_item_layout_background_vip=0x7f080949;
        local_item_ring_normal=0x7f08094b;
        local_item_ring_normal_monster=0x7f08094c;
        local_item_skin_normal=0x7f08094d;
        local_item_skin_normal_svg=0x7f08094e;
        local_item_theme_normal=0x7f08094f;
        local_item_theme_normal_monster=0x7f080950;
        local_item_unlock_normal=0x7f080952;
        local_item_unlock_normal_monster=0x7f080953;
        local_item_wallpaper_normal=0x7f080956;
        local_item_wallpaper_normal_monster=0x7f080957;
        local_list_icon_aifont=0x7f080958;
        local_list_icon_browse=0x7f080959;
        local_list_icon_collect=0x7f08095a;
        local_list_icon_diy=0x7f08095c;
        local_list_icon_event_prizes=0x7f08095d;
        local_list_icon_exchange=0x7f08095e;
        local_list_icon_follow=0x7f080960;
        local_list_icon_game=0x7f080961;
        local_list_icon_payed=0x7f080963;
        local_list_icon_usb=0x7f080968;
        local_list_icon_vfans_card=0x7f080969;
        local_list_item_layout_arrow_right=0x7f08096b;
        msg_box_empty=0x7f0809ab;
        msgbox_infostate_bg=0x7f0809b1;
        network_anomaly_icon_svg=0x7f0809c3;
        network_not_connected_icon_svg=0x7f0809c4;
        svg_local_top_icon_collect=0x7f080c56;
        svg_local_top_icon_diy=0x7f080c57;
        svg_local_top_icon_mesage=0x7f080c58;
        svg_local_top_icon_payed=0x7f080c59;
        vigour_btn_title_back_center_personal_light=0x7f080d57;
        vigour_ic_btn_arrow_normal_light=0x7f080da9;
        // Assigned last, although it is declared far below its block-mates. No initializer here
        // reads another field, so its position in the block has no effect on any value.
        vigour_window_bg_light=0x7f080efc;
    }

    /**
     * Private and empty. It only blocks instantiation, since every member of the class is static.
     */
    private R$drawable() {
    }

}
