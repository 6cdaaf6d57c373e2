/*
 * Holds int identifiers for the app's drawable resources as public static final fields, so other
 * code can name a drawable by number when calling Android resource APIs. Most fields are given
 * their value where they are declared, which makes them compile-time constants. Six blank finals
 * are declared without a value and get one in the static initializer at the end, which runs once
 * when the class is initialized. Nothing else is stored, and the private constructor means the
 * class is only used through its static fields.
 */
package com.evmerel.theme.aigc;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated
 * here, so every use is a static field read such as R$drawable.vip_bg.
 */
public final class R$drawable {

	/**
	 * Inside this statement the values rise by exactly one per name, so the thirty white frames
	 * are contiguous: white_00 is 2131234467 and white_29 is 2131234467 + 29 = 2131234496. Any
	 * code that derives a frame id as white_00 plus an index from 0 to 29 depends on that spacing.
	 */
	public static final int vigour_progress_anim_light_38 = 2131234465, vigour_progress_anim_light_39 = 2131234466,
			vigour_progress_anim_white_00 = 2131234467, vigour_progress_anim_white_01 = 2131234468, vigour_progress_anim_white_02 = 2131234469, vigour_progress_anim_white_03 = 2131234470, vigour_progress_anim_white_04 = 2131234471, vigour_progress_anim_white_05 = 2131234472,
			vigour_progress_anim_white_06 = 2131234473, vigour_progress_anim_white_07 = 2131234474, vigour_progress_anim_white_08 = 2131234475, vigour_progress_anim_white_09 = 2131234476,
			vigour_progress_anim_white_10 = 2131234477, vigour_progress_anim_white_11 = 2131234478, vigour_progress_anim_white_12 = 2131234479, vigour_progress_anim_white_13 = 2131234480,
			vigour_progress_anim_white_14 = 2131234481, vigour_progress_anim_white_15 = 2131234482, vigour_progress_anim_white_16 = 2131234483, vigour_progress_anim_white_17 = 2131234484,
			vigour_progress_anim_white_18 = 2131234485, vigour_progress_anim_white_19 = 2131234486, vigour_progress_anim_white_20 = 2131234487, vigour_progress_anim_white_21 = 2131234488,
			vigour_progress_anim_white_22 = 2131234489, vigour_progress_anim_white_23 = 2131234490, vigour_progress_anim_white_24 = 2131234491, vigour_progress_anim_white_25 = 2131234492,
			vigour_progress_anim_white_26 = 2131234493, vigour_progress_anim_white_27 = 2131234494, vigour_progress_anim_white_28 = 2131234495, vigour_progress_anim_white_29 = 2131234496,
			vigour_progress_dialog_bar = 2131234497, vigour_progress_dialog_bar_bg = 2131234498, vigour_progress_horizontal_background_bg_light = 2131234499,
			vigour_progress_horizontal_light = 2131234500, vigour_progress_horizontal_light_new = 2131234501, vigour_progress_horizontal_progress_bg_light = 2131234502,
			vigour_progress_horizontal_secondery_bg_light = 2131234503, vigour_progress_light = 2131234504, vigour_progress_white = 2131234505,
			vigour_scrollbar_handle_horizontal = 2131234506, vigour_scrollbar_handle_vertical = 2131234507,
			vigour_seek_thumb_dark = 2131234508, vigour_seek_thumb_light = 2131234509, vigour_seek_thumb_light_new = 2131234510,
			vigour_seek_thumb_normal_dark = 2131234511, vigour_seek_thumb_normal_light = 2131234512, vigour_seek_thumb_normal_light_disable = 2131234513, vigour_seek_thumb_normal_light_disable_new = 2131234514,
			vigour_seek_thumb_normal_light_enable = 2131234515, vigour_seek_thumb_normal_light_enable_new = 2131234516, vigour_seek_thumb_normal_light_new = 2131234517,
			vigour_seek_thumb_pressed_light = 2131234518, vigour_seek_thumb_selected_dark = 2131234519, vigour_seek_thumb_selected_light = 2131234520,
			vigour_seekbar_displaysize_progressdrawable = 2131234521, vigour_seekbar_fontadapt_progressdrawable = 2131234522, vigour_seekbar_horizontal = 2131234523,
			vigour_seekbar_level_horizontal_light = 2131234524, vigour_seekbar_level_horizontal_light_os2_5 = 2131234525, vigour_seekbar_level_thumb_light = 2131234526,
			vigour_seekbar_level_thumb_normal_light = 2131234527, vigour_seekbar_level_thumb_os25 = 2131234528,
			vigour_seekbar_level_tick_mark = 2131234529,
			vigour_seekbar_level_tick_mark_os2_5 = 2131234530, vigour_switch_state_check_ainm_os2_0 = 2131234531, vigour_switch_state_check_disable_os2_0 = 2131234532,
			vigour_switch_state_check_os2_0 = 2131234533, vigour_switch_state_uncheck_anim_os2_0 = 2131234534, vigour_switch_state_uncheck_disable_os2_0 = 2131234535,
			vigour_switch_state_uncheck_os2_0 = 2131234536, vigour_switch_thumb_os2_0 = 2131234537, vigour_switch_thumb_state_off_os2_0 = 2131234538,
			vigour_switch_thumb_state_on_os2_0 = 2131234539, vigour_switch_track_os2_0 = 2131234540, vigour_switch_track_state_disable_light_os2_0 = 2131234541,
			vigour_switch_track_state_off_light_os2_0 = 2131234542, vigour_switch_track_state_on_light_os2_0 = 2131234543,
			vigour_text_cursor = 2131234544, vigour_textfield_default_fullscreen = 2131234545, vigour_textfield_disabled_light = 2131234546, vigour_textfield_normal_light = 2131234547,
			vigour_textfield_selected_light = 2131234548, vigour_tips_background = 2131234549, vigour_title_back_white_light = 2131234550, vigour_toolbar_background = 2131234551, vigour_uncheck = 2131234552,
			vigour_uncheck_vector = 2131234553, vigour_wallpaper_title_back_center_white_light = 2131234554, vigour_wallpaper_title_right_white_light = 2131234555,
			vigour_window_bg_light = 2131234556;

	/**
	 * The numbering is not contiguous across this group. vip_look_bg is 2131234559 and
	 * vip_retain_card_bottom_half is 2131234562, so no id can be computed from a neighbour's id
	 * plus one here.
	 */
	public static final int vip_area_tab_bg = 2131234557, vip_bg = 2131234558, vip_look_bg = 2131234559, vip_retain_card_bottom_half = 2131234562, vip_retain_card_top_half = 2131234563,
			vip_retain_renew_btn_bg = 2131234564, vip_select_vigour_btn_radio_light_anim_off_os_2_0 = 2131234565, vip_select_vigour_btn_radio_light_anim_on_os_2_0 = 2131234566,
			vip_select_vigour_btn_radio_off_disable_light_os_2_0 = 2131234567, vip_select_vigour_btn_radio_off_normal_light_os_2_0 = 2131234568,
			vip_select_vigour_btn_radio_on_disable_light_os_2_0 = 2131234569, vip_select_vigour_btn_radio_on_normal_light_os_2_0 = 2131234570,
			vip_service_type_select_icon = 2131234571;
	/*
	 * VIP 7折活动图标。
	 */
	public static final int vip_seven_fold_label_background = 2131234572;

	/**
	 * From here the ad drawables are mostly declared one per statement. This has no effect at
	 * runtime: each is still a compile-time constant, and readers may have it inlined into their
	 * own code.
	 */
	public static final int vivo_ad_barrage_text_drawable = 2131234573;

	public static final int vivo_ad_big_button_background_drawable = 2131234574;

	/**
	 * The blank line sits inside one declaration, so all five names belong to this statement.
	 * vivo_ad_ending_replay (2131234579) and vivo_ad_ending_replay_drawable (2131234580) are
	 * separate ids, and one cannot stand in for the other.
	 */
	public static final int vivo_ad_bottom_button_wipes = 2131234575, vivo_ad_close = 2131234576, vivo_ad_download_progress = 2131234577,

	vivo_ad_ending_button_download_drawable = 2131234578, vivo_ad_ending_replay = 2131234579,
			vivo_ad_ending_replay_drawable = 2131234580;



	/**
	 * The dark-mode and plain backgrounds are separate ids, 2131234581 and the next field's
	 * 2131234582, and the number itself carries no mode flag. Choosing a variant means choosing
	 * which field to read.
	 */
	public static final int vivo_ad_feed_big_no_image_background_dark_mode_drawable = 2131234581;

	public static final int vivo_ad_feed_big_no_image_background_drawable = 2131234582;

	public static final int vivo_ad_feed_no_image_background_drawable = 2131234583;

	public static final int vivo_ad_goto_download = 2131234584;

	/**
	 * The base name and its _day and _night forms are three distinct ids, 2131234585 to
	 * 2131234587, so the base field is not an alias for either variant.
	 */
	public static final int vivo_ad_labe_bottoml_drawable = 2131234585;

	public static final int vivo_ad_labe_bottoml_drawable_day = 2131234586;

	public static final int vivo_ad_labe_bottoml_drawable_night = 2131234587;

	public static final int vivo_ad_label_drawable = 2131234588;


	/**
	 * The list backgrounds follow the same pattern as the feed backgrounds above. A dark-mode id
	 * and a plain id are declared next to each other, with the dark-mode one first.
	 */
	public static final int vivo_ad_list_big_no_image_background_dark_mode_drawable = 2131234589;

	public static final int vivo_ad_list_big_no_image_background_drawable = 2131234590;

	public static final int vivo_ad_list_dislike_dark_icon = 2131234591;

	public static final int vivo_ad_list_dislike_icon = 2131234592;

	public static final int vivo_ad_list_dsp_name_border = 2131234593;

	public static final int vivo_ad_list_dsp_name_dark_mode_border = 2131234594;

	public static final int vivo_ad_list_ending_button_download_drawable = 2131234595;

	/**
	 * The silent and no-silent icons are adjacent ids, 2131234596 and 2131234597, declared as two
	 * fields rather than one drawable with states.
	 */
	public static final int vivo_ad_list_no_silent_icon = 2131234596;

	public static final int vivo_ad_list_silent_icon = 2131234597;

	public static final int vivo_ad_list_small_no_image_background_dark_mode_drawable = 2131234598;

	public static final int vivo_ad_list_small_no_image_background_drawable = 2131234599;

	public static final int vivo_ad_list_video_rectangle = 2131234600;


	/**
	 * The native-video and video progress drawables are two separate ids, 2131234601 and
	 * 2131234602.
	 */
	public static final int vivo_ad_load_native_video_progress = 2131234601;

	public static final int vivo_ad_load_video_progress = 2131234602;

	public static final int vivo_ad_loading = 2131234603;

	public static final int vivo_ad_loading_video = 2131234604;

	public static final int vivo_ad_logo_img = 2131234605;

	public static final int vivo_ad_no_net_drawable = 2131234606;

	public static final int vivo_ad_no_network_drawable = 2131234607;


	/**
	 * The pause and play ids are not neighbours: vivo_ad_pkg_default_icon (2131234609) sits
	 * between 2131234608 and 2131234610.
	 */
	public static final int vivo_ad_pause = 2131234608;

	public static final int vivo_ad_pkg_default_icon = 2131234609;

	public static final int vivo_ad_play = 2131234610;

	public static final int vivo_ad_point_description_background_drawable = 2131234611;

	/**
	 * As with the label fields, the base name and its _day and _night forms each have their own
	 * id, here 2131234612 to 2131234614.
	 */
	public static final int vivo_ad_popular = 2131234612;

	public static final int vivo_ad_popular_day = 2131234613;

	public static final int vivo_ad_popular_night = 2131234614;

	/*
	 * 评分星星的图标
	 */
	public static final int vivo_ad_rating_dark_new = 2131234615, vivo_ad_rating_light_new = 2131234616;


	/**
	 * This replay id, 2131234617, is separate from both ending replay ids declared earlier.
	 */
	public static final int vivo_ad_replay = 2131234617;

	public static final int vivo_ad_scaling = 2131234618;

	/**
	 * The click, normal and selector skip-button drawables are three consecutive ids, 2131234619
	 * to 2131234621.
	 */
	public static final int vivo_ad_sdk_skip_btn_click = 2131234619;

	public static final int vivo_ad_sdk_skip_btn_normal = 2131234620;

	public static final int vivo_ad_sdk_skip_btn_selector = 2131234621;

	public static final int vivo_ad_shape_round_6 = 2131234622;

	public static final int vivo_ad_small_button_download_drawable = 2131234623;

	public static final int vivo_ad_small_button_wipes = 2131234624;

	/**
	 * The tag drawable and its day and night forms run from 2131234625 to 2131234627, one id each.
	 */
	public static final int vivo_ad_tag_drawable = 2131234625;

	public static final int vivo_ad_tag_drawable_day = 2131234626;
	public static final int vivo_ad_tag_drawable_night = 2131234627;


	public static final int vivo_ad_total_time_drawable = 2131234628;


	public static final int vivo_ad_vbarrage_text_drawable = 2131234629;


	public static final int vivo_ad_video_btn_round_bg = 2131234630;

	public static final int vivo_ad_video_pause = 2131234631;

	public static final int vivo_ad_webview_progress = 2131234632;

	/**
	 * The small default button, its state variants and the orange button backgrounds share this
	 * statement. Their values run contiguously from 2131234633 to 2131234641.
	 */
	public static final int vivo_btn_default_small = 2131234633, vivo_btn_default_small_normal = 2131234634, vivo_btn_default_small_normal_disable = 2131234635,
			vivo_btn_default_small_pressed = 2131234636, vivo_btn_title_tab_right_orange_normal = 2131234637, vivo_btn_title_tab_right_orange_pressed = 2131234638,
			vivo_button_orange_background = 2131234639, vivo_button_orange_rounded_corners_background = 2131234640, vivo_dialog_black = 2131234641;

	/**
	 * These divider, goto, search-bar and list selector ids continue without a gap from 2131234642
	 * to 2131234651.
	 */
	public static final int vivo_divider_horizontal_light = 2131234642, vivo_goto_download = 2131234643, vivo_goto_eye = 2131234644, vivo_goto_grid = 2131234645, vivo_goto_web = 2131234646,
			vivo_list_search_bar_bg = 2131234647, vivo_list_search_delete_image = 2131234648, vivo_list_search_edit_bg = 2131234649, vivo_list_search_image = 2131234650,
			vivo_list_selector_background_transition = 2131234651;

	/**
	 * The ard80 frames 0 to 4 step by one, from 2131234652 to 2131234656. The color and white
	 * frames are interleaved with their _rom3 forms: color_0 is 2131234657, color_0_rom3 is
	 * 2131234658 and color_1 is 2131234659. As a result, consecutive color frames differ by two,
	 * not one.
	 */
	public static final int vivo_noti_download_anim_0_ard80 = 2131234652, vivo_noti_download_anim_1_ard80 = 2131234653, vivo_noti_download_anim_2_ard80 = 2131234654,
			vivo_noti_download_anim_3_ard80 = 2131234655, vivo_noti_download_anim_4_ard80 = 2131234656, vivo_noti_download_anim_color_0 = 2131234657,
			vivo_noti_download_anim_color_0_rom3 = 2131234658, vivo_noti_download_anim_color_1 = 2131234659,
			vivo_noti_download_anim_color_1_rom3 = 2131234660, vivo_noti_download_anim_color_2 = 2131234661,
			vivo_noti_download_anim_color_2_rom3 = 2131234662, vivo_noti_download_anim_color_3 = 2131234663,
			vivo_noti_download_anim_color_3_rom3 = 2131234664, vivo_noti_download_anim_color_4 = 2131234665,
			vivo_noti_download_anim_color_4_rom3 = 2131234666, vivo_noti_download_anim_white_0 = 2131234667,
			vivo_noti_download_anim_white_0_rom3 = 2131234668, vivo_noti_download_anim_white_1 = 2131234669,
			vivo_noti_download_anim_white_1_rom3 = 2131234670, vivo_noti_download_anim_white_2 = 2131234671,
			vivo_noti_download_anim_white_2_rom3 = 2131234672, vivo_noti_download_anim_white_3 = 2131234673,
			vivo_noti_download_anim_white_3_rom3 = 2131234674, vivo_noti_download_anim_white_4 = 2131234675,
			vivo_noti_download_anim_white_4_rom3 = 2131234676;

	/**
	 * This single statement covers popup, push, upgrade and wallpaper drawables, and the ids skip
	 * several values. For example, vivo_titlebar_right is 2131234694 and
	 * vivo_upgrade_checkbox_normal is 2131234696, while the dialog press ids jump from 2131234711
	 * to 2131234717.
	 */
	public static final int vivo_popup_inline_error_above = 2131234677, vivo_popup_inline_error_above_am = 2131234678, vivo_preference_background_color = 2131234679,
			vivo_push_ard8_icon = 2131234680, vivo_push_ard8_notifyicon = 2131234681, vivo_push_ard9_icon = 2131234682, vivo_push_ard9_notifyicon = 2131234683,
			vivo_push_icon = 2131234684, vivo_push_icon_ard8 = 2131234685, vivo_push_icon_black_ard8 = 2131234686, vivo_push_icon_white_ard8 = 2131234687,
			vivo_push_notifyicon = 2131234688, vivo_push_rom25_icon = 2131234689, vivo_push_rom25_notifyicon = 2131234690, vivo_push_rom3_icon = 2131234691,
			vivo_push_rom3_notifyicon = 2131234692, vivo_ring_download_normal = 2131234693, vivo_titlebar_right = 2131234694,
			vivo_upgrade_checkbox_normal = 2131234696, vivo_upgrade_checkbox_press = 2131234697, vivo_upgrade_dialog_cancel_normal = 2131234708,
			vivo_upgrade_dialog_cancel_press = 2131234709, vivo_upgrade_dialog_ok_normal = 2131234710, vivo_upgrade_dialog_ok_press = 2131234711,
			vivo_upgrade_download_notification_icon = 2131234717, vivo_upgrade_download_notification_icon_1 = 2131234718,
			vivo_upgrade_download_notification_icon_black = 2131234720, vivo_upgrade_download_notification_icon_image = 2131234721,
			vivo_upgrade_download_notification_icon_white = 2131234723, vivo_upgrade_progressbar_indeterminate1 = 2131234744,
			vivo_upgrade_progressbar_indeterminate2 = 2131234745, vivo_upgrade_progressbar_indeterminate3 = 2131234746,
			vivo_upgrade_stat_sys_download_android8 = 2131234747, wallpaper_bbkstyle_bg = 2131234753, wallpaper_bottom_bg = 2131234754,
			wallpaper_bottom_mask_bg = 2131234755, wallpaper_category_cover = 2131234756, wallpaper_category_live = 2131234757, wallpaper_cover_preview_default = 2131234758,
			wallpaper_foot_view_bg = 2131234759, wallpaper_foot_view_black_bg = 2131234760, wallpaper_foot_view_left_bg = 2131234761,
			wallpaper_foot_view_left_black_bg = 2131234762, wallpaper_foot_view_right_bg = 2131234763, wallpaper_foot_view_right_black_bg = 2131234764,
			wallpaper_makupview_bottom_bg = 2131234765, wallpaper_markup_apply = 2131234766, wallpaper_markup_cancel = 2131234767, wallpaper_markup_cancel_black = 2131234768,
			wallpaper_markup_collected = 2131234769, wallpaper_markup_continue = 2131234770, wallpaper_markup_delete = 2131234771, wallpaper_markup_delete_black = 2131234772,
			wallpaper_markup_download = 2131234773, wallpaper_markup_download_cancel = 2131234774, wallpaper_markup_notcollect = 2131234775, wallpaper_markup_notcollect_black = 2131234776,
			wallpaper_markup_pause = 2131234777, wallpaper_markup_preview = 2131234778, wallpaper_markup_preview_black = 2131234779, wallpaper_markup_update = 2131234780,
			wallpaper_price_tag_background = 2131234781, wallpaper_slider = 2131234782, wallpaper_slider_bg = 2131234783, wallpaper_slider_n = 2131234784, wallpaper_slider_p = 2131234785,
			wallpaper_title_background = 2131234786, wallpaper_title_bg = 2131234787;

	/**
	 * The wallpaper price-label backgrounds are declared one per statement, with ids 2131234788
	 * and 2131234789.
	 */
	public static final int wallpaper_vip_seven_fold_label_background = 2131234788;

	/*
	 * 代金券角标。
	 */
	public static final int wallpaper_voucher_label_background = 2131234789;


	/**
	 * Declared without a value, this is a blank final that the static initializer must assign
	 * exactly once. Because it is not a constant variable, its value is not inlined into other
	 * classes. It also cannot appear as a switch case label or annotation value, and reading it
	 * triggers initialization of this class.
	 */
	public static final int watermark;

	/*
	 * 暗黑模式---水印边框
	 */
	public static final int water_dark_mode_clock_frame = 2131234790;

	/**
	 * The numbering skips 2131234792 between waterfall_item_img_stroke (2131234791) and
	 * webview_sdk_default_icon (2131234793). That value is the one the static initializer gives to
	 * watermark.
	 */
	public static final int waterfall_item_img_stroke = 2131234791, webview_sdk_default_icon = 2131234793, webview_sdk_error_blue_textview_bg_pressed = 2131234794,
			webview_sdk_error_blue_textview_round_border_selector = 2131234795, webview_sdk_ic_invalid_url = 2131234796, webview_sdk_ic_title_back_arrow_white = 2131234797,
			webview_sdk_network_abnormal_status_error_image = 2131234798, webview_sdk_network_abnormal_status_slow_image = 2131234799,
			webview_sdk_network_abnormal_status_wlan_not_confirm_image = 2131234800, webview_sdk_network_abnormal_status_wlan_not_work_image = 2131234801,
			webview_sdk_network_abnormal_status_wlan_signal_weak_image = 2131234802, webview_sdk_network_error_svg = 2131234803,
			webview_sdk_news_detail_error_blue_textview_bg = 2131234804, webview_sdk_round_both_end_bg_blue = 2131234805, webview_sdk_share = 2131234806, webview_sdk_share_icon = 2131234807,
			webview_sdk_webprogress_head = 2131234808, webview_sdk_webprogress_highlight = 2131234809, webview_sdk_webprogress_tail = 2131234810,
			white_rounded_background = 2131234811;

	/**
	 * Like watermark, this is a blank final. Its value, 2131232248, is set in the static
	 * initializer and lies below every other id in the class.
	 */
	public static final int aigc_community_background_default;


	/**
	 * The remaining blank finals have the same rules as watermark. They are read at runtime rather
	 * than inlined, and each must receive exactly one assignment in the static block.
	 */
	public static final int svg_aigc_hint_icon;
	public static final int titleview_back_white_new;
	/**
	 * The plain and _select random icons get adjacent ids in the static initializer, 2131233594
	 * and 2131233595.
	 */
	public static final int random_icon;
	public static final int random_icon_select;

	static {
		// Each of the six blank finals is assigned once here. Removing an assignment, or adding a
		// second one for the same field, makes the class fail to compile. The order of these
		// statements does not affect the values.
		aigc_community_background_default = 2131232248;
		random_icon = 2131233594;
		random_icon_select = 2131233595;
		svg_aigc_hint_icon = 2131233854;
		titleview_back_white_new = 2131233937;
		// The value 2131234792 fills the gap left in the webview statement above, so watermark
		// sits between waterfall_item_img_stroke and webview_sdk_default_icon in the numbering.
		watermark = 2131234792;
	}

	/**
	 * The empty private constructor blocks instantiation from outside the class. It holds no logic
	 * and no state.
	 */
	private R$drawable() {
	}

}
