/*
 * Holds integer handles for drawable resources: each public static final int field names one
 * drawable and carries the number that platform calls such as Resources.getDrawable or
 * ImageView.setImageResource expect in place of the drawable itself. Nothing here computes
 * anything; callers read the fields by name and pass them on. Because every field is a
 * compile-time constant, the Java compiler copies its value into each class that reads it, so a
 * changed value here reaches other classes only when they are recompiled too. In this listing the
 * values climb as the names do in character order, with gaps between some neighbours.
 */
package com.evmerel.theme.crop;

/**
 * Declared final, with a private constructor at the bottom, so the class can be neither subclassed
 * nor instantiated; it exists only as a namespace of constants. The fields are constant
 * expressions, so they are legal as case labels in a switch over a resource id. Two fields must
 * never share a value, or such a switch would not compile.
 */
public final class R$drawable {
    /**
     * The six ic_ entries sit far below the vigour_ block: ic_video_play is 2131232951 while
     * vigour_progress_anim_light_36 is 2131234463, a jump of 1512. So neighbouring names here do
     * not imply neighbouring numbers. Code must look each handle up by its field, never by adding
     * an offset to another field.
     */
    public static final int ic_scroll_screen_switch_bg = 2131232851;
    public static final int ic_tab_slider_selected = 2131232915;
    /**
     * The plain and _pr variants of this indicator differ by exactly one (2131232936 and
     * 2131232937), as do ic_video_pause and ic_video_play. Nothing in the class ties such pairs
     * together beyond their names. Any code that swaps a pressed and a normal image by adding one
     * depends only on the current numbering.
     */
    public static final int ic_time_play_indicator = 2131232936;
    public static final int ic_time_play_indicator_pr = 2131232937;
    public static final int ic_video_pause = 2131232950;
    public static final int ic_video_play = 2131232951;
    /**
     * Only frames 36 through 39 of the light progress animation appear here, with the consecutive
     * values 2131234463 to 2131234466. A caller that builds a frame array from these fields has to
     * list each one by name, because the lower frame numbers have no field in this class to read.
     */
    public static final int vigour_progress_anim_light_36 = 2131234463;
    public static final int vigour_progress_anim_light_37 = 2131234464;
    public static final int vigour_progress_anim_light_38 = 2131234465;
    public static final int vigour_progress_anim_light_39 = 2131234466;
    /**
     * The white progress animation runs from _00 to _29, thirty fields with consecutive values, so
     * frame n currently equals 2131234467 + n. For example _10 is 2131234467 + 10 = 2131234477.
     * That sum holds only while no drawable sorts between two frames. Referencing the fields
     * directly keeps a frame table correct when the numbering shifts.
     */
    public static final int vigour_progress_anim_white_00 = 2131234467;
    public static final int vigour_progress_anim_white_01 = 2131234468;
    public static final int vigour_progress_anim_white_02 = 2131234469;
    public static final int vigour_progress_anim_white_03 = 2131234470;
    public static final int vigour_progress_anim_white_04 = 2131234471;
    public static final int vigour_progress_anim_white_05 = 2131234472;
    public static final int vigour_progress_anim_white_06 = 2131234473;
    public static final int vigour_progress_anim_white_07 = 2131234474;
    public static final int vigour_progress_anim_white_08 = 2131234475;
    public static final int vigour_progress_anim_white_09 = 2131234476;
    public static final int vigour_progress_anim_white_10 = 2131234477;
    public static final int vigour_progress_anim_white_11 = 2131234478;
    public static final int vigour_progress_anim_white_12 = 2131234479;
    public static final int vigour_progress_anim_white_13 = 2131234480;
    public static final int vigour_progress_anim_white_14 = 2131234481;
    public static final int vigour_progress_anim_white_15 = 2131234482;
    public static final int vigour_progress_anim_white_16 = 2131234483;
    public static final int vigour_progress_anim_white_17 = 2131234484;
    public static final int vigour_progress_anim_white_18 = 2131234485;
    public static final int vigour_progress_anim_white_19 = 2131234486;
    public static final int vigour_progress_anim_white_20 = 2131234487;
    public static final int vigour_progress_anim_white_21 = 2131234488;
    public static final int vigour_progress_anim_white_22 = 2131234489;
    public static final int vigour_progress_anim_white_23 = 2131234490;
    public static final int vigour_progress_anim_white_24 = 2131234491;
    public static final int vigour_progress_anim_white_25 = 2131234492;
    public static final int vigour_progress_anim_white_26 = 2131234493;
    public static final int vigour_progress_anim_white_27 = 2131234494;
    public static final int vigour_progress_anim_white_28 = 2131234495;
    public static final int vigour_progress_anim_white_29 = 2131234496;
    /**
     * The dialog bar and its background come right after the last white frame (2131234496, then
     * 2131234497). The run of horizontal progress entries below separates the background, progress
     * and secondary layers into distinct ids, so a layered progress drawable can name each layer
     * on its own.
     */
    public static final int vigour_progress_dialog_bar = 2131234497;
    public static final int vigour_progress_dialog_bar_bg = 2131234498;
    public static final int vigour_progress_horizontal_background_bg_light = 2131234499;
    public static final int vigour_progress_horizontal_light = 2131234500;
    public static final int vigour_progress_horizontal_light_new = 2131234501;
    public static final int vigour_progress_horizontal_progress_bg_light = 2131234502;
    public static final int vigour_progress_horizontal_secondery_bg_light = 2131234503;
    public static final int vigour_progress_light = 2131234504;
    public static final int vigour_progress_white = 2131234505;
    /**
     * The horizontal and vertical scrollbar handles are separate ids, 2131234506 and 2131234507. A
     * view that sets its own scrollbar thumb needs the one matching its scroll direction; passing
     * the other one compiles fine, because both are plain ints and the type system cannot tell
     * them apart.
     */
    public static final int vigour_scrollbar_handle_horizontal = 2131234506;
    public static final int vigour_scrollbar_handle_vertical = 2131234507;
    /**
     * The seek thumb entries split by theme (dark, light), by state (normal, pressed, selected,
     * enable, disable) and by a _new variant. Every one is only an int, so nothing stops a dark
     * thumb from being paired with a light track. Each selection has to be checked against the
     * names, not the types.
     */
    public static final int vigour_seek_thumb_dark = 2131234508;
    public static final int vigour_seek_thumb_light = 2131234509;
    public static final int vigour_seek_thumb_light_new = 2131234510;
    public static final int vigour_seek_thumb_normal_dark = 2131234511;
    public static final int vigour_seek_thumb_normal_light = 2131234512;
    public static final int vigour_seek_thumb_normal_light_disable = 2131234513;
    public static final int vigour_seek_thumb_normal_light_disable_new = 2131234514;
    public static final int vigour_seek_thumb_normal_light_enable = 2131234515;
    public static final int vigour_seek_thumb_normal_light_enable_new = 2131234516;
    public static final int vigour_seek_thumb_normal_light_new = 2131234517;
    public static final int vigour_seek_thumb_pressed_light = 2131234518;
    public static final int vigour_seek_thumb_selected_dark = 2131234519;
    public static final int vigour_seek_thumb_selected_light = 2131234520;
    /**
     * The seekbar entries include tick-mark and level-thumb drawables, some with an os2_5 or os25
     * suffix beside a plain form. The two suffix spellings are distinct names with distinct values
     * (2131234525 and 2131234528, for example), so a search for one spelling will miss fields that
     * use the other.
     */
    public static final int vigour_seekbar_displaysize_progressdrawable = 2131234521;
    public static final int vigour_seekbar_fontadapt_progressdrawable = 2131234522;
    public static final int vigour_seekbar_horizontal = 2131234523;
    public static final int vigour_seekbar_level_horizontal_light = 2131234524;
    public static final int vigour_seekbar_level_horizontal_light_os2_5 = 2131234525;
    public static final int vigour_seekbar_level_thumb_light = 2131234526;
    public static final int vigour_seekbar_level_thumb_normal_light = 2131234527;
    public static final int vigour_seekbar_level_thumb_os25 = 2131234528;
    public static final int vigour_seekbar_level_tick_mark = 2131234529;
    public static final int vigour_seekbar_level_tick_mark_os2_5 = 2131234530;
    /**
     * The switch entries keep check and uncheck states, their disable forms and their anim forms
     * apart, then add thumb and track ids for the on, off and disable looks. The check anim field
     * is spelled ainm, not anim, and callers must use that spelling exactly as it stands, or the
     * reference will not compile.
     */
    public static final int vigour_switch_state_check_ainm_os2_0 = 2131234531;
    public static final int vigour_switch_state_check_disable_os2_0 = 2131234532;
    public static final int vigour_switch_state_check_os2_0 = 2131234533;
    public static final int vigour_switch_state_uncheck_anim_os2_0 = 2131234534;
    public static final int vigour_switch_state_uncheck_disable_os2_0 = 2131234535;
    public static final int vigour_switch_state_uncheck_os2_0 = 2131234536;
    public static final int vigour_switch_thumb_os2_0 = 2131234537;
    public static final int vigour_switch_thumb_state_off_os2_0 = 2131234538;
    public static final int vigour_switch_thumb_state_on_os2_0 = 2131234539;
    public static final int vigour_switch_track_os2_0 = 2131234540;
    public static final int vigour_switch_track_state_disable_light_os2_0 = 2131234541;
    public static final int vigour_switch_track_state_off_light_os2_0 = 2131234542;
    public static final int vigour_switch_track_state_on_light_os2_0 = 2131234543;
    public static final int vigour_text_cursor = 2131234544;
    public static final int vigour_textfield_default_fullscreen = 2131234545;
    public static final int vigour_textfield_disabled_light = 2131234546;
    public static final int vigour_textfield_normal_light = 2131234547;
    public static final int vigour_textfield_selected_light = 2131234548;
    public static final int vigour_tips_background = 2131234549;
    public static final int vigour_title_back_white_light = 2131234550;
    public static final int vigour_toolbar_background = 2131234551;
    public static final int vigour_uncheck = 2131234552;
    public static final int vigour_uncheck_vector = 2131234553;
    public static final int vigour_wallpaper_title_back_center_white_light = 2131234554;
    public static final int vigour_wallpaper_title_right_white_light = 2131234555;
    public static final int vigour_window_bg_light = 2131234556;
    /**
     * Between vip_look_bg (2131234559) and vip_retain_card_bottom_half (2131234562) the values
     * 2131234560 and 2131234561 belong to no field in this class. A lookup from number back to
     * name, built from these fields, would have no entry for them, so it must handle a missing key
     * and not assume the range is dense.
     */
    public static final int vip_area_tab_bg = 2131234557;
    public static final int vip_bg = 2131234558;
    public static final int vip_look_bg = 2131234559;
    public static final int vip_retain_card_bottom_half = 2131234562;
    public static final int vip_retain_card_top_half = 2131234563;
    public static final int vip_retain_renew_btn_bg = 2131234564;
    /**
     * The six radio ids cover off and on in the anim, disable and normal forms. In this listing
     * each anim id comes before its static counterparts (2131234565 and 2131234566, then
     * 2131234567 to 2131234570), so the order of values follows the names and not the on or off
     * state.
     */
    public static final int vip_select_vigour_btn_radio_light_anim_off_os_2_0 = 2131234565;
    public static final int vip_select_vigour_btn_radio_light_anim_on_os_2_0 = 2131234566;
    public static final int vip_select_vigour_btn_radio_off_disable_light_os_2_0 = 2131234567;
    public static final int vip_select_vigour_btn_radio_off_normal_light_os_2_0 = 2131234568;
    public static final int vip_select_vigour_btn_radio_on_disable_light_os_2_0 = 2131234569;
    public static final int vip_select_vigour_btn_radio_on_normal_light_os_2_0 = 2131234570;
    public static final int vip_service_type_select_icon = 2131234571;
    public static final int vip_seven_fold_label_background = 2131234572;
    /**
     * The vivo_ad_ block is the longest run of consecutive values here, from 2131234573 to
     * 2131234632 with no gaps: 60 fields. Several images come in a plain, _day and _night triple
     * (label, popular, tag), and the day and night values follow the plain one by one and by two,
     * for example 2131234612, 2131234613, 2131234614.
     */
    public static final int vivo_ad_barrage_text_drawable = 2131234573;
    public static final int vivo_ad_big_button_background_drawable = 2131234574;
    public static final int vivo_ad_bottom_button_wipes = 2131234575;
    public static final int vivo_ad_close = 2131234576;
    public static final int vivo_ad_download_progress = 2131234577;
    public static final int vivo_ad_ending_button_download_drawable = 2131234578;
    public static final int vivo_ad_ending_replay = 2131234579;
    public static final int vivo_ad_ending_replay_drawable = 2131234580;
    public static final int vivo_ad_feed_big_no_image_background_dark_mode_drawable = 2131234581;
    public static final int vivo_ad_feed_big_no_image_background_drawable = 2131234582;
    public static final int vivo_ad_feed_no_image_background_drawable = 2131234583;
    public static final int vivo_ad_goto_download = 2131234584;
    public static final int vivo_ad_labe_bottoml_drawable = 2131234585;
    public static final int vivo_ad_labe_bottoml_drawable_day = 2131234586;
    public static final int vivo_ad_labe_bottoml_drawable_night = 2131234587;
    public static final int vivo_ad_label_drawable = 2131234588;
    public static final int vivo_ad_list_big_no_image_background_dark_mode_drawable = 2131234589;
    public static final int vivo_ad_list_big_no_image_background_drawable = 2131234590;
    public static final int vivo_ad_list_dislike_dark_icon = 2131234591;
    public static final int vivo_ad_list_dislike_icon = 2131234592;
    public static final int vivo_ad_list_dsp_name_border = 2131234593;
    public static final int vivo_ad_list_dsp_name_dark_mode_border = 2131234594;
    public static final int vivo_ad_list_ending_button_download_drawable = 2131234595;
    public static final int vivo_ad_list_no_silent_icon = 2131234596;
    public static final int vivo_ad_list_silent_icon = 2131234597;
    public static final int vivo_ad_list_small_no_image_background_dark_mode_drawable = 2131234598;
    public static final int vivo_ad_list_small_no_image_background_drawable = 2131234599;
    public static final int vivo_ad_list_video_rectangle = 2131234600;
    public static final int vivo_ad_load_native_video_progress = 2131234601;
    public static final int vivo_ad_load_video_progress = 2131234602;
    public static final int vivo_ad_loading = 2131234603;
    public static final int vivo_ad_loading_video = 2131234604;
    public static final int vivo_ad_logo_img = 2131234605;
    public static final int vivo_ad_no_net_drawable = 2131234606;
    public static final int vivo_ad_no_network_drawable = 2131234607;
    public static final int vivo_ad_pause = 2131234608;
    public static final int vivo_ad_pkg_default_icon = 2131234609;
    public static final int vivo_ad_play = 2131234610;
    public static final int vivo_ad_point_description_background_drawable = 2131234611;
    public static final int vivo_ad_popular = 2131234612;
    public static final int vivo_ad_popular_day = 2131234613;
    public static final int vivo_ad_popular_night = 2131234614;
    public static final int vivo_ad_rating_dark_new = 2131234615;
    public static final int vivo_ad_rating_light_new = 2131234616;
    public static final int vivo_ad_replay = 2131234617;
    public static final int vivo_ad_scaling = 2131234618;
    public static final int vivo_ad_sdk_skip_btn_click = 2131234619;
    public static final int vivo_ad_sdk_skip_btn_normal = 2131234620;
    public static final int vivo_ad_sdk_skip_btn_selector = 2131234621;
    public static final int vivo_ad_shape_round_6 = 2131234622;
    public static final int vivo_ad_small_button_download_drawable = 2131234623;
    public static final int vivo_ad_small_button_wipes = 2131234624;
    public static final int vivo_ad_tag_drawable = 2131234625;
    public static final int vivo_ad_tag_drawable_day = 2131234626;
    public static final int vivo_ad_tag_drawable_night = 2131234627;
    public static final int vivo_ad_total_time_drawable = 2131234628;
    public static final int vivo_ad_vbarrage_text_drawable = 2131234629;
    public static final int vivo_ad_video_btn_round_bg = 2131234630;
    public static final int vivo_ad_video_pause = 2131234631;
    public static final int vivo_ad_webview_progress = 2131234632;
    public static final int vivo_btn_default_small = 2131234633;
    public static final int vivo_btn_default_small_normal = 2131234634;
    public static final int vivo_btn_default_small_normal_disable = 2131234635;
    public static final int vivo_btn_default_small_pressed = 2131234636;
    public static final int vivo_btn_title_tab_right_orange_normal = 2131234637;
    public static final int vivo_btn_title_tab_right_orange_pressed = 2131234638;
    public static final int vivo_button_orange_background = 2131234639;
    public static final int vivo_button_orange_rounded_corners_background = 2131234640;
    public static final int vivo_dialog_black = 2131234641;
    public static final int vivo_divider_horizontal_light = 2131234642;
    public static final int vivo_goto_download = 2131234643;
    public static final int vivo_goto_eye = 2131234644;
    public static final int vivo_goto_grid = 2131234645;
    public static final int vivo_goto_web = 2131234646;
    public static final int vivo_list_search_bar_bg = 2131234647;
    public static final int vivo_list_search_delete_image = 2131234648;
    public static final int vivo_list_search_edit_bg = 2131234649;
    public static final int vivo_list_search_image = 2131234650;
    public static final int vivo_list_selector_background_transition = 2131234651;
    /**
     * Notification download frames 0 to 4 with the _ard80 suffix are consecutive, 2131234652
     * through 2131234656. The colour and white series below interleave each frame with its _rom3
     * twin. Because of that, frame n of the colour series is 2131234657 + 2n, and its twin is one
     * higher.
     */
    public static final int vivo_noti_download_anim_0_ard80 = 2131234652;
    public static final int vivo_noti_download_anim_1_ard80 = 2131234653;
    public static final int vivo_noti_download_anim_2_ard80 = 2131234654;
    public static final int vivo_noti_download_anim_3_ard80 = 2131234655;
    public static final int vivo_noti_download_anim_4_ard80 = 2131234656;
    /**
     * Worked through the interleaving: color_2 is 2131234657 + 2 × 2 = 2131234661 and color_2_rom3
     * is 2131234662. The white series repeats the pattern from 2131234667. A five-frame array
     * built from these fields has to skip every other value, so the fields should be listed by
     * name rather than stepped through.
     */
    public static final int vivo_noti_download_anim_color_0 = 2131234657;
    public static final int vivo_noti_download_anim_color_0_rom3 = 2131234658;
    public static final int vivo_noti_download_anim_color_1 = 2131234659;
    public static final int vivo_noti_download_anim_color_1_rom3 = 2131234660;
    public static final int vivo_noti_download_anim_color_2 = 2131234661;
    public static final int vivo_noti_download_anim_color_2_rom3 = 2131234662;
    public static final int vivo_noti_download_anim_color_3 = 2131234663;
    public static final int vivo_noti_download_anim_color_3_rom3 = 2131234664;
    public static final int vivo_noti_download_anim_color_4 = 2131234665;
    public static final int vivo_noti_download_anim_color_4_rom3 = 2131234666;
    public static final int vivo_noti_download_anim_white_0 = 2131234667;
    public static final int vivo_noti_download_anim_white_0_rom3 = 2131234668;
    public static final int vivo_noti_download_anim_white_1 = 2131234669;
    public static final int vivo_noti_download_anim_white_1_rom3 = 2131234670;
    public static final int vivo_noti_download_anim_white_2 = 2131234671;
    public static final int vivo_noti_download_anim_white_2_rom3 = 2131234672;
    public static final int vivo_noti_download_anim_white_3 = 2131234673;
    public static final int vivo_noti_download_anim_white_3_rom3 = 2131234674;
    public static final int vivo_noti_download_anim_white_4 = 2131234675;
    public static final int vivo_noti_download_anim_white_4_rom3 = 2131234676;
    public static final int vivo_popup_inline_error_above = 2131234677;
    public static final int vivo_popup_inline_error_above_am = 2131234678;
    public static final int vivo_preference_background_color = 2131234679;
    /**
     * The push icon entries pair an _icon with a _notifyicon for each suffix: ard8, ard9, rom25
     * and rom3. Some also appear with the suffix at the end instead (icon_ard8, icon_black_ard8,
     * icon_white_ard8). These are separate fields with separate values, so two names that differ
     * only in word order can still point at different images.
     */
    public static final int vivo_push_ard8_icon = 2131234680;
    public static final int vivo_push_ard8_notifyicon = 2131234681;
    public static final int vivo_push_ard9_icon = 2131234682;
    public static final int vivo_push_ard9_notifyicon = 2131234683;
    public static final int vivo_push_icon = 2131234684;
    public static final int vivo_push_icon_ard8 = 2131234685;
    public static final int vivo_push_icon_black_ard8 = 2131234686;
    public static final int vivo_push_icon_white_ard8 = 2131234687;
    public static final int vivo_push_notifyicon = 2131234688;
    public static final int vivo_push_rom25_icon = 2131234689;
    public static final int vivo_push_rom25_notifyicon = 2131234690;
    public static final int vivo_push_rom3_icon = 2131234691;
    public static final int vivo_push_rom3_notifyicon = 2131234692;
    public static final int vivo_ring_download_normal = 2131234693;
    public static final int vivo_titlebar_right = 2131234694;
    /**
     * The upgrade entries have the most gaps in the file. After 2131234694 comes 2131234696, then
     * 2131234697 jumps to 2131234708, and 2131234723 jumps to 2131234744, a gap of 21. None of the
     * missing numbers has a field in this class, so code must never step through this range by
     * incrementing a value.
     */
    public static final int vivo_upgrade_checkbox_normal = 2131234696;
    public static final int vivo_upgrade_checkbox_press = 2131234697;
    public static final int vivo_upgrade_dialog_cancel_normal = 2131234708;
    public static final int vivo_upgrade_dialog_cancel_press = 2131234709;
    public static final int vivo_upgrade_dialog_ok_normal = 2131234710;
    public static final int vivo_upgrade_dialog_ok_press = 2131234711;
    public static final int vivo_upgrade_download_notification_icon = 2131234717;
    public static final int vivo_upgrade_download_notification_icon_1 = 2131234718;
    public static final int vivo_upgrade_download_notification_icon_black = 2131234720;
    public static final int vivo_upgrade_download_notification_icon_image = 2131234721;
    public static final int vivo_upgrade_download_notification_icon_white = 2131234723;
    /**
     * The three indeterminate progress frames are consecutive, 2131234744 to 2131234746, with the
     * stat_sys_download id right after them. They are one of the few upgrade runs with no gap
     * inside it, so they can be listed in order, but their numbering still gives no guarantee to
     * code that adds one to a value.
     */
    public static final int vivo_upgrade_progressbar_indeterminate1 = 2131234744;
    public static final int vivo_upgrade_progressbar_indeterminate2 = 2131234745;
    public static final int vivo_upgrade_progressbar_indeterminate3 = 2131234746;
    public static final int vivo_upgrade_stat_sys_download_android8 = 2131234747;
    /**
     * The wallpaper block starts at 2131234753, six above the last upgrade value of 2131234747.
     * Its markup entries often pair a plain image with a _black one (cancel, delete, notcollect,
     * preview). The foot view backgrounds come in plain, left and right forms, each with a black
     * twin.
     */
    public static final int wallpaper_bbkstyle_bg = 2131234753;
    public static final int wallpaper_bottom_bg = 2131234754;
    public static final int wallpaper_bottom_mask_bg = 2131234755;
    public static final int wallpaper_category_cover = 2131234756;
    public static final int wallpaper_category_live = 2131234757;
    public static final int wallpaper_cover_preview_default = 2131234758;
    public static final int wallpaper_foot_view_bg = 2131234759;
    public static final int wallpaper_foot_view_black_bg = 2131234760;
    public static final int wallpaper_foot_view_left_bg = 2131234761;
    public static final int wallpaper_foot_view_left_black_bg = 2131234762;
    public static final int wallpaper_foot_view_right_bg = 2131234763;
    public static final int wallpaper_foot_view_right_black_bg = 2131234764;
    public static final int wallpaper_makupview_bottom_bg = 2131234765;
    public static final int wallpaper_markup_apply = 2131234766;
    public static final int wallpaper_markup_cancel = 2131234767;
    public static final int wallpaper_markup_cancel_black = 2131234768;
    public static final int wallpaper_markup_collected = 2131234769;
    public static final int wallpaper_markup_continue = 2131234770;
    public static final int wallpaper_markup_delete = 2131234771;
    public static final int wallpaper_markup_delete_black = 2131234772;
    public static final int wallpaper_markup_download = 2131234773;
    public static final int wallpaper_markup_download_cancel = 2131234774;
    public static final int wallpaper_markup_notcollect = 2131234775;
    public static final int wallpaper_markup_notcollect_black = 2131234776;
    public static final int wallpaper_markup_pause = 2131234777;
    public static final int wallpaper_markup_preview = 2131234778;
    public static final int wallpaper_markup_preview_black = 2131234779;
    public static final int wallpaper_markup_update = 2131234780;
    public static final int wallpaper_price_tag_background = 2131234781;
    public static final int wallpaper_slider = 2131234782;
    public static final int wallpaper_slider_bg = 2131234783;
    public static final int wallpaper_slider_n = 2131234784;
    public static final int wallpaper_slider_p = 2131234785;
    public static final int wallpaper_title_background = 2131234786;
    public static final int wallpaper_title_bg = 2131234787;
    public static final int wallpaper_vip_seven_fold_label_background = 2131234788;
    public static final int wallpaper_voucher_label_background = 2131234789;
    /**
     * water_dark_mode_clock_frame comes before waterfall_item_img_stroke because the underscore
     * character sorts before the letter f. That is the character-order rule the numbering follows
     * throughout, and it explains why some names that look related end up far apart in value.
     */
    public static final int water_dark_mode_clock_frame = 2131234790;
    public static final int waterfall_item_img_stroke = 2131234791;
    /**
     * The value 2131234792, between waterfall_item_img_stroke and webview_sdk_default_icon, has no
     * field in this class. The webview_sdk_ entries after it are consecutive from 2131234793 to
     * 2131234810 and cover error images, network status images, share icons and the three-part web
     * progress head, highlight and tail.
     */
    public static final int webview_sdk_default_icon = 2131234793;
    public static final int webview_sdk_error_blue_textview_bg_pressed = 2131234794;
    public static final int webview_sdk_error_blue_textview_round_border_selector = 2131234795;
    public static final int webview_sdk_ic_invalid_url = 2131234796;
    public static final int webview_sdk_ic_title_back_arrow_white = 2131234797;
    public static final int webview_sdk_network_abnormal_status_error_image = 2131234798;
    public static final int webview_sdk_network_abnormal_status_slow_image = 2131234799;
    public static final int webview_sdk_network_abnormal_status_wlan_not_confirm_image = 2131234800;
    public static final int webview_sdk_network_abnormal_status_wlan_not_work_image = 2131234801;
    public static final int webview_sdk_network_abnormal_status_wlan_signal_weak_image = 2131234802;
    public static final int webview_sdk_network_error_svg = 2131234803;
    public static final int webview_sdk_news_detail_error_blue_textview_bg = 2131234804;
    public static final int webview_sdk_round_both_end_bg_blue = 2131234805;
    public static final int webview_sdk_share = 2131234806;
    public static final int webview_sdk_share_icon = 2131234807;
    public static final int webview_sdk_webprogress_head = 2131234808;
    public static final int webview_sdk_webprogress_highlight = 2131234809;
    public static final int webview_sdk_webprogress_tail = 2131234810;
    /**
     * white_rounded_background holds the highest value in this class, 2131234811. A range check
     * that treats numbers above it as unknown fits these fields only, and it would reject any
     * handle that sorts after this name.
     */
    public static final int white_rounded_background = 2131234811;

    /**
     * Being private, the constructor blocks instances from outside the class; the class has no
     * instance members, so an instance would serve no purpose.
     */
    private R$drawable() {
    }
}
