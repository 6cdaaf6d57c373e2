/*
 * Holds integer identifiers for drawable resources, one named constant per image, icon or
 * background, for code that picks a drawable by number. The names run in alphabetical order.
 * Reading the fields set at declaration, then the static block, then the last declared fields, the
 * values rise strictly, so no two names here share a number. Most constants get their value where
 * they are declared. The names from ic_tab_local_sel_old through
 * wallpaper_voucher_label_background get theirs in the static initializer instead, which changes
 * when and how other classes read them. Nothing is computed, and the class holds no instance
 * state.
 */
package com.evmerel.theme;

/**
 * Being final and having only a private constructor, the class can be neither subclassed nor
 * instantiated, so every use goes through its static members.
 */
public final class R$drawable {
    /**
     * Each field set from an int literal here is a compile-time constant, so Java copies the
     * number into every class that reads it. Reading account_icon_default elsewhere therefore does
     * not load or initialize this class. Changing a number here has no effect on such readers
     * until they are compiled again.
     */
    public static final int account_icon_default = 2131232234;
    public static final int advertising_module_background = 2131232242;
    public static final int aggregation_behavior_dark_mode_frame = 2131232244;
    public static final int agree_tips = 2131232247;
    public static final int aigc_menu_entrance = 2131232253;
    public static final int aigc_menu_gallery = 2131232254;
    public static final int alert_dialog_btn_background_ok = 2131232258;
    public static final int anim_round_rect_button_dialog_bg = 2131232259;
    /**
     * The values are not contiguous, so a name's position in the list does not give its value. For
     * example, app_logo is 2131232261 and the next name, author_image_stoke, is 2131232266, a step
     * of 5. No id should be derived by adding an offset to its neighbour.
     */
    public static final int app_logo = 2131232261;
    public static final int author_image_stoke = 2131232266;
    public static final int back_mirafen_icon = 2131232276;
    public static final int behavior_entry_img = 2131232279;
    public static final int behavior_foot_view_bg = 2131232280;
    public static final int behavior_live_entry = 2131232281;
    public static final int behavior_more_paper = 2131232283;
    public static final int behavior_still_entry = 2131232284;
    public static final int bg_home_page_discoloration = 2131232294;
    public static final int blue_third_shadow = 2131232299;
    public static final int bottom_bubble = 2131232300;
    public static final int btn_agree_bg = 2131232308;
    public static final int btn_agree_bg_red = 2131232310;
    public static final int common_dark_mode_clock_frame = 2131232371;
    public static final int cpd_app_default_icon = 2131232385;
    public static final int customeize_skin_add = 2131232395;
    public static final int dark_theme_preview = 2131232397;
    public static final int default_theme_preview = 2131232399;
    public static final int default_woman = 2131232400;
    public static final int default_woman_btn = 2131232401;
    public static final int details_background_eighty_transparent = 2131232413;
    public static final int details_background_forty_transparent = 2131232414;
    public static final int details_pop_label_background = 2131232416;
    public static final int details_tag_background_allcorner = 2131232421;
    public static final int dialog_bg = 2131232423;
    public static final int diy_default_funtouch = 2131232430;
    /**
     * Even within one prefix the numbers can skip. The empty_pic_ family runs from 2131232487 to
     * 2131232496 but has no 2131232491. Stepping by one through a family would land on a number
     * that no name here holds.
     */
    public static final int empty_pic_no_bought = 2131232487;
    public static final int empty_pic_no_collection = 2131232488;
    public static final int empty_pic_no_collection_svg = 2131232489;
    public static final int empty_pic_no_discount = 2131232490;
    public static final int empty_pic_no_mixture = 2131232492;
    public static final int empty_pic_no_mixture_svg = 2131232493;
    public static final int empty_pic_no_page = 2131232494;
    public static final int empty_pic_no_resource = 2131232495;
    public static final int empty_pic_no_resource_fold = 2131232496;
    public static final int energy_live_entry = 2131232499;
    /**
     * The flag_as_ family is contiguous, with eight ids from 2131232518 to 2131232525 in name
     * order. flag_res_type follows at 2131232528, after a gap of two.
     */
    public static final int flag_as_canlendar = 2131232518;
    public static final int flag_as_msg = 2131232519;
    public static final int flag_as_msg_sim1 = 2131232520;
    public static final int flag_as_msg_sim2 = 2131232521;
    public static final int flag_as_notification = 2131232522;
    public static final int flag_as_phone = 2131232523;
    public static final int flag_as_phone_sim1 = 2131232524;
    public static final int flag_as_phone_sim2 = 2131232525;
    public static final int flag_res_type = 2131232528;
    public static final int flower_live_entry = 2131232536;
    public static final int font_item_shadow_blue = 2131232538;
    public static final int font_item_shadow_purple = 2131232539;
    public static final int font_item_shadow_red = 2131232540;
    public static final int font_preview_local_online_detail = 2131232546;
    public static final int go_preview_pop_guide = 2131232562;
    public static final int gold_first_shadow = 2131232563;
    public static final int green_second_shadow = 2131232564;
    public static final int grey_fourth_shadow = 2131232565;
    public static final int grid_list_item_index = 2131232567;
    public static final int gridview_two_item_img_normal_bg = 2131232570;
    public static final int has_no_exchange_history = 2131232641;
    public static final int ic_calendar_ring = 2131232656;
    public static final int ic_cancel_download = 2131232658;
    public static final int ic_cancel_download_black = 2131232659;
    public static final int ic_choose = 2131232665;
    public static final int ic_concentration_coupon = 2131232674;
    public static final int ic_continue_transparent_icon = 2131232675;
    public static final int ic_default_avatar_back = 2131232684;
    public static final int ic_delete_download = 2131232687;
    public static final int ic_delete_download_black = 2131232688;
    public static final int ic_delete_icon = 2131232689;
    public static final int ic_details_sharing = 2131232697;
    public static final int ic_details_tab_background = 2131232698;
    public static final int ic_diamonds_found_every_day = 2131232699;
    public static final int ic_downloading_transparent_icon = 2131232711;
    public static final int ic_edit_icon_open = 2131232713;
    public static final int ic_flag_downloaded_water = 2131232722;
    public static final int ic_flag_downloaded_water_fall = 2131232723;
    public static final int ic_flag_update_water_fall = 2131232728;
    public static final int ic_flag_using = 2131232730;
    public static final int ic_flag_using_wallpaper = 2131232731;
    public static final int ic_fold_icon_general_search = 2131232732;
    public static final int ic_food_text_payed = 2131232739;
    public static final int ic_icon_general_search_in_class_page = 2131232768;
    public static final int ic_icon_special_follow = 2131232775;
    public static final int ic_icon_special_like_normal = 2131232777;
    public static final int ic_icon_special_like_normal_pad = 2131232779;
    public static final int ic_icon_special_like_selected_pad = 2131232780;
    public static final int ic_jovi_va_account_mainpage_entry_new = 2131232788;
    public static final int ic_make_font_preview = 2131232806;
    public static final int ic_make_font_preview_white = 2131232807;
    public static final int ic_monster_bold = 2131232809;
    public static final int ic_monster_bold_unsupport = 2131232810;
    public static final int ic_monster_thin = 2131232811;
    public static final int ic_monster_thin_unsupport = 2131232812;
    public static final int ic_open_screen_logo = 2131232826;
    public static final int ic_preview_icon_special_like_normal = 2131232834;
    /**
     * The four rank icons are adjacent, 2131232838 to 2131232841, so rank n maps to 2131232837 + n
     * for n from 1 to 4. That holds only while the four stay side by side with no name sorted
     * between them.
     */
    public static final int ic_rank_1 = 2131232838;
    public static final int ic_rank_2 = 2131232839;
    public static final int ic_rank_3 = 2131232840;
    public static final int ic_rank_4 = 2131232841;
    public static final int ic_search_history_status_collapse = 2131232852;
    public static final int ic_search_history_status_expand = 2131232853;
    public static final int ic_search_result_tag = 2131232854;
    public static final int ic_select_icon = 2131232858;
    public static final int ic_setting_more_arrow = 2131232864;
    public static final int ic_share_icon_select = 2131232869;
    public static final int ic_shopping_dialog_btn = 2131232874;
    public static final int ic_slide_to_see_more_interspersed_list = 2131232875;
    public static final int ic_slide_to_see_more_interspersed_list_two_line = 2131232876;
    /**
     * ic_tab_local_sel, at 2131232898, is the last and highest value in this run of declared
     * fields. The static block picks up the next name alphabetically, ic_tab_local_sel_old, at
     * 2131232899. Name order and value order therefore carry straight across the split.
     */
    public static final int ic_tab_local_normal = 2131232896;
    public static final int ic_tab_local_normal_old = 2131232897;
    public static final int ic_tab_local_sel = 2131232898;
    /**
     * The webview_sdk_ names start again at 2131234805, above the static block's last value of
     * 2131234789. This keeps the values strictly ascending across all three parts in name order.
     */
    public static final int webview_sdk_round_both_end_bg_blue = 2131234805;
    public static final int webview_sdk_share = 2131234806;
    public static final int webview_sdk_share_icon = 2131234807;
    public static final int webview_sdk_webprogress_head = 2131234808;
    public static final int webview_sdk_webprogress_highlight = 2131234809;
    public static final int webview_sdk_webprogress_tail = 2131234810;
    /**
     * At 2131234811, white_rounded_background is the highest value in the class and the last name
     * alphabetically.
     */
    public static final int white_rounded_background = 2131234811;

    static {
        // This static initializer runs once, in textual order, when the JVM first initializes the
        // class. A value assigned here is not a compile-time constant, so readers fetch it from
        // the field at run time rather than copying the number. The first such read, from any
        // class, triggers this block. The assignments are plain constants with no dependence on
        // one another, so reordering them changes nothing, though keeping name order preserves the
        // ascending pattern.
        ic_tab_local_sel_old = 2131232899;
        ic_tab_recommend_normal = 2131232907;
        ic_tab_recommend_sel = 2131232909;
        ic_tab_theme_normal = 2131232922;
        ic_tab_theme_sel = 2131232924;
        ic_tab_vip_normal = 2131232927;
        ic_tab_vip_selected = 2131232928;
        ic_tag_bg = 2131232930;
        ic_thumb_flag = 2131232933;
        ic_thumb_flag_8dp_bg = 2131232934;
        ic_title_bar_image_icon = 2131232938;
        ic_try_out_icon = 2131232939;
        ic_try_transparent_icon = 2131232940;
        ic_unchecked_every_day = 2131232942;
        ic_undo_delete = 2131232943;
        ic_update_icon = 2131232947;
        ic_vip_free_download_button = 2131232964;
        ic_vip_label_icon = 2131232965;
        ic_wallpaper_markup_detele = 2131232968;
        icon_special_delete_search = 2131232994;
        icon_special_like_selected = 2131232995;
        img_class_item_default = 2131233001;
        img_font_blue_tag = 2131233004;
        img_font_pink_tag = 2131233005;
        img_font_purple_tag = 2131233006;
        img_icon_topic_default = 2131233007;
        img_normal_first_tag = 2131233008;
        img_normal_three_tag = 2131233009;
        img_normal_two_tag = 2131233010;
        input_skin_my_downloads_icon = 2131233019;
        iqoo_behavior_more_paper = 2131233023;
        label_res_download = 2131233037;
        label_res_download_big = 2131233038;
        label_special_background = 2131233039;
        list_font_thumb_online_bg = 2131233049;
        list_thumb_clock_local_bg = 2131233069;
        list_thumb_loading_bg = 2131233070;
        // The three live_pre_ images are consecutive, 2131233074 to 2131233076.
        // live_wallpaper_foot_bg follows at 2131233078 after a gap.
        live_pre_1 = 2131233074;
        live_pre_2 = 2131233075;
        live_pre_3 = 2131233076;
        live_wallpaper_foot_bg = 2131233078;
        live_wallpaper_splash_bg = 2131233079;
        local_font_size = 2131233085;
        local_font_size_new = 2131233086;
        local_item_update_dot = 2131233108;
        local_nightpear_setting = 2131233135;
        local_system_clock = 2131233140;
        local_system_ring_new = 2131233142;
        local_wallpaper_album = 2131233150;
        network_anomaly_icon = 2131233218;
        network_anomaly_icon_svg = 2131233219;
        network_not_connected_icon_svg = 2131233220;
        no_note_animation = 2131233231;
        no_preview_default = 2131233232;
        normal_list_selector_bg = 2131233234;
        // These twelve notification ids are contiguous, 2131233243 to 2131233254, in groups of
        // three per state. Each state has a base name, then _ard80 at base + 1, then _rom30 at
        // base + 2. For example, failed is 243, 244 and 245 in the last three digits, success is
        // 246 to 248, warning is 249 to 251 and downloading is 252 to 254. notification_image_icon
        // sits apart at 2131233257.
        notification_download_failed = 2131233243;
        notification_download_failed_ard80 = 2131233244;
        notification_download_failed_rom30 = 2131233245;
        notification_download_success = 2131233246;
        notification_download_success_ard80 = 2131233247;
        notification_download_success_rom30 = 2131233248;
        notification_download_warning = 2131233249;
        notification_download_warning_ard80 = 2131233250;
        notification_download_warning_rom30 = 2131233251;
        notification_downloading = 2131233252;
        notification_downloading_ard80 = 2131233253;
        notification_downloading_rom30 = 2131233254;
        notification_image_icon = 2131233257;
        official_theme_bg = 2131233265;
        other_advertising_module_background = 2131233428;
        pic_finish = 2131233460;
        // pic_font_01 through pic_font_05 are 2131233461 to 2131233465. They sit between
        // pic_finish at 2131233460 and pic_online_list_foot at 2131233466, which makes seven
        // consecutive ids for the pic_ names.
        pic_font_01 = 2131233461;
        pic_font_02 = 2131233462;
        pic_font_03 = 2131233463;
        pic_font_04 = 2131233464;
        pic_font_05 = 2131233465;
        pic_online_list_foot = 2131233466;
        pic_profile = 2131233467;
        popup_bg_light = 2131233550;
        popup_layout_bg = 2131233551;
        popup_layout_new_bg = 2131233552;
        preview_label_background = 2131233557;
        preview_local_online_detail = 2131233558;
        preview_popup_window_label_background = 2131233561;
        price_left_diamond_red = 2131233566;
        price_left_diamond_red_gold = 2131233567;
        price_left_diamond_yellow = 2131233568;
        price_left_gold = 2131233569;
        privacy_back = 2131233570;
        promotion_chargefree_icon_selector = 2131233584;
        rank_banner_first_text_bg = 2131233596;
        rank_banner_three_text_bg = 2131233597;
        rank_banner_two_text_bg = 2131233598;
        rank_item_bg1 = 2131233602;
        rank_item_bg2 = 2131233603;
        rank_item_bg3 = 2131233604;
        recommend_group_more_arrow_normal = 2131233612;
        recommend_group_more_arrow_pressed = 2131233613;
        rectangle = 2131233618;
        res_make_font_footer_bg = 2131233643;
        res_make_font_footer_bg_monster = 2131233644;
        res_preview_cancel = 2131233647;
        res_preview_cancel_white = 2131233648;
        res_preview_center_footer_bg = 2131233649;
        res_preview_center_footer_bg_inner = 2131233650;
        res_preview_center_footer_bg_monster = 2131233651;
        res_preview_delete = 2131233653;
        res_preview_delete_white = 2131233654;
        res_use_preview_delete = 2131233673;
        res_use_preview_delete_white = 2131233674;
        right_center_bulle = 2131233676;
        ring_delete_layout_bg = 2131233682;
        ring_more = 2131233685;
        // The three ring rank numbers are adjacent, 2131233687 to 2131233689, with ring_more just
        // before them at 2131233685.
        ring_rank_num_1 = 2131233687;
        ring_rank_num_2 = 2131233688;
        ring_rank_num_3 = 2131233689;
        scroll_banner_item_img_stroke = 2131233697;
        search_auto_list_bg = 2131233698;
        search_default_bg = 2131233699;
        select_woman = 2131233732;
        select_woman_btn = 2131233733;
        sex_man_default = 2131233745;
        sex_man_mask = 2131233746;
        sex_woman_mask = 2131233760;
        sign_cion = 2131233784;
        sign_dot = 2131233785;
        sign_gift = 2131233786;
        sign_gift_grey = 2131233787;
        sign_gift_with_boom = 2131233788;
        sign_hook = 2131233789;
        special_follow_followed_bg_gray = 2131233797;
        splahs_view_icon = 2131233798;
        star_preview_empty = 2131233820;
        star_preview_full = 2131233821;
        stat_sys_download_default_failed_ard80 = 2131233838;
        stat_sys_download_default_icon_ard80 = 2131233841;
        svg_ai_font_share = 2131233853;
        tab_line_div = 2131233890;
        tab_line_div_monster = 2131233891;
        // tag_rank_1 to tag_rank_3 are 2131233896 to 2131233898, and tag_rank_n follows at
        // 2131233899. The letter sorts after the digits, so the catch-all tag takes the next
        // number after the numbered ones.
        tag_rank_1 = 2131233896;
        tag_rank_2 = 2131233897;
        tag_rank_3 = 2131233898;
        tag_rank_n = 2131233899;
        text_bottom_round_bg = 2131233901;
        theme_guide_indicator_item_selected_bg = 2131233906;
        theme_guide_indicator_item_unselected_bg = 2131233907;
        theme_unlock_entry = 2131233923;
        theme_wallpaper_entry = 2131233924;
        title_under_line = 2131233932;
        title_under_line_light = 2131233933;
        title_under_line_local_live_wallpaper = 2131233934;
        titleview_back_white_new = 2131233937;
        titleview_back_with_bg = 2131233940;
        to_open_bg = 2131233941;
        top_board_music = 2131233945;
        tv_free_orange = 2131233953;
        up_and_down_sliding_gesture = 2131233955;
        upgrade_big_icon_ard80 = 2131233957;
        // The same pattern as the download notifications appears here. upgrade_notification_icon
        // is 2131233961, with _ard80 at + 1 and _rom30 at + 2. upgrade_big_icon_ard80 has only
        // that one variant, at 2131233957.
        upgrade_notification_icon = 2131233961;
        upgrade_notification_icon_ard80 = 2131233962;
        upgrade_notification_icon_rom30 = 2131233963;
        user_style_select = 2131233965;
        vigour_activity_title_bar_bg_light = 2131233976;
        vigour_alert_dialog_btn_background_ok = 2131233980;
        vigour_bottom_bar_bg_light = 2131234029;
        vigour_btn_check_light = 2131234040;
        vigour_btn_title_back_center_personal_light = 2131234135;
        vigour_btn_title_back_center_personal_light_only_daylight = 2131234137;
        vigour_btn_title_default = 2131234149;
        vigour_checkbox_part_drawable_os_1_0 = 2131234158;
        vigour_font_weight_progress_horizontal_light = 2131234207;
        vigour_hot_search_icon_light = 2131234211;
        vigour_preference_all_round_light = 2131234382;
        vigour_preference_bottom_round_light = 2131234385;
        vigour_preference_top_round_light = 2131234392;
        vigour_preference_unround_light = 2131234395;
        vigour_progress_anim = 2131234396;
        vigour_progress_horizontal_light_new = 2131234501;
        // The two seek thumb variants are adjacent, 2131234509 and 2131234510, with the _new name
        // one above the plain one. The horizontal progress names just before them are far apart,
        // at 2131234396 and 2131234501.
        vigour_seek_thumb_light = 2131234509;
        vigour_seek_thumb_light_new = 2131234510;
        vigour_window_bg_light = 2131234556;
        vip_area_tab_bg = 2131234557;
        vip_bg = 2131234558;
        vip_look_bg = 2131234559;
        vivo_button_orange_background = 2131234639;
        vivo_button_orange_rounded_corners_background = 2131234640;
        vivo_list_search_bar_bg = 2131234647;
        vivo_list_search_delete_image = 2131234648;
        vivo_list_search_edit_bg = 2131234649;
        vivo_list_search_image = 2131234650;
        // The wallpaper_ names take the highest values assigned in this block, from 2131234755
        // upward. The six foot view variants are contiguous, 2131234759 to 2131234764, in name
        // order.
        wallpaper_bottom_mask_bg = 2131234755;
        wallpaper_foot_view_bg = 2131234759;
        wallpaper_foot_view_black_bg = 2131234760;
        wallpaper_foot_view_left_bg = 2131234761;
        wallpaper_foot_view_left_black_bg = 2131234762;
        wallpaper_foot_view_right_bg = 2131234763;
        wallpaper_foot_view_right_black_bg = 2131234764;
        wallpaper_markup_cancel = 2131234767;
        wallpaper_markup_delete = 2131234771;
        wallpaper_markup_download_cancel = 2131234774;
        wallpaper_markup_notcollect = 2131234775;
        wallpaper_markup_notcollect_black = 2131234776;
        wallpaper_price_tag_background = 2131234781;
        // This is the last assignment in the block, at 2131234789. It stays below the first
        // webview_sdk_ value of 2131234805, so the strict ascending order holds across the
        // boundary.
        wallpaper_voucher_label_background = 2131234789;
    }

    /**
     * The empty private constructor exists only to stop instances from being created with new
     * outside the class. Nothing in the class calls it, and it holds no state.
     */
    private R$drawable() {
    }
}
