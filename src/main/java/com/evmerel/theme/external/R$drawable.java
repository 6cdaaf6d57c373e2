/*
 * Maps drawable names to int identifiers, each held in a public static field of a final class that
 * has a private constructor, so callers read a value by class and field name and never create an
 * instance. No method computes or changes anything. The class is a flat table whose only run-time
 * work is assigning the literal to each static field when the class is first initialised. Values
 * rise down the file, from 2131232134 in the first field to 2131234730 in the last. Neighbouring
 * values differ by one in most places and skip in others, so a gap in the numbers does not mean a
 * field sits out of place.
 */
package com.evmerel.theme.external;

/**
 * Drawable资源
 */
public final class R$drawable {
    /**
     * With the only constructor private and the class declared final, no code outside the class
     * can instantiate or subclass it. Every use goes through the static fields by class name, and
     * Java accepts the '$' inside the class name as an ordinary identifier character.
     */
    private R$drawable(){}

    /**
     * Holds the smallest value in the class. Because none of these fields is declared final, none
     * is a constant expression: code in other classes reads the field's current value at run time
     * instead of having the number compiled in, and these names cannot serve as switch case labels
     * or annotation element values.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131232134;
    /**
     * Follows the first field at 2131232134 with 2131232135, so the abc_ run starts counting up by
     * one from its first entry.
     */
    public static int abc_action_bar_item_background_material = 2131232135;
    public static int abc_btn_borderless_material = 2131232136;
    /**
     * Fields are kept in ascending name order, comparing character by character in ASCII, and the
     * values rise in the same order. A name that is a prefix of another sorts first:
     * abc_btn_check_material is 2131232137 and abc_btn_check_material_anim is 2131232138. '_'
     * sorts after digits but before lowercase letters. So torviria_vsearchview2_back_icon_rom13_5
     * (2131233507) comes before torviria_vsearchview_2_content_bg_rom13_0 (2131233508). A new
     * field placed by name therefore sits between the values of its two neighbours.
     */
    public static int abc_btn_check_material = 2131232137;
    public static int abc_btn_check_material_anim = 2131232138;
    /**
     * abc_btn_check_to_on_mtrl_000 (2131232139) and abc_btn_check_to_on_mtrl_015 (2131232140)
     * differ by one, although their digit suffixes differ by fifteen. The digits belong to the
     * name alone and take part only in ordering, where "000" comes before "015" because '0'
     * precedes '1'. The radio pair below behaves the same way at 2131232145 and 2131232146.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131232139;
    public static int abc_btn_check_to_on_mtrl_015 = 2131232140;
    public static int abc_btn_colored_material = 2131232141;
    public static int abc_btn_default_mtrl_shape = 2131232142;
    public static int abc_btn_radio_material = 2131232143;
    public static int abc_btn_radio_material_anim = 2131232144;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131232145;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131232146;
    /**
     * The suffixes 00001 and 00012 first differ at their fourth character, '0' against '1', which
     * puts this field at 2131232147 and the 00012 field at 2131232148. The size of the number
     * written in the name plays no part in either the order or the value.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131232147;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131232148;
    public static int abc_cab_background_internal_bg = 2131232149;
    public static int abc_cab_background_top_material = 2131232150;
    public static int abc_cab_background_top_mtrl_alpha = 2131232151;
    public static int abc_control_background_material = 2131232152;
    public static int abc_dialog_material_background = 2131232153;
    public static int abc_edit_text_material = 2131232154;
    public static int abc_ic_ab_back_material = 2131232155;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131232156;
    public static int abc_ic_clear_material = 2131232157;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131232158;
    public static int abc_ic_go_search_api_material = 2131232159;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131232160;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131232161;
    public static int abc_ic_menu_overflow_material = 2131232162;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131232163;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131232164;
    public static int abc_ic_menu_share_mtrl_alpha = 2131232165;
    public static int abc_ic_search_api_material = 2131232166;
    public static int abc_ic_voice_search_api_material = 2131232167;
    public static int abc_item_background_holo_dark = 2131232168;
    public static int abc_item_background_holo_light = 2131232169;
    public static int abc_list_divider_material = 2131232170;
    public static int abc_list_divider_mtrl_alpha = 2131232171;
    public static int abc_list_focused_holo = 2131232172;
    public static int abc_list_longpressed_holo = 2131232173;
    public static int abc_list_pressed_holo_dark = 2131232174;
    public static int abc_list_pressed_holo_light = 2131232175;
    /**
     * The six abc_list_selector fields split on the word after abc_list_selector_.
     * background_transition (2131232176, 2131232177) comes before disabled (2131232178,
     * 2131232179), which comes before holo (2131232180, 2131232181), since 'b' < 'd' < 'h' in
     * ASCII. Inside each pair, _dark precedes _light.
     */
    public static int abc_list_selector_background_transition_holo_dark = 2131232176;
    public static int abc_list_selector_background_transition_holo_light = 2131232177;
    public static int abc_list_selector_disabled_holo_dark = 2131232178;
    public static int abc_list_selector_disabled_holo_light = 2131232179;
    public static int abc_list_selector_holo_dark = 2131232180;
    public static int abc_list_selector_holo_light = 2131232181;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131232182;
    public static int abc_popup_background_mtrl_mult = 2131232183;
    public static int abc_ratingbar_indicator_material = 2131232184;
    public static int abc_ratingbar_material = 2131232185;
    public static int abc_ratingbar_small_material = 2131232186;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131232187;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131232188;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131232189;
    public static int abc_scrubber_primary_mtrl_alpha = 2131232190;
    public static int abc_scrubber_track_mtrl_alpha = 2131232191;
    public static int abc_seekbar_thumb_material = 2131232192;
    public static int abc_seekbar_tick_mark_material = 2131232193;
    public static int abc_seekbar_track_material = 2131232194;
    public static int abc_spinner_mtrl_am_alpha = 2131232195;
    public static int abc_spinner_textfield_background_material = 2131232196;
    /**
     * abc_star_black_48dp (2131232197) comes before abc_star_half_black_48dp (2131232198) because,
     * after the shared abc_star_, 'b' sorts before 'h'. The shared 48dp ending plays no part in
     * the order.
     */
    public static int abc_star_black_48dp = 2131232197;
    public static int abc_star_half_black_48dp = 2131232198;
    public static int abc_switch_thumb_material = 2131232199;
    public static int abc_switch_track_mtrl_alpha = 2131232200;
    public static int abc_tab_indicator_material = 2131232201;
    public static int abc_tab_indicator_mtrl_alpha = 2131232202;
    public static int abc_text_cursor_material = 2131232203;
    public static int abc_text_select_handle_left_mtrl = 2131232204;
    public static int abc_text_select_handle_middle_mtrl = 2131232205;
    public static int abc_text_select_handle_right_mtrl = 2131232206;
    public static int abc_textfield_activated_mtrl_alpha = 2131232207;
    public static int abc_textfield_default_mtrl_alpha = 2131232208;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131232209;
    public static int abc_textfield_search_default_mtrl_alpha = 2131232210;
    public static int abc_textfield_search_material = 2131232211;
    /**
     * Closes the run of 79 abc_ fields, which between them hold every value from 2131232134 to
     * 2131232212 with none skipped. No unused number lies between any two neighbours in this run.
     */
    public static int abc_vector_test = 2131232212;
    /**
     * The value rises by two from abc_vector_test (2131232212), so no field in this class holds
     * 2131232213. Neighbouring fields are bound to rise, not to differ by exactly one.
     */
    public static int account_icon_default = 2131232214;
    public static int activate_icon_drawable = 2131232215;
    /**
     * activite_ad_ask_drawable (2131232216) comes before activite_ad_ask_open_drawable
     * (2131232217) because, after activite_ad_ask_, 'd' precedes 'o'. countdown (2131232218) and
     * picker (2131232219) follow in the same letter order.
     */
    public static int activite_ad_ask_drawable = 2131232216;
    public static int activite_ad_ask_open_drawable = 2131232217;
    public static int activite_ad_countdown_drawable = 2131232218;
    public static int activite_ad_picker_drawable = 2131232219;
    /**
     * The two ad_big_card_close_white fields end in 10000 and 20000 and take 2131232220 and
     * 2131232221. The first differing character, '1' against '2', decides which comes first.
     */
    public static int ad_big_card_close_white10000 = 2131232220;
    public static int ad_big_card_close_white20000 = 2131232221;
    /**
     * ad_card_close (2131232222) is a prefix of ad_card_close10000 (2131232223), so it comes
     * first. ad_card_close10000_os4_0 (2131232224) still precedes ad_card_close20000 (2131232225),
     * because the comparison stops at '1' against '2' and never reaches _os4_0. The _white
     * variants (2131232226, 2131232227) come last, since '_' sorts after every digit.
     */
    public static int ad_card_close = 2131232222;
    public static int ad_card_close10000 = 2131232223;
    public static int ad_card_close10000_os4_0 = 2131232224;
    public static int ad_card_close20000 = 2131232225;
    public static int ad_card_close_white10000 = 2131232226;
    public static int ad_card_close_white20000 = 2131232227;
    /**
     * ads_omment_author_tag_bg (2131232228) follows every ad_ field, because at the third
     * character '_' (95) sorts before 's' (115). The name is used exactly as spelled, and its
     * position depends on that spelling.
     */
    public static int ads_omment_author_tag_bg = 2131232228;
    public static int aggregation_behavior_dark_mode_frame = 2131232229;
    /**
     * aggregation_more_arrow (2131232230) precedes aggregation_more_big_arrow (2131232231): after
     * aggregation_more_, 'a' comes before 'b'.
     */
    public static int aggregation_more_arrow = 2131232230;
    public static int aggregation_more_big_arrow = 2131232231;
    public static int aggregation_wallpaper_no_preview_default = 2131232232;
    public static int agree_tips = 2131232233;
    /**
     * Jumps from agree_tips at 2131232233 to 2131232239, so no field holds the five values
     * 2131232234 to 2131232238. The two aigc_menu_ fields here take 2131232239 and 2131232240,
     * well apart from the ic_aigc_ pair at 2131232563 and 2131232564.
     */
    public static int aigc_menu_entrance = 2131232239;
    public static int aigc_menu_gallery = 2131232240;
    public static int alert_dialog_btn_background_ok = 2131232242;
    public static int anim_round_rect_button_dialog_bg = 2131232243;
    /**
     * app_log (2131232244) is a prefix of app_logo (2131232245), so it takes the lower value. The
     * two differ by one letter and are separate fields with separate values.
     */
    public static int app_log = 2131232244;
    public static int app_logo = 2131232245;
    public static int apply_input_skin_edittext_cursor = 2131232246;
    public static int apply_input_skin_success_page_bg = 2131232247;
    public static int attendance_array_right = 2131232248;
    public static int attendance_icon = 2131232249;
    public static int author_image_stoke = 2131232250;
    /**
     * avd_hide_password (2131232251) and avd_show_password (2131232252) are ordered by 'h' before
     * 's'.
     */
    public static int avd_hide_password = 2131232251;
    public static int avd_show_password = 2131232252;
    /**
     * avtivate_ad_button_drawable takes 2131232253 after avd_show_password, because "avt" sorts
     * after "avd". Spelling alone decides placement, so this field sits far from
     * activate_icon_drawable at 2131232215.
     */
    public static int avtivate_ad_button_drawable = 2131232253;
    public static int back_mirafen_icon = 2131232254;
    /**
     * The three banner_cpd_ fields run close_bg, close_up, text_icon at 2131232255 to 2131232257.
     * close_bg precedes close_up because 'b' < 'u'.
     */
    public static int banner_cpd_close_bg = 2131232255;
    public static int banner_cpd_close_up = 2131232256;
    public static int banner_cpd_text_icon = 2131232257;
    public static int banner_focus_dot = 2131232258;
    public static int banner_normal_dot = 2131232259;
    public static int beautify_mobile_phone_system_icon = 2131232260;
    public static int behavior_foot_view_bg = 2131232261;
    /**
     * The bg_ fields skip several values: bg_diy_more is 2131232263 and bg_fast_scroll_bar_thumb
     * 2131232264, but bg_home_page_discoloration is 2131232267 and bg_search_all_designer
     * 2131232272. No field holds 2131232266 or 2131232268 to 2131232271.
     */
    public static int bg_diy_more = 2131232263;
    public static int bg_fast_scroll_bar_thumb = 2131232264;
    public static int bg_fast_scroll_bar_track = 2131232265;
    public static int bg_home_page_discoloration = 2131232267;
    public static int bg_search_all_designer = 2131232272;
    public static int bg_translate = 2131232273;
    public static int bg_translate_try = 2131232274;
    public static int bg_view_system_resource_entry = 2131232275;
    public static int bg_vip_go = 2131232277;
    public static int bg_widget_image_edit_frame = 2131232278;
    /**
     * blue_third_shadow (2131232279) lies apart from gold_first_shadow (2131232535),
     * green_second_shadow (2131232538) and grey_fourth_shadow (2131232539). Their leading colour
     * word sets their position, not the ordinal word later in the name.
     */
    public static int blue_third_shadow = 2131232279;
    public static int bottom_modify_background_selector = 2131232281;
    public static int browser_records_input_skin_bg = 2131232282;
    public static int btn_agree_bg = 2131232284;
    /**
     * The four btn_checkbox_ fields fill 2131232285 to 2131232288, and the four btn_radio_ fields
     * fill 2131232290 to 2131232293. No field holds 2131232289 between the two sets.
     */
    public static int btn_checkbox_checked_mtrl = 2131232285;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131232286;
    public static int btn_checkbox_unchecked_mtrl = 2131232287;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131232288;
    public static int btn_radio_off_mtrl = 2131232290;
    public static int btn_radio_off_to_on_mtrl_animation = 2131232291;
    public static int btn_radio_on_mtrl = 2131232292;
    public static int btn_radio_on_to_off_mtrl_animation = 2131232293;
    public static int btn_recover_install_bg = 2131232294;
    public static int bubble_no_arrow = 2131232295;
    /**
     * button_go_open (2131232297) precedes button_go_to_see (2131232298) because 'o' < 't' after
     * button_go_.
     */
    public static int button_go_open = 2131232297;
    public static int button_go_to_see = 2131232298;
    public static int buy_activity_tip_count_bg = 2131232300;
    /**
     * The five buy_select_vigour_btn_radio_ fields take 2131232301 to 2131232305 in the order
     * anim_off, anim_on, off_disable, off_normal, on_disable. "anim" sorts before "off", and "off"
     * before "on" because 'f' < 'n'.
     */
    public static int buy_select_vigour_btn_radio_light_anim_off_os_2_0 = 2131232301;
    public static int buy_select_vigour_btn_radio_light_anim_on_os_2_0 = 2131232302;
    public static int buy_select_vigour_btn_radio_off_disable_light_os_2_0 = 2131232303;
    public static int buy_select_vigour_btn_radio_off_normal_light_os_2_0 = 2131232304;
    public static int buy_select_vigour_btn_radio_on_disable_light_os_2_0 = 2131232305;
    /**
     * buy_vip_dialog_cancel (2131232306) follows the buy_select_ run because 's' < 'v' after buy_.
     */
    public static int buy_vip_dialog_cancel = 2131232306;
    /**
     * cancel_onpress (2131232307) comes before cancel_pressed (2131232308) because 'o' < 'p'.
     */
    public static int cancel_onpress = 2131232307;
    public static int cancel_pressed = 2131232308;
    public static int charge_free_limited = 2131232310;
    public static int charge_free_limited_selector = 2131232311;
    public static int circle_shape = 2131232312;
    /**
     * class_item_bg (2131232313) is a prefix of class_item_bg_normal (2131232314) and
     * class_item_bg_press (2131232315). class_item_image_bg (2131232316) and
     * class_item_new_style_bg (2131232317) follow, since "bg" < "image" < "new" at their first
     * letters.
     */
    public static int class_item_bg = 2131232313;
    public static int class_item_bg_normal = 2131232314;
    public static int class_item_bg_press = 2131232315;
    public static int class_item_image_bg = 2131232316;
    public static int class_item_new_style_bg = 2131232317;
    public static int class_page_tab_left = 2131232318;
    public static int class_page_tab_right = 2131232319;
    /**
     * classic_def_skin_demo_dark_w (2131232320) precedes classic_def_skin_demo_w (2131232321).
     * After classic_def_skin_demo_ the characters compared are 'd' and 'w', and the shared _w
     * ending is never reached.
     */
    public static int classic_def_skin_demo_dark_w = 2131232320;
    public static int classic_def_skin_demo_w = 2131232321;
    public static int close_icon = 2131232322;
    public static int collection_success_dialog_guide_layout_bg = 2131232323;
    public static int color_stroke = 2131232324;
    public static int column_banner_shadow = 2131232325;
    /**
     * Rises from column_banner_shadow (2131232325) to 2131232338, so no field holds 2131232326 to
     * 2131232337. "column" sorts before "common" because 'l' < 'm'.
     */
    public static int common_dark_mode_clock_frame = 2131232338;
    public static int common_preview_background = 2131232339;
    public static int count_down_bg = 2131232342;
    /**
     * The eight cpd_ fields hold every value from 2131232348 to 2131232355. The app_default pair
     * comes first, followed by close, risk and the four task_ entries, in name order.
     */
    public static int cpd_app_default_icon = 2131232348;
    public static int cpd_app_default_theme_icon = 2131232349;
    public static int cpd_close_60alpha_bg = 2131232350;
    public static int cpd_risk_bg = 2131232351;
    public static int cpd_task_guide_text_bg = 2131232352;
    public static int cpd_task_seek_bar_bg = 2131232353;
    public static int cpd_task_seek_bar_stroke_bg = 2131232354;
    public static int cpd_task_seek_bar_text_bg = 2131232355;
    public static int crop_view_bottom_transparent = 2131232356;
    public static int custom_button_background = 2131232357;
    public static int custom_dialog_ok_white_icon = 2131232358;
    public static int custom_icon_unused = 2131232359;
    public static int custom_picture = 2131232360;
    /**
     * customeize_skin_add (2131232361) precedes customeize_skin_baidu_add (2131232362): after
     * customeize_skin_, 'a' < 'b'. The name is kept with its own spelling.
     */
    public static int customeize_skin_add = 2131232361;
    public static int customeize_skin_baidu_add = 2131232362;
    public static int daily_discovery_resource_background = 2131232364;
    public static int dark_theme_preview = 2131232365;
    public static int default_divider_horizontal_light = 2131232369;
    public static int default_theme_preview = 2131232370;
    /**
     * The five design_ fields take 2131232371 to 2131232375. design_ic_visibility is a prefix of
     * design_ic_visibility_off, which gives it the lower of 2131232372 and 2131232373.
     */
    public static int design_fab_background = 2131232371;
    public static int design_ic_visibility = 2131232372;
    public static int design_ic_visibility_off = 2131232373;
    public static int design_password_eye = 2131232374;
    public static int design_snackbar_background = 2131232375;
    /**
     * The three desktop_corner_mark_authorization_ fields take 2131232376 to 2131232378. The news_
     * field of the same ending, news_desktop_corner_mark_authorization_img, sits at 2131233296,
     * because its leading word places it among the n names.
     */
    public static int desktop_corner_mark_authorization_bg = 2131232376;
    public static int desktop_corner_mark_authorization_delete = 2131232377;
    public static int desktop_corner_mark_authorization_img = 2131232378;
    /**
     * The four desktop_shortcut_ fields run font, live_wallpaper, wallpaper, widget at 2131232379
     * to 2131232382. "wallpaper" precedes "widget" because 'a' < 'i'.
     */
    public static int desktop_shortcut_font = 2131232379;
    public static int desktop_shortcut_live_wallpaper = 2131232380;
    public static int desktop_shortcut_wallpaper = 2131232381;
    public static int desktop_shortcut_widget = 2131232382;
    /**
     * detail_btn_more (2131232383) and detail_btn_part (2131232384) come before every details_
     * field (from 2131232385), because '_' sorts before 's' after "detail".
     */
    public static int detail_btn_more = 2131232383;
    public static int detail_btn_part = 2131232384;
    public static int details_attendance_item_bg = 2131232385;
    public static int details_attendance_pop_window_bg = 2131232386;
    /**
     * The three details_background_ fields continue with 0_40_transparent (2131232387),
     * eighty_transparent (2131232388) and forty_transparent (2131232389). The digit '0' sorts
     * before any letter, and 'e' before 'f'.
     */
    public static int details_background_0_40_transparent = 2131232387;
    public static int details_background_eighty_transparent = 2131232388;
    public static int details_background_forty_transparent = 2131232389;
    public static int details_buttom_gradient_background = 2131232390;
    public static int details_head_gradient_background = 2131232391;
    public static int details_pop_label_background = 2131232392;
    public static int details_pop_up_window_mark_bg = 2131232393;
    public static int details_recommend_icon_background = 2131232394;
    public static int details_tag_background_allcorner = 2131232395;
    /**
     * dialog_bg (2131232396) and dialog_coupon_item_bg (2131232397) are followed by
     * dialog_online_wallpaper_bg at 2131232401. No field holds 2131232398 to 2131232400.
     */
    public static int dialog_bg = 2131232396;
    public static int dialog_coupon_item_bg = 2131232397;
    public static int dialog_online_wallpaper_bg = 2131232401;
    public static int divider = 2131232404;
    /**
     * The diy_ fields rise with skips: 2131232406, 2131232409, 2131232411, then 2131232413 to
     * 2131232417, then 2131232419 to 2131232422. A reader matching a number to a name should not
     * assume that consecutive diy_ lines differ by one.
     */
    public static int diy_default_funtouch = 2131232406;
    public static int diy_loadmore_backgound = 2131232409;
    public static int diy_operate_apply = 2131232411;
    public static int diy_operate_delete = 2131232413;
    public static int diy_operate_loadmore = 2131232414;
    public static int diy_operate_modify = 2131232415;
    public static int diy_operate_rename = 2131232416;
    public static int diy_recyclerview_item_bg = 2131232417;
    public static int diy_res_list_item_bg = 2131232419;
    public static int diy_res_list_item_font_bg = 2131232420;
    public static int diy_shopping_item_img_stroke = 2131232421;
    public static int diy_thumb_flag_bg_radius = 2131232422;
    /**
     * The numbered dm_noti_download_anim_color_ fields follow dm_noti_download_anim_color_N =
     * 2131232424 + N for N from 0 to 4, for example N = 3 gives 2131232427. The five digit endings
     * come before the _ard8_ fields because '0' to '4' sort before 'a'.
     */
    public static int dm_noti_download_anim_color_0 = 2131232424;
    public static int dm_noti_download_anim_color_1 = 2131232425;
    public static int dm_noti_download_anim_color_2 = 2131232426;
    public static int dm_noti_download_anim_color_3 = 2131232427;
    public static int dm_noti_download_anim_color_4 = 2131232428;
    /**
     * The ard8 set continues the count: dm_noti_download_anim_color_ard8_N = 2131232429 + N for N
     * from 0 to 4, so ard8_4 is 2131232433 and is immediately followed by white_0.
     */
    public static int dm_noti_download_anim_color_ard8_0 = 2131232429;
    public static int dm_noti_download_anim_color_ard8_1 = 2131232430;
    public static int dm_noti_download_anim_color_ard8_2 = 2131232431;
    public static int dm_noti_download_anim_color_ard8_3 = 2131232432;
    public static int dm_noti_download_anim_color_ard8_4 = 2131232433;
    /**
     * dm_noti_download_anim_white_N = 2131232434 + N for N from 0 to 4, for example white_2 =
     * 2131232436. All three numbered sets (color, color_ard8, white) therefore fill 2131232424 to
     * 2131232438 with no value skipped.
     */
    public static int dm_noti_download_anim_white_0 = 2131232434;
    public static int dm_noti_download_anim_white_1 = 2131232435;
    public static int dm_noti_download_anim_white_2 = 2131232436;
    public static int dm_noti_download_anim_white_3 = 2131232437;
    public static int dm_noti_download_anim_white_4 = 2131232438;
    /**
     * The cancel pair puts _color (2131232439) before _white (2131232440). The same pattern holds
     * for error (2131232444 color, 2131232445 color_ard8, 2131232446 white) and for finish
     * (2131232447, 2131232448).
     */
    public static int dm_noti_download_cancel_color = 2131232439;
    public static int dm_noti_download_cancel_white = 2131232440;
    /**
     * dm_noti_download_color (2131232441) comes after the cancel pair because "cancel" sorts
     * before "color" ('a' < 'o'), and before dm_noti_download_done_color_ard8 (2131232443) because
     * 'c' < 'd'.
     */
    public static int dm_noti_download_color = 2131232441;
    public static int dm_noti_download_color_ard8 = 2131232442;
    public static int dm_noti_download_done_color_ard8 = 2131232443;
    public static int dm_noti_download_error_color = 2131232444;
    public static int dm_noti_download_error_color_ard8 = 2131232445;
    public static int dm_noti_download_error_white = 2131232446;
    public static int dm_noti_download_finish_color = 2131232447;
    public static int dm_noti_download_finish_white = 2131232448;
    public static int dm_noti_download_warning_color_ard8 = 2131232449;
    public static int dm_noti_download_white = 2131232450;
    /**
     * The four dm_noti_icon_ fields (done, download, error, warning at 2131232451 to 2131232454)
     * and the four dm_noti_stat_sys_ fields (complete, download, error, warning at 2131232455 to
     * 2131232458) form two runs of four. "icon" sorts before "stat".
     */
    public static int dm_noti_icon_done = 2131232451;
    public static int dm_noti_icon_download = 2131232452;
    public static int dm_noti_icon_error = 2131232453;
    public static int dm_noti_icon_warning = 2131232454;
    public static int dm_noti_stat_sys_complete = 2131232455;
    public static int dm_noti_stat_sys_download = 2131232456;
    public static int dm_noti_stat_sys_error = 2131232457;
    public static int dm_noti_stat_sys_warning = 2131232458;
    public static int download_cancle_new = 2131232459;
    public static int download_tip_bg = 2131232460;
    public static int edit_line = 2131232461;
    public static int edit_text_cursor = 2131232462;
    /**
     * The three editer_select_wallpaper_ fields (fold_full, normal, small at 2131232465 to
     * 2131232467) come before editer_select_zalvidor (2131232468), since 'w' < 'z'.
     */
    public static int editer_select_wallpaper_fold_full = 2131232465;
    public static int editer_select_wallpaper_normal = 2131232466;
    public static int editer_select_wallpaper_small = 2131232467;
    public static int editer_select_zalvidor = 2131232468;
    public static int edition_size_background = 2131232469;
    public static int empty_pic_no_bought = 2131232470;
    public static int empty_pic_no_collection = 2131232471;
    /**
     * empty_pic_no_collection_static (2131232472) precedes empty_pic_no_collection_svg
     * (2131232473) because, after the shared 's', 't' (116) sorts before 'v' (118). The
     * _svg_os_6_0 variant (2131232474) follows because _svg is its prefix.
     */
    public static int empty_pic_no_collection_static = 2131232472;
    public static int empty_pic_no_collection_svg = 2131232473;
    public static int empty_pic_no_collection_svg_os_6_0 = 2131232474;
    public static int empty_pic_no_discount = 2131232475;
    public static int empty_pic_no_mixture = 2131232476;
    public static int empty_pic_no_mixture_static = 2131232477;
    public static int empty_pic_no_mixture_svg = 2131232478;
    /**
     * empty_pic_no_mixture_svg_from_settings_os_6_0 (2131232479) sorts before
     * empty_pic_no_mixture_svg_os_6_0 (2131232480), because after empty_pic_no_mixture_svg_ the
     * letter 'f' precedes 'o'.
     */
    public static int empty_pic_no_mixture_svg_from_settings_os_6_0 = 2131232479;
    public static int empty_pic_no_mixture_svg_os_6_0 = 2131232480;
    /**
     * The three no_resource fields and no_page fill 2131232481 to 2131232484.
     * empty_pic_no_resource is a prefix of _fold, which in turn is a prefix of _fold_os_6_0.
     */
    public static int empty_pic_no_page = 2131232481;
    public static int empty_pic_no_resource = 2131232482;
    public static int empty_pic_no_resource_fold = 2131232483;
    public static int empty_pic_no_resource_fold_os_6_0 = 2131232484;
    public static int empty_text_back = 2131232485;
    public static int ex_change_up_window_image_stroke = 2131232486;
    public static int ex_notification_simple_icon = 2131232487;
    /**
     * expand_title_tag (2131232492) follows the ex_ fields (up to 2131232487) because "ex_" sorts
     * before "exp", with '_' (95) before 'p' (112). No field holds 2131232488 to 2131232491.
     */
    public static int expand_title_tag = 2131232492;
    public static int feature_disount_del = 2131232493;
    public static int feature_disount_img = 2131232494;
    public static int feature_seek_bar_bg = 2131232495;
    /**
     * feedback_close is 2131232497, and the next field, feedback_popupwindow_report, is
     * 2131232503. No field holds 2131232498 to 2131232502.
     */
    public static int feedback_close = 2131232497;

    public static int feedback_popupwindow_report = 2131232503;
    public static int feedback_popupwindow_unliked = 2131232504;
    public static int feedback_remove = 2131232505;
    public static int five_rating_bar = 2131232506;
    /**
     * flag_as_calendar_ring_v1 (2131232507) precedes flag_as_canlendar_v1 (2131232508), because
     * the names first differ at "cal" against "can" and 'l' < 'n'. Both spellings are kept as
     * written.
     */
    public static int flag_as_calendar_ring_v1 = 2131232507;
    public static int flag_as_canlendar_v1 = 2131232508;
    /**
     * The msg fields run msg_sim1_v1, msg_sim2_v1, msg_v1 at 2131232509 to 2131232511, since "sim"
     * sorts before "v1". The phone fields repeat the layout at 2131232513 to 2131232515.
     * flag_as_playing (2131232516) comes after them because "ph" < "pl".
     */
    public static int flag_as_msg_sim1_v1 = 2131232509;
    public static int flag_as_msg_sim2_v1 = 2131232510;
    public static int flag_as_msg_v1 = 2131232511;
    public static int flag_as_notification_v1 = 2131232512;
    public static int flag_as_phone_sim1_v1 = 2131232513;
    public static int flag_as_phone_sim2_v1 = 2131232514;
    public static int flag_as_phone_v1 = 2131232515;
    public static int flag_as_playing = 2131232516;
    public static int flag_res_type = 2131232517;
    public static int flip_icon_multiple_wallpaper = 2131232520;
    /**
     * font_item_bg (2131232522) is the prefix of the three font_item_shadow_ fields, which run
     * blue, purple, red at 2131232523 to 2131232525.
     */
    public static int font_item_bg = 2131232522;
    public static int font_item_shadow_blue = 2131232523;
    public static int font_item_shadow_purple = 2131232524;
    public static int font_item_shadow_red = 2131232525;
    public static int font_seekbar_bg = 2131232527;
    public static int font_thumb_local_bg = 2131232528;
    public static int font_weight_background = 2131232529;
    public static int free_time_limit_user_jump_text_bg = 2131232530;
    public static int gift_item_type = 2131232531;
    public static int go_preview_pop_guide = 2131232532;
    /**
     * gold_exchange_res_info_bg (2131232533) and gold_exchange_res_tag_bg (2131232534) are
     * followed by gold_first_shadow (2131232535) and gold_img (2131232536), since "exchange" <
     * "first" < "img".
     */
    public static int gold_exchange_res_info_bg = 2131232533;
    public static int gold_exchange_res_tag_bg = 2131232534;
    public static int gold_first_shadow = 2131232535;
    public static int gold_img = 2131232536;
    public static int gray_btn_border = 2131232537;
    public static int green_second_shadow = 2131232538;
    public static int grey_fourth_shadow = 2131232539;
    /**
     * grid_layout_item_stroke (2131232540) and grid_list_item_index (2131232541) precede every
     * gridview_ field (2131232542 to 2131232546), because after "grid" the character '_' sorts
     * before 'v'.
     */
    public static int grid_layout_item_stroke = 2131232540;
    public static int grid_list_item_index = 2131232541;
    public static int gridview_preview_item_img_stroke = 2131232542;
    public static int gridview_three_item_img_mask = 2131232543;
    public static int gridview_three_item_img_stroke = 2131232544;
    public static int gridview_two_item_img_normal_bg = 2131232545;
    public static int gridview_two_item_img_pressed_bg = 2131232546;
    public static int has_no_exchange_history = 2131232547;
    /**
     * head_figure_ads_head_pic_cover (2131232549) is a prefix of its 10000 and 20000 variants
     * (2131232550, 2131232551). head_figure_area (2131232552) follows the ads_ fields because 'd'
     * < 'r' in "ads" against "area".
     */
    public static int head_figure_ads_close = 2131232548;
    public static int head_figure_ads_head_pic_cover = 2131232549;
    public static int head_figure_ads_head_pic_cover10000 = 2131232550;
    public static int head_figure_ads_head_pic_cover20000 = 2131232551;
    public static int head_figure_area = 2131232552;
    public static int head_figure_card_icon = 2131232553;
    public static int head_gradient_background = 2131232554;
    /**
     * i_theme_image_new_radiu (2131232555) sorts before every ic_ field because at the second
     * character '_' (95) precedes 'c' (99). The first ic_ field then starts at 2131232559.
     */
    public static int i_theme_image_new_radiu = 2131232555;
    /**
     * These four fields set a layout that later groups reuse: base, _night, _night_os4, _os4 at
     * 2131232559 to 2131232562, with _night before _os4 because 'n' < 'o'. ic_copy (2131232615 to
     * 2131232618), ic_make_call (2131232795 to 2131232798), ic_open_browser (2131232822 to
     * 2131232825), ic_send_email (2131232876 to 2131232879) and live_text_ic_share (2131233127 to
     * 2131233130) follow it.
     */
    public static int ic_add_contacts = 2131232559;
    public static int ic_add_contacts_night = 2131232560;
    public static int ic_add_contacts_night_os4 = 2131232561;
    public static int ic_add_contacts_os4 = 2131232562;
    public static int ic_aigc_entrance = 2131232563;
    public static int ic_aigc_gallery = 2131232564;
    /**
     * Each screen triple runs _n, _s, _theme_s in that order: ic_all_screen_ at 2131232565 to
     * 2131232567, ic_inner_screen_ at 2131232738 to 2131232740 and ic_out_screen_ at 2131232831 to
     * 2131232833. "s" is a prefix of nothing here, but 's' < 't' puts _s before _theme_s.
     */
    public static int ic_all_screen_n = 2131232565;
    public static int ic_all_screen_s = 2131232566;
    public static int ic_all_screen_theme_s = 2131232567;
    public static int ic_apply_input_skin_success = 2131232575;
    public static int ic_arrow_down_24dp = 2131232576;
    public static int ic_arrow_more__interspersed_list = 2131232577;
    public static int ic_author_defualt_icon = 2131232578;
    public static int ic_big_a = 2131232579;
    public static int ic_buy_svg = 2131232586;
    public static int ic_calendar_notification_ring = 2131232587;
    /**
     * Each ic_call_ field is followed by its _low variant: answer 2131232588 and 2131232589,
     * answer_video 2131232590 and 2131232591, decline 2131232592 and 2131232593.
     */
    public static int ic_call_answer = 2131232588;
    public static int ic_call_answer_low = 2131232589;
    public static int ic_call_answer_video = 2131232590;
    public static int ic_call_answer_video_low = 2131232591;
    public static int ic_call_decline = 2131232592;
    public static int ic_call_decline_low = 2131232593;
    /**
     * ic_cancel_download (2131232595) and its _black form (2131232596) come before ic_cannle
     * (2131232597), because "canc" sorts before "cann" ('c' < 'n').
     */
    public static int ic_cancel_download = 2131232595;
    public static int ic_cancel_download_black = 2131232596;
    public static int ic_cannle = 2131232597;
    public static int ic_change_toast = 2131232598;
    public static int ic_chat_friend_icon = 2131232600;
    public static int ic_choose = 2131232601;
    public static int ic_clock_black_24dp = 2131232602;
    /**
     * The four ic_close_ fields run advertise, black, bubble_gold_points_merge, white at
     * 2131232603 to 2131232606. "black" precedes "bubble" because 'l' < 'u'.
     */
    public static int ic_close_advertise = 2131232603;
    public static int ic_close_black = 2131232604;
    public static int ic_close_bubble_gold_points_merge = 2131232605;
    public static int ic_close_white = 2131232606;
    public static int ic_coin = 2131232608;
    public static int ic_collecting_bubbles = 2131232609;
    public static int ic_common_24_delete_icon = 2131232612;
    public static int ic_concentration_coupon = 2131232613;
    public static int ic_continue_transparent_icon = 2131232614;
    public static int ic_copy = 2131232615;
    public static int ic_copy_night = 2131232616;
    public static int ic_copy_night_os4 = 2131232617;
    public static int ic_copy_os4 = 2131232618;
    /**
     * ic_copy_translate (2131232619) and its _night form (2131232620) follow the ic_copy_os4 field
     * because "os4" sorts before "translate".
     */
    public static int ic_copy_translate = 2131232619;
    public static int ic_copy_translate_night = 2131232620;
    public static int ic_coverboard_bg = 2131232624;
    public static int ic_cpd_mask = 2131232625;
    public static int ic_cpd_mask_rtl = 2131232626;
    public static int ic_cpd_risk_warn = 2131232627;
    /**
     * The four ic_crop_corner_ fields take 2131232628 to 2131232631 in left_bottom, left_top,
     * right_bottom, right_top order. The separate ic_left_bottom_corner (2131232753),
     * ic_left_top_corner (2131232757), ic_right_bottom_corner (2131232857) and ic_right_top_corner
     * (2131232861) put the side first, so they fall inside the ic_left_ and ic_right_ runs
     * instead.
     */
    public static int ic_crop_corner_left_bottom = 2131232628;
    public static int ic_crop_corner_left_top = 2131232629;
    public static int ic_crop_corner_right_bottom = 2131232630;
    public static int ic_crop_corner_right_top = 2131232631;
    /**
     * ic_default_avatar_back (2131232636) and ic_delete (2131232637) are followed by
     * ic_delete_download at 2131232639, so no field holds 2131232638. ic_delete_icon (2131232641)
     * comes after the download pair since 'd' < 'i'.
     */
    public static int ic_default_avatar_back = 2131232636;
    public static int ic_delete = 2131232637;
    public static int ic_delete_download = 2131232639;
    public static int ic_delete_download_black = 2131232640;
    public static int ic_delete_icon = 2131232641;
    public static int ic_desktop_slider_left_right = 2131232649;
    public static int ic_desktop_slider_up_down = 2131232650;
    public static int ic_details_return = 2131232651;
    public static int ic_details_sharing = 2131232652;
    public static int ic_details_tab_background = 2131232653;
    public static int ic_diamonds_found_every_day = 2131232654;
    public static int ic_dictionary_cheats = 2131232655;
    public static int ic_download_more_behavior = 2131232657;
    public static int ic_downloading = 2131232658;
    public static int ic_downloading_transparent_icon = 2131232659;
    public static int ic_edit_icon_open = 2131232661;
    public static int ic_equity_info_img = 2131232664;
    public static int ic_exchange_clear = 2131232665;
    /**
     * The four ic_exported_popwindow_ fields pair each base name with a _night form: ellipsis at
     * 2131232666 and 2131232667, return at 2131232668 and 2131232669.
     */
    public static int ic_exported_popwindow_ellipsis = 2131232666;
    public static int ic_exported_popwindow_ellipsis_night = 2131232667;
    public static int ic_exported_popwindow_return = 2131232668;
    public static int ic_exported_popwindow_return_night = 2131232669;
    /**
     * ic_flag_download_fall_cute_setting (2131232674) precedes ic_flag_downloaded_water
     * (2131232675): the names first differ after "download", where '_' (95) sorts before 'e'
     * (101).
     */
    public static int ic_flag_download_fall_cute_setting = 2131232674;
    public static int ic_flag_downloaded_water = 2131232675;
    public static int ic_flag_downloaded_water_fall = 2131232676;
    public static int ic_flag_downloaded_water_fall_new = 2131232677;
    public static int ic_flag_downloaded_water_fall_setting = 2131232678;
    public static int ic_flag_downloaded_water_fall_setting_new = 2131232679;
    /**
     * ic_flag_update_ex_new (2131232680) precedes ic_flag_update_water (2131232681) because 'e' <
     * 'w'. Among the water_fall variants the suffixes run cute_setting, new, rt, setting,
     * setting_new at 2131232683 to 2131232687, in c < n < r < s order.
     */
    public static int ic_flag_update_ex_new = 2131232680;
    public static int ic_flag_update_water = 2131232681;
    public static int ic_flag_update_water_fall = 2131232682;
    public static int ic_flag_update_water_fall_cute_setting = 2131232683;
    public static int ic_flag_update_water_fall_new = 2131232684;
    public static int ic_flag_update_water_fall_rt = 2131232685;
    public static int ic_flag_update_water_fall_setting = 2131232686;
    public static int ic_flag_update_water_fall_setting_new = 2131232687;
    /**
     * ic_flag_using (2131232688) is a prefix of _theme_color (2131232689), which is a prefix of
     * _theme_color_highlight (2131232690). _wallpaper (2131232691) comes last, since 't' < 'w'.
     */
    public static int ic_flag_using = 2131232688;
    public static int ic_flag_using_theme_color = 2131232689;
    public static int ic_flag_using_theme_color_highlight = 2131232690;
    public static int ic_flag_using_wallpaper = 2131232691;
    public static int ic_fold_guide_rtl_jovi = 2131232692;
    public static int ic_fold_icon_general_search = 2131232693;
    /**
     * The ic_fold_insert_button_ fields run close, close_os5, open, open_fos15, open_os5,
     * open_vos6 at 2131232694 to 2131232699. The ic_insert_button_ fields copy that order at
     * 2131232742 to 2131232747. The endings "fos15" < "os5" < "vos6" follow 'f' < 'o' < 'v'.
     */
    public static int ic_fold_insert_button_close = 2131232694;
    public static int ic_fold_insert_button_close_os5 = 2131232695;
    public static int ic_fold_insert_button_open = 2131232696;
    public static int ic_fold_insert_button_open_fos15 = 2131232697;
    public static int ic_fold_insert_button_open_os5 = 2131232698;
    public static int ic_fold_insert_button_open_vos6 = 2131232699;
    public static int ic_fold_vip_amount_label = 2131232700;
    /**
     * ic_font_more (2131232702) is a prefix of ic_font_more_normal (2131232703) and
     * ic_font_more_pressed (2131232704). ic_food_text_payed (2131232705) follows because "fon" <
     * "foo".
     */
    public static int ic_font_more = 2131232702;
    public static int ic_font_more_normal = 2131232703;
    public static int ic_font_more_pressed = 2131232704;
    public static int ic_food_text_payed = 2131232705;
    public static int ic_free_pick_close = 2131232707;
    /**
     * The local_fragment icons are spread by their leading words:
     * ic_gift_certificate_local_fragment 2131232708, ic_gold_local_fragment 2131232710,
     * ic_points_local_fragment 2131232840, ic_resource_exchange_local_fragment 2131232855 and
     * ic_vip_exchange_local_fragment 2131232988.
     */
    public static int ic_gift_certificate_local_fragment = 2131232708;
    public static int ic_gold_coin_icon = 2131232709;
    public static int ic_gold_local_fragment = 2131232710;
    /**
     * Among the ten ic_guide_ fields (2131232711 to 2131232720), ic_guide_input (2131232714) comes
     * before ic_guide_insert (2131232715) because 'p' (112) < 's' (115). ic_guide_jovi is a prefix
     * of ic_guide_jovi_fold (2131232717).
     */
    public static int ic_guide_brower = 2131232711;
    public static int ic_guide_center_photo = 2131232712;
    public static int ic_guide_fold_input = 2131232713;
    public static int ic_guide_input = 2131232714;
    public static int ic_guide_insert = 2131232715;
    public static int ic_guide_jovi = 2131232716;
    public static int ic_guide_jovi_fold = 2131232717;
    public static int ic_guide_photo = 2131232718;
    public static int ic_guide_rtl_fold_input = 2131232719;
    public static int ic_guide_rtl_jovi = 2131232720;
    /**
     * ic_h5_link (2131232721) precedes ic_help (2131232722) because the digit '5' sorts before the
     * letter 'e'.
     */
    public static int ic_h5_link = 2131232721;
    public static int ic_help = 2131232722;
    /**
     * The fourteen ic_icon_ fields fill 2131232723 to 2131232736. ic_icon_next (2131232726) is a
     * prefix of ic_icon_next_gold_exchange and ic_icon_next_rank, and all three follow the
     * general_ fields because 'g' < 'n'.
     */
    public static int ic_icon_general_more_unavailable = 2131232723;
    public static int ic_icon_general_next = 2131232724;
    public static int ic_icon_general_search_in_class_page = 2131232725;
    public static int ic_icon_next = 2131232726;
    public static int ic_icon_next_gold_exchange = 2131232727;
    public static int ic_icon_next_rank = 2131232728;
    public static int ic_icon_special_delete = 2131232729;
    public static int ic_icon_special_follow = 2131232730;
    /**
     * ic_icon_special_like_normal (2131232731) is a prefix of ic_icon_special_like_normal_pad
     * (2131232732). The _selected_pad field (2131232733) follows because 'n' < 's'.
     */
    public static int ic_icon_special_like_normal = 2131232731;
    public static int ic_icon_special_like_normal_pad = 2131232732;
    public static int ic_icon_special_like_selected_pad = 2131232733;
    public static int ic_icon_special_refresh = 2131232734;
    public static int ic_icon_special_time = 2131232735;
    public static int ic_icon_title_more = 2131232736;
    public static int ic_inner_screen_n = 2131232738;
    public static int ic_inner_screen_s = 2131232739;
    public static int ic_inner_screen_theme_s = 2131232740;
    /**
     * ic_insert_button (2131232741) is a prefix of each ic_insert_button_ field and so takes the
     * value just below them, 2131232742 to 2131232747.
     */
    public static int ic_insert_button = 2131232741;

    public static int ic_insert_button_close = 2131232742;
    public static int ic_insert_button_close_os5 = 2131232743;
    public static int ic_insert_button_open = 2131232744;
    public static int ic_insert_button_open_fos15 = 2131232745;
    public static int ic_insert_button_open_os5 = 2131232746;
    public static int ic_insert_button_open_vos6 = 2131232747;
    public static int ic_keyboard_black_24dp = 2131232752;
    /**
     * The ic_left_ fields run bottom_corner, cursor, cursor_exported, cursor_os5, top_corner at
     * 2131232753 to 2131232757. The ic_right_ group at 2131232857 to 2131232861 repeats the same
     * order after ic_right_back_icon (2131232856).
     */
    public static int ic_left_bottom_corner = 2131232753;
    public static int ic_left_cursor = 2131232754;
    public static int ic_left_cursor_exported = 2131232755;
    public static int ic_left_cursor_os5 = 2131232756;
    public static int ic_left_top_corner = 2131232757;
    public static int ic_like_n = 2131232758;
    public static int ic_like_p = 2131232759;
    public static int ic_link = 2131232760;
    public static int ic_list_normal_tag = 2131232761;
    /**
     * The four ic_live_photo_ fields run switch_video, video_loading, video_off, video_on at
     * 2131232765 to 2131232768. "off" precedes "on" because 'f' < 'n'.
     */
    public static int ic_live_photo_switch_video = 2131232765;
    public static int ic_live_photo_video_loading = 2131232766;
    public static int ic_live_photo_video_off = 2131232767;
    public static int ic_live_photo_video_on = 2131232768;
    /**
     * The fourteen ic_live_text_button_ fields fill 2131232769 to 2131232782. "exported" sorts
     * before "icon" ('e' < 'i'). Inside icon_, "circle" precedes "os4" ('c' < 'o'), and "icon_os4"
     * precedes the bare "os4" ('i' < 'o').
     */
    public static int ic_live_text_button_exported = 2131232769;
    public static int ic_live_text_button_exported_fos15 = 2131232770;
    public static int ic_live_text_button_icon_circle_exported = 2131232771;
    public static int ic_live_text_button_icon_circle_fos15 = 2131232772;
    public static int ic_live_text_button_icon_circle_os4 = 2131232773;
    public static int ic_live_text_button_icon_circle_os5 = 2131232774;
    public static int ic_live_text_button_icon_circle_os6 = 2131232775;
    public static int ic_live_text_button_icon_os4 = 2131232776;
    public static int ic_live_text_button_os4 = 2131232777;
    public static int ic_live_text_button_os5 = 2131232778;
    public static int ic_live_text_button_os6 = 2131232779;
    public static int ic_live_text_button_select = 2131232780;
    public static int ic_live_text_button_unselect = 2131232781;
    public static int ic_live_text_button_unselect_os4 = 2131232782;
    public static int ic_loading = 2131232783;
    public static int ic_local_list_icon_collect_svg_back = 2131232784;
    public static int ic_local_list_icon_exchange_svg_back = 2131232785;
    public static int ic_local_list_icon_payed_svg_back = 2131232786;
    public static int ic_local_list_item_font_normal_monster_svg = 2131232787;
    public static int ic_local_list_item_theme_normal_monster_svg = 2131232788;
    public static int ic_local_list_item_wallpaper_normal_monster_svg = 2131232789;
    /**
     * The three ic_m3_chip_ fields (2131232792 to 2131232794) sort before ic_make_call
     * (2131232795), because after "ic_m" the digit '3' (51) precedes 'a' (97).
     */
    public static int ic_m3_chip_check = 2131232792;
    public static int ic_m3_chip_checked_circle = 2131232793;
    public static int ic_m3_chip_close = 2131232794;
    public static int ic_make_call = 2131232795;
    public static int ic_make_call_night = 2131232796;
    public static int ic_make_call_night_os4 = 2131232797;
    public static int ic_make_call_os4 = 2131232798;
    public static int ic_make_font_preview = 2131232800;
    public static int ic_make_font_preview_white = 2131232801;
    public static int ic_making_and_committing_lable = 2131232802;
    /**
     * The four ic_monster_ fields pair each weight with an _unsupport form: bold at 2131232803 and
     * 2131232804, thin at 2131232805 and 2131232806.
     */
    public static int ic_monster_bold = 2131232803;
    public static int ic_monster_bold_unsupport = 2131232804;
    public static int ic_monster_thin = 2131232805;
    public static int ic_monster_thin_unsupport = 2131232806;
    public static int ic_msg_img_normal = 2131232807;
    public static int ic_msg_img_press = 2131232808;
    /**
     * The ic_mtrl_ fields (2131232809 to 2131232812) come after ic_msg_img_press (2131232808)
     * because "ms" < "mt".
     */
    public static int ic_mtrl_checked_circle = 2131232809;
    public static int ic_mtrl_chip_checked_black = 2131232810;
    public static int ic_mtrl_chip_checked_circle = 2131232811;
    public static int ic_mtrl_chip_close_circle = 2131232812;
    /**
     * ic_next_btn (2131232813) is a prefix of ic_next_btn_night (2131232814). The three
     * ic_next_down fields come next (2131232815 to 2131232817) and ic_next_n (2131232818) last,
     * since 'b' < 'd' < 'n'.
     */
    public static int ic_next_btn = 2131232813;
    public static int ic_next_btn_night = 2131232814;
    public static int ic_next_down = 2131232815;
    public static int ic_next_down_enable = 2131232816;
    public static int ic_next_down_night = 2131232817;
    public static int ic_next_n = 2131232818;
    public static int ic_not_selected_unchecked = 2131232820;
    public static int ic_online_wallpaper_dialog_icon = 2131232821;
    public static int ic_open_browser = 2131232822;
    public static int ic_open_browser_night = 2131232823;
    public static int ic_open_browser_night_os4 = 2131232824;
    public static int ic_open_browser_os4 = 2131232825;
    public static int ic_open_screen_logo_new = 2131232826;
    /**
     * The ic_os5_ and ic_os6_ pairs (2131232827 to 2131232830) precede ic_out_screen_n
     * (2131232831) because "os" < "ou". Each pair puts the bare name before its _black form.
     */
    public static int ic_os5_wallpaper_preview = 2131232827;
    public static int ic_os5_wallpaper_preview_black = 2131232828;
    public static int ic_os6_res_update = 2131232829;
    public static int ic_os6_res_update_black = 2131232830;
    public static int ic_out_screen_n = 2131232831;
    public static int ic_out_screen_s = 2131232832;
    public static int ic_out_screen_theme_s = 2131232833;
    public static int ic_pay_dialog_cancel = 2131232838;
    public static int ic_pic_none = 2131232839;
    public static int ic_points_local_fragment = 2131232840;
    public static int ic_preview_icon = 2131232841;
    public static int ic_preview_icon_special_like_normal = 2131232842;
    public static int ic_purchase_back = 2131232843;
    public static int ic_qrcode = 2131232844;
    public static int ic_qrcode_night = 2131232845;
    public static int ic_question_prompt_diagram = 2131232846;
    public static int ic_question_prompt_diagram_small = 2131232847;
    /**
     * ic_red_spot is 2131232848, and the next field, ic_res_preview_collect_selected_fold, is
     * 2131232850, so no field holds 2131232849.
     */
    public static int ic_red_spot = 2131232848;
    public static int ic_res_preview_collect_selected_fold = 2131232850;
    public static int ic_res_preview_collect_unselect_fold = 2131232851;
    public static int ic_res_preview_exchange_back = 2131232852;
    public static int ic_res_video_preview_play = 2131232853;
    /**
     * ic_resource_details_back (2131232854) follows ic_res_video_preview_play (2131232853) because
     * after "res" the character '_' sorts before 'o'.
     */
    public static int ic_resource_details_back = 2131232854;
    public static int ic_resource_exchange_local_fragment = 2131232855;
    public static int ic_right_back_icon = 2131232856;
    public static int ic_right_bottom_corner = 2131232857;
    public static int ic_right_cursor = 2131232858;
    public static int ic_right_cursor_exported = 2131232859;
    public static int ic_right_cursor_os5 = 2131232860;
    public static int ic_right_top_corner = 2131232861;
    /**
     * ic_rp_exchange_black (2131232862) is a prefix of _enable (2131232863) and _night
     * (2131232864), which sort 'e' before 'n'.
     */
    public static int ic_rp_exchange_black = 2131232862;
    public static int ic_rp_exchange_black_enable = 2131232863;
    public static int ic_rp_exchange_black_night = 2131232864;
    public static int ic_screen_arrow = 2131232865;
    public static int ic_screen_arrow_os4 = 2131232866;
    public static int ic_scroll_screen_switch_bg = 2131232867;
    public static int ic_search_history_status_collapse = 2131232868;
    public static int ic_search_history_status_expand = 2131232869;
    public static int ic_search_result_tag = 2131232870;
    public static int ic_seek_bar_dot = 2131232871;
    public static int ic_seek_bar_dot_new = 2131232872;
    public static int ic_seek_bar_point = 2131232873;
    public static int ic_select_icon = 2131232874;
    public static int ic_select_wallpaper = 2131232875;
    public static int ic_send_email = 2131232876;
    public static int ic_send_email_night = 2131232877;
    public static int ic_send_email_night_os4 = 2131232878;
    public static int ic_send_email_os4 = 2131232879;
    /**
     * The ic_send_msg group ends its night and plain variants in _os rather than _os4: base
     * 2131232880, _night 2131232881, _night_os 2131232882, _os 2131232883. The same base, night,
     * night variant, plain variant order still applies.
     */
    public static int ic_send_msg = 2131232880;
    public static int ic_send_msg_night = 2131232881;
    public static int ic_send_msg_night_os = 2131232882;
    public static int ic_send_msg_os = 2131232883;
    public static int ic_setting_img_normal = 2131232885;
    public static int ic_setting_img_press = 2131232886;
    public static int ic_setting_more_arrow = 2131232887;
    public static int ic_share_app_layout_background_icon = 2131232888;
    public static int ic_share_app_layout_lucency_background_icon = 2131232889;
    /**
     * The eleven share icons from ic_share_icon to ic_share_save_icon_new_os4 fill 2131232891 to
     * 2131232901. "icon" < "more" < "n" < "save" keeps the families together.
     */
    public static int ic_share_icon = 2131232891;
    public static int ic_share_icon_press = 2131232892;
    public static int ic_share_icon_select = 2131232893;
    public static int ic_share_more_design_icon = 2131232894;
    public static int ic_share_more_icon = 2131232895;
    public static int ic_share_more_icon_new = 2131232896;
    public static int ic_share_more_icon_new_os4 = 2131232897;
    public static int ic_share_n = 2131232898;
    public static int ic_share_save_icon = 2131232899;
    public static int ic_share_save_icon_new = 2131232900;
    public static int ic_share_save_icon_new_os4 = 2131232901;
    public static int ic_shortcuts_wallpaper = 2131232902;
    public static int ic_side_switch = 2131232903;
    public static int ic_slide_to_see_more_interspersed_list = 2131232904;
    public static int ic_slide_to_see_more_interspersed_list_two_line = 2131232905;
    public static int ic_small_a = 2131232906;
    public static int ic_snack_detail_close = 2131232907;
    public static int ic_source_down = 2131232908;
    public static int ic_source_down_night = 2131232909;
    public static int ic_source_up = 2131232910;
    public static int ic_source_up_night = 2131232911;
    public static int ic_split_point = 2131232912;
    public static int ic_svg_back = 2131232915;
    public static int ic_svg_back_alpha = 2131232916;
    /**
     * The twenty-four ic_tab_ fields fill every value from 2131232917 to 2131232940. A bare family
     * name such as ic_tab_font comes first, its _normal and _sel forms follow, and the _avd forms
     * precede _normal because 'a' < 'n'.
     */
    public static int ic_tab_font = 2131232917;
    public static int ic_tab_font_normal = 2131232918;
    public static int ic_tab_font_sel = 2131232919;
    public static int ic_tab_local_avd = 2131232920;
    public static int ic_tab_local_avd_icon_monster = 2131232921;
    public static int ic_tab_local_normal = 2131232922;
    public static int ic_tab_local_normal_old = 2131232923;
    public static int ic_tab_local_sel = 2131232924;
    public static int ic_tab_local_sel_old = 2131232925;
    public static int ic_tab_local_sel_old_monster = 2131232926;
    public static int ic_tab_recommend_avd = 2131232927;
    public static int ic_tab_recommend_normal = 2131232928;
    public static int ic_tab_recommend_sel = 2131232929;
    public static int ic_tab_recommend_sel_monster = 2131232930;
    public static int ic_tab_ring = 2131232931;
    public static int ic_tab_ring_normal = 2131232932;
    public static int ic_tab_ring_sel = 2131232933;
    public static int ic_tab_slider_selected = 2131232934;
    public static int ic_tab_theme_avd = 2131232935;
    public static int ic_tab_theme_avd_icon_monster = 2131232936;
    public static int ic_tab_theme_normal = 2131232937;
    public static int ic_tab_theme_sel = 2131232938;
    public static int ic_tab_vip_normal = 2131232939;
    public static int ic_tab_vip_selected = 2131232940;
    public static int ic_tag_bg = 2131232941;
    public static int ic_theme_editer_title_bg = 2131232947;
    public static int ic_theme_spinner_circle_blue = 2131232949;
    /**
     * ic_thumb_flag (2131232952) is a prefix of ic_thumb_flag_8dp_bg (2131232953), so it takes the
     * lower value.
     */
    public static int ic_thumb_flag = 2131232952;
    public static int ic_thumb_flag_8dp_bg = 2131232953;
    public static int ic_try_out_icon = 2131232956;
    public static int ic_try_transparent_icon = 2131232957;
    public static int ic_unchecked_every_day = 2131232958;
    public static int ic_undo_delete = 2131232959;
    public static int ic_update_icon = 2131232966;
    public static int ic_update_time = 2131232967;
    public static int ic_update_time_dynamic = 2131232968;
    /**
     * The ic_vip_ values skip two numbers: ic_vip_18dp_f is 2131232978 and ic_vip_18dp_svg is
     * 2131232980, then ic_vip_20dp_svg is 2131232981 and ic_vip_amount_label is 2131232983. No
     * field holds 2131232979 or 2131232982.
     */
    public static int ic_vip = 2131232976;
    public static int ic_vip_16dp_f = 2131232977;
    public static int ic_vip_18dp_f = 2131232978;
    public static int ic_vip_18dp_svg = 2131232980;
    public static int ic_vip_20dp_svg = 2131232981;
    public static int ic_vip_amount_label = 2131232983;
    public static int ic_vip_exchange_local_fragment = 2131232988;
    public static int ic_vip_free_download_button = 2131232989;
    public static int ic_vip_label_icon = 2131232990;
    public static int ic_vip_line = 2131232991;
    public static int ic_wallpaper_markup_detele = 2131232992;
    public static int ic_zalvidor_history_theme = 2131232996;
    /**
     * icon (2131232997) follows every ic_ field, ending with ic_zalvidor_history_theme at
     * 2131232996, because at the third character '_' (95) sorts before 'o' (111).
     */
    public static int icon = 2131232997;
    public static int icon_ad_back = 2131232998;
    public static int icon_ad_back_dark = 2131232999;
    public static int icon_ad_no_network = 2131233000;
    public static int icon_app_close = 2131233001;
    public static int icon_behavior_apply = 2131233002;
    public static int icon_drag = 2131233007;
    public static int icon_edit = 2131233008;
    public static int icon_flip_style_delete = 2131233011;
    public static int icon_limit_discounts = 2131233012;
    /**
     * The three icon_livephoto_ fields run close, open, selector at 2131233013 to 2131233015.
     */
    public static int icon_livephoto_close = 2131233013;
    public static int icon_livephoto_open = 2131233014;
    public static int icon_livephoto_selector = 2131233015;
    public static int icon_logo = 2131233020;
    public static int icon_more = 2131233021;
    public static int icon_more_fun_kits = 2131233022;
    public static int icon_point_deduction = 2131233023;
    public static int icon_preview_download = 2131233026;
    public static int icon_preview_update = 2131233027;
    public static int icon_pricacy = 2131233028;
    /**
     * The icon_special_ fields (2131233029 to 2131233033) are separate from the ic_icon_special_
     * fields (2131232729 to 2131232734). The different leading word puts them about three hundred
     * values apart.
     */
    public static int icon_special_delete = 2131233029;
    public static int icon_special_delete_search = 2131233030;
    public static int icon_special_like_selected = 2131233031;
    public static int icon_special_refresh = 2131233033;
    public static int icon_users_agreement = 2131233041;
    public static int icon_widget_image_edit = 2131233042;
    /**
     * imag_list_background (2131233043) precedes every img_ field, because after "im" the letter
     * 'a' sorts before 'g'.
     */
    public static int imag_list_background = 2131233043;
    public static int img_class_item_default = 2131233048;
    public static int img_dialog_cancel = 2131233049;
    public static int img_icon_topic_default = 2131233052;
    /**
     * The three img_normal_ fields order by the word after img_normal_: first (2131233053), three
     * (2131233054), two (2131233055). 'f' < 't', and "th" < "tw" because 'h' < 'w'.
     */
    public static int img_normal_first_tag_two_pointeds = 2131233053;
    public static int img_normal_three_tag_two_pointeds = 2131233054;
    public static int img_normal_two_tag_two_pointeds = 2131233055;
    public static int img_ring_loading = 2131233056;
    public static int immerse_rank_bg = 2131233058;
    /**
     * immersive_comment_detail_20000 (2131233059) precedes immersive_comment_detail_dark20000
     * (2131233060), because the digit '2' sorts before the letter 'd' at the first differing
     * position.
     */
    public static int immersive_comment_detail_20000 = 2131233059;
    public static int immersive_comment_detail_dark20000 = 2131233060;
    /**
     * immersive_desc_bg (2131233061) is a prefix of immersive_desc_bg_dark (2131233062), and
     * immersive_desc_tag (2131233063) a prefix of immersive_desc_tag_endingcard (2131233064). All
     * four precede immersive_endingcard_detail20000 (2131233065) because 'd' < 'e'.
     */
    public static int immersive_desc_bg = 2131233061;
    public static int immersive_desc_bg_dark = 2131233062;
    public static int immersive_desc_tag = 2131233063;
    public static int immersive_desc_tag_endingcard = 2131233064;
    public static int immersive_endingcard_detail20000 = 2131233065;
    public static int incallui_wallpaper = 2131233066;
    public static int indicator = 2131233067;
    public static int indicator_center_text_button = 2131233068;
    public static int info_icon = 2131233069;
    public static int input_apply_success_input_bg = 2131233070;
    public static int input_skin_my_downloads_icon = 2131233072;
    public static int input_skin_preview_right_footer_bg = 2131233073;
    public static int insert_image_view_stroke = 2131233074;
    public static int item_bottom_round_click_selector = 2131233075;
    public static int item_records_noselected = 2131233076;
    public static int item_records_selected = 2131233077;
    public static int item_style_left_bg = 2131233078;
    public static int item_top_round_click_os4_selector = 2131233079;
    public static int js_alert_drawable = 2131233080;
    public static int js_confirm_open_drawable = 2131233081;
    public static int kit_edit_icon = 2131233082;
    public static int label_bg = 2131233083;
    /**
     * The seven label_res_download fields fill 2131233084 to 2131233090. The bare name comes
     * first, the four _big forms follow, and _highlight and _new come last, since 'b' < 'h' < 'n'.
     */
    public static int label_res_download = 2131233084;
    public static int label_res_download_big = 2131233085;
    public static int label_res_download_big_highlight = 2131233086;
    public static int label_res_download_big_new = 2131233087;
    public static int label_res_download_big_new_highlight = 2131233088;
    public static int label_res_download_highlight = 2131233089;
    public static int label_res_download_new = 2131233090;

    public static int label_special_background = 2131233091;
    public static int landing_button_download_rectangle = 2131233093;
    public static int landing_button_rectangle = 2131233094;
    public static int landing_button_rectangle_initial = 2131233095;
    /**
     * launcher_text_tip (2131233096) and luancher_text (2131233195) are about one hundred values
     * apart, because their spellings differ at the second letter.
     */
    public static int launcher_text_tip = 2131233096;
    public static int left_slide_icon = 2131233097;
    public static int line = 2131233098;
    public static int list_arrow = 2131233099;
    public static int list_divider_listview = 2131233100;
    public static int list_font_thumb_loading_bg = 2131233101;
    public static int list_font_thumb_local_loading_bg = 2131233102;
    public static int list_font_thumb_online_bg = 2131233103;
    /**
     * The five list_item_ fields run head_vip_back, text_back, text_tag_back, text_vip_back,
     * text_white at 2131233104 to 2131233108.
     */
    public static int list_item_head_vip_back = 2131233104;
    public static int list_item_text_back = 2131233105;
    public static int list_item_text_tag_back = 2131233106;
    public static int list_item_text_vip_back = 2131233107;
    public static int list_item_text_white = 2131233108;
    /**
     * The three list_menu_background_ fields (2131233109 to 2131233111) and four
     * list_selector_background_ fields (2131233112 to 2131233115) share suffixes such as disabled,
     * focus and pressed, with "menu" before "selector".
     */
    public static int list_menu_background_disabled = 2131233109;
    public static int list_menu_background_focus = 2131233110;
    public static int list_menu_background_pressed = 2131233111;
    public static int list_selector_background_disabled = 2131233112;
    public static int list_selector_background_focus = 2131233113;
    public static int list_selector_background_longpress = 2131233114;
    public static int list_selector_background_pressed = 2131233115;
    public static int list_thumb_clock_local_bg = 2131233116;
    public static int list_thumb_loading_bg = 2131233117;
    /**
     * live_pre_N equals 2131233118 + N for N from 1 to 3, so live_pre_3 is 2131233121.
     */
    public static int live_pre_1 = 2131233119;
    public static int live_pre_2 = 2131233120;
    public static int live_pre_3 = 2131233121;
    /**
     * The twelve live_text_ fields fill 2131233122 to 2131233133. live_text_ai comes first because
     * 'a' < 'i', the ic_ forms follow, and live_text_summary comes last since 'i' < 's'.
     */
    public static int live_text_ai = 2131233122;
    public static int live_text_ic_copy = 2131233123;
    public static int live_text_ic_copy_pic = 2131233124;
    public static int live_text_ic_extract = 2131233125;
    public static int live_text_ic_save = 2131233126;
    public static int live_text_ic_share = 2131233127;
    public static int live_text_ic_share_night = 2131233128;
    public static int live_text_ic_share_night_os4 = 2131233129;
    public static int live_text_ic_share_os4 = 2131233130;
    public static int live_text_ic_translate = 2131233131;
    public static int live_text_ic_writing = 2131233132;
    public static int live_text_summary = 2131233133;
    public static int live_wallpaper_foot_bg = 2131233134;
    public static int local_empty_pic_no_ring = 2131233138;
    public static int local_font_size = 2131233139;
    public static int local_font_size_new = 2131233140;
    public static int local_invisible = 2131233141;
    /**
     * The local_item_ values skip often: clock 2131233143, font 2131233145, ring 2131233153, skin
     * 2131233155, theme 2131233157 and 2131233158, unlock 2131233160, update_dot 2131233161,
     * wallpaper 2131233164. Only the theme pair and the unlock and update_dot pair are adjacent.
     */
    public static int local_item_clock_normal_monster = 2131233143;
    public static int local_item_font_normal_monster = 2131233145;
    public static int local_item_ring_normal_monster = 2131233153;
    public static int local_item_skin_normal_svg = 2131233155;
    public static int local_item_theme_normal_monster = 2131233157;
    public static int local_item_theme_update_icon = 2131233158;
    public static int local_item_unlock_normal_monster = 2131233160;
    public static int local_item_update_dot = 2131233161;

    public static int local_item_wallpaper_normal_monster = 2131233164;

    /**
     * local_list_item_layout_arrow_right is 2131233176, twelve above
     * local_item_wallpaper_normal_monster (2131233164). Its _os5 form is 2131233177.
     */
    public static int local_list_item_layout_arrow_right = 2131233176;
    public static int local_list_item_layout_arrow_right_os5 = 2131233177;
    public static int local_nightpear_setting = 2131233179;
    public static int local_paper_img_stroke_bg = 2131233180;
    public static int local_system_clock = 2131233184;
    public static int local_system_ring = 2131233185;
    public static int local_system_ring_new = 2131233186;
    /**
     * The four local_tab_ fields pair invisible and visible with _normal and _press at 2131233187
     * to 2131233190. local_visible (2131233191) follows them because "local_t" < "local_v".
     */
    public static int local_tab_invisible_normal = 2131233187;
    public static int local_tab_invisible_press = 2131233188;
    public static int local_tab_visible_normal = 2131233189;
    public static int local_tab_visible_press = 2131233190;
    public static int local_visible = 2131233191;
    public static int local_wallpaper_album = 2131233192;
    public static int location_selected_left = 2131233193;
    public static int location_selected_right = 2131233194;
    public static int luancher_text = 2131233195;
    /**
     * The eight m3_ fields fill 2131233196 to 2131233203 and come before man_style_2, because
     * after 'm' the digit '3' sorts before 'a'.
     */
    public static int m3_appbar_background = 2131233196;
    public static int m3_popupmenu_background_overlay = 2131233197;
    public static int m3_radiobutton_ripple = 2131233198;
    public static int m3_selection_control_ripple = 2131233199;
    public static int m3_tabs_background = 2131233200;
    public static int m3_tabs_line_indicator = 2131233201;
    public static int m3_tabs_rounded_line_indicator = 2131233202;
    public static int m3_tabs_transparent_background = 2131233203;
    /**
     * man_style_N equals 2131233203 + N for N from 2 to 4. No man_style_1 field appears in this
     * class, and the value just below man_style_2, 2131233204, is held by no field here.
     */
    public static int man_style_2 = 2131233205;
    public static int man_style_3 = 2131233206;
    public static int man_style_4 = 2131233207;
    public static int mask_dialog_backgrounds = 2131233209;
    public static int mask_dialog_img = 2131233210;
    public static int mask_oneshot_preview_top = 2131233211;
    public static int material_cursor_drawable = 2131233212;
    /**
     * The nine material_ic_ fields fill 2131233213 to 2131233221. The four keyboard_arrow_ entries
     * run left, next, previous, right, since 'l' < 'n' < 'p' < 'r'.
     */
    public static int material_ic_calendar_black_24dp = 2131233213;
    public static int material_ic_clear_black_24dp = 2131233214;
    public static int material_ic_edit_black_24dp = 2131233215;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131233216;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131233217;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131233218;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131233219;
    public static int material_ic_menu_arrow_down_black_24dp = 2131233220;
    public static int material_ic_menu_arrow_up_black_24dp = 2131233221;
    public static int member_icon = 2131233222;
    public static int menu_aigc_select_from_aigc = 2131233223;
    public static int more_dark = 2131233225;
    public static int more_default = 2131233226;
    public static int more_light = 2131233227;
    public static int more_pop_chose_tv_bg = 2131233228;
    public static int moveboolbutton_on_off = 2131233229;

    public static int msg_snackbar_authorization_bg = 2131233232;
    public static int msgbox_body_bg_radius_12 = 2131233236;
    public static int mtrl_bottomsheet_drag_handle = 2131233242;
    /**
     * The ten mtrl_checkbox_button fields fill 2131233243 to 2131233252.
     * mtrl_checkbox_button_checked_unchecked comes before the six _icon forms because 'c' < 'i',
     * and the two unchecked_checked forms come last.
     */
    public static int mtrl_checkbox_button = 2131233243;
    public static int mtrl_checkbox_button_checked_unchecked = 2131233244;
    public static int mtrl_checkbox_button_icon = 2131233245;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131233246;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131233247;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131233248;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131233249;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131233250;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131233251;
    public static int mtrl_checkbox_button_unchecked_checked = 2131233252;
    public static int mtrl_dialog_background = 2131233253;
    public static int mtrl_dropdown_arrow = 2131233254;
    public static int mtrl_ic_arrow_drop_down = 2131233255;
    public static int mtrl_ic_arrow_drop_up = 2131233256;
    public static int mtrl_ic_cancel = 2131233257;
    public static int mtrl_ic_check_mark = 2131233258;
    public static int mtrl_ic_checkbox_checked = 2131233259;
    public static int mtrl_ic_checkbox_unchecked = 2131233260;
    public static int mtrl_ic_error = 2131233261;
    public static int mtrl_ic_indeterminate = 2131233262;
    public static int mtrl_navigation_bar_item_background = 2131233263;
    public static int mtrl_popupmenu_background = 2131233264;
    public static int mtrl_popupmenu_background_overlay = 2131233265;
    /**
     * The ten mtrl_switch_thumb fields fill 2131233266 to 2131233275. The bare name comes first,
     * then the checked, pressed and unchecked families, each followed by its combined forms.
     * mtrl_switch_track (2131233276) follows because 'h' < 'r'.
     */
    public static int mtrl_switch_thumb = 2131233266;
    public static int mtrl_switch_thumb_checked = 2131233267;
    public static int mtrl_switch_thumb_checked_pressed = 2131233268;
    public static int mtrl_switch_thumb_checked_unchecked = 2131233269;
    public static int mtrl_switch_thumb_pressed = 2131233270;
    public static int mtrl_switch_thumb_pressed_checked = 2131233271;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131233272;
    public static int mtrl_switch_thumb_unchecked = 2131233273;
    public static int mtrl_switch_thumb_unchecked_checked = 2131233274;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131233275;
    public static int mtrl_switch_track = 2131233276;
    public static int mtrl_switch_track_decoration = 2131233277;
    public static int mtrl_tabs_default_indicator = 2131233278;
    public static int navigation_empty_icon = 2131233279;
    public static int network_anomaly_icon = 2131233280;
    public static int network_anomaly_icon_svg = 2131233281;
    public static int network_anomaly_icon_svg_os_6_0 = 2131233282;
    public static int network_not_connect_icon_svg_os_6_0 = 2131233283;
    public static int network_not_connected_icon_svg = 2131233284;


    /**
     * news_desktop_corner_mark_authorization_img is 2131233296, twelve above
     * network_not_connected_icon_svg (2131233284). No field holds 2131233285 to 2131233295.
     */
    public static int news_desktop_corner_mark_authorization_img = 2131233296;
    public static int news_feedback_bottom_arrow = 2131233297;
    public static int news_feedback_popupwindow_bg = 2131233298;
    public static int news_feedback_top_arrow = 2131233299;
    public static int news_ic_title_back_arrow_black = 2131233300;
    public static int news_icon_list_next = 2131233301;
    public static int news_schedule_item_bg_rect = 2131233302;
    public static int news_schedule_item_bg_rect_clicked = 2131233303;
    public static int news_schedule_item_bg_rect_normal = 2131233304;

    /**
     * The no_ fields order by the word after no_: note, oval, preview, recommended, resource.
     * Within preview, the names run default (2131233309), default_trans (2131233310),
     * default_with_stroke (2131233311), small_corner_default (2131233312).
     */
    public static int no_note_animation = 2131233306;
    public static int no_note_animation_os_6_0 = 2131233307;
    public static int no_oval_preview_default = 2131233308;
    public static int no_preview_default = 2131233309;
    public static int no_preview_default_trans = 2131233310;
    public static int no_preview_default_with_stroke = 2131233311;
    public static int no_preview_small_corner_default = 2131233312;
    public static int no_recommended_content = 2131233313;

    public static int no_resource_custom_icon = 2131233316;
    public static int normal_list_selector_bg = 2131233317;
    /**
     * normal_list_selector_bg_in_setting (2131233318) is a prefix of its _first, _last and _mid
     * forms (2131233319 to 2131233321), which sort f < l < m.
     */
    public static int normal_list_selector_bg_in_setting = 2131233318;
    public static int normal_list_selector_bg_in_setting_first = 2131233319;
    public static int normal_list_selector_bg_in_setting_last = 2131233320;
    public static int normal_list_selector_bg_in_setting_mid = 2131233321;
    /**
     * nosign_picture (2131233322) falls between the normal_ and notification_ fields, because
     * "nor" < "nos" < "not".
     */
    public static int nosign_picture = 2131233322;
    public static int notification_action_background = 2131233324;
    public static int notification_bg = 2131233325;
    public static int notification_bg_low = 2131233326;
    public static int notification_bg_low_normal = 2131233327;
    public static int notification_bg_low_pressed = 2131233328;
    public static int notification_bg_normal = 2131233329;
    public static int notification_bg_normal_pressed = 2131233330;
    /**
     * Each notification_download_ state runs base, _ard80, _rom30: failed 2131233331 to
     * 2131233333, success 2131233334 to 2131233336, warning 2131233337 to 2131233339.
     * notification_downloading adds _ard35 (2131233341) before _ard80 (2131233342), since '3' <
     * '8'.
     */
    public static int notification_download_failed = 2131233331;
    public static int notification_download_failed_ard80 = 2131233332;
    public static int notification_download_failed_rom30 = 2131233333;
    public static int notification_download_success = 2131233334;
    public static int notification_download_success_ard80 = 2131233335;
    public static int notification_download_success_rom30 = 2131233336;
    public static int notification_download_warning = 2131233337;
    public static int notification_download_warning_ard80 = 2131233338;
    public static int notification_download_warning_rom30 = 2131233339;
    public static int notification_downloading = 2131233340;
    public static int notification_downloading_ard35 = 2131233341;
    public static int notification_downloading_ard80 = 2131233342;
    public static int notification_downloading_rom30 = 2131233343;
    public static int notification_icon_background = 2131233344;
    public static int notification_image = 2131233345;
    public static int notification_image_icon = 2131233346;
    public static int notification_oversize_large_icon_bg = 2131233347;
    public static int notification_template_icon_bg = 2131233348;
    public static int notification_template_icon_low_bg = 2131233349;
    public static int notification_tile_bg = 2131233350;
    public static int notification_try_use_end = 2131233351;
    public static int notify_panel_notification_icon_bg = 2131233352;
    public static int obtain_design_work_icon = 2131233353;
    public static int official_recommended = 2131233354;
    public static int orange_btn_bg = 2131233359;
    /**
     * This field and the torviria_ fields after it, up to
     * torviria_vtoolbar_icon_window_scale_small_rom13_5, hold every value from 2131233360 to
     * 2131233593, which is 234 fields. They sit between orange_btn_bg (2131233359) and
     * partition_rank_bottom_shape (2131233599), so here the file order follows the values rather
     * than the leading letter of the names.
     */
    public static int torviria_about_view_right_arrow = 2131233360;
    public static int torviria_about_view_right_arrow_vos7_0 = 2131233361;
    public static int torviria_anim_fab_rom14_0 = 2131233362;
    public static int torviria_badgedrawable_mark_important_rom13_5 = 2131233363;
    public static int torviria_dialog_background_rom13_5 = 2131233364;
    public static int torviria_dialog_scrollbar_vertical_rom13_5 = 2131233365;
    public static int torviria_recommend_list_background_selector_rom13_5 = 2131233366;
    public static int torviria_scrollbar_handle_vertical_rom13_0 = 2131233367;
    public static int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 2131233368;
    public static int torviria_search_history_icon_close_arrow = 2131233369;
    public static int torviria_search_history_icon_expand_arrow = 2131233370;
    public static int torviria_search_history_icon_tag_bg = 2131233371;
    public static int torviria_search_history_list_delete_small_icon = 2131233372;
    public static int torviria_search_history_title_delete_icon = 2131233373;
    public static int torviria_search_recommend_right_arrow_icon = 2131233374;
    /**
     * The torviria_seekbar_ pairs put _rom13_5 before _vos5_0 at their first differing character,
     * 'r' against 'v'. Examples are horizontal at 2131233376 and 2131233377 and
     * level_horizontal_light at 2131233378 and 2131233379.
     */
    public static int torviria_seekbar_control_background_32dp_material_vos5_0 = 2131233375;
    public static int torviria_seekbar_horizontal_rom13_5 = 2131233376;
    public static int torviria_seekbar_horizontal_vos5_0 = 2131233377;
    public static int torviria_seekbar_level_horizontal_light_rom13_5 = 2131233378;
    public static int torviria_seekbar_level_horizontal_light_vos5_0 = 2131233379;
    public static int torviria_seekbar_level_thumb_rom13_5 = 2131233380;
    public static int torviria_seekbar_level_tick_mark_rom13_5 = 2131233381;
    public static int torviria_seekbar_level_tick_mark_vos5_0 = 2131233382;
    public static int torviria_seekbar_progress_horizontal_light_rom13_5 = 2131233383;
    public static int torviria_seekbar_progress_horizontal_light_vos5_0 = 2131233384;
    public static int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 2131233385;
    public static int torviria_seekbar_progress_horizontal_secondery_bg_light_vos5_0 = 2131233386;
    public static int torviria_seekbar_thumb_light_rom13_5 = 2131233387;
    public static int torviria_seekbar_thumb_normal_light_rom13_5 = 2131233388;
    public static int torviria_seekbar_toast_bg_rom14_0 = 2131233389;
    public static int torviria_seekbar_track_vigour_vos5_0 = 2131233390;
    /**
     * Among the torviria_sheet_exit_ fields the endings run fos14_0, fos15_0, no_color_rom14_0,
     * rom14_0, rom15_0 at 2131233392 to 2131233396. In this class the prefix "fos" always sorts
     * ahead of "rom".
     */
    public static int torviria_sheet_bg_rom14_0 = 2131233391;
    public static int torviria_sheet_exit_fos14_0 = 2131233392;
    public static int torviria_sheet_exit_fos15_0 = 2131233393;
    public static int torviria_sheet_exit_no_color_rom14_0 = 2131233394;
    public static int torviria_sheet_exit_rom14_0 = 2131233395;
    public static int torviria_sheet_exit_rom15_0 = 2131233396;
    public static int torviria_sheet_handle_bar_fos15_0 = 2131233397;
    public static int torviria_sheet_handle_bar_rom14_0 = 2131233398;
    public static int torviria_toolbar_icon_back_rom13_5 = 2131233399;
    public static int torviria_toolbar_icon_left_arrow = 2131233400;
    public static int torviria_toolbar_icon_right_arrow = 2131233401;
    public static int torviria_toolbar_icon_store_rom16_0 = 2131233402;
    public static int torviria_vbannertip_arrow_rom14_0 = 2131233403;
    public static int torviria_vbannertip_close_rom14_0 = 2131233404;
    public static int torviria_vbannertip_scorll_thumb_rom16_0 = 2131233405;
    /**
     * The forty-four torviria_vcheckbox_ fields fill 2131233406 to 2131233449 as twenty-two pairs.
     * Each pair ends _13_5 and then _14_0, since '3' < '4'. For example,
     * all_none_anim_off_light_13_5 is 2131233406 and its _14_0 partner is 2131233407.
     */
    public static int torviria_vcheckbox_all_none_anim_off_light_13_5 = 2131233406;
    public static int torviria_vcheckbox_all_none_anim_off_light_14_0 = 2131233407;
    public static int torviria_vcheckbox_all_none_anim_on_light_13_5 = 2131233408;
    public static int torviria_vcheckbox_all_none_anim_on_light_14_0 = 2131233409;
    public static int torviria_vcheckbox_all_none_dialog_anim_off_light_13_5 = 2131233410;
    public static int torviria_vcheckbox_all_none_dialog_anim_off_light_14_0 = 2131233411;
    public static int torviria_vcheckbox_all_none_dialog_anim_on_light_13_5 = 2131233412;
    public static int torviria_vcheckbox_all_none_dialog_anim_on_light_14_0 = 2131233413;
    public static int torviria_vcheckbox_all_none_picture_anim_off_light_13_5 = 2131233414;
    public static int torviria_vcheckbox_all_none_picture_anim_off_light_14_0 = 2131233415;
    public static int torviria_vcheckbox_all_none_picture_anim_on_light_13_5 = 2131233416;
    public static int torviria_vcheckbox_all_none_picture_anim_on_light_14_0 = 2131233417;
    public static int torviria_vcheckbox_all_part_anim_off_light_13_5 = 2131233418;
    public static int torviria_vcheckbox_all_part_anim_off_light_14_0 = 2131233419;
    public static int torviria_vcheckbox_all_part_anim_on_light_13_5 = 2131233420;
    public static int torviria_vcheckbox_all_part_anim_on_light_14_0 = 2131233421;
    public static int torviria_vcheckbox_all_part_picture_anim_off_light_13_5 = 2131233422;
    public static int torviria_vcheckbox_all_part_picture_anim_off_light_14_0 = 2131233423;
    public static int torviria_vcheckbox_all_part_picture_anim_on_light_13_5 = 2131233424;
    public static int torviria_vcheckbox_all_part_picture_anim_on_light_14_0 = 2131233425;
    public static int torviria_vcheckbox_dialog_off_normal_light_13_5 = 2131233426;
    public static int torviria_vcheckbox_dialog_off_normal_light_14_0 = 2131233427;
    public static int torviria_vcheckbox_dialog_on_normal_light_13_5 = 2131233428;
    public static int torviria_vcheckbox_dialog_on_normal_light_14_0 = 2131233429;
    public static int torviria_vcheckbox_off_normal_light_13_5 = 2131233430;
    public static int torviria_vcheckbox_off_normal_light_14_0 = 2131233431;
    public static int torviria_vcheckbox_on_normal_light_13_5 = 2131233432;
    public static int torviria_vcheckbox_on_normal_light_14_0 = 2131233433;
    public static int torviria_vcheckbox_part_none_anim_off_light_13_5 = 2131233434;
    public static int torviria_vcheckbox_part_none_anim_off_light_14_0 = 2131233435;
    public static int torviria_vcheckbox_part_none_anim_on_light_13_5 = 2131233436;
    public static int torviria_vcheckbox_part_none_anim_on_light_14_0 = 2131233437;
    public static int torviria_vcheckbox_part_none_picture_anim_off_light_13_5 = 2131233438;
    public static int torviria_vcheckbox_part_none_picture_anim_off_light_14_0 = 2131233439;
    public static int torviria_vcheckbox_part_none_picture_anim_on_light_13_5 = 2131233440;
    public static int torviria_vcheckbox_part_none_picture_anim_on_light_14_0 = 2131233441;
    public static int torviria_vcheckbox_part_on_normal_light_13_5 = 2131233442;
    public static int torviria_vcheckbox_part_on_normal_light_14_0 = 2131233443;
    public static int torviria_vcheckbox_picture_off_normal_light_13_5 = 2131233444;
    public static int torviria_vcheckbox_picture_off_normal_light_14_0 = 2131233445;
    public static int torviria_vcheckbox_picture_on_normal_light_13_5 = 2131233446;
    public static int torviria_vcheckbox_picture_on_normal_light_14_0 = 2131233447;
    public static int torviria_vcheckbox_picture_part_on_normal_light_13_5 = 2131233448;
    public static int torviria_vcheckbox_picture_part_on_normal_light_14_0 = 2131233449;
    public static int torviria_vedittext_default_background_rom13_5 = 2131233450;
    public static int torviria_vedittext_default_text_cursor_rom13_5 = 2131233451;
    public static int torviria_vfeedback_dot_rom13_0 = 2131233452;
    public static int torviria_vfeedback_menu_arrow_bottom_rom14_0 = 2131233453;
    public static int torviria_vfeedback_menu_arrow_left_rom14_0 = 2131233454;
    public static int torviria_vfeedback_menu_arrow_right_rom14_0 = 2131233455;
    public static int torviria_vfeedback_menu_arrow_top_rom14_0 = 2131233456;
    public static int torviria_vfeedback_menu_scroller_handle_vertical_rom13_0 = 2131233457;
    /**
     * torviria_telrirel_background_rom13_5 (2131233458) sits between
     * torviria_vfeedback_menu_scroller_handle_vertical_rom13_0 (2131233457) and
     * torviria_vlistitem_badge_background_rom13_0 (2131233460), even though "te" sorts before
     * "vf". As in the rest of this block, the position follows the value.
     */
    public static int torviria_telrirel_background_rom13_5 = 2131233458;
    public static int torviria_telrirel_icon_more_rom13_5 = 2131233459;
    public static int torviria_vlistitem_badge_background_rom13_0 = 2131233460;
    /**
     * The five content_icon_arrow_right fields run disable_rom14_0, normal_rom14_0,
     * normal_rom16_0, normal_vos7_0, rom14_0 at 2131233461 to 2131233465. The
     * heading_icon_arrow_right set at 2131233466 to 2131233470 repeats the same five endings.
     */
    public static int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 2131233461;
    public static int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 2131233462;
    public static int torviria_vlistitem_content_icon_arrow_right_normal_rom16_0 = 2131233463;
    public static int torviria_vlistitem_content_icon_arrow_right_normal_vos7_0 = 2131233464;
    public static int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 2131233465;
    public static int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 2131233466;
    public static int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 2131233467;
    public static int torviria_vlistitem_heading_icon_arrow_right_normal_rom16_0 = 2131233468;
    public static int torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0 = 2131233469;
    public static int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 2131233470;
    public static int torviria_vlistitem_icon_arrow_disable_rom13_0 = 2131233471;
    public static int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 2131233472;
    public static int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 2131233473;
    public static int torviria_vlistitem_icon_arrow_down_normal_vos7_0 = 2131233474;
    public static int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 2131233475;
    public static int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 2131233476;
    public static int torviria_vlistitem_icon_arrow_down_rom13_5 = 2131233477;
    public static int torviria_vlistitem_icon_arrow_down_rom14_0 = 2131233478;
    public static int torviria_vlistitem_icon_arrow_normal_rom13_0 = 2131233479;
    public static int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 2131233480;
    public static int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 2131233481;
    public static int torviria_vlistitem_icon_arrow_rom13_0 = 2131233482;
    public static int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 2131233483;
    public static int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 2131233484;
    public static int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 2131233485;
    public static int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 2131233486;
    public static int torviria_vlistitem_icon_arrow_up_rom13_5 = 2131233487;
    public static int torviria_vlistitem_icon_arrow_up_rom14_0 = 2131233488;
    public static int torviria_vlistitem_icon_delete = 2131233489;
    public static int torviria_vlistpopupwindow_dot_rom13_0 = 2131233490;
    public static int torviria_vlistpopupwindow_popup_background_rom13_0 = 2131233491;
    public static int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 2131233492;
    public static int torviria_vpageindicator_black_indicator_selected = 2131233493;
    public static int torviria_vpageindicator_black_indicator_unselected = 2131233494;
    public static int torviria_vpageindicator_white_indicator_selected = 2131233495;
    public static int torviria_vpageindicator_white_indicator_unselected = 2131233496;
    /**
     * The torviria_vprogress_light_ fields run change_color, drawable, rom13_5, v17_change_color,
     * v17 at 2131233497 to 2131233501. torviria_vprogressbar_horizontal_fos14_0 (2131233502)
     * follows, because after "vprogress" the character '_' sorts before 'b'.
     */
    public static int torviria_vprogress_light_change_color_rom13_5 = 2131233497;
    public static int torviria_vprogress_light_drawable_rom12_0 = 2131233498;
    public static int torviria_vprogress_light_rom13_5 = 2131233499;
    public static int torviria_vprogress_light_v17_change_color_rom13_5 = 2131233500;
    public static int torviria_vprogress_light_v17_rom13_5 = 2131233501;
    public static int torviria_vprogressbar_horizontal_fos14_0 = 2131233502;
    public static int torviria_vradiobutton_light_anim_off_13_5 = 2131233503;
    public static int torviria_vradiobutton_light_anim_on_13_5 = 2131233504;
    public static int torviria_vradiobutton_off_normal_light_13_5 = 2131233505;
    public static int torviria_vradiobutton_on_normal_light_13_5 = 2131233506;
    public static int torviria_vsearchview2_back_icon_rom13_5 = 2131233507;
    public static int torviria_vsearchview_2_content_bg_rom13_0 = 2131233508;
    /**
     * The four torviria_vsearchview_back_icon_ endings run rom13_5, rom16_0, vos5_0, vos6_0 at
     * 2131233509 to 2131233512. "rom" precedes "vos", and the digits decide order within each
     * prefix.
     */
    public static int torviria_vsearchview_back_icon_rom13_5 = 2131233509;
    public static int torviria_vsearchview_back_icon_rom16_0 = 2131233510;
    public static int torviria_vsearchview_back_icon_vos5_0 = 2131233511;
    public static int torviria_vsearchview_back_icon_vos6_0 = 2131233512;
    public static int torviria_vsearchview_icon_clear_dark_rom13_0 = 2131233513;
    public static int torviria_vsearchview_icon_clear_light_rom13_0 = 2131233514;
    public static int torviria_vsearchview_icon_search_dark_rom13_0 = 2131233515;
    public static int torviria_vsearchview_search_indicator_icon_rom13_0 = 2131233516;
    public static int torviria_vsearchview_text_cursor_rom13_0 = 2131233517;
    public static int torviria_vsearchview_view_icon_search_light_rom13_0 = 2131233518;
    public static int torviria_vspinner_tick_rom13_0 = 2131233519;
    public static int torviria_vtablayout_background_rom13_0 = 2131233520;
    public static int torviria_vtablayout_background_solid_rom13_0 = 2131233521;
    public static int torviria_vtablayout_background_solid_vos5_0 = 2131233522;
    public static int torviria_vtablayout_background_vos5_0 = 2131233523;
    public static int torviria_vtablayout_default_indicator_rom13_0 = 2131233524;
    public static int torviria_vtablayout_icon_mask_bg_rom13_0 = 2131233525;
    public static int torviria_vtipscard_apply_global_help_guide_close = 2131233526;
    public static int torviria_vtipscard_help_guide_close = 2131233527;
    /**
     * torviria_vtipscard_help_guide_close_rom15_0 (2131233528) and _rom16_0 (2131233529) come
     * before _rom_15_0 (2131233530). After "rom", the digit '1' sorts before '_', so the
     * underscore form comes last.
     */
    public static int torviria_vtipscard_help_guide_close_rom15_0 = 2131233528;
    public static int torviria_vtipscard_help_guide_close_rom16_0 = 2131233529;
    public static int torviria_vtipscard_help_guide_close_rom_15_0 = 2131233530;
    public static int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 2131233531;
    public static int torviria_vtipspopupwindow_arrow_left_rom14_0 = 2131233532;
    public static int torviria_vtipspopupwindow_arrow_right_rom14_0 = 2131233533;
    public static int torviria_vtipspopupwindow_arrow_top_rom14_0 = 2131233534;
    public static int torviria_vtipspopupwindow_exit_rom13_5 = 2131233535;
    public static int torviria_vtipspopupwindow_help_exit_rom14_0 = 2131233536;
    public static int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 2131233537;
    public static int torviria_vtipspopupwindow_scroller_bar_vertical_vos6_0 = 2131233538;
    public static int torviria_vtipspopupwindow_tool_exit_rom14_0 = 2131233539;
    /**
     * The fifty-four torviria_vtoolbar_icon_ fields fill 2131233540 to 2131233593 in name order.
     * The last two, window_scale_big_vos6 and window_scale_small_rom13_5, are ordered by "big" <
     * "small" before their endings are reached.
     */
    public static int torviria_vtoolbar_icon_add_rom13_5 = 2131233540;
    public static int torviria_vtoolbar_icon_adjust_font_rom13_5 = 2131233541;
    public static int torviria_vtoolbar_icon_all_view_rom13_5 = 2131233542;
    public static int torviria_vtoolbar_icon_camera_rom13_5 = 2131233543;
    public static int torviria_vtoolbar_icon_choose_rom13_5 = 2131233544;
    public static int torviria_vtoolbar_icon_close_x_rom13_5 = 2131233545;
    public static int torviria_vtoolbar_icon_columns_rom13_5 = 2131233546;
    public static int torviria_vtoolbar_icon_complete_rom13_5 = 2131233547;
    public static int torviria_vtoolbar_icon_contact_rom13_5 = 2131233548;
    public static int torviria_vtoolbar_icon_convert_doc_rom13_5 = 2131233549;
    public static int torviria_vtoolbar_icon_delete_rom13_5 = 2131233550;
    public static int torviria_vtoolbar_icon_delivery_rom13_5 = 2131233551;
    public static int torviria_vtoolbar_icon_details_rom13_5 = 2131233552;
    public static int torviria_vtoolbar_icon_edit_rom13_5 = 2131233553;
    public static int torviria_vtoolbar_icon_email_rom13_5 = 2131233554;
    public static int torviria_vtoolbar_icon_export_rom13_5 = 2131233555;
    public static int torviria_vtoolbar_icon_filter_rom13_5 = 2131233556;
    public static int torviria_vtoolbar_icon_fun_description_rom13_5 = 2131233557;
    public static int torviria_vtoolbar_icon_game_data_rom13_5 = 2131233558;
    public static int torviria_vtoolbar_icon_help_rom13_5 = 2131233559;
    public static int torviria_vtoolbar_icon_history_rom13_5 = 2131233560;
    public static int torviria_vtoolbar_icon_home_rom13_5 = 2131233561;
    public static int torviria_vtoolbar_icon_label_rom13_5 = 2131233562;
    public static int torviria_vtoolbar_icon_like_rom13_5 = 2131233563;
    public static int torviria_vtoolbar_icon_list_rom13_5 = 2131233564;
    public static int torviria_vtoolbar_icon_listen_off_rom13_5 = 2131233565;
    public static int torviria_vtoolbar_icon_listen_on_rom13_5 = 2131233566;
    public static int torviria_vtoolbar_icon_menu_rom13_5 = 2131233567;
    public static int torviria_vtoolbar_icon_message_rom13_5 = 2131233568;
    public static int torviria_vtoolbar_icon_more_rom13_5 = 2131233569;
    public static int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 2131233570;
    public static int torviria_vtoolbar_icon_next_rom13_5 = 2131233571;
    public static int torviria_vtoolbar_icon_option_rom13_5 = 2131233572;
    public static int torviria_vtoolbar_icon_palace_grid_rom13_5 = 2131233573;
    public static int torviria_vtoolbar_icon_picture_rom13_5 = 2131233574;
    public static int torviria_vtoolbar_icon_previous_rom13_5 = 2131233575;
    public static int torviria_vtoolbar_icon_projection_screen_rom13_5 = 2131233576;
    public static int torviria_vtoolbar_icon_ring_bell_rom13_5 = 2131233577;
    public static int torviria_vtoolbar_icon_save_rom13_5 = 2131233578;
    public static int torviria_vtoolbar_icon_scan_card_rom13_5 = 2131233579;
    public static int torviria_vtoolbar_icon_scan_rom13_5 = 2131233580;
    public static int torviria_vtoolbar_icon_schedule_rom13_5 = 2131233581;
    public static int torviria_vtoolbar_icon_search_rom13_5 = 2131233582;
    public static int torviria_vtoolbar_icon_settings_rom13_5 = 2131233583;
    public static int torviria_vtoolbar_icon_share_rom13_5 = 2131233584;
    public static int torviria_vtoolbar_icon_shop_cart_rom13_5 = 2131233585;
    public static int torviria_vtoolbar_icon_sort_rom13_5 = 2131233586;
    public static int torviria_vtoolbar_icon_timer_rom13_5 = 2131233587;
    public static int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 2131233588;
    public static int torviria_vtoolbar_icon_unlock_rom13_5 = 2131233589;
    public static int torviria_vtoolbar_icon_video_rom13_5 = 2131233590;
    public static int torviria_vtoolbar_icon_voice_rom13_5 = 2131233591;
    public static int torviria_vtoolbar_icon_window_scale_big_vos6 = 2131233592;
    public static int torviria_vtoolbar_icon_window_scale_small_rom13_5 = 2131233593;
    /**
     * partition_rank_bottom_shape is 2131233599, so no field holds 2131233594 to 2131233598
     * between the end of the torviria_ block and here. partition_rank_top_shape takes 2131233600.
     */
    public static int partition_rank_bottom_shape = 2131233599;
    public static int partition_rank_top_shape = 2131233600;
    /**
     * The eight patch_ad_ fields fill 2131233601 to 2131233608. The bare patch_ names that follow
     * begin at patch_back (2131233609), because "patch_ad" sorts before "patch_b".
     */
    public static int patch_ad_bottom_shadow_drawable = 2131233601;
    public static int patch_ad_countdown_drawable = 2131233602;
    public static int patch_ad_download_drawable = 2131233603;
    public static int patch_ad_ending_background_drawable = 2131233604;
    public static int patch_ad_ending_card_icon_drawable = 2131233605;
    public static int patch_ad_ending_download_drawable = 2131233606;
    public static int patch_ad_tag_drawable = 2131233607;
    public static int patch_ad_top_shadow_drawable = 2131233608;
    public static int patch_back = 2131233609;
    public static int patch_big_mute = 2131233610;
    public static int patch_big_mute_drawable = 2131233611;
    public static int patch_big_not_mute = 2131233612;
    public static int patch_close = 2131233613;
    public static int patch_feedback_bottom_arrow = 2131233614;
    public static int patch_feedback_top_arrow = 2131233615;
    public static int patch_full_screen = 2131233616;
    public static int patch_mute = 2131233617;
    public static int patch_mute_drawable = 2131233618;
    public static int patch_not_full_screen = 2131233619;
    /**
     * patch_samll_mute (2131233620) precedes patch_small_not_mute (2131233621) because "sa" <
     * "sm". The field keeps its own spelling, which places it before rather than beside the small_
     * entry.
     */
    public static int patch_samll_mute = 2131233620;
    public static int patch_small_not_mute = 2131233621;
    public static int pic_finish = 2131233628;
    /**
     * pic_font_0N equals 2131233628 + N for N from 1 to 5, so pic_font_05 is 2131233633.
     * pic_finish holds 2131233628 itself, since "fi" < "fo".
     */
    public static int pic_font_01 = 2131233629;
    public static int pic_font_02 = 2131233630;
    public static int pic_font_03 = 2131233631;
    public static int pic_font_04 = 2131233632;
    public static int pic_font_05 = 2131233633;
    public static int pic_profile = 2131233634;
    public static int pic_rank = 2131233635;
    public static int pic_site_map = 2131233636;
    /**
     * play_controls_pause (2131233638) and play_controls_play (2131233639) precede play_pause
     * (2131233640), because "play_c" < "play_p".
     */
    public static int placeholder_bg_input = 2131233637;
    public static int play_controls_pause = 2131233638;
    public static int play_controls_play = 2131233639;
    public static int play_pause = 2131233640;
    /**
     * point_dialog_bg_fold_new (2131233641) precedes point_dialog_bg_new (2131233642) because 'f'
     * < 'n' after point_dialog_bg_.
     */
    public static int point_dialog_bg_fold_new = 2131233641;
    public static int point_dialog_bg_new = 2131233642;
    public static int point_gold = 2131233643;
    public static int point_sign_dash_line = 2131233644;
    public static int point_widget_bg_new = 2131233645;
    /**
     * The galvezo_ fields run from here to galvezo_wukong, 64 fields holding 2131233646 to
     * 2131233709. They sit between point_widget_bg_new (2131233645) and popin_mask_rectangle_down
     * (2131233710), so their place follows the values, not the letter g.
     * galvezo_anim_button_flash_NNN equals 2131233646 + NNN for NNN from 0 to 17.
     */
    public static int galvezo_anim_button_flash_000 = 2131233646;
    public static int galvezo_anim_button_flash_001 = 2131233647;
    public static int galvezo_anim_button_flash_002 = 2131233648;
    public static int galvezo_anim_button_flash_003 = 2131233649;
    public static int galvezo_anim_button_flash_004 = 2131233650;
    public static int galvezo_anim_button_flash_005 = 2131233651;
    public static int galvezo_anim_button_flash_006 = 2131233652;
    public static int galvezo_anim_button_flash_007 = 2131233653;
    public static int galvezo_anim_button_flash_008 = 2131233654;
    public static int galvezo_anim_button_flash_009 = 2131233655;
    public static int galvezo_anim_button_flash_010 = 2131233656;
    public static int galvezo_anim_button_flash_011 = 2131233657;
    public static int galvezo_anim_button_flash_012 = 2131233658;
    public static int galvezo_anim_button_flash_013 = 2131233659;
    public static int galvezo_anim_button_flash_014 = 2131233660;
    public static int galvezo_anim_button_flash_015 = 2131233661;
    public static int galvezo_anim_button_flash_016 = 2131233662;
    public static int galvezo_anim_button_flash_017 = 2131233663;
    /**
     * galvezo_anim_button_flash_frames (2131233664) follows galvezo_anim_button_flash_017
     * (2131233663), because the letter 'f' sorts after every digit.
     */
    public static int galvezo_anim_button_flash_frames = 2131233664;
    /**
     * galvezo_anim_coin_fall_NN equals 2131233665 + NN for NN from 0 to 36, so
     * galvezo_anim_coin_fall_36 is 2131233701, and galvezo_anim_coin_fall_frames follows at
     * 2131233702.
     */
    public static int galvezo_anim_coin_fall_00 = 2131233665;
    public static int galvezo_anim_coin_fall_01 = 2131233666;
    public static int galvezo_anim_coin_fall_02 = 2131233667;
    public static int galvezo_anim_coin_fall_03 = 2131233668;
    public static int galvezo_anim_coin_fall_04 = 2131233669;
    public static int galvezo_anim_coin_fall_05 = 2131233670;
    public static int galvezo_anim_coin_fall_06 = 2131233671;
    public static int galvezo_anim_coin_fall_07 = 2131233672;
    public static int galvezo_anim_coin_fall_08 = 2131233673;
    public static int galvezo_anim_coin_fall_09 = 2131233674;
    public static int galvezo_anim_coin_fall_10 = 2131233675;
    public static int galvezo_anim_coin_fall_11 = 2131233676;
    public static int galvezo_anim_coin_fall_12 = 2131233677;
    public static int galvezo_anim_coin_fall_13 = 2131233678;
    public static int galvezo_anim_coin_fall_14 = 2131233679;
    public static int galvezo_anim_coin_fall_15 = 2131233680;
    public static int galvezo_anim_coin_fall_16 = 2131233681;
    public static int galvezo_anim_coin_fall_17 = 2131233682;
    public static int galvezo_anim_coin_fall_18 = 2131233683;
    public static int galvezo_anim_coin_fall_19 = 2131233684;
    public static int galvezo_anim_coin_fall_20 = 2131233685;
    public static int galvezo_anim_coin_fall_21 = 2131233686;
    public static int galvezo_anim_coin_fall_22 = 2131233687;
    public static int galvezo_anim_coin_fall_23 = 2131233688;
    public static int galvezo_anim_coin_fall_24 = 2131233689;
    public static int galvezo_anim_coin_fall_25 = 2131233690;
    public static int galvezo_anim_coin_fall_26 = 2131233691;
    public static int galvezo_anim_coin_fall_27 = 2131233692;
    public static int galvezo_anim_coin_fall_28 = 2131233693;
    public static int galvezo_anim_coin_fall_29 = 2131233694;
    public static int galvezo_anim_coin_fall_30 = 2131233695;
    public static int galvezo_anim_coin_fall_31 = 2131233696;
    public static int galvezo_anim_coin_fall_32 = 2131233697;
    public static int galvezo_anim_coin_fall_33 = 2131233698;
    public static int galvezo_anim_coin_fall_34 = 2131233699;
    public static int galvezo_anim_coin_fall_35 = 2131233700;
    public static int galvezo_anim_coin_fall_36 = 2131233701;
    public static int galvezo_anim_coin_fall_frames = 2131233702;
    /**
     * The last seven galvezo_ fields run coin, cross, cross_wide, golden_light, shape_toast,
     * shape_video_button, wukong at 2131233703 to 2131233709. galvezo_cross is a prefix of
     * galvezo_cross_wide.
     */
    public static int galvezo_coin = 2131233703;
    public static int galvezo_cross = 2131233704;
    public static int galvezo_cross_wide = 2131233705;
    public static int galvezo_golden_light = 2131233706;
    public static int galvezo_shape_toast = 2131233707;
    public static int galvezo_shape_video_button = 2131233708;
    public static int galvezo_wukong = 2131233709;
    public static int popin_mask_rectangle_down = 2131233710;
    public static int popin_mask_rectangle_up = 2131233711;
    public static int popup_top_dark = 2131233712;
    public static int preference_list_divider_material = 2131233713;
    public static int preview_bug_tip_bg = 2131233714;
    public static int preview_image_place_img = 2131233715;
    public static int preview_label_background = 2131233716;
    /**
     * preview_local_online_detail is 2131233717, and the next field,
     * preview_popup_window_label_background, is 2131233720. No field holds 2131233718 or
     * 2131233719.
     */
    public static int preview_local_online_detail = 2131233717;


    public static int preview_popup_window_label_background = 2131233720;
    public static int preview_recover_dash_line = 2131233721;
    /**
     * The price_left_diamond_ fields run red (2131233723), red_gold (2131233724), yellow
     * (2131233725). price_left_gold (2131233726) comes next because "diamond" < "gold".
     */
    public static int price_left_diamond_red = 2131233723;
    public static int price_left_diamond_red_gold = 2131233724;
    public static int price_left_diamond_yellow = 2131233725;
    public static int price_left_gold = 2131233726;
    public static int privacy_goto = 2131233727;
    /**
     * progress_bg (2131233728) precedes every progressbar_ field (2131233731 to 2131233734),
     * because after "progress" the character '_' sorts before 'b'. No field holds 2131233729 or
     * 2131233730.
     */
    public static int progress_bg = 2131233728;
    public static int progressbar_bg = 2131233731;
    public static int progressbar_bg_filling_color = 2131233732;
    public static int progressbar_bg_gradient_color = 2131233733;
    public static int progressbar_bg_initial = 2131233734;
    public static int projection_background_icon = 2131233735;
    public static int promotion_chargefree_icon = 2131233736;
    public static int promotion_chargefree_icon_selector = 2131233737;
    public static int purchase_pop_up_window_buy_select = 2131233738;
    public static int purchase_pop_up_window_buy_select_normal_light = 2131233739;
    public static int purchase_pop_up_window_vip_select = 2131233740;
    /**
     * The two quick_access_ fields (2131233741, 2131233742) precede the three quick_search_title_
     * fields (2131233743 to 2131233745) because 'a' < 's'. The latter run normal_bg, pressed_bg,
     * selector.
     */
    public static int quick_access_live_photos = 2131233741;
    public static int quick_access_photo_album = 2131233742;
    public static int quick_search_title_normal_bg = 2131233743;
    public static int quick_search_title_pressed_bg = 2131233744;
    public static int quick_search_title_selector = 2131233745;
    /**
     * The rank_banner_ and rank_comp_ triples each run first, three, two: 2131233748 to 2131233750
     * and 2131233751 to 2131233753. "three" precedes "two" because 'h' < 'w'.
     */
    public static int rank_banner_first_text_bg = 2131233748;
    public static int rank_banner_three_text_bg = 2131233749;
    public static int rank_banner_two_text_bg = 2131233750;
    public static int rank_comp_first_tips = 2131233751;
    public static int rank_comp_three_tips = 2131233752;
    public static int rank_comp_two_tips = 2131233753;
    /**
     * rank_font_item_bgN_new equals 2131233753 + N for N from 1 to 3, so bg3_new is 2131233756.
     * rank_item_bgN then equals 2131233757 + N, with the bare rank_item_bg at 2131233757 itself.
     */
    public static int rank_font_item_bg1_new = 2131233754;
    public static int rank_font_item_bg2_new = 2131233755;
    public static int rank_font_item_bg3_new = 2131233756;
    public static int rank_item_bg = 2131233757;
    public static int rank_item_bg1 = 2131233758;
    public static int rank_item_bg2 = 2131233759;
    public static int rank_item_bg3 = 2131233760;
    public static int rank_item_shaw_bg = 2131233761;
    public static int rank_other_num = 2131233762;
    public static int rank_tile_underline_bg = 2131233763;
    public static int recommend_banner_default = 2131233765;
    public static int recommend_banner_default_night = 2131233766;
    public static int recommend_group_more_arrow = 2131233767;
    public static int recommend_group_more_arrow_normal = 2131233768;
    public static int rectangle_new = 2131233770;
    public static int red_dot_diy_video_ringtone = 2131233771;
    public static int request_download_rectangle = 2131233774;
    /**
     * res_end_buy_vip_buy_bg is 2131233778, and res_end_buy_vip_tips_bg is 2131233780. No field
     * holds 2131233779.
     */
    public static int res_end_buy_vip_buy_bg = 2131233778;
    public static int res_end_buy_vip_tips_bg = 2131233780;
    public static int res_fullview_bottom_bg = 2131233781;
    public static int res_fullview_indicatortext_bg = 2131233782;
    public static int res_halfview_bottom_bg = 2131233783;
    public static int res_make_font_footer_bg = 2131233784;
    public static int res_make_font_footer_bg_monster = 2131233785;
    public static int res_preview_author_bg = 2131233786;
    public static int res_preview_author_more_bg = 2131233787;
    public static int res_preview_cancel = 2131233788;
    public static int res_preview_cancel_white = 2131233789;
    /**
     * res_preview_center_footer_bg (2131233790) is followed by its _fold form at 2131233792, so no
     * field holds 2131233791. The _inner, _inner_new_left, _inner_new_right and _monster forms
     * then fill 2131233793 to 2131233796.
     */
    public static int res_preview_center_footer_bg = 2131233790;

    public static int res_preview_center_footer_bg_fold = 2131233792;
    public static int res_preview_center_footer_bg_inner = 2131233793;
    public static int res_preview_center_footer_bg_inner_new_left = 2131233794;
    public static int res_preview_center_footer_bg_inner_new_right = 2131233795;
    public static int res_preview_center_footer_bg_monster = 2131233796;
    /**
     * The six res_preview_delete fields run base, _black, _black_old, _fill, _white, _white_15 at
     * 2131233797 to 2131233802. Each bare stem precedes its longer forms.
     */
    public static int res_preview_delete = 2131233797;
    public static int res_preview_delete_black = 2131233798;
    public static int res_preview_delete_black_old = 2131233799;
    public static int res_preview_delete_fill = 2131233800;
    public static int res_preview_delete_white = 2131233801;
    public static int res_preview_delete_white_15 = 2131233802;
    public static int res_preview_exchange_gold_coin_icon = 2131233803;
    public static int res_preview_left_footer_bg_monster = 2131233804;
    /**
     * The res_preview_limit_layout_ and res_preview_point_deduction_ triples each run default_bg,
     * press_bg, selector (2131233805 to 2131233807 and 2131233808 to 2131233810), since 'd' < 'p'
     * < 's'.
     */
    public static int res_preview_limit_layout_default_bg = 2131233805;
    public static int res_preview_limit_layout_press_bg = 2131233806;
    public static int res_preview_limit_layout_selector = 2131233807;
    public static int res_preview_point_deduction_default_bg = 2131233808;
    public static int res_preview_point_deduction_press_bg = 2131233809;
    public static int res_preview_point_deduction_selector = 2131233810;
    public static int res_preview_right_footer_bg = 2131233811;
    public static int res_preview_right_footer_bg_monster = 2131233812;
    /**
     * res_preview_vip_bottom_tag_bg (2131233813) precedes res_preview_vip_tag_bg (2131233814)
     * because 'b' < 't' after res_preview_vip_.
     */
    public static int res_preview_vip_bottom_tag_bg = 2131233813;

    public static int res_preview_vip_tag_bg = 2131233814;
    public static int res_recommend_reason_img = 2131233815;
    public static int res_third_bottom_bg = 2131233816;
    public static int res_use_preview_delete = 2131233817;
    public static int res_use_preview_delete_white = 2131233818;
    public static int res_view_bg = 2131233819;
    /**
     * respreview_vip_open_lable_tv_bg (2131233820) follows every res_ field, because after "res"
     * the character '_' sorts before 'p'.
     */
    public static int respreview_vip_open_lable_tv_bg = 2131233820;
    public static int right_up = 2131233822;
    public static int ring_delete_layout_bg = 2131233824;
    public static int ring_item_bg_mask = 2131233825;
    public static int ring_list_selector_bg = 2131233826;
    public static int ring_list_selector_in_lite_bg = 2131233827;
    public static int ring_more = 2131233828;
    public static int ring_open_icon = 2131233829;
    public static int ring_play_bg = 2131233830;
    public static int ring_prepare = 2131233831;
    public static int ring_progress_icon = 2131233832;
    /**
     * ring_rank_num_N equals 2131233832 + N for N from 1 to 3, so ring_rank_num_2 is 2131233834.
     */
    public static int ring_rank_num_1 = 2131233833;
    public static int ring_rank_num_2 = 2131233834;
    public static int ring_rank_num_3 = 2131233835;
    public static int ring_setting_btn_bg = 2131233836;
    public static int room_rating_bar = 2131233837;
    public static int round_rect_background = 2131233838;
    public static int rounded_button = 2131233839;
    public static int rp_card_offline = 2131233840;
    public static int rtl_right_up = 2131233841;
    public static int sale_line_bg = 2131233842;
    public static int sale_line_bg_selector = 2131233843;
    /**
     * scroll_banner_item_img_stroke (2131233844) precedes scrollbardrawable (2131233845) because
     * '_' sorts before 'b' after "scroll". No field holds 2131233846 before search_auto_list_bg
     * (2131233847).
     */
    public static int scroll_banner_item_img_stroke = 2131233844;
    public static int scrollbardrawable = 2131233845;
    public static int search_auto_list_bg = 2131233847;
    public static int search_back_icon = 2131233848;
    public static int search_background = 2131233849;
    public static int search_history_dele_list = 2131233850;
    public static int search_hot_rv_bg = 2131233851;
    public static int search_icon_bg = 2131233852;
    public static int search_icon_invisible_normal = 2131233853;
    public static int search_icon_invisible_press = 2131233854;
    public static int search_invisible = 2131233855;
    public static int search_key_delete = 2131233856;
    public static int search_new_icon_visible_normal = 2131233857;
    public static int search_new_icon_visible_press = 2131233858;
    public static int search_resoult_bg_light = 2131233859;
    public static int search_visible = 2131233860;
    /**
     * The three searchbox_ fields (2131233861 to 2131233863) follow every search_ field, because
     * after "search" the character '_' sorts before 'b'.
     */
    public static int searchbox_edit_background = 2131233861;
    public static int searchbox_edit_background_monster = 2131233862;
    public static int searchbox_list_background = 2131233863;


    /**
     * seek_bar_bg is 2131233864, directly after searchbox_list_background at 2131233863. The blank
     * lines above it do not mark any skipped value.
     */
    public static int seek_bar_bg = 2131233864;
    public static int seek_bar_monstere_normal_bg = 2131233865;
    public static int seek_bar_monstere_presed_bg = 2131233866;
    public static int seek_bg = 2131233867;
    /**
     * The five selection_controls_ fields run dynamic_font, for_theme_font,
     * for_theme_font_for_highlight, vos, vos_font at 2131233868 to 2131233872. Each of
     * for_theme_font and vos is a prefix of the next name.
     */
    public static int selection_controls_dynamic_font = 2131233868;
    public static int selection_controls_for_theme_font = 2131233869;
    public static int selection_controls_for_theme_font_for_highlight = 2131233870;
    public static int selection_controls_vos = 2131233871;
    public static int selection_controls_vos_font = 2131233872;
    /**
     * The eight selector_ fields fill 2131233873 to 2131233880. The three plain screen icons are
     * interleaved with the two ring shapes by name, and the three selector_theme_ screen icons
     * follow, since 'r' < 't'.
     */
    public static int selector_all_screen_icon = 2131233873;
    public static int selector_image_ring_shape = 2131233874;
    public static int selector_inner_screen_icon = 2131233875;
    public static int selector_out_screen_icon = 2131233876;
    public static int selector_ring_shape = 2131233877;
    public static int selector_theme_all_screen_icon = 2131233878;
    public static int selector_theme_inner_screen_icon = 2131233879;
    public static int selector_theme_out_screen_icon = 2131233880;
    public static int service_type_select_icon = 2131233881;
    public static int service_type_unselect_icon = 2131233882;

    /**
     * sex_jump_default_bg is 2131233894, twelve above service_type_unselect_icon (2131233882). No
     * field holds 2131233883 to 2131233893.
     */
    public static int sex_jump_default_bg = 2131233894;
    public static int sex_jump_press_bg = 2131233895;
    public static int sex_man_default = 2131233896;
    public static int sex_man_mask = 2131233897;
    /**
     * The twelve sex_style_ fields compare their numbers as characters, so the order is 1, 10, 11,
     * 12, 2 to 9. sex_style_1 is 2131233898, sex_style_12 is 2131233901 and sex_style_2 is
     * 2131233902. Adding sex_style_13 by name would place it between 12 and 2.
     */
    public static int sex_style_1 = 2131233898;
    public static int sex_style_10 = 2131233899;
    public static int sex_style_11 = 2131233900;
    public static int sex_style_12 = 2131233901;
    public static int sex_style_2 = 2131233902;
    public static int sex_style_3 = 2131233903;
    public static int sex_style_4 = 2131233904;
    public static int sex_style_5 = 2131233905;
    public static int sex_style_6 = 2131233906;
    public static int sex_style_7 = 2131233907;
    public static int sex_style_8 = 2131233908;
    public static int sex_style_9 = 2131233909;
    public static int sex_woman_default = 2131233910;
    public static int sex_woman_mask = 2131233911;
    public static int shape_background_ffffff = 2131233912;

    public static int shape_rectangle_splash_big_map = 2131233917;
    public static int shape_rectangle_splash_icon = 2131233918;
    public static int shape_round_corner = 2131233919;
    public static int shape_round_corner_disable = 2131233920;
    /**
     * The three shape_tag_tab_ fields run change, checked, normal at 2131233921 to 2131233923.
     * "change" precedes "checked" because 'a' < 'e'.
     */
    public static int shape_tag_tab_change = 2131233921;
    public static int shape_tag_tab_checked = 2131233922;
    public static int shape_tag_tab_normal = 2131233923;
    public static int share_image_shadow = 2131233927;
    public static int side_animated_drag_icon = 2131233930;
    /**
     * The nine sign_ fields fill 2131233931 to 2131233939. sign_gift (2131233933) is a prefix of
     * sign_gift_grey and sign_gift_with_boom, which follow in 'g' < 'w' order.
     */
    public static int sign_cion = 2131233931;
    public static int sign_dot = 2131233932;
    public static int sign_gift = 2131233933;
    public static int sign_gift_grey = 2131233934;
    public static int sign_gift_with_boom = 2131233935;
    public static int sign_hook = 2131233936;
    public static int sign_img = 2131233937;
    public static int sign_layout_bg = 2131233938;
    public static int sign_recommend_img_bg = 2131233939;
    public static int snack_detail_close = 2131233940;
    public static int special_follow_followed_bg_gray = 2131233941;
    /**
     * splash (2131233942) is a prefix of every splash_ field, which fill 2131233943 to 2131233952.
     * splash_btn_bg is a prefix of splash_btn_bg_monster (2131233945).
     */
    public static int splash = 2131233942;
    public static int splash_arrow = 2131233943;
    public static int splash_btn_bg = 2131233944;
    public static int splash_btn_bg_monster = 2131233945;
    public static int splash_btn_disenable_bg = 2131233946;
    public static int splash_btn_press_bg = 2131233947;
    public static int splash_btn_selector = 2131233948;
    public static int splash_permission_dialog_agree = 2131233949;
    public static int splash_permission_dialog_cancel = 2131233950;
    public static int splash_view_jump_bg = 2131233951;
    public static int splash_view_jump_tip_bg = 2131233952;
    public static int split_animated_drag_icon = 2131233953;
    public static int star_preview_empty = 2131233954;
    public static int star_preview_full = 2131233955;
    public static int star_splash = 2131233956;
    public static int stat_sys_download = 2131233957;
    /**
     * stat_sys_download_animN equals 2131233958 + 2N and stat_sys_download_animN_white equals
     * 2131233959 + 2N for N from 0 to 5. For example, anim3 is 2131233964 and anim3_white is
     * 2131233965.
     */
    public static int stat_sys_download_anim0 = 2131233958;
    public static int stat_sys_download_anim0_white = 2131233959;
    public static int stat_sys_download_anim1 = 2131233960;
    public static int stat_sys_download_anim1_white = 2131233961;
    public static int stat_sys_download_anim2 = 2131233962;
    public static int stat_sys_download_anim2_white = 2131233963;
    public static int stat_sys_download_anim3 = 2131233964;
    public static int stat_sys_download_anim3_white = 2131233965;
    public static int stat_sys_download_anim4 = 2131233966;
    public static int stat_sys_download_anim4_white = 2131233967;
    public static int stat_sys_download_anim5 = 2131233968;
    public static int stat_sys_download_anim5_white = 2131233969;
    /**
     * The default_failed and default_icon triples run base, _ard80, _rom30 at 2131233970 to
     * 2131233975. stat_sys_download_failed (2131233976) follows because "default" < "failed".
     */
    public static int stat_sys_download_default_failed = 2131233970;
    public static int stat_sys_download_default_failed_ard80 = 2131233971;
    public static int stat_sys_download_default_failed_rom30 = 2131233972;
    public static int stat_sys_download_default_icon = 2131233973;
    public static int stat_sys_download_default_icon_ard80 = 2131233974;
    public static int stat_sys_download_default_icon_rom30 = 2131233975;
    public static int stat_sys_download_failed = 2131233976;
    public static int stat_sys_download_failed_white = 2131233977;
    public static int stat_sys_download_white = 2131233978;
    public static int stat_sys_warning = 2131233979;
    public static int stat_sys_warning_white = 2131233980;
    public static int stroke_ccffffff_1_5_c15 = 2131233981;
    public static int stroke_fff_1_5_c15 = 2131233982;
    /**
     * subtitle_img_rank (2131233983) and svg_ai_font_share (2131233984) are followed by
     * svg_diy_mask_new at 2131233986, so no field holds 2131233985.
     */
    public static int subtitle_img_rank = 2131233983;
    public static int svg_ai_font_share = 2131233984;
    public static int svg_diy_mask_new = 2131233986;
    public static int svg_input_skin_download_normal = 2131233987;
    public static int svg_input_skin_download_pressed = 2131233988;
    public static int tab_indicator = 2131233989;
    public static int tab_indicator_text_button = 2131233990;
    public static int tab_item_head_stroke = 2131233991;
    public static int tab_layout_item_image_src = 2131233992;
    public static int tab_line_div = 2131233993;
    public static int tab_line_div_monster = 2131233994;
    public static int tab_list_head_img_bg = 2131233995;
    public static int tab_list_head_img_stroke_bg = 2131233996;
    public static int tab_titlebar_update_dot = 2131233997;
    /**
     * tag_rank_N equals 2131233998 + N for N from 1 to 3. tag_rank_n (2131234002) comes last
     * because the letter 'n' sorts after every digit.
     */
    public static int tag_rank_1 = 2131233999;
    public static int tag_rank_2 = 2131234000;
    public static int tag_rank_3 = 2131234001;
    public static int tag_rank_n = 2131234002;
    public static int test_level_drawable = 2131234003;
    public static int text_bottom_round_bg = 2131234004;
    public static int text_cursor_mtrl_alpha = 2131234005;
    public static int theme_edit_text_cursor = 2131234009;
    public static int theme_guide_title_back = 2131234012;
    public static int theme_icon_os6_0 = 2131234013;
    public static int theme_point_widget_bg = 2131234014;
    public static int theme_point_widget_bg_before_os_1 = 2131234015;
    public static int theme_unlock_entry = 2131234016;
    public static int theme_wallpaper_entry = 2131234017;
    /**
     * The thumb_ fields (2131234019 to 2131234022) precede thumbnail_price_bg (2131234023),
     * because after "thumb" the character '_' sorts before 'n'.
     */
    public static int thumb_flag_bg = 2131234019;
    public static int thumb_loading_bg = 2131234020;
    public static int thumb_loading_bg_for_list = 2131234021;
    public static int thumb_pay_loading_bg = 2131234022;
    public static int thumbnail_price_bg = 2131234023;
    /**
     * tip_background (2131234028) precedes the tips_card_help_guide_ fields (2131234029,
     * 2131234030) because '_' sorts before 's' after "tip".
     */
    public static int ticketing_icon = 2131234027;
    public static int tip_background = 2131234028;
    public static int tips_card_help_guide_bg = 2131234029;
    public static int tips_card_help_guide_bg_rom_15_0 = 2131234030;
    /**
     * The title_ fields (2131234041 to 2131234047) come before titlebar_back (2131234048) and the
     * titleview_ fields (2131234049 to 2131234053), since '_' < 'b' < 'v' after "title".
     */
    public static int title_ic_more_arrow = 2131234041;
    public static int title_refresh_nor = 2131234043;
    public static int title_under_line = 2131234044;
    public static int title_under_line_light = 2131234045;
    public static int title_under_line_local_live_wallpaper = 2131234046;
    public static int title_view_close_white_icon = 2131234047;
    public static int titlebar_back = 2131234048;
    public static int titleview_back_white = 2131234049;
    public static int titleview_back_white_new = 2131234050;
    public static int titleview_back_white_normal = 2131234051;
    public static int titleview_back_white_normal_alpha = 2131234052;
    public static int titleview_close_back_with_bg = 2131234053;
    public static int to_open_bg = 2131234054;
    public static int toast_view_bg = 2131234055;
    public static int tooltip_frame_dark = 2131234056;
    public static int tooltip_frame_light = 2131234057;
    public static int top_board_music = 2131234058;
    /**
     * top_icon_N equals 2131234058 + N for N from 1 to 4, so top_icon_4 is 2131234062.
     * top_board_music holds 2131234058 itself.
     */
    public static int top_icon_1 = 2131234059;
    public static int top_icon_2 = 2131234060;
    public static int top_icon_3 = 2131234061;
    public static int top_icon_4 = 2131234062;
    public static int top_vip_member = 2131234063;
    public static int transparent_mask_img = 2131234064;
    public static int try_out_flag = 2131234065;
    public static int tv_free_orange_fold = 2131234066;
    public static int txt_more = 2131234067;
    /**
     * Each upgrade_ icon group runs base, _ard80, _rom30: upgrade_big_icon at 2131234070 to
     * 2131234072 and upgrade_notification_icon at 2131234075 to 2131234077.
     */
    public static int upgrade_big_icon = 2131234070;
    public static int upgrade_big_icon_ard80 = 2131234071;
    public static int upgrade_big_icon_rom30 = 2131234072;
    public static int upgrade_icon_black = 2131234073;
    public static int upgrade_icon_light = 2131234074;
    public static int upgrade_notification_icon = 2131234075;
    public static int upgrade_notification_icon_ard80 = 2131234076;
    public static int upgrade_notification_icon_rom30 = 2131234077;
    public static int upgrade_progress_horizontal = 2131234078;
    public static int user_style_select = 2131234079;
    public static int video_bg_circle = 2131234080;
    public static int video_error_bg = 2131234081;
    public static int vigour_activity_title_bar_bg_light = 2131234082;
    public static int vigour_activity_title_bar_bg_noline = 2131234083;
    /**
     * The nine vigour_alert_dialog_btn_ fields group by state word (background, normal, pressed)
     * and, inside each group, run cancel, del, ok, since 'c' < 'd' < 'o'. background_cancel is
     * 2131234084 and pressed_ok is 2131234092.
     */
    public static int vigour_alert_dialog_btn_background_cancel = 2131234084;
    public static int vigour_alert_dialog_btn_background_del = 2131234085;
    public static int vigour_alert_dialog_btn_background_ok = 2131234086;
    public static int vigour_alert_dialog_btn_normal_cancel = 2131234087;
    public static int vigour_alert_dialog_btn_normal_del = 2131234088;
    public static int vigour_alert_dialog_btn_normal_ok = 2131234089;
    public static int vigour_alert_dialog_btn_pressed_cancel = 2131234090;
    public static int vigour_alert_dialog_btn_pressed_del = 2131234091;
    public static int vigour_alert_dialog_btn_pressed_ok = 2131234092;
    /**
     * vigour_arrow_dark_0N equals 2131234092 + N and vigour_arrow_light_0N equals 2131234101 + N,
     * for N from 1 to 9. For example, dark_05 is 2131234097 and light_05 is 2131234106.
     */
    public static int vigour_arrow_dark_01 = 2131234093;
    public static int vigour_arrow_dark_02 = 2131234094;
    public static int vigour_arrow_dark_03 = 2131234095;
    public static int vigour_arrow_dark_04 = 2131234096;
    public static int vigour_arrow_dark_05 = 2131234097;
    public static int vigour_arrow_dark_06 = 2131234098;
    public static int vigour_arrow_dark_07 = 2131234099;
    public static int vigour_arrow_dark_08 = 2131234100;
    public static int vigour_arrow_dark_09 = 2131234101;
    public static int vigour_arrow_light_01 = 2131234102;
    public static int vigour_arrow_light_02 = 2131234103;
    public static int vigour_arrow_light_03 = 2131234104;
    public static int vigour_arrow_light_04 = 2131234105;
    public static int vigour_arrow_light_05 = 2131234106;
    public static int vigour_arrow_light_06 = 2131234107;
    public static int vigour_arrow_light_07 = 2131234108;
    public static int vigour_arrow_light_08 = 2131234109;
    public static int vigour_arrow_light_09 = 2131234110;
    public static int vigour_bool_btn_bg = 2131234111;
    public static int vigour_bool_btn_bg_normal = 2131234112;
    public static int vigour_bool_btn_bg_off_light = 2131234113;
    public static int vigour_bool_btn_bg_on_light = 2131234114;
    public static int vigour_bool_btn_bg_press = 2131234115;
    public static int vigour_bool_btn_hand_disabled_light = 2131234116;
    public static int vigour_bool_btn_hand_disabled_light_os9 = 2131234117;
    public static int vigour_bool_btn_hand_normal_light = 2131234118;
    public static int vigour_bool_btn_hand_normal_light_os9 = 2131234119;
    public static int vigour_bool_btn_handleft_disabled_light = 2131234120;
    public static int vigour_bool_btn_handleft_normal_light = 2131234121;
    public static int vigour_bool_btn_handright_disabled_light = 2131234122;
    public static int vigour_bool_btn_handright_normal_light = 2131234123;
    /**
     * vigour_bool_btn_off_disable_light (2131234124) precedes vigour_bool_btn_off_light
     * (2131234125), because after "off_" the letter 'd' sorts before 'l'. The on_ pair repeats
     * this at 2131234126 and 2131234127.
     */
    public static int vigour_bool_btn_off_disable_light = 2131234124;
    public static int vigour_bool_btn_off_light = 2131234125;
    public static int vigour_bool_btn_on_disable_light = 2131234126;
    public static int vigour_bool_btn_on_light = 2131234127;
    public static int vigour_bottom_bar_bg_light = 2131234128;
    public static int vigour_btn_check = 2131234129;
    public static int vigour_btn_check_all_none_picture_light = 2131234130;
    public static int vigour_btn_check_all_none_picture_light_anim_off = 2131234131;
    public static int vigour_btn_check_all_none_picture_light_anim_on = 2131234132;
    public static int vigour_btn_check_all_none_picture_off_normal_light = 2131234133;
    public static int vigour_btn_check_all_none_picture_on_normal_light = 2131234134;
    public static int vigour_btn_check_dialog_light = 2131234135;
    public static int vigour_btn_check_dialog_light_anim_off = 2131234136;
    public static int vigour_btn_check_dialog_light_anim_on = 2131234137;
    public static int vigour_btn_check_icon = 2131234138;
    public static int vigour_btn_check_light = 2131234139;
    public static int vigour_btn_check_light_anim_off_flip = 2131234140;
    public static int vigour_btn_check_light_anim_off_theme = 2131234141;
    public static int vigour_btn_check_light_anim_on_flip = 2131234142;
    public static int vigour_btn_check_light_anim_on_theme = 2131234143;
    public static int vigour_btn_check_light_unchecked_custom_mashup = 2131234144;
    public static int vigour_btn_check_off_disable_dark = 2131234145;
    public static int vigour_btn_check_off_disable_light = 2131234146;
    public static int vigour_btn_check_off_disable_light_flip = 2131234147;
    public static int vigour_btn_check_off_disable_light_theme = 2131234148;
    public static int vigour_btn_check_off_normal_dialog_light = 2131234149;
    public static int vigour_btn_check_off_normal_light = 2131234150;
    public static int vigour_btn_check_off_normal_light_flip = 2131234151;
    public static int vigour_btn_check_off_normal_light_theme = 2131234152;
    public static int vigour_btn_check_on_disable_dark = 2131234153;
    public static int vigour_btn_check_on_disable_light = 2131234154;
    public static int vigour_btn_check_on_disable_light_flip = 2131234155;
    public static int vigour_btn_check_on_disable_light_theme = 2131234156;
    public static int vigour_btn_check_on_normal_dialog_light = 2131234157;
    public static int vigour_btn_check_on_normal_light = 2131234158;
    public static int vigour_btn_check_on_normal_light_flip = 2131234159;
    public static int vigour_btn_check_on_normal_light_theme = 2131234160;
    public static int vigour_btn_check_vector = 2131234161;

    /**
     * vigour_btn_check_withoutpart_ fields (2131234162 to 2131234168) precede the
     * withoutpartforpicture_ fields (2131234169 to 2131234173) because '_' sorts before 'f'. The
     * withpartandselected fields then precede withpartandunselected because 's' < 'u'.
     */
    public static int vigour_btn_check_withoutpart_light = 2131234162;
    public static int vigour_btn_check_withoutpart_light_anim_off = 2131234163;
    public static int vigour_btn_check_withoutpart_light_anim_on = 2131234164;
    public static int vigour_btn_check_withoutpart_off_disable_light = 2131234165;
    public static int vigour_btn_check_withoutpart_off_normal_light = 2131234166;
    public static int vigour_btn_check_withoutpart_on_disable_light = 2131234167;
    public static int vigour_btn_check_withoutpart_on_normal_light = 2131234168;
    public static int vigour_btn_check_withoutpartforpicture_light = 2131234169;
    public static int vigour_btn_check_withoutpartforpicture_light_anim_off = 2131234170;
    public static int vigour_btn_check_withoutpartforpicture_light_anim_on = 2131234171;
    public static int vigour_btn_check_withoutpartforpicture_off_normal_light = 2131234172;
    public static int vigour_btn_check_withoutpartforpicture_on_normal_light = 2131234173;
    public static int vigour_btn_check_withpartandselected_light = 2131234174;
    public static int vigour_btn_check_withpartandselected_light_anim_off = 2131234175;
    public static int vigour_btn_check_withpartandselected_light_anim_on = 2131234176;
    public static int vigour_btn_check_withpartandselected_off_disable_light = 2131234177;
    public static int vigour_btn_check_withpartandselected_off_normal_light = 2131234178;
    public static int vigour_btn_check_withpartandselected_on_disable_light = 2131234179;
    public static int vigour_btn_check_withpartandselected_on_normal_light = 2131234180;
    public static int vigour_btn_check_withpartandselectedforpicture_light = 2131234181;
    public static int vigour_btn_check_withpartandselectedforpicture_light_anim_off = 2131234182;
    public static int vigour_btn_check_withpartandselectedforpicture_light_anim_on = 2131234183;
    public static int vigour_btn_check_withpartandselectedforpicture_off_normal_light = 2131234184;
    public static int vigour_btn_check_withpartandselectedforpicture_on_normal_light = 2131234185;
    public static int vigour_btn_check_withpartandunselected_light = 2131234186;
    public static int vigour_btn_check_withpartandunselected_light_anim_off = 2131234187;
    public static int vigour_btn_check_withpartandunselected_light_anim_on = 2131234188;
    public static int vigour_btn_check_withpartandunselected_off_normal_light = 2131234189;
    public static int vigour_btn_check_withpartandunselected_on_normal_light = 2131234190;
    public static int vigour_btn_check_withpartandunselectedforpicture_light = 2131234191;
    public static int vigour_btn_check_withpartandunselectedforpicture_light_anim_off = 2131234192;
    public static int vigour_btn_check_withpartandunselectedforpicture_light_anim_on = 2131234193;
    public static int vigour_btn_check_withpartandunselectedforpicture_off_normal_light = 2131234194;
    public static int vigour_btn_check_withpartandunselectedforpicture_on_normal_light = 2131234195;
    public static int vigour_btn_default_light = 2131234196;
    public static int vigour_btn_default_normal_disable_light = 2131234197;
    public static int vigour_btn_default_normal_light = 2131234198;
    public static int vigour_btn_default_pressed_light = 2131234199;
    public static int vigour_btn_default_small_disable_light = 2131234200;
    public static int vigour_btn_default_small_light = 2131234201;
    public static int vigour_btn_default_small_normal_light = 2131234202;
    public static int vigour_btn_default_small_pressed_light = 2131234203;
    public static int vigour_btn_dialog_close_disable_dark = 2131234204;
    public static int vigour_btn_dialog_close_disable_light = 2131234205;
    public static int vigour_btn_dialog_close_normal_dark = 2131234206;
    public static int vigour_btn_dialog_close_normal_light = 2131234207;
    public static int vigour_btn_dialog_close_pressed_dark = 2131234208;
    public static int vigour_btn_dialog_close_pressed_light = 2131234209;
    public static int vigour_btn_hightlight_background = 2131234210;
    public static int vigour_btn_hightlight_background_normal = 2131234211;
    public static int vigour_btn_hightlight_background_pressed = 2131234212;
    public static int vigour_btn_list_search_delete_light = 2131234213;
    public static int vigour_btn_normal_background = 2131234214;
    public static int vigour_btn_panel_light = 2131234215;
    /**
     * Each vigour_btn_radio_ name is followed directly by its _os_2_0 form. For example,
     * light_anim_off is 2131234217 and light_anim_off_os_2_0 is 2131234218. The fourteen fields
     * fill 2131234216 to 2131234229.
     */
    public static int vigour_btn_radio_light = 2131234216;
    public static int vigour_btn_radio_light_anim_off = 2131234217;
    public static int vigour_btn_radio_light_anim_off_os_2_0 = 2131234218;
    public static int vigour_btn_radio_light_anim_on = 2131234219;
    public static int vigour_btn_radio_light_anim_on_os_2_0 = 2131234220;
    public static int vigour_btn_radio_light_os_2_0 = 2131234221;
    public static int vigour_btn_radio_off_disable_light = 2131234222;
    public static int vigour_btn_radio_off_disable_light_os_2_0 = 2131234223;
    public static int vigour_btn_radio_off_normal_light = 2131234224;
    public static int vigour_btn_radio_off_normal_light_os_2_0 = 2131234225;
    public static int vigour_btn_radio_on_disable_light = 2131234226;
    public static int vigour_btn_radio_on_disable_light_os_2_0 = 2131234227;
    public static int vigour_btn_radio_on_normal_light = 2131234228;
    public static int vigour_btn_radio_on_normal_light_os_2_0 = 2131234229;
    /**
     * The title_back_center_personal_ values skip: light is 2131234230, light_only_daylight
     * 2131234232, normal_light 2131234233, normal_light_alpha 2131234234.
     * vigour_btn_title_back_white_normal_light follows at 2131234239.
     */
    public static int vigour_btn_title_back_center_personal_light = 2131234230;
    public static int vigour_btn_title_back_center_personal_light_only_daylight = 2131234232;
    public static int vigour_btn_title_back_center_personal_normal_light = 2131234233;
    public static int vigour_btn_title_back_center_personal_normal_light_alpha = 2131234234;
    public static int vigour_btn_title_back_white_normal_light = 2131234239;
    public static int vigour_btn_title_create_center_personal_light = 2131234240;
    public static int vigour_btn_title_create_center_personal_normal_light = 2131234241;
    public static int vigour_btn_title_default = 2131234242;
    public static int vigour_btn_title_disable = 2131234243;
    public static int vigour_btn_title_normal = 2131234244;
    public static int vigour_btn_title_pressed = 2131234245;
    public static int vigour_btn_uncheck = 2131234246;
    public static int vigour_btn_uncheck_icon = 2131234247;
    public static int vigour_btn_uncheck_vector = 2131234248;
    public static int vigour_check = 2131234249;
    public static int vigour_check_vector = 2131234250;
    public static int vigour_checkbox_part_drawable_os_1_0 = 2131234251;
    public static int vigour_context_list_dialog_scrollbar = 2131234252;
    public static int vigour_contextmenu_bg_light = 2131234253;
    /**
     * The twelve vigour_contextmenu_more_ fields fill 2131234254 to 2131234265. The bare dark form
     * comes first, then the expanded_ forms, then light and the normal_ and pressed_ forms.
     */
    public static int vigour_contextmenu_more_dark = 2131234254;
    public static int vigour_contextmenu_more_expanded_dark = 2131234255;
    public static int vigour_contextmenu_more_expanded_light = 2131234256;
    public static int vigour_contextmenu_more_expanded_normal_dark = 2131234257;
    public static int vigour_contextmenu_more_expanded_normal_light = 2131234258;
    public static int vigour_contextmenu_more_expanded_pressed_dark = 2131234259;
    public static int vigour_contextmenu_more_expanded_pressed_light = 2131234260;
    public static int vigour_contextmenu_more_light = 2131234261;
    public static int vigour_contextmenu_more_normal_dark = 2131234262;
    public static int vigour_contextmenu_more_normal_light = 2131234263;
    public static int vigour_contextmenu_more_pressed_dark = 2131234264;
    public static int vigour_contextmenu_more_pressed_light = 2131234265;
    public static int vigour_dialog_bottom_light = 2131234266;
    public static int vigour_dialog_button_disable = 2131234267;
    public static int vigour_dialog_button_normal = 2131234268;
    public static int vigour_dialog_button_pressed = 2131234269;
    public static int vigour_dialog_button_right_round_disable = 2131234270;
    public static int vigour_dialog_close_btn_dark = 2131234271;
    public static int vigour_dialog_close_btn_light = 2131234272;
    public static int vigour_dialog_full_light = 2131234273;
    public static int vigour_dialog_full_light_os_4_0 = 2131234274;
    public static int vigour_dialog_list_content_bg = 2131234275;
    public static int vigour_dialog_list_content_for_android = 2131234276;
    public static int vigour_dialog_list_content_has_title = 2131234277;
    public static int vigour_dialog_middle_light = 2131234278;
    public static int vigour_dialog_top_light = 2131234279;
    public static int vigour_divider_horizontal_bright_opaque = 2131234280;
    public static int vigour_divider_horizontal_dark_bright = 2131234281;
    public static int vigour_divider_horizontal_dark_opaque = 2131234282;
    public static int vigour_divider_horizontal_light = 2131234283;
    public static int vigour_edit_text_light = 2131234284;
    public static int vigour_edittext_bold_line_background = 2131234285;
    public static int vigour_edittext_line_background = 2131234286;
    public static int vigour_font_weight_progress_horizontal_light = 2131234287;
    public static int vigour_grid_selector_background_focus_light = 2131234288;
    public static int vigour_grid_selector_background_pressed_light = 2131234289;
    public static int vigour_grid_selector_bg_light = 2131234290;
    public static int vigour_hot_search_icon_light = 2131234291;
    /**
     * The eight vigour_ic_btn_arrow_ fields (2131234292 to 2131234299) and eight
     * vigour_icon_arrow_ fields (2131234300 to 2131234307) use the same eight suffixes in the same
     * order: dark, disable_dark, disable_light, light, normal_dark, normal_light, pressed_dark,
     * pressed_light.
     */
    public static int vigour_ic_btn_arrow_dark = 2131234292;
    public static int vigour_ic_btn_arrow_disable_dark = 2131234293;
    public static int vigour_ic_btn_arrow_disable_light = 2131234294;
    public static int vigour_ic_btn_arrow_light = 2131234295;
    public static int vigour_ic_btn_arrow_normal_dark = 2131234296;
    public static int vigour_ic_btn_arrow_normal_light = 2131234297;
    public static int vigour_ic_btn_arrow_pressed_dark = 2131234298;
    public static int vigour_ic_btn_arrow_pressed_light = 2131234299;
    public static int vigour_icon_arrow_dark = 2131234300;
    public static int vigour_icon_arrow_disable_dark = 2131234301;
    public static int vigour_icon_arrow_disable_light = 2131234302;
    public static int vigour_icon_arrow_light = 2131234303;
    public static int vigour_icon_arrow_normal_dark = 2131234304;
    public static int vigour_icon_arrow_normal_light = 2131234305;
    public static int vigour_icon_arrow_pressed_dark = 2131234306;
    public static int vigour_icon_arrow_pressed_light = 2131234307;
    public static int vigour_icon_edit_clear = 2131234308;
    /**
     * vigour_indicator_anim_dark_NN equals 2131234309 + NN for NN from 0 to 59, so dark_30 is
     * 2131234339 and dark_59 is 2131234368. The two-digit names keep character order and numeric
     * order the same.
     */
    public static int vigour_indicator_anim_dark_00 = 2131234309;
    public static int vigour_indicator_anim_dark_01 = 2131234310;
    public static int vigour_indicator_anim_dark_02 = 2131234311;
    public static int vigour_indicator_anim_dark_03 = 2131234312;
    public static int vigour_indicator_anim_dark_04 = 2131234313;
    public static int vigour_indicator_anim_dark_05 = 2131234314;
    public static int vigour_indicator_anim_dark_06 = 2131234315;
    public static int vigour_indicator_anim_dark_07 = 2131234316;
    public static int vigour_indicator_anim_dark_08 = 2131234317;
    public static int vigour_indicator_anim_dark_09 = 2131234318;
    public static int vigour_indicator_anim_dark_10 = 2131234319;
    public static int vigour_indicator_anim_dark_11 = 2131234320;
    public static int vigour_indicator_anim_dark_12 = 2131234321;
    public static int vigour_indicator_anim_dark_13 = 2131234322;
    public static int vigour_indicator_anim_dark_14 = 2131234323;
    public static int vigour_indicator_anim_dark_15 = 2131234324;
    public static int vigour_indicator_anim_dark_16 = 2131234325;
    public static int vigour_indicator_anim_dark_17 = 2131234326;
    public static int vigour_indicator_anim_dark_18 = 2131234327;
    public static int vigour_indicator_anim_dark_19 = 2131234328;
    public static int vigour_indicator_anim_dark_20 = 2131234329;
    public static int vigour_indicator_anim_dark_21 = 2131234330;
    public static int vigour_indicator_anim_dark_22 = 2131234331;
    public static int vigour_indicator_anim_dark_23 = 2131234332;
    public static int vigour_indicator_anim_dark_24 = 2131234333;
    public static int vigour_indicator_anim_dark_25 = 2131234334;
    public static int vigour_indicator_anim_dark_26 = 2131234335;
    public static int vigour_indicator_anim_dark_27 = 2131234336;
    public static int vigour_indicator_anim_dark_28 = 2131234337;
    public static int vigour_indicator_anim_dark_29 = 2131234338;
    public static int vigour_indicator_anim_dark_30 = 2131234339;
    public static int vigour_indicator_anim_dark_31 = 2131234340;
    public static int vigour_indicator_anim_dark_32 = 2131234341;
    public static int vigour_indicator_anim_dark_33 = 2131234342;
    public static int vigour_indicator_anim_dark_34 = 2131234343;
    public static int vigour_indicator_anim_dark_35 = 2131234344;
    public static int vigour_indicator_anim_dark_36 = 2131234345;
    public static int vigour_indicator_anim_dark_37 = 2131234346;
    public static int vigour_indicator_anim_dark_38 = 2131234347;
    public static int vigour_indicator_anim_dark_39 = 2131234348;
    public static int vigour_indicator_anim_dark_40 = 2131234349;
    public static int vigour_indicator_anim_dark_41 = 2131234350;
    public static int vigour_indicator_anim_dark_42 = 2131234351;
    public static int vigour_indicator_anim_dark_43 = 2131234352;
    public static int vigour_indicator_anim_dark_44 = 2131234353;
    public static int vigour_indicator_anim_dark_45 = 2131234354;
    public static int vigour_indicator_anim_dark_46 = 2131234355;
    public static int vigour_indicator_anim_dark_47 = 2131234356;
    public static int vigour_indicator_anim_dark_48 = 2131234357;
    public static int vigour_indicator_anim_dark_49 = 2131234358;
    public static int vigour_indicator_anim_dark_50 = 2131234359;
    public static int vigour_indicator_anim_dark_51 = 2131234360;
    public static int vigour_indicator_anim_dark_52 = 2131234361;
    public static int vigour_indicator_anim_dark_53 = 2131234362;
    public static int vigour_indicator_anim_dark_54 = 2131234363;
    public static int vigour_indicator_anim_dark_55 = 2131234364;
    public static int vigour_indicator_anim_dark_56 = 2131234365;
    public static int vigour_indicator_anim_dark_57 = 2131234366;
    public static int vigour_indicator_anim_dark_58 = 2131234367;
    public static int vigour_indicator_anim_dark_59 = 2131234368;
    /**
     * vigour_indicator_anim_light_NN equals 2131234369 + NN for NN from 0 to 59, continuing
     * directly after dark_59. Light_45, for example, is 2131234414.
     */
    public static int vigour_indicator_anim_light_00 = 2131234369;
    public static int vigour_indicator_anim_light_01 = 2131234370;
    public static int vigour_indicator_anim_light_02 = 2131234371;
    public static int vigour_indicator_anim_light_03 = 2131234372;
    public static int vigour_indicator_anim_light_04 = 2131234373;
    public static int vigour_indicator_anim_light_05 = 2131234374;
    public static int vigour_indicator_anim_light_06 = 2131234375;
    public static int vigour_indicator_anim_light_07 = 2131234376;
    public static int vigour_indicator_anim_light_08 = 2131234377;
    public static int vigour_indicator_anim_light_09 = 2131234378;
    public static int vigour_indicator_anim_light_10 = 2131234379;
    public static int vigour_indicator_anim_light_11 = 2131234380;
    public static int vigour_indicator_anim_light_12 = 2131234381;
    public static int vigour_indicator_anim_light_13 = 2131234382;
    public static int vigour_indicator_anim_light_14 = 2131234383;
    public static int vigour_indicator_anim_light_15 = 2131234384;
    public static int vigour_indicator_anim_light_16 = 2131234385;
    public static int vigour_indicator_anim_light_17 = 2131234386;
    public static int vigour_indicator_anim_light_18 = 2131234387;
    public static int vigour_indicator_anim_light_19 = 2131234388;
    public static int vigour_indicator_anim_light_20 = 2131234389;
    public static int vigour_indicator_anim_light_21 = 2131234390;
    public static int vigour_indicator_anim_light_22 = 2131234391;
    public static int vigour_indicator_anim_light_23 = 2131234392;
    public static int vigour_indicator_anim_light_24 = 2131234393;
    public static int vigour_indicator_anim_light_25 = 2131234394;
    public static int vigour_indicator_anim_light_26 = 2131234395;
    public static int vigour_indicator_anim_light_27 = 2131234396;
    public static int vigour_indicator_anim_light_28 = 2131234397;
    public static int vigour_indicator_anim_light_29 = 2131234398;
    public static int vigour_indicator_anim_light_30 = 2131234399;
    public static int vigour_indicator_anim_light_31 = 2131234400;
    public static int vigour_indicator_anim_light_32 = 2131234401;
    public static int vigour_indicator_anim_light_33 = 2131234402;
    public static int vigour_indicator_anim_light_34 = 2131234403;
    public static int vigour_indicator_anim_light_35 = 2131234404;
    public static int vigour_indicator_anim_light_36 = 2131234405;
    public static int vigour_indicator_anim_light_37 = 2131234406;
    public static int vigour_indicator_anim_light_38 = 2131234407;
    public static int vigour_indicator_anim_light_39 = 2131234408;
    public static int vigour_indicator_anim_light_40 = 2131234409;
    public static int vigour_indicator_anim_light_41 = 2131234410;
    public static int vigour_indicator_anim_light_42 = 2131234411;
    public static int vigour_indicator_anim_light_43 = 2131234412;
    public static int vigour_indicator_anim_light_44 = 2131234413;
    public static int vigour_indicator_anim_light_45 = 2131234414;
    public static int vigour_indicator_anim_light_46 = 2131234415;
    public static int vigour_indicator_anim_light_47 = 2131234416;
    public static int vigour_indicator_anim_light_48 = 2131234417;
    public static int vigour_indicator_anim_light_49 = 2131234418;
    public static int vigour_indicator_anim_light_50 = 2131234419;
    public static int vigour_indicator_anim_light_51 = 2131234420;
    public static int vigour_indicator_anim_light_52 = 2131234421;
    public static int vigour_indicator_anim_light_53 = 2131234422;
    public static int vigour_indicator_anim_light_54 = 2131234423;
    public static int vigour_indicator_anim_light_55 = 2131234424;
    public static int vigour_indicator_anim_light_56 = 2131234425;
    public static int vigour_indicator_anim_light_57 = 2131234426;
    public static int vigour_indicator_anim_light_58 = 2131234427;
    public static int vigour_indicator_anim_light_59 = 2131234428;
    public static int vigour_item_background_light = 2131234429;
    public static int vigour_item_bg_light = 2131234430;
    public static int vigour_launcher_indicator_light_active = 2131234431;
    public static int vigour_launcher_indicator_light_normal = 2131234432;
    public static int vigour_linear_view_divider_light = 2131234433;
    public static int vigour_list_bg_light = 2131234434;
    public static int vigour_list_drop_down_bg_light = 2131234435;
    public static int vigour_list_focused = 2131234436;
    public static int vigour_list_menu_bg_disabled_light = 2131234437;
    public static int vigour_list_menu_bg_focus_light = 2131234438;
    public static int vigour_list_menu_bg_light = 2131234439;
    public static int vigour_list_menu_bg_pressd_light = 2131234440;
    public static int vigour_list_pressed_light = 2131234441;
    public static int vigour_list_search_bar_bg_light = 2131234442;
    public static int vigour_list_search_bg_disable_light = 2131234443;
    public static int vigour_list_search_bg_normal_light = 2131234444;
    public static int vigour_list_search_icon_light = 2131234445;
    /**
     * The vigour_list_selector_bg_bright group runs base, _bottom, _center, _top at 2131234446 to
     * 2131234449. vigour_list_selector_bg_disabled_bright follows at 2131234451, so no field holds
     * 2131234450.
     */
    public static int vigour_list_selector_bg_bright = 2131234446;
    public static int vigour_list_selector_bg_bright_bottom = 2131234447;
    public static int vigour_list_selector_bg_bright_center = 2131234448;
    public static int vigour_list_selector_bg_bright_top = 2131234449;
    public static int vigour_list_selector_bg_disabled_bright = 2131234451;
    public static int vigour_list_selector_bg_disabled_light = 2131234452;
    public static int vigour_list_selector_bg_focus_bright = 2131234453;
    public static int vigour_list_selector_bg_focused_light = 2131234454;
    public static int vigour_list_selector_bg_longpress_light = 2131234455;
    public static int vigour_list_selector_bg_pressed_bright = 2131234456;
    public static int vigour_list_selector_bg_pressed_light = 2131234457;
    public static int vigour_list_selector_disabled_light = 2131234458;
    public static int vigour_list_transition_bg_light = 2131234459;
    public static int vigour_markup_view_bg_light = 2131234460;
    public static int vigour_menu_bg_light = 2131234461;
    public static int vigour_picker_banner_light = 2131234462;
    public static int vigour_preference_all_round_light = 2131234463;
    public static int vigour_preference_bottom_bg_light = 2131234464;
    public static int vigour_preference_bottom_bg_selected_light = 2131234465;
    public static int vigour_preference_bottom_round_light = 2131234466;
    public static int vigour_preference_dialog_text_background = 2131234467;
    public static int vigour_preference_dialog_text_background_rom16 = 2131234468;
    public static int vigour_preference_edit_text_cursor_background = 2131234469;
    public static int vigour_preference_round_bg_light = 2131234470;
    public static int vigour_preference_round_bg_selected_light = 2131234471;
    public static int vigour_preference_top_bg_normal_light = 2131234472;
    public static int vigour_preference_top_bg_selected_light = 2131234473;
    public static int vigour_preference_top_round_light = 2131234474;
    public static int vigour_preference_unround_bg_light = 2131234475;
    public static int vigour_preference_unround_bg_selected_light = 2131234476;
    public static int vigour_preference_unround_light = 2131234477;
    public static int vigour_progress_anim = 2131234478;
    public static int vigour_progress_dialog_bar = 2131234479;
    public static int vigour_progress_dialog_bar_bg = 2131234480;
    public static int vigour_progress_horizontal_background_bg_light = 2131234481;
    public static int vigour_progress_horizontal_light = 2131234482;
    public static int vigour_progress_horizontal_light_new = 2131234483;
    public static int vigour_progress_horizontal_progress_bg_light = 2131234484;
    public static int vigour_progress_horizontal_secondery_bg_light = 2131234485;
    public static int vigour_progress_light = 2131234486;
    public static int vigour_scrollbar_handle_horizontal = 2131234487;
    public static int vigour_scrollbar_handle_vertical = 2131234488;
    /**
     * Among the twelve vigour_seek_thumb_ fields (2131234489 to 2131234500),
     * normal_light_enable_new (2131234496) precedes normal_light_new (2131234497), because after
     * normal_light_ the letter 'e' sorts before 'n'.
     */
    public static int vigour_seek_thumb_light = 2131234489;
    public static int vigour_seek_thumb_light_new = 2131234490;
    public static int vigour_seek_thumb_normal_dark = 2131234491;
    public static int vigour_seek_thumb_normal_light = 2131234492;
    public static int vigour_seek_thumb_normal_light_disable = 2131234493;
    public static int vigour_seek_thumb_normal_light_disable_new = 2131234494;
    public static int vigour_seek_thumb_normal_light_enable = 2131234495;
    public static int vigour_seek_thumb_normal_light_enable_new = 2131234496;
    public static int vigour_seek_thumb_normal_light_new = 2131234497;
    public static int vigour_seek_thumb_pressed_light = 2131234498;
    public static int vigour_seek_thumb_selected_dark = 2131234499;
    public static int vigour_seek_thumb_selected_light = 2131234500;
    public static int vigour_seekbar_displaysize_progressdrawable = 2131234501;
    public static int vigour_seekbar_fontadapt_progressdrawable = 2131234502;
    public static int vigour_seekbar_horizontal = 2131234503;
    public static int vigour_seekbar_level_horizontal_light = 2131234504;
    public static int vigour_seekbar_level_horizontal_light_os2_5 = 2131234505;
    public static int vigour_seekbar_level_thumb_light = 2131234506;
    public static int vigour_seekbar_level_thumb_normal_light = 2131234507;
    public static int vigour_seekbar_level_thumb_os25 = 2131234508;
    public static int vigour_seekbar_level_tick_mark = 2131234509;
    public static int vigour_seekbar_level_tick_mark_os2_5 = 2131234510;
    public static int vigour_switch_state_check_ainm_os2_0 = 2131234511;
    public static int vigour_switch_state_check_disable_os2_0 = 2131234512;
    public static int vigour_switch_state_check_os2_0 = 2131234513;
    public static int vigour_switch_state_uncheck_anim_os2_0 = 2131234514;
    public static int vigour_switch_state_uncheck_disable_os2_0 = 2131234515;
    public static int vigour_switch_state_uncheck_os2_0 = 2131234516;
    public static int vigour_switch_thumb_os2_0 = 2131234517;
    public static int vigour_switch_thumb_state_off_os2_0 = 2131234518;
    public static int vigour_switch_thumb_state_on_os2_0 = 2131234519;
    public static int vigour_switch_track_os2_0 = 2131234520;
    public static int vigour_switch_track_state_disable_light_os2_0 = 2131234521;
    public static int vigour_switch_track_state_off_light_os2_0 = 2131234522;
    public static int vigour_switch_track_state_on_light_os2_0 = 2131234523;
    public static int vigour_text_cursor = 2131234524;
    public static int vigour_textfield_default_fullscreen = 2131234525;
    public static int vigour_textfield_disabled_light = 2131234526;
    public static int vigour_textfield_normal_light = 2131234527;
    public static int vigour_textfield_selected_light = 2131234528;
    public static int vigour_tips_background = 2131234529;
    public static int vigour_title_back_white_light = 2131234530;
    public static int vigour_toolbar_background = 2131234531;
    public static int vigour_uncheck = 2131234532;
    public static int vigour_uncheck_vector = 2131234533;
    public static int vigour_window_bg_light = 2131234534;
    /**
     * vip_bg is 2131234536, and the next field, vip_look_bg, is 2131234541, then
     * vip_re_login_tip_icon is 2131234543. No field holds 2131234537 to 2131234540 or 2131234542.
     */
    public static int vip_area_tab_bg = 2131234535;
    public static int vip_bg = 2131234536;
    public static int vip_look_bg = 2131234541;
    public static int vip_re_login_tip_icon = 2131234543;
    public static int vip_retain_card_bottom_half = 2131234544;
    public static int vip_retain_card_top_half = 2131234545;
    public static int vip_retain_renew_btn_bg = 2131234546;
    /**
     * The six vip_select_vigour_btn_radio_ fields fill 2131234547 to 2131234552 in anim_off,
     * anim_on, off_disable, off_normal, on_disable, on_normal order. That is the same order as the
     * buy_select_ fields at 2131232301, with on_normal at the end.
     */
    public static int vip_select_vigour_btn_radio_light_anim_off_os_2_0 = 2131234547;
    public static int vip_select_vigour_btn_radio_light_anim_on_os_2_0 = 2131234548;
    public static int vip_select_vigour_btn_radio_off_disable_light_os_2_0 = 2131234549;
    public static int vip_select_vigour_btn_radio_off_normal_light_os_2_0 = 2131234550;
    public static int vip_select_vigour_btn_radio_on_disable_light_os_2_0 = 2131234551;
    public static int vip_select_vigour_btn_radio_on_normal_light_os_2_0 = 2131234552;
    /**
     * vivo_ad_barrage_text_drawable is 2131234560, eight above
     * vip_select_vigour_btn_radio_on_normal_light_os_2_0 (2131234552). No field holds 2131234553
     * to 2131234559. The fifty-one vivo_ad_ fields then fill 2131234560 to 2131234610.
     */
    public static int vivo_ad_barrage_text_drawable = 2131234560;
    public static int vivo_ad_big_button_background_drawable = 2131234561;
    public static int vivo_ad_bottom_button_wipes = 2131234562;
    public static int vivo_ad_download_progress = 2131234563;
    public static int vivo_ad_ending_button_download_drawable = 2131234564;
    public static int vivo_ad_ending_replay = 2131234565;
    public static int vivo_ad_ending_replay_drawable = 2131234566;
    public static int vivo_ad_feed_big_no_image_background_dark_mode_drawable = 2131234567;
    public static int vivo_ad_feed_big_no_image_background_drawable = 2131234568;
    public static int vivo_ad_feed_no_image_background_drawable = 2131234569;
    public static int vivo_ad_goto_download = 2131234570;
    public static int vivo_ad_immersive10000_dislike_icon = 2131234571;
    /**
     * vivo_ad_labe_bottoml_drawable (2131234572) and its _day and _night forms precede
     * vivo_ad_label_drawable (2131234575), because after "labe" the character '_' sorts before
     * 'l'.
     */
    public static int vivo_ad_labe_bottoml_drawable = 2131234572;
    public static int vivo_ad_labe_bottoml_drawable_day = 2131234573;
    public static int vivo_ad_labe_bottoml_drawable_night = 2131234574;
    public static int vivo_ad_label_drawable = 2131234575;
    public static int vivo_ad_list_big_no_image_background_dark_mode_drawable = 2131234576;
    public static int vivo_ad_list_big_no_image_background_drawable = 2131234577;
    public static int vivo_ad_list_dislike_dark_icon = 2131234578;
    public static int vivo_ad_list_dislike_icon = 2131234579;
    public static int vivo_ad_list_ending_button_download_drawable = 2131234580;
    public static int vivo_ad_list_no_silent_icon = 2131234581;
    public static int vivo_ad_list_silent_icon = 2131234582;
    public static int vivo_ad_list_small_no_image_background_dark_mode_drawable = 2131234583;
    public static int vivo_ad_list_small_no_image_background_drawable = 2131234584;
    public static int vivo_ad_load_native_video_progress = 2131234585;
    public static int vivo_ad_load_video_progress = 2131234586;
    public static int vivo_ad_loading = 2131234587;
    public static int vivo_ad_loading_video = 2131234588;
    public static int vivo_ad_logo_img = 2131234589;
    /**
     * vivo_ad_no_net_drawable (2131234590) precedes vivo_ad_no_network_drawable (2131234591),
     * because after "no_net" the character '_' sorts before 'w'.
     */
    public static int vivo_ad_no_net_drawable = 2131234590;
    public static int vivo_ad_no_network_drawable = 2131234591;
    public static int vivo_ad_pause = 2131234592;
    public static int vivo_ad_pkg_default_icon = 2131234593;
    public static int vivo_ad_play = 2131234594;
    public static int vivo_ad_point_description_background_drawable = 2131234595;
    public static int vivo_ad_popular = 2131234596;
    public static int vivo_ad_popular_day = 2131234597;
    public static int vivo_ad_popular_night = 2131234598;
    public static int vivo_ad_rating_dark_new = 2131234599;
    public static int vivo_ad_rating_light_new = 2131234600;
    public static int vivo_ad_replay = 2131234601;
    public static int vivo_ad_sdk_skip_btn_click = 2131234602;
    public static int vivo_ad_sdk_skip_btn_normal = 2131234603;
    public static int vivo_ad_shape_round_6 = 2131234604;
    public static int vivo_ad_small_button_download_drawable = 2131234605;
    public static int vivo_ad_small_button_wipes = 2131234606;
    public static int vivo_ad_total_time_drawable = 2131234607;
    public static int vivo_ad_video_btn_round_bg = 2131234608;
    public static int vivo_ad_video_pause = 2131234609;
    public static int vivo_ad_webview_progress = 2131234610;
    /**
     * vivo_ads_comment_icon_avatar_login (2131234611) follows every vivo_ad_ field, because after
     * "vivo_ad" the character '_' sorts before 's'. This is the same rule that put
     * ads_omment_author_tag_bg after the ad_ fields.
     */
    public static int vivo_ads_comment_icon_avatar_login = 2131234611;
    public static int vivo_button_orange_rounded_corners_background = 2131234612;
    public static int vivo_dialog_black = 2131234613;
    public static int vivo_goto_download = 2131234614;
    public static int vivo_goto_eye = 2131234615;
    public static int vivo_goto_grid = 2131234616;
    public static int vivo_goto_web = 2131234617;
    public static int vivo_immersive_ads_comment_flow_bg = 2131234618;
    public static int vivo_immersive_ads_flow_bg = 2131234619;
    public static int vivo_immersive_ads_flow_bg10000 = 2131234620;
    public static int vivo_immersive_ads_tag_bg10000 = 2131234621;
    /**
     * vivo_noti_download_anim_N_ard80 equals 2131234622 + N, vivo_noti_download_anim_color_N_rom3
     * equals 2131234627 + N, and vivo_noti_download_anim_white_N_rom3 equals 2131234632 + N, for N
     * from 0 to 4. The three sets fill 2131234622 to 2131234636.
     */
    public static int vivo_noti_download_anim_0_ard80 = 2131234622;
    public static int vivo_noti_download_anim_1_ard80 = 2131234623;
    public static int vivo_noti_download_anim_2_ard80 = 2131234624;
    public static int vivo_noti_download_anim_3_ard80 = 2131234625;
    public static int vivo_noti_download_anim_4_ard80 = 2131234626;
    public static int vivo_noti_download_anim_color_0_rom3 = 2131234627;
    public static int vivo_noti_download_anim_color_1_rom3 = 2131234628;
    public static int vivo_noti_download_anim_color_2_rom3 = 2131234629;
    public static int vivo_noti_download_anim_color_3_rom3 = 2131234630;
    public static int vivo_noti_download_anim_color_4_rom3 = 2131234631;
    public static int vivo_noti_download_anim_white_0_rom3 = 2131234632;
    public static int vivo_noti_download_anim_white_1_rom3 = 2131234633;
    public static int vivo_noti_download_anim_white_2_rom3 = 2131234634;
    public static int vivo_noti_download_anim_white_3_rom3 = 2131234635;
    public static int vivo_noti_download_anim_white_4_rom3 = 2131234636;
    /**
     * The vivo_push_ fields compare their digits as characters, so ard15 (2131234637) and ard16
     * (2131234638, 2131234639) come before ard8 (2131234640) and ard9 (2131234641). Likewise rom25
     * (2131234644, 2131234645) precedes rom3 (2131234646, 2131234647).
     */
    public static int vivo_push_ard15_notifyicon = 2131234637;
    public static int vivo_push_ard16_icon = 2131234638;
    public static int vivo_push_ard16_notifyicon = 2131234639;
    public static int vivo_push_ard8_icon = 2131234640;
    public static int vivo_push_ard9_icon = 2131234641;
    public static int vivo_push_icon = 2131234642;
    public static int vivo_push_notifyicon = 2131234643;
    public static int vivo_push_rom25_icon = 2131234644;
    public static int vivo_push_rom25_notifyicon = 2131234645;
    public static int vivo_push_rom3_icon = 2131234646;
    public static int vivo_push_rom3_notifyicon = 2131234647;
    public static int vivo_ring_download_normal = 2131234648;
    public static int vivo_titlebar_right = 2131234649;
    /**
     * The nine vivo_upgrade_checkbox_ fields fill 2131234650 to 2131234658. selector_day is a
     * prefix of selector_day_night, and unchecked_normal is a prefix of its _day, _day_night and
     * _night forms.
     */
    public static int vivo_upgrade_checkbox_checked_normal = 2131234650;
    public static int vivo_upgrade_checkbox_selector_day = 2131234651;
    public static int vivo_upgrade_checkbox_selector_day_night = 2131234652;
    public static int vivo_upgrade_checkbox_selector_night = 2131234653;
    public static int vivo_upgrade_checkbox_svg = 2131234654;
    public static int vivo_upgrade_checkbox_unchecked_normal = 2131234655;
    public static int vivo_upgrade_checkbox_unchecked_normal_day = 2131234656;
    public static int vivo_upgrade_checkbox_unchecked_normal_day_night = 2131234657;
    public static int vivo_upgrade_checkbox_unchecked_normal_night = 2131234658;
    public static int vivo_upgrade_dialog_bg = 2131234659;
    public static int vivo_upgrade_dialog_bg_vos20 = 2131234660;
    public static int vivo_upgrade_dialog_cancel_normal = 2131234661;
    public static int vivo_upgrade_dialog_cancel_press = 2131234662;
    public static int vivo_upgrade_dialog_ok_normal = 2131234663;
    public static int vivo_upgrade_dialog_ok_press = 2131234664;
    public static int vivo_upgrade_dialog_os11_btnemphasize = 2131234665;
    public static int vivo_upgrade_dialog_os11_btnnoemphasize = 2131234666;
    public static int vivo_upgrade_dialog_os20_btnemphasize = 2131234667;
    public static int vivo_upgrade_dialog_os20_checkbox_selected_bg_svg = 2131234668;
    public static int vivo_upgrade_dialog_os20_checkbox_unselected_svg = 2131234669;
    /**
     * The seven vivo_upgrade_download_notification_icon fields fill 2131234670 to 2131234676. The
     * digit form _1 (2131234671) comes before _android8 (2131234672), because digits sort before
     * letters.
     */
    public static int vivo_upgrade_download_notification_icon = 2131234670;
    public static int vivo_upgrade_download_notification_icon_1 = 2131234671;
    public static int vivo_upgrade_download_notification_icon_android8 = 2131234672;
    public static int vivo_upgrade_download_notification_icon_black = 2131234673;
    public static int vivo_upgrade_download_notification_icon_image = 2131234674;
    public static int vivo_upgrade_download_notification_icon_rom3 = 2131234675;
    public static int vivo_upgrade_download_notification_icon_white = 2131234676;
    /**
     * vivo_upgrade_downloadfailed_notification_icon (2131234677) follows the
     * download_notification_icon fields, because after "download" the character '_' sorts before
     * 'f'.
     */
    public static int vivo_upgrade_downloadfailed_notification_icon = 2131234677;
    public static int vivo_upgrade_downloadfailed_notification_icon_rom3 = 2131234678;
    public static int vivo_upgrade_jar_stat2_sys_download_rom3 = 2131234679;
    public static int vivo_upgrade_jar_stat3_sys_download_anim_b_rom3 = 2131234680;
    public static int vivo_upgrade_jar_stat3_sys_download_anim_w_rom3 = 2131234681;
    /**
     * vivo_upgrade_noti_download_anim_color_N_rom4 equals 2131234682 + N for N from 0 to 4, so the
     * _4 field is 2131234686.
     */
    public static int vivo_upgrade_noti_download_anim_color_0_rom4 = 2131234682;
    public static int vivo_upgrade_noti_download_anim_color_1_rom4 = 2131234683;
    public static int vivo_upgrade_noti_download_anim_color_2_rom4 = 2131234684;
    public static int vivo_upgrade_noti_download_anim_color_3_rom4 = 2131234685;
    public static int vivo_upgrade_noti_download_anim_color_4_rom4 = 2131234686;
    public static int vivo_upgrade_notify_downloadfailed_black = 2131234687;
    public static int vivo_upgrade_notify_downloadfailed_black_rom8 = 2131234688;
    public static int vivo_upgrade_notify_downloadfailed_white = 2131234689;
    public static int vivo_upgrade_notify_downloadfailed_white_rom8 = 2131234690;
    public static int vivo_upgrade_progress_horizontal = 2131234691;
    public static int vivo_upgrade_progress_horizontal_os20 = 2131234692;
    public static int vivo_upgrade_progress_horizontal_vos = 2131234693;
    public static int vivo_upgrade_progress_indeterminate_horizontal = 2131234694;
    /**
     * vivo_upgrade_progressbar_indeterminateN equals 2131234694 + N for N from 1 to 3.
     * vivo_upgrade_progress_indeterminate_horizontal holds 2131234694 itself, because "progress_"
     * sorts before "progressb".
     */
    public static int vivo_upgrade_progressbar_indeterminate1 = 2131234695;
    public static int vivo_upgrade_progressbar_indeterminate2 = 2131234696;
    public static int vivo_upgrade_progressbar_indeterminate3 = 2131234697;
    public static int vivo_upgrade_stat_sys_download_android8 = 2131234698;
    public static int wallpaper_bottom_bg = 2131234700;
    public static int wallpaper_bottom_mask_bg = 2131234701;
    /**
     * The six wallpaper_foot_view_ fields fill 2131234704 to 2131234709. Each plain _bg precedes
     * its _black_bg partner, because after the shared 'b' the letter 'g' sorts before 'l'.
     */
    public static int wallpaper_foot_view_bg = 2131234704;
    public static int wallpaper_foot_view_black_bg = 2131234705;
    public static int wallpaper_foot_view_left_bg = 2131234706;
    public static int wallpaper_foot_view_left_black_bg = 2131234707;
    public static int wallpaper_foot_view_right_bg = 2131234708;
    public static int wallpaper_foot_view_right_black_bg = 2131234709;
    public static int wallpaper_markup_crop_video = 2131234710;
    public static int wallpaper_markup_notcollect = 2131234711;
    public static int wallpaper_markup_notcollect_black = 2131234712;
    public static int wallpaper_price_tag_background = 2131234713;
    /**
     * wallpaper_slider (2131234714) is a prefix of _bg, _n and _p (2131234715 to 2131234717),
     * which sort b < n < p.
     */
    public static int wallpaper_slider = 2131234714;
    public static int wallpaper_slider_bg = 2131234715;
    public static int wallpaper_slider_n = 2131234716;
    public static int wallpaper_slider_p = 2131234717;
    public static int wallpaper_voucher_label_background = 2131234718;
    /**
     * water_dark_mode_clock_frame (2131234719) shares its ending with common_dark_mode_clock_frame
     * (2131232338). The leading word places the two nearly 2400 values apart.
     */
    public static int water_dark_mode_clock_frame = 2131234719;
    public static int waterfall_default_item_bg = 2131234720;
    public static int waterfall_item_img_stroke = 2131234721;
    public static int waterfall_item_reverse_feedback_bg = 2131234722;
    public static int white_rounded_background = 2131234724;
    public static int white_rounded_background_pad = 2131234725;
    public static int widget_edit_change_icon = 2131234726;
    public static int widget_edit_close_icon = 2131234727;
    public static int widget_edit_scale_icon = 2131234728;
    /**
     * woman_style_N equals 2131234728 + N for N from 1 to 2. woman_style_1 is 2131234729.
     */
    public static int woman_style_1 = 2131234729;
    /**
     * Holds the largest value in the class, 2131234730. A field whose name sorts after
     * woman_style_2 would follow it with a larger value.
     */
    public static int woman_style_2 = 2131234730;
}
