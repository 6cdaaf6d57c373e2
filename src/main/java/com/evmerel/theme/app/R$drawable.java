/*
 * Maps drawable resource names to the int IDs used to look those drawables up. It is a flat table
 * of static fields with no methods, and no value is computed at run time beyond assigning these
 * literals when the class is initialised. Callers read a field and pass its value to a lookup that
 * expects a drawable ID. The values form one consecutive block from 0x7f080586 to 0x7f0806de, one
 * per field, in the alphabetical order of the names, so every ID in the table is unique.
 */
package com.evmerel.theme.app;

/**
 * Declared final, so it cannot be subclassed. The compiler still supplies a default constructor,
 * but an instance would hold nothing, because every field is static and belongs to the class
 * itself.
 */
public final class R$drawable {
    /**
     * Fields are static but not final, so none is a compile-time constant. Other classes read the
     * current value at run time instead of having it inlined, a switch cannot use these fields as
     * case labels, and an assignment anywhere changes the ID for every later reader. Every value
     * shares the upper half 0x7f08, and only the low 16 bits change, rising by exactly one per
     * field from 0x0586 here.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080586;
    public static int abc_action_bar_item_background_material = 0x7f080587;
    public static int abc_btn_borderless_material = 0x7f080588;
    public static int abc_btn_check_material = 0x7f080589;
    public static int abc_btn_check_material_anim = 0x7f08058a;
    /**
     * Suffixes such as _000 and _015 are just part of the field name. Lookups must use the exact
     * name, and the neighbouring IDs 0x7f08058b and 0x7f08058c are as unrelated as any other pair
     * in the table.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f08058b;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f08058c;
    public static int abc_btn_colored_material = 0x7f08058d;
    public static int abc_btn_default_mtrl_shape = 0x7f08058e;
    public static int abc_btn_radio_material = 0x7f08058f;
    public static int abc_btn_radio_material_anim = 0x7f080590;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080591;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080592;
    /**
     * The numbered endings are ordered as text, not as numbers. 00001 sorts before 00012 only
     * because its characters compare lower, which gives 0x7f080593 before 0x7f080594.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080593;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080594;
    public static int abc_cab_background_internal_bg = 0x7f080595;
    public static int abc_cab_background_top_material = 0x7f080596;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f080597;
    public static int abc_control_background_material = 0x7f080598;
    public static int abc_dialog_material_background = 0x7f080599;
    public static int abc_edit_text_material = 0x7f08059a;
    public static int abc_ic_ab_back_material = 0x7f08059b;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08059c;
    public static int abc_ic_clear_material = 0x7f08059d;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08059e;
    public static int abc_ic_go_search_api_material = 0x7f08059f;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0805a0;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f0805a1;
    public static int abc_ic_menu_overflow_material = 0x7f0805a2;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0805a3;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f0805a4;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f0805a5;
    public static int abc_ic_search_api_material = 0x7f0805a6;
    public static int abc_ic_voice_search_api_material = 0x7f0805a7;
    /**
     * Dark and light variants get separate consecutive IDs, 0x7f0805a8 and 0x7f0805a9. Nothing in
     * this table links the pair, so any choice between them has to be made by the code that reads
     * the fields.
     */
    public static int abc_item_background_holo_dark = 0x7f0805a8;
    public static int abc_item_background_holo_light = 0x7f0805a9;
    public static int abc_list_divider_material = 0x7f0805aa;
    public static int abc_list_divider_mtrl_alpha = 0x7f0805ab;
    public static int abc_list_focused_holo = 0x7f0805ac;
    public static int abc_list_longpressed_holo = 0x7f0805ad;
    public static int abc_list_pressed_holo_dark = 0x7f0805ae;
    public static int abc_list_pressed_holo_light = 0x7f0805af;
    /**
     * The long transition names for dark and light sit next to each other at 0x7f0805b0 and
     * 0x7f0805b1 only because they share every character up to the final word. The same holds for
     * the disabled and plain selector pairs that follow.
     */
    public static int abc_list_selector_background_transition_holo_dark = 0x7f0805b0;
    public static int abc_list_selector_background_transition_holo_light = 0x7f0805b1;
    public static int abc_list_selector_disabled_holo_dark = 0x7f0805b2;
    public static int abc_list_selector_disabled_holo_light = 0x7f0805b3;
    public static int abc_list_selector_holo_dark = 0x7f0805b4;
    public static int abc_list_selector_holo_light = 0x7f0805b5;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0805b6;
    public static int abc_popup_background_mtrl_mult = 0x7f0805b7;
    public static int abc_ratingbar_indicator_material = 0x7f0805b8;
    public static int abc_ratingbar_material = 0x7f0805b9;
    public static int abc_ratingbar_small_material = 0x7f0805ba;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0805bb;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0805bc;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0805bd;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f0805be;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f0805bf;
    public static int abc_seekbar_thumb_material = 0x7f0805c0;
    public static int abc_seekbar_tick_mark_material = 0x7f0805c1;
    public static int abc_seekbar_track_material = 0x7f0805c2;
    public static int abc_spinner_mtrl_am_alpha = 0x7f0805c3;
    public static int abc_spinner_textfield_background_material = 0x7f0805c4;
    public static int abc_star_black_48dp = 0x7f0805c5;
    public static int abc_star_half_black_48dp = 0x7f0805c6;
    public static int abc_switch_thumb_material = 0x7f0805c7;
    public static int abc_switch_track_mtrl_alpha = 0x7f0805c8;
    public static int abc_tab_indicator_material = 0x7f0805c9;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f0805ca;
    public static int abc_text_cursor_material = 0x7f0805cb;
    public static int abc_text_select_handle_left_mtrl = 0x7f0805cc;
    public static int abc_text_select_handle_middle_mtrl = 0x7f0805cd;
    public static int abc_text_select_handle_right_mtrl = 0x7f0805ce;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f0805cf;
    public static int abc_textfield_default_mtrl_alpha = 0x7f0805d0;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0805d1;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0805d2;
    public static int abc_textfield_search_material = 0x7f0805d3;
    public static int abc_vector_test = 0x7f0805d4;
    /**
     * The prefix group ends here and the run continues without a gap. abc_vector_test has
     * 0x7f0805d4 and account_bg_new_normal_visible has 0x7f0805d5, because every name starting abc
     * sorts before any name starting acc.
     */
    public static int account_bg_new_normal_visible = 0x7f0805d5;
    public static int account_icon_default = 0x7f0805d6;
    public static int activate_icon_drawable = 0x7f0805d7;
    public static int activite_ad_ask_drawable = 0x7f0805d8;
    public static int activite_ad_ask_open_drawable = 0x7f0805d9;
    public static int activite_ad_countdown_drawable = 0x7f0805da;
    public static int activite_ad_picker_drawable = 0x7f0805db;
    /**
     * Endings such as 10000 and 20000 are ordinary name characters. ad_big_card_close_white10000
     * at 0x7f0805dc and its 20000 counterpart at 0x7f0805dd are two independent entries.
     */
    public static int ad_big_card_close_white10000 = 0x7f0805dc;
    public static int ad_big_card_close_white20000 = 0x7f0805dd;
    public static int ad_card_close = 0x7f0805de;
    public static int ad_card_close10000 = 0x7f0805df;
    /**
     * This name begins with the whole of ad_card_close10000, and a name that is a prefix of
     * another sorts first. That places this entry at 0x7f0805e0, after ad_card_close10000 and
     * before ad_card_close20000.
     */
    public static int ad_card_close10000_os4_0 = 0x7f0805e0;
    public static int ad_card_close20000 = 0x7f0805e1;
    public static int ad_card_close_white10000 = 0x7f0805e2;
    public static int ad_card_close_white20000 = 0x7f0805e3;
    public static int ads_omment_author_tag_bg = 0x7f0805e4;
    public static int aggregation_behavior_dark_mode_frame = 0x7f0805e5;
    public static int aggregation_more_arrow = 0x7f0805e6;
    public static int aggregation_more_big_arrow = 0x7f0805e7;
    public static int aggregation_wallpaper_no_preview_default = 0x7f0805e8;
    public static int agree_tips = 0x7f0805e9;
    public static int aigc_community_background_default = 0x7f0805ea;
    public static int aigc_community_bottom_bg = 0x7f0805eb;
    public static int aigc_grid_layout_item_stroke = 0x7f0805ec;
    public static int aigc_mask_bottom = 0x7f0805ed;
    public static int aigc_mask_top = 0x7f0805ee;
    public static int aigc_menu_entrance = 0x7f0805ef;
    public static int aigc_menu_gallery = 0x7f0805f0;
    public static int aigc_text_generate_gradient = 0x7f0805f1;
    public static int alert_dialog_btn_background_ok = 0x7f0805f2;
    public static int anim_round_rect_button_dialog_bg = 0x7f0805f3;
    /**
     * app_log and app_logo are separate fields with separate IDs. The shorter name is a prefix of
     * the longer one, so app_log gets the lower value, 0x7f0805f4, and app_logo gets 0x7f0805f5.
     */
    public static int app_log = 0x7f0805f4;
    public static int app_logo = 0x7f0805f5;
    public static int apply_input_skin_edittext_cursor = 0x7f0805f6;
    public static int apply_input_skin_success_page_bg = 0x7f0805f7;
    public static int attendance_array_right = 0x7f0805f8;
    public static int attendance_icon = 0x7f0805f9;
    public static int author_image_stoke = 0x7f0805fa;
    public static int avd_hide_password = 0x7f0805fb;
    public static int avd_show_password = 0x7f0805fc;
    public static int avtivate_ad_button_drawable = 0x7f0805fd;
    public static int back_mirafen_icon = 0x7f0805fe;
    /**
     * The run crosses a hex digit boundary across these two fields. 0x7f0805ff is followed by
     * 0x7f080600, which is still a step of exactly one.
     */
    public static int banner_cpd_close_bg = 0x7f0805ff;
    public static int banner_cpd_close_up = 0x7f080600;
    public static int banner_cpd_text_icon = 0x7f080601;
    public static int banner_focus_dot = 0x7f080602;
    public static int banner_normal_dot = 0x7f080603;
    public static int beautify_mobile_phone_system_icon = 0x7f080604;
    public static int behavior_foot_view_bg = 0x7f080605;
    public static int bg_dialog_down_icon = 0x7f080606;
    public static int bg_diy_more = 0x7f080607;
    public static int bg_fast_scroll_bar_thumb = 0x7f080608;
    public static int bg_fast_scroll_bar_track = 0x7f080609;
    public static int bg_gift_msg_card = 0x7f08060a;
    public static int bg_home_page_discoloration = 0x7f08060b;
    public static int bg_icon_round_with_material = 0x7f08060c;
    public static int bg_lock_wallpaper_corner = 0x7f08060d;
    public static int bg_normal = 0x7f08060e;
    public static int bg_screenoff_card_image_title = 0x7f08060f;
    public static int bg_search_all_designer = 0x7f080610;
    public static int bg_translate = 0x7f080611;
    public static int bg_translate_try = 0x7f080612;
    public static int bg_view_system_resource_entry = 0x7f080613;
    public static int bg_vip = 0x7f080614;
    public static int bg_vip_go = 0x7f080615;
    public static int bg_widget_image_edit_frame = 0x7f080616;
    public static int blue_third_shadow = 0x7f080617;
    public static int board_bg = 0x7f080618;
    public static int bottom_modify_background_selector = 0x7f080619;
    public static int browser_records_input_skin_bg = 0x7f08061a;
    public static int brush = 0x7f08061b;
    public static int btn_agree_bg = 0x7f08061c;
    /**
     * The checked and unchecked drawables and the two animations between them occupy four
     * consecutive IDs, 0x7f08061d to 0x7f080620. They interleave because the names sort that way,
     * not because of the direction of each animation.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f08061d;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08061e;
    public static int btn_checkbox_unchecked_mtrl = 0x7f08061f;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080620;
    public static int btn_open = 0x7f080621;
    public static int btn_radio_off_mtrl = 0x7f080622;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f080623;
    public static int btn_radio_on_mtrl = 0x7f080624;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f080625;
    public static int btn_recover_install_bg = 0x7f080626;
    public static int bubble_no_arrow = 0x7f080627;
    public static int button_agree = 0x7f080628;
    public static int button_go_open = 0x7f080629;
    public static int button_go_to_see = 0x7f08062a;
    public static int button_round_cover = 0x7f08062b;
    public static int buy_activity_tip_count_bg = 0x7f08062c;
    /**
     * Five entries with the os_2_0 ending follow each other, from 0x7f08062d to 0x7f080631. The
     * ending is only naming, so picking one of them for a given platform has to happen in the code
     * that reads these fields.
     */
    public static int buy_select_vigour_btn_radio_light_anim_off_os_2_0 = 0x7f08062d;
    public static int buy_select_vigour_btn_radio_light_anim_on_os_2_0 = 0x7f08062e;
    public static int buy_select_vigour_btn_radio_off_disable_light_os_2_0 = 0x7f08062f;
    public static int buy_select_vigour_btn_radio_off_normal_light_os_2_0 = 0x7f080630;
    public static int buy_select_vigour_btn_radio_on_disable_light_os_2_0 = 0x7f080631;
    public static int buy_vip_dialog_cancel = 0x7f080632;
    public static int cancel_onpress = 0x7f080633;
    public static int cancel_pressed = 0x7f080634;
    public static int center_icon_bg = 0x7f080635;
    public static int charge_free_limited = 0x7f080636;
    public static int charge_free_limited_selector = 0x7f080637;
    public static int circle_shape = 0x7f080638;
    public static int class_item_bg = 0x7f080639;
    public static int class_item_bg_normal = 0x7f08063a;
    public static int class_item_bg_press = 0x7f08063b;
    public static int class_item_image_bg = 0x7f08063c;
    public static int class_item_new_style_bg = 0x7f08063d;
    public static int class_page_tab_left = 0x7f08063e;
    public static int class_page_tab_right = 0x7f08063f;
    /**
     * The dark variant precedes the plain one, at 0x7f080640 against 0x7f080641, because the two
     * names first differ at the character after demo_, where d sorts before w.
     */
    public static int classic_def_skin_demo_dark_w = 0x7f080640;
    public static int classic_def_skin_demo_w = 0x7f080641;
    public static int close_icon = 0x7f080642;
    public static int collection_success_dialog_guide_layout_bg = 0x7f080643;
    public static int color_stroke = 0x7f080644;
    public static int column_banner_shadow = 0x7f080645;
    public static int comment_average_star = 0x7f080646;
    public static int comment_average_star_empty = 0x7f080647;
    public static int comment_average_star_full = 0x7f080648;
    public static int comment_content_nomal = 0x7f080649;
    public static int comment_edit_text_bg_focused = 0x7f08064a;
    public static int comment_edit_text_bg_nomal = 0x7f08064b;
    public static int comment_edit_text_content_bg_nomal = 0x7f08064c;
    public static int comment_edit_text_cursor = 0x7f08064d;
    public static int comment_item_ratingbar_empty = 0x7f08064e;
    public static int comment_item_ratingbar_full = 0x7f08064f;
    public static int comment_item_star = 0x7f080650;
    public static int commit_comment_button_icon = 0x7f080651;
    public static int common_dark_mode_clock_frame = 0x7f080652;
    public static int common_preview_background = 0x7f080653;
    public static int corner_30_1aff852e = 0x7f080654;
    public static int corner_30_ff852e = 0x7f080655;
    public static int count_down_bg = 0x7f080656;
    public static int coupon_accept_bt = 0x7f080657;
    public static int coupon_bg = 0x7f080658;
    public static int coupon_expire_icon = 0x7f080659;
    public static int coupon_item_bg = 0x7f08065a;
    public static int coupon_normal_bg = 0x7f08065b;
    public static int cpd_app_default_icon = 0x7f08065c;
    public static int cpd_app_default_theme_icon = 0x7f08065d;
    public static int cpd_close_60alpha_bg = 0x7f08065e;
    public static int cpd_risk_bg = 0x7f08065f;
    public static int cpd_task_guide_text_bg = 0x7f080660;
    public static int cpd_task_seek_bar_bg = 0x7f080661;
    public static int cpd_task_seek_bar_stroke_bg = 0x7f080662;
    public static int cpd_task_seek_bar_text_bg = 0x7f080663;
    public static int crop_view_bottom_transparent = 0x7f080664;
    public static int custom_button_background = 0x7f080665;
    public static int custom_dialog_ok_white_icon = 0x7f080666;
    public static int custom_icon_unused = 0x7f080667;
    public static int custom_picture = 0x7f080668;
    public static int customeize_skin_add = 0x7f080669;
    public static int customeize_skin_baidu_add = 0x7f08066a;
    public static int cute_no_preview_default = 0x7f08066b;
    public static int daily_discovery_resource_background = 0x7f08066c;
    /**
     * dark_theme_preview and default_theme_preview are not adjacent. Other names fall between them
     * alphabetically, which gives them 0x7f08066d and 0x7f080672, so two IDs that belong together
     * in use need not be close in value.
     */
    public static int dark_theme_preview = 0x7f08066d;
    public static int decorate_rectangle_selected_bg = 0x7f08066e;
    public static int decorate_round_normal_bg = 0x7f08066f;
    public static int decorate_round_selected_bg = 0x7f080670;
    public static int default_divider_horizontal_light = 0x7f080671;
    public static int default_theme_preview = 0x7f080672;
    public static int design_fab_background = 0x7f080673;
    public static int design_ic_visibility = 0x7f080674;
    public static int design_ic_visibility_off = 0x7f080675;
    public static int design_password_eye = 0x7f080676;
    public static int design_snackbar_background = 0x7f080677;
    public static int desktop_corner_mark_authorization_bg = 0x7f080678;
    public static int desktop_corner_mark_authorization_delete = 0x7f080679;
    public static int desktop_corner_mark_authorization_img = 0x7f08067a;
    public static int desktop_shortcut_font = 0x7f08067b;
    public static int desktop_shortcut_live_wallpaper = 0x7f08067c;
    public static int desktop_shortcut_wallpaper = 0x7f08067d;
    public static int desktop_shortcut_widget = 0x7f08067e;
    public static int detail_btn_more = 0x7f08067f;
    public static int detail_btn_part = 0x7f080680;
    public static int details_attendance_item_bg = 0x7f080681;
    public static int details_attendance_pop_window_bg = 0x7f080682;
    public static int details_background_0_40_transparent = 0x7f080683;
    public static int details_background_eighty_transparent = 0x7f080684;
    public static int details_background_forty_transparent = 0x7f080685;
    public static int details_buttom_gradient_background = 0x7f080686;
    public static int details_head_gradient_background = 0x7f080687;
    public static int details_pop_label_background = 0x7f080688;
    public static int details_pop_up_window_mark_bg = 0x7f080689;
    public static int details_recommend_icon_background = 0x7f08068a;
    public static int details_tag_background_allcorner = 0x7f08068b;
    public static int dialog_bg = 0x7f08068c;
    public static int dialog_coupon_item_bg = 0x7f08068d;
    public static int dialog_decorative_word_item_bg = 0x7f08068e;
    public static int dialog_down_bg_heighter = 0x7f08068f;
    public static int dialog_left_line = 0x7f080690;
    public static int dialog_online_wallpaper_bg = 0x7f080691;
    public static int dialog_right_line = 0x7f080692;
    public static int direct_purchase_select_bg = 0x7f080693;
    public static int divider = 0x7f080694;
    public static int diy_def_blur_background = 0x7f080695;
    public static int diy_default_funtouch = 0x7f080696;
    public static int diy_item_res_type = 0x7f080697;
    public static int diy_item_text_tag_back = 0x7f080698;
    public static int diy_loadmore_backgound = 0x7f080699;
    public static int diy_more_res_icon = 0x7f08069a;
    public static int diy_operate_apply = 0x7f08069b;
    public static int diy_operate_backgound = 0x7f08069c;
    public static int diy_operate_delete = 0x7f08069d;
    public static int diy_operate_loadmore = 0x7f08069e;
    public static int diy_operate_modify = 0x7f08069f;
    public static int diy_operate_rename = 0x7f0806a0;
    public static int diy_recyclerview_item_bg = 0x7f0806a1;
    public static int diy_rename_cursor = 0x7f0806a2;
    public static int diy_res_list_item_bg = 0x7f0806a3;
    public static int diy_res_list_item_font_bg = 0x7f0806a4;
    public static int diy_shopping_item_img_stroke = 0x7f0806a5;
    public static int diy_thumb_flag_bg_radius = 0x7f0806a6;
    public static int diy_title_background = 0x7f0806a7;
    /**
     * This prefix group spans 0x7f0806a8 to 0x7f0806ca, which is 35 entries. Each numbered set,
     * such as _0 at 0x7f0806a8 through _4 at 0x7f0806ac, happens to be consecutive only because
     * its names sort together.
     */
    public static int dm_noti_download_anim_color_0 = 0x7f0806a8;
    public static int dm_noti_download_anim_color_1 = 0x7f0806a9;
    public static int dm_noti_download_anim_color_2 = 0x7f0806aa;
    public static int dm_noti_download_anim_color_3 = 0x7f0806ab;
    public static int dm_noti_download_anim_color_4 = 0x7f0806ac;
    /**
     * The ard8 set forms its own block of five, 0x7f0806ad to 0x7f0806b1. It comes after the plain
     * color set because _ard8_ compares higher than the digits at the same position.
     */
    public static int dm_noti_download_anim_color_ard8_0 = 0x7f0806ad;
    public static int dm_noti_download_anim_color_ard8_1 = 0x7f0806ae;
    public static int dm_noti_download_anim_color_ard8_2 = 0x7f0806af;
    public static int dm_noti_download_anim_color_ard8_3 = 0x7f0806b0;
    public static int dm_noti_download_anim_color_ard8_4 = 0x7f0806b1;
    public static int dm_noti_download_anim_white_0 = 0x7f0806b2;
    public static int dm_noti_download_anim_white_1 = 0x7f0806b3;
    public static int dm_noti_download_anim_white_2 = 0x7f0806b4;
    public static int dm_noti_download_anim_white_3 = 0x7f0806b5;
    public static int dm_noti_download_anim_white_4 = 0x7f0806b6;
    public static int dm_noti_download_cancel_color = 0x7f0806b7;
    public static int dm_noti_download_cancel_white = 0x7f0806b8;
    public static int dm_noti_download_color = 0x7f0806b9;
    public static int dm_noti_download_color_ard8 = 0x7f0806ba;
    public static int dm_noti_download_done_color_ard8 = 0x7f0806bb;
    public static int dm_noti_download_error_color = 0x7f0806bc;
    public static int dm_noti_download_error_color_ard8 = 0x7f0806bd;
    public static int dm_noti_download_error_white = 0x7f0806be;
    public static int dm_noti_download_finish_color = 0x7f0806bf;
    public static int dm_noti_download_finish_white = 0x7f0806c0;
    public static int dm_noti_download_warning_color_ard8 = 0x7f0806c1;
    public static int dm_noti_download_white = 0x7f0806c2;
    public static int dm_noti_icon_done = 0x7f0806c3;
    public static int dm_noti_icon_download = 0x7f0806c4;
    public static int dm_noti_icon_error = 0x7f0806c5;
    public static int dm_noti_icon_warning = 0x7f0806c6;
    /**
     * The four stat_sys entries are consecutive, from 0x7f0806c7 to 0x7f0806ca, in the
     * alphabetical order complete, download, error, warning, which is not necessarily the order of
     * any process state they are used for.
     */
    public static int dm_noti_stat_sys_complete = 0x7f0806c7;
    public static int dm_noti_stat_sys_download = 0x7f0806c8;
    public static int dm_noti_stat_sys_error = 0x7f0806c9;
    public static int dm_noti_stat_sys_warning = 0x7f0806ca;
    public static int download_cancle_new = 0x7f0806cb;
    public static int download_tip_bg = 0x7f0806cc;
    public static int edit_line = 0x7f0806cd;
    public static int edit_text_cursor = 0x7f0806ce;
    public static int edit_theme_default = 0x7f0806cf;
    public static int edit_theme_guide_bg = 0x7f0806d0;
    public static int editer_select_wallpaper_fold_full = 0x7f0806d1;
    public static int editer_select_wallpaper_normal = 0x7f0806d2;
    public static int editer_select_wallpaper_small = 0x7f0806d3;
    public static int editer_select_zalvidor = 0x7f0806d4;
    public static int edition_size_background = 0x7f0806d5;
    public static int empty_pic_no_bought = 0x7f0806d6;
    public static int empty_pic_no_collection = 0x7f0806d7;
    /**
     * The static, svg and os_6_0 forms of one picture are separate entries at 0x7f0806d8,
     * 0x7f0806d9 and 0x7f0806da. Code choosing among them must name the exact field it wants.
     */
    public static int empty_pic_no_collection_static = 0x7f0806d8;
    public static int empty_pic_no_collection_svg = 0x7f0806d9;
    public static int empty_pic_no_collection_svg_os_6_0 = 0x7f0806da;
    public static int empty_pic_no_discount = 0x7f0806db;
    public static int empty_pic_no_mixture = 0x7f0806dc;
    public static int empty_pic_no_mixture_static = 0x7f0806dd;
    /**
     * This is the last entry, 0x7f0806de. With the first at 0x7f080586, the table holds 0x6de
     * minus 0x586 plus one, that is 0x159 or 345, IDs, which matches the number of fields
     * declared.
     */
    public static int empty_pic_no_mixture_svg = 0x7f0806de;
}
